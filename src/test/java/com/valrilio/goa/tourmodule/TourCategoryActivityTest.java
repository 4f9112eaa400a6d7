/*
 * Robolectric tests of the tour category list, each started from the first category row's "See
 * all" on ActivityNewCategory, with Dubai (id 14644) set as the preferred city on the TourModel
 * singleton. setUp builds the category screen and waits for its first row to bind. It then replays
 * the intent recorded by the click to start TourCategoryActivity, and keeps its ListView in a
 * field for the tests. The tests check the toolbar text and order, the price filter, opening a
 * tour, a currency change, the share dialog, the empty state of a city with no tours, and the
 * wishlist heart. After each test, forgetTheToken clears the token held by Pref.
 */
package com.valrilio.goa.tourmodule;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.valrilio.goa.ApiToken;
import com.valrilio.goa.Idle;
import com.valrilio.goa.R;
import com.valrilio.goa.currency.RaynaCurrencyManager;
import com.valrilio.goa.pref.Pref;
import com.valrilio.goa.tourmodule.fragments.ToursFragment;
import com.valrilio.goa.tourmodule.setters.SetterPrefferdCity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** All tours of one category ("See all" of a city's row), sorted by price, and the app link shared. */
@RunWith(RobolectricTestRunner.class)
public class TourCategoryActivityTest {

    /**
     * Kept after setUp so a test can open a different category row from the same screen, as the
     * combo test does with row 2.
     */
    private ActivityNewCategory city;
    private TourCategoryActivity activity;
    private ListView list;

    @Before
    public void setUp() {
        ActivitySelectTourCityTest.whiteLabel();
        SetterPrefferdCity dubai = new SetterPrefferdCity();
        dubai.setCityId(14644);
        dubai.setCityName("Dubai");
        // The preferred city is set on the singleton before ActivityNewCategory is built, so that
        // screen lists Dubai's categories.
        TourModel.getInstance().setCurrentPrefferCity(dubai);
        city = Robolectric.buildActivity(ActivityNewCategory.class,
                new Intent(RuntimeEnvironment.getApplication(), ActivityNewCategory.class)).setup().get();
        final RecyclerView rows = (RecyclerView) city.findViewById(R.id.recyclerViewCategories);
        // Rows are bound later, so this polls until position 0 has a view holder; until then
        // findViewHolderForAdapterPosition returns null and the click below would throw.
        assertTrue(Idle.until(new Callable<Boolean>() {
            public Boolean call() {
                return rows.findViewHolderForAdapterPosition(0) != null;
            }
        }));
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txtCategorySeeAll).performClick();
        // The "See all" click only records the intent on the shadow activity, so the category
        // screen is built here from that intent.
        activity = Robolectric.buildActivity(TourCategoryActivity.class, shadowOf(city).getNextStartedActivity()).setup().get();
        list = (ListView) activity.findViewById(R.id.tours_listview);
    }

    @After
    public void forgetTheToken() {
        // Runs after every test, so a token stored during one test, such as after ApiToken.fetch,
        // does not reach the next.
        Pref.getInstance(RuntimeEnvironment.getApplication()).setToken("");
    }

    /**
     * Polls with Idle.until until the newest toast shows exactly this text, and returns the result
     * of Idle.until for the caller to assert.
     */
    static boolean toast(final String text) {
        return Idle.until(new Callable<Boolean>() {
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    private String tourName(int position) {
        // Passing a null convertView makes the adapter build a fresh row, so the name can be read
        // without the list being laid out.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.tour_name)).getText().toString();
    }

    @Test
    public void listsTheCategorySortsByPriceAndOpensARow() {
        assertEquals("City Tours", ((TextView) activity.findViewById(R.id.toolbar_text)).getText().toString());
        assertEquals("2 Tours", ((TextView) activity.findViewById(R.id.toolbar_subtext)).getText().toString());
        // Before any filter the cheaper tour, "Dubai City Tour", is first of the two.
        assertEquals("Dubai City Tour", tourName(0));

        activity.findViewById(R.id.filter_image).performClick();
        Dialog filter = ShadowDialog.getLatestDialog();
        ExpandableListView groups = (ExpandableListView) filter.findViewById(R.id.lvExp);
        groups.expandGroup(0);
        // Child 1 of group 0 is the second sort option, taken here as high-to-low price. After
        // applying it, "Burj Tower Observation Deck" moves to position 0.
        View highToLow = groups.getExpandableListAdapter().getChildView(0, 1, false, null, groups);
        ((CheckBox) highToLow.findViewById(R.id.checkbox)).performClick();
        filter.findViewById(R.id.filterApplayBtn).performClick();
        assertEquals("Burj Tower Observation Deck", tourName(0));

        // The row's own click listener starts the traveller screen and passes the tour name as an
        // extra.
        list.getAdapter().getView(0, null, list).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivitySelectNoOfTraveller.class.getName(), next.getComponent().getClassName());
        assertEquals("Burj Tower Observation Deck", next.getStringExtra("tourName"));
    }

    @Test
    public void aCurrencyChangeDrawsTheListInTheNewCurrency() {
        ToursFragment tours = (ToursFragment) activity.getSupportFragmentManager().findFragmentById(R.id.frame_container1);
        // These static fields are shared by all tests, so the finally block puts back AED and 1.0
        // even if an assertion fails.
        RaynaCurrencyManager.currentCurrency = "USD";
        RaynaCurrencyManager.currentCurrencyExchangeValue = 3.6725;
        try {
            tours.onCurrencyChangeListener();
            // Runs the work the currency listener posted to the main looper, so the list is
            // redrawn before it is checked.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(View.VISIBLE, list.getVisibility());
            assertEquals(View.GONE, activity.findViewById(R.id.tourlist_progressBar).getVisibility());
            // getChildAt(0) reads the row that is really shown, not a fresh adapter view, so it
            // proves the shown list was redrawn.
            assertEquals("From USD", ((TextView) list.getChildAt(0).findViewById(R.id.text_from_usd)).getText().toString());
        } finally {
            RaynaCurrencyManager.currentCurrency = "AED";
            RaynaCurrencyManager.currentCurrencyExchangeValue = 1.0;
        }
    }

    @Test
    public void shareSendsTheAppLinkToTheChosenApp() {
        // A made-up component with an ACTION_SEND text/plain filter gives the share dialog exactly
        // one app, at position 0.
        ComponentName chat = new ComponentName("com.example.chat", "com.example.chat.Share");
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        try {
            filter.addDataType("text/plain");
        } catch (IntentFilter.MalformedMimeTypeException e) {
            // addDataType declares a checked exception; wrapping it lets the test fail instead of
            // declaring it.
            throw new AssertionError(e);
        }
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(chat);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(chat, filter);

        activity.findViewById(R.id.search_image).performClick();
        ListView apps = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.shareListView);
        apps.performItemClick(null, 0, 0);
        Intent shared = shadowOf(activity).getNextStartedActivity();
        assertEquals(chat, shared.getComponent());
        // Only checks that the shared text contains the app's store link with this package id, not
        // the whole message.
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).contains("play.google.com/store/apps/details?id=com.valrilio.goa"));
    }

    @Test
    public void aCityWithNoToursShowsTheEmptyText() {
        // started with FromNotification, it asks the server for the city's tours: Mumbai has none
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TourCategoryActivity.class)
                .putExtra("CityId", "12021").putExtra("TourTypeId", "12").putExtra("FromNotification", true);
        // Built straight from an intent instead of through "See all", so the activity loads the
        // city's tours itself.
        TourCategoryActivity mumbai = Robolectric.buildActivity(TourCategoryActivity.class, intent).setup().get();
        final TextView empty = (TextView) mumbai.findViewById(R.id.tour_emptyText);
        assertTrue(Idle.until(new Callable<Boolean>() {
            public Boolean call() {
                return empty.getVisibility() == View.VISIBLE;
            }
        }));
        assertEquals("No tours found", empty.getText().toString());
        assertEquals(View.GONE, mumbai.findViewById(R.id.tourlist_progressBar).getVisibility());
    }

    @Test
    public void theHeartOnASavedComboTakesItOutOfTheWishList() throws Exception {
        // Both heart tests get a token before tapping; forgetTheToken clears it afterwards.
        ApiToken.fetch();
        final RecyclerView rows = (RecyclerView) city.findViewById(R.id.recyclerViewCategories);
        // Row 2 may be off screen, so it is scrolled into view and polled until its holder is
        // bound.
        rows.scrollToPosition(2);
        assertTrue(Idle.until(new Callable<Boolean>() {
            public Boolean call() {
                return rows.findViewHolderForAdapterPosition(2) != null;
            }
        }));
        rows.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.txtCategorySeeAll).performClick();
        TourCategoryActivity combos = Robolectric.buildActivity(TourCategoryActivity.class, shadowOf(city).getNextStartedActivity()).setup().get();
        ListView comboList = (ListView) combos.findViewById(R.id.tours_listview);
        View heart = comboList.getAdapter().getView(0, null, comboList).findViewById(R.id.imgAddToWishList);
        // The same heart view is tapped twice: the first tap must toast the add message and the
        // second the removal message.
        heart.performClick();
        assertTrue(toast("Item successfully added in wishlist"));
        heart.performClick();
        assertTrue(toast("Item removed from wishlist"));
    }

    @Test
    public void theHeartOnASavedTourTakesItOutOfTheWishList() throws Exception {
        ApiToken.fetch();
        View heart = list.getAdapter().getView(0, null, list).findViewById(R.id.imgAddToWishList);
        heart.performClick();
        assertTrue(toast("Item successfully added in wishlist"));
        heart.performClick();
        assertTrue(toast("Item removed from wishlist"));
    }
}
