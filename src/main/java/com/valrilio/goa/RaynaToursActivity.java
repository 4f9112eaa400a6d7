/*
 * Shows the home content in a fragment container and builds a navigation drawer from the
 * white-label config's flags and the login state in AppPreference. onCreate checks that config,
 * wires the views and registers with the cart and currency managers. Four triggers rebuild the
 * drawer through refreshDrawer: onResume, a cart-count change, a currency change and logout. A
 * drawer tap maps the row's text back to a constant. Four names swap the fragment through
 * showPage, and the rest start other screens. currentPage survives recreation, so back presses and
 * currency reloads act on the page that is showing.
 */
package com.valrilio.goa;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valrilio.goa.Utils.AppPreference;
import com.valrilio.goa.Utils.RaynaUtils;
import com.valrilio.goa.booking.MyBookingActivity;
import com.valrilio.goa.booking.MyBookingListActivity;
import com.valrilio.goa.contactus.ActivityContactUs;
import com.valrilio.goa.currency.RaynaCurrencyActivity;
import com.valrilio.goa.currency.RaynaCurrencyChangeListener;
import com.valrilio.goa.currency.RaynaCurrencyManager;
import com.valrilio.goa.faq.activity.ActivityFaqTitle;
import com.valrilio.goa.holiday.shoppingcart.ShoppingCartCountListener;
import com.valrilio.goa.holiday.shoppingcart.ShoppingCartManager;
import com.valrilio.goa.login.RaynaLoginManager;
import com.valrilio.goa.login.RaynaTourLoginAcivity;
import com.valrilio.goa.outlet.ActivityOutletNearMe;
import com.valrilio.goa.pref.Pref;
import com.valrilio.goa.privacypolicy.activity.ActivityPrivacyPolicy;
import com.valrilio.goa.raynab2b.drawer.setter.DrawerItem;
import com.valrilio.goa.shoppingcart.ActivityShoppingCart;
import com.valrilio.goa.splashmodel.ModelWhiteLableAPIDetails;
import com.valrilio.goa.splashsetter.Home;
import com.valrilio.goa.tourmodule.HomeFragmentTour;
import com.valrilio.goa.tourmodule.HomeFragmentVisa;
import com.valrilio.goa.wishlist.ActivityWishList;

import java.util.ArrayList;

/**
 * The B2C home: hosts the home content in frame_container and a drawer whose items open the other
 * parts of the app. It keeps no state of its own; everything comes from the white-label config,
 * Pref and AppPreference, so it can be started with no extras from anywhere.
 */
public class RaynaToursActivity extends AppCompatActivity implements View.OnClickListener,
        ShoppingCartCountListener, RaynaCurrencyChangeListener {

    /**
     * The drawer rows are matched by these texts, so each one is both the shown label and the key
     * onDrawerItemClick compares; renaming one changes both. Only the currency row shows a
     * different text, because the current code is appended to it.
     */
    private static final String HOME = "Home", OFFERS = "Offers", SHOPPING_CART = "Shopping Cart",
            MY_BOOKINGS = "My Bookings", HOLIDAYS = "Holidays", WISH_LIST = "Wish List", CURRENCY = "Currency",
            ENQUIRE_NOW = "Enquire Now", FEEDBACK = "Feedback", FAQ = "FAQ", PRIVACY_POLICY = "Privacy Policy",
            CONTACT_US = "Contact Us", LOGIN = "Login", LOGOUT = "Logout", OUTLETS = "Outlets Near Me",
            VISA = "Visa", CITY_HOLIDAYS = "Goa Holidays";

    private DrawerLayout mDrawerLayout;
    private RelativeLayout navigationLayout;
    private TextView userNameText, emailText;
    private RaynaCustomDrawerAdapter adapter;
    private ArrayList<DrawerItem> dataList = new ArrayList<>();
    /**
     * Which of the four fragment pages is showing; onBackPressed and onCurrencyChangeListener read
     * it, and onSaveInstanceState keeps it across recreation.
     */
    private String currentPage = HOME;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After the process was killed the white-label config is gone, and every home screen reads
        // it: start over at the launcher, which loads it again.
        if (ModelWhiteLableAPIDetails.geInstance().getSetterWhiteLableAPIDetails() == null
                || ModelWhiteLableAPIDetails.geInstance().getSetterWhiteLableAPIDetails().getHome().isEmpty()) {
            // Calling finish inside onCreate makes the platform go straight to onDestroy without
            // onResume, so refreshDrawer never runs without the config, and no listener has been
            // registered yet on this path.
            Intent launcher = getPackageManager().getLaunchIntentForPackage(getPackageName());
            if (launcher != null) {
                startActivity(launcher);
            }
            finish();
            return;
        }
        setContentView(R.layout.activity_raynatours);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.findViewById(R.id.sliding_drawer).setOnClickListener(this);

        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        navigationLayout = (RelativeLayout) findViewById(R.id.navListLayout);
        userNameText = (TextView) findViewById(R.id.userNameTxt);
        emailText = (TextView) findViewById(R.id.emailTextView);

        ListView mDrawerList = (ListView) findViewById(R.id.left_drawer_list);
        // The drawer starts empty; onResume fills it through refreshDrawer before the user can
        // open it.
        adapter = new RaynaCustomDrawerAdapter(this, R.layout.activity_custom_drawer_item, dataList);
        mDrawerList.setAdapter(adapter);
        mDrawerList.setOnItemClickListener(new DrawerItemClickListener());

        // Both managers call back into this activity; the matching deregistrations are in
        // onDestroy, and without them the managers would keep calling a destroyed screen.
        ShoppingCartManager.getInstance().registerShoppingCartCountListener(this);
        RaynaCurrencyManager.getInstance().registerCurrencyChangeListener(this);

        // On recreation the fragment manager restores the fragment in frame_container by itself,
        // so only the page name is read back; calling showPage here would replace the restored
        // fragment.
        if (savedInstanceState == null) {
            showPage(HOME);
        } else {
            currentPage = savedInstanceState.getString("currentPage", HOME);
        }
        // The first launch asks for the display currency; RaynaCurrencyActivity marks it done.
        if (new AppPreference(this).getFIRST_TIME_APP_LAUCH() == 0) {
            startActivity(new Intent(this, RaynaCurrencyActivity.class));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Login, sign-up and the cart finish back to this screen, so the header and the drawer
        // are rebuilt each time it comes to the front.
        refreshDrawer();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ShoppingCartManager.getInstance().deRegisterShoppingCartCountListener(this);
        RaynaCurrencyManager.getInstance().deRegisterListener(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("currentPage", currentPage);
    }

    /**
     * Builds the drawer from the config's flags. The cart stays at row 2, where
     * RaynaCustomDrawerAdapter shows its count.
     */
    private void refreshDrawer() {
        AppPreference appPreference = new AppPreference(this);
        // get(0) relies on onCreate having checked that the Home list is non-null and non-empty.
        Home home = ModelWhiteLableAPIDetails.geInstance().getSetterWhiteLableAPIDetails().getHome().get(0);
        if (appPreference.getLoginFlag()) {
            userNameText.setText(appPreference.getUserName());
            emailText.setText(appPreference.getEmail());
        } else {
            userNameText.setText("Guest");
            emailText.setText("");
        }

        // Built from scratch on each call, so a row whose flag turned off or the Login/Logout swap
        // leaves nothing behind.
        ArrayList<DrawerItem> list = new ArrayList<>();
        list.add(new DrawerItem(HOME, R.drawable.ic_drawer_tour));
        list.add(new DrawerItem(OFFERS, R.drawable.ic_drawer_visa));
        list.add(new DrawerItem(SHOPPING_CART, R.drawable.ic_drawer_shopping_cart));
        if (isShown(home.getMyBooking())) {
            list.add(new DrawerItem(MY_BOOKINGS, R.drawable.ic_drawer_mybookings));
        }
        // One flag controls two rows: Holidays opens a dialog, while Goa Holidays swaps in the
        // tour fragment.
        if (isShown(home.getHolidays())) {
            list.add(new DrawerItem(HOLIDAYS, R.drawable.ic_drawer_holidays));
            list.add(new DrawerItem(CITY_HOLIDAYS, R.drawable.ic_drawer_holidays));
        }
        if (isShown(home.getVisa())) {
            list.add(new DrawerItem(VISA, R.drawable.ic_drawer_visa));
        }
        if (isShown(home.getWishList())) {
            list.add(new DrawerItem(WISH_LIST, R.drawable.hart));
        }
        // The label carries the current code, e.g. "Currency (USD)", so onDrawerItemClick matches
        // this row with startsWith rather than equals.
        list.add(new DrawerItem(CURRENCY + " (" + RaynaCurrencyManager.currentCurrency + ")", R.drawable.ic_currency));
        list.add(new DrawerItem(ENQUIRE_NOW, R.drawable.ic_drawer_inquiry));
        list.add(new DrawerItem(FEEDBACK, R.drawable.ic_drawer_rate_us));
        list.add(new DrawerItem(FAQ, R.drawable.ic_drawer_help));
        list.add(new DrawerItem(PRIVACY_POLICY, R.drawable.ic_drawer_about_us));
        if (isShown(home.getContactUs())) {
            list.add(new DrawerItem(CONTACT_US, R.drawable.ic_drawer_call));
        }
        if (isShown(home.getOutletNearMe())) {
            list.add(new DrawerItem(OUTLETS, R.drawable.ic_drawer_call));
        }
        // The last row flips with the login flag, so the same position both logs in and logs out.
        list.add(new DrawerItem(appPreference.getLoginFlag() ? LOGOUT : LOGIN, R.drawable.ic_drawer_about_us));
        // dataList is swapped together with the adapter's list, so the positions the click
        // listener receives index the same rows the user sees.
        dataList = list;
        adapter.updateList(list);
    }

    /**
     * A flag the config leaves out keeps its item.
     */
    private boolean isShown(Boolean flag) {
        // Boolean.FALSE.equals(null) is false, so a null flag gives true, a true flag gives true,
        // and only a false flag hides the row.
        return !Boolean.FALSE.equals(flag);
    }

    private void showPage(String page) {
        // Any other name, Home or a restored value included, falls through to HomeFragment.
        Fragment fragment = page.equals(OFFERS) ? new HomeFragmentNew() : page.equals(VISA) ? new HomeFragmentVisa()
                : page.equals(CITY_HOLIDAYS) ? new HomeFragmentTour() : new HomeFragment();
        currentPage = page;
        // commitAllowingStateLoss lets this run from callbacks, such as a currency change, that
        // can arrive after onSaveInstanceState, where commit would throw; such a swap may be lost
        // if the activity is then recreated.
        getSupportFragmentManager().beginTransaction().replace(R.id.frame_container, fragment).commitAllowingStateLoss();
    }

    private void onDrawerItemClick(String name) {
        AppPreference appPreference = new AppPreference(this);
        // These four names change the fragment in place; every other name starts another screen or
        // acts on the login state.
        if (name.equals(HOME) || name.equals(OFFERS) || name.equals(VISA) || name.equals(CITY_HOLIDAYS)) {
            showPage(name);
        } else if (name.equals(SHOPPING_CART)) {
            startActivity(new Intent(this, ActivityShoppingCart.class));
        } else if (name.equals(MY_BOOKINGS)) {
            // A stored user name is taken as signed in and opens the bookings list; without one,
            // MyBookingActivity opens instead.
            String fName = appPreference.getUserName();
            if (fName != null && !fName.isEmpty()) {
                startActivity(new Intent(this, MyBookingListActivity.class));
            } else {
                startActivity(new Intent(this, MyBookingActivity.class));
            }
        } else if (name.equals(HOLIDAYS)) {
            RaynaUtils.showDialogHoliday(this);
        } else if (name.equals(WISH_LIST)) {
            startActivity(new Intent(this, ActivityWishList.class));
        } else if (name.startsWith(CURRENCY)) {
            startActivity(new Intent(this, RaynaCurrencyActivity.class));
        } else if (name.equals(ENQUIRE_NOW)) {
            Intent intent = new Intent(this, EnquireNowActivity.class);
            intent.putExtra("ISFROMHOME", true);
            startActivity(intent);
        } else if (name.equals(FEEDBACK)) {
            startActivity(new Intent(this, ActivityFeedBack.class));
        } else if (name.equals(FAQ)) {
            startActivity(new Intent(this, ActivityFaqTitle.class));
        } else if (name.equals(PRIVACY_POLICY)) {
            startActivity(new Intent(this, ActivityPrivacyPolicy.class));
        } else if (name.equals(CONTACT_US)) {
            startActivity(new Intent(this, ActivityContactUs.class));
        } else if (name.equals(OUTLETS)) {
            startActivity(new Intent(this, ActivityOutletNearMe.class));
        } else if (name.equals(LOGIN)) {
            startActivity(new Intent(this, RaynaTourLoginAcivity.class));
        } else if (name.equals(LOGOUT)) {
            // Back to a guest: the guest id of the config becomes the user id again, and the
            // user's cart count goes.
            appPreference.setLoginFlag(false);
            appPreference.setUserName("");
            appPreference.setEmail("");
            // The guest id comes from the same config onCreate checked, so get(0) holds here too.
            appPreference.setUserId(String.valueOf(ModelWhiteLableAPIDetails.geInstance().getSetterWhiteLableAPIDetails().getHome().get(0).getGuestUserId()));
            Pref.getInstance(this).setShoppingCartCount("");
            RaynaLoginManager.getInstance().clearAllData();
            // Redrawn right away because this screen stays in front, so onResume would not update
            // the header or the Login row.
            refreshDrawer();
        }
    }

    private class DrawerItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            mDrawerLayout.closeDrawer(navigationLayout);
            // position indexes dataList, which matches the adapter's rows only because
            // refreshDrawer replaces both together.
            onDrawerItemClick(dataList.get(position).getItemName());
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.sliding_drawer) {
            if (mDrawerLayout.isDrawerOpen(navigationLayout)) {
                mDrawerLayout.closeDrawer(navigationLayout);
            } else {
                mDrawerLayout.openDrawer(navigationLayout);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes the drawer first, then returns a non-home page to Home, and leaves the
        // activity only from Home.
        if (mDrawerLayout.isDrawerOpen(navigationLayout)) {
            mDrawerLayout.closeDrawer(navigationLayout);
        } else if (!currentPage.equals(HOME)) {
            showPage(HOME);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onShoppingCartCountListener() {
        // The cart count is drawn by the adapter on its row, so a new count needs only a drawer
        // rebuild.
        refreshDrawer();
    }

    /**
     * Prices on the home content were drawn with the old rate: draw the page again.
     */
    @Override
    public void onCurrencyChangeListener() {
        refreshDrawer();
        // showPage builds a new fragment of the same kind instead of reusing the old one, so the
        // prices load again.
        showPage(currentPage);
    }
}
