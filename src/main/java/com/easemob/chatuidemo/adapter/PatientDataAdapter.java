/*
 * Supplies pages to a FragmentPagerAdapter from a caller-given list of fragments, returning page i
 * as fragments.get(i) and the page count as the list size.
 */
package com.easemob.chatuidemo.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class PatientDataAdapter extends FragmentPagerAdapter {
    public ArrayList<Fragment> fragments;

    public PatientDataAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    /**
     * This constructor leaves fragments null, so the field must be assigned before the pager calls
     * getCount or getItem.
     */
    public PatientDataAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
