/*
 * Feedback form that checks that the text is not empty and then posts it to the server as one
 * table row. submitSuggestion builds a RequestUrlBean with a DEVICE field, a FEEDBACK table
 * holding the account and the prefixed text, and the names of the wanted output fields. It
 * serializes the bean with Gson and posts it as the form value param. The reply is parsed into
 * PatientLifeBean: RETVAL E shows the server's message, and any other value shows success and
 * closes the screen.
 */
package com.easemob.chatuidemo.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.chatuidemo.domain.PatientLifeBean;
import com.easemob.chatuidemo.domain.RequestUrlBean;
import com.easemob.chatuidemo.http.HttpUtils;
import com.easemob.chatuidemo.http.RequestCallBack;
import com.easemob.chatuidemo.utils.ProgressDlgUtil;
import com.easemob.chatuidemo.utils.SPUtils;
import com.easemob.chatuidemo.utils.StringUtils;
import com.google.gson.Gson;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.trasin.doctor.R;

/**
 * 意见反馈
 */

public class SuggestActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "SuggestActivity";
    private ImageView titleBack;
    private TextView topTitle;
    private Button mSubmit;
    private EditText ed_suggest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suggest);
        initView();
    }

    private void initView() {
        ed_suggest = (EditText) findViewById(R.id.ed_suggest);
        topTitle = (TextView) findViewById(R.id.titlebar_title);
        titleBack = (ImageView) findViewById(R.id.titlebar_back);
        mSubmit = (Button) findViewById(R.id.btn_submit);
        topTitle.setText("意见反馈");
        titleBack.setVisibility(View.VISIBLE);
        titleBack.setOnClickListener(this);

        mSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty input is stopped here with a toast, so no request is sent for it.
                if (StringUtils.isEmpty(ed_suggest.getText())) {
                    Toast.makeText(SuggestActivity.this, "输入不能为空哦！", Toast.LENGTH_SHORT).show();

                } else {
                    submitSuggestion(ed_suggest.getText().toString());
                }
            }
        });
    }

    private void submitSuggestion(String suggestion) {

        String mUrl = "http://mobile-api.example/MobileApi";
        String mFunName = "savefeedback";

        Map<String, String> inField = new HashMap<>();
        inField.put("DEVICE", "0");

        List<Map<String, String>> lstTable = new ArrayList<>();
        Map<String, String> inMap = new HashMap<>();
        inMap.put("ACCOUNT", SPUtils.getString(SuggestActivity.this, "account"));
        // The fixed prefix tags each message with the client it came from.
        inMap.put("CONTENT", "Android医生端：" + suggestion);
        lstTable.add(inMap);

        Map<String, List<Map<String, String>>> inTable = new HashMap<>();
        inTable.put("FEEDBACK", lstTable);

        // Output field names the request asks the server to return; the reply handler reads both.
        String outField[] = {"RETVAL", "RETMSG"};

        // Arguments in order: function name, single-value fields, table rows, requested output
        // fields, and null for the last slot.
        RequestUrlBean mRequestBena = new RequestUrlBean(mFunName, inField, inTable, outField, null);

        // Final so the callback below can reuse the same Gson instance to parse the reply.
        final Gson json = new Gson();
        String jsonstr = json.toJson(mRequestBena);
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("param", jsonstr);

        HttpUtils.post(mUrl, map, new RequestCallBack() {
            @Override
            public void failure(Request request) {
                // Dismisses the shared progress dialog before showing the network error toast.
                ProgressDlgUtil.stopProgressDlg();
                Log.e(TAG, request.toString());
                Toast.makeText(SuggestActivity.this, "网络异常，请稍后再试！", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void success(String response) {
                try {
                    String result = null;
                    Log.e(TAG, response);
                    PatientLifeBean bean = json.fromJson(response, PatientLifeBean.class);

                    // If RETVAL is empty, result stays null and the equals call below throws, so
                    // the catch shows the submit-failed toast.
                    if (!TextUtils.isEmpty(bean.getResult().getOutField().getRETVAL())) {
                        result = bean.getResult().getOutField().getRETVAL();
                    }

                    // Only E counts as a rejection; any other non-empty value, such as S, shows
                    // success and finishes the activity.
                    if (result.equals("E")) {
                        Toast.makeText(SuggestActivity.this, bean.getResult().getOutField().getRETMSG(), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(SuggestActivity.this, "提交成功！", Toast.LENGTH_SHORT).show();
                        finish();
                    }


                } catch (Exception e) {
                    Toast.makeText(SuggestActivity.this, "提交失败，请稍后再试！", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Only the title back arrow uses this listener (the submit button has its own), so every call
     * means go back.
     */
    @Override
    public void onClick(View v) {
        super.onBackPressed();
    }
}
