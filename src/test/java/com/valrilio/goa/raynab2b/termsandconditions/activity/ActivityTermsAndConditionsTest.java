/*
 * Checks the terms-and-conditions screen under Robolectric: the activity is created and resumed,
 * its tab strip is counted and labelled, and selecting the last tab must move the view pager to
 * the matching page, whose title text comes from a string resource.
 */
package com.valrilio.goa.raynab2b.termsandconditions.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.valrilio.goa.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

/** The six terms-and-conditions tabs. */
@RunWith(RobolectricTestRunner.class)
public class ActivityTermsAndConditionsTest {

    @Test
    public void sixTabsAndThePaymentOptionsPage() {
        ActivityTermsAndConditions activity = Robolectric.setupActivity(ActivityTermsAndConditions.class);
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.report_tabs);
        assertEquals(6, tabs.getTabCount());
        assertEquals("payment options", tabs.getTabAt(5).getText().toString());

        // Idling the main looper runs whatever the tab selection queued, so the pager has settled
        // before its current item is read.
        tabs.getTabAt(5).select();
        shadowOf(getMainLooper()).idle();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.report_view_pager);
        assertEquals(5, pager.getCurrentItem());
        TextView title = (TextView) pager.findViewById(R.id.text1_tv);
        assertEquals(activity.getString(R.string.payment_options_title), title.getText().toString());
    }
}
