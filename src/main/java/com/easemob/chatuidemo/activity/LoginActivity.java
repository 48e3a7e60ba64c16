/*
 * Signs a doctor in over two steps. First the backend login call runs with the account and
 * password, then the chat service is signed into with the returned chat name and the same
 * password. The progress dialog covers only the backend call. When RETVAL is S, the profile fields
 * go to preferences before the chat sign-in. After the chat sign-in, the contact map is rebuilt
 * and the main screen replaces this one. Backend rejections show the server's RETMSG, and chat
 * failures show the chat service's message.
 */
package com.easemob.chatuidemo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.easemob.applib.controller.HXSDKHelper;
import com.easemob.chat.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContactManager;
import com.easemob.chatuidemo.DemoHXSDKHelper;
import com.easemob.chatuidemo.domain.LoginResult;
import com.easemob.chatuidemo.domain.RequestUrlBean;
import com.easemob.chatuidemo.domain.User;
import com.easemob.chatuidemo.http.ConUrl;
import com.easemob.chatuidemo.http.HttpUtils;
import com.easemob.chatuidemo.http.RequestCallBack;
import com.easemob.chatuidemo.utils.Const;
import com.easemob.chatuidemo.utils.ProgressDlgUtil;
import com.easemob.chatuidemo.utils.SPUtils;
import com.easemob.chatuidemo.utils.UserUtils;
import com.easemob.exceptions.EaseMobException;
import com.google.gson.Gson;
import com.squareup.okhttp.Request;

import java.util.LinkedHashMap;

import net.trasin.doctor.R;

/**
 * 登录
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {
	private static final String TAG = "LoginActivity";
	private EditText et_username;
	private EditText et_password;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		et_username = (EditText) findViewById(R.id.et_username);
		et_password = (EditText) findViewById(R.id.et_password);
		findViewById(R.id.btn_login).setOnClickListener(this);
		findViewById(R.id.tv_forget_password).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_login:
			// Both fields are trimmed, so spaces around the password are never sent.
			login(et_username.getText().toString().trim(), et_password.getText().toString().trim());
			break;
		case R.id.tv_forget_password:
			startActivity(new Intent(this, ForgetPassWord.class));
			break;
		}
	}

	private void login(String account, final String password) {
		// Checked after trimming, so input made only of whitespace counts as empty.
		if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
			Toast.makeText(this, "账号和密码不能为空！", Toast.LENGTH_SHORT).show();
			return;
		}
		LinkedHashMap<String, String> inField = new LinkedHashMap<String, String>();
		inField.put("ACCOUNT", account);
		inField.put("PASSWORD", password);
		inField.put("DEVICE", "0");
		RequestUrlBean mRequestBena = new RequestUrlBean("login", inField, null, null, null);
		final Gson json = new Gson();
		LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
		// The whole request goes as one form field, param, that holds the JSON.
		map.put("param", json.toJson(mRequestBena));
		ProgressDlgUtil.showProgressDlg("正在登录", this);
		HttpUtils.post(ConUrl.Base_Url, map, new RequestCallBack() {
			@Override
			public void success(String response) {
				Log.e(TAG, response);
				// Stopped before parsing, so the dialog closes on every outcome, including an
				// answer that fails to parse.
				ProgressDlgUtil.stopProgressDlg();
				try {
					// A body that is not JSON, or has no outField, throws and falls into the
					// generic failure toast.
					LoginResult.OutFieldEntity result = json.fromJson(response, LoginResult.class).getOutField();
					if (TextUtils.equals(result.getRETVAL(), "S")) {
						// Saved first, because UserProfileManager reads these preferences once the
						// chat sign-in succeeds.
						saveLogin(result);
						loginChat(result.getHUAN_USERNAME(), password);
					} else {
						Toast.makeText(LoginActivity.this, result.getRETMSG(), Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					Toast.makeText(LoginActivity.this, "登录失败！", Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void failure(Request request) {
				Log.e(TAG, request.toString());
				ProgressDlgUtil.stopProgressDlg();
				Toast.makeText(LoginActivity.this, "网络异常，请稍后再试！", Toast.LENGTH_SHORT).show();
			}
		});
	}

	private void saveLogin(LoginResult.OutFieldEntity result) {
		SPUtils.setString(this, Const.ACCOUNT, result.getACCOUNT());
		SPUtils.setString(this, Const.PHONE, result.getPHONE());
		SPUtils.setString(this, Const.USERNAME, result.getUSERNAME());
		SPUtils.setString(this, Const.SEX, result.getSEX());
		SPUtils.setString(this, Const.AGE, result.getAGE());
		SPUtils.setString(this, Const.SESSID, result.getSESSID());
		SPUtils.setString(this, Const.HUAN_USERNAME, result.getHUAN_USERNAME());
		SPUtils.setString(this, Const.RET_FACE, result.getRET_FACE());
		SPUtils.setString(this, Const.DOCTORID, result.ID);
	}

	/**
	 * Signs in to the chat service, loads the contacts and their patient profiles, then opens the
	 * main screen.
	 */
	private void loginChat(String huanUsername, String password) {
		// Both outcomes switch to the UI thread with runOnUiThread before they touch views or
		// start activities.
		EMChatManager.getInstance().login(huanUsername, password, new EMCallBack() {
			@Override
			public void onSuccess() {
				runOnUiThread(new Runnable() {
					public void run() {
						try {
							((DemoHXSDKHelper) HXSDKHelper.getInstance()).getContactList().clear();
							for (String username : EMContactManager.getInstance().getContactUserNames()) {
								// Each contact is stored at once with only its chat name, and then
								// UserUtils.getDataFromNet is called for it.
								UserUtils.saveUserInfo(new User(username));
								UserUtils.getDataFromNet(username);
							}
						} catch (EaseMobException e) {
							Log.e(TAG, e.getMessage());
						}
						startActivity(new Intent(LoginActivity.this, MainActivity.class));
						finish();
					}
				});
			}

			@Override
			public void onError(int code, final String message) {
				runOnUiThread(new Runnable() {
					public void run() {
						Toast.makeText(LoginActivity.this, "登录聊天服务器失败：" + message, Toast.LENGTH_SHORT).show();
					}
				});
			}

			@Override
			public void onProgress(int progress, String status) {
			}
		});
	}
}
