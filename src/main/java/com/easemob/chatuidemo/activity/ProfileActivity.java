/*
 * Shows three text values about a patient (RET_STYPE, FOOD_PLAN, SPORT_PLAN) fetched from the
 * backend's getMyFile call. onCreate binds the views first, then requests data only when the
 * launching intent carries a non-empty patient_account extra. Without that extra the three fields
 * stay as the layout leaves them. The response callback fills the TextViews or shows a retry
 * toast.
 */
package com.easemob.chatuidemo.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.chatuidemo.domain.PatientLifeBean;
import com.easemob.chatuidemo.domain.RequestUrlBean;
import com.easemob.chatuidemo.http.HttpUtils;
import com.easemob.chatuidemo.http.RequestCallBack;
import com.easemob.chatuidemo.utils.StringUtils;
import com.google.gson.Gson;
import com.squareup.okhttp.Request;

import java.util.LinkedHashMap;

import net.trasin.doctor.R;

/**
 * 患者信息页
 *
 */
public class ProfileActivity extends BaseActivity implements View.OnClickListener {
	private static final String TAG = "ProfileActivity";
	private TextView tv_tj;
	private TextView tv_ys;
	private TextView tv_yd;
	private TextView mTitle;
	private ImageView mTopback;
	/**
	 * HttpUtils用于实现网络链接从后台获取患者生活情况
	 */
	private RequestUrlBean mRequestBena;
	private Gson json;
	private String mUrl;
	private String mPatientAccount;
	private PatientLifeBean mPatientLifeBean;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_profile);
		// intView must run before the request so the callback finds tv_tj, tv_ys and tv_yd already
		// bound.
		intView();
		
		if(getIntent()!=null&&!StringUtils.isEmpty(getIntent().getStringExtra("patient_account"))){
			mPatientAccount=getIntent().getStringExtra("patient_account");
			getDataForNet();
		}
	}
	
	/**
	 * 根据患者id获取患者信息数据
	 */
	private void getDataForNet() {
		mUrl = "https://api.example/MobileApi";
		String mFunName = "getMyFile";
		LinkedHashMap<String, String> inField = new LinkedHashMap<String, String>();
		// The first eight characters of the account are dropped before sending; e.g. a
		// 12-character extra sends only its last four characters.
		inField.put("ACCOUNT", mPatientAccount.substring(8,
				mPatientAccount.length()));
		inField.put("DEVICE", "0");
		mRequestBena = new RequestUrlBean(mFunName, inField, null, null, null);
		json = new Gson();
		String jsonstr = json.toJson(mRequestBena);
		LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
		map.put("param", jsonstr);
		HttpUtils.post(mUrl, map, new RequestCallBack() {
			@Override
			public void failure(Request request) {
				// A network failure is only logged, leaving the fields unchanged with no message
				// shown.
				Log.e(TAG, request.toString());
			}
			@Override
			public void success(String response) {
				Log.e(TAG, response);
				try {
					mPatientLifeBean = json.fromJson(response,
							PatientLifeBean.class);
					// Only RETVAL "E" is treated as an error; any other value, null included,
					// fills the three fields from outField.
					if (TextUtils.equals(mPatientLifeBean.getResult()
							.getOutField().getRETVAL(), "E")) {
						Toast.makeText(ProfileActivity.this, "获取信息失败请稍后重试！",
								Toast.LENGTH_SHORT).show();
					} else {
						tv_tj.setText(mPatientLifeBean.getResult()
								.getOutField().getRET_STYPE());
						tv_ys.setText(mPatientLifeBean.getResult()
								.getOutField().getFOOD_PLAN());
						tv_yd.setText(mPatientLifeBean.getResult()
								.getOutField().getSPORT_PLAN());
					}
				} catch (Exception e) {
					// Parse errors or a missing result or outField end here with the same toast as
					// an "E" reply.
					Toast.makeText(ProfileActivity.this, "获取信息失败请稍后重试！", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
	
	/**
	 * 初始化
	 */
	private void intView() {
		mTitle = (TextView) findViewById(R.id.titlebar_title);
		mTopback = (ImageView) findViewById(R.id.titlebar_back);
		tv_tj = (TextView) findViewById(R.id.tv_tj);
		tv_ys = (TextView) findViewById(R.id.tv_ys);
		tv_yd = (TextView) findViewById(R.id.tv_yd);
		mTitle.setText("病人信息");
		mTopback.setVisibility(View.VISIBLE);
		mTopback.setOnClickListener(this);
	}
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.titlebar_back:
			super.onBackPressed();
			break;

		default:
			break;
		}

	}

}
