/*
 * Pager adapter that serves fragments from a caller-supplied list, so the pager's page count and
 * page order are exactly the list's size and order.
 */
package com.dalrera.haha.adpter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * 首页ViewPager的页面：录音(0)和变声列表(1)
 */
public class MyFragmentAdapter extends FragmentPagerAdapter {
    private ArrayList<Fragment> fragments;

    public MyFragmentAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
        super(fm);
        // The list reference is stored as given, so adding to or removing from it later changes
        // what getItem and getCount return.
        this.fragments = fragments;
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
