/*
 * Builds month-style CalendarViews that share one wrapping callback, and moves them together. The
 * wrapper passes the cell height on once, copies a clicked date into every view's selection, and
 * forwards date changes. Style switches, the return to today and month steps go to every view.
 * After each one, the first view's shown date is reported as the current date.
 */
package com.easemob.chatuidemo.domain;

import android.content.Context;

import com.easemob.chatuidemo.widget.CalendarView;

public class CalendarViewBuilder {
    private CalendarView[] calendarViews = new CalendarView[0];
    private CalendarView.CallBack callBack;

    /** All views open on today, which is then reported once through changeDate and clickDate. */
    public CalendarView[] createMassCalendarViews(Context context, int count, final CalendarView.CallBack callBack) {
        final CalendarView[] views = new CalendarView[count];
        CalendarView.CallBack shared = new CalendarView.CallBack() {
            // Several views measure, but the outer callback hears the height only from the first.
            private boolean measured;

            @Override
            public void onMesureCellHeight(int cellSpace) {
                if (!measured) {
                    measured = true;
                    callBack.onMesureCellHeight(cellSpace);
                }
            }

            @Override
            public void clickDate(CustomDate date) {
                for (CalendarView view : views) {
                    view.setSelectedDate(date);
                }
                callBack.clickDate(date);
            }

            @Override
            public void changeDate(CustomDate date) {
                callBack.changeDate(date);
            }
        };
        for (int i = 0; i < count; i++) {
            views[i] = new CalendarView(context, CalendarView.MONTH_STYLE, shared);
        }
        // Kept for the later bulk calls. Before the first build the array is empty, so those calls
        // do nothing.
        this.calendarViews = views;
        this.callBack = callBack;
        CustomDate today = CustomDate.today();
        callBack.changeDate(today);
        callBack.clickDate(today);
        return views;
    }

    public void swtichCalendarViewsStyle(int style) {
        for (CalendarView view : calendarViews) {
            view.switchStyle(style);
        }
        reportShowDate();
    }

    public void backTodayCalendarViews() {
        for (CalendarView view : calendarViews) {
            view.backToday();
        }
        reportShowDate();
    }

    public void lastMonth() {
        moveBy(-1);
    }

    public void nextMonth() {
        moveBy(1);
    }

    private void moveBy(int step) {
        for (CalendarView view : calendarViews) {
            view.moveBy(step);
        }
        reportShowDate();
    }

    private void reportShowDate() {
        // The first view stands for all of them, since every view got the same moves.
        if (calendarViews.length > 0) {
            callBack.changeDate(calendarViews[0].getShowDate());
        }
    }
}
