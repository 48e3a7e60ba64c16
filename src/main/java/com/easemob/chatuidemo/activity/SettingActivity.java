/*
 * Settings screen that shows the app version and a new-message notification switch, with rows for
 * the user agreement, password change, update check, feedback and logout. onCreate fetches the
 * chat options and the app model before calling initView, because initView reads the model to pick
 * which switch icon shows and the click handler writes through both. Every clickable view shares
 * this activity as its listener, and onClick routes clicks by view id. The notification switch
 * keeps its current state in icon visibility and copies each change into the chat options and the
 * model. getDataFromNet posts a password change request and reacts to the parsed reply.
 */
package com.easemob.chatuidemo.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.applib.controller.HXSDKHelper;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMChatOptions;
import com.easemob.chatuidemo.DemoHXSDKModel;
import com.easemob.chatuidemo.domain.ForGetNumberBean;
import com.easemob.chatuidemo.domain.RequestUrlBean;
import com.easemob.chatuidemo.http.HttpUtils;
import com.easemob.chatuidemo.http.RequestCallBack;
import com.easemob.chatuidemo.utils.SPUtils;
import com.google.gson.Gson;
import com.squareup.okhttp.Request;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

import java.util.LinkedHashMap;

import net.trasin.doctor.R;

/**
 * 设置页面
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {
    public static final String TAG = "SettingActivity";
    private RelativeLayout about_message;
    private RelativeLayout about_useragreement_rl;
    private RelativeLayout rl_modifypassword;
    private ImageView iv_switch_open_notification;
    private ImageView iv_switch_close_notification;
    private Button btn_logout;
    private RelativeLayout rl_update;
    private TextView tv_setting_update;

    /**
     * Chat options read once in onCreate; the notification toggle changes this same object and
     * hands it back to the chat manager.
     */
    private EMChatOptions chatOptions;
    /**
     * App-side settings store; its notification flag picks the switch icon on entry and is
     * rewritten on each toggle.
     */
    DemoHXSDKModel model;
    private TextView topTitle;
    private ImageView titleBack;
    /**
     * Together with the next three fields, used only by getDataFromNet to build the request and
     * hold the parsed reply.
     */
    private Gson json;
    private RequestUrlBean mRequestBena;
    private String mUrl;
    private ForGetNumberBean mForGetNum;
    private RelativeLayout rl_setting_suggest;
    /**
     * Shows the package versionName, not the numeric version code, after the label text.
     */
    private TextView mVersionCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seeting);
        // Both lookups must come before initView: it reads model at once, and onClick later writes
        // through chatOptions.
        chatOptions = EMChatManager.getInstance().getChatOptions();
        model = (DemoHXSDKModel) HXSDKHelper.getInstance().getModel();
        initView();
    }

    private void initView() {
        // 新消息通知开关的两个状态图标
        iv_switch_open_notification = (ImageView) findViewById(R.id.iv_switch_open_notification);
        iv_switch_close_notification = (ImageView) findViewById(R.id.iv_switch_close_notification);
        about_message = (RelativeLayout) findViewById(R.id.about_message);
        topTitle = (TextView) findViewById(R.id.titlebar_title);
        titleBack = (ImageView) findViewById(R.id.titlebar_back);
        about_useragreement_rl = (RelativeLayout) findViewById(R.id.about_useragreement_rl);
        rl_update = (RelativeLayout) findViewById(R.id.rl_update);
        rl_modifypassword = (RelativeLayout) findViewById(R.id.rl_modifypassword);
        btn_logout = (Button) findViewById(R.id.btn_logout);
        mVersionCode = (TextView) findViewById(R.id.about_version);
        tv_setting_update = (TextView) findViewById(R.id.tv_setting_update);

        rl_setting_suggest = (RelativeLayout) findViewById(R.id.rl_setting_suggest);
        topTitle.setText("关于随糖");
        titleBack.setVisibility(View.VISIBLE);

        // onClick switches on the clicked view's id, so a new clickable row needs a listener here
        // and a matching case there.
        titleBack.setOnClickListener(this);
        about_useragreement_rl.setOnClickListener(this);
        rl_update.setOnClickListener(this);
        about_message.setOnClickListener(this);
        btn_logout.setOnClickListener(this);
        rl_modifypassword.setOnClickListener(this);
        rl_setting_suggest.setOnClickListener(this);
        // Exactly one of the two icons is visible, and onClick reads the open icon's visibility as
        // the current state, so the two must change together.
        if (model.getSettingMsgNotification()) {
            iv_switch_open_notification.setVisibility(View.VISIBLE);
            iv_switch_close_notification.setVisibility(View.INVISIBLE);
        } else {
            iv_switch_open_notification.setVisibility(View.INVISIBLE);
            iv_switch_close_notification.setVisibility(View.VISIBLE);
        }

        initVersionNum();

        // The label starts as up to date; only an update check result changes it.
        tv_setting_update.setText("已为最新版本");
    }

    // 显示当前应用的版本名
    private void initVersionNum() {

        String versionCode = null;
        PackageInfo info = null;
        // Asks the package manager about this app's own package with no extra flags; a versionName
        // of 2.1 would display as 版本号V2.1.
        PackageManager manager = this.getPackageManager();
        try {
            info = manager.getPackageInfo(this.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        versionCode = info.versionName;
        mVersionCode.setText("版本号V" + versionCode);


    }


    /**
     * Single click handler for all rows, keyed by view id; ids with no case fall to default and do
     * nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 切换新消息通知
            case R.id.about_message:
                // If the open icon shows, notifications are on and this click turns them off;
                // otherwise it turns them on. Each branch swaps the icons, sets the flag on the
                // chat options, passes them back to the chat manager and saves the flag in the
                // model, so the next initView shows the same state.
                if (iv_switch_open_notification.getVisibility() == View.VISIBLE) {
                    iv_switch_open_notification.setVisibility(View.INVISIBLE);
                    iv_switch_close_notification.setVisibility(View.VISIBLE);
                    chatOptions.setNotificationEnable(false);
                    EMChatManager.getInstance().setChatOptions(chatOptions);
                    HXSDKHelper.getInstance().getModel().setSettingMsgNotification(false);
                } else {
                    iv_switch_open_notification.setVisibility(View.VISIBLE);
                    iv_switch_close_notification.setVisibility(View.INVISIBLE);
                    chatOptions.setNotificationEnable(true);
                    EMChatManager.getInstance().setChatOptions(chatOptions);
                    HXSDKHelper.getInstance().getModel().setSettingMsgNotification(true);

                }
                break;
            case R.id.about_useragreement_rl:
                startActivity(new Intent(this, AgreementActivity.class));

                break;
            case R.id.titlebar_back:
                super.onBackPressed();
                break;
            case R.id.rl_modifypassword:
                Intent intent = new Intent(this, EditPassWordActivity.class);
                // Boolean extra keyed by this class name marks the launch as coming from the
                // settings screen.
                intent.putExtra("SettingActivity", true);
                startActivity(intent);
                break;

            // 检查更新
            case R.id.rl_update:
                // Starts a manual update check; the listener below turns the returned status into
                // a label change, a dialog or a toast.
                UmengUpdateAgent.forceUpdate(this);
                UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {

                    @Override
                    public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
                        // Status values not listed here fall through with no change to the screen.
                        switch (updateStatus) {
                            case 0: // has update
                                tv_setting_update.setText("发现新的版本");
                                // Hands the response to the SDK's own update dialog.
                                UmengUpdateAgent.showUpdateDialog(SettingActivity.this, updateInfo);
                                break;
                            case 1: // has no update
                                Toast.makeText(SettingActivity.this, "当前版本为最新版本",
                                        Toast.LENGTH_SHORT).show();
                                tv_setting_update.setText("已为最新版本");
                                break;
                            case 2: // none wifi
                                Toast.makeText(SettingActivity.this, "没有wifi连接， 只在wifi下更新",
                                        Toast.LENGTH_SHORT).show();
                                break;
                            case 3: // time out
                                Toast.makeText(SettingActivity.this, "超时",
                                        Toast.LENGTH_SHORT).show();
                                break;
                        }
                    }
                });


                break;
            // 意见反馈
            case R.id.rl_setting_suggest:
                startActivity(new Intent(this, SuggestActivity.class));
                break;
            // 退出登录
            case R.id.btn_logout:
                logout();
                break;

            default:
                break;
        }

    }

    /**
     * Builds a password change request: fields go into a LinkedHashMap in insertion order, are
     * wrapped with the function name editPwd in a RequestUrlBean, serialized by Gson and posted as
     * one form value named param. The phone comes from shared preferences.
     */
    private void getDataFromNet(String oldPassWord, String newPass, String account) {
        mUrl = "http://mobile-api.example/MobileApi";
        String mFunName = "editPwd";

        LinkedHashMap<String, String> inField = new LinkedHashMap<>();
        inField.put("ACCOUNT", account);
        inField.put("PHONE", SPUtils.getString(SettingActivity.this, "phone"));
        inField.put("PASSWORD", oldPassWord);
        inField.put("NEWPASSWORD", newPass);
        inField.put("DEVICE", "0");


        mRequestBena = new RequestUrlBean(mFunName, inField, null, null, null);

        json = new Gson();
        String jsonstr = json.toJson(mRequestBena);

        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("param", jsonstr);


        // The failure callback only logs the request, so the user sees no message on a network
        // error.
        HttpUtils.post(mUrl, map, new RequestCallBack() {

            @Override
            public void failure(Request request) {
                Log.e(TAG, request.toString());
            }

            @Override
            public void success(String response) {
                Log.e(TAG, response);
                try {
                    mForGetNum = json.fromJson(response, ForGetNumberBean.class);

                    // Success requires RETVAL to be exactly S; TextUtils.equals accepts null, so a
                    // missing value takes the failure toast, and a reply that cannot be parsed
                    // ends in the catch with nothing shown.
                    if (TextUtils.equals(mForGetNum.getResult().getOutField().getRETVAL(), "S")) {
                        Toast.makeText(SettingActivity.this, "修改密码成功", Toast.LENGTH_SHORT).show();
                        // Opens the login screen without finishing this activity, so it stays on
                        // the back stack.
                        startActivity(new Intent(SettingActivity.this, LoginActivity.class));

                    } else {
                        Toast.makeText(SettingActivity.this, "修改密码失败", Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception e) {

                }
            }
        });


    }

    // 退出登录，关闭当前页面和主页面后回到登录页
    void logout() {
        // Ends the chat session first. finish only schedules the close, so the startActivity call
        // after it still runs. Requires MainActivity.mMactivity to be non-null when logout is
        // called.
        EMChatManager.getInstance().logout();
        finish();
        MainActivity.mMactivity.finish();
        startActivity(new Intent(SettingActivity.this, LoginActivity.class));
    }
}
