/*
 * Tests the agent home reached through the B2B login test's home helper: its tiles, offer tabs,
 * user menu, dashboard, drawer, markup, password change and company pages. drawer finds an entry
 * by building each row and matching either of its two name views, then clicks it and drains the
 * main looper. page names the fragment in the container, and toast waits for any toast before
 * comparing text. State that outlives a test is set back after each one: the currency and rate in
 * RaynaCurrencyManager, the agent markup in TourModel and the last visited city in Pref.
 */
package com.valrilio.goa.raynab2b.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.valrilio.goa.Idle;
import com.valrilio.goa.R;
import com.valrilio.goa.currency.RaynaCurrencyManager;
import com.valrilio.goa.markup.Markup;
import com.valrilio.goa.pref.Pref;
import com.valrilio.goa.raynab2b.drawer.adapter.AdapterDrawer;
import com.valrilio.goa.raynab2b.drawer.setter.DrawerItem;
import com.valrilio.goa.tourmodule.TourModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static com.valrilio.goa.raynab2b.login.activity.ActivityLoginRaynaB2BTest.home;
import static com.valrilio.goa.raynab2b.login.activity.ActivityLoginRaynaB2BTest.next;
import static com.valrilio.goa.raynab2b.login.activity.ActivityLoginRaynaB2BTest.popupList;
import static com.valrilio.goa.raynab2b.login.activity.ActivityLoginRaynaB2BTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The B2B home after an agent's login, its user menu and its drawer. */
@RunWith(RobolectricTestRunner.class)
public class ActivityHomeTest {

    /**
     * Runs after every test, including failed ones, so the next test starts at AED with a rate of
     * 1.0 and no agent markup.
     */
    @After
    public void backToAed() {
        RaynaCurrencyManager.currentCurrency = "AED";
        RaynaCurrencyManager.currentCurrencyExchangeValue = 1.0;
        TourModel.getInstance().setAgentMarkup(0.0);
        // the offers' tour and combo screens remember the city as the last one visited (Pref outlives a test)
        Pref.getInstance(RuntimeEnvironment.getApplication()).setLastVisitedCityId("");
    }

    public static void drawer(Activity activity, String item) {
        ListView list = (ListView) activity.findViewById(R.id.drawer_list);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // getView with a null convert view builds a fresh row for every position, so entries
            // the list has not drawn are matched too.
            View row = list.getAdapter().getView(i, null, list);
            if (item.equals(text(row, R.id.item_name_tv)) || item.equals(text(row, R.id.item_name1_tv))) {
                list.performItemClick(row, i, i);
                // Idling the main looper runs whatever the click posted, so the caller sees the
                // new page or started intent.
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // Fails with the missing entry's name instead of returning without a click.
        throw new AssertionError("no drawer item " + item);
    }

    private static String page(Activity activity) {
        // Returns the simple class name of the fragment currently in fragment_container. An empty
        // container makes page null and throws.
        Fragment page = ((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        return page.getClass().getSimpleName();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static boolean toast(String text) {
        // The result of Idle.until is ignored, so the answer comes only from comparing the latest
        // toast's text. An older toast would also count, which is why the password test resets
        // ShadowToast before each check.
        Idle.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.getLatestToast() != null;
            }
        });
        return text.equals(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void homeShowsTilesAndOfferTabsAndOpensHotels() {
        // home logs an agent in with an agent code, user name and password through the login
        // test's helper and returns the home activity.
        Activity activity = home("AG20001", "ravi", "Agent#1");
        final TabLayout tabs = (TabLayout) activity.findViewById(R.id.tabs);
        // Waits until the tab layout holds exactly two tabs before reading their titles, which are
        // trimmed before comparing.
        assertTrue(Idle.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return tabs.getTabCount() == 2;
            }
        }));
        assertEquals("Early Bird", tabs.getTabAt(0).getText().toString().trim());
        assertEquals("Hot Deals", tabs.getTabAt(1).getText().toString().trim());
        assertEquals("AG20001", text(activity.getWindow().getDecorView(), R.id.user_tv));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.holidays_layout).getVisibility());

        activity.findViewById(R.id.hotel_layout).performClick();
        // The hotel tile starts the hotel activity, identified by the class name that next
        // returns.
        assertEquals("com.valrilio.goa.hotel.activity.ActivityHotel", next(activity));
    }

    /** The offers of a home tab's page, laid out tall enough to bind every card. */
    private static RecyclerView offers(Activity activity, int tab) {
        ViewPager pager = (ViewPager) activity.findViewById(R.id.home_view_pager);
        RecyclerView list = (RecyclerView) ((FragmentPagerAdapter) pager.getAdapter()).getItem(tab).getView().findViewById(R.id.frag_offers_recyclerList);
        // Measuring and laying out the list at 480 x 4000 gives it room to bind every card, so
        // getChildAt can reach them. Without a layout pass the RecyclerView has no children.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list;
    }

    /** Opens an offer card's screen and waits until it has loaded its details (a view's visibility) or closed. */
    private static Activity openOffer(Activity home, RecyclerView list, int card, final int view, final int loaded) {
        // Clicks the card's main_layout and starts the resulting intent through start. The wait
        // result is ignored, so callers check isFinishing themselves.
        list.getChildAt(card).findViewById(R.id.main_layout).performClick();
        final Activity page = start(shadowOf(home).getNextStartedActivity());
        Idle.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return page.isFinishing() || page.findViewById(view).getVisibility() == loaded;
            }
        });
        return page;
    }

    @Test
    public void offersShowTheirDiscountsAndOpenTheirTourHotelAndCombo() {
        Activity activity = home("AG20001", "ravi", "Agent#1");
        RecyclerView earlyBird = offers(activity, 0);
        assertEquals("10% off", text(earlyBird.getChildAt(0), R.id.discount_tv));
        assertEquals("15 % Discount", text(earlyBird.getChildAt(1), R.id.discount_tv));
        // getNextStartedActivity removes the hotel card's intent here, so the next openOffer call
        // picks up the tour card's intent and not this one.
        earlyBird.getChildAt(1).findViewById(R.id.main_layout).performClick();
        assertEquals("201", shadowOf(activity).getNextStartedActivity().getStringExtra("hotelID"));
        // The tour screen counts as loaded once send_enquiry_btn becomes visible.
        Activity tour = openOffer(activity, earlyBird, 0, R.id.send_enquiry_btn, View.VISIBLE);
        assertFalse(tour.isFinishing());

        ((TabLayout) activity.findViewById(R.id.tabs)).getTabAt(1).select();
        // Selecting the second tab and idling lets the pager switch pages before that page's
        // offers are read.
        shadowOf(Looper.getMainLooper()).idle();
        // The combo screen counts as loaded when its progress bar is gone, and its toolbar title
        // names the combo.
        Activity combo = openOffer(activity, offers(activity, 1), 0, R.id.comboTourdetailsProgressBar, View.GONE);
        assertFalse(combo.isFinishing());
        assertEquals("Safari and City Saver", text(combo.findViewById(R.id.toolbar), R.id.toolbar_text));
    }

    @Test
    public void userMenuLogsOut() {
        Activity activity = home("AG20001", "ravi", "Agent#1");
        activity.findViewById(R.id.user_info_layout).performClick();
        // popupList returns the list of the menu that was just shown, and item 1 is the logout
        // entry.
        popupList().performItemClick(null, 1, 1);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.valrilio.goa.raynab2b.login.activity.ActivityLoginRaynaB2B", next.getComponent().getClassName());
        // FLAG_ACTIVITY_CLEAR_TASK clears the existing task when the login screen starts, so going
        // back does not return to the home.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    @Test
    public void dashboardCountsOpenMyBookingsByStatus() {
        final Activity activity = home("AG20001", "ravi", "Agent#1");
        drawer(activity, "Dashboard");
        // The counts arrive after the dashboard opens, so the test waits for confirmed to read "3"
        // and then reads vouchered once.
        assertTrue(Idle.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "3".equals(text(activity.getWindow().getDecorView(), R.id.confirmed_value_tv));
            }
        }));
        assertEquals("1", text(activity.getWindow().getDecorView(), R.id.vouchered_value_tv));
        activity.findViewById(R.id.lay_confirmed).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("FragmentMyBooking", page(activity));
        Fragment myBooking = ((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // Tapping the confirmed tile replaces the page with FragmentMyBooking, whose arguments
        // carry status 3.
        assertEquals(3, myBooking.getArguments().getInt("status"));
    }

    @Test
    public void drawerShowsAShorterListGivenLater() {
        Activity activity = home("AG20001", "ravi", "Agent#1");
        ListView list = (ListView) activity.findViewById(R.id.drawer_list);
        AdapterDrawer adapter = (AdapterDrawer) list.getAdapter();
        List<DrawerItem> items = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            // Takes the first three entries from the adapter and hands them back through
            // updateList.
            items.add(adapter.getItem(i));
        }
        adapter.updateList(items);
        // The layout pass creates child rows from the new list, and exactly 3 children show that
        // the adapter's count really shrank.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        assertEquals(3, list.getChildCount());
        assertEquals("My Bookings", text(list.getChildAt(2), R.id.item_name_tv));
    }

    @Test
    public void markupAppliesToActivityPrices() {
        Activity activity = home("AG20001", "ravi", "Agent#1");
        drawer(activity, "Markup");
        assertEquals("FragmentMarkup", page(activity));
        ((Spinner) activity.findViewById(R.id.markup_activities_spinner)).setSelection(11);
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.apply_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Markup is applied", ShadowToast.getTextOfLatestToast());
        assertEquals(110.0, Markup.getTotalMarkup(100.0), 1e-9);
        assertEquals("FragmentHome", page(activity));
    }

    @Test
    public void passwordChangeNeedsTheOldPasswordAndMatchingNewOnes() {
        Activity activity = home("AG20002", "sara", "Agent#2");
        drawer(activity, "Change Password");
        EditText oldPassword = (EditText) activity.findViewById(R.id.edTxt_oldPassword);
        EditText newPassword = (EditText) activity.findViewById(R.id.edTxt_newPassword);
        EditText confirm = (EditText) activity.findViewById(R.id.edTxt_confirmNewPassword);
        oldPassword.setText("Agent#2");
        newPassword.setText("Sara#22");
        confirm.setText("Sara#2");
        activity.findViewById(R.id.btn_updatePassword).performClick();
        // The confirm value "Sara#2" differs from the new password "Sara#22", so the error lands
        // on the confirm field.
        assertEquals(activity.getString(R.string.error_confirmPassword), confirm.getError().toString());

        // The rows run in order: the first changes the password, the second changes it back so the
        // account ends as it began, and the third uses a wrong old password and must be refused.
        String[][] changes = {{"Agent#2", "Sara#22", "Password changed successfully"},
                {"Sara#22", "Agent#2", "Password changed successfully"},
                {"wrong", "x", "The old password is not correct"}};
        for (String[] change : changes) {
            ShadowToast.reset();
            oldPassword.setText(change[0]);
            newPassword.setText(change[1]);
            confirm.setText(change[1]);
            activity.findViewById(R.id.btn_updatePassword).performClick();
            assertTrue(toast(change[2]));
        }
    }

    @Test
    public void companyPagesOpenFromTheDrawer() {
        Activity activity = home("AG20001", "ravi", "Agent#1");
        drawer(activity, "Group Companies");
        // "Group Companies" starts an activity, which is run through start so its grid can be
        // read.
        Activity page = start(shadowOf(activity).getNextStartedActivity());
        GridView grid = (GridView) page.findViewById(R.id.rayna_group_gv);
        assertEquals(13, grid.getAdapter().getCount());
        // Row 1 is built through getView to read its company name without a layout pass.
        assertEquals("Deep Sea", text(grid.getAdapter().getView(1, null, grid), R.id.group_company_name_tv));
        drawer(activity, "At A Glance");
        assertEquals("com.valrilio.goa.raynab2b.ataglance.ActivityAtAGlance", next(activity));
    }

    @Test
    public void productsHeadingsOpenTheirSections() {
        Activity activity = home("AG20001", "ravi", "Agent#1");
        drawer(activity, "Products");
        Activity products = start(shadowOf(activity).getNextStartedActivity());
        assertEquals("UAE visas", text(products.getWindow().getDecorView(), R.id.uae_tv));
        View visas = products.findViewById(R.id.layout_child_uae_visas);
        assertEquals(View.GONE, visas.getVisibility());
        products.findViewById(R.id.layout_heading_uae_visas).performClick();
        // isShown also needs every parent to be visible, so it proves the opened section is really
        // on screen. A second heading tap hides it again.
        assertTrue(visas.isShown());
        assertEquals("14 days", text(products.getWindow().getDecorView(), R.id.day14_tv));
        products.findViewById(R.id.layout_heading_uae_visas).performClick();
        assertEquals(View.GONE, visas.getVisibility());
    }
}
