/*
 * Profile tab that loads the doctor's details from the server and shows their name and avatar. A
 * request starts in onCreateView and again in every onResume, so the data refreshes each time the
 * tab comes back. onActivityCreated binds the views, shows the stored user name until the reply
 * arrives, and sets empty placeholder details. The clickable rows open the doctor info and weekly
 * schedule screens, which receive the current details as a Serializable extra, as well as a
 * calendar screen and the settings screen.
 */
package com.easemob.chatuidemo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.chatuidemo.domain.DoctorInfoBean;
import com.easemob.chatuidemo.domain.RequestUrlBean;
import com.easemob.chatuidemo.http.HttpUtils;
import com.easemob.chatuidemo.http.RequestCallBack;
import com.easemob.chatuidemo.utils.SPUtils;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import net.trasin.doctor.R;

/**
 * 个人中心
 */
public class UserCenterFragment extends Fragment implements View.OnClickListener {
    private ImageView helper_doctor_icon;
    private TextView helper_doctor_name;
    private RelativeLayout helper_item_one;
    private RelativeLayout helper_item_two;
    private RelativeLayout helper_item_three;
    private TextView topTitle;
    private ImageView topTitleRight;
    private DoctorInfoBean mDoctorInfo;
    private RequestUrlBean mRequestBena;
    private Gson json;
    private String mUrl;
    public static final String TAG = "UserCenterFragment";
    /**
     * Current doctor details: starts as an empty entity and is replaced by the first row of the
     * first output table after each successful load.
     */
    private DoctorInfoBean.ResultEntity.OutTableEntity mDoctorDetails;
    private List<DoctorInfoBean.ResultEntity.OutTableEntity.TIMESEntity> mTimes;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Sends a load each time the view is created; onResume sends another.
        getDataFromNet();
        return inflater.inflate(R.layout.fragment_usercenter, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        helper_doctor_icon = (ImageView) getView().findViewById(R.id.helper_doctor_icon);
        helper_doctor_name = (TextView) getView().findViewById(R.id.helper_doctor_name);
        helper_item_one = (RelativeLayout) getView().findViewById(R.id.helper_item_one);
        helper_item_two = (RelativeLayout) getView().findViewById(R.id.helper_item_two);
        helper_item_three = (RelativeLayout) getView().findViewById(R.id.helper_item_three);
        topTitleRight = (ImageView) getView().findViewById(R.id.titlebar_right);
        topTitle = (TextView) getView().findViewById(R.id.titlebar_title);
        topTitle.setText("我的");

        topTitleRight.setVisibility(View.VISIBLE);
        topTitleRight.setOnClickListener(this);

        helper_item_one.setOnClickListener(this);
        helper_item_two.setOnClickListener(this);
        helper_item_three.setOnClickListener(this);


        // The cached user name shows until a successful reply replaces it with USERNAME.
        helper_doctor_name.setText(SPUtils.getString(getActivity(), "username"));

        // Empty placeholders, so a row clicked before any reply passes an empty entity instead of
        // null.
        mDoctorDetails = new DoctorInfoBean.ResultEntity.OutTableEntity();
        mTimes = new ArrayList<DoctorInfoBean.ResultEntity.OutTableEntity.TIMESEntity>();
    }

    /**
     * Builds a getDoctorDetail request from the stored account and doctor id, serializes it with
     * Gson and posts it as the form value param. The failure callback only logs.
     */
    private void getDataFromNet() {
        mUrl = "http://mobile-api.example/MobileApi";
        String mFunName = "getDoctorDetail";

        LinkedHashMap<String, String> inField = new LinkedHashMap<>();
        inField.put("ACCOUNT", SPUtils.getString(getActivity(), "account"));
        inField.put("DOCTORID", SPUtils.getString(getActivity(), "doctor_id"));
        inField.put("DEVICE", "0");
        mRequestBena = new RequestUrlBean(mFunName, inField, null, null, null);

        json = new Gson();
        String jsonstr = json.toJson(mRequestBena);

        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("param", jsonstr);


        HttpUtils.post(mUrl, map, new RequestCallBack() {

            @Override
            public void failure(Request request) {
                Log.e(TAG, request.toString());
            }

            @Override
            public void success(String response) {
                Log.e(TAG, response);
                try {
                    mDoctorInfo = json.fromJson(response, DoctorInfoBean.class);
                    // Only E takes the error toast; any other RETVAL, null included, goes to the
                    // details branch. A missing or empty table there throws into the empty catch,
                    // and the screen does not change.
                    if (TextUtils.equals(mDoctorInfo.getResult().getOutField().getRETVAL(), "E")) {
                        Toast.makeText(getActivity(), "数据异常", Toast.LENGTH_SHORT).show();
                    } else {
                        // The output table is a list of lists; get(0).get(0) takes the first row
                        // of the first table.
                        mDoctorDetails = mDoctorInfo.getResult().getOutTable().get(0).get(0);

                        // 显示医生姓名和头像
                        helper_doctor_name.setText(mDoctorDetails.getUSERNAME());
                        // ImageLoader loads the PIC address asynchronously and sets the result on
                        // the avatar view.
                        ImageLoader.getInstance().displayImage(mDoctorDetails.getPIC(), helper_doctor_icon);
                    }

                } catch (Exception e) {

                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        getDataFromNet();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.helper_item_one:
                Intent intent = new Intent(getActivity(), DoctorInfoAtivity.class);
                Bundle bundle = new Bundle();
                // The receiving screen must read the extra under this exact key, spelling
                // included.
                bundle.putSerializable("doctor_detial", mDoctorDetails);
                intent.putExtras(bundle);
                startActivity(intent);
                break;

            case R.id.helper_item_two:
                Intent intent2 = new Intent(getActivity(), Doctor_Week.class);
                Bundle bundle2 = new Bundle();
                bundle2.putSerializable("doctor_detial", mDoctorDetails);
                intent2.putExtras(bundle2);
                startActivity(intent2);
                break;

            case R.id.helper_item_three:

                startActivity(new Intent(getActivity(), Calan.class));

                break;


            // The title bar right icon opens the settings screen.
            case R.id.titlebar_right:
                startActivity(new Intent(getActivity(), SettingActivity.class));
                break;
            default:
                break;
        }
    }

}
