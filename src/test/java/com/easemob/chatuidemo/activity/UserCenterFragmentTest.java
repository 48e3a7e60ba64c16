/*
 * Checks the 我的 tab of the main screen under Robolectric. Each test signs in, switches to the tab
 * and lets the main looper run, then waits for the doctor detail that arrives in the background.
 * The tests then check the tab's title, name and photo, which screen each entry and the title-bar
 * button start, what the doctor-info and weekly-schedule screens built from those intents show,
 * and the error path when the detail is refused.
 */
package com.easemob.chatuidemo.activity;

import static com.easemob.chatuidemo.TestSupport.awaitText;
import static com.easemob.chatuidemo.TestSupport.awaitToast;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chatuidemo.TestSupport;

import net.trasin.doctor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserCenterFragmentTest {
    /**
     * Set by openMine and read by click and text, so openMine has to run first in every test.
     */
    private MainActivity main;

    /** Opens tab 我的 of the main screen for doctor 00000001 (no name saved) and waits for the detail. */
    private void openMine(String doctorId) {
        // With the sign-in name left empty, a name that later shows on the tab can only have come
        // from the fetched detail.
        TestSupport.signIn("00000001", doctorId, "");
        main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(R.id.btn_mine).performClick();
        // Runs pending main-looper work so the tab switch and its fragment take effect before any
        // view is read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the intent this click started, or null if it started none; each call takes one entry
     * from the shadow's queue of started intents.
     */
    private Intent click(int id) {
        main.findViewById(id).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    /**
     * The View overload below is for list rows that are not attached to any activity window.
     */
    private static String text(android.app.Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void mineShowsTheDoctorAndOpensItsEntries() throws Exception {
        openMine("1");
        assertEquals("我的", text(main, R.id.titlebar_title));
        awaitText((TextView) main.findViewById(R.id.helper_doctor_name), "张明");
        TestSupport.awaitPhoto((ImageView) main.findViewById(R.id.helper_doctor_icon));
        assertEquals(DoctorInfoAtivity.class.getName(), click(R.id.helper_item_one).getComponent().getClassName());
        assertEquals(Doctor_Week.class.getName(), click(R.id.helper_item_two).getComponent().getClassName());
        assertEquals(Calan.class.getName(), click(R.id.helper_item_three).getComponent().getClassName());
        assertEquals(SettingActivity.class.getName(), click(R.id.titlebar_right).getComponent().getClassName());
    }

    @Test
    public void doctorInfoShowsTheDetailOfTheFragment() throws Exception {
        openMine("1");
        awaitText((TextView) main.findViewById(R.id.helper_doctor_name), "张明");
        // Builds the info screen from the exact intent the tab started, so the fields checked
        // below are whatever the tab passed along or the screen loads for it.
        DoctorInfoAtivity info = Robolectric.buildActivity(DoctorInfoAtivity.class, click(R.id.helper_item_one))
                .setup().get();
        assertEquals("个人信息", text(info, R.id.titlebar_title));
        assertEquals("张明", text(info, R.id.personalinformation_name_tv));
        assertEquals("市第一人民医院", text(info, R.id.personalinformation_hospital_tv));
        assertEquals("主任医师", text(info, R.id.personalinformation_post_tv));
        assertEquals("从事糖尿病临床工作二十年", text(info, R.id.tv_personalin_my));
        assertEquals("糖尿病及其并发症", text(info, R.id.tv_personalin));
    }

    @Test
    public void weekListsSevenDaysWithMorningAndAfternoon() throws Exception {
        openMine("1");
        awaitText((TextView) main.findViewById(R.id.helper_doctor_name), "张明");
        Doctor_Week week = Robolectric.buildActivity(Doctor_Week.class, click(R.id.helper_item_two)).setup().get();
        ListView list = (ListView) week.findViewById(R.id.lv_doctor_week);
        ListAdapter adapter = list.getAdapter();
        String[] days = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};
        String[] times = {"出诊/出诊", "出诊/停诊", "停诊/出诊", "出诊/出诊", "出诊/停诊", "停诊/停诊", "停诊/停诊"};
        // getView is called with a null convertView, so each row is built fresh and read without
        // laying out the list.
        assertEquals(7, adapter.getCount());
        for (int i = 0; i < 7; i++) {
            View row = adapter.getView(i, null, list);
            assertEquals(days[i], text(row, R.id.time_week));
            // Joins the morning and afternoon labels with "/" so that each day is checked in a
            // single assertion.
            assertEquals(times[i], text(row, R.id.time_am) + "/" + text(row, R.id.time_pm));
        }
    }

    @Test
    public void detailOfAnotherDoctorIdIsRefused() throws Exception {
        // Doctor id 2 is expected to be refused: the error toast appears and the name field is
        // left empty.
        openMine("2");
        awaitToast("数据异常");
        assertEquals("", text(main, R.id.helper_doctor_name));
    }
}
