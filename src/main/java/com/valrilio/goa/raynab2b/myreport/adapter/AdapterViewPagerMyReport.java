/*
 * Keeps two parallel lists, pages and titles, that addFragment always grows together, so an index
 * that is valid for one is valid for the other.
 */
package com.valrilio.goa.raynab2b.myreport.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager of tab pages: each page is added with its tab title, which the TabLayout shows.
 */
public class AdapterViewPagerMyReport extends FragmentPagerAdapter {
    /**
     * Both lists are created once and are only ever added to, never cleared or reordered.
     */
    private final List<Fragment> mFragmentList = new ArrayList<>();
    private final List<String> mFragmentTitleList = new ArrayList<>();

    public AdapterViewPagerMyReport(FragmentManager manager) {
        super(manager);
    }

    @Override
    public Fragment getItem(int position) {
        return mFragmentList.get(position);
    }

    @Override
    public int getCount() {
        return mFragmentList.size();
    }

    /**
     * Add pages before the adapter is set on the pager. Adding later changes getCount, and the
     * pager must then be told with notifyDataSetChanged.
     */
    public void addFragment(Fragment fragment, String title) {
        mFragmentList.add(fragment);
        mFragmentTitleList.add(title);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mFragmentTitleList.get(position);
    }
}
