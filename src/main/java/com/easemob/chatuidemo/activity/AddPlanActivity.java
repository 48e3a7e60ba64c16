/*
 * Note editor for one calendar day: the title bar's back item closes the screen, and its right
 * item saves. Saving trims the text, refuses an empty note, and posts a JSON request named
 * addMyNote as the single form field param. The answer is parsed as a CalanBean. Only RETVAL equal
 * to S closes the screen with the note. Any other answer, an unparsable body or a network failure
 * leaves the screen open with a toast.
 */
package com.easemob.chatuidemo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.chatuidemo.domain.CalanBean;
import com.easemob.chatuidemo.domain.CustomDate;
import com.easemob.chatuidemo.domain.RequestUrlBean;
import com.easemob.chatuidemo.http.HttpUtils;
import com.easemob.chatuidemo.http.RequestCallBack;
import com.easemob.chatuidemo.utils.SPUtils;
import com.google.gson.Gson;
import com.squareup.okhttp.Request;

import java.util.LinkedHashMap;

import net.trasin.doctor.R;

/**
 * 添加记事: posts the note for the date passed under main_click_date and returns it as "plan"
 * with result code 99.
 */
public class AddPlanActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "AddPlanActivity";
    private static final String URL = "http://notes-api.example/MobileApi";
    private EditText et_plan_content;
    private CustomDate mDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_plan);
        // A missing extra falls back to today, so a note always has a date.
        mDate = (CustomDate) getIntent().getSerializableExtra(Calan.MAIN_ACTIVITY_CLICK_DATE);
        if (mDate == null) {
            mDate = CustomDate.today();
        }
        ImageView titlebar_back = (ImageView) findViewById(R.id.titlebar_back);
        TextView titlebar_title = (TextView) findViewById(R.id.titlebar_title);
        TextView titlebar_right_tv = (TextView) findViewById(R.id.titlebar_right_tv);
        et_plan_content = (EditText) findViewById(R.id.et_plan_content);
        titlebar_title.setText("添加记事");
        titlebar_back.setVisibility(View.VISIBLE);
        titlebar_right_tv.setVisibility(View.VISIBLE);
        titlebar_right_tv.setText("保存");
        titlebar_back.setOnClickListener(this);
        titlebar_right_tv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titlebar_back:
                finish();
                break;
            case R.id.titlebar_right_tv:
                savePlan();
                break;
            default:
                break;
        }
    }

    private void savePlan() {
        final String content = et_plan_content.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            Toast.makeText(this, "内容不能为空！", Toast.LENGTH_SHORT).show();
            return;
        }
        // A LinkedHashMap keeps insertion order, so the JSON lists ACCOUNT, DATE, CONTENT and
        // DEVICE in this order.
        LinkedHashMap<String, String> inField = new LinkedHashMap<String, String>();
        inField.put("ACCOUNT", SPUtils.getString(this, "account"));
        // CustomDate.toString joins year, month and day with dashes and no zero padding, so
        // single-digit months and days stay one digit.
        inField.put("DATE", mDate.toString());
        inField.put("CONTENT", content);
        inField.put("DEVICE", "0");
        final Gson json = new Gson();
        String jsonstr = json.toJson(new RequestUrlBean("addMyNote", inField, null, null, null));
        LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
        map.put("param", jsonstr);
        // HttpUtils posts both callbacks to the main thread, so they can touch views and finish
        // the activity directly.
        HttpUtils.post(URL, map, new RequestCallBack() {
            @Override
            public void success(String response) {
                Log.e(TAG, "addMyNote: " + response);
                try {
                    // A body that is not JSON, or has no outField, throws here and ends in the
                    // failure toast below.
                    CalanBean bean = json.fromJson(response, CalanBean.class);
                    if (TextUtils.equals(bean.getOutField().getRETVAL(), "S")) {
                        setResult(99, new Intent().putExtra("plan", content));
                        finish();
                        return;
                    }
                } catch (Exception e) {
                    Log.e(TAG, "addMyNote: bad answer", e);
                }
                // Reached both when RETVAL is not S and when parsing threw.
                Toast.makeText(AddPlanActivity.this, "添加失败,请稍后再试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void failure(Request request) {
                Log.e(TAG, "addMyNote failed: " + request);
                // Called for network errors and also for answers that are not 2xx.
                Toast.makeText(AddPlanActivity.this, "网络异常，请稍后再试！", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
