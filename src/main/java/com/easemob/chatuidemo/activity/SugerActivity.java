/*
 * Blood sugar curve screen for one patient. onCreate reads an optional patient account extra into
 * a public field, then builds a two-page ViewPager with a daily and a monthly data fragment. The
 * title bar back arrow is the only click handled.
 */
package com.easemob.chatuidemo.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.easemob.chatuidemo.adapter.PatientDataAdapter;
import com.easemob.chatuidemo.utils.StringUtils;

import java.util.ArrayList;

import net.trasin.doctor.R;

/**
 * 血糖曲线
 */
public class SugerActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mTopBack;
    private TextView mTitle;
    public String mPatientAccount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suger);
        // Every path through onCreate calls initView exactly once; mPatientAccount stays null when
        // the extra is missing or empty.
        if (getIntent() != null) {
            if (StringUtils.isEmpty(getIntent().getStringExtra("patient_account"))) {
                initView();
                return;
            }

            mPatientAccount = getIntent().getStringExtra("patient_account");
        }

        initView();
    }

    private void initView() {
        mTitle = (TextView) findViewById(R.id.titlebar_title);
        mTopBack = (ImageView) findViewById(R.id.titlebar_back);
        mTitle.setText("血糖曲线");

        mTopBack.setVisibility(View.VISIBLE);
        mTopBack.setOnClickListener(this);

        // Page order follows list order: the daily fragment is page 0 and the monthly one is page
        // 1.
        ArrayList<Fragment> fragments = new ArrayList<Fragment>();
        fragments.add(new Data4DayFgmActivity());
        fragments.add(new Data4MonthFgmActivity());
        ((ViewPager) findViewById(R.id.viewpager)).setAdapter(new PatientDataAdapter(getSupportFragmentManager(), fragments));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.titlebar_back:
                super.onBackPressed();
                break;
        }
    }


}
