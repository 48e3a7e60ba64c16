/*
 * Shows one patient's profile screen: it reads the patient id from the intent, fetches the profile
 * and alias from the same HTTP endpoint, and caches the result both through DemoDBManager and
 * through the SDK helper. A successful profile response sets the static blood-value limits on
 * SugerUtlis and then starts two requests. These fill the before-meal and after-meal arrays that
 * SugerUtlis shares with other screens. Buttons open related screens or change the contact and
 * blacklist state through the chat SDK's contact manager; each of those SDK calls runs on a new
 * thread and reports back on the UI thread.
 */
package com.easemob.chatuidemo.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.applib.controller.HXSDKHelper;
import com.easemob.chat.EMContactManager;
import com.easemob.chatuidemo.DemoHXSDKHelper;
import com.easemob.chatuidemo.db.DemoDBManager;
import com.easemob.chatuidemo.domain.PatientBean;
import com.easemob.chatuidemo.domain.PatientInfoBean;
import com.easemob.chatuidemo.domain.RemarkNameBean;
import com.easemob.chatuidemo.domain.RequestUrlBean;
import com.easemob.chatuidemo.domain.SugerInfoBean;
import com.easemob.chatuidemo.http.HttpUtils;
import com.easemob.chatuidemo.http.RequestCallBack;
import com.easemob.chatuidemo.utils.ProgressDlgUtil;
import com.easemob.chatuidemo.utils.SPUtils;
import com.easemob.chatuidemo.utils.StringUtils;
import com.easemob.chatuidemo.utils.SugerUtlis;
import com.easemob.chatuidemo.utils.UserUtils;
import com.easemob.exceptions.EaseMobException;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.okhttp.Request;

import java.util.LinkedHashMap;
import java.util.List;

import net.trasin.doctor.R;

/**
 * Is its own click listener; onClick dispatches on view id for every clickable view wired in
 * initView.
 */
public class PatientInfoActivity extends BaseActivity implements View.OnClickListener {
	private ImageView patient_data_icon;
	private TextView patient_data_name;
	private TextView patient_data_nickname;
	
	private RelativeLayout patient_data_remark,patient_data_info, patient_data_userdata, patient_data_curve;  
    private CheckBox patient_data_add_contacts,patient_data_add_blacklist;
	private RelativeLayout rl_patient_contact,rl_patient_blacklist;
	private TextView tv_patient_addfriend,tv_patient_remfriend;
	 
	private TextView mTopTitle;
	private ImageView mTopBack;
	
	/**
	 * Request bean and Gson instance shared by getDataFromNet, getBefDataForNet and
	 * getAftDataForNet; each call overwrites them, so a callback reads whichever Gson was assigned
	 * last.
	 */
	private RequestUrlBean mRequestBena;

	/**
	 * Chat user id from the "userId" extra; the server account is derived from it by splitting or
	 * by substring, and it is also the key for the contact list, the blacklist and the patient
	 * cache.
	 */
	private String toChatUserName;
	/**
	 * Remark name from the intent; when non-empty it takes the main name label and pushes the
	 * server name into the nickname label.
	 */
	private String remarkname;
	private String mUrl;
	private Gson json;
	/**
	 * Caller-supplied mode from the "type" extra, defaulting to 0; only the value 11 is handled.
	 */
	private int type;
	private PatientInfoBean mPatientInfoBena;
	private SugerInfoBean mSugerInfoBean;
	/**
	 * Request code passed to startActivityForResult; onActivityResult compares the result code,
	 * not the request code, against it.
	 */
	public static final int RENAME = 20;
	private static final String TAG = "PatientInfoActivity";
	/**
	 * Remark name returned by the rename screen, kept only for the label update in
	 * onActivityResult.
	 */
	private String mNickName;
	/**
	 * Server user name, set only in getDataFromNet's success callback, so it stays null until that
	 * response arrives.
	 */
	private String name;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_patient_data);

		// Views must be bound before any intent value is written into them below.
		initView();
		try {
			// 备注名称
			toChatUserName = getIntent().getStringExtra("userId");
			remarkname = getIntent().getStringExtra("remarkname");

			type = getIntent().getIntExtra("type", 0);

			// An empty remark keeps the layout's default text until the profile response fills in
			// the server name.
			if (!StringUtils.isEmpty(remarkname)) {
				patient_data_name.setText(remarkname);
			}
			// Both requests run in parallel; the profile request later chains the two blood-value
			// requests from its callback.
			if (toChatUserName != null) {
				// 获取数据
				getDataFromNet();
				getReNameDate(toChatUserName);
			}

			// Whatever visibility is set here is replaced by the contact-list check that follows,
			// which runs for every type.
			if (type == 11) {
				patient_data_add_contacts.setOnClickListener(this);
				patient_data_add_blacklist.setOnClickListener(this);
				rl_patient_contact.setVisibility(View.VISIBLE);
				rl_patient_blacklist.setVisibility(View.GONE);
			}

			// A known contact sees the blacklist row; anyone else sees the add-contact row.
			boolean boolcontacts = ((DemoHXSDKHelper)HXSDKHelper.getInstance()).getContactList().containsKey(toChatUserName);
			if (boolcontacts) {
				rl_patient_contact.setVisibility(View.GONE);
				rl_patient_blacklist.setVisibility(View.VISIBLE);
			} else {
				rl_patient_contact.setVisibility(View.VISIBLE);
				rl_patient_blacklist.setVisibility(View.GONE);
			}
			// The add-contact label switches text depending on whether the user is already
			// blacklisted.
			List<String> blacklist = EMContactManager.getInstance().getBlackListUsernames();
			if (blacklist.contains(toChatUserName)) {
				
				tv_patient_addfriend.setText("取消屏蔽");
			} else {
				
				tv_patient_addfriend.setText("添加联系人");
			}

		} catch (Exception e) {
		}

	}

	/**
	 * Posts a getUserInfo call with the request bean serialized into one "param" form field, then
	 * on success fills the header, avatar and labels, caches a PatientBean and sets blood-value
	 * limits.
	 */
	private void getDataFromNet() {
		mUrl = "http://api.example/MobileApi";
		String mFunName = "getUserInfo";
		LinkedHashMap<String, String> inField = new LinkedHashMap<String, String>();
		// The account is the second underscore-separated segment of the id: "ab_12345" gives
		// "12345"; an id with no underscore throws, and the empty catch in onCreate swallows it.
		inField.put("ACCOUNT", toChatUserName.split("_")[1]);
		inField.put("DEVICE", "0");
		mRequestBena = new RequestUrlBean(mFunName, inField, null, null, null);
		json = new Gson();
		String jsonstr = json.toJson(mRequestBena);
		LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
		map.put("param", jsonstr);

		// This dialog is stopped by this callback; getBefDataForNet then opens a new one, which
		// its own callback and getAftDataForNet's callback both stop.
		ProgressDlgUtil.showProgressDlg("正在获取", PatientInfoActivity.this);
		HttpUtils.post(mUrl, map, new RequestCallBack() {
			@Override
			public void failure(Request request) {
				ProgressDlgUtil.stopProgressDlg();

			}

			@Override
			public void success(String response) {
				Log.e(TAG, response);

				ProgressDlgUtil.stopProgressDlg();
				try {
					// Any parse failure or missing nested object lands in the catch below and
					// shows a failure toast.
					mPatientInfoBena = json.fromJson(response, PatientInfoBean.class);
					// RETVAL "E" means the server reported an error; any other value, including
					// null, is treated as success.
					if (TextUtils.equals(mPatientInfoBena.getResult().getOutField().getRETVAL(), "E")) {
						Toast.makeText(PatientInfoActivity.this, "数据异常", Toast.LENGTH_SHORT).show();
					} else {
						 // Only the first row of the first result table is used.
						 PatientInfoBean.ResultEntity.OutTableEntity outTableEntity = mPatientInfoBena.getResult().getOutTable().get(0).get(0);
						 name = mPatientInfoBena.getResult().getOutTable()
								.get(0).get(0).getUSERNAME();
						
						
						// 1.昵称
						if (!StringUtils.isEmpty(remarkname)) {
							// With a remark present, the remark stays the main name and the server
							// name moves to the nickname line.
							patient_data_nickname.setText("昵称:" + name);
						}else{
							patient_data_name.setText(name);
						}
						// 2.头像
						String photoUrl = mPatientInfoBena.getResult().getOutTable().get(0).get(0).getPIC();
						
						// The cached record combines the chat id, the server account, the name,
						// the photo URL and the remark, which is stored as given by
						// StringUtils.emptyStr.
						PatientBean patientBean = new PatientBean();
						patientBean.setHuser_Name(toChatUserName);
						patientBean.setACCOUNT(mPatientInfoBena.getResult().getOutTable().get(0).get(0).getACCOUNT());//account
						patientBean.setUsername(mPatientInfoBena.getResult().getOutTable().get(0).get(0).getUSERNAME());
						patientBean.setPhoto(mPatientInfoBena.getResult().getOutTable().get(0).get(0).getPIC());
						patientBean.setRemark_Name(StringUtils.emptyStr(remarkname));
						
						
						// Saved to both stores so later lookups through UserUtils.getPatientInfo
						// find this patient.
						DemoDBManager.getInstance().savePatient(patientBean);
						((DemoHXSDKHelper) HXSDKHelper.getInstance()).savePatient(patientBean);

						// An empty server name gives a generic title instead of one that starts
						// with the empty string.
						if (TextUtils.isEmpty(name)) {
							mTopTitle.setText("未命名的详情");
						} else {
							mTopTitle.setText(name + "的详情");
						}

						ImageLoader.getInstance().displayImage(photoUrl, patient_data_icon);

						// Each limit falls back to a fixed string when the server leaves it empty;
						// for example, an empty BUPPERLIMIT sets SugerUtlis.BUPPERLIMIT to "6.1".
						// These are static fields, so the last patient loaded sets them for every
						// screen.
						if (StringUtils.isEmpty(outTableEntity.getBUPPERLIMIT())) {
							SugerUtlis.BUPPERLIMIT = "6.1";
						} else {
							SugerUtlis.BUPPERLIMIT = outTableEntity.getBUPPERLIMIT();
						}
						if (StringUtils.isEmpty(outTableEntity.getBLOWERLIMIT())) {
							SugerUtlis.BLOWERLIMIT = "4.4";
						} else {
							SugerUtlis.BLOWERLIMIT = outTableEntity.getBLOWERLIMIT();
						}
						if (StringUtils.isEmpty(outTableEntity.getAUPPERLIMIT())) {
							SugerUtlis.AUPPERLIMIT = "7.8";
						} else {
							SugerUtlis.AUPPERLIMIT = outTableEntity.getAUPPERLIMIT();
						}
						if (StringUtils.isEmpty(outTableEntity.getALOWERLIMIT())) {
							SugerUtlis.ALOWERLIMIT = "4.4";
						} else {
							SugerUtlis.ALOWERLIMIT = outTableEntity.getALOWERLIMIT();
						}
						
						Log.e(TAG, "用户姓名：" + toChatUserName);
						
						// The blood-value requests start only after the limits are set, so the
						// chart never pairs new values with the previous patient's limits.
						getBefDataForNet();
						getAftDataForNet();

					}
				} catch (Exception e) {
					Toast.makeText(PatientInfoActivity.this, "获取信息失败！", Toast.LENGTH_SHORT).show();
				}
				
			}
		});
	}

	/**
	 * Binds views and registers this activity as their click listener; it also resets the shared
	 * arrays first.
	 */
	private void initView() {
		// Resets both 14-slot arrays so values from a patient shown earlier do not remain; a day
		// with no server entry stays 0.0.
		SugerUtlis.setDbAft(new double[] { 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0 });
		SugerUtlis.setDbBef(new double[] { 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0 });

		patient_data_icon = (ImageView) findViewById(R.id.patient_data_icon);// 头像
		patient_data_name = (TextView) findViewById(R.id.patient_data_name);// 通过注册名字称呼
		patient_data_nickname = (TextView) findViewById(R.id.patient_data_nickname);// 备注名称
		
		patient_data_remark = (RelativeLayout) findViewById(R.id.patient_data_remark);// 设置昵称
		patient_data_info = (RelativeLayout) findViewById(R.id.patient_data_info);// 个人资料
		patient_data_userdata = (RelativeLayout) findViewById(R.id.patient_data_userdata);// 个人数据
		patient_data_curve= (RelativeLayout) findViewById(R.id.patient_data_curve);// 血糖曲线
		
		rl_patient_contact = (RelativeLayout) findViewById(R.id.rl_patient_contact);// 添加联系人
		rl_patient_blacklist = (RelativeLayout) findViewById(R.id.rl_patient_blacklist);// 黑名单
		
		patient_data_add_contacts = (CheckBox) findViewById(R.id.patient_data_add_contacts);
		patient_data_add_blacklist = (CheckBox) findViewById(R.id.patient_data_add_blacklist);
		
		tv_patient_addfriend = (TextView) findViewById(R.id.tv_patient_addfriend);
		tv_patient_remfriend = (TextView) findViewById(R.id.tv_patient_remfriend);

		mTopBack = (ImageView) findViewById(R.id.titlebar_back);
		mTopTitle = (TextView) findViewById(R.id.titlebar_title);
		mTopBack.setVisibility(View.VISIBLE);
		mTopBack.setOnClickListener(this);
		
		// Tapping either name label reaches onClick, but the switch has no case for these ids, so
		// they fall to default.
		patient_data_name.setOnClickListener(this);
		patient_data_nickname.setOnClickListener(this);
		
		patient_data_remark.setOnClickListener(this);
		patient_data_info.setOnClickListener(this);
		patient_data_userdata.setOnClickListener(this);// 用户数据
		patient_data_curve.setOnClickListener(this);//血糖曲线
		patient_data_add_contacts.setOnClickListener(this);
		patient_data_add_blacklist.setOnClickListener(this);
	}

	/**
	 * Most cases start another screen and pass the chat id on. Only the contact and blacklist
	 * cases change SDK state, and they also swap which of the two rows is visible.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		// The rename screen gets the chat id under the key "toCharUserName", and its answer is
		// handled in onActivityResult.
		case R.id.patient_data_remark:
			Intent intent = new Intent(this, ReNameActivity.class);
			intent.putExtra("toCharUserName", toChatUserName);
			startActivityForResult(intent, RENAME);
			break;
			
		case R.id.patient_data_info:
			Intent intent1 = new Intent(this, ProfileActivity.class);
			intent1.putExtra("patient_account", toChatUserName);
			startActivity(intent1);
			break;
		case R.id.patient_data_userdata:
			Intent inten2 = new Intent(this, UserDataActivity.class);
			Bundle b = new Bundle();
			// Passes the whole parsed profile bean; before the profile response arrives, this is
			// null.
			b.putSerializable("patient_baseinfo", mPatientInfoBena);
			inten2.putExtras(b);
			startActivity(inten2);
			break;
		case R.id.patient_data_curve:
			Intent intent3 = new Intent(this,SugerActivity.class);
			intent3.putExtra("patient_account", toChatUserName);
			// Also stored in SPUtils under "patient_accountname", so later screens can read it
			// from preferences.
			SPUtils.setString(getApplicationContext(), "patient_accountname", toChatUserName);//保存accountname
			Log.e(TAG, toChatUserName+"--");
			startActivity(intent3);
			break;
		// Blacklisted users are removed from the blacklist; anyone else gets a friend request, and
		// the rows swap at once without waiting for the request to finish.
		case R.id.patient_data_add_contacts:
			List<String> blacklist = EMContactManager.getInstance().getBlackListUsernames();
			if (blacklist.contains(toChatUserName)) {
				tv_patient_addfriend.setText("取消屏蔽");
				
				removeOutBlacklist(toChatUserName);
			} else {
				tv_patient_addfriend.setText("添加联系人");
				addContact(toChatUserName);
				rl_patient_contact.setVisibility(View.GONE);
				rl_patient_blacklist.setVisibility(View.VISIBLE);
			}
			break;
		// The rows swap before the background call completes; a failure is reported only by toast
		// and leaves the rows as they are.
		case R.id.patient_data_add_blacklist:
			tv_patient_addfriend.setText("取消屏蔽");
			moveToBlacklist(toChatUserName);
			rl_patient_blacklist.setVisibility(View.GONE);
			rl_patient_contact.setVisibility(View.VISIBLE);
			Log.e(TAG, "patient" + toChatUserName);
			break;
		// Goes straight to the superclass back handling.
		case R.id.titlebar_back:
			super.onBackPressed();
			break;

		default:
			break;

		}
	}

	/**
	 * Removes the user from the SDK blacklist off the main thread while a dialog blocks outside
	 * touches.
	 */
	void removeOutBlacklist(final String tobeRemoveUser) {
		final ProgressDialog pd = new ProgressDialog(this);
		pd.setMessage(getString(R.string.be_removing));
		pd.setCanceledOnTouchOutside(false);
		pd.show();
		// The SDK call can block, so it runs on a new thread; all UI work is posted back with
		// runOnUiThread.
		new Thread(new Runnable() {
			public void run() {
				try {
					// 移出黑名单
					EMContactManager.getInstance().deleteUserFromBlackList(tobeRemoveUser);
					// Only the dialog is dismissed on success; neither row visibility nor labels
					// are refreshed here.
					runOnUiThread(new Runnable() {
						public void run() {
							pd.dismiss();
						}
					});
				} catch (final EaseMobException e) {
					e.printStackTrace();
					runOnUiThread(new Runnable() {
						public void run() {
							pd.dismiss();
							Toast.makeText(getApplicationContext(), R.string.Removed_from_the_failure, Toast.LENGTH_SHORT).show();
						}
					});
				}
			}
		}).start();

	}

	/**
	 * Handles the rename screen's reply, keyed on result code RENAME, and updates the cached
	 * patient and both labels.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.e("Code", "resultCode:" + resultCode);
		// Any other result code, such as a cancelled screen, changes nothing.
		if (resultCode == RENAME) {

			mNickName = data.getStringExtra("nickName");
			Log.e("Name", "昵称：" + mNickName);
			if (!StringUtils.isEmpty(mNickName)) {

				// 更新用户信息表
				PatientBean patientInfo = UserUtils.getPatientInfo(toChatUserName);
				// getPatientInfo must find the record cached by an earlier profile response; the
				// updated copy goes only to the SDK helper, not to DemoDBManager.
				patientInfo.setRemark_Name(mNickName);
				((DemoHXSDKHelper)HXSDKHelper.getInstance()).savePatient(patientInfo);

				patient_data_name.setText(mNickName);
				patient_data_nickname.setText("昵称:" + name);
				patient_data_nickname.setVisibility(View.VISIBLE);
				
			}

		}

	}

	/**
	 * Adds the user to the SDK blacklist on a background thread and toasts the outcome; the
	 * messages are resolved on the UI thread beforehand, so the worker only captures final
	 * strings.
	 */
	private void moveToBlacklist(final String username) {
		final ProgressDialog pd = new ProgressDialog(this);
		String movingMsg = getResources().getString(R.string.Is_moved_into_blacklist);
		final String successMsg = getResources().getString(R.string.Move_into_blacklist_success);
		final String failureMsg = getResources().getString(R.string.Move_into_blacklist_failure);
		pd.setMessage(movingMsg);
		pd.setCanceledOnTouchOutside(false);
		pd.show();
		new Thread(new Runnable() {
			public void run() {
				try {
					Log.e(TAG, "&&&&&&" + username);
					// 加入到黑名单
					EMContactManager.getInstance().addUserToBlackList(username, false);
					// Reads the blacklist back after the add purely for logging each entry.
					List<String> blackListUsernames = EMContactManager.getInstance().getBlackListUsernames();
					for (int i = 0; i < blackListUsernames.size(); i++) {
						Log.e(TAG, blackListUsernames.get(i) + "黑名单列表");
					}
					runOnUiThread(new Runnable() {
						public void run() {
							pd.dismiss();
							Toast.makeText(PatientInfoActivity.this, successMsg, Toast.LENGTH_SHORT).show();
						}
					});
				} catch (EaseMobException e) {
					e.printStackTrace();
					runOnUiThread(new Runnable() {
						public void run() {
							pd.dismiss();
							Toast.makeText(PatientInfoActivity.this, failureMsg, Toast.LENGTH_SHORT).show();
						}
					});
				}
			}
		}).start();

	}

	/**
	 * If the user is already a contact, shows an alert instead of sending a request, with distinct
	 * text when that contact is also blacklisted. Otherwise it sends a friend request on a
	 * background thread.
	 */
	public void addContact(final String toChatUserName) {


		
		// Uses the same contact-list source as onCreate's row choice.
		boolean boolcontact = ((DemoHXSDKHelper)HXSDKHelper.getInstance()).getContactList().containsKey(toChatUserName);
		if (boolcontact) {
			// A blacklisted contact is told to use removal from the blacklist instead of adding
			// again.
			if (EMContactManager.getInstance().getBlackListUsernames().contains(toChatUserName)) {
				startActivity(new Intent(this, AlertDialog.class).putExtra("msg", "此用户已是你好友(被拉黑状态)，从黑名单列表中移出即可"));
				return;
			}
			String strin = getString(R.string.This_user_is_already_your_friend);
			startActivity(new Intent(this, AlertDialog.class).putExtra("msg", strin));
			return;
		}

		// The dialog and toast both show before the thread starts; only the failure path dismisses
		// it via runOnUiThread.
		final ProgressDialog pd = new ProgressDialog(this);

		pd.setMessage("正在添加联系人");
		pd.setCanceledOnTouchOutside(false);
		pd.show();
		Toast.makeText(this, "正在添加好友", Toast.LENGTH_SHORT).show();
		// The request message is the Add_a_friend string resource; any exception, not only the
		// SDK's, produces the failure toast with its message appended.
		new Thread(new Runnable() {
			public void run() {

				try {
					String s = getResources().getString(R.string.Add_a_friend);
					EMContactManager.getInstance().addContact(toChatUserName, s);
					pd.dismiss();

				} catch (final Exception e) {
					runOnUiThread(new Runnable() {
						public void run() {
							pd.dismiss();
							String s2 = getResources().getString(R.string.Request_add_buddy_failure);
							e.printStackTrace();
							Toast.makeText(getApplicationContext(), s2 + e.getMessage(), Toast.LENGTH_LONG).show();
						}
					});
				}
			}

		}).start();
	}

	// 获取餐前餐后数据
	private void getBefDataForNet() {
		// Requests per-day values of TYPE "0" for the last 14 days and writes each into
		// SugerUtlis.getDbBef() at the slot DAY - 1.
		String mFunName = "getBloodValueByDate";
		LinkedHashMap<String, String> inField = new LinkedHashMap<String, String>();
		// Drops the first eight characters of the id, so a 12-character id "abcdefgh1234" yields
		// "1234"; an id shorter than 8 characters throws StringIndexOutOfBoundsException.
		inField.put("ACCOUNT", toChatUserName.substring(8, toChatUserName.length()));
		// Must match the 14-slot arrays created in initView.
		inField.put("DAYS", "14");
		inField.put("TYPE", "0");
		inField.put("DEVICE", "0");
		mRequestBena = new RequestUrlBean(mFunName, inField, null, null, null);
		json = new Gson();
		String jsonstr = json.toJson(mRequestBena);
		Log.e(TAG, "输入参数：" + jsonstr);
		// Opened once for both blood-value requests; getAftDataForNet does not open its own.
		ProgressDlgUtil.showProgressDlg("正在获取", PatientInfoActivity.this);
		LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
		map.put("param", jsonstr);
		HttpUtils.post("http://api.example/MobileApi", map, new RequestCallBack() {
			@Override
			public void failure(Request request) {

				Log.e(TAG, request.toString());
				ProgressDlgUtil.stopProgressDlg();

			}

			@Override
			public void success(String response) {
				Log.e(TAG, response);
				ProgressDlgUtil.stopProgressDlg();
				try {
					// Parse errors and every failure below are swallowed by the empty catch,
					// leaving the array partly filled.
					mSugerInfoBean = json.fromJson(response, SugerInfoBean.class); 
					// Tag "1" marks success; the log line here reads the first row before the null
					// check on the result, so an empty result is also swallowed by the catch.
					if (TextUtils.equals(mSugerInfoBean.getTag(), "1")) {
						Log.e(TAG, "获取数据成功" + mSugerInfoBean.getResult().getOutTable().get(0).get(0).getDATE());
						if (mSugerInfoBean.getResult() != null) {
							 // Only the first table is read; each row carries a day number and a
							 // value, both as strings.
							 List<SugerInfoBean.ResultEntity.OutTableEntity> outTableEntities = mSugerInfoBean.getResult().getOutTable().get(0);
							for (int i = 0; i < outTableEntities.size() ; i++) {
								// DAY is one-based: DAY "1" goes to index 0 and DAY "14" to index
								// 13. A day outside 1..14 throws, and the remaining rows are
								// skipped.
								int d = Integer.parseInt(outTableEntities.get(i).getDAY());
								SugerUtlis.getDbBef()[d - 1] = Double.parseDouble(outTableEntities.get(i).getVAL());
								Log.e(TAG, "血糖数据1" + SugerUtlis.getDbBef()[d - 1]);
							}

						}

					}

				} catch (Exception e) {

				}
				

			}
		});
	}

	/**
	 * Asks the server for the alias the logged-in account gave this patient, caches it, and shows
	 * or hides the nickname line; it uses local request and Gson objects, not the shared fields.
	 */
	private void getReNameDate(String chatUserName) {
		String mUrl = "http://api.example/MobileApi";
		String mFunName = "getAliasName";

		LinkedHashMap<String, String> inField = new LinkedHashMap<String, String>();
		// The requesting side is the logged-in account read from SPUtils; the friend account uses
		// the same eight-character prefix rule as the blood-value calls.
		inField.put("ACCOUNT", SPUtils.getString(this, "account"));
		inField.put("FRIEND_ACCOUNT", toChatUserName.substring(8, toChatUserName.length()));
		inField.put("DEVICE", "0");
		RequestUrlBean mRequestBena;
		mRequestBena = new RequestUrlBean(mFunName, inField, null, null, null);
		final Gson json = new Gson();
		String jsonstr = json.toJson(mRequestBena);

		LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
		map.put("param", jsonstr);
		HttpUtils.post(mUrl, map, new RequestCallBack() {
			@Override
			public void failure(Request request) {
				Log.e(TAG, request.toString());
			}

			@Override
			public void success(String response) {
				Log.e(TAG, "备注：" + response);
				try {
					RemarkNameBean mPatientInfoBena = json.fromJson(response, RemarkNameBean.class);
					// Only RETVAL "S" counts as success; any other value or a parse failure hides
					// the nickname line.
					if (mPatientInfoBena.getOutField().getRETVAL().equals("S")) {

						PatientBean patientInfo = UserUtils.getPatientInfo(toChatUserName);
						patientInfo.setRemark_Name(mPatientInfoBena.getOutField().getALIASNAME());
						DemoDBManager.getInstance().savePatient(patientInfo);
						((DemoHXSDKHelper) HXSDKHelper.getInstance()).savePatient(patientInfo);
						// The label shows name, which is set only by the profile callback; if this
						// response arrives first, the label text is built while name is still
						// null.
						if (StringUtils.isEmpty(mPatientInfoBena.getOutField().getALIASNAME())){
							patient_data_nickname.setVisibility(View.GONE);
						}else{
							patient_data_nickname.setVisibility(View.VISIBLE);
							patient_data_nickname.setText("昵称:" + name);
						}
						
					} else {
						patient_data_nickname.setVisibility(View.GONE);
					}

				} catch (Exception e) {
					patient_data_nickname.setVisibility(View.GONE);
				}
			}
		});

	}

	// 获取餐前餐后数据
	private void getAftDataForNet() {
		// Mirrors getBefDataForNet with TYPE "1", filling the after-meal array
		// SugerUtlis.getDbAft() by the same DAY - 1 rule.
		String mFunName = "getBloodValueByDate";
		LinkedHashMap<String, String> inField = new LinkedHashMap<String, String>();
		inField.put("ACCOUNT", toChatUserName.substring(8, toChatUserName.length()));
		inField.put("DAYS", "14");
		// Only TYPE differs from the before-meal request; it selects which series the server
		// returns.
		inField.put("TYPE", "1");
		inField.put("DEVICE", "0");
		mRequestBena = new RequestUrlBean(mFunName, inField, null, null, null);
		json = new Gson();
		String jsonstr = json.toJson(mRequestBena);
		Log.e(TAG, "输入参数2：" + jsonstr);
		LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
		map.put("param", jsonstr);
		// Shares the progress dialog opened by getBefDataForNet; whichever callback finishes first
		// closes it.
		HttpUtils.post("http://api.example/MobileApi", map, new RequestCallBack() {
			@Override
			public void failure(Request request) {

				Log.e(TAG, request.toString());
				ProgressDlgUtil.stopProgressDlg();

			}

			@Override
			public void success(String response) {
				Log.e(TAG, response);
				ProgressDlgUtil.stopProgressDlg();
				try {
					mSugerInfoBean = json.fromJson(response, SugerInfoBean.class);
					if (TextUtils.equals(mSugerInfoBean.getTag(), "1")) {
						if (mSugerInfoBean.getResult() != null) {
							// Same first-table, one-row-per-day layout as the before-meal
							// response.
							List<SugerInfoBean.ResultEntity.OutTableEntity> outTableEntities = mSugerInfoBean.getResult().getOutTable().get(0);
							for (int i = 0; i < outTableEntities.size(); i++) {
								// A DAY outside 1..14 or an unparsable value throws, and the empty
								// catch leaves the later slots at 0.0.
								int d = Integer.parseInt(outTableEntities.get(i).getDAY());
								SugerUtlis.getDbAft()[d - 1] = Double.parseDouble(outTableEntities.get(i).getVAL());
							}

						}
						
					}

				} catch (Exception e) {

				}
			}
		});
	}

}
