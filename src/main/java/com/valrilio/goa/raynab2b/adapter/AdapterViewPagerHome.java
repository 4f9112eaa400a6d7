/*
 * Adds nothing to AdapterViewPagerMyReport. Pages and their tab titles come through the inherited
 * addFragment and are paired by index.
 */
package com.valrilio.goa.raynab2b.adapter;

import android.support.v4.app.FragmentManager;

import com.valrilio.goa.raynab2b.myreport.adapter.AdapterViewPagerMyReport;

/**
 * The home page's offer tabs: one page per banner, titled by the banner name.
 */
public class AdapterViewPagerHome extends AdapterViewPagerMyReport {

    public AdapterViewPagerHome(FragmentManager manager) {
        super(manager);
    }
}
