package com.valrilio.goa.shoppingcart.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.Log;
import android.view.ViewGroup;

import com.valrilio.goa.shoppingcart.fragments.FragmentHolidayShoppingCart;
import com.valrilio.goa.shoppingcart.fragments.FragmentHotelShoppingCart;
import com.valrilio.goa.shoppingcart.fragments.FragmentTourShopingCart;
import com.valrilio.goa.shoppingcart.fragments.FragmentVisaShoppingCart;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Pager over a fixed list of cart fragments. It tracks each position's fragment instance so the
 * live instance can be looked up later.
 */
public class AdapterShoppingCart extends FragmentStatePagerAdapter {


    private FragmentManager mFragmentManager;
    private ArrayList<Fragment> listFragment;
    private Map<Integer, String> mFragmentTags;
    private Map<Integer, Fragment> mFragments = new HashMap<Integer, Fragment>();


    public AdapterShoppingCart(FragmentManager fm, ArrayList<Fragment> _listFragment) {
        super(fm);
        mFragmentManager = fm;
        mFragmentTags = new HashMap<Integer, String>();
        listFragment = _listFragment;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The superclass may return a fragment restored from saved state instead of the one in
        // listFragment, so the tag of the instance it actually returns is recorded.
        Object obj = super.instantiateItem(container, position);
        if (obj instanceof Fragment) {
            // record the fragment tag here.
            Fragment f = (Fragment) obj;
            String tag = f.getTag();
            mFragmentTags.put(position, tag);
            mFragments.put(position, f);
        }
        return obj;
    }

    @Override
    public Fragment getItem(int position) {
        return listFragment.get(position);
    }

    @Override
    public int getCount() {
        return listFragment.size();
    }

    /**
     * @return POSITION_NONE if the fragment is in the list, so that it gets recreated
     */
    @Override
    public int getItemPosition(Object object) {
        Fragment oFragment = (Fragment) object;
        // Returning POSITION_NONE for every listed fragment makes notifyDataSetChanged rebuild all
        // pages, not just the changed ones.
        return listFragment.contains(oFragment) ? super.POSITION_NONE : super.getItemPosition(object);
    }

    /**
     * Returns the fragment at the specified position.
     *
     * @param position
     * @return Fragment object or null if not found.
     */
    public Fragment getFragment(int position) {
        // Returns null for positions not instantiated yet, and also once the manager has dropped
        // that fragment.
        Fragment f = mFragments.get(position);
        if (f == null || !f.isAdded())
            return null;
        return f;
    }


    @Override
    public CharSequence getPageTitle(int position) {
        String strTitle = null;

        Log.d("test", "fragment name:" + listFragment.get(position).getClass().getName());
        // Matching uses the class name, so both the tour and holiday fragments are titled
        // "Holiday". An unknown fragment gets a null title.
        if (listFragment.get(position).getClass().getName().contains(FragmentTourShopingCart.class.getName())) {
            strTitle = "Holiday";
        } else if (listFragment.get(position).getClass().getName().contains(FragmentVisaShoppingCart.class.getName())) {
            strTitle = "Visa";
        } else if (listFragment.get(position).getClass().getName().contains(FragmentHotelShoppingCart.class.getName())) {
            strTitle = "Hotel";
        } else if (listFragment.get(position).getClass().getName().contains(FragmentHolidayShoppingCart.class.getName())) {
            strTitle = "Holiday";
        }
        return strTitle;
    }


    public void updatePager() {
        notifyDataSetChanged();
    }


}
