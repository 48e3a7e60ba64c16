/*
 * Lets the user enter a remark name of 1 to 10 characters for a chat contact identified by the
 * toCharUserName extra. Confirming sends setAliasName to the backend and returns the name to the
 * caller under result code PatientInfoActivity.RENAME. The activity then finishes at once, without
 * waiting for the reply. The reply is only used to toast a failure.
 */
package com.easemob.chatuidemo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.chatuidemo.domain.PatientInfoBean;
import com.easemob.chatuidemo.domain.RequestUrlBean;
import com.easemob.chatuidemo.http.HttpUtils;
import com.easemob.chatuidemo.http.RequestCallBack;
import com.easemob.chatuidemo.utils.ProgressDlgUtil;
import com.easemob.chatuidemo.utils.SPUtils;
import com.google.gson.Gson;
import com.squareup.okhttp.Request;

import java.util.LinkedHashMap;

import net.trasin.doctor.R;

public class ReNameActivity extends BaseActivity implements View.OnClickListener{
	private static final String TAG = "ReNameActivity";
	private TextView mTopTitle;
	private ImageView mTopBack;
	private TextView mTopRight;
	
	private EditText mTvModifyNickname;
	/**
	 * 接收目标appid
	 */
	private String toCharUserName;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rename);
		mTopTitle = (TextView) findViewById(R.id.titlebar_title);//顶部标题
		mTopBack = (ImageView) findViewById(R.id.titlebar_back);//顶部返回
		mTopRight = (TextView) findViewById(R.id.titlebar_right_tv);//顶部确认
		mTvModifyNickname = (EditText) findViewById(R.id.tv_modify_nickname);
		
		mTopBack.setVisibility(View.VISIBLE);
		mTopRight.setVisibility(View.VISIBLE);
		mTopTitle.setText("备注");
		mTopRight.setOnClickListener(this);
		mTopRight.setTextSize(16);
		mTopBack.setOnClickListener(this);
		// Any exception while reading or logging the extra is ignored, so the screen still opens;
		// toCharUserName is then left null.
		try {
			toCharUserName = getIntent().getStringExtra("toCharUserName");
			Log.e(TAG, toCharUserName);
		} catch (Exception e) {
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlebar_back://返回键
			super.onBackPressed();
			break;
		case R.id.titlebar_right_tv://确认
			// Checks count the raw text without trimming, so spaces alone pass; e.g. 10 characters
			// are accepted and 11 rejected.
			if(mTvModifyNickname.getText().toString().isEmpty()){
				Toast.makeText(this, "输入不能为空！", Toast.LENGTH_SHORT).show();
				return;
			}if(mTvModifyNickname.getText().toString().length()>10){
				Toast.makeText(this, "输入最长为10", Toast.LENGTH_SHORT).show();
				return;
			}
			Intent inten = new Intent();
			// The request is only started here. setResult and finish run immediately, so the
			// caller gets the name whatever the server later replies.
			sendDate(mTvModifyNickname.getText().toString());
			inten.putExtra("nickName", mTvModifyNickname.getText().toString());
			setResult(PatientInfoActivity.RENAME, inten);
			finish();
			break;
		}
	}
	
	
	/**
	 * 根据APPID与自己ID和昵称发送给后台
	 */
	private void sendDate(String mNickName) {
		String mUrl = "https://api.example/MobileApi";
		String mFunName = "setAliasName";
		LinkedHashMap<String, String> inField = new LinkedHashMap<String, String>();
		// ACCOUNT is the user's own account read from SPUtils under "account". FRIEND_ACCOUNT
		// drops the first eight characters of toCharUserName, e.g. a 12-character ID sends its
		// last four.
		inField.put("ACCOUNT", SPUtils.getString(this, "account"));
		inField.put("FRIEND_ACCOUNT", toCharUserName.substring(8, toCharUserName.length()));
		inField.put("ALIASNAME", mNickName);
		inField.put("DEVICE", "0");
		RequestUrlBean mRequestBena = new RequestUrlBean(mFunName, inField, null, null, null);
		final Gson json = new Gson();
		String jsonstr = json.toJson(mRequestBena);
		LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
		map.put("param", jsonstr);
		// The progress dialog is shown before posting and stopped first thing in both callbacks.
		ProgressDlgUtil.showProgressDlg("正在获取", this);
		HttpUtils.post(mUrl, map, new RequestCallBack() {
			@Override
			public void failure(Request request) {
				Log.e(TAG, request.toString());
				ProgressDlgUtil.stopProgressDlg();
				Toast.makeText(ReNameActivity.this, "提交失败", Toast.LENGTH_SHORT).show();
			}
			@Override
			public void success(String response) {
				Log.e(TAG, response);
				ProgressDlgUtil.stopProgressDlg();
				try {
					PatientInfoBean mPatientInfoBena = json.fromJson(response,PatientInfoBean.class);
					// Only a null RETVAL counts as failure; any non-null value is accepted without
					// a message.
					if(mPatientInfoBena.getResult().getOutField().getRETVAL()==null){
						Toast.makeText(ReNameActivity.this, "提交失败", Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					Toast.makeText(ReNameActivity.this, "提交失败", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
}
