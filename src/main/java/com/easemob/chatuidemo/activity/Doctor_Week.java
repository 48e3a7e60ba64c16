/*
 * Lists a doctor's weekly consulting times. onCreate reads the doctor bean from the extra
 * "doctor_detial" and keeps its TIMES list in list_times. initView then attaches WeekPlanAdapter,
 * which draws one row per entry with the weekday, morning and afternoon texts.
 */
package com.easemob.chatuidemo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.chatuidemo.domain.DoctorInfoBean;

import java.util.ArrayList;
import java.util.List;

import net.trasin.doctor.R;

public class Doctor_Week extends BaseActivity implements View.OnClickListener{
    public static final String TAG="WeekVisitFragment";
    private TextView topTitle;
    private ImageView titleBack;
    private ListView mDoctorListView;
    private WeekPlanAdapter mWeekPlanAdapter;
    /**
     * Starts as an empty list and is replaced by the doctor's list, which may be null; the adapter
     * treats null as zero rows.
     */
    private List<DoctorInfoBean.ResultEntity.OutTableEntity.TIMESEntity> list_times = new ArrayList<DoctorInfoBean.ResultEntity.OutTableEntity.TIMESEntity>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visit_week);
        Intent intent =  getIntent();
        if(intent!=null) {
            // Uses the same extras key that DoctorInfoAtivity reads.
            DoctorInfoBean.ResultEntity.OutTableEntity mDoctorDetails = (DoctorInfoBean.ResultEntity.OutTableEntity) intent.getExtras().getSerializable("doctor_detial");
            list_times = mDoctorDetails.getTIMES();
        } else {
            Toast.makeText(this, "该医生暂未录入出诊信息", Toast.LENGTH_SHORT).show();
            // finish() does not end this method, so initView below still runs and shows an empty
            // list until the screen closes.
            finish();
        }
        initView();
    }

    private void initView() {
        titleBack = (ImageView)this.findViewById(R.id.titlebar_back);
        topTitle = (TextView)this.findViewById(R.id.titlebar_title);
        topTitle.setText("本周出诊");
        mDoctorListView = (ListView) this.findViewById(R.id.lv_doctor_week);
        titleBack.setVisibility(View.VISIBLE);
        titleBack.setOnClickListener(this);
        mWeekPlanAdapter = new WeekPlanAdapter();
        mDoctorListView.setAdapter(mWeekPlanAdapter);
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titlebar_back:
                super.onBackPressed();
                break;
        }
    }
    class WeekPlanAdapter extends BaseAdapter {
        /**
         * A null list counts as empty, so getView is never asked for a row.
         */
        public int getCount() {
            return list_times==null?0:list_times.size();
        }
        public Object getItem(int position) {
            return null;
        }
        public long getItemId(int position) {
            return 0;
        }
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // A row is inflated only when the list has no recycled view to pass back; the holder
            // stored in the tag avoids repeating findViewById on reuse.
            if (convertView==null){
                holder = new ViewHolder();
                convertView = View.inflate(parent.getContext(), R.layout.item_faqinfo2, null);
                holder.week = (TextView) convertView.findViewById(R.id.time_week);
                holder.am = (TextView) convertView.findViewById(R.id.time_am);
                holder.pm = (TextView) convertView.findViewById(R.id.time_pm);
                convertView.setTag(holder);
            }else{
                holder = (ViewHolder) convertView.getTag();
            }
            // Items are read straight from list_times by position instead of through getItem.
            DoctorInfoBean.ResultEntity.OutTableEntity.TIMESEntity consultTime = list_times.get(position);
            Log.e(TAG,consultTime.getWeek());
            holder.week.setText(consultTime.getWeek());
            holder.am.setText(consultTime.getAm());
            holder.pm.setText(consultTime.getPm());
            return convertView;
        }
        class ViewHolder{
            TextView week = null;
            TextView am = null;
            TextView pm = null;
        }
    }
}
