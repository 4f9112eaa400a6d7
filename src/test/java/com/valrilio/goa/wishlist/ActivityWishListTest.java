/*
 * Checks the wish-list screen under Robolectric: signIn marks a user as logged in before each
 * test, each test builds ActivityWishList, and loaded waits until the screen's ListView has an
 * adapter before any row is read. Rows are found by the text in their tour_name view, using name
 * and rowOf, which inflate fresh row views from the adapter. The first test fetches a token, then
 * checks the rows, the toolbar count, a row picture, the book button and the heart button. The
 * second stores a token the server refuses and checks that a removal leaves the list as it was.
 */
package com.valrilio.goa.wishlist;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.valrilio.goa.ApiToken;
import com.valrilio.goa.Idle;
import com.valrilio.goa.R;
import com.valrilio.goa.Utils.AppPreference;
import com.valrilio.goa.pref.Pref;
import com.valrilio.goa.tourmodule.ActivityComboDetail;
import com.valrilio.goa.tourmodule.TourModel;

import org.junit.After;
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

/** The signed-in user's saved tours and combos from the stand-in, with their pictures; open one, remove one. */
@RunWith(RobolectricTestRunner.class)
public class ActivityWishListTest {

    /**
     * JUnit runs this before each test body, so before Robolectric.setupActivity, and the
     * preferences are in place when the activity is created.
     */
    @Before
    public void signIn() {
        // What sign-in stores for Asha (user 501), whose wish list holds a tour and a combo.
        AppPreference appPreference = new AppPreference(RuntimeEnvironment.getApplication());
        appPreference.setLoginFlag(true);
        appPreference.setUserName("Asha");
        appPreference.setUserId("501");
    }

    /**
     * Empties the token after every test, whether it was fetched or set to "expired", so the next
     * test does not start with it.
     */
    @After
    public void forgetTheToken() {
        Pref.getInstance(RuntimeEnvironment.getApplication()).setToken("");
    }

    /**
     * Asks the adapter for a new row view (no convertView) and reads its tour_name text, so it
     * works for rows that are off screen too.
     */
    private static String name(ListView list, int position) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.tour_name)).getText().toString();
    }

    /**
     * Scans every adapter position for an exact name match and gives the first one, or -1 when no
     * row shows that name; the removal check relies on that -1.
     */
    private static int rowOf(ListView list, String tourName) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (name(list, i).equals(tourName)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Passing null waits for the first load; passing the old adapter waits for the list to get a
     * different one, which this test takes as the sign that the list was reloaded.
     */
    private static ListView loaded(ActivityWishList activity, final ListAdapter before) {
        final ListView list = (ListView) activity.findViewById(R.id.listViewWishList);
        assertTrue(Idle.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Compares identity, so an adapter refreshed in place with notifyDataSetChanged
                // would not end the wait.
                return list.getAdapter() != null && list.getAdapter() != before;
            }
        }));
        return list;
    }

    @Test
    public void savedToursAndCombosOpenAndRemove() throws Exception {
        // Called before the activity is built, unlike in the refusal test, which stores a token by
        // hand instead.
        ApiToken.fetch();
        ActivityWishList activity = Robolectric.setupActivity(ActivityWishList.class);
        ListView list = loaded(activity, null);
        int tour = rowOf(list, "Red Dunes Desert Safari");
        int combo = rowOf(list, "Safari and City Saver");
        // rowOf gives -1 for a name it cannot find, so this fails if either saved item is missing.
        assertTrue(tour >= 0 && combo >= 0);
        assertEquals("New to Wanderly", ((TextView) list.getAdapter().getView(combo, null, list).findViewById(R.id.text_reviews)).getText().toString());
        int count = list.getAdapter().getCount();
        // The title carries the adapter's count, so 2 rows give "Wish List (2)"; count is kept so
        // it can be compared after the removal.
        assertEquals("Wish List (" + count + ")", ((TextView) activity.findViewById(R.id.toolbar_text)).getText().toString());
        // the tour's picture loads (the stand-in's 64x48 image, not the 24x24 placeholder)
        final View row = list.getChildAt(tour - list.getFirstVisiblePosition());
        // getChildAt counts from the first visible row, so the adapter position is shifted by
        // getFirstVisiblePosition; the tour's row must be on screen. The check polls because the
        // picture arrives after the list has loaded.
        assertTrue(Idle.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((BitmapDrawable) ((ImageView) row.findViewById(R.id.tour_image)).getDrawable()).getBitmap().getWidth() == 64;
            }
        }));

        // Book now on the combo: its detail screen, with the combo where that screen reads it.
        list.getAdapter().getView(combo, null, list).findViewById(R.id.btnBookNowWishList).performClick();
        // Robolectric records the intent instead of starting the detail screen, so the test reads
        // the target class from it.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityComboDetail.class.getName(), intent.getComponent().getClassName());
        // The chosen combo is read back from the TourModel instance, where the click left it.
        assertEquals("Safari and City Saver", TourModel.getInstance().getCurrentComboNormalv2().getTourName());
        assertEquals(801, TourModel.getInstance().getCurrentComboNormalv2().getCityTourID().intValue());

        // The heart on the combo takes it out, and the list comes back without it.
        ListAdapter before = list.getAdapter();
        // The current adapter is kept as before, so loaded waits until a different adapter is set.
        list.getAdapter().getView(combo, null, list).findViewById(R.id.imgAddToWishList).performClick();
        list = loaded(activity, before);
        assertEquals("Item removed from wishlist", ShadowToast.getTextOfLatestToast());
        // One row fewer, for example 2 rows become 1.
        assertEquals(count - 1, list.getAdapter().getCount());
        assertEquals(-1, rowOf(list, "Safari and City Saver"));
    }

    @Test
    public void refusedRemovalKeepsTheList() {
        // A token the server never issued: it refuses to change the list.
        Pref.getInstance(RuntimeEnvironment.getApplication()).setToken("expired");
        // The token is stored before the activity is built, and unlike the first test, no token is
        // fetched.
        ActivityWishList activity = Robolectric.setupActivity(ActivityWishList.class);
        // The list still loads with this token; the test expects only the removal to be refused.
        ListView list = loaded(activity, null);
        int count = list.getAdapter().getCount();
        list.getAdapter().getView(0, null, list).findViewById(R.id.imgAddToWishList).performClick();
        // loaded is not used here, because it asserts that a new adapter appears; the test waits
        // for the failure toast instead.
        assertTrue(Idle.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "There is some problem ,please try again later".equals(ShadowToast.getTextOfLatestToast());
            }
        }));
        // An unchanged count shows the row was kept.
        assertEquals(count, list.getAdapter().getCount());
    }
}
