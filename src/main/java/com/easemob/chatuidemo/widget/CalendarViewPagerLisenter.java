/*
 * Pager listener over a fixed pool of calendar views: each view gets a signed offset from the
 * current page, and on a page change every view shifts by the step before the new date is
 * reported.
 */
package com.easemob.chatuidemo.widget;

import android.support.v4.view.ViewPager;

import com.easemob.chatuidemo.adapter.CustomViewPagerAdapter;

/** Keeps the views around the current page one month (or week) apart and moves them all on paging. */
public class CalendarViewPagerLisenter implements ViewPager.OnPageChangeListener {
    private final CalendarView[] views;
    private int currentPage = 498;

    public CalendarViewPagerLisenter(CustomViewPagerAdapter<CalendarView> adapter) {
        views = adapter.getAllItems();
        arrangeOffsets();
    }

    private void arrangeOffsets() {
        int n = views.length;
        for (int i = 0; i < n; i++) {
            // Offsets wrap into −n/2..n/2, with n added because Java's % can be negative: with 5
            // views at page 498, views[3] gets 0, views[4] 1, views[0] 2, views[1] −2, views[2]
            // −1.
            int offset = ((i - currentPage) % n + n) % n;
            views[i].setOffset(offset > n / 2 ? offset - n : offset);
        }
    }

    @Override
    public void onPageSelected(int position) {
        int step = position - currentPage;
        if (step == 0) {
            return;
        }
        currentPage = position;
        arrangeOffsets();
        for (CalendarView view : views) {
            view.moveBy(step);
        }
        CalendarView.CallBack callBack = views[0].getCallBack();
        if (callBack != null) {
            callBack.changeDate(views[0].getShowDate());
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
