/*
 * Checks the screen that draws fasting and after-meal readings for 14 days as two line charts and
 * a table, where out-of-limit cells get a flagged background and a sentence reports how many there
 * are. The first test goes through the patient page, waits until its background load has filled
 * the static arrays in SugerUtlis, and then builds the screen from the intent that page started.
 * The second test writes the arrays and limits itself, checks the flag boundaries and checks that
 * each row uses its own limits. That state is static and shared, so tearDown resets it after each
 * test.
 */
package com.easemob.chatuidemo.activity;

import static com.easemob.chatuidemo.TestSupport.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TextView;

import com.easemob.chatuidemo.TestSupport;
import com.easemob.chatuidemo.utils.SugerUtlis;

import net.trasin.doctor.R;

import org.achartengine.GraphicalView;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class SugerActivityTest {
    // patient 00000003 in the seed, index 13 = today, 0.0 = no reading that day
    private static final double[] FASTING = {5.2, 6.5, 0, 5.8, 6.0, 0, 5.5, 4.0, 0, 5.1, 7.2, 5.9, 5.6, 6.8};
    private static final double[] AFTER_MEAL = {7.7, 0, 7.3, 10.1, 0, 6.6, 7.0, 0, 7.5, 9.2, 0, 6.9, 7.1, 8.4};

    /**
     * Restores fasting 4.4-6.1, after-meal 4.4-7.8 and zero-filled arrays; without this reset,
     * limits or readings set by one test would leak into whichever test runs next.
     */
    @After
    public void tearDown() {
        SugerUtlis.BUPPERLIMIT = "6.1";
        SugerUtlis.BLOWERLIMIT = "4.4";
        SugerUtlis.AUPPERLIMIT = "7.8";
        SugerUtlis.ALOWERLIMIT = "4.4";
        SugerUtlis.setDbBef(new double[14]);
        SugerUtlis.setDbAft(new double[14]);
    }

    /**
     * Passes only the account extra, so the second test expects the screen to show whatever
     * SugerUtlis already holds.
     */
    private static SugerActivity openCurves(String account) {
        return Robolectric.buildActivity(SugerActivity.class,
                new Intent().putExtra("patient_account", account)).setup().get();
    }

    /**
     * Pulls the first series out of the chart view's private dataset field by reflection and
     * asserts that each point's x equals its index, so y[i] is the reading for day i; in the first
     * test that yields all 14 values, with the zeros still plotted.
     */
    private static double[] curve(SugerActivity activity, int chart) {
        View view = ((ViewGroup) activity.findViewById(chart)).getChildAt(0);
        XYSeries series = ((XYMultipleSeriesDataset) ReflectionHelpers.getField(view, "dataset")).getSeriesAt(0);
        double[] y = new double[series.getItemCount()];
        for (int i = 0; i < y.length; i++) {
            assertEquals(i, series.getX(i), 0);
            y[i] = series.getY(i);
        }
        return y;
    }

    /** Cells 1-7 of a table row, each "text" or "text!" when flagged as outside the limits. */
    private static String row(SugerActivity activity, int index) {
        // Row indexes used by the tests: 0 and 4 are the date rows of the older and newer week,
        // and 1-2 and 5-6 hold their fasting and after-meal values.
        ViewGroup row = (ViewGroup) ((TableLayout) activity.findViewById(R.id.tb_day)).getChildAt(index);
        StringBuilder sb = new StringBuilder();
        for (int j = 1; j < 8; j++) {
            TextView cell = (TextView) row.getChildAt(j);
            sb.append(cell.getText());
            // A cell counts as flagged only when its background was created from tab_shadow1; the
            // "!" marker lets one string comparison check both the text and the flag.
            sb.append(shadowOf(cell.getBackground()).getCreatedFromResId() == R.drawable.tab_shadow1 ? "! " : " ");
        }
        return sb.toString().trim();
    }

    /**
     * Builds the expected row text from seven readings starting at from, where 'x' in flags marks
     * an expected flag; values(FASTING, 0, ".x.....") gives "5.2 6.5! 0.0 5.8 6.0 0.0 5.5".
     */
    private static String values(double[] readings, int from, String flags) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 7; i++) {
            sb.append(readings[from + i]).append(flags.charAt(i) == 'x' ? "! " : " ");
        }
        return sb.toString().trim();
    }

    /**
     * Gives seven consecutive days in MM/dd form, starting fromDaysAgo days back: dates(13) covers
     * 13 to 7 days ago (array indexes 0-6), and dates(6) covers 6 days ago to today.
     */
    private static String dates(int fromDaysAgo) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 7; i++) {
            Calendar c = Calendar.getInstance();
            c.add(Calendar.DATE, i - fromDaysAgo);
            sb.append(new SimpleDateFormat("MM/dd").format(c.getTime())).append(' ');
        }
        return sb.toString().trim();
    }

    /**
     * Expected summary text with the flagged-cell count n spliced in; the test compares it against
     * the whole text view.
     */
    private static String count(int n) {
        return "这两周你出现的异常次数，为" + n + "次，继续注意身体。坚持锻炼，控制好饮食。";
    }

    @Test
    public void curvesAndTableShowTheReadingsThePatientPageFetched() throws Exception {
        TestSupport.signIn("00000001", "1", "张明");
        final PatientInfoActivity info = Robolectric.buildActivity(PatientInfoActivity.class,
                new Intent().putExtra("userId", "patient_00000003")).setup().get();
        // The patient page loads the readings in the background; waiting for a non-zero value in
        // today's slot of both arrays keeps the next screen from opening on empty arrays.
        await(new Callable<Boolean>() {
            public Boolean call() {
                return SugerUtlis.getDbBef()[13] != 0 && SugerUtlis.getDbAft()[13] != 0;
            }
        });
        info.findViewById(R.id.patient_data_curve).performClick();
        Intent next = shadowOf(info).getNextStartedActivity();
        assertEquals(SugerActivity.class.getName(), next.getComponent().getClassName());
        SugerActivity suger = Robolectric.buildActivity(SugerActivity.class, next).setup().get();

        assertArrayEquals(FASTING, curve(suger, R.id.chart1), 0);
        assertArrayEquals(AFTER_MEAL, curve(suger, R.id.chart2), 0);
        // fasting limits 4.4-6.1, after-meal 4.4-7.8 (the patient's own)
        assertEquals(dates(13), row(suger, 0));
        // Against 4.4-6.1, only 6.5 is out in days 0-6 (0.0 counts as no reading); in days 7-13,
        // 4.0, 7.2 and 6.8 are out.
        assertEquals(values(FASTING, 0, ".x....."), row(suger, 1));
        // Against 4.4-7.8, 10.1 is the only after-meal value out in the older week; in the newer
        // week, 9.2 and 8.4 are out.
        assertEquals(values(AFTER_MEAL, 0, "...x..."), row(suger, 2));
        assertEquals(dates(6), row(suger, 4));
        assertEquals(values(FASTING, 7, "x..x..x"), row(suger, 5));
        assertEquals(values(AFTER_MEAL, 7, "..x...x"), row(suger, 6));
        // 1 + 3 fasting flags and 1 + 2 after-meal flags give the count of 7.
        assertEquals(count(7), ((TextView) suger.findViewById(R.id.textView1)).getText().toString());
    }

    @Test
    public void countSkipsZerosAndValuesOnTheLimitsAndUsesEachRowsOwnLimits() {
        // The two rows get different limits, so a value can be inside one row's range and outside
        // the other's.
        SugerUtlis.BUPPERLIMIT = "7.0";
        SugerUtlis.BLOWERLIMIT = "4.0";
        SugerUtlis.AUPPERLIMIT = "9.0";
        SugerUtlis.ALOWERLIMIT = "3.5";
        // on a limit, above, below, no reading, outside only the other row's limits, inside
        double[] fasting = {7.0, 4.0, 7.1, 3.9, 0, 8.0, 5.0, 0, 3.8, 6.0, 0, 0, 0, 7.5};
        double[] afterMeal = {9.0, 3.5, 8.0, 3.8, 0, 9.1, 3.4, 0, 8.0, 0, 0, 0, 0, 9.5};
        SugerUtlis.setDbBef(fasting);
        SugerUtlis.setDbAft(afterMeal);
        SugerActivity suger = openCurves("patient_00000004");
        // Fasting limits 4.0-7.0: 7.0 and 4.0 sit exactly on the limits and stay unflagged, 7.1,
        // 3.9 and 8.0 are flagged, and 0 is skipped.
        assertEquals(values(fasting, 0, "..xx.x."), row(suger, 1));
        // After-meal limits 3.5-9.0: 8.0 and 3.8 would be out under the fasting limits but are not
        // flagged here; only 9.1 and 3.4 are.
        assertEquals(values(afterMeal, 0, ".....xx"), row(suger, 2));
        assertEquals(values(fasting, 7, ".x....x"), row(suger, 5));
        assertEquals(values(afterMeal, 7, "......x"), row(suger, 6));
        // 3 + 2 + 2 + 1 flags make 8; values on a limit and zeros add nothing to the count.
        assertEquals(count(8), ((TextView) suger.findViewById(R.id.textView1)).getText().toString());
    }
}
