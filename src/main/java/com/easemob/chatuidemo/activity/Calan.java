/*
 * Shows a swipeable month/week calendar with a drawer listing the notes saved for the tapped day,
 * and lets the user add or delete notes. CalendarViewBuilder creates and drives the calendar
 * pages; their CallBack methods report measured cell height, tapped dates and month changes back
 * here. A tapped date is kept in mClickDate and drives every request: getDateForNet posts
 * getMyNote for it and fills the parallel lists shown by PlanAdapter, and a swipe delete posts
 * delMyNote and then reloads that date. The add button opens AddPlanActivity with the same date,
 * and its result triggers another reload.
 */
package com.easemob.chatuidemo.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SlidingDrawer;
import android.widget.TextView;
import android.widget.Toast;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.easemob.chatuidemo.adapter.CustomViewPagerAdapter;
import com.easemob.chatuidemo.domain.CalanBean;
import com.easemob.chatuidemo.domain.CalendarViewBuilder;
import com.easemob.chatuidemo.domain.CustomDate;
import com.easemob.chatuidemo.domain.RequestUrlBean;
import com.easemob.chatuidemo.http.HttpUtils;
import com.easemob.chatuidemo.http.RequestCallBack;
import com.easemob.chatuidemo.utils.DesytiUtils;
import com.easemob.chatuidemo.utils.SPUtils;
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
 * 日历
 *
 */
public class Calan extends Activity implements View.OnClickListener, CalendarView.CallBack {
    private String TAG = Calan.class.getSimpleName();
    /**
     * Bundle key under which the tapped CustomDate is handed to AddPlanActivity.
     */
    public static final String MAIN_ACTIVITY_CLICK_DATE = "main_click_date";

    //图形化类组件
    private TextView tv_calan_lastmonth;
    private TextView tv_calan_today;
    private TextView tv_calan_nextmonth;

    private TextView showMonthView;
    private TextView showYearView;
    private TextView showWeekView;
    /**
     * Five pages from builder.createMassCalendarViews, shared by the ViewPager adapter and
     * switched between month and week style by builder.
     */
    private CalendarView[] views;
    private TextView monthCalendarView;
    private TextView weekCalendarView;

    private SlidingDrawer mSlidingDrawer;
    private ImageView titlebar_back;
    private ViewPager viewPager;


    private View mContentPager;

    private CircleTextView mNowCircleView;
    private CircleTextView mAddCircleView;

    /**
     * 抽屉
     */
    private TextView mPlanToday;
    private SwipeMenuListView mContentText;
    private TextView mCalanEmpty;

    private CalendarViewBuilder builder = new CalendarViewBuilder();
    /**
     * Set only by clickDate; getDateForNet reads its fields directly, so a fetch needs a date to
     * have been tapped first.
     */
    private CustomDate mClickDate;

    private Map<String,String> mPlan = new LinkedHashMap<>();
    /**
     * mPlanTime and mPlanContent are parallel: index i of each belongs to the same row, and
     * PlanAdapter reads both by position.
     */
    private ArrayList<String> mPlanTime = new ArrayList<>();
    private ArrayList<String> mPlanContent = new ArrayList<>();
    private PlanAdapter mPlanAdapter;
    private CalanBean mCalanBena;
    /**
     * Replaced by each successful fetch, so list positions line up with server entries and
     * removeTxt can look up a note ID by row position.
     */
    private List<CalanBean.OutTableEntity> mMyCalan;
    private String mUrl;
    private RequestUrlBean mRequestBena;

    private Gson json;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Passes null to CalendarView's static setter before findViewbyId builds the calendar
        // pages.
        CalendarView.setCustomDates(null);
        setContentView(R.layout.activity_calan);
       // Must follow setContentView, since it looks up the views; it also creates the calendar
       // pages and wires the pager and drawer.
       findViewbyId();

        // Empty until the first successful fetch replaces it.
        mMyCalan = new ArrayList<>();

        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // Builds the single swipe action, a red delete button 80dp wide (converted to
                // pixels); being the only item, it arrives as index 0 in the click listener.
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        Calan.this);
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9,
                        0x3F, 0x25)));
                int width = DesytiUtils.dip2px(Calan.this, 80);

                deleteItem.setWidth(width);
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9,
                        0x3F, 0x25)));
                deleteItem.setIcon(R.drawable.mm_title_remove);
                menu.addMenuItem(deleteItem);
            }
        };

        mContentText.setMenuCreator(creator);

        // Rows reveal the delete button when swiped to the left.
        mContentText.setSwipeDirection(SwipeMenuListView.DIRECTION_LEFT);

        mContentText.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {

            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                switch (index) {
                    case 0:
                        Log.e("TAG", "删除记事本");
                        removeTxt(position);
                        break;
                }
                // Returning false lets the swipe list close the open menu after the click.
                return false;
            }
        });
    }

    /**
     * Deletes the note shown at the given row: the ID from mMyCalan at that position plus DEVICE
     * "0" go into a delMyNote RequestUrlBean. Success reloads the current date through clickDate.
     */
    private void removeTxt(int position) {
        mUrl= "http://notes-api.example/MobileApi";
        String mFunName = "delMyNote";
        LinkedHashMap<String, String> inField = new LinkedHashMap<String, String>();
        try {
            inField.put("ID", mMyCalan.get(position).getId());
            inField.put("DEVICE", "0");
            mRequestBena = new RequestUrlBean(mFunName, inField, null, null, null);
            json = new Gson();

        } catch (Exception e) {

        }
        try {
            // The whole request travels as one form field, "param", holding the Gson JSON of the
            // RequestUrlBean.
            String jsonstr = json.toJson(mRequestBena);
            LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
            map.put("param", jsonstr);
            HttpUtils.post(mUrl, map, new RequestCallBack() {
                @Override
                public void failure(Request request) {
                    Log.e(TAG, request.toString());
                }

                @Override
                public void success(String response) {
                    Log.e(TAG,response);
                    // Re-runs the fetch for the same date so the list and mMyCalan drop the
                    // deleted entry.
                    clickDate(mClickDate);
                }
            });

        } catch (Exception e) {

        }
    }

    /**
     * Fetches the notes for mClickDate and rebuilds the drawer list from the reply; failures
     * surface only as toasts.
     */
    private void getDateForNet() {
        mUrl= "http://notes-api.example/MobileApi";
        String mFunName="getMyNote";
        // Parts are joined with hyphens and no zero padding, so single-digit months and days stay
        // one digit.
        String date = mClickDate.year+"-"+mClickDate.month+"-"+mClickDate.day;
        final LinkedHashMap<String, String> inField = new LinkedHashMap<String, String>();
        // The account comes from SPUtils under the key "account".
        inField.put("ACCOUNT", SPUtils.getString(this,"account"));
        inField.put("DATE",date);
        inField.put("DEVICE","0");
        mRequestBena = new RequestUrlBean(mFunName, inField, null, null, null);
        // Kept in the field because the success callback reuses it to parse the reply.
        json = new Gson();

            String jsonstr = json.toJson(mRequestBena);
            LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
            map.put("param", jsonstr);
            HttpUtils.post(mUrl, map, new RequestCallBack() {
                @Override
                public void failure(Request request) {
                    Toast.makeText(Calan.this,"网络异常，请稍后再试！",Toast.LENGTH_SHORT).show();
                }

                @Override
                public void success(String response) {
                    Log.e(TAG, response);
                    try {
                            mCalanBena = json.fromJson(response, CalanBean.class);
                            // Only a RETVAL of "S" counts as success; any other value shows the
                            // failure toast and leaves the lists unchanged.
                            if (TextUtils.equals(mCalanBena.getOutField().getRETVAL(), "S")) {
                                // Both lists are cleared together before refilling to keep them
                                // parallel and free of the previous date's rows.
                                mPlanTime.clear();
                                mPlanContent.clear();
                                mMyCalan = mCalanBena.getOutTable();
                            for (int i = 0; i < mMyCalan.size(); i++) {
                                mPlanTime.add(mMyCalan.get(i).getDate());
                                mPlanContent.add(mMyCalan.get(i).getContent());
                            }

                            // Toggles between the empty label and the list; the header shows the
                            // count, e.g. three entries give "共有3个行程安排".
                            if (!mPlanTime.isEmpty()){
                                mCalanEmpty.setVisibility(View.GONE);
                                mContentText.setVisibility(View.VISIBLE);
                                mPlanAdapter = new PlanAdapter();
                                mContentText.setAdapter(mPlanAdapter);
                                mPlanToday.setText("共有" + mPlanTime.size() + "个行程安排");
                            }else {
                                mPlanToday.setText("暂无日程安排");
                                mCalanEmpty.setVisibility(View.VISIBLE);
                                mContentText.setVisibility(View.GONE);
                            }
                        } else {
                                Toast.makeText(Calan.this, "获取失败,请稍后再试", Toast.LENGTH_SHORT).show();
                            }
                    } catch (Exception e) {
                            Toast.makeText(Calan.this, "获取失败,请稍后再试", Toast.LENGTH_SHORT).show();
                    }
                }
            });

    }


    /**
     * 组件初始化
     */
    private void findViewbyId() {
        tv_calan_lastmonth = (TextView) findViewById(R.id.tv_calan_lastmonth);
        tv_calan_today = (TextView) findViewById(R.id.tv_calan_today);
        tv_calan_nextmonth = (TextView) findViewById(R.id.tv_calan_nextmonth);
        titlebar_back = (ImageView) findViewById(R.id.titlebar_back);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        showMonthView = (TextView) findViewById(R.id.show_month_view);
        showYearView = (TextView) findViewById(R.id.show_year_view);
        showWeekView = (TextView) findViewById(R.id.show_week_view);
        // The activity is passed both as the Context and as the CalendarView.CallBack that
        // receives cell height, date taps and month changes.
        views = builder.createMassCalendarViews(this, 5, this);
        monthCalendarView = (TextView) findViewById(R.id.month_calendar_button);
        weekCalendarView = (TextView) findViewById(R.id.week_calendar_button);

        mContentPager = findViewById(R.id.contentPager);
        mSlidingDrawer = (SlidingDrawer) findViewById(R.id.sildingDrawer);
        mNowCircleView = (CircleTextView) findViewById(R.id.now_circle_view);
        mAddCircleView = (CircleTextView) findViewById(R.id.add_circle_view);

        //抽屉的组件初始化
        mPlanToday = (TextView) findViewById(R.id.tv_plan_today);
        mContentText = (SwipeMenuListView) findViewById(R.id.contentText);

        mCalanEmpty = (TextView) findViewById(R.id.tv_calan_empty);

        monthCalendarView.setOnClickListener(this);
        weekCalendarView.setOnClickListener(this);
        mNowCircleView.setOnClickListener(this);
        mAddCircleView.setOnClickListener(this);
        tv_calan_nextmonth.setOnClickListener(this);
        tv_calan_lastmonth.setOnClickListener(this);
        titlebar_back.setOnClickListener(this);

        // Runs last, because both the pager adapter and the drawer listeners need the views found
        // above.
        setViewPager();
        setOnDrawListener();
    }

    private void setViewPager() {
        CustomViewPagerAdapter<CalendarView> viewPagerAdapter = new CustomViewPagerAdapter<>(views);
        viewPager.setAdapter(viewPagerAdapter);
        // Opens on adapter page 498; CalendarViewPagerLisenter, built on the same adapter, reacts
        // to later page changes.
        viewPager.setCurrentItem(498);
        viewPager.setOnPageChangeListener(new CalendarViewPagerLisenter(viewPagerAdapter));
    }

    private void setOnDrawListener() {
        // A fully opened drawer puts the pages in week style.
        mSlidingDrawer.setOnDrawerOpenListener(new SlidingDrawer.OnDrawerOpenListener() {
            @Override
            public void onDrawerOpened() {
                builder.swtichCalendarViewsStyle(CalendarView.WEEK_STYLE);
            }

        });

        mSlidingDrawer.setOnDrawerScrollListener(new SlidingDrawer.OnDrawerScrollListener() {
            @Override
            public void onScrollStarted() {
                // Any drag of the drawer, opening or closing, first switches back to month style;
                // an opening drag reaches week style again only through onDrawerOpened.
                builder.swtichCalendarViewsStyle(CalendarView.MONTH_STYLE);
            }

            @Override
            public void onScrollEnded() {
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /*
    * 设置顶部显示的年月
    * */
    public void setShowDateViewText(int year, int month) {
        // Header text is year, "年", month, "月" with no padding.
        tv_calan_today.setText(year + "年" + month + "月");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titlebar_back:
                super.onBackPressed();
                break;
            // Month button: highlights the left button, forces month style and closes the drawer.
            case R.id.month_calendar_button:
                swtichBackgroundForButton(true);
                builder.swtichCalendarViewsStyle(CalendarView.MONTH_STYLE);
                mSlidingDrawer.close();
                break;
            // Week button only opens the drawer; the switch to week style comes from
            // onDrawerOpened.
            case R.id.week_calendar_button:
                swtichBackgroundForButton(false);
                mSlidingDrawer.open();
                break;
            case R.id.tv_calan_lastmonth:
                builder.lastMonth();
                break;
            case R.id.tv_calan_nextmonth:
                builder.nextMonth();
                break;
            case R.id.now_circle_view:
                builder.backTodayCalendarViews();
                break;
            case R.id.add_circle_view:
                // Sends the tapped date to AddPlanActivity and waits for a result under request
                // code 99, sliding the new screen in from the right.
                Intent intent = new Intent(this,AddPlanActivity.class);
                Bundle mBundle = new Bundle();
                mBundle.putSerializable(MAIN_ACTIVITY_CLICK_DATE, mClickDate);
                intent.putExtras(mBundle);
                Log.e(TAG,"选择日期："+mClickDate);
                startActivityForResult(intent,99);
                overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left);
                break;
        }

    }

    /**
     * true highlights the month (left) button and clears the week one; false does the reverse.
     */
    private void swtichBackgroundForButton(boolean flag) {
        if (flag) {
            monthCalendarView.setBackgroundResource(R.drawable.press_left_text_bg);
            weekCalendarView.setBackgroundColor(Color.TRANSPARENT);
        } else {
            weekCalendarView.setBackgroundResource(R.drawable.press_right_text_bg);
            monthCalendarView.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    @Override
    public void onMesureCellHeight(int cellSpace) {
        // The drawer fills the pager area less one calendar cell; a 1000px pager and a 150px
        // cellSpace give an 850px drawer.
        mSlidingDrawer.getLayoutParams().height = mContentPager.getHeight() - cellSpace;
    }

    @Override
    public void clickDate(CustomDate date) {
        // Stores the date before fetching, because getDateForNet and later adds and deletes all
        // read mClickDate.
        mClickDate = date;
        getDateForNet();
    }

    @Override
    public void changeDate(CustomDate date) {
        // Called when the calendar shows another month, keeping the header in step.
        setShowDateViewText(date.year, date.month);
    }


    /**
     * Holds one row's two TextViews, stored as the row's tag so recycled rows skip findViewById.
     */
    class ViewHolder{
        public TextView time;
        public TextView content;
    }

    class PlanAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            Log.e(TAG,"calan:"+mPlanTime.size());
            // The row count comes from mPlanTime only, so mPlanContent must hold at least as many
            // entries.
            return mPlanTime != null ? mPlanTime.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            // Rows are built straight from the two lists, so no item object or stable ID is
            // provided.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
             ViewHolder viewHolder = null;
            // A row is inflated only when no recycled view is given; otherwise its cached holder
            // is reused.
            if (convertView == null){
               viewHolder = new ViewHolder();
                convertView = View.inflate(Calan.this,R.layout.item_plan,null);
                viewHolder.time = (TextView) convertView.findViewById(R.id.item_plan_time);
                viewHolder.content = (TextView) convertView.findViewById(R.id.item_plan_content);
                convertView.setTag(viewHolder);
            }else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            viewHolder.time.setText(mPlanTime.get(position));
            viewHolder.content.setText(mPlanContent.get(position));
            return convertView;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only when the result code is 99, reading the new note text from the "plan" extra.
        if (resultCode == 99) {
            String content = data.getStringExtra("plan");
            Log.e(TAG,"返回数据："+content);
            // Adds a local row showing mClickDate's toString as its time so the note appears at
            // once.
            mPlanTime.add(mClickDate.toString());
            mPlanContent.add(content);
            // Creates the adapter if no fetch has succeeded yet.
            if (mPlanAdapter == null) {
                mPlanAdapter = new PlanAdapter();
                mContentText.setAdapter(mPlanAdapter);
            }
            mCalanEmpty.setVisibility(View.GONE);
            mContentText.setVisibility(View.VISIBLE);
            mPlanAdapter.notifyDataSetChanged();
            mPlanToday.setText("共有" + mPlanTime.size() + "个行程安排");
            // Reloads from the server, which replaces the local row with the server's list for the
            // same date.
            getDateForNet();
        }

    }
}
