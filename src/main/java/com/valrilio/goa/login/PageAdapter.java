/*
 * Serves view pager pages straight from a caller-supplied fragment list, so page i is list element
 * i and the page count follows the list size.
 */
package com.valrilio.goa.login;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.valrilio.goa.Utils.NonSwipeableViewPager;

import java.util.ArrayList;

public class PageAdapter extends FragmentPagerAdapter {

    ArrayList<Fragment> fragmentArrayList;
    public LoginFragment loginFragment;
    private NonSwipeableViewPager pager;

    public PageAdapter(FragmentManager fm, Object lastAddedBFF, Object nextAddedBFF,
                       NonSwipeableViewPager pager,
                       ArrayList<Fragment> mFragmentArrayList) {
        super(fm);
        this.pager = pager;
        // The list is kept by reference, so changes the caller makes to it are read by getCount.
        fragmentArrayList = mFragmentArrayList;
    }

    @Override
    public Fragment getItem(int index) {

        // An index outside the list throws IndexOutOfBoundsException.
        return fragmentArrayList.get(index);

    }

    @Override
    public int getCount() {
        return fragmentArrayList.size();
    }
}
