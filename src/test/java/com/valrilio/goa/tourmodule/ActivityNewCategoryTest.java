/*
 * Robolectric tests that drive the city category screen, which lays tour rows out as a vertical
 * list of categories, each holding a horizontal list of cards. setUp stores Dubai as the preferred
 * city on the shared TourModel singleton, launches the screen with a category extra and waits
 * until rows are bound. The row, card and text helpers scroll a row into view and then read its
 * nested card list. The tests cover row order, search filtering, navigation intents, wish-list
 * toggling after a token fetch, wish-list handlers given a null reply, and coupon codes copied to
 * the clipboard.
 */
package com.valrilio.goa.tourmodule;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.valrilio.goa.ApiToken;
import com.valrilio.goa.Idle;
import com.valrilio.goa.R;
import com.valrilio.goa.pref.Pref;
import com.valrilio.goa.tourmodule.adapters.AdapterComboList;
import com.valrilio.goa.tourmodule.categories.AdapterHorizontalTourCombo;
import com.valrilio.goa.tourmodule.setters.SetterPrefferdCity;
import com.valrilio.goa.tourmodule.setters.tour.TourList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A city's tour rows (reached by tapping a city), search, "See all", card taps, wish list, coupons. */
@RunWith(RobolectricTestRunner.class)
public class ActivityNewCategoryTest {

    private ActivityNewCategory activity;
    private RecyclerView rows;

    @Before
    public void setUp() {
        ActivitySelectTourCityTest.whiteLabel();
        SetterPrefferdCity dubai = new SetterPrefferdCity();
        dubai.setCityId(14644);
        dubai.setCityName("Dubai");
        dubai.setCountryId("13");
        // TourModel is a singleton, so the city has to be set before buildActivity below, because
        // the screen reads it while starting.
        TourModel.getInstance().setCurrentPrefferCity(dubai);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityNewCategory.class);
        intent.putExtra("category_for_tour", "Activities");
        // setup() moves the activity through create, start and resume, so its views exist when
        // findViewById runs next.
        activity = Robolectric.buildActivity(ActivityNewCategory.class, intent).setup().get();
        rows = (RecyclerView) activity.findViewById(R.id.recyclerViewCategories);
        // Rows arrive asynchronously; wrapping Idle.until in assertTrue fails every test early if
        // no row is ever bound.
        assertTrue(Idle.until(new Callable<Boolean>() {
            public Boolean call() {
                return rows.getAdapter() != null && rows.getChildCount() > 0;
            }
        }));
    }

    @After
    public void forgetTheToken() {
        // Clears the token that the wish-list tests fetch, so one test's token does not carry into
        // the next through shared preferences.
        Pref.getInstance(RuntimeEnvironment.getApplication()).setToken("");
    }

    /**
     * A RecyclerView only binds holders for laid-out positions, so it scrolls first and waits. The
     * wait's result is ignored, and if the holder never appears the next lookup is null and
     * throws.
     */
    private View row(final int position) {
        rows.scrollToPosition(position);
        Idle.until(new Callable<Boolean>() {
            public Boolean call() {
                return rows.findViewHolderForAdapterPosition(position) != null;
            }
        });
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * The inner horizontal list is not scrolled, so only positions already laid out, such as 0,
     * can be read this way.
     */
    private View card(int row, int position) {
        RecyclerView cards = (RecyclerView) row(row).findViewById(R.id.recyclerViewHorizontal);
        return cards.findViewHolderForAdapterPosition(position).itemView;
    }

    private String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void rowsByCategoryCheapestFirstAndSearchByName() {
        // Three category rows come back for Dubai under the "Activities" category.
        assertEquals(3, rows.getAdapter().getItemCount());
        assertEquals("City Tours", text(row(0), R.id.txtCategoryName));
        assertEquals("Dubai City Tour", text(card(0, 0), R.id.tour_name));
        assertEquals("Desert Safari", text(row(1), R.id.txtCategoryName));
        assertEquals("Super Saver Deals", text(row(2), R.id.txtCategoryName));

        ((EditText) activity.findViewById(R.id.edtSearchTour)).setText("burj");
        Idle.until(new Callable<Boolean>() {
            public Boolean call() {
                return rows.getAdapter().getItemCount() == 1;
            }
        });
        // Repeated as a plain assertion because the result of the Idle.until call above is
        // discarded.
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals("Burj Tower Observation Deck", text(card(0, 0), R.id.tour_name));
    }

    @Test
    public void seeAllOpensTheCategoryAndACardOpensTravellers() {
        // See all stores the chosen category and tour type on TourModel before starting the next
        // screen, which is why the singleton is checked afterwards.
        row(0).findViewById(R.id.txtCategorySeeAll).performClick();
        // getNextStartedActivity consumes the intent, so the later call only sees the intent
        // started by the card tap.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(TourCategoryActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, TourModel.getInstance().getCurrentCategory().getListOfTours().size());
        assertEquals(TourModel.TOUR, TourModel.getInstance().getSelectedTourType());

        // Row 1 is the Desert Safari row, and its first card leads to the travellers screen with
        // the tour's name and ID.
        card(1, 0).performClick();
        next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivitySelectNoOfTraveller.class.getName(), next.getComponent().getClassName());
        assertEquals("Red Dunes Desert Safari", next.getStringExtra("tourName"));
        assertEquals(Integer.valueOf(501), TourModel.getInstance().getCurrentTourNormal().getCityTourID());
    }

    @Test
    public void heartAddsTheTourToTheWishList() throws Exception {
        // Wish-list calls need a token, so one is fetched before the heart is tapped.
        ApiToken.fetch();
        View heart = card(1, 0).findViewById(R.id.imgAddToWishList);
        heart.performClick();
        assertTrue(TourCategoryActivityTest.toast("Item successfully added in wishlist"));
        // a second tap takes it out again
        heart.performClick();
        assertTrue(TourCategoryActivityTest.toast("Item removed from wishlist"));
    }

    @Test
    public void heartOnASavedComboTakesItOutOfTheWishList() throws Exception {
        ApiToken.fetch();
        // Row 2 holds combos, whose cards are bound by AdapterHorizontalTourCombo, so this
        // exercises the combo wish-list path.
        View heart = card(2, 0).findViewById(R.id.imgAddToWishList);
        heart.performClick();
        assertTrue(TourCategoryActivityTest.toast("Item successfully added in wishlist"));
        heart.performClick();
        assertTrue(TourCategoryActivityTest.toast("Item removed from wishlist"));
    }

    @Test
    public void aFailedWishListCallShowsNothing() {
        // A call that fails (no connection, an error status) hands its handler a null reply.
        RecyclerView cards = (RecyclerView) row(2).findViewById(R.id.recyclerViewHorizontal);
        ((AdapterHorizontalTourCombo) cards.getAdapter()).new HandlerWishListRessponse("Item successfully added in wishlist").handleMessage(new Message());
        new AdapterComboList(activity, new ArrayList<TourList>()).new HandlerWishListRessponse("Item successfully added in wishlist").handleMessage(new Message());
        // Holds only if neither handler raised a toast during this test.
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void comboCouponsShowAndApplyCopiesTheCode() {
        // The first combo card carries an offer label that opens the coupon dialog.
        View combo = card(2, 0);
        assertEquals(View.VISIBLE, combo.findViewById(R.id.txtCombo_offer).getVisibility());
        combo.findViewById(R.id.txtCombo_offer).performClick();
        // The dialog appears after the offers load, so the test polls until it is showing with its
        // offer list inflated.
        assertTrue(Idle.until(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                        && ShadowDialog.getLatestDialog().findViewById(R.id.listViewOffer) != null;
            }
        }));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView offers = (ListView) dialog.findViewById(R.id.listViewOffer);
        // Builds the first offer row straight from the adapter, without needing the dialog's list
        // to be laid out.
        View offer = offers.getAdapter().getView(0, null, offers);
        assertEquals("SAVER5", text(offer, R.id.txt_offerCode));
        // Tapping apply copies the offer code to the system clipboard, which is read back below.
        offer.findViewById(R.id.txtoffer_apply).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("SAVER5", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
