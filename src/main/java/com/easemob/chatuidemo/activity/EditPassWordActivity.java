/*
 * Lets the user set a new password in two modes chosen by the boolean extra "SettingActivity".
 * From settings it shows the old-password field and sends the account saved in SPUtils; otherwise
 * it sends the account and phone number passed in the intent, with an empty old password. onClick
 * checks that both new-password fields are filled and equal. getDataFromNet then serializes the
 * fields with Gson into a RequestUrlBean, posts them as the form field "param" and reacts to
 * RETVAL in the reply. On success, or when leaving by back in the non-settings mode, LoginActivity
 * is started.
 */
package com.easemob.chatuidemo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.chatuidemo.domain.ForGetNumberBean;
import com.easemob.chatuidemo.domain.RequestUrlBean;
import com.easemob.chatuidemo.http.HttpUtils;
import com.easemob.chatuidemo.http.RequestCallBack;
import com.easemob.chatuidemo.utils.SPUtils;
import com.easemob.chatuidemo.utils.StringUtils;
import com.google.gson.Gson;
import com.squareup.okhttp.Request;

import java.util.LinkedHashMap;

import net.trasin.doctor.R;

/**
 * 修改密码界面
 *
 */
public class EditPassWordActivity extends BaseActivity implements View.OnClickListener{
    private static final String TAG="EditPassWordActivity";
    private EditText newPassWord;
    private EditText confimPassWord;
    private EditText edt_oldpassword;
    private TextView btn_ok;
    private TextView topTitle;
    private ImageView titleBack;
    private RelativeLayout rl_oldpassword;
    /**
     * True only when the caller passes SettingActivity=true; it decides the old-password row, the
     * back behaviour and where the account comes from.
     */
    private boolean isSetting = false;
    private String account;
    private String mPhone;
    /**
     * Stays empty unless onClick reads an old password, so otherwise the request sends an empty
     * PASSWORD.
     */
    private String oldPassword = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password);
        topTitle = (TextView) findViewById(R.id.titlebar_title);
        titleBack = (ImageView) findViewById(R.id.titlebar_back);
        newPassWord= (EditText) findViewById(R.id.edt_psw);
        confimPassWord = (EditText) findViewById(R.id.edt_psw_confirm);
        btn_ok = (TextView) findViewById(R.id.btn_ok);
        rl_oldpassword = (RelativeLayout) findViewById(R.id.rl_oldpassword);
        edt_oldpassword = (EditText) findViewById(R.id.edt_oldpassword);
        btn_ok.setOnClickListener(this);
        titleBack.setOnClickListener(this);
        topTitle.setText("修改密码");
        titleBack.setVisibility(View.VISIBLE);
        // getBooleanExtra defaults to false and getStringExtra gives null for a missing key, so
        // without extras the screen runs in non-settings mode with a null account and phone.
        try {
            isSetting = getIntent().getBooleanExtra("SettingActivity",false);
            account = getIntent().getStringExtra("Account");
            mPhone = getIntent().getStringExtra("Number");
        } catch (Exception e) {
        }
        if(isSetting)
            rl_oldpassword.setVisibility(View.VISIBLE);
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titlebar_back:
                // In non-settings mode back leads to LoginActivity instead of the previous screen.
                if(isSetting){
                    super.onBackPressed();
                }else{
                    finish();
                    startActivity(new Intent(EditPassWordActivity.this,LoginActivity.class));
                }
                break;
            case R.id.btn_ok:
                // Input is trimmed before every check, so a password of only spaces counts as
                // empty and surrounding spaces are never sent.
                if(StringUtils.isEmpty(newPassWord.getText().toString().trim())||StringUtils.isEmpty(confimPassWord.getText().toString().trim())){
                    Toast.makeText(this, "输入不能为空！", Toast.LENGTH_SHORT).show();
                }else if(!newPassWord.getText().toString().trim().equals(confimPassWord.getText().toString().trim())){
                    Toast.makeText(this, "输入两次密码不一致！", Toast.LENGTH_SHORT).show();
                }else {
                    // The old password and the stored account are used in settings mode, or in the
                    // other mode whenever the old-password field has text.
                    if(isSetting||!StringUtils.isEmpty(edt_oldpassword.getText().toString().trim())) {
                        oldPassword = edt_oldpassword.getText().toString().trim();
                        account = SPUtils.getString(this,"account");
                    }
                    onePass = newPassWord.getText().toString().trim();
                    twoPass = confimPassWord.getText().toString().trim();
                    // After the equality check twoPass equals onePass, so either value could be
                    // sent.
                    getDataFromNet(twoPass, account);
                }
        }
    }

    private String onePass;
    private String twoPass;
    private RequestUrlBean mRequestBena;
    private Gson json;
    private ForGetNumberBean mForGetNum;
    private String mUrl;

    private void getDataFromNet(String newPass,String account) {
        mUrl = "https://mobile.example/MobileApi"; // 目标网络地址
        String mFunName = "editPwd";// 接口方法，参数
        // LinkedHashMap keeps insertion order, so the JSON lists the fields in the order they are
        // put here.
        LinkedHashMap<String, String> inField = new LinkedHashMap<String, String>();
        inField.put("ACCOUNT", account);
        inField.put("PHONE", mPhone);
        inField.put("PASSWORD", oldPassword);
        inField.put("NEWPASSWORD", newPass);
        inField.put("DEVICE", "0");
        mRequestBena = new RequestUrlBean(mFunName, inField, null, null, null);
        json = new Gson();
        String jsonstr = json.toJson(mRequestBena);
        LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
        // The whole JSON request travels as the single value of param.
        map.put("param", jsonstr);
        HttpUtils.post(mUrl, map,new RequestCallBack(){

            @Override
            public void success(String response) {
                Log.e(TAG,response);
                try {
                    // A malformed or incomplete response throws into the catch below, which shows
                    // the failure.
                    mForGetNum = json.fromJson(response, ForGetNumberBean.class);
                    // TextUtils.equals compares null-safely, so only a RETVAL of exactly "S"
                    // counts as success; any other value, null included, shows the failure toast.
                    if(TextUtils.equals(mForGetNum.getResult().getOutField().getRETVAL(),"S")){
                        Toast.makeText(EditPassWordActivity.this,"修改密码成功",Toast.LENGTH_SHORT).show();
                        // The login screen is started but this activity is not finished, so it
                        // stays on the back stack.
                        startActivity(new Intent(EditPassWordActivity.this,LoginActivity.class));
                    }else{
                        Toast.makeText(EditPassWordActivity.this,"修改密码失败",Toast.LENGTH_SHORT).show();
                    }
                }catch (Exception e){
                    Toast.makeText(EditPassWordActivity.this,"修改密码失败",Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void failure(Request request) {
                // A network failure only logs the request and shows a toast; the user can press OK
                // again to retry.
                Log.e(TAG,request.toString());
                Toast.makeText(EditPassWordActivity.this,"网络异常，请稍后再试！",Toast.LENGTH_SHORT).show();
            }
        });
    }
}
