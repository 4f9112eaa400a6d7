/*
 * Drives the home activity reached through ActivitySplashTest.startHome with Robolectric. Tiles
 * and drawer items are clicked, and the next started intent is read back to see which screen
 * opens. Flags on the shared white-label config are changed before a fresh activity is built, to
 * check that tiles and drawer entries drop out. The Offers and Home drawer items swap fragments in
 * the frame instead of starting screens. The offers grid, holiday dialog and combo screen are
 * loaded through Idle.until polling before their views are inspected.
 */
package com.valrilio.goa;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.valrilio.goa.banner.parser.BannerParser;
import com.valrilio.goa.blogs.ActivityBlog;
import com.valrilio.goa.booking.MyBookingActivity;
import com.valrilio.goa.contactus.ActivityContactUs;
import com.valrilio.goa.currency.RaynaCurrencyActivity;
import com.valrilio.goa.faq.activity.ActivityFaqTitle;
import com.valrilio.goa.holiday.HolidayCategoryActivity;
import com.valrilio.goa.hotel.activity.ActivityHotel;
import com.valrilio.goa.login.RaynaTourLoginAcivity;
import com.valrilio.goa.outlet.ActivityOutletNearMe;
import com.valrilio.goa.privacypolicy.activity.ActivityPrivacyPolicy;
import com.valrilio.goa.raynab2b.drawer.setter.DrawerItem;
import com.valrilio.goa.shoppingcart.ActivityShoppingCart;
import com.valrilio.goa.splashmodel.ModelWhiteLableAPIDetails;
import com.valrilio.goa.splashsetter.Home;
import com.valrilio.goa.tourmodule.ActivityComboDetail;
import com.valrilio.goa.tourmodule.ActivitySelectTourCity;
import com.valrilio.goa.tourmodule.ActivityTourDetail;
import com.valrilio.goa.tourmodule.TourModel;
import com.valrilio.goa.visamodule.ActivityVisaCategories;
import com.valrilio.goa.wishlist.ActivityWishList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home reached from the splash: its tiles, its drawer, its offers, the holiday dialog. */
@RunWith(RobolectricTestRunner.class)
public class RaynaToursActivityTest {

    /**
     * Pops the next intent the activity started and returns its target class name, or null if none
     * is pending. Each call consumes one intent, so every click check sees only the intent that
     * click produced.
     */
    static String next(RaynaToursActivity home) {
        Intent intent = shadowOf(home).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /** Clicks the drawer item of that name (a name that starts with it). */
    public static void drawer(RaynaToursActivity home, String name) {
        ListView list = (ListView) home.findViewById(R.id.left_drawer_list);
        // Items are matched by prefix in list order, so "Currency" would match "Currency (AED)"
        // and the first match wins; if nothing matches, an AssertionError is thrown.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((DrawerItem) list.getAdapter().getItem(i)).getItemName().startsWith(name)) {
                shadowOf(list).performItemClick(i);
                return;
            }
        }
        throw new AssertionError("no drawer item " + name);
    }

    /**
     * Each item name is followed by '|', giving for example "Home|Offers|", so callers can test
     * for a name with contains.
     */
    static String drawerNames(RaynaToursActivity home) {
        ListView list = (ListView) home.findViewById(R.id.left_drawer_list);
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.append(((DrawerItem) list.getAdapter().getItem(i)).getItemName()).append('|');
        }
        return names.toString();
    }

    @Test
    public void eachTileOpensItsPart() {
        RaynaToursActivity home = ActivitySplashTest.startHome();
        // A LinkedHashMap keeps the clicks in this order, and each click's intent is read right
        // after it.
        Map<Integer, Class<?>> tiles = new LinkedHashMap<>();
        tiles.put(R.id.tourImageButton, ActivitySelectTourCity.class);
        tiles.put(R.id.packageImageButton, HolidayCategoryActivity.class);
        tiles.put(R.id.viasImageButton, ActivityVisaCategories.class);
        tiles.put(R.id.faqImageButton, ActivityHotel.class);
        tiles.put(R.id.mybookingImageButton, MyBookingActivity.class);
        tiles.put(R.id.contactusImageButton, ActivityContactUs.class);
        tiles.put(R.id.home_image, ActivityBlog.class);
        for (Map.Entry<Integer, Class<?>> tile : tiles.entrySet()) {
            View view = home.findViewById(tile.getKey());
            // A hidden tile fails the test here, before it is clicked.
            assertEquals(View.VISIBLE, view.getVisibility());
            view.performClick();
            assertEquals(tile.getValue().getName(), next(home));
        }
    }

    @Test
    public void theConfigsFlagsHideTilesAndDrawerItems() {
        ActivitySplashTest.startHome();
        // These flags come from the first Home entry of the config that startHome loaded. They are
        // changed before the activity below is set up, and that activity is expected to read them.
        Home flags = ModelWhiteLableAPIDetails.geInstance().getSetterWhiteLableAPIDetails().getHome().get(0);
        flags.setVisa(false);
        flags.setHotel(false);
        flags.setHolidays(false);
        flags.setWishList(false);
        RaynaToursActivity home = Robolectric.setupActivity(RaynaToursActivity.class);
        // Hidden tiles are INVISIBLE, not GONE, and turning off visa, hotel and holidays leaves
        // the tour tile and My Bookings in place.
        assertEquals(View.INVISIBLE, home.findViewById(R.id.viasImageButton).getVisibility());
        assertEquals(View.INVISIBLE, home.findViewById(R.id.faqImageButton).getVisibility());
        assertEquals(View.INVISIBLE, home.findViewById(R.id.packageImageButton).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.tourImageButton).getVisibility());
        assertFalse(drawerNames(home).contains("Holidays"));
        assertFalse(drawerNames(home).contains("Wish List"));
        assertTrue(drawerNames(home).contains("My Bookings"));
    }

    @Test
    public void eachDrawerItemOpensItsScreen() {
        RaynaToursActivity home = ActivitySplashTest.startHome();
        // With no login, the header reads Guest, and the drawer still offers Login.
        assertEquals("Guest", ((TextView) home.findViewById(R.id.userNameTxt)).getText().toString());
        Map<String, Class<?>> items = new LinkedHashMap<>();
        items.put("Shopping Cart", ActivityShoppingCart.class);
        items.put("My Bookings", MyBookingActivity.class);
        items.put("Wish List", ActivityWishList.class);
        items.put("Currency (AED)", RaynaCurrencyActivity.class);
        items.put("Enquire Now", EnquireNowActivity.class);
        items.put("Feedback", ActivityFeedBack.class);
        items.put("FAQ", ActivityFaqTitle.class);
        items.put("Privacy Policy", ActivityPrivacyPolicy.class);
        items.put("Contact Us", ActivityContactUs.class);
        items.put("Outlets Near Me", ActivityOutletNearMe.class);
        items.put("Login", RaynaTourLoginAcivity.class);
        for (Map.Entry<String, Class<?>> item : items.entrySet()) {
            drawer(home, item.getKey());
            Intent intent = shadowOf(home).getNextStartedActivity();
            // The item name is the assertion message, so a failure names the drawer item that
            // opened the wrong screen.
            assertEquals(item.getKey(), item.getValue().getName(), intent.getComponent().getClassName());
            if (item.getValue() == EnquireNowActivity.class) {
                // Enquire Now opened from the home must carry ISFROMHOME set to true; the default
                // of false applies if the extra is missing.
                assertTrue(intent.getBooleanExtra("ISFROMHOME", false));
            }
        }
        // Offers and Home start no activity but replace the fragment in frame_container. Idling
        // the main looper runs the pending work before the fragment is looked up.
        drawer(home, "Offers");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.frame_container) instanceof HomeFragmentNew);
        drawer(home, "Home");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.frame_container) instanceof HomeFragment);
    }

    @Test
    public void theOpenPageOutlivesARotation() {
        ActivitySplashTest.startHome();
        // startHome prepares the config, and a separate controller is built so that recreate can
        // rebuild the activity as a rotation would.
        ActivityController<RaynaToursActivity> controller = Robolectric.buildActivity(RaynaToursActivity.class).setup();
        drawer(controller.get(), "Offers");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // recreate destroys and rebuilds the activity, and the Offers fragment must come back in
        // the frame.
        RaynaToursActivity home = controller.recreate().get();
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.frame_container) instanceof HomeFragmentNew);
        // back goes to the home page, not out of the app
        home.onBackPressed();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // After back is pressed from Offers, the activity stays open and the tile grid shows
        // again.
        assertFalse(home.isFinishing());
        assertEquals(View.VISIBLE, home.findViewById(R.id.tourImageButton).getVisibility());
    }

    @Test
    public void holidayDestinationOpensItsTours() {
        RaynaToursActivity home = ActivitySplashTest.startHome();
        drawer(home, "Holidays");
        // The Holidays item opens a list dialog rather than a screen. Its rows follow the
        // destination names array, and the ids array lines up with it by index.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        String[] names = home.getResources().getStringArray(R.array.array_destination_holiday);
        int[] ids = home.getResources().getIntArray(R.array.array_destination_holiday_IDs);
        assertEquals(names[1], dialog.getListView().getAdapter().getItem(1));
        // Row 1 is picked and confirmed. The started intent must carry the category Holidays and
        // the id at index 1; -1 is the default if the extra is missing.
        shadowOf(dialog.getListView()).performItemClick(1);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(ActivitySelectTourCity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Holidays", intent.getStringExtra("category_for_tour"));
        assertEquals(ids[1], intent.getIntExtra("destinations", -1));
        // The captured intent is replayed into a real ActivitySelectTourCity to check the city
        // list it loads.
        final ListView cities = (ListView) Robolectric.buildActivity(ActivitySelectTourCity.class, intent).setup().get()
                .findViewById(R.id.listViewSelectCity);
        // The list gets its adapter only after loading, so it is polled; if Idle.until returns
        // false, the test fails.
        assertTrue(Idle.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return cities.getAdapter() != null;
            }
        }));
        // Row 0 is built directly through the adapter, so the list never has to be laid out.
        View city = cities.getAdapter().getView(0, null, cities);
        assertEquals(names[1], ((TextView) city.findViewById(R.id.txtTourCityName)).getText().toString());
        assertEquals("Total Holidays: 1", ((TextView) city.findViewById(R.id.txtTourCitySubText)).getText().toString());
    }

    /** The home's offers page (drawer "Offers") with its grid loaded and laid out. */
    public static RecyclerView offers(final RaynaToursActivity home) {
        drawer(home, "Offers");
        // A one-element array lets the anonymous Callable hand the grid back, because it can only
        // capture effectively final locals. The view is looked up again on each poll, since it may
        // not exist yet.
        final RecyclerView[] grid = new RecyclerView[1];
        assertTrue(Idle.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                grid[0] = (RecyclerView) home.findViewById(R.id.recyclerViewHoemeNew);
                // Polling stops only once the grid has an adapter with at least three items.
                return grid[0] != null && grid[0].getAdapter() != null && grid[0].getAdapter().getItemCount() >= 3;
            }
        }));
        // A RecyclerView creates child views only when it is laid out, so it is measured and laid
        // out at exactly 480 by 4000 pixels; after that, getChildAt returns the first cards.
        grid[0].measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        grid[0].layout(0, 0, 480, 4000);
        return grid[0];
    }

    @Test
    public void theOffersPageShowsTheBannersItIsGiven() {
        RaynaToursActivity home = ActivitySplashTest.startHome();
        offers(home);
        HomeFragmentNew page = (HomeFragmentNew) home.getSupportFragmentManager().findFragmentById(R.id.frame_container);
        // Two banners passed straight to the page must leave the pager visible with exactly two
        // pages.
        page.setBanner(BannerParser.getBannerList("[{\"ID\":1,\"ImagePath\":\"https://cdn.example/a.jpg\",\"URL\":\"\",\"ImageTitle\":\"\"},"
                + "{\"ID\":2,\"ImagePath\":\"https://cdn.example/b.jpg\",\"URL\":\"\",\"ImageTitle\":\"\"}]"));
        ViewPager pager = (ViewPager) home.findViewById(R.id.pager);
        assertEquals(View.VISIBLE, pager.getVisibility());
        assertEquals(2, pager.getAdapter().getCount());
    }

    @Test
    public void offersOpenTheirTourOrCombo() {
        RaynaToursActivity home = ActivitySplashTest.startHome();
        RecyclerView grid = offers(home);
        // the first card is the safari (a tour), the second a combo; prices in AED, after the discount
        View tour = grid.getChildAt(0);
        assertEquals("Red Dunes Desert Safari", ((TextView) tour.findViewById(R.id.hotel_name_tv)).getText().toString());
        assertTrue(((TextView) tour.findViewById(R.id.afterDiscountPrice)).getText().toString().contains("AED"));
        tour.findViewById(R.id.main_layout).performClick();
        assertEquals(ActivityTourDetail.class.getName(), next(home));
        // A clicked card must be stored in the TourModel singleton, and the combo must appear in
        // both its normal and v2 forms.
        assertEquals(501, TourModel.getInstance().getCurrentTourNormal().getCityTourID().intValue());
        grid.getChildAt(1).findViewById(R.id.main_layout).performClick();
        Intent combo = shadowOf(home).getNextStartedActivity();
        assertEquals(ActivityComboDetail.class.getName(), combo.getComponent().getClassName());
        assertEquals(801, TourModel.getInstance().getCurrentComboNormal().getComboId().intValue());
        assertEquals(Integer.valueOf(801), TourModel.getInstance().getCurrentComboNormalv2().getCityTourID());
        // the combo's pages load (its product-view event reads the offer's price)
        final ViewPager pages = (ViewPager) Robolectric.buildActivity(ActivityComboDetail.class, combo).setup().get()
                .findViewById(R.id.viewPagerCombDetail);
        // The combo screen is built from the captured intent, and the test fails if its pager
        // never reaches two attached pages.
        assertTrue(Idle.until(new Callable<Boolean>() {
            public Boolean call() {
                return pages.getAdapter() != null && pages.getChildCount() == 2;
            }
        }));
    }
}
