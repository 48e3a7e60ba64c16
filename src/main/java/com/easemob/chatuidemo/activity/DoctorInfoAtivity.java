/*
 * Shows a doctor's profile passed in by the caller. onCreate inflates the personal information
 * layout, binds its views in initView, then reads a serializable
 * DoctorInfoBean.ResultEntity.OutTableEntity from the intent extra "doctor_detial". It copies that
 * entity's picture, name, hospital, title, experience and skills into the views. The title bar
 * back button leaves through onBackPressed.
 */
package com.easemob.chatuidemo.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easemob.chatuidemo.domain.DoctorInfoBean;
import com.nostra13.universalimageloader.core.ImageLoader;

import net.trasin.doctor.R;

public class DoctorInfoAtivity extends BaseActivity implements View.OnClickListener{
    private TextView topTitle;
    private ImageView titleBack;
    private RelativeLayout personalinformationHeadRl;
    private ImageView personalinformationHeadimg;
    private LinearLayout personalinformationNameLl;
    private TextView personalinformationName;
    private TextView personalinformationNameTv;
    private RelativeLayout rlPersonalName;
    private TextView personalinformationSex;
    private RelativeLayout rlPersonalSex;
    private TextView personalinformation_hospital_tv;
    private TextView personalinformationHospital;
    private TextView personalinformationOffice;
    private TextView personalinformationOfficeTv;
    private TextView personalinformationPost;
    private TextView personalinformationPostTv;
    private TextView personalinformationGenius;
    private TextView tvPersonalin;
    private TextView personalinformationMe;
    private TextView tv_personalin_my;
    private TextView tv_personalin;

    /**
     * Must run after setContentView, because findViewById searches the content view; only some of
     * the bound views are filled later.
     */
    private void initView() {
        this.topTitle = (TextView)this.findViewById(R.id.titlebar_title);
        this.titleBack = (ImageView)this.findViewById(R.id.titlebar_back);
        this.personalinformationHeadRl = (RelativeLayout) this.findViewById(R.id.personalinformation_head_rl);
        this.personalinformationHeadimg = (ImageView) this.findViewById(R.id.personalinformation_headimg);
        this.personalinformationNameLl = (LinearLayout) this.findViewById(R.id.personalinformation_name_ll);
        this.rlPersonalName = (RelativeLayout) this.findViewById(R.id.rl_personal_name);
        this.personalinformationName = (TextView) this.findViewById(R.id.personalinformation_name);
        this.personalinformationNameTv = (TextView) this.findViewById(R.id.personalinformation_name_tv);
        this.rlPersonalSex = (RelativeLayout) this.findViewById(R.id.rl_personal_sex);
        this.personalinformationSex = (TextView) this.findViewById(R.id.personalinformation_sex);
        this.personalinformation_hospital_tv = (TextView) this.findViewById(R.id.personalinformation_hospital_tv);
        this.personalinformationHospital = (TextView) this.findViewById(R.id.personalinformation_hospital);
        this.personalinformationOffice = (TextView) this.findViewById(R.id.personalinformation_office);
        this.personalinformationOfficeTv = (TextView) this.findViewById(R.id.personalinformation_office_tv);
        this.personalinformationPost = (TextView) this.findViewById(R.id.personalinformation_post);
        this.personalinformationPostTv = (TextView) this.findViewById(R.id.personalinformation_post_tv);
        this.personalinformationGenius = (TextView) this.findViewById(R.id.personalinformation_genius);
        this.tvPersonalin = (TextView) this.findViewById(R.id.tv_personalin);
        this.personalinformationMe = (TextView) this.findViewById(R.id.personalinformation_me);
        this.tv_personalin_my = (TextView) this.findViewById(R.id.tv_personalin_my);
        // tvPersonalin and tv_personalin look up the same id, so both refer to one view.
        this.tv_personalin = (TextView) this.findViewById(R.id.tv_personalin);
    }

    /**
     * Set from the intent in onCreate; stays null if the extra is missing.
     */
    private DoctorInfoBean.ResultEntity.OutTableEntity mDoctorDetails;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_personalinformation);
        initView();
        this.topTitle.setText("个人信息");
        this.titleBack.setVisibility(View.VISIBLE);
        // The activity handles clicks itself; onClick acts only on the back button id.
        this.titleBack.setOnClickListener(this);
        // Any exception here, such as the NullPointerException from a missing extra, is caught and
        // printed, so the screen still opens with the layout's default texts.
        try{
            mDoctorDetails = (DoctorInfoBean.ResultEntity.OutTableEntity) getIntent().getSerializableExtra("doctor_detial");
            // ImageLoader fetches the picture asynchronously into the head image; the text fields
            // below are set without waiting for it.
            ImageLoader.getInstance().displayImage(mDoctorDetails.getPIC(),personalinformationHeadimg);
            // Only the name, hospital, title, experience and skill views are filled; the sex and
            // office views keep their layout text.
            personalinformationNameTv.setText(mDoctorDetails.getUSERNAME());//姓名
            personalinformation_hospital_tv.setText( mDoctorDetails.getHOSPITAL());// 医院
            personalinformationPostTv.setText(mDoctorDetails.getJOB());//职称
            tv_personalin_my.setText(mDoctorDetails.getEXPERIENCE());// 个人经验
            tv_personalin.setText(mDoctorDetails.getSKILLED());//擅长

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titlebar_back:
                // Closes the screen the same way as the system back key.
                super.onBackPressed();
                break;
        }
    }
}
