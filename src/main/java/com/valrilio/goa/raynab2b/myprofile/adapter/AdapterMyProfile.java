/*
 * Serves pages and their tab titles from two caller-owned lists, matched by index.
 */
package com.valrilio.goa.raynab2b.myprofile.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * Pager of given pages with their tab titles, paired by index.
 */
public class AdapterMyProfile extends FragmentPagerAdapter {

    private ArrayList<Fragment> fragmentList;
    private ArrayList<String> titleList;

    /**
     * The lists are stored, not copied, so later changes by the caller show up after
     * notifyDataSetChanged. titleList must be at least as long as fragmentList, or getPageTitle
     * throws for the missing index.
     */
    public AdapterMyProfile(FragmentManager fm, ArrayList<Fragment> fragmentList, ArrayList<String> titleList) {
        super(fm);
        this.fragmentList = fragmentList;
        this.titleList = titleList;
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titleList.get(position);
    }
}
