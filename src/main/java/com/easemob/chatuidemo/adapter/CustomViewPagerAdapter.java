/*
 * Lets the pager show many pages with few views, moving each view to whichever page asked for it
 * last.
 */
package com.easemob.chatuidemo.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import java.util.Arrays;

/** Cycles a few views over many pages: page p shows views[p % views.length]. */
public class CustomViewPagerAdapter<V extends View> extends PagerAdapter {
    private static final int PAGE_COUNT = 1000;
    private final V[] views;
    /**
     * For each view, the page it was last added for, or -1 while it is detached.
     */
    private final int[] positions;

    public CustomViewPagerAdapter(V[] views) {
        this.views = views;
        positions = new int[views.length];
        Arrays.fill(positions, -1);
    }

    public V[] getAllItems() {
        return views;
    }

    @Override
    public int getCount() {
        return PAGE_COUNT;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        int index = position % views.length;
        V view = views[index];
        ViewParent parent = view.getParent();
        // The view may still sit in the container for another page that shares it, so it is
        // detached before it is added again.
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
        container.addView(view);
        positions[index] = position;
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        int index = position % views.length;
        // Skips removal when the view was already reused for a later page. With 3 views, page 7
        // takes view 1 (7 % 3), so destroying page 4 afterwards leaves view 1 in place.
        if (positions[index] == position && views[index].getParent() == container) {
            container.removeView(views[index]);
            positions[index] = -1;
        }
    }
}
