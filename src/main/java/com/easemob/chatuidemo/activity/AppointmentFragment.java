/*
 * Shows an appointment calendar: a ViewPager of calendar pages sits above a sliding drawer, and
 * tapping a day posts that date plus the saved account to a remote endpoint. The JSON reply is
 * parsed with Gson into an AppointmentBean. Its counts fill two labels, and its booked dates are
 * accumulated into mAppoint and pushed to CalendarView so those days can be marked. Its table rows
 * feed the inner AppointAdapter list. initView must run before any click or calendar callback,
 * because every view field used by those handlers is assigned there.
 */
package com.easemob.chatuidemo.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.SlidingDrawer;
import android.widget.TextView;

import com.easemob.chatuidemo.adapter.CustomViewPagerAdapter;
import com.easemob.chatuidemo.domain.AppointmentBean;
import com.easemob.chatuidemo.domain.CalendarViewBuilder;
import com.easemob.chatuidemo.domain.CustomDate;
import com.easemob.chatuidemo.domain.RequestUrlBean;
import com.easemob.chatuidemo.http.HttpUtils;
import com.easemob.chatuidemo.http.RequestCallBack;
import com.easemob.chatuidemo.utils.SPUtils;
import com.easemob.chatuidemo.utils.StringUtils;
import com.easemob.chatuidemo.widget.CalendarView;
import com.easemob.chatuidemo.widget.CalendarViewPagerLisenter;
import com.easemob.chatuidemo.widget.CircleTextView;
import com.google.gson.Gson;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.trasin.doctor.R;

/**
 * Serves as its own click listener and as the CalendarView.CallBack, so the calendar pages report
 * day taps, page changes and cell height back to this fragment.
 */
public class AppointmentFragment extends Fragment implements
        View.OnClickListener, CalendarView.CallBack {

    // 两个textview
    private TextView monthCalendarView, weekCalendarView;
    private ViewPager viewPager;
    private TextView showMonthView, showYearView, showWeekView;
    /**
     * Calendar pages created once in initView and shared with the pager adapter, while builder
     * keeps control of them for style switches and month moves.
     */
    private CalendarView[] views;
    private CalendarViewBuilder builder = new CalendarViewBuilder();

    private TextView topTitle;
    private View mAppointView;
    private TextView tv_appoint_today;
    private TextView tv_plan_right;
    private View mContentPager;
    private SlidingDrawer mSlidingDrawer;
    private CircleTextView mNowCircleView;
    private CircleTextView mAddCircleView;
    private TextView mPlanToday;
    private ListView mContentText;
    private TextView mCalanEmpty;
    private TextView tv_appoint_toast;
    /**
     * Rows shown by AppointAdapter; it starts empty so the list has zero rows before the first
     * reply, and each successful reply replaces the reference.
     */
    private List<AppointmentBean.OutTableEntity> mAppointList;

    private RequestUrlBean mRequestBena;
    private ProgressDialog pd;
    private Boolean progressShow;
    private AppointmentBean mAppointmentBean;
    /**
     * Recreated on every request and reused by the reply callback to parse the response.
     */
    private Gson json;
    private String mUrl;
    private TextView tv_appoint_lastmonth;
    private TextView tv_appoint_nextmonth;
    private AppointAdapter mAppointAdapter;
    /**
     * Bundle key under which the last tapped date is passed to AddPlanActivity.
     */
    public static final String MAIN_ACTIVITY_CLICK_DATE="main_click_date";


    private static final String TAG="AppointmentFragment";
    private Map<String,String> mPlan=new LinkedHashMap<>();
    private ArrayList<String> mPlanTime=new ArrayList<String>();
    private ArrayList<String> mPlanContent=new ArrayList<String>();
    private List<AppointmentBean.OutFieldEntity.BookListEntity> mAppointDays=new ArrayList<>();
    /**
     * Distinct booked dates gathered from every reply; entries are added here but never removed,
     * and duplicates are filtered through List.contains, which relies on CustomDate.equals.
     */
    private ArrayList<CustomDate> mAppoint;
    /**
     * Last tapped day; it stays null until clickDate first runs and is then forwarded unchanged to
     * AddPlanActivity.
     */
    private CustomDate mClickDate;


    /**
     * Set true in initView and cleared when a request finishes, on both the success and the
     * failure path.
     */
    private boolean isFirst = false;

    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
        // Inflated without attaching to the container; the root is kept because initView finds
        // every child view through it.
        mAppointView = inflater.inflate(R.layout.fragment_appointment, container, false);

        return mAppointView;

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // All later callbacks depend on the fields assigned in initView, so it runs once the
        // hosting activity exists.
        initView();
    }

    /**
     * 初始化视图
     */
    private void initView() {
        isFirst = true;
        topTitle = (TextView) mAppointView.findViewById(R.id.titlebar_title);
        viewPager = (ViewPager) mAppointView.findViewById(R.id.viewpager);
        tv_appoint_today = (TextView) mAppointView.findViewById(R.id.tv_appoint_today);
        // Builds five calendar pages that use this fragment as their callback; setViewPager below
        // needs this array, so this line must come first.
        views = builder.createMassCalendarViews(this.getActivity(), 5, this);
        tv_plan_right = (TextView) mAppointView.findViewById(R.id.tv_plan_right);
        mContentPager = mAppointView.findViewById(R.id.contentPager);
        mSlidingDrawer = (SlidingDrawer) mAppointView.findViewById(R.id.sildingDrawer);
        mNowCircleView = (CircleTextView) mAppointView.findViewById(R.id.now_circle_view);
        mAddCircleView = (CircleTextView) mAppointView.findViewById(R.id.add_circle_view);
        mPlanToday = (TextView) mAppointView.findViewById(R.id.tv_plan_today);
        mContentText = (ListView) mAppointView.findViewById(R.id.contentText);
        mCalanEmpty = (TextView) mAppointView.findViewById(R.id.tv_calan_empty);
        tv_appoint_toast = (TextView) mAppointView.findViewById(R.id.tv_appoint_toast);
        tv_appoint_lastmonth = (TextView) mAppointView.findViewById(R.id.tv_appoint_lastmonth);
        tv_appoint_nextmonth = (TextView) mAppointView.findViewById(R.id.tv_appoint_nextmonth);
        tv_appoint_lastmonth.setOnClickListener(this);
        tv_appoint_nextmonth.setOnClickListener(this);

        topTitle.setText("预约");
        mNowCircleView.setOnClickListener(this);
        mAddCircleView.setOnClickListener(this);
        mAppointList = new ArrayList<>();
        // Needs both views and viewPager to be set already; setOnDrawListener likewise needs
        // mSlidingDrawer.
        setViewPager();
        setOnDrawListener();
        // Created last, but requests start only from clickDate after a user tap, so the success
        // callback always finds the list ready.
        mAppoint=new ArrayList<>();



    }
    /**
     * Opens a progress dialog, serialises a RequestUrlBean (function name plus ordered input
     * fields) into a single "param" form field, and posts it. The callback then updates the
     * labels, the list and the calendar marks.
     */
    private void getDataFromNet(String date) {
        progressShow = true;
        pd = new ProgressDialog(getActivity());
        // Touches outside cannot close the dialog, but a back press can cancel it, and that resets
        // progressShow.
        pd.setCanceledOnTouchOutside(false);
        pd.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                progressShow = false;
            }
        });
        pd.setMessage("正在获取数据");
        pd.show();
        this.mUrl = "http://mobile-api.example/MobileApi";
        String mFunName = "dRegUserList";
        // LinkedHashMap keeps ACCOUNT, DATE and DEVICE in insertion order when Gson writes them
        // out.
        LinkedHashMap<String,String> inField=new LinkedHashMap<>();
        // The account comes from shared preferences, so it must be saved there before a day is
        // tapped.
        inField.put("ACCOUNT", SPUtils.getString(getActivity(),"account"));
        inField.put("DATE",date);
        inField.put("DEVICE","0");


        mRequestBena = new RequestUrlBean(mFunName, inField, null, null, null);
        json = new Gson();
        String jsonstr = json.toJson(mRequestBena);
        LinkedHashMap<String,String> map = new LinkedHashMap<String,  String>();
        map.put("param", jsonstr);

        HttpUtils.post(mUrl, map, new RequestCallBack() {
            @Override
            public void failure(Request request) {
                // Failure only closes the dialog and logs, leaving the labels, the list and the
                // marks from the previous day untouched.
                isFirst = false;
                if (pd.isShowing() && pd != null) {
                    pd.dismiss();
                }
                Log.e(TAG, request.toString());

            }

            @Override
            public void success(String response) {
                isFirst = false;
                if (pd.isShowing() && pd != null) {
                    pd.dismiss();
                }
                Log.e(TAG, response);
                try {
                    mAppointmentBean = json.fromJson(response, AppointmentBean.class);
                    // A status value of "E" clears the list and sets both counts to zero, but it
                    // leaves the calendar marks and mAppointList as they were.
                    if (mAppointmentBean.getOutField().getRETVAL().equals("E")){
                        tv_appoint_toast.setVisibility(View.VISIBLE);
                        tv_appoint_toast.setText("今日暂无预约");
                        mContentText.setAdapter(null);
                        tv_plan_right.setText("已预约数：0");
                        mPlanToday.setText("可预约数：0");
                    }else {
                        // Defaults for when the out field is missing; values that
                        // StringUtils.isEmpty reports as empty are also shown as 0.
                        String beforAppoint="0";
                        String afterAppoint="0";
                        if (mAppointmentBean.getOutField()!=null){
                            beforAppoint = mAppointmentBean.getOutField().getREGNUM();
                            afterAppoint= mAppointmentBean.getOutField().getREGAVAILABLE();
                        }
                        tv_plan_right.setText("已预约数："+(StringUtils.isEmpty(beforAppoint)?"0":beforAppoint));
                        mPlanToday.setText("可预约数："+(StringUtils.isEmpty(afterAppoint)?"0":afterAppoint));
                        int mDaySum=mAppointmentBean.getOutField().getBookList().size();
                        Log.e(TAG, mDaySum + "****");
                        for (int i=0;i<mDaySum;i++) {
                            Log.e(TAG,mAppointmentBean.getOutField().getBookList().get(i).getBookNumber()+"****");
                            // Each book date is split on "-" into year, month and day, so a value
                            // like yyyy-MM-dd gives three ints. A part that is not a number throws
                            // into the catch below, which only closes the dialog, so any labels
                            // already set stay in place.
                            String[] dates=mAppointmentBean.getOutField().getBookList().get(i).getBookDate().split("-");
                            int year=Integer.parseInt(dates[0]);
                            int month=Integer.parseInt(dates[1]);
                            int day=Integer.parseInt(dates[2]);
                            CustomDate mDate=new CustomDate(year, month, day);
                            if (!mAppoint.contains(mDate)) {
                                mAppoint.add(mDate);
                            }
                        }
                        // The adapter created below reads this field on every call, so it shows
                        // whatever table the latest reply held.
                        mAppointList = mAppointmentBean.getOutTable();
                        if (mAppointList.size()==0){
                            tv_appoint_toast.setVisibility(View.VISIBLE);
                            tv_appoint_toast.setText("今日暂无预约");
                        }else {
                            tv_appoint_toast.setVisibility(View.GONE);
                            tv_appoint_toast.setText("今日预约"+mAppointList.size()+"人");
                        }
                        Log.e(TAG, mAppoint.size() + "***");
                        mAppointAdapter=new AppointAdapter();
                        mContentText.setAdapter(mAppointAdapter);
                        // Static setter, so the accumulated marks are shared by every CalendarView
                        // page at once.
                        CalendarView.setCustomDates(mAppoint);
                        // The handler ignores the message code; any message just redraws the pager
                        // so the new marks appear.
                        handler.sendEmptyMessage(153);
                    }


                } catch (Exception e) {
                    // Reached on a parse or data error; the dialog is closed here as well, because
                    // the earlier dismiss may not have run.
                    if (pd.isShowing() && pd != null) {
                        pd.dismiss();
                    }
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Every message triggers the same action, which redraws the calendar pager.
     */
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            viewPager.invalidate();
        }
    } ;

    /**
     * 点击事件处理
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.month_calendar_button:
                swtichBackgroundForButton(true);
                builder.swtichCalendarViewsStyle(CalendarView.MONTH_STYLE);
                mSlidingDrawer.close();
                break;
            case R.id.week_calendar_button:
                swtichBackgroundForButton(false);
                mSlidingDrawer.open();
                break;
            case R.id.now_circle_view:
                // The builder moves the calendar pages back to the current date.
                builder.backTodayCalendarViews();
                break;
            case R.id.add_circle_view:
                Intent i=new Intent(getActivity(),AddPlanActivity.class);
                Bundle mBundle=new Bundle();
                // Sends null when no day has been tapped yet; the date object is passed as a
                // Serializable extra.
                mBundle.putSerializable(MAIN_ACTIVITY_CLICK_DATE,mClickDate);
                i.putExtras(mBundle);
                Log.e(TAG,"选择日期："+mClickDate);
                // Request code 99 identifies this launch for any result handling.
                startActivityForResult(i,99);
                break;
            case R.id.tv_appoint_lastmonth:
                // Month navigation is delegated to the builder, which owns the page dates.
                builder.lastMonth();
                break;
            case R.id.tv_appoint_nextmonth:
                builder.nextMonth();
                break;
            default:
                break;
        }
    }

    /**
     * 设置月/周按钮背景
     *
     */
    private void swtichBackgroundForButton(boolean isMonth) {
        // The selected side gets the pressed drawable and the other side is set to transparent, so
        // only one button looks active.
        if (isMonth) {
            monthCalendarView.setBackgroundResource(R.drawable.press_left_text_bg);
            weekCalendarView.setBackgroundColor(Color.TRANSPARENT);
        } else {
            weekCalendarView.setBackgroundResource(R.drawable.press_right_text_bg);
            monthCalendarView.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    /**
     * ViewPager 动态设置,将上下个监听和切换事件交给CalendarViewPagerLisenter
     */
    private void setViewPager() {
        CustomViewPagerAdapter<CalendarView> viewPagerAdapter = new CustomViewPagerAdapter<CalendarView>(views);
        viewPager.setAdapter(viewPagerAdapter);
        // Starts the pager at the fixed page index 498.
        viewPager.setCurrentItem(498);
        // Page-change events go to CalendarViewPagerLisenter, which is given the same adapter.
        viewPager.setOnPageChangeListener(new CalendarViewPagerLisenter(viewPagerAdapter));
    }

    /**
     * 抽屉打开与滑动时切换日历样式
     */
    private void setOnDrawListener() {
        mSlidingDrawer.setOnDrawerOpenListener(new SlidingDrawer.OnDrawerOpenListener() {
            @Override
            public void onDrawerOpened() {
                // Opening the drawer compresses the calendar pages to week style.
                builder.swtichCalendarViewsStyle(CalendarView.WEEK_STYLE);
            }
        });
        mSlidingDrawer.setOnDrawerScrollListener(new SlidingDrawer.OnDrawerScrollListener() {
            @Override
            public void onScrollStarted() {
                // Any drag start switches back to month style, so the full month shows while the
                // drawer moves.
                builder.swtichCalendarViewsStyle(CalendarView.MONTH_STYLE);
            }

            @Override
            public void onScrollEnded() {
            }
        });
    }

    /**
     * 根据单元格高度设置抽屉高度
     */
    @Override
    public void onMesureCellHeight(int cellSpace) {
        // The drawer height is the content area minus one cell; for example, a 600 px content
        // pager with 80 px cells gives a 520 px drawer.
        mSlidingDrawer.getLayoutParams().height = mContentPager.getHeight() - cellSpace;
    }

    /**
     * 日期天被点击回调,监听触摸事件的回调
     */
    @Override
    public void clickDate(CustomDate date) {
        mClickDate=date;
        // Builds year-month-day with no zero padding, so month 3 and day 7 become "-3-7" at the
        // end, and that string is sent as the DATE field.
        String clickData=date.year+"-"+date.month+"-"+date.day;
        getDataFromNet(clickData);

    }

    /**
     * 日历早移动回调
     */
    @Override
    public void changeDate(CustomDate date) {
        // Called when the calendar moves, so the header shows the newly shown year and month.
        setShowDateViewText(date.year, date.month);
    }

    /**
     * 显示当前年月
     *
     * @param year
     * @param month
     */
    public void setShowDateViewText(int year, int month) {
        tv_appoint_today.setText(year + "年" + month + "月");
        // postInvalidate queues the redraw through the view's message queue, so calling it from
        // off the UI thread is allowed.
        viewPager.postInvalidate();
    }
    /**
     * Holds the four row text views in the row's tag, so recycled rows skip findViewById.
     */
    class ViewHolder{
        public TextView name;
        public TextView sex;
        public TextView age;
        public TextView num;
    }

    /**
     * Reads the outer mAppointList on each call instead of keeping its own copy, so replacing that
     * field changes what the rows show.
     */
    class AppointAdapter extends BaseAdapter{


        @Override
        public int getCount() {
            // A null table from the server gives zero rows instead of throwing.
            return mAppointList!=null?mAppointList.size():0;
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
            ViewHolder viewHolder;
            // A row is inflated only when the ListView has no recycled view to reuse.
            if (convertView==null){
                viewHolder=new ViewHolder();
                convertView=View.inflate(getActivity(), R.layout.item_appoint_people, null);
                viewHolder.name=(TextView)convertView.findViewById(R.id.tv_appoint_name);
                viewHolder.sex=(TextView)convertView.findViewById(R.id.tv_appoint_sex);
                viewHolder.age=(TextView)convertView.findViewById(R.id.tv_appoint_age);
                viewHolder.num=(TextView)convertView.findViewById(R.id.tv_appoint_num);
                convertView.setTag(viewHolder);
            }else {
                viewHolder=(ViewHolder)convertView.getTag();
            }
            viewHolder.name.setText(mAppointList.get(position).getNAME());
            viewHolder.sex.setText(mAppointList.get(position).getSEX());
            viewHolder.age.setText(mAppointList.get(position).getAGE());
            // The num field shows the PHONE value from the row data.
            viewHolder.num.setText(mAppointList.get(position).getPHONE());

            return convertView;
        }
    }
}
