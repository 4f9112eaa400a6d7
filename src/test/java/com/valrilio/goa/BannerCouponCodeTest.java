/*
 * Robolectric tests for the coupon screen that a home banner opens. The first test starts the home
 * through the splash helpers and waits for the banner pager's adapter. It lays the pager out by
 * hand so its pages exist as children, finds the banner by content description, and follows the
 * started intent into the coupon screen, the clipboard copy and the tour that then opens. The
 * second test fetches a token and builds the coupon screen directly from a code extra. It covers a
 * code the server does not know and a combo code that names no tour.
 */
package com.valrilio.goa;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.valrilio.goa.Utils.RaynaConstants;
import com.valrilio.goa.tourmodule.ActivityTourDetail;
import com.valrilio.goa.tourmodule.TourModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A home banner's coupon code, its terms, and the tour it opens. */
@RunWith(RobolectricTestRunner.class)
public class BannerCouponCodeTest {

    /**
     * Waits, with Idle's default timeout, until the view becomes visible, because the coupon
     * details are shown only after a network reply arrives.
     */
    static boolean shown(final Activity activity, final int id) {
        return Idle.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.findViewById(id).getVisibility() == View.VISIBLE;
            }
        });
    }

    /**
     * Builds the coupon screen directly, with the code in the IMAGE_TILE extra, so no home or
     * banner is needed.
     */
    static BannerCouponCode open(String code) {
        return Robolectric.buildActivity(BannerCouponCode.class,
                new Intent().putExtra(RaynaConstants.IMAGE_TILE, code)).setup().get();
    }

    @Test
    public void bannerTapShowsItsCodeAndCopyOpensTheTour() {
        final RaynaToursActivity home = ActivitySplashTest.startHome();
        final ViewPager[] pager = new ViewPager[1];
        assertTrue(Idle.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                pager[0] = (ViewPager) home.findViewById(R.id.pager);
                return pager[0].getAdapter() != null;
            }
        }));
        // Measuring and laying out the pager at 480 by 200 makes it add its page views as
        // children, which the search below needs.
        pager[0].measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        pager[0].layout(0, 0, 480, 200);
        View banner = null;
        for (int i = 0; i < pager[0].getChildCount(); i++) {
            // Banners are matched by content description, which carries the coupon code. If none
            // matches, banner stays null and the click below throws.
            if ("DUNES15".equals(pager[0].getChildAt(i).getContentDescription())) {
                banner = pager[0].getChildAt(i);
            }
        }
        banner.performClick();
        // Robolectric only records the intent that the banner tap starts, so it is rebuilt into a
        // real coupon activity below.
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(BannerCouponCode.class.getName(), intent.getComponent().getClassName());

        BannerCouponCode coupon = Robolectric.buildActivity(BannerCouponCode.class, intent).setup().get();
        assertTrue(shown(coupon, R.id.coupon_code_text));
        assertEquals("DUNES15", ((TextView) coupon.findViewById(R.id.coupon_code_text)).getText().toString());
        assertEquals("15% off Red Dunes Desert Safari.\nOne code per booking.",
                ((TextView) coupon.findViewById(R.id.term_condition_text)).getText().toString());
        // Copying puts the code on the clipboard and then, once a reply arrives, starts the detail
        // screen of the coupon's tour and finishes the coupon screen.
        coupon.findViewById(R.id.coupon_code_button).performClick();
        ClipboardManager clipboard = (ClipboardManager) coupon.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("DUNES15", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertTrue(Idle.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(coupon).peekNextStartedActivity() != null;
            }
        }));
        assertEquals(ActivityTourDetail.class.getName(), shadowOf(coupon).getNextStartedActivity().getComponent().getClassName());
        // The tour model's current tour is set to id 501 before its detail screen is started.
        assertEquals(501, TourModel.getInstance().getCurrentTourNormal().getCityTourID().intValue());
        assertTrue(coupon.isFinishing());
    }

    @Test
    public void codesThatOpenNoTour() throws Exception {
        ApiToken.fetch();
        // a code the server does not know: the empty text, and the toolbar to leave by
        BannerCouponCode unknown = open("NOPE99");
        // An unknown code leaves only the empty text and the toolbar to leave by, and the copy
        // button stays gone.
        assertTrue(shown(unknown, R.id.emptyTextView));
        assertEquals(View.VISIBLE, unknown.findViewById(R.id.toolbar).getVisibility());
        assertEquals(View.GONE, unknown.findViewById(R.id.coupon_code_button).getVisibility());

        // a combo's code: its terms show, but it names no tour to open
        final BannerCouponCode combo = open("SAVER5");
        // For the combo code the copy button does appear, but pressing it only shows a toast and
        // starts nothing.
        assertTrue(shown(combo, R.id.coupon_code_button));
        combo.findViewById(R.id.coupon_code_button).performClick();
        assertTrue(Idle.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "Coupon Code Not Valid".equals(ShadowToast.getTextOfLatestToast());
            }
        }));
        assertNull(shadowOf(combo).getNextStartedActivity());
    }
}
