/*
 * Builds a two-week blood sugar table once, when the fragment is created, and hands that same view
 * back from onCreateView. initGui inflates the layout and fills the TableLayout with two blocks of
 * three rows by eight columns: a date header row, a fasting row and an after-meal row, with a
 * spacer row between the blocks. Readings come from the static arrays SugerUtlis.getDbBef() and
 * getDbAft(), indexed 0 to 13 from the oldest to the newest day. The string limits in SugerUtlis
 * are parsed on every comparison. Each nonzero reading outside its limits gets the highlight
 * background and adds to count, which ends up in the summary text under the table.
 */
package com.easemob.chatuidemo.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.easemob.chatuidemo.utils.SugerUtlis;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import net.trasin.doctor.R;

public class Data4MonthFgmActivity extends Fragment implements View.OnClickListener{
    private static final String TAG = "Data4MonthFgmActivity";

    /**
     * Receives both week blocks; rows are appended in order, so the first block (the older week)
     * appears above the second.
     */
    private TableLayout tb_day;
    private final int MP = LinearLayout.LayoutParams.MATCH_PARENT;
    private final int WC = LinearLayout.LayoutParams.WRAP_CONTENT;
    private TextView tv_count;
    /**
     * Number of out-of-range readings across both blocks; only initGui changes it.
     */
    private int count = 0;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Logs each after-meal reading and the four limit strings; the table does not depend on
        // this output.
        for (double cc:SugerUtlis.getDbAft()){
            Log.e(TAG,cc+"--");
        }
        Log.e(TAG,"*******"+SugerUtlis.BUPPERLIMIT);
        Log.e(TAG,SugerUtlis.BLOWERLIMIT);
        Log.e(TAG,SugerUtlis.AUPPERLIMIT);
        Log.e(TAG,SugerUtlis.ALOWERLIMIT);

        // initData is empty, so the table is built here, before onCreateView, which returns
        // mMainView and needs it to exist.
        initData();
        initGui();
    }

    private void initData() {
    }

    protected void initGui()
    {
        // Reset so that calling initGui again counts only the readings of the new table.
        count = 0;
        LayoutInflater inflater = getActivity().getLayoutInflater();
        // Inflated with no parent; onCreateView returns this same view each time the fragment's
        // view is created.
        mMainView = inflater.inflate(R.layout.activity_data4monthfgm, null, false);
        tb_day = (TableLayout) mMainView.findViewById(R.id.tb_day);
        tv_count = (TextView) mMainView.findViewById(R.id.textView1);

        // First week block: row 0 holds dates, row 1 fasting values and row 2 after-meal values;
        // column 0 is the row label and columns 1 to 7 are days.
        for(int i = 0 ; i < 3 ; i++)
        {
            TableRow tableRow = new TableRow(getActivity());
            for(int j = 0 ; j < 8 ; j++)
            {
                // The single & on booleans evaluates both sides but gives the same result as &&.
                if(j==0&i==0)
                {
                    ImageView iv = new ImageView(getActivity());
                    iv.setBackgroundResource(R.drawable.tab_shadow2);
                    iv.setImageResource(R.drawable.iv_icon_tab);
                    // Added with width WRAP_CONTENT and height MATCH_PARENT so the corner image
                    // fills the header row's height.
                    tableRow.addView(iv,WC,MP);
                }
                else if(j==0&i==1)
                {
                    TextView  tv = new TextView(getActivity());
                    tv.setTextSize(12);
                    tv.setBackgroundResource(R.drawable.tab_shadow);
                    tv.setText("空腹");
                    tv.setGravity(Gravity.CENTER);
                    tableRow.addView(tv);
                }
                else if(j==0&i==2)
                {
                    TextView  tv = new TextView(getActivity());
                    tv.setTextSize(12);
                    tv.setBackgroundResource(R.drawable.tab_shadow);
                    tv.setText("餐后");
                    tv.setGravity(Gravity.CENTER);
                    tableRow.addView(tv);
                }
                else if(i==0){
                    TextView  tv = new TextView(getActivity());
                    tv.setBackgroundResource(R.drawable.tab_shadow);
                    // 14 - j counts back 13 days for column 1 down to 7 days for column 7; with
                    // today as the 20th, the header runs from the 7th to the 13th.
                    Date date=getDateBefore(new Date(),14-j);
                    SimpleDateFormat formatter=new SimpleDateFormat("MM/dd");
                    String dateNowStr=formatter.format(date);
                    tv.setText(dateNowStr);
                    tv.setGravity(Gravity.CENTER);
                    tableRow.addView(tv);
                }
                else{
                    TextView  tv = new TextView(getActivity());
                    tv.setBackgroundResource(R.drawable.tab_shadow);
                    if(i==1){
                        // Column j shows element j - 1, so this block covers indices 0 to 6,
                        // matching the dates 13 to 7 days back.
                        tv.setText(String.valueOf(SugerUtlis.getDbBef()[j-1]));
                        // A reading is flagged when it is above the upper or below the lower
                        // fasting limit, and a value of 0 is never highlighted or counted; with
                        // limits 3.9 and 6.1, 7.2 is flagged while 5.0 and 0 are not.
                        // Double.parseDouble throws NumberFormatException if a limit string is not
                        // a number.
                        if((SugerUtlis.getDbBef()[j-1] > Double.parseDouble(SugerUtlis.BUPPERLIMIT) ||SugerUtlis.getDbBef()[j-1] < Double.parseDouble(SugerUtlis.BLOWERLIMIT))&&SugerUtlis.getDbBef()[j-1]!=0)
                        {
                            tv.setBackgroundResource(R.drawable.tab_shadow1);
                            count++;
                        }
                    }
                    else if(i==2){
                        tv.setText(String.valueOf(SugerUtlis.getDbAft()[j-1]));
                        // Same rule as the fasting row, checked against AUPPERLIMIT and
                        // ALOWERLIMIT.
                        if((SugerUtlis.getDbAft()[j-1] > Double.parseDouble(SugerUtlis.AUPPERLIMIT) ||SugerUtlis.getDbAft()[j-1] < Double.parseDouble(SugerUtlis.ALOWERLIMIT))&&SugerUtlis.getDbAft()[j-1]!=0)
                        {
                            tv.setBackgroundResource(R.drawable.tab_shadow1);
                            count++;
                        }
                    }
                    tv.setGravity(Gravity.CENTER);
                    tableRow.addView(tv);
                }
            }
            tb_day.addView(tableRow);
        }
        // Separates the two weeks; span 8 makes its single cell cover all eight columns.
        TableRow spacerRow = new TableRow(getActivity());
        TextView  spacer = new TextView(getActivity());
        // setHeight takes pixels, so the gap is 10 px whatever the screen density.
        spacer.setHeight(10);
        spacer.setWidth(MP);
        spacer.setBackgroundResource(R.drawable.tab_shadow);
        TableRow.LayoutParams lp = new TableRow.LayoutParams();
        lp.span = 8;
        spacerRow.addView(spacer,lp);
        tb_day.addView(spacerRow);
        // Second week block with the same layout; its corner cell shows only the shadow
        // background, without the icon image of the first block.
        for(int i = 0 ; i < 3 ; i++)
        {
            TableRow tableRow = new TableRow(getActivity());
            for(int j = 0 ; j < 8 ; j++)
            {
                if(j==0&i==0)
                {
                    ImageView iv = new ImageView(getActivity());
                    iv.setBackgroundResource(R.drawable.tab_shadow2);
                    tableRow.addView(iv,WC,MP);
                }
                else if(j==0&i==1)
                {
                    TextView  tv = new TextView(getActivity());
                    tv.setTextSize(12);
                    tv.setBackgroundResource(R.drawable.tab_shadow);
                    tv.setText("空腹");
                    tv.setGravity(Gravity.CENTER);
                    tableRow.addView(tv);
                }
                else if(j==0&i==2)
                {
                    TextView  tv = new TextView(getActivity());
                    tv.setTextSize(12);
                    tv.setBackgroundResource(R.drawable.tab_shadow);
                    tv.setText("餐后");
                    tv.setGravity(Gravity.CENTER);
                    tableRow.addView(tv);
                }
                else if(i==0){
                    TextView  tv = new TextView(getActivity());
                    tv.setBackgroundResource(R.drawable.tab_shadow);
                    // 7 - j runs from 6 days back for column 1 to today for column 7.
                    Date date=getDateBefore(new Date(),7-j);
                    SimpleDateFormat formatter=new SimpleDateFormat("MM/dd");
                    String dateNowStr=formatter.format(date);
                    tv.setText(dateNowStr);
                    tv.setGravity(Gravity.CENTER);
                    tableRow.addView(tv);
                }
                else{
                    TextView  tv = new TextView(getActivity());
                    tv.setBackgroundResource(R.drawable.tab_shadow);
                    if(i==1){
                        // j + 6 maps columns 1 to 7 to indices 7 to 13, so both arrays need at
                        // least 14 elements, or this throws ArrayIndexOutOfBoundsException.
                        tv.setText(String.valueOf(SugerUtlis.getDbBef()[j+6]));
                        if((SugerUtlis.getDbBef()[j+6] > Double.parseDouble(SugerUtlis.BUPPERLIMIT) ||SugerUtlis.getDbBef()[j+6] < Double.parseDouble(SugerUtlis.BLOWERLIMIT))&&SugerUtlis.getDbBef()[j+6]!=0)
                        {
                            tv.setBackgroundResource(R.drawable.tab_shadow1);
                            count++;
                        }
                    }
                    else if(i==2){
                        tv.setText(String.valueOf(SugerUtlis.getDbAft()[j+6]));
                        if((SugerUtlis.getDbAft()[j+6] > Double.parseDouble(SugerUtlis.AUPPERLIMIT) ||SugerUtlis.getDbAft()[j+6] < Double.parseDouble(SugerUtlis.ALOWERLIMIT))&&SugerUtlis.getDbAft()[j+6]!=0)
                        {
                            tv.setBackgroundResource(R.drawable.tab_shadow1);
                            count++;
                        }
                    }
                    tv.setGravity(Gravity.CENTER);
                    tableRow.addView(tv);
                }
            }
            tb_day.addView(tableRow);
        }
        // Set only after both blocks are built, since count is complete only then.
        tv_count.setText("这两周你出现的异常次数，为"+count+"次，继续注意身体。"+"坚持锻炼，控制好饮食。");
    }
    private View mMainView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // the view is built once in onCreate, so detach it from any previous parent
        ViewGroup p = (ViewGroup) mMainView.getParent();
        if (p != null) {
            // removeAllViewsInLayout removes all of the old parent's children without requesting a
            // layout pass; afterwards mMainView has no parent and can be attached again.
            p.removeAllViewsInLayout();
        }

        return mMainView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    /**
     * Subtracts day days through the DATE field; Calendar is lenient by default, so a result at or
     * below 0 rolls into the previous month: March 3 minus 5 gives February 26 in a non-leap year.
     * A negative day moves the date forward.
     */
    public static Date getDateBefore(Date d,int day){
        Calendar now =Calendar.getInstance();
        now.setTime(d);
        now.set(Calendar.DATE,now.get(Calendar.DATE)-day);
        return now.getTime();
    }
}
