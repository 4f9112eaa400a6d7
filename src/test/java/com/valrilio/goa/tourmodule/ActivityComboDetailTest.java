/*
 * Robolectric tests of the combo detail screen, each built from an intent and waited on until its
 * pager has its pages. They check the per-tour prices, including the combo discount, that Submit
 * hands the combo's name to the traveller screen, where the book button sits, that each page folds
 * its own inclusions, and that a deep link to an unknown combo finishes with a toast.
 */
package com.valrilio.goa.tourmodule;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valrilio.goa.ActivitySplashTest;
import com.valrilio.goa.Idle;
import com.valrilio.goa.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A combo's details, one page per tour, opened with "more" on its card; Submit opens the travellers. */
@RunWith(RobolectricTestRunner.class)
public class ActivityComboDetailTest {

    @Before
    public void setUp() {
        // Runs the traveller test's preparation on a fresh instance, so the state these tests rely
        // on is set up the same way there and here.
        new ActivitySelectNoOfTravellerTest().setUp();
    }

    /**
     * Set only by open(); every test except the deep-link one calls open first.
     */
    private ActivityComboDetail activity;
    private ViewPager pages;

    /** "more" on the combo's card in the city's rows; waits for its two pages. */
    private void open() {
        Intent intent = ActivityTourDetailTest.moreOfCard(2, 0);
        // Checking the target class first makes a wrong card fail here with a clear message,
        // before any view lookup.
        assertEquals(ActivityComboDetail.class.getName(), intent.getComponent().getClassName());
        activity = Robolectric.buildActivity(ActivityComboDetail.class, intent).setup().get();
        pages = (ViewPager) activity.findViewById(R.id.viewPagerCombDetail);
        assertTrue(Idle.until(new Callable<Boolean>() {
            public Boolean call() {
                // With ViewPager's default off-screen limit of one, both pages of a two-tour combo
                // are attached, so a child count of 2 means both are built.
                return pages.getAdapter() != null && pages.getChildCount() == 2;
            }
        }));
    }

    @Test
    public void onePagePerTourWithTheComboDiscountAndSubmitOpensTheTravellers() {
        open();
        assertEquals("Safari and City Saver", ((TextView) activity.findViewById(R.id.toolbar_text)).getText().toString());
        // duration -> price shown (the tour's lowest adult rate, less its own discount, less the combo's 10%) and struck-through full price
        Map<String, String> prices = new HashMap<>();
        for (int i = 0; i < pages.getChildCount(); i++) {
            View page = pages.getChildAt(i);
            prices.put(((TextView) page.findViewById(R.id.txtScheduleDuration)).getText().toString(),
                    ((TextView) page.findViewById(R.id.holiday_detail_price_text)).getText() + " / "
                            + ((TextView) page.findViewById(R.id.holiday_detail_price_text_strike)).getText());
        }
        // The failure message is the actual text; a full rate of 135.00 less 10% gives 121.50, and
        // 90.00 less 10% gives 81.00, with any currency prefix matched by ".*".
        assertTrue(prices.get("6 Hours"), prices.get("6 Hours").matches(".*121\\.50 / .*135\\.00"));
        assertTrue(prices.get("4 Hours"), prices.get("4 Hours").matches(".*81\\.00 / .*90\\.00"));

        activity.findViewById(R.id.btnComboDetailSubmit).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivitySelectNoOfTraveller.class.getName(), next.getComponent().getClassName());
        assertEquals("Safari and City Saver", next.getStringExtra("tourName"));
    }

    @Test
    public void bookNowStaysInTheWindow() {
        open();
        // Running the main looper lets the pending layout passes finish, so the position and
        // height below are measured values and not zero.
        shadowOf(Looper.getMainLooper()).idle();
        View book = activity.findViewById(R.id.btnComboDetailSubmit);
        int[] at = new int[2];
        book.getLocationInWindow(at);
        // The button's bottom edge, its top y plus its height, must not pass the bottom of the
        // decor view.
        assertTrue(at[1] + book.getHeight() <= activity.getWindow().getDecorView().getHeight());
    }

    @Test
    public void eachPageFoldsItsOwnInclusions() {
        open();
        LinearLayout first = (LinearLayout) pages.getChildAt(0).findViewById(R.id.linlayTourDemo);
        LinearLayout second = (LinearLayout) pages.getChildAt(1).findViewById(R.id.linlayTourDemo);
        assertTrue(first.getChildCount() > 0 && second.getChildCount() > 0);
        // Each header click must empty only its own page's list; the second page is checked
        // non-empty before its header is clicked.
        pages.getChildAt(0).findViewById(R.id.holiday_inclusion_layout).performClick();
        assertEquals(0, first.getChildCount());
        pages.getChildAt(1).findViewById(R.id.holiday_inclusion_layout).performClick();
        assertEquals(0, second.getChildCount());
    }

    @Test
    public void aLinkToAComboThatIsGoneSaysSoAndCloses() {
        ActivitySplashTest.signApp();
        // Combo id 899 matches no combo, so the screen built from the splash's intent is expected
        // to finish on its own.
        Intent link = ActivitySplashTest.runSplash(Uri.parse("https://www.tripshop.example/tour/combo/detail/?cityid=14644&id=899&tourname=Gone"));
        final ActivityComboDetail gone = Robolectric.buildActivity(ActivityComboDetail.class, link).setup().get();
        assertTrue(Idle.until(new Callable<Boolean>() {
            public Boolean call() {
                return gone.isFinishing();
            }
        }));
        // The toast is read after finishing is seen, so it is the one shown when the details were
        // missing.
        assertEquals("Tour Details not available", ShadowToast.getTextOfLatestToast());
    }
}
