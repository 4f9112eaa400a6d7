/*
 * Tests the tour detail screen and the review screen it opens. tapCard builds the city screen for
 * Dubai's Activities, waits for the requested row, taps a view on one of its cards and returns the
 * intent that tap started; moreOfCard does this for the "more" link. loaded() builds the detail
 * screen from that intent and waits until a price is shown or the screen is finishing. The
 * detail's discounted price, 135, is also the product price in the payload checked through the
 * SDK's test helper.
 */
package com.valrilio.goa.tourmodule;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Gallery;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.branoza.sdk.app.BranoZaTest;
import com.valrilio.goa.Idle;
import com.valrilio.goa.R;
import com.valrilio.goa.tourmodule.setters.tour.TourList;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A tour's details (and its review screen), opened with "more" on its card in the city's rows; its product view (sent to the push SDK). */
@RunWith(RobolectricTestRunner.class)
public class ActivityTourDetailTest {

    @Before
    public void setUp() {
        // Reuses the traveller test's setup: white-label settings, Dubai as the city and NORMAL
        // mode.
        new ActivitySelectNoOfTravellerTest().setUp();
    }

    /** Taps "more" on a card of the city's category rows (Dubai, Activities) and returns the screen it starts. */
    static Intent moreOfCard(int row, int card) {
        return tapCard(row, card, R.id.cv_more);
    }

    /** Taps the view of that id (or the card itself, id 0) on a card of the city's rows; returns the screen it starts. */
    static Intent tapCard(final int row, int card, int id) {
        // Builds its own city screen on every call, so each tap starts from freshly loaded rows.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityNewCategory.class);
        intent.putExtra("category_for_tour", "Activities");
        ActivityNewCategory city = Robolectric.buildActivity(ActivityNewCategory.class, intent).setup().get();
        final RecyclerView rows = (RecyclerView) city.findViewById(R.id.recyclerViewCategories);
        assertTrue(Idle.until(new Callable<Boolean>() {
            public Boolean call() {
                // The scroll is repeated inside the polled condition, so it is retried until the
                // rows have loaded and the holder is bound.
                rows.scrollToPosition(row);
                return rows.findViewHolderForAdapterPosition(row) != null;
            }
        }));
        RecyclerView cards = (RecyclerView) rows.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.recyclerViewHorizontal);
        // Only cards already bound in the row can be read; the tests use position 0.
        View view = cards.findViewHolderForAdapterPosition(card).itemView;
        (id == 0 ? view : view.findViewById(id)).performClick();
        // getNextStartedActivity removes the intent from the shadow's queue and gives null when
        // the tap started nothing.
        return shadowOf(city).getNextStartedActivity();
    }

    static ActivityTourDetail loaded(Intent intent) {
        final ActivityTourDetail activity = Robolectric.buildActivity(ActivityTourDetail.class, intent).setup().get();
        final TextView price = (TextView) activity.findViewById(R.id.holiday_detail_price_text);
        assertTrue(Idle.until(new Callable<Boolean>() {
            public Boolean call() {
                // The price stays empty until the detail has loaded, and an unknown tour finishes
                // the screen instead, so either ends the wait.
                return price.getText().length() > 0 || activity.isFinishing();
            }
        }));
        return activity;
    }

    private String text(ActivityTourDetail activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void detailsOfTheTourAndEnquiryOpensTheTravellers() {
        // Row 1, card 0 is Red Dunes Desert Safari, the tour the traveller test opens as 501.
        Intent intent = moreOfCard(1, 0);
        assertEquals(ActivityTourDetail.class.getName(), intent.getComponent().getClassName());
        ActivityTourDetail activity = loaded(intent);
        assertEquals("Red Dunes Desert Safari", ((CollapsingToolbarLayout) activity.findViewById(R.id.collapsing_toolbar)).getTitle().toString());
        assertEquals("1 Reviews", text(activity, R.id.holiday_review_text_from));
        assertEquals("Free cancellation 24 hours before", text(activity, R.id.cancellation_name_text));
        assertEquals("Dune bashing, camel ride and a barbecue dinner in a desert camp.", text(activity, R.id.holiday_destination_details_value_text).trim());
        assertEquals("Hotel lobby", text(activity, R.id.txtScheduleDeparturePoint));
        assertEquals(2, ((Gallery) activity.findViewById(R.id.gallery1)).getAdapter().getCount());
        assertEquals(1, ((LinearLayout) activity.findViewById(R.id.linLayReview)).getChildCount());
        // the lowest option, 150 less the tour's 10%
        assertTrue(text(activity, R.id.holiday_detail_price_text).endsWith("135.00"));
        // The struck-through price is the undiscounted 150.00; endsWith keeps the check free of
        // any currency prefix.
        assertTrue(text(activity, R.id.holiday_detail_price_text_strike).endsWith("150.00"));

        // The enquiry button opens the traveller screen with the tour name and the
        // isFromTourDetail flag set.
        activity.findViewById(R.id.send_enquiry_btn).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivitySelectNoOfTraveller.class.getName(), next.getComponent().getClassName());
        assertEquals("Red Dunes Desert Safari", next.getStringExtra("tourName"));
        assertTrue(next.getBooleanExtra("isFromTourDetail", false));
    }

    @Test
    public void enquiryAndScheduleScrollIntoTheWindow() {
        ActivityTourDetail activity = loaded(moreOfCard(1, 0));
        activity.findViewById(R.id.schedule_layout).performClick();
        // Tapping the schedule header expands it; idling the looper runs any posted work before
        // the meal label is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Meal", text(activity, R.id.txtScheduleMealLabel));
        NestedScrollView scroll = (NestedScrollView) activity.findViewById(R.id.holiday_nest_view);
        ((AppBarLayout) activity.findViewById(R.id.MyAppbar)).setExpanded(false, false); // as a user's scroll does
        // The decor view's height is the window's bottom edge for the check below.
        int window = activity.getWindow().getDecorView().getHeight();
        // Each view is scrolled to its top within the nested scroll view and must then lie
        // vertically within the window from top to bottom.
        for (int id : new int[]{R.id.send_enquiry_btn, R.id.txtScheduleMeal}) {
            View view = activity.findViewById(id);
            Rect rect = new Rect();
            // With an empty Rect, offsetDescendantRectToMyCoords leaves its top at the view's
            // offset within the scroll content.
            scroll.offsetDescendantRectToMyCoords(view, rect);
            scroll.scrollTo(0, rect.top);
            shadowOf(Looper.getMainLooper()).idle();
            int[] at = new int[2];
            view.getLocationInWindow(at);
            assertTrue(at[1] >= 0 && at[1] + view.getHeight() <= window);
        }
    }

    @Test
    public void viewIsStoredAsTheSdksProductView() throws Exception {
        loaded(moreOfCard(1, 0));
        // Reads the last payload the SDK's test helper recorded, asked for with 2; "t" of "v"
        // marks it as a view, and the first "pd" entry is the product.
        JSONObject view = BranoZaTest.lastPayload(2);
        assertEquals("v", view.getString("t"));
        JSONObject product = view.getJSONArray("pd").getJSONObject(0);
        assertEquals("Red Dunes Desert Safari", product.getString("n"));
        // The product price is the discounted 135, not the undiscounted 150.
        assertEquals(135.0, product.getDouble("pr"), 0.001);
    }

    @Test
    public void reviewCountOpensTheReviews() {
        ActivityTourDetail activity = loaded(moreOfCard(1, 0));
        // Tapping the review count opens TourReviewActivity.
        activity.findViewById(R.id.holiday_review_text_from).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(TourReviewActivity.class.getName(), next.getComponent().getClassName());
        // The review screen is built from the started intent and lists the tour's single review.
        TourReviewActivity reviews = Robolectric.buildActivity(TourReviewActivity.class, next).setup().get();
        ListView list = (ListView) reviews.findViewById(R.id.tours_review_listview);
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Asha", ((TextView) row.findViewById(R.id.user_name)).getText().toString().trim());
    }

    @Test
    public void inclusionAndOverviewFoldEachOnItsOwn() {
        ActivityTourDetail activity = loaded(moreOfCard(1, 0));
        // Inclusions are filled in on load, so the layout has children before any tap.
        LinearLayout inclusions = (LinearLayout) activity.findViewById(R.id.linlayTourDemo);
        assertTrue(inclusions.getChildCount() > 0);
        // Tapping the overview header hides only the overview text, and the inclusion header then
        // empties only the inclusion layout, so each folds without touching the other.
        activity.findViewById(R.id.holiday_destination_detail_layout).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.holiday_destination_details_value_text).getVisibility());
        activity.findViewById(R.id.holiday_inclusion_layout).performClick();
        assertEquals(0, inclusions.getChildCount());
    }

    @Test
    public void unknownTourIsNotActive() {
        // Id 999 matches no tour, so the detail cannot load.
        TourList gone = new TourList();
        gone.setCityTourID(999);
        gone.setTourName("Gone");
        TourModel.getInstance().setSelectedTourType(TourModel.TOUR);
        TourModel.getInstance().setCurrentTourNormal(gone);
        // With no intent the screen reads the tour from TourModel alone.
        final ActivityTourDetail activity = Robolectric.buildActivity(ActivityTourDetail.class).setup().get();
        assertTrue(Idle.until(new Callable<Boolean>() {
            public Boolean call() {
                return activity.isFinishing();
            }
        }));
        // The condition never holds, so Idle.until runs out its 1500 limit, letting queued work
        // finish before the toast is read.
        Idle.until(new Callable<Boolean>() {
            public Boolean call() {
                return false;
            }
        }, 1500);
        assertEquals("This tour not active", ShadowToast.getTextOfLatestToast());
    }
}
