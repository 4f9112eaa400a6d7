/*
 * Exercises the package's hotel and tour selection screen, which HolidayTestData.hotelScreen
 * builds before each test. It covers the hotel list, a hotel's rooms and a room's cancellation
 * policy, selecting a room, and choosing tours through to the itinerary. Choices are read back
 * from the HolidayTourModel singleton. Other tests guard lifecycle and layout: a closed screen
 * being collected, listeners, a phone-sized window and recreation.
 */
package com.valrilio.goa.holiday;

import android.app.Activity;
import android.graphics.Rect;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.valrilio.goa.Idle;
import com.valrilio.goa.R;
import com.valrilio.goa.holiday.model.HolidayTourModel;
import com.valrilio.goa.holiday.model.XmlHotelOptionDetail;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The package's hotels ("GetPackageHotelXmlDetails") and a hotel's rooms ("GetHotelRoomDetailsDataNew");
 * A room's cancellation policy ("GetCancellationPolicyForHotelBedsAndTrvaco");
 * Tours, then transfer, option and time slot per tour ("gettourtimeslot"). */
@RunWith(RobolectricTestRunner.class)
public class HolidayHotelActivityTest {

    private Activity activity;

    @Before
    public void setUp() throws Exception {
        activity = HolidayTestData.hotelScreen(true);
    }

    @Test
    public void pickTheHotelRoom() {
        // two rooms for 3 nights: Creek View (hotelbeds, priced for all the rooms) from 300 a night per room
        ExpandableListView hotels = HolidayTestData.fragmentView(activity, ExpandableListView.class);
        View creekView = hotels.getExpandableListAdapter().getGroupView(0, false, null, hotels);
        // At 300 a night per room, 2 rooms for 3 nights is 300 x 3 x 2 = 1800, the figure on both
        // the hotel and its room.
        assertEquals("AED 1800.0", ((TextView) creekView.findViewById(R.id.txtHotelDiscountedPrice)).getText().toString());
        View room = HolidayTestData.firstRoom(activity);
        assertEquals("Deluxe Room", ((TextView) room.findViewById(R.id.txtRoomCatagory)).getText().toString());
        assertEquals("1800.0", ((TextView) room.findViewById(R.id.txtRoomPrice)).getText().toString());
        // Selecting the room stores it in HolidayTourModel and moves the pager to page 1, the
        // tours page.
        room.findViewById(R.id.btnRoomSelect).performClick();
        assertEquals("1", HolidayTourModel.getInstance().getSelectedRoom().getRoomTypeId());
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.viewpager)).getCurrentItem());
    }

    @Test
    public void roomCancellationPolicy() {
        View room = HolidayTestData.firstRoom(activity);
        room.findViewById(R.id.ivCancellationPolicy).performClick();
        // The policy dialog appears after a reply, so the test polls until a showing dialog holds
        // the policy list.
        assertTrue(Idle.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                        && ShadowDialog.getLatestDialog().findViewById(R.id.listViewSpinner) != null;
            }
        }));
        ListView rows = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listViewSpinner);
        assertEquals(1, rows.getAdapter().getCount());
        View row = rows.getAdapter().getView(0, null, rows);
        // Creek View charges from 7 days before the 2026/12/20 check-in
        assertEquals("13/12/2026 00:00:00", ((TextView) row.findViewById(R.id.txt_Popup_CancellationFrom)).getText().toString());
        // The charge window ends at check-in, seven days after it starts.
        assertEquals("20/12/2026 00:00:00", ((TextView) row.findViewById(R.id.txt_Popup_CancellationTo)).getText().toString());
    }

    @Test
    public void toursTransferOptionAndTimeSlot() {
        // The helper is expected to end on the itinerary screen, checked below; the choices made
        // on the way are read from HolidayTourModel.
        Activity itinerary = HolidayTestData.toursToItinerary(activity);
        assertEquals(HolidayDetailItineraryActivity.class, itinerary.getClass());
        List<XmlHotelOptionDetail> chosen = HolidayTourModel.getInstance().getOptionDetailListForCart();
        // One chosen option per tour, in tour order: safari first, then the deck.
        assertEquals(2, chosen.size());
        assertEquals("Standard Camp", chosen.get(0).getTourOptionName());
        assertEquals("Sharing Transfers", HolidayTourModel.getInstance().getCheckedTourList().get(0).getTransferType());
        assertEquals("Level 124", chosen.get(1).getTourOptionName());
        // the deck is on day 3 of a stay from 2026/12/20: its first slot that day
        assertEquals("2026-12-22T09:00:00", chosen.get(1).gettimeSlotListForCart().get(0).getStartDateTime());
    }

    @Test
    public void bookNowNeedsATour() {
        RecyclerView tours = HolidayTestData.roomAndTours(activity);
        // Measuring and laying out at a fixed 1080 x 1920 makes the list create holders for both
        // tour rows, which findViewHolderForAdapterPosition needs.
        tours.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        tours.layout(0, 0, 1080, 1920);
        // Both tour boxes are clicked; after that, book now is expected to refuse for having no
        // tour and to start nothing.
        for (int i = 0; i < 2; i++) {
            tours.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.cbBox).performClick();
        }
        ((View) tours.getParent()).findViewById(R.id.review_book_now).performClick();
        assertEquals("Please Select Travel Tour ", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aClosedTransferScreenIsLetGo() {
        ((View) HolidayTestData.roomAndTours(activity).getParent()).findViewById(R.id.review_book_now).performClick();
        ActivityController<HolidayActivityTourTransfer> transfer = Robolectric.buildActivity(HolidayActivityTourTransfer.class,
                shadowOf(activity).getNextStartedActivity()).setup();
        transfer.get().onBackPressed();
        // Running the rest of the lifecycle and dropping the controller leaves the weak reference
        // as the test's only hold on the activity, so it clears once nothing else keeps the closed
        // screen.
        WeakReference<Activity> closed = new WeakReference<Activity>(transfer.pause().stop().destroy().get());
        transfer = null;
        // System.gc is only a request, so it is repeated up to 20 times before the reference is
        // checked.
        for (int i = 0; i < 20 && closed.get() != null; i++) {
            System.gc();
        }
        assertNull(closed.get());
    }

    @Test
    public void roomsStillLoadAfterADayScreenCloses() {
        // what the day-by-day screen's back does must not cut this screen off its replies
        HolidayManager.getInstance().DeregisterHotelHolidayPerDayListener();
        // firstRoom must still load the rooms after the per-day listener has been deregistered.
        assertEquals("Deluxe Room", ((TextView) HolidayTestData.firstRoom(activity).findViewById(R.id.txtRoomCatagory)).getText().toString());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void activitiesTabShowsTheTourInThePhonesWindow() {
        final RecyclerView tours = HolidayTestData.roomAndTours(activity);
        final ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager);
        assertTrue(Idle.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // the Activities page slides in as the screen's frames draw the pager
                pager.computeScroll();
                // Page 1 is fully in view once the pager has scrolled by one width, and the list
                // must also have laid out rows.
                return pager.getScrollX() == pager.getWidth() && tours.getChildCount() > 0;
            }
        }));
        View row = tours.getChildAt(0);
        int[] ids = {R.id.txthotelTitle, R.id.txtHotelDiscountedPrice, R.id.cbBox};
        for (int id : ids) {
            // Each view must be visible at its full height inside the window, not clipped at an
            // edge.
            View view = row.findViewById(id);
            Rect seen = new Rect();
            assertTrue(view.getGlobalVisibleRect(seen) && seen.height() == view.getHeight());
        }
        assertEquals("Red Dunes Desert Safari", ((TextView) row.findViewById(R.id.txthotelTitle)).getText().toString());
        // Book now must also be at least partly visible.
        assertTrue(((View) tours.getParent()).findViewById(R.id.review_book_now).getGlobalVisibleRect(new Rect()));
    }

    @Test
    public void hotelsStayAfterTheScreenTurns() {
        // A second screen is built from the same intent so the test has its own controller to
        // recreate.
        ActivityController<HolidayHotelActivity> controller = Robolectric.buildActivity(HolidayHotelActivity.class, activity.getIntent()).setup();
        final Activity shown = controller.get();
        assertTrue(Idle.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return StartText.of(shown).contains("Creek View Hotel");
            }
        }));
        // recreate destroys and rebuilds the activity as a configuration change does, and the new
        // instance must show the hotels again.
        controller.recreate();
        final Activity turned = controller.get();
        assertTrue(Idle.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return StartText.of(turned).contains("Creek View Hotel");
            }
        }));
    }
}
