package com.easemob.chatuidemo.activity;

import static com.easemob.chatuidemo.TestSupport.awaitText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chatuidemo.TestSupport;
import com.easemob.chatuidemo.adapter.CustomViewPagerAdapter;
import com.easemob.chatuidemo.domain.CustomDate;
import com.easemob.chatuidemo.utils.SPUtils;
import com.easemob.chatuidemo.widget.CalendarView;

import net.trasin.doctor.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppointmentFragmentTest {
    private MainActivity activity;
    private TextView booked, free, toast, month;
    private ListView list;

    @Before
    public void setUp() throws Exception {
        // Saved before the activity is built, so the page's first request uses this account.
        TestSupport.signIn("00000001", "1", "张明");
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        booked = (TextView) activity.findViewById(R.id.tv_plan_right);
        free = (TextView) activity.findViewById(R.id.tv_plan_today);
        toast = (TextView) activity.findViewById(R.id.tv_appoint_toast);
        month = (TextView) activity.findViewById(R.id.tv_appoint_today);
        list = (ListView) activity.findViewById(R.id.contentText);
    }

    /** Today plus days, as a calendar at midnight. */
    static Calendar day(int days) {
        Calendar c = CustomDate.today().toCalendar();
        c.add(Calendar.DATE, days);
        return c;
    }

    static String monthText(Calendar c) {
        // Calendar months start at 0, hence +1; the result is compared with the month label's
        // text.
        return c.get(Calendar.YEAR) + "年" + (c.get(Calendar.MONTH) + 1) + "月";
    }

    /** The calendar view of the pager's current page. */
    @SuppressWarnings("unchecked")
    static CalendarView shownCalendar(View root) {
        ViewPager pager = (ViewPager) root.findViewById(R.id.viewpager);
        CalendarView[] views = ((CustomViewPagerAdapter<CalendarView>) pager.getAdapter()).getAllItems();
        // Page p shows views[p % n], the view the pager listener gives offset 0.
        return views[pager.getCurrentItem() % views.length];
    }

    /** Taps the cell of date in the month-style grid of the month of shown. */
    static void tapDay(View root, Calendar shown, Calendar date) {
        // Repeats CalendarView's month grid: start at the 1st, step back to that week's Sunday,
        // then count cells up to date, which must lie within the next 42.
        Calendar c = (Calendar) shown.clone();
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.add(Calendar.DATE, Calendar.SUNDAY - c.get(Calendar.DAY_OF_WEEK));
        int cell = 0;
        while (!CustomDate.of(c).equals(CustomDate.of(date))) {
            c.add(Calendar.DATE, 1);
            cell++;
        }
        assertTrue(cell < 42);
        CalendarView view = shownCalendar(root);
        // CalendarView ignores taps while it has no size.
        assertTrue(view.getWidth() > 0 && view.getHeight() > 0);
        // Centre of the cell, the inverse of clickCell's mapping: cell 9 is column 2, row 1, so x
        // = 2.5 × width / 7 and y = 1.5 × height / 6.
        float x = (cell % 7 + 0.5f) * view.getWidth() / 7, y = (cell / 7 + 0.5f) * view.getHeight() / 6;
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        // Press and release at the same point, so the movement is zero and within touch slop.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
    }

    private String names() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // A fresh row per item (null convertView), so every item's data is read, even for rows
            // not on screen.
            View row = list.getAdapter().getView(i, null, list);
            sb.append(((TextView) row.findViewById(R.id.tv_appoint_name)).getText()).append(' ')
                    .append(((TextView) row.findViewById(R.id.tv_appoint_sex)).getText()).append(' ')
                    .append(((TextView) row.findViewById(R.id.tv_appoint_age)).getText()).append(' ')
                    .append(((TextView) row.findViewById(R.id.tv_appoint_num)).getText()).append(';');
        }
        return sb.toString();
    }

    @Test
    public void opensOnTodaysBookingsThenShowsTheTappedDay() throws Exception {
        awaitText(booked, "已预约数：2");
        // Booked and free add up to 20 on each day the server answers: 2 + 18, then 1 + 19, then 0
        // + 20.
        assertEquals("可预约数：18", free.getText().toString());
        assertEquals("今日预约2人", toast.getText().toString());
        // The label is hidden while there are bookings and shown for an empty day.
        assertEquals(View.GONE, toast.getVisibility());
        assertEquals("刘伟 男 56 13900000003;陈静 女 48 13900000004;", names());
        assertEquals(monthText(day(0)), month.getText().toString());
        // booked days of the shown month are handed to the calendar, days without bookings are not
        List<CustomDate> marked = ReflectionHelpers.getStaticField(CalendarView.class, "customDates");
        // Days 0 and ±2 have bookings; each is marked exactly when it falls in today's month, as
        // only the shown month's days are handed over.
        for (int offset : new int[] {0, 2, -2}) {
            boolean sameMonth = day(offset).get(Calendar.MONTH) == day(0).get(Calendar.MONTH);
            assertEquals("day " + offset, sameMonth, marked.contains(CustomDate.of(day(offset))));
        }
        assertTrue(!marked.contains(CustomDate.of(day(1))) && !marked.contains(CustomDate.of(day(-1))));

        tapDay(activity.getWindow().getDecorView(), day(0), day(2));
        awaitText(booked, "已预约数：1");
        assertEquals("可预约数：19", free.getText().toString());
        assertEquals("今日预约1人", toast.getText().toString());
        assertEquals("刘伟 男 56 13900000003;", names());

        tapDay(activity.getWindow().getDecorView(), day(0), day(1));
        awaitText(booked, "已预约数：0");
        assertEquals("可预约数：20", free.getText().toString());
        assertEquals("今日暂无预约", toast.getText().toString());
        assertEquals(View.VISIBLE, toast.getVisibility());
        assertEquals(0, list.getAdapter().getCount());
    }

    @Test
    public void aDayTheServerRefusesClearsTheBookingsShownBefore() throws Exception {
        awaitText(booked, "已预约数：2");
        // the server no longer knows the account and answers E
        SPUtils.setString(activity, "account", "00000099");
        tapDay(activity.getWindow().getDecorView(), day(0), day(2));
        awaitText(booked, "已预约数：0");
        assertEquals("可预约数：0", free.getText().toString());
        assertEquals("今日暂无预约", toast.getText().toString());
        assertEquals(View.VISIBLE, toast.getVisibility());
        assertEquals(0, list.getCount());
    }

    @Test
    public void arrowsPagingAndTodayChangeTheShownMonth() throws Exception {
        awaitText(booked, "已预约数：2");
        View root = activity.getWindow().getDecorView();
        activity.findViewById(R.id.tv_appoint_nextmonth).performClick();
        Calendar next = day(0);
        // Going via the 1st before adding a month keeps a late day from clamping into a short
        // month.
        next.set(Calendar.DAY_OF_MONTH, 1);
        next.add(Calendar.MONTH, 1);
        assertEquals(monthText(next), month.getText().toString());
        // a tap now picks a day of the next month: the + button hands it on
        Calendar fifteenth = (Calendar) next.clone();
        fifteenth.set(Calendar.DAY_OF_MONTH, 15);
        tapDay(root, next, fifteenth);
        // Runs work posted by the tap before pressing +.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.add_circle_view).performClick();
        Intent add = shadowOf(activity).getNextStartedActivity();
        assertEquals(AddPlanActivity.class.getName(), add.getComponent().getClassName());
        // The tapped day of the next month, not today, travels as the serializable extra.
        assertEquals(CustomDate.of(fifteenth), add.getSerializableExtra("main_click_date"));

        activity.findViewById(R.id.tv_appoint_lastmonth).performClick();
        activity.findViewById(R.id.tv_appoint_lastmonth).performClick();
        Calendar previous = (Calendar) next.clone();
        previous.add(Calendar.MONTH, -2);
        assertEquals(monthText(previous), month.getText().toString());
        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager);
        // Paging two pages on continues from where the arrows left the month, bringing the next
        // month back.
        pager.setCurrentItem(pager.getCurrentItem() + 2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(monthText(next), month.getText().toString());
        // The today button returns to the current month wherever the pager stands.
        activity.findViewById(R.id.now_circle_view).performClick();
        assertEquals(monthText(day(0)), month.getText().toString());
    }
}
