/*
 * Runs the phone-verification step of a password reset. The entered mobile number is first checked
 * against the backend (checkPhone), and only a registered number triggers an SMS code request
 * (send). The session ID that send returns is later posted with the typed code to checkVerifyCode.
 * Each call posts a Gson-serialized RequestUrlBean as the single form field "param". Network
 * callbacks report outcomes to the Handler by message code, and the Handler chains the send
 * request and starts the 60-second resend countdown. A successful code check opens
 * EditPassWordActivity with the looked-up doctor account and the phone number.
 */
package com.easemob.chatuidemo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.chatuidemo.domain.Captcha;
import com.easemob.chatuidemo.domain.ForGetNumberBean;
import com.easemob.chatuidemo.domain.RequestUrlBean;
import com.easemob.chatuidemo.http.HttpUtils;
import com.easemob.chatuidemo.http.RequestCallBack;
import com.easemob.chatuidemo.utils.PhoneUtils;
import com.easemob.chatuidemo.utils.StringUtils;
import com.google.gson.Gson;
import com.squareup.okhttp.Request;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;

import net.trasin.doctor.R;

public class ForgetPassWord extends BaseActivity implements View.OnClickListener{
	private static final String TAG = "ForgetPassWord";
	private EditText mLoginEditAccount;
	private Button mBtnSms;
	private EditText mLoginEditCode;
	private Button mBtnCheck;
	private TextView titlebar_title;
	private ImageView titlebar_back;
	/**
	 * 根据手机号获取医生账号地址接口json请求RequestUrlBean
	 */
	private RequestUrlBean mRequestBena;
	/**
	 * 根据手机号获取大全数据接口地址接口json
	 */
	private Gson json;
	/**
	 * 根据手机号获取大全数据接口地址
	 */
	private String mUrl;
	/**
	 * 根据手机号获取医生账号接口解析对象
	 */
	private ForGetNumberBean mForGetNum;
	/**
	 * 验证码倒计时
	 */
	private MyCount mc;
	/**
	 * 获取验证码成功
	 */
	private static final int SEND_SUCCESS=2814;
	/**
	 * 验证码获取失败
	 */
	private static final int SEND_FAILED=2813;
	/**
	 * 手机号校验成功
	 */
	private static final int VERIFYCODE_SUCCESS=2799;
	/**
	 * 手机号校验失败
	 */
	private static final int VERIFYCODE_FAILED=2798;
	/**
	 * 根据phoneNumber获取的医生账号
	 */
	private String mDoctorAccount;
	/**
	 * 手机号
	 */
	private String mNumber;
	/**
	 * 验证码内容
	 */
	private String mCode;
	/**
	 * 获取验证码下发的SessionID
	 */
	private String sessionID;
	/**验证验证码返回Json解析对象*/
	private Captcha mCaptcha;
	/**
	 * Created as a field initializer, so it binds to the looper of the thread constructing the
	 * activity, the main thread. Its four what codes only need to differ from one another.
	 * VERIFYCODE_SUCCESS continues the chain by requesting the SMS code for the mNumber field.
	 */
	private Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case VERIFYCODE_FAILED:
				Toast.makeText(ForgetPassWord.this, "手机号未被注册！", Toast.LENGTH_SHORT).show();
				break;
			case VERIFYCODE_SUCCESS:
				getCAPTCHA(mNumber);
				break;
			case SEND_FAILED:
				Toast.makeText(ForgetPassWord.this, "验证码发送失败！", Toast.LENGTH_SHORT).show();
				
				break;
			case SEND_SUCCESS:
				Toast.makeText(ForgetPassWord.this, "验证码发送成功！", Toast.LENGTH_SHORT).show();
				// 60000 ms with 1000 ms ticks gives about sixty button updates. mBtnSms stays
				// unclickable from the checkPhone request until MyCount.onFinish re-enables it.
				mc = new MyCount(60000,1000); 
				mc.start(); 
				mBtnSms.setClickable(false);
				break;
			default:
				break;
			}
		};
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forget_password);
		initUI();
	}
	 
	/**
	 * 初始化
	 */
	protected void initUI() {
		setContentView(R.layout.activity_forget_password);
		mLoginEditAccount = (EditText) findViewById(R.id.login_edit_account);
		mBtnSms = (Button) findViewById(R.id.btn_sms);
		mLoginEditCode = (EditText) findViewById(R.id.login_edit_code);
		mBtnCheck = (Button) findViewById(R.id.btn_check);
		titlebar_title = (TextView) findViewById(R.id.titlebar_title);
		titlebar_back = (ImageView) findViewById(R.id.titlebar_back);
		titlebar_title.setText("重置密码");
		titlebar_back.setVisibility(View.VISIBLE);
		titlebar_back.setOnClickListener(this);
		mBtnSms.setOnClickListener(this);
		mBtnCheck.setOnClickListener(this);
	}

	/**
	 * 监听事件
	 */
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.titlebar_back:
			// Cancelling the countdown first stops a later onFinish from touching the button of a
			// screen already left.
			if(mc!=null){
				mc.cancel(); 
			}
			super.onBackPressed();
			break;
		case R.id.btn_sms:
			if(TextUtils.isEmpty(mLoginEditAccount.getText().toString().trim())){//手机号为空
				Toast.makeText(this, "手机号不能为空！", Toast.LENGTH_SHORT).show();
				return;
			}else if(!PhoneUtils.checkMobileNumberValid(mLoginEditAccount.getText().toString().trim())){
				//校验手机号
				Toast.makeText(this, "手机号不正确！", Toast.LENGTH_SHORT).show();
				return;
			}else{
				// mNumber is fixed here, and the later code check sends this stored value rather
				// than whatever the field holds at that time.
				mNumber=mLoginEditAccount.getText().toString().trim();
				getDataFromNet(mNumber);
			}
			break;
		case R.id.btn_check:
			if(TextUtils.isEmpty(mLoginEditAccount.getText().toString().trim())){//手机号为空
				Toast.makeText(this, "手机号不能为空！", Toast.LENGTH_SHORT).show();
				return;
			}else if(!PhoneUtils.checkMobileNumberValid(mLoginEditAccount.getText().toString().trim())){
				//校验手机号
				Toast.makeText(this, "手机号不正确！", Toast.LENGTH_SHORT).show();
				return;
			}else if(TextUtils.isEmpty(mLoginEditCode.getText().toString().trim())){
				Toast.makeText(this, "验证码不能为空！", Toast.LENGTH_SHORT).show();
				return;
			}else if(StringUtils.isEmpty(mLoginEditCode.getText().toString().trim())){
				Toast.makeText(this, "验证码码不能为空！", Toast.LENGTH_SHORT).show();
				return;
			}else{
				//验证验证码
				mCode=mLoginEditCode.getText().toString().trim();
				Log.e(TAG, "验证验证码");
				// sessionID stays null until a send request succeeds, and mNumber holds the number
				// from the last get-code tap, not necessarily the field's current text.
				getPatchForNet(sessionID,mNumber,mCode);
			}
			break;
		}
	}
	@Override
	protected void onDestroy() {
		if(mc!=null){
			mc.cancel();
		}
		super.onDestroy();
	}
	
	
	/**
	 * Counts down the wait before another code may be requested, writing the remaining seconds
	 * onto mBtnSms.
	 */
	class MyCount extends CountDownTimer { 
		public MyCount(long millisInFuture, long countDownInterval) { 
			super(millisInFuture, countDownInterval); 
		} 
		@Override 
		public void onFinish() { 
			// After the full minute the button accepts taps again and is relabelled so a new code
			// can be requested.
			mBtnSms.setClickable(true);//重新获得点击 
			mBtnSms.setText("重试");  
		} 
		@Override 
		public void onTick(long millisUntilFinished){ 
			// The hh:mm:ss string is only printed to standard output; the button shows whole
			// seconds, e.g. 45300 ms left gives "请等待45秒".
			Date date=new Date(millisUntilFinished); 
			SimpleDateFormat sdf = new SimpleDateFormat ( "hh:mm:ss");
			String str = sdf . format ( date ); 
			System.out. println ( str); 
			mBtnSms.setText("请等待" + millisUntilFinished / 1000+"秒" ); 
		} 
	} 
	/**
	 * 根据手机号获取医生账号
	 */
	private void getDataFromNet(final String phoneNumber) {
		// Stays disabled for the whole lookup-and-send chain to block duplicate requests. Every
		// failure path of checkPhone and send turns it back on.
		mBtnSms.setClickable(false);
		mUrl = "https://api.example/MobileApi";
		String mFunName = "checkPhone";
		LinkedHashMap<String, String> inField = new LinkedHashMap<String, String>();
		// DEVICE is sent as the fixed string "0". The LinkedHashMap keeps the fields in insertion
		// order in the serialized JSON.
		inField.put("PHONE", phoneNumber);
		inField.put("DEVICE", "0");
		mRequestBena = new RequestUrlBean(mFunName, inField, null, null, null);
		json = new Gson();
		String jsonstr = json.toJson(mRequestBena);
		LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
		map.put("param", jsonstr);
		HttpUtils.post(mUrl, map, new RequestCallBack() {
			@Override
			public void failure(Request request) {
				//网络异常
				mBtnSms.setClickable(true);//重新获得点击
				Log.e(TAG, request.toString());
			}
			@Override
			public void success(String response) {
				Log.e(TAG, response);
				try {
					mForGetNum = json.fromJson(response,ForGetNumberBean.class);
					// Only RETVAL "S" counts as a registered number; any other value, null
					// included, is reported as unregistered. RETACCOUNT is kept to pass to
					// EditPassWordActivity.
					if (TextUtils.equals(mForGetNum.getResult()
							.getOutField().getRETVAL(), "S")) {
						mDoctorAccount = mForGetNum.getResult()
								.getOutField().getRETACCOUNT();//手机号已注册，继续获取验证码
						// Because the send request is started from handleMessage, it runs on the
						// main thread whatever thread this callback uses.
						handler.sendEmptyMessage(VERIFYCODE_SUCCESS);
						
					} else {
						mBtnSms.setClickable(true);//重新获得点击
						handler.sendEmptyMessage(VERIFYCODE_FAILED);//返回失败
					}
				} catch (Exception e) {
					// A malformed response or a missing result or outField ends here and only
					// re-enables the button, with no toast.
					mBtnSms.setClickable(true);//重新获得点击
				}
			}
		});
	}
	
	/**
	 * 手机号调后台接口获取验证码
	 */
	private void getCAPTCHA(String mNumber){
		mUrl = "https://api.example/MobileApi";
		String mFunName = "send";
		LinkedHashMap<String, String> inField = new LinkedHashMap<String, String>();
		inField.put("PHONE", mNumber);
		mRequestBena = new RequestUrlBean(mFunName, inField, null, null, null);
		json = new Gson();
		String jsonstr = json.toJson(mRequestBena);
		LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
		map.put("param", jsonstr);
		HttpUtils.post(mUrl, map, new RequestCallBack() {
			@Override
			public void failure(Request request) {
				//网络异常
				Log.e(TAG, request.toString());
				mBtnSms.setClickable(true);//重新获得点击
			}
			@Override
			public void success(String response) {
				Log.e(TAG, response);
				try {
					mCaptcha = json.fromJson(response,Captcha.class);
					if (TextUtils.equals(mCaptcha.getResult().getOutField().getRETVAL(), "S")) {
						//得到验证码的返回参数 sessionID
						sessionID = mCaptcha.getResult().getOutField().getSEESSIONID();
						handler.sendEmptyMessage(SEND_SUCCESS);
					} else {
						mBtnSms.setClickable(true);//重新获得点击
						handler.sendEmptyMessage(SEND_FAILED);
					}
				} catch (Exception e) {
					mBtnSms.setClickable(true);//重新获得点击
					handler.sendEmptyMessage(SEND_FAILED);
				}
			}
		});
	}
	
	/**
	 * 验证验证码
	 */
	private void getPatchForNet(String sessionID,String mNumber,String code) {
		mUrl = "https://api.example/MobileApi";
		String mFunName = "checkVerifyCode";
		LinkedHashMap<String, String> inField = new LinkedHashMap<String, String>();
		inField.put("PHONE", mNumber);
		inField.put("VERIFYCODE", code);
		mRequestBena = new RequestUrlBean(mFunName, inField, null, null, null);
		json = new Gson();
		String jsonstr = json.toJson(mRequestBena);
		Log.e(TAG, "输入参数" + jsonstr);
		LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
		map.put("param", jsonstr);
		Log.e(TAG, "-----" + (sessionID != null));
		HttpUtils.postHead(sessionID, mUrl, map, new RequestCallBack() {
			@Override
			public void failure(Request request) {
				Log.e(TAG, request.toString());
			}
			@Override
			public void success(String response) {
				Log.e(TAG, response);
				try {
					mCaptcha = json.fromJson(response,Captcha.class);
					// Only RETVAL "S" opens the password editor. Other values and unparsable
					// responses show a failure toast, while a network failure is only logged.
					if (TextUtils.equals(mCaptcha.getResult().getOutField().getRETVAL(), "S")) {
						//验证成功跳转
						Intent intent = new Intent(ForgetPassWord.this,EditPassWordActivity.class);
						intent.putExtra("Account", mDoctorAccount);
						intent.putExtra("Number", mNumber);
						startActivity(intent);
					} else {
							Toast.makeText(ForgetPassWord.this, "验证密码失败！", Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					Toast.makeText(ForgetPassWord.this, "验证密码失败！", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
}
