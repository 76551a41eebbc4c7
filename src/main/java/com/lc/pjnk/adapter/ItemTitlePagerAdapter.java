/*
 * Pages a fixed list of fragments with one title per page, on FragmentPagerAdapter.
 */
package com.lc.pjnk.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class ItemTitlePagerAdapter extends FragmentPagerAdapter {

    private List<? extends Fragment> list;
    /**
     * Read by position alongside list, so it must have at least as many entries as list has
     * fragments for getPageTitle to find each title.
     */
    private String[] titles;

    public ItemTitlePagerAdapter(FragmentManager fm, List<? extends Fragment> list, String[] titles) {
        super(fm);
        this.list = list;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return list.get(position);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
