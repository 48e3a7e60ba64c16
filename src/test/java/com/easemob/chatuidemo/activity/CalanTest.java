package com.easemob.chatuidemo.activity;

import static com.easemob.chatuidemo.TestSupport.await;
import static com.easemob.chatuidemo.TestSupport.awaitText;
import static com.easemob.chatuidemo.TestSupport.awaitToast;
import static com.easemob.chatuidemo.activity.AppointmentFragmentTest.day;
import static com.easemob.chatuidemo.activity.AppointmentFragmentTest.tapDay;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chatuidemo.TestSupport;
import com.easemob.chatuidemo.domain.CustomDate;

import net.trasin.doctor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class CalanTest {
    private Calan calan;
    private TextView summary;
    private ListView list;

    /**
     * Signs in before the activity is built, so the screen's first fetch is for this doctor.
     */
    private void open(String account, String id, String name) {
        TestSupport.signIn(account, id, name);
        calan = Robolectric.buildActivity(Calan.class).setup().get();
        summary = (TextView) calan.findViewById(R.id.tv_plan_today);
        list = (ListView) calan.findViewById(R.id.contentText);
    }

    /** The notes shown, as "date content;" each. */
    private String notes() {
        StringBuilder sb = new StringBuilder();
        // The adapter may still be null before the first answer, which reads as no notes.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            sb.append(((TextView) row.findViewById(R.id.item_plan_time)).getText()).append(' ')
                    .append(((TextView) row.findViewById(R.id.item_plan_content)).getText()).append(';');
        }
        return sb.toString();
    }

    private void awaitNotes(final String text) throws Exception {
        await(new Callable<Boolean>() {
            public Boolean call() {
                return text.equals(notes());
            }
        });
    }

    /**
     * The empty state: the summary is awaited since it changes once the answer arrives, then the
     * empty label must show and the list be gone.
     */
    private void assertEmpty() throws Exception {
        awaitText(summary, "暂无日程安排");
        assertEquals(View.VISIBLE, calan.findViewById(R.id.tv_calan_empty).getVisibility());
        assertEquals(View.GONE, list.getVisibility());
    }

    @Test
    public void showsTheNotesOfTheTappedDay() throws Exception {
        open("00000001", "1", "张明");
        // Row dates must read as CustomDate's string form of the day.
        awaitNotes(CustomDate.of(day(0)) + " 上午查房;");
        assertEquals("共有1个行程安排", summary.getText().toString());
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, calan.findViewById(R.id.tv_calan_empty).getVisibility());
        View root = calan.getWindow().getDecorView();
        tapDay(root, day(0), day(3));
        awaitNotes(CustomDate.of(day(3)) + " 科室会议;");
        assertEquals("共有1个行程安排", summary.getText().toString());
        // Day 1 has no notes for this doctor.
        tapDay(root, day(0), day(1));
        assertEmpty();
        View back = calan.findViewById(R.id.titlebar_back);
        assertEquals(View.VISIBLE, back.getVisibility());
        assertEquals("我的日程", ((TextView) calan.findViewById(R.id.titlebar_title)).getText().toString());
        back.performClick();
        assertTrue(calan.isFinishing());
    }

    @Test
    public void firstNoteOfAnEmptyDayIsAddedThenSwipedAway() throws Exception {
        open("00000002", "2", "李华");
        assertEmpty();
        // With no day tapped, + hands on today's date.
        calan.findViewById(R.id.add_circle_view).performClick();
        Intent request = shadowOf(calan).getNextStartedActivity();
        assertEquals(AddPlanActivity.class.getName(), request.getComponent().getClassName());
        assertEquals(CustomDate.of(day(0)), request.getSerializableExtra("main_click_date"));

        // Built from the very intent Calan started, so it gets the date extra.
        final AddPlanActivity add = Robolectric.buildActivity(AddPlanActivity.class, request).setup().get();
        EditText content = (EditText) add.findViewById(R.id.et_plan_content);
        // Whitespace only counts as empty: a toast appears and the screen stays open.
        content.setText("  ");
        add.findViewById(R.id.titlebar_right_tv).performClick();
        awaitToast("内容不能为空！");
        assertFalse(add.isFinishing());
        content.setText("复诊随访");
        add.findViewById(R.id.titlebar_right_tv).performClick();
        await(new Callable<Boolean>() {
            public Boolean call() {
                return add.isFinishing();
            }
        });
        // 99 is the result code the screen sets after saving; receiveResult delivers it to Calan
        // as onActivityResult would.
        assertEquals(99, shadowOf(add).getResultCode());
        shadowOf(calan).receiveResult(request, 99, shadowOf(add).getResultIntent());
        // Kept so the replacement of the adapter by the refetch can be seen below.
        final ListAdapter added = list.getAdapter();
        awaitNotes(CustomDate.of(day(0)) + " 复诊随访;");
        assertEquals("共有1个行程安排", summary.getText().toString());
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, calan.findViewById(R.id.tv_calan_empty).getVisibility());
        // the day is fetched again, which gives the new note the id that the delete needs
        await(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter() != added;
            }
        });
        awaitNotes(CustomDate.of(day(0)) + " 复诊随访;");

        // open the drawer so the list is laid out, swipe the row left and press its menu button
        calan.findViewById(R.id.week_calendar_button).performClick();
        // Waits for exactly one row with a height, since the swipe needs a measured row.
        await(new Callable<Boolean>() {
            public Boolean call() {
                return list.getChildCount() == 1 && list.getChildAt(0).getHeight() > 0;
            }
        });
        ViewGroup row = (ViewGroup) list.getChildAt(0);
        // Press mid-row at 80% of the width, then move 100 and 200 pixels left with rising event
        // times.
        float y = row.getTop() + row.getHeight() / 2f, x = list.getWidth() * 0.8f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x - 100, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, x - 200, y, 0));
        // The row's second child is its swipe menu, visible after the swipe; its first button
        // removes the note, leaving the day empty.
        View menu = row.getChildAt(1);
        assertEquals(View.VISIBLE, menu.getVisibility());
        ((ViewGroup) menu).getChildAt(0).performClick();
        assertEmpty();
    }
}
