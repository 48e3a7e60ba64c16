/*
 * Shows one patient's record as six labelled rows, pairing each label in typeList with the value
 * at the same index in numList. onCreate fills the labels, reads a PatientInfoBean from the
 * "patient_baseinfo" intent extra, and copies its first table row into numList. initView then
 * wires the title bar and attaches UserInfoAdapter, which reads both lists each time a row is
 * drawn. Any exception while reading is swallowed, and each value that is then missing shows 暂无信息.
 */
package com.easemob.chatuidemo.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chatuidemo.domain.PatientInfoBean;

import java.util.ArrayList;
import java.util.List;

import net.trasin.doctor.R;

/**
 * 用户档案
 */
public class UserDataActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "UserDataActivity";
    /**
     * Row labels in display order; its size of six sets the adapter's row count whether or not any
     * values were read.
     */
    private List<String> typeList;
    private TextView mTitle;
    private ImageView mTopback;
    private ListView mLvUserinfo;
    private PatientInfoBean mPatientInfoBean;
    /**
     * Values matched to typeList by index; stays null when no extra arrives, and may be shorter
     * than typeList if reading stops part way.
     */
    private List<String> numList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_userinfo);
        /******* 赋值类型，执行一次 ********/
        typeList = new ArrayList<>();
        // The order of these labels must match the order in which values are added to numList
        // below, because rows pair the two lists by index.
        typeList.add("性别");
        typeList.add("年龄");
        typeList.add("身高");
        typeList.add("体重");
        typeList.add("腰围");
        typeList.add("BMI");
        /******* 获取档案信息 ********/
        try {
            if (null != getIntent()) {
                // Without the extra the list is still shown, with numList null; the return skips
                // the initView call after the try, so the views are wired only once.
                if (null == getIntent().getSerializableExtra("patient_baseinfo")) {
                    initView();
                    return;
                }
                mPatientInfoBean = (PatientInfoBean) getIntent()
                        .getSerializableExtra("patient_baseinfo");

                numList = new ArrayList<>();
                // Only the first row of the first inner table is read; an empty list or a null
                // Result throws here, and the catch keeps whatever numList already holds.
                PatientInfoBean.ResultEntity.OutTableEntity outTableEntity = mPatientInfoBean
                        .getResult().getOutTable().get(0)
                        .get(0);
                // SEX "0" shows as 男 and "1" as 女. Any other value adds a null, which the row
                // shows as 暂无信息, so every later value stays against its label.
                if (outTableEntity.getSEX().equals("0")) {
                    numList.add("男");
                } else if (outTableEntity.getSEX().equals("1")) {
                    numList.add("女");
                } else {
                    numList.add(null);
                }
                numList.add(outTableEntity.getAGE());
                // HEIGHT, WEIGHT and WAISTLINE get unit suffixes appended as text, so a WEIGHT of
                // "85" shows as 85kg; AGE and BMI are shown as received.
                numList.add(outTableEntity.getHEIGHT() + "cm");
                numList.add(outTableEntity.getWEIGHT() + "kg");
                numList.add(outTableEntity.getWAISTLINE() + "cm");
                numList.add(outTableEntity.getBMI());

            }
        } catch (Exception e) {

        }
        initView();

    }

    /**
     * 初始化view
     */
    private void initView() {
        mTitle = (TextView) findViewById(R.id.titlebar_title);
        mTopback = (ImageView) findViewById(R.id.titlebar_back);
        mLvUserinfo = (ListView) findViewById(R.id.lv_userinfo);
        mTitle.setText("用户档案");
        mTopback.setVisibility(View.VISIBLE);
        mLvUserinfo.setAdapter(new UserInfoAdapter());
        mTopback.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titlebar_back:
                super.onBackPressed();
                break;
        }
    }

    /**
     * getItem returns null and getItemId returns 0, so rows are told apart only by position.
     */
    class UserInfoAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return typeList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView type = null;
            TextView num = null;
            if (convertView == null) {
                // A recycled row is reused as is, and only a fresh one is inflated; both TextViews
                // are looked up again on every call.
                convertView = View.inflate(getApplicationContext(),
                        R.layout.item_patient_baseinfo, null);
            }
            type = (TextView) convertView.findViewById(R.id.textView1);
            num = (TextView) convertView.findViewById(R.id.textView2);

            // A null numList, a missing index or a null entry throws before num is set; the label
            // is already set, so that row keeps its label and shows 暂无信息 as the value, e.g. a SEX
            // of "2" gives 性别 / 暂无信息.
            try {
                type.setText(typeList.get(position).trim());
                num.setText(numList.get(position).trim());
            } catch (Exception e) {
                num.setText("暂无信息");
            }
            return convertView;
        }
    }
}
