/*
 * Callback for a host that removes a given fragment from its pager.
 */
package com.valrilio.goa.shoppingcart.listeners;

import android.support.v4.app.Fragment;

public interface ViewPagerDeleteListener
{
    public void fragmentDelete(Fragment fragment, String position);
}
