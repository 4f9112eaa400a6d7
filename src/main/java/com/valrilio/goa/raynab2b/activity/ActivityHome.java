/*
 * The drawer rows are kept in drawerItemList, which is handed to AdapterDrawer and indexed again
 * by onItemClick, so both see the same order. Drawer pages go through showPage, which clears the
 * back stack and replaces the container without adding to it. onBackPressed then sees an empty
 * back stack and a page other than FragmentHome, and shows home instead of leaving.
 * visibilityGoneR and visibilityGoneF switch the toolbar between the drawer button and the back
 * arrow, and they are public so code outside this class can switch them too.
 */
package com.valrilio.goa.raynab2b.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.valrilio.goa.R;
import com.valrilio.goa.currency.RaynaCurrencyActivity;
import com.valrilio.goa.currency.RaynaCurrencyManager;
import com.valrilio.goa.raynab2b.ataglance.ActivityAtAGlance;
import com.valrilio.goa.raynab2b.dashboard.FragmentDashboard;
import com.valrilio.goa.raynab2b.drawer.adapter.AdapterDrawer;
import com.valrilio.goa.raynab2b.drawer.setter.DrawerItem;
import com.valrilio.goa.raynab2b.font.Fonts;
import com.valrilio.goa.raynab2b.fragment.FragmentHome;
import com.valrilio.goa.raynab2b.login.model.ModelLoginDetails;
import com.valrilio.goa.raynab2b.login.setter.SetterLoginDetails;
import com.valrilio.goa.raynab2b.markup.FragmentMarkup;
import com.valrilio.goa.raynab2b.mybooking.FragmentMyBooking;
import com.valrilio.goa.raynab2b.myreport.fragment.FragmentMyReport;
import com.valrilio.goa.raynab2b.onlinebookingoptions.ActivityOnlineBookingOptions;
import com.valrilio.goa.raynab2b.ourstrengths.ActivityOurStrengths;
import com.valrilio.goa.raynab2b.products.ActivityProducts;
import com.valrilio.goa.raynab2b.raynagroupcompany.ActivityRaynaGroupCompany;
import com.valrilio.goa.raynab2b.services.ActivityServices;
import com.valrilio.goa.raynab2b.setting.FragmentSetting;
import com.valrilio.goa.raynab2b.tariffsheet.activity.ActivityTariffSheet;
import com.valrilio.goa.raynab2b.termsandconditions.activity.ActivityTermsAndConditions;
import com.valrilio.goa.raynab2b.topup.fragment.FragmentTopUp;
import com.valrilio.goa.shoppingcart.ActivityShoppingCart;

import java.util.ArrayList;
import java.util.List;

/**
 * B2B main screen: a toolbar, the navigation drawer and the fragment container that shows
 * FragmentHome first. Drawer pages replace the home page; Back brings the home page again.
 * With the extra isLoginUserCurrency the prices switch to the currency of the agent who logged in.
 */
public class ActivityHome extends AppCompatActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private Toolbar toolbar;
    private ImageView arrowBack, drawerMenuIV;
    private TextView toolbarTitleTV;
    private DrawerLayout drawerLayout;
    private ListView drawerListView;
    private AdapterDrawer adapterDrawer;
    /**
     * Positions here equal list view positions, since the adapter is built on this very list;
     * onItemClick looks items up by the clicked position.
     */
    private List<DrawerItem> drawerItemList = new ArrayList<>();
    /**
     * Index of the cart row, which moves with the optional rows: 9 for a full user, 6 for a
     * SubUser without tariff right, 7 for a SubUser with it.
     */
    private int shoppingCartPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_raynab2b);

        // initDrawer must run here, because onResume calls notifyDataSetChanged on adapterDrawer.
        initToolbar();
        initDrawer();
        if (getIntent().getBooleanExtra("isLoginUserCurrency", false)) {
            setLoginUserCurrency();
        }
        // This runs only on first creation. After recreation the fragment manager restores the
        // page that was shown, which a fresh FragmentHome would replace.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, new FragmentHome()).commit();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // the cart count badge follows what was added on other screens
        adapterDrawer.notifyDataSetChanged();
    }

    private void initToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar_raynab2b);
        arrowBack = (ImageView) toolbar.findViewById(R.id.arrow_back);
        drawerMenuIV = (ImageView) toolbar.findViewById(R.id.drawer_menu_iv);
        toolbarTitleTV = (TextView) toolbar.findViewById(R.id.toolbar_title);
        Fonts.getInstance().setTextViewFont(toolbarTitleTV, Fonts.ARIAL, true);
        // The custom toolbar becomes the action bar; its arrow and drawer button are handled in
        // onClick.
        setSupportActionBar(toolbar);
        arrowBack.setOnClickListener(this);
        drawerMenuIV.setOnClickListener(this);
    }

    /**
     * Items first (the cart one carries the count badge), then a section title and, as the last
     * six rows, the company pages.
     */
    private void initDrawer() {
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawerListView = (ListView) findViewById(R.id.drawer_list);
        // getUserType() is called on these details below, so login details with a user type must
        // be loaded before this screen opens.
        SetterLoginDetails loginDetails = ModelLoginDetails.getInstance().getSetterLoginDetails();

        drawerItemList.add(new DrawerItem(getString(R.string.drawer_home), R.drawable.ic_drawer_tour));
        drawerItemList.add(new DrawerItem(getString(R.string.drawer_dashboard), R.drawable.ic_drawer_mybookings));
        drawerItemList.add(new DrawerItem(getString(R.string.drawer_my_bookings), R.drawable.ic_drawer_mybookings));
        drawerItemList.add(new DrawerItem(getString(R.string.drawer_my_reports), R.drawable.ic_drawer_mybookings));
        // A SubUser gets no Top Up and no Markup row; Tariff Sheet appears for other users, or for
        // a SubUser with tariff right.
        if (!loginDetails.getUserType().equalsIgnoreCase("SubUser")) {
            drawerItemList.add(new DrawerItem(getString(R.string.drawer_top_up), R.drawable.ic_currency));
        }
        if (!loginDetails.getUserType().equalsIgnoreCase("SubUser") || loginDetails.isHasTariffRight()) {
            drawerItemList.add(new DrawerItem(getString(R.string.drawer_tariff_sheet), R.drawable.ic_drawer_tour));
        }
        if (!loginDetails.getUserType().equalsIgnoreCase("SubUser")) {
            drawerItemList.add(new DrawerItem(getString(R.string.drawer_markup), R.drawable.ic_currency));
        }
        drawerItemList.add(new DrawerItem(getString(R.string.drawer_change_password), R.drawable.ic_drawer_help));
        drawerItemList.add(new DrawerItem(getString(R.string.drawer_currency), R.drawable.ic_currency));
        // Taken before the cart row is added, so it equals the cart row's index.
        shoppingCartPosition = drawerItemList.size();
        drawerItemList.add(new DrawerItem(getString(R.string.drawer_shopping_cart), R.drawable.ic_drawer_shopping_cart));
        drawerItemList.add(new DrawerItem(getString(R.string.drawer_terms), R.drawable.ic_drawer_inquiry));
        // These rows are built from the text only, without an icon.
        drawerItemList.add(new DrawerItem(getString(R.string.drawer_about_us)));
        drawerItemList.add(new DrawerItem(getString(R.string.drawer_at_a_glance)));
        drawerItemList.add(new DrawerItem(getString(R.string.drawer_products)));
        drawerItemList.add(new DrawerItem(getString(R.string.drawer_services)));
        drawerItemList.add(new DrawerItem(getString(R.string.drawer_our_strengths)));
        drawerItemList.add(new DrawerItem(getString(R.string.drawer_group_companies)));
        drawerItemList.add(new DrawerItem(getString(R.string.drawer_booking_options)));

        // The adapter gets the cart row index and the last row index; a full user has 18 rows, so
        // these are 9 and 17.
        adapterDrawer = new AdapterDrawer(this, R.layout.layout_adapter_drawer_item, drawerItemList,
                shoppingCartPosition, drawerItemList.size() - 1);
        drawerListView.setAdapter(adapterDrawer);
        drawerListView.setOnItemClickListener(this);
    }

    /**
     * Prices are shown in the currency of the agent who logged in; the exchange rate is fetched for
     * it unless it is already the current one.
     */
    private void setLoginUserCurrency() {
        String currency = ModelLoginDetails.getInstance().getSetterLoginDetails().getCurrencyShortName();
        // Nothing happens for a null or empty currency, or for one equal to the current currency,
        // so no request is sent twice for the same currency.
        if (currency != null && currency.length() > 0 && !currency.equalsIgnoreCase(RaynaCurrencyManager.currentCurrency)) {
            // The currency and its symbol are static in the currency manager, so other screens see
            // the change; the symbol is set to the short name itself.
            RaynaCurrencyManager.currentCurrency = currency;
            RaynaCurrencyManager.currentCurrencySymbol = currency;
            RaynaCurrencyManager.getInstance().sendCurrencyRequest(this, currency);
        }
    }

    /**
     * The home page shows: the drawer button instead of the back arrow.
     */
    public void visibilityGoneR() {
        // Also resets the title to the Home text that showPage had replaced.
        arrowBack.setVisibility(View.GONE);
        drawerMenuIV.setVisibility(View.VISIBLE);
        toolbarTitleTV.setText(getString(R.string.drawer_home));
    }

    /**
     * A page is put over the home page: the back arrow instead of the drawer button.
     */
    public void visibilityGoneF() {
        drawerMenuIV.setVisibility(View.GONE);
        arrowBack.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.arrow_back:
                // Goes through onBackPressed, so the arrow closes the drawer or returns to home
                // the same way the system Back does.
                onBackPressed();
                break;
            case R.id.drawer_menu_iv:
                drawerLayout.openDrawer(GravityCompat.START);
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        DrawerItem drawerItem = drawerItemList.get(position);
        // A row with no item name is matched by its title. Rows are matched by text rather than
        // position, so optional rows that shift the positions do not change which page opens.
        String name = drawerItem.getItemName() != null ? drawerItem.getItemName() : drawerItem.getTitle();
        drawerLayout.closeDrawer(GravityCompat.START);
        if (name.equals(getString(R.string.drawer_home))) {
            showHome();
        } else if (name.equals(getString(R.string.drawer_dashboard))) {
            showPage(new FragmentDashboard(), name);
        } else if (name.equals(getString(R.string.drawer_my_bookings))) {
            showPage(new FragmentMyBooking(), name);
        } else if (name.equals(getString(R.string.drawer_my_reports))) {
            showPage(new FragmentMyReport(), name);
        } else if (name.equals(getString(R.string.drawer_top_up))) {
            showPage(new FragmentTopUp(), name);
        } else if (name.equals(getString(R.string.drawer_tariff_sheet))) {
            // Tariff Sheet, Currency, Cart, Terms and the company pages open as separate
            // activities over this one, leaving the container as it was.
            startActivity(new Intent(this, ActivityTariffSheet.class));
        } else if (name.equals(getString(R.string.drawer_markup))) {
            showPage(new FragmentMarkup(), name);
        } else if (name.equals(getString(R.string.drawer_change_password))) {
            showPage(new FragmentSetting(), name);
        } else if (name.equals(getString(R.string.drawer_currency))) {
            startActivity(new Intent(this, RaynaCurrencyActivity.class));
        } else if (name.equals(getString(R.string.drawer_shopping_cart))) {
            startActivity(new Intent(this, ActivityShoppingCart.class));
        } else if (name.equals(getString(R.string.drawer_terms))) {
            startActivity(new Intent(this, ActivityTermsAndConditions.class));
        } else if (name.equals(getString(R.string.drawer_at_a_glance))) {
            startActivity(new Intent(this, ActivityAtAGlance.class));
        } else if (name.equals(getString(R.string.drawer_products))) {
            startActivity(new Intent(this, ActivityProducts.class));
        } else if (name.equals(getString(R.string.drawer_services))) {
            startActivity(new Intent(this, ActivityServices.class));
        } else if (name.equals(getString(R.string.drawer_our_strengths))) {
            startActivity(new Intent(this, ActivityOurStrengths.class));
        } else if (name.equals(getString(R.string.drawer_group_companies))) {
            startActivity(new Intent(this, ActivityRaynaGroupCompany.class));
        } else if (name.equals(getString(R.string.drawer_booking_options))) {
            startActivity(new Intent(this, ActivityOnlineBookingOptions.class));
        }
    }

    /**
     * Replaces whatever the container shows by a drawer page; Back returns to the home page.
     */
    private void showPage(Fragment fragment, String title) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Popping the whole back stack first means drawer pages never pile up. Because the replace
        // below is not added to the back stack, Back from the page reaches onBackPressed's return
        // to home.
        fragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        visibilityGoneF();
        toolbarTitleTV.setText(title);
        // commit runs later, while the pop above is immediate, so the back stack is already empty
        // when the replace happens.
        fragmentManager.beginTransaction().replace(R.id.fragment_container, fragment).commit();
    }

    private void showHome() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        // After the immediate pop, this reads the container as it now stands; a home page already
        // there is kept instead of being built again.
        if (!(fragmentManager.findFragmentById(R.id.fragment_container) instanceof FragmentHome)) {
            fragmentManager.beginTransaction().replace(R.id.fragment_container, new FragmentHome()).commit();
        }
    }

    @Override
    public void onBackPressed() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Order matters. An open drawer closes first. Next, a drawer page with nothing on the back
        // stack goes to home. Only the home page, or a back stack entry, reaches the default.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else if (fragmentManager.getBackStackEntryCount() == 0
                && !(fragmentManager.findFragmentById(R.id.fragment_container) instanceof FragmentHome)) {
            // Example: on My Bookings, Back shows FragmentHome. Back again on home reaches the
            // default, which finishes this activity when the back stack is empty.
            showHome();
        } else {
            super.onBackPressed();
        }
    }
}
