/*
 * Walks a full hotel search through every screen up to the room type picker in setUp, then tests
 * that screen: a pager with one page per searched room, each page holding a RecyclerView of room
 * rows with meal choice, price, cancellation policy, rate breakup and essential info. setUp fills
 * a two-room search, waits for results, opens the first hotel's detail and keeps the room type
 * activity and its pager in fields that the helpers and tests share. row switches to a page and
 * lays out its list so a holder exists for a position, and shown checks that a view fits
 * vertically inside every ancestor. The steps must run in order because each screen is built from
 * the intent the screen before it started.
 */
package com.valrilio.goa.hotel.activity;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.valrilio.goa.Idle;
import com.valrilio.goa.R;
import com.valrilio.goa.hotel.HotelSearchSteps;
import com.valrilio.goa.shoppingcart.ActivityShoppingCart;
import com.valrilio.goa.views.WrapContentHeightViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.Callable;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A hotel's room types and meals per room, policy, rate breakup, essential info, more rooms, and the cart. */
@RunWith(RobolectricTestRunner.class)
public class ActivitySelectRoomTypeTest {

    /**
     * Set by setUp before each test; row and every test read it.
     */
    private ActivitySelectRoomType activity;
    /**
     * Holds one page per room of the search; page index matches room order, so page 1 is "Room 2".
     */
    private WrapContentHeightViewPager pager;

    @Before
    public void setUp() {
        HotelSearchSteps.appStarted();
        // Two room arguments give the two pages the tests select from.
        ActivityHotel search = HotelSearchSteps.filledSearch(HotelSearchSteps.room(2, 5), HotelSearchSteps.room(2)).get();
        search.findViewById(R.id.btnSearch).performClick();
        final ActivityHotelList results = HotelSearchSteps.next(search, ActivityHotelList.class).get();
        // Results arrive asynchronously; clicking an item before the adapter is set would select
        // nothing, so the test waits on the adapter first.
        assertTrue(Idle.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return results.hotelListView.getAdapter() != null;
            }
        }));
        // A null view with position 0 opens the first hotel of the results.
        results.hotelListView.performItemClick(null, 0, 0);
        final ActivityHotelDetail detail = HotelSearchSteps.next(results, ActivityHotelDetail.class).get();
        // The select button is enabled only once the detail has loaded, so the test waits for that
        // before clicking it.
        assertTrue(Idle.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return detail.findViewById(R.id.btnSelectRoom).isEnabled();
            }
        }));
        assertTrue(((TextView) detail.findViewById(R.id.txtHotelFacilities)).getText().toString().contains("Wi-Fi: Free in all rooms"));
        detail.findViewById(R.id.btnSelectRoom).performClick();
        activity = HotelSearchSteps.next(detail, ActivitySelectRoomType.class).get();
        pager = (WrapContentHeightViewPager) activity.findViewById(R.id.wrapContentViewPager);
    }

    private View row(int page, int position) {
        // Passing false switches pages without a scroll animation, so a single idle is enough for
        // the page to settle.
        pager.setCurrentItem(page, false);
        shadowOf(getMainLooper()).idle();
        RecyclerView rooms = (RecyclerView) pager.getChildAt(page).findViewById(R.id.recView_selectRoom);
        // A list not attached to a real window has no size; measuring and a 1000 by 4000 pixel
        // layout make it bind holders, otherwise findViewHolderForAdapterPosition returns null.
        rooms.measure(0, 0);
        rooms.layout(0, 0, 1000, 4000);
        return rooms.findViewHolderForAdapterPosition(position).itemView;
    }

    /** True when the view lies whole within each view around it (each clips it), so it shows. */
    private static boolean shown(View view) {
        // Only the vertical coordinate at index 1 is compared, so a view cut off sideways still
        // counts as shown.
        int[] at = new int[2];
        int[] box = new int[2];
        view.getLocationInWindow(at);
        // The loop stops at the ancestor whose own parent is not a View, so the window's root is
        // never compared. Example: a view at y 500 with height 100 inside an ancestor at y 0 with
        // height 550 ends at 600, past 550, so the result is false.
        for (View v = (View) view.getParent(); v.getParent() instanceof View; v = (View) v.getParent()) {
            v.getLocationInWindow(box);
            if (at[1] < box[1] || at[1] + view.getHeight() > box[1] + v.getHeight())
                return false;
        }
        return true;
    }

    /** On a phone, the first room's "Select" shows with its name on opening; the list stands at full height (the page scrolls). */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void selectShowsWithTheRoomNameOnOpening() {
        // The first layout pass must run before window locations are read, or every view would
        // report the origin.
        shadowOf(getMainLooper()).idle();
        RecyclerView rooms = (RecyclerView) pager.getChildAt(0).findViewById(R.id.recView_selectRoom);
        assertTrue(shown(rooms.getChildAt(0).findViewById(R.id.btnRoomSelect)));
        assertTrue(shown(rooms.getChildAt(0).findViewById(R.id.txtRoomName)));
        // A list that can scroll neither way is laid out at its full content height, so the outer
        // page, not the list, does the scrolling.
        assertTrue(!rooms.canScrollVertically(1) && !rooms.canScrollVertically(-1));
    }

    @Test
    public void roomAndMealPerRoomGoToTheCart() {
        assertEquals("Room 2", pager.getAdapter().getPageTitle(1).toString());
        View deluxe = row(0, 0);
        assertEquals("AED 405", ((TextView) deluxe.findViewById(R.id.txtDicountedPrice)).getText().toString());
        assertEquals("Room Only", ((TextView) deluxe.findViewById(R.id.txtMealBase)).getText().toString());
        // Room 1 takes breakfast: the meal picker of its row.
        deluxe.findViewById(R.id.txtMealBase).performClick();
        // The meal picker opens as a popup window whose content view is the list of choices.
        ListView meals = (ListView) shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals(2, meals.getAdapter().getCount());
        // Choice 1 is the second of the two meals; it raises the row's price from AED 405 to AED
        // 450.
        shadowOf(meals).performItemClick(1);
        // The row is fetched again because selecting a meal rebinds the list, and the old item
        // view may no longer be the one showing.
        deluxe = row(0, 0);
        assertEquals("Bed and Breakfast", ((TextView) deluxe.findViewById(R.id.txtMealBase)).getText().toString());
        assertEquals("AED 450", ((TextView) deluxe.findViewById(R.id.txtDicountedPrice)).getText().toString());
        deluxe.findViewById(R.id.btnRoomSelect).performClick();
        // Runs posted and delayed work for two seconds; by then selecting room 1 has moved the
        // pager to page 1.
        shadowOf(getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertEquals(1, pager.getCurrentItem());

        // Selecting a room on the last page finishes the screen and starts the cart.
        row(1, 0).findViewById(R.id.btnRoomSelect).performClick();
        assertTrue(Idle.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        }));
        // The total of AED 810.00 is room 1's 450 with breakfast plus 360 for room 2's first row.
        assertEquals("Creek View Hotel added to your cart: AED 810.00 for 1 night(s)", ShadowToast.getTextOfLatestToast());
        Intent cart = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityShoppingCart.class.getName(), cart.getComponent().getClassName());
        // The default is false, so reading true shows the cart intent carries the hotel flag.
        assertTrue(cart.getBooleanExtra("IS_FROM_HOTEL", false));
    }

    @Test
    public void policyRateBreakupEssentialInfoAndMoreRooms() {
        Calendar freeUntil = Calendar.getInstance();
        freeUntil.add(Calendar.DATE, 8);
        // The free-cancellation date is today plus eight days; formatting it as dd/MM/yyyy with an
        // English locale keeps the expected text independent of the device locale.
        String date = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH).format(freeUntil.getTime());
        View deluxe = row(0, 0);
        assertEquals("Free Cancellation Before " + date, ((TextView) deluxe.findViewById(R.id.txtOfferName)).getText().toString());

        deluxe.findViewById(R.id.img_cancelPolicy).performClick();
        ActivityCancellationPolicy policy = HotelSearchSteps.next(activity, ActivityCancellationPolicy.class).get();
        LinearLayout lines = (LinearLayout) policy.findViewById(R.id.linLayPolicy);
        // Two policy lines: the first is free and the second charges the full AED 405 of the row.
        assertEquals(2, lines.getChildCount());
        assertTrue(((TextView) lines.getChildAt(0)).getText().toString().endsWith(": Free"));
        assertTrue(((TextView) lines.getChildAt(1)).getText().toString().endsWith(": AED 405"));

        deluxe.findViewById(R.id.txtRateBreakup).performClick();
        ActivityHotelRoomBreakup breakup = HotelSearchSteps.next(activity, ActivityHotelRoomBreakup.class).get();
        assertEquals("AED 405", ((TextView) breakup.findViewById(R.id.txt_grandTotal_value)).getText().toString());
        assertEquals("Free Cancellation Before " + date, ((TextView) breakup.findViewById(R.id.txt_cancellation)).getText().toString());
        deluxe.findViewById(R.id.linLay_rate).performClick();
        // The rate area of the row opens a second breakup screen; it has two columns and the
        // room's data is in column 1.
        ActivityHotelRoomBreakup2 weeks = HotelSearchSteps.next(activity, ActivityHotelRoomBreakup2.class).get();
        LinearLayout columns = (LinearLayout) weeks.findViewById(R.id.linLay_hotelRoomBreakupRates);
        assertEquals(2, columns.getChildCount());
        assertEquals("Deluxe Room", ((TextView) columns.getChildAt(1).findViewById(R.id.txt_roomType)).getText().toString());
        assertEquals("Week 1", ((TextView) columns.getChildAt(1).findViewById(R.id.txt_week)).getText().toString());

        // Row 1 of page 0 is the second room type, whose essential info text is checked.
        row(0, 1).findViewById(R.id.btnEssentialInfo).performClick();
        // The essential info dialog fills its message asynchronously, so the check waits for the
        // message view and its text together.
        assertTrue(Idle.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Dialog dialog = ShadowDialog.getLatestDialog();
                return dialog != null && dialog.findViewById(R.id.txtMessage) != null
                        && ((TextView) dialog.findViewById(R.id.txtMessage)).getText().toString().startsWith("Check-in from 14:00");
            }
        }));

        activity.findViewById(R.id.showMoreButton).performClick();
        // Loading more rooms reports success only by a toast, so the test waits for that exact
        // text.
        assertTrue(Idle.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "New rooms added".equals(ShadowToast.getTextOfLatestToast());
            }
        }));
    }
}
