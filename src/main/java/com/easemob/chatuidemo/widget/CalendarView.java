/*
 * Draws a calendar page itself and turns taps into a selected day. Each draw derives the page's
 * date from the shared shown date shifted by this view's offset, steps back to that week's Sunday,
 * and paints 7 or 42 day numbers styled for selection, today, other months and markers. A tap is
 * mapped back onto the same grid, selects that cell and reports it through the callback. Marker
 * dates live in one static list, and setting it redraws every view still alive.
 */
package com.easemob.chatuidemo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.easemob.chatuidemo.domain.CustomDate;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Sunday-first grid of 7 columns and 6 rows of height/6; the week style draws only the first row.
 * Every view of a set holds the same shown date and draws it moved by its page offset.
 */
public class CalendarView extends View {
    public static final int MONTH_STYLE = 0;
    public static final int WEEK_STYLE = 1;
    private static final int ROWS = 6;
    private static final int THEME_COLOR = 0xFF2C82C9;
    private static final int DOT_COLOR = 0xFFF5A623;
    /**
     * Weakly held set of every constructed view, so setCustomDates can reach them all without
     * keeping a discarded view alive.
     */
    private static final Set<CalendarView> LIVE_VIEWS =
            Collections.newSetFromMap(new WeakHashMap<CalendarView, Boolean>());
    /**
     * Dates drawn with a dot, shared by all views and matched with contains, so CustomDate
     * equality decides; null draws no dots.
     */
    private static ArrayList<CustomDate> customDates;

    /**
     * onMesureCellHeight comes from onSizeChanged, clickDate after a tap, changeDate from the
     * pager listener.
     */
    public interface CallBack {
        void onMesureCellHeight(int cellSpace);

        void clickDate(CustomDate date);

        void changeDate(CustomDate date);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final CallBack callBack;
    private final int touchSlop;
    private int style;
    private int offset;
    private CustomDate showDate = CustomDate.today();
    private CustomDate selectedDate = showDate;
    private float downX, downY;

    public CalendarView(Context context, int style, CallBack callBack) {
        super(context);
        this.style = style;
        this.callBack = callBack;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        paint.setTextAlign(Paint.Align.CENTER);
        LIVE_VIEWS.add(this);
    }

    /**
     * Keeps the list itself and uses postInvalidate, so the redraw request may come from any
     * thread.
     */
    public static void setCustomDates(ArrayList<CustomDate> dates) {
        customDates = dates;
        for (CalendarView view : LIVE_VIEWS) {
            view.postInvalidate();
        }
    }

    public CallBack getCallBack() {
        return callBack;
    }

    /** The date of the current page: the shown month, or a day of the shown week. */
    public CustomDate getShowDate() {
        return showDate;
    }

    /** Pages between this view and the current page of the pager. */
    public void setOffset(int offset) {
        this.offset = offset;
        invalidate();
    }

    public void setSelectedDate(CustomDate date) {
        selectedDate = date;
        invalidate();
    }

    /** Moves by months in month style, by weeks in week style. */
    public void moveBy(int step) {
        // shifted never changes showDate, so the result is stored here; in month style it lands on
        // the 1st of the target month.
        showDate = CustomDate.of(shifted(step));
        invalidate();
    }

    public void backToday() {
        showDate = CustomDate.today();
        invalidate();
    }

    /**
     * Entering week style picks the week: the selected day's if it is in the shown month, else
     * today's if that is, else the 1st's. Back in month style, showDate's month is shown.
     */
    public void switchStyle(int newStyle) {
        if (newStyle == style) {
            return;
        }
        if (newStyle == WEEK_STYLE) {
            CustomDate today = CustomDate.today();
            if (showDate.isSameMonth(selectedDate)) {
                showDate = selectedDate;
            } else if (showDate.isSameMonth(today)) {
                showDate = today;
            } else {
                showDate = new CustomDate(showDate.year, showDate.month, 1);
            }
        }
        style = newStyle;
        invalidate();
    }

    /**
     * Returns a new calendar step pages away. Setting the 1st before adding months stops the 31st
     * plus one month from being clamped into a short month. Week style moves 7 days per step.
     */
    private Calendar shifted(int step) {
        Calendar c = showDate.toCalendar();
        if (style == MONTH_STYLE) {
            c.set(Calendar.DAY_OF_MONTH, 1);
            c.add(Calendar.MONTH, step);
        } else {
            c.add(Calendar.DAY_OF_MONTH, 7 * step);
        }
        return c;
    }

    /**
     * Copies, then moves back to that week's Sunday: DAY_OF_WEEK runs 1 (Sunday) to 7, so a
     * Wednesday (4) moves by 1 − 4 = −3 days.
     */
    private Calendar firstCell(Calendar shown) {
        Calendar c = (Calendar) shown.clone();
        c.add(Calendar.DAY_OF_MONTH, Calendar.SUNDAY - c.get(Calendar.DAY_OF_WEEK));
        return c;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Reports only when the height first becomes nonzero, passing the integer h / 6, e.g. 600
        // gives 100, in week style too.
        if (h > 0 && oldh == 0 && callBack != null) {
            callBack.onMesureCellHeight(h / ROWS);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cellWidth = getWidth() / 7f;
        float cellHeight = getHeight() / (float) ROWS;
        float radius = Math.min(cellWidth, cellHeight) * 0.42f;
        paint.setTextSize(radius * 0.85f);
        Calendar shown = shifted(offset);
        int shownMonth = shown.get(Calendar.MONTH) + 1;
        Calendar c = firstCell(shown);
        CustomDate today = CustomDate.today();
        int cells = style == WEEK_STYLE ? 7 : 7 * ROWS;
        for (int i = 0; i < cells; i++, c.add(Calendar.DAY_OF_MONTH, 1)) {
            CustomDate date = CustomDate.of(c);
            float x = (i % 7 + 0.5f) * cellWidth;
            float y = (i / 7 + 0.5f) * cellHeight;
            // Colour priority: selected (white on a filled circle), then today, then days outside
            // the shown month in month style, then the rest.
            boolean selected = date.equals(selectedDate);
            if (selected) {
                paint.setColor(THEME_COLOR);
                canvas.drawCircle(x, y, radius, paint);
                paint.setColor(Color.WHITE);
            } else if (date.equals(today)) {
                paint.setColor(THEME_COLOR);
            } else if (style == MONTH_STYLE && date.month != shownMonth) {
                paint.setColor(Color.LTGRAY);
            } else {
                paint.setColor(Color.DKGRAY);
            }
            // ascent is negative and descent positive, so subtracting half their sum moves the
            // baseline to centre the digits on y.
            canvas.drawText(String.valueOf(date.day), x, y - (paint.ascent() + paint.descent()) / 2, paint);
            if (customDates != null && customDates.contains(date)) {
                paint.setColor(selected ? Color.WHITE : DOT_COLOR);
                canvas.drawCircle(x, y + radius * 0.65f, radius * 0.1f, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                if (getWidth() > 0 && getHeight() > 0 && Math.abs(event.getX() - downX) <= touchSlop
                        && Math.abs(event.getY() - downY) <= touchSlop) {
                    clickCell((int) (downX * 7 / getWidth()), (int) (downY * ROWS / getHeight()));
                }
                break;
            default:
                break;
        }
        return true;
    }

    private void clickCell(int column, int row) {
        // Drops positions outside the grid, such as column 7 from a press on the right edge, or
        // any row but 0 in week style.
        if (column < 0 || column > 6 || row < 0 || row >= (style == WEEK_STYLE ? 1 : ROWS)) {
            return;
        }
        // Rebuilds the grid onDraw uses, so the cell tapped is the day drawn there.
        Calendar c = firstCell(shifted(offset));
        c.add(Calendar.DAY_OF_MONTH, row * 7 + column);
        setSelectedDate(CustomDate.of(c));
        if (callBack != null) {
            callBack.clickDate(selectedDate);
        }
    }
}
