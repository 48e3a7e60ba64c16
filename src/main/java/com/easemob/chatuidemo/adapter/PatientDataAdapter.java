package com.easemob.chatuidemo.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class PatientDataAdapter extends FragmentPagerAdapter {
    public ArrayList<Fragment> al_fgm1;

    /**
     * Pages are the given fragments in list order. getItem and getCount read this list directly.
     */
    public PatientDataAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
        super(fm);
        this.al_fgm1 = fragments;
    }

    public PatientDataAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return al_fgm1.get(position);
    }

    @Override
    public int getCount() {
        return al_fgm1.size();
    }
}
