/*
 * Shows one day of a holiday package itinerary and lets the user either move to the next day or
 * put the whole package into the shopping cart. On creation the activity reads the day index and
 * ids from its intent and the trip settings from preferences, and totals the chosen hotel and tour
 * prices held in singleton models. It then registers itself with HolidayManager and asks it for
 * that day's details. The manager's success callback fills the list, title and header image and
 * reveals the buttons. Booking builds one hotel entry plus one entry per chosen tour from the same
 * singletons, serializes them with Gson and posts them; a main-thread handler then reads the
 * reply, and on success opens the cart and reports the sale to BranoZa. A menu action lists the
 * apps that accept a plain-text send and sends the chosen one a store link.
 */
package com.valrilio.goa.holiday;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.branoza.sdk.app.BranoZa;
import com.branoza.sdk.model.BOCart;
import com.branoza.sdk.model.BOProduct;
import com.google.gson.Gson;
import com.valrilio.goa.R;
import com.valrilio.goa.Utils.AppPreference;
import com.valrilio.goa.Utils.RaynaController;
import com.valrilio.goa.Utils.RaynaUtils;
import com.valrilio.goa.Utils.Utility;
import com.valrilio.goa.currency.RaynaCurrencyManager;
import com.valrilio.goa.font.Fonts;
import com.valrilio.goa.holiday.PackagePref.PackagePref;
import com.valrilio.goa.holiday.PackagePref.PackagePrefPassingDeatail;
import com.valrilio.goa.holiday.adapter.PackageItirenaryPerDayAdapterRecyCleView;
import com.valrilio.goa.holiday.listener.InterfaceHolidayPerDayDetails;
import com.valrilio.goa.holiday.model.HolidayListObject;
import com.valrilio.goa.holiday.model.HolidayLstShoppingCartDatum;
import com.valrilio.goa.holiday.model.HolidayShoppingCartDetail;
import com.valrilio.goa.holiday.model.HolidayTourModel;
import com.valrilio.goa.holiday.model.HotelDetail;
import com.valrilio.goa.holiday.model.PackageHotelXmlTourObject;
import com.valrilio.goa.holiday.model.PackageItineraryPerDay;
import com.valrilio.goa.holiday.model.PackageTourObject;
import com.valrilio.goa.holiday.model.PackageXmlHotelRoomSerarchbject;
import com.valrilio.goa.holiday.model.SetterPackageXmlHotelAddToCart;
import com.valrilio.goa.holiday.model.SetterPackageXmlHotelRoomSearch;
import com.valrilio.goa.holiday.model.XmlHotelOptionDetail;
import com.valrilio.goa.holiday.model.XmlHotelPackageDetail;
import com.valrilio.goa.holiday.model.XmlHotelTourDetail;
import com.valrilio.goa.holiday.model.lstItenary;
import com.valrilio.goa.holiday.model.lstPackageTour;
import com.valrilio.goa.holiday.payloadSetter.ModelRoomData;
import com.valrilio.goa.holiday.payloadSetter.RoomDatum;
import com.valrilio.goa.holiday.payloadSetter.SetterPackageXmlHoteAddToCartlPayload;
import com.valrilio.goa.holiday.payloadSetter.SetterPackageXmlHotelPayload;
import com.valrilio.goa.markup.Markup;
import com.valrilio.goa.network.NetworkManager;
import com.valrilio.goa.pref.Pref;
import com.valrilio.goa.raynab2b.network.WebServicePOST;
import com.valrilio.goa.raynab2b.utils.Utils;
import com.valrilio.goa.sharelist.ShareListAdapter;
import com.valrilio.goa.shoppingcart.ActivityShoppingCart;
import com.valrilio.goa.shoppingcart.manager.ShoppingCartManger;
import com.valrilio.goa.splashmodel.ModelWhiteLableAPIDetails;
import com.valrilio.goa.splashsetter.Home;
import com.valrilio.goa.tourmodule.setters.TimeSlot;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;

import org.apache.commons.lang3.StringEscapeUtils;
import org.json.JSONObject;

/**
 * Serves three callback roles: view clicks for the booking and edit controls, row clicks in the
 * share dialog, and the per-day details listener that HolidayManager calls. Most data is read on
 * demand from singletons (HolidayTourModel, ModelRoomData, HolidayManager, preferences) rather
 * than held here. Those singletons must already hold the selected room, hotel and tour choices
 * when the activity starts, because creation dereferences the selected room without a null check.
 */
public class HolidayItinerayPerDayDetails extends AppCompatActivity implements View.OnClickListener, AdapterView.OnItemClickListener, InterfaceHolidayPerDayDetails {
    RelativeLayout backImage;
    AppBarLayout coordinatorLayout;
    private Button btnEnquire, btnbook_online_btn;
    private ProgressBar mProgressBar;
    private TextView buttonEditHotel, buttonEditTour;
    private TextView titleTxt;
    /**
     * Starts as the rounded hotel-plus-tours total. After a successful add it holds that total
     * plus the cart sums, so it is the package-only figure only until then.
     */
    Double btouPckPrice;
    private CollapsingToolbarLayout collapsingToolbar;
    private Toolbar toolbar;
    private ImageView shareImageView;
    /**
     * Filled by shareData and read by onItemClick, so a tapped row's position indexes the same
     * list the dialog adapter shows.
     */
    private List<ResolveInfo> shareList;
    /**
     * The share dialog last built by shareData; onItemClick dismisses it after launching the
     * chosen app.
     */
    private Dialog dialog;
    private PackageItirenaryPerDayAdapterRecyCleView mPackageItirenaryPerDayAdapterRecyCleView;
    private List<lstPackageTour> mLstPackageItinerary;
    private ListView mHolidayItinerayList;
    private PackageHotelXmlTourObject mPackageHotelXmlTourObject;
    private PackageXmlHotelRoomSerarchbject mPackageXmlHotelRoomSerarchbject;
    private PackageItineraryPerDay mPackageItineraryPerDay;
    private RecyclerView reviewListView;
    /**
     * Zero-based index of the shown day in HolidayTourModel's per-day list. The shown day is the
     * last one when dayNumber + 1 equals totalItinery, for example index 2 of 3 days.
     */
    int dayNumber;
    /**
     * Server id of the shown day, sent with the package id to fetch its details; the next-day
     * intent takes it from the per-day list entry at dayNumber + 1.
     */
    int itineraryId;
    private int packageId;
    private NetworkImageView gallery1;
    /**
     * The success handler reads the first package detail's id, name and image from this object. It
     * stays null if the HolidayManager lookup in initviews throws.
     */
    private PackageTourObject mHolidayHotelTourListObject;
    /**
     * Copied from PackagePrefPassingDeatail. date must parse with the yyyy/MM/dd pattern used in
     * getTravelDateFOrCart, or every tour travel date comes out empty. CountryCode is filled from
     * getCOUNTRY_Name and is sent as both nationality and residency in the hotel search.
     */
    private String packageName, date, cityName, CountryCode;
    private int cityId, countryId;
    /**
     * Number of days in HolidayTourModel's per-day list, read once at creation; it decides whether
     * the next-day button appears and whether a next day can be opened.
     */
    int totalItinery;
    private HolidayListObject mHolidayListObject;

    /**
     * Ten fixed day labels handed to the per-day list adapter together with the fetched day data.
     */
    private String[] dayArray = {
            "Day 1", "Day 2", "Day 3",
            "Day 4", "Day 5", "Day 6",
            "Day 7", "Day 8", "Day 9", "Day 10"
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.holiday_itirenary_daybyday_activity);
        // initviews also starts the network request, so the layout has to be set first for its
        // findViewById calls to find the views.
        initviews();
    }

    private void initviews() {
        // Every intent and preference read sits inside this check. With no extras the ids stay 0
        // and the trip strings stay null.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // position arrives as a String extra and is parsed here, so a missing or non-numeric
            // value throws NumberFormatException and stops creation.
            dayNumber = Integer.parseInt(bundle.getString("position"));
            packageId = bundle.getInt("PACKAGEID");
            itineraryId = bundle.getInt("itineraryId");
            packageName = PackagePrefPassingDeatail.getInstance(HolidayItinerayPerDayDetails.this).getPACKAGE_NAME();
            // City and country ids are stored as text and parsed to ints here; the booking code
            // rereads them as text from the same preference object.
            cityId = Integer.parseInt(PackagePrefPassingDeatail.getInstance(HolidayItinerayPerDayDetails.this).getCITY_ID());
            countryId = Integer.parseInt(PackagePrefPassingDeatail.getInstance(HolidayItinerayPerDayDetails.this).getCOUNTRY_ID());
            date = PackagePrefPassingDeatail.getInstance(HolidayItinerayPerDayDetails.this).getKEY_TRAVEL_DATE_a();
            cityName = PackagePrefPassingDeatail.getInstance(HolidayItinerayPerDayDetails.this).getCITY_Name();
            CountryCode = PackagePrefPassingDeatail.getInstance(HolidayItinerayPerDayDetails.this).getCOUNTRY_Name();
        }

        // Read from the singleton rather than the intent, so each day's instance sees the same
        // count.
        totalItinery = HolidayTourModel.getInstance().getItinerayperdayList().size();
        btnEnquire = (Button) findViewById(R.id.review_book_now);
        btnbook_online_btn = (Button) findViewById(R.id.book_online_btn);
        Fonts.getInstance().setButtonFont(btnEnquire, Fonts.MUSEO_1);
        Fonts.getInstance().setButtonFont(btnbook_online_btn, Fonts.MUSEO_1);
        coordinatorLayout = (AppBarLayout) findViewById(R.id.MyAppbar);

        // A failure here is only logged and leaves both objects null. The price code below does
        // not need them, but the success handler later reads mHolidayHotelTourListObject.
        try {
            mHolidayHotelTourListObject = HolidayManager.getInstance().getPackageTourObject();
            mPackageHotelXmlTourObject = HolidayManager.getInstance().getPackageHotelXmlTourObject();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Sums the marked-up price of each tour option chosen for the cart, for example 120.5 and
        // 80 give 200.5. An empty list leaves 0.
        double totalTourAmount = 0;
        for (int i = 0; i < HolidayTourModel.getInstance().getOptionDetailListForCart().size(); i++) {
            totalTourAmount += Double.valueOf(HolidayTourModel.getInstance().getOptionDetailListForCart().get(i).getTourPriceAfterMarkup());
        }
        Double amountHotel = 0.0;
        // For this pair of suppliers the selected room's final selling price is taken once. For
        // any other supplier it is multiplied by the number of rooms, so 150 with three rooms
        // gives 150 for the pair and 450 otherwise. SendCallAddtoCart builds the hotel service
        // total by the same rule.
        if (HolidayTourModel.getInstance().getSelectedRoom().getSupplierName().equalsIgnoreCase("gta") || HolidayTourModel.getInstance().getSelectedRoom().getSupplierName().equalsIgnoreCase("hotelbeds")) {
            amountHotel = Double.parseDouble(HolidayTourModel.getInstance().getSelectedRoom().getFinalSellingPrice());
        } else {
            amountHotel = Double.parseDouble(HolidayTourModel.getInstance().getSelectedRoom().getFinalSellingPrice()) * ModelRoomData.getInstance().getRoomData().getRoomData().size();
        }
        // Stays zero, so amount is just the hotel figure plus the tours.
        Double amountPrice = 0.0;
        Double amount = (amountHotel + amountPrice + totalTourAmount);
        Log.d("ItinerryAmount", "amountHotel:" + amountHotel);
        Log.d("ItinerryAmount", "totalTourAmount:" + totalTourAmount);
        Log.d("ItinerryAmount", "amountPrice:" + amountPrice);

        // Rounds to two decimals by formatting to text and parsing back. For example, 1234.567
        // becomes "1234.57" and then 1234.57. A whole amount below 1 formats without a leading
        // zero, such as ".50", which Double.valueOf still accepts. The text is built with US
        // symbols, so the decimal separator is always a point whatever the device locale.
        DecimalFormat newFormat = new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US));
        // Kept as a field because the add-to-cart success handler reports this figure to BranoZa
        // and then adds the existing cart totals to it.
        btouPckPrice = Double.valueOf(newFormat.format(amount));
        // When the display currency is not AED the rounded amount is divided by the current
        // exchange value, for example 367.25 at 3.6725 gives 100.00. Otherwise it is only rounded.
        Double amount_aed;
        if (!(RaynaCurrencyManager.currentCurrency.equals("AED"))) {
            amount_aed = Double.valueOf(newFormat.format((amount / RaynaCurrencyManager.currentCurrencyExchangeValue)));
        } else {
            amount_aed = Double.valueOf(newFormat.format(amount));
        }
        // Both buttons start hidden and stay so until the success callback reveals them.
        btnEnquire.setVisibility(View.GONE);
        btnbook_online_btn.setVisibility(View.GONE);
        btnEnquire.setOnClickListener(this);
        btnbook_online_btn.setOnClickListener(this);
        this.backImage = (RelativeLayout) findViewById(R.id.backImage);
        gallery1 = (NetworkImageView) findViewById(R.id.gallery1);
        collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
        mProgressBar = (ProgressBar) findViewById(R.id.holiday_details_progressBar);
        reviewListView = (RecyclerView) findViewById(R.id.tours_review_listview);
        buttonEditHotel = (TextView) findViewById(R.id.buttonEditHotel);
        buttonEditTour = (TextView) findViewById(R.id.buttonEditTour);
        Fonts.getInstance().setTextViewFont(buttonEditHotel, Fonts.MUSEO);
        Fonts.getInstance().setTextViewFont(buttonEditTour, Fonts.MUSEO);
        buttonEditHotel.setOnClickListener(this);
        buttonEditTour.setOnClickListener(this);

        collapsingToolbar.setExpandedTitleTextAppearance(R.style.ExpandedAppBar);
        collapsingToolbar.setCollapsedTitleTextColor(getResources().getColor(R.color.white));
        collapsingToolbar.setExpandedTitleColor(getResources().getColor(R.color.white));
        collapsingToolbar.setContentScrimColor(getResources().getColor(R.color.app_toolbar));
        collapsingToolbar.setCollapsedTitleTextAppearance(R.style.collapsedappbar);

        // Lets the list take part in nested scrolling with the collapsing app bar; the call is
        // made only on Lollipop and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ViewCompat.setNestedScrollingEnabled(reviewListView, true);
        }
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        AppBarLayout appBarLayout = (AppBarLayout) findViewById(R.id.MyAppbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }
        // Registration has to come before the request so the manager has this activity to call
        // back. The progress bar stays up until the success callback hides it.
        HolidayManager.getInstance().registerHotelHolidayPerDayListener(this);
        toggleProgress(true);
        // Nothing is returned here. The manager keeps the result, and
        // onHolidayPerDayDetailsResponseReceived reads it back with getPackageItineraryPerDay.
        HolidayManager.getInstance().sendXmlPackageGetItenararyDetailByDay(this, String.valueOf(packageId), String.valueOf(itineraryId), dayNumber);


    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_holiday_details, menu);
        return true;
    }

    /**
     * The home arrow goes through onBackPressed so the per-day listener is dropped. The
     * action_settings item opens the share dialog.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        } else if (id == R.id.action_settings) {
            shareData();
        } else
            return super.onOptionsItemSelected(item);

        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.review_book_now:
                Log.d("TotalList", "totalItinery:" + totalItinery);
                Log.d("TotalList", "dayNumber:" + dayNumber);

                try {
                    // Opens the next day by starting a fresh instance of this activity and
                    // finishing this one, so days do not pile up on the back stack. On the last
                    // day nothing happens; with 4 days and dayNumber 3 the test is false, and the
                    // button is hidden then anyway.
                    if (totalItinery != dayNumber + 1) {
                        mHolidayItinerayList = (ListView) findViewById(R.id.holiday_itinerary_listview);
                        Intent nextDayIntent = new Intent(HolidayItinerayPerDayDetails.this, HolidayItinerayPerDayDetails.class);
                        nextDayIntent.putExtra("PACKAGEID", packageId);
                        // Only the package id and the next day's id and index travel in the
                        // intent. The new instance rereads the trip settings from preferences.
                        nextDayIntent.putExtra("itineraryId", HolidayTourModel.getInstance().getItinerayperdayList().get(dayNumber + 1).getUniqueDayId());
                        // Sent as text because initviews reads position with getString and parses
                        // it.
                        nextDayIntent.putExtra("position", "" + (dayNumber + 1));
                        startActivity(nextDayIntent);
                        finish();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case R.id.book_online_btn:
                // Builds and posts the whole package booking; the reply is handled in
                // HandelrAddCart.
                SendCallAddtoCart();
                break;
            case R.id.sliding_drawer://for close Activity
                finish();
                break;
            default:
                break;

        }
    }


    public void shareData() {
        // The dialog is rebuilt on each call but shown only when at least one app accepts a
        // plain-text send; with none, nothing appears.
        dialog = new Dialog(HolidayItinerayPerDayDetails.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.share_dialog_layout);
        ListView shareListView = (ListView) dialog.findViewById(R.id.shareListView);
        shareListView.setOnItemClickListener(this);
        shareList = showAllShareApp();
        if (shareList != null) {
            if (!shareList.isEmpty()) {
                ShareListAdapter adapter = new ShareListAdapter(HolidayItinerayPerDayDetails.this, shareList);
                shareListView.setAdapter(adapter);
                Window window = dialog.getWindow();
                WindowManager.LayoutParams wlp = window.getAttributes();
                WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                int width = wm.getDefaultDisplay().getWidth();
                int height = wm.getDefaultDisplay().getHeight();
                // Sized to two thirds of the screen each way, for example 1080 by 1920 pixels
                // gives 720 by 1280, anchored top right with the background dim cleared.
                dialog.getWindow().setLayout((2 * width) / 3, (2 * height) / 3);
                wlp.gravity = Gravity.RIGHT | Gravity.TOP;
                wlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
                window.setAttributes(wlp);
                dialog.show();
            }
        }
    }

    private List<ResolveInfo> showAllShareApp() {
        List<ResolveInfo> resolveInfoList = new ArrayList<ResolveInfo>();
        // The extra text does not affect which activities match, since matching uses the action
        // and the text/plain type. onItemClick sends its own message.
        Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND, null);
        shareIntent.putExtra(Intent.EXTRA_TEXT, "This is my text to send.");
        shareIntent.setType("text/plain");
        PackageManager pm = getPackageManager();
        resolveInfoList = pm.queryIntentActivities(shareIntent, 0);
        return resolveInfoList;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        // The row position indexes shareList. The explicit component then sends straight to that
        // app without a chooser.
        ResolveInfo resInfo = shareList.get(position);
        ActivityInfo activity = resInfo.activityInfo;
        ComponentName name = new ComponentName(activity.applicationInfo.packageName, activity.name);
        shareIntent.setType("text/plain");
        String playStoreLink = "https://play.google.com/store/apps/details?id=" + getApplication().getPackageName();
        if (playStoreLink != null && !playStoreLink.isEmpty()) {
            AppPreference preference = new AppPreference(this);
            String userName = preference.getUserName();
            // A stored user name personalises the message and a generic line is used otherwise;
            // both end with a store link built from this app's package name.
            if (!(Utility.isEmpty(userName))) {
                shareIntent.putExtra(Intent.EXTRA_TEXT, userName + " wants you to see this link at holidays.example \n\n" + playStoreLink);
            } else {
                shareIntent.putExtra(Intent.EXTRA_TEXT, "Link shared from holidays.example" + "\n\n" + playStoreLink);
            }
        } else {
            shareIntent.putExtra(Intent.EXTRA_TEXT, "Empty");
        }
        shareIntent.setComponent(name);
        startActivity(shareIntent);
        // Dismissed only after the share activity is started, so the dialog stays up if
        // startActivity throws.
        dialog.dismiss();
    }


    private void toggleProgress(boolean visible) {
        if (visible) {
            mProgressBar.setVisibility(View.VISIBLE);
        } else {
            mProgressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        // Drops this activity as the manager's per-day listener. The next-day and failure paths
        // call finish() directly and skip this step.
        super.onBackPressed();
        HolidayManager.getInstance().DeregisterHotelHolidayPerDayListener();
    }

    @Override
    public void onHolidayPerDayDetailsResponseReceived() {
        toggleProgress(false);
        // Hides the next-day button on the last day, for example dayNumber 2 of 3 days, while
        // booking is offered on every day.
        if (dayNumber + 1 == totalItinery) {
            btnEnquire.setVisibility(View.GONE);
        } else {
            btnEnquire.setVisibility(View.VISIBLE);
        }

        btnbook_online_btn.setVisibility(View.VISIBLE);
        backImage.setVisibility(View.GONE);

        // A null result only shows a message. The buttons made visible above stay visible.
        mPackageItineraryPerDay = HolidayManager.getInstance().getPackageItineraryPerDay();
        if (mPackageItineraryPerDay != null) {

            mPackageItirenaryPerDayAdapterRecyCleView = new PackageItirenaryPerDayAdapterRecyCleView(HolidayItinerayPerDayDetails.this, mPackageItineraryPerDay, dayArray);
            reviewListView.setAdapter(mPackageItirenaryPerDayAdapterRecyCleView);
            reviewListView.setHasFixedSize(true);
            reviewListView.setLayoutManager(new LinearLayoutManager(this));
            Display display = getWindowManager().getDefaultDisplay();
            coordinatorLayout.setMinimumHeight(display.getHeight());
            // The title comes from the first itinerary entry. An empty entry list throws here,
            // because this line is outside the try below.
            collapsingToolbar.setTitle(mPackageItineraryPerDay.getLstItenary().get(0).getDayHeading());
            gallery1.setDefaultImageResId(R.drawable.ic_splash_screen);
            ImageLoader imageLoader = RaynaController.getInstance().getImageLoader();
            try {
                // Spaces become %20 and backslashes become slashes, so img\city one.jpg is
                // requested as img/city%20one.jpg. A missing path is only logged and the default
                // splash image stays.
                String imagepath = mPackageItineraryPerDay.getLstItenary().get(0).getCityImage().replace(" ", "%20").replace("\\", "/");
                gallery1.setImageUrl(imagepath, imageLoader);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Utility.showMessage(HolidayItinerayPerDayDetails.this, "Data not available");

        }
    }

    @Override
    public void onHolidayPerDayDetailsResponseFailed() {
        // Shows the no-connection notice when offline and a generic message otherwise, then always
        // closes the screen without deregistering the listener.
        if (Utils.getConnectivityStatus(this) == Utils.TYPE_NOT_CONNECTED) {
            Utils.connectionFailed(this);
        } else {
            Utility.showMessage(HolidayItinerayPerDayDetails.this, "Itineray Details Not Avaiable");
        }
        finish();

    }

    /**
     * Does nothing, so the progress bar stays visible and both buttons stay hidden, as initviews
     * left them.
     */
    @Override
    public void onHolidayPerDayDetailsEmptyResponseReceived() {

    }


    /**
     * Adds nodays whole days to the travel start date and returns it in the cart format. date is
     * parsed as yyyy/MM/dd in the default time zone, Calendar rolls over month and year ends, and
     * the result is converted from FORMAT1_Holiday to FORMAT12_Holiday. "0" keeps the start date
     * and "2" moves it two days on. An unparseable date returns an empty string, but a non-numeric
     * nodays throws NumberFormatException, which is not caught here.
     */
    String getTravelDateFOrCart(String nodays) {
        String resultDay = "";
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
            Calendar c = Calendar.getInstance();
            c.setTime(sdf.parse(date));
            c.add(Calendar.DATE, Integer.parseInt(nodays));  // number of days to add
            Date resultdate = new Date(c.getTimeInMillis());
            String newdateInString = sdf.format(resultdate);
            Log.d("EndDate", "EndDate:" + newdateInString);
            resultDay = newdateInString;
            resultDay = RaynaUtils.getDateString(RaynaUtils.DATE_FORMAT.FORMAT1_Holiday,
                    RaynaUtils.DATE_FORMAT.FORMAT12_Holiday, newdateInString);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return resultDay;

    }

    /**
     * Builds the save-cart request for the whole package. The first entry is a hotel entry with
     * one detail row per room, followed by one City Tour entry per chosen tour option, all read
     * from HolidayTourModel, ModelRoomData and the package preferences. The selected room and the
     * first selected hotel are dereferenced without checks, so both must be set. The finished
     * request is handed to addToCart.
     */
    void SendCallAddtoCart() {
        String url = NetworkManager.getInstance().getPackageItenararyDetailByDay();
        url.replace("%252F", "/");
        Log.d("TAG1", url);
        SetterPackageXmlHotelAddToCart objSetterPackageXmlHotelAddToCart = new SetterPackageXmlHotelAddToCart();
        // The API name selects the server operation, and the login token from Pref is attached
        // unchanged.
        objSetterPackageXmlHotelAddToCart.setAPIName("saveshoppingcartpackage");
        objSetterPackageXmlHotelAddToCart.setToken(Pref.getInstance(this).getToken());
        SetterPackageXmlHoteAddToCartlPayload objPayload = new SetterPackageXmlHoteAddToCartlPayload();
        objPayload.setAgentId(ModelWhiteLableAPIDetails.geInstance().getSetterWhiteLableAPIDetails().getHome().get(0).getAgentId().toString());
        objPayload.setUrl("www.tours-site.example");
        objPayload.setPercentage("0");
        // B2B is set only when the current site host matches the fixed agent host, while B2C is
        // set true regardless, so both flags can be true together.
        if (ModelWhiteLableAPIDetails.geInstance().getCurrentUrl().equalsIgnoreCase("www.agent-portal.example")) {
            objPayload.setIsB2B(true);
        } else {
            objPayload.setIsB2B(false);
        }
        // This later call replaces the "0" set above, so the payload carries "0.0".
        objPayload.setPercentage("0.0");
        objPayload.setRateCategoryId(ModelWhiteLableAPIDetails.geInstance().getSetterWhiteLableAPIDetails().getRateCategoryId());
        objPayload.setIsB2C(true);
        // The package id comes from PackagePref, not from the packageId extra used for the details
        // request.
        objPayload.setPackageId(PackagePref.getInstance(this).getPACKAGE_ID());
        String userID = new AppPreference(this).getUserId();
        objPayload.setGuestUserId("" + userID);
        objPayload.setIsSubAgent("false");
        objPayload.setParentId("0");
        List<HolidayLstShoppingCartDatum> lstShoppingCartData = new ArrayList<>();
        HolidayLstShoppingCartDatum objHolidayLstShoppingCartDatum = new HolidayLstShoppingCartDatum();
        // The adult rate is the selected room's final selling price as text; the child rate is
        // fixed at "0".
        objHolidayLstShoppingCartDatum.setAdultRate(HolidayTourModel.getInstance().getSelectedRoom().getFinalSellingPrice());
        // Check-in uses the travel date field and check-out the package end date from PackagePref.
        // Both are converted from FORMAT1_Holiday to FORMAT5, as getHotelSearchData also does.
        objHolidayLstShoppingCartDatum.setCheckInDate(RaynaUtils.getDateString(RaynaUtils.DATE_FORMAT.FORMAT1_Holiday,
                RaynaUtils.DATE_FORMAT.FORMAT5, date));
        objHolidayLstShoppingCartDatum.setCheckOutDate(RaynaUtils.getDateString(RaynaUtils.DATE_FORMAT.FORMAT1_Holiday,
                RaynaUtils.DATE_FORMAT.FORMAT5, PackagePref.getInstance(this).getEND_DATE()));
        objHolidayLstShoppingCartDatum.setChildRate("0");

        // Only the first selected hotel is booked, and its detail supplies the contract, mapping,
        // office, image and ids used below. An empty selection throws IndexOutOfBoundsException
        // here.
        HotelDetail objHotelDetail = HolidayTourModel.getInstance().getSelectedHotelList().get(0);
        objHolidayLstShoppingCartDatum.setContractId("" + objHotelDetail.getContractID());
        objHolidayLstShoppingCartDatum.setCountryId(HolidayTourModel.getInstance().getSelectedRoom().getCountryId());
        objHolidayLstShoppingCartDatum.setMappingId(objHotelDetail.getMappingId());
        objHolidayLstShoppingCartDatum.setCityId(PackagePrefPassingDeatail.getInstance(this).getCITY_ID());
        objHolidayLstShoppingCartDatum.setHotelType(objHotelDetail.getBookingStatus());
        objHolidayLstShoppingCartDatum.setContractName(objHotelDetail.getContractName());
        objHolidayLstShoppingCartDatum.setOfficeID(objHotelDetail.getOfficeID());
        objHolidayLstShoppingCartDatum.setImagePath(objHotelDetail.getHotelFrontImage());
        objHolidayLstShoppingCartDatum.setInfant("0");
        objHolidayLstShoppingCartDatum.setIsGuestUser("0");
        objHolidayLstShoppingCartDatum.setNationality(PackagePrefPassingDeatail.getInstance(this).getCOUNTRY_Name());
        objHolidayLstShoppingCartDatum.setNoOfAdults(PackagePref.getInstance(this).getPACKAE_TOTAL_ADULT());
        objHolidayLstShoppingCartDatum.setNoOfChild(PackagePref.getInstance(this).getPACKAE_TOTAL_CHILD());
        objHolidayLstShoppingCartDatum.setOwnsystemHotelId(objHotelDetail.getOwnsystemHotelId());
        objHolidayLstShoppingCartDatum.setPercentage("0.0");
        objHolidayLstShoppingCartDatum.setServiceId(objHotelDetail.getOwnsystemHotelId());
        objHolidayLstShoppingCartDatum.setServiceName(objHotelDetail.getHotelName());


        // One detail row per room in ModelRoomData. Each row takes that room's own guest counts
        // and child ages, while prices and room type come from the single selected room, so every
        // row has the same room type.
        List<HolidayShoppingCartDetail> lstShoppingCartDetails = new ArrayList();

        Double serviceTotal = 0.0;

        for (int i = 0; i < ModelRoomData.getInstance().getRoomData().getRoomData().size(); i++) {
            RoomDatum objRoomDatum = new RoomDatum();
            objRoomDatum = ModelRoomData.getInstance().getRoomData().getRoomData().get(i);
            HolidayShoppingCartDetail objHolidayShoppingCartDetail = new HolidayShoppingCartDetail();
            objHolidayShoppingCartDetail.setTotalSurcharge("0.0");
            objHolidayShoppingCartDetail.setAgentBuyingPrice("" + HolidayTourModel.getInstance().getSelectedRoom().getAgentBuyingPrice());
            objHolidayShoppingCartDetail.setAgentSellingPrice("" + HolidayTourModel.getInstance().getSelectedRoom().getAgentSellingPrice());
            // Both child ages must be non-null even for rooms without children, because toString
            // is called on them.
            objHolidayShoppingCartDetail.setChild1Age(objRoomDatum.getChild1Age().toString());
            objHolidayShoppingCartDetail.setChild2Age(objRoomDatum.getChild2Age().toString());
            objHolidayShoppingCartDetail.setCityId(HolidayTourModel.getInstance().getSelectedRoom().getCityId());
            objHolidayShoppingCartDetail.setCompanyBuyingPrice(HolidayTourModel.getInstance().getSelectedRoom().getCompanyBuyingPrice());
            objHolidayShoppingCartDetail.setCompanySellingPrice(HolidayTourModel.getInstance().getSelectedRoom().getCompanySellingPrice());
            objHolidayShoppingCartDetail.setCountryId(HolidayTourModel.getInstance().getSelectedRoom().getCountryId());
            objHolidayShoppingCartDetail.setContractId("0");
            objHolidayShoppingCartDetail.setContractName(HolidayTourModel.getInstance().getSelectedRoom().getContractName());
            double percentage = 0;
            // The discount is how far the final price falls below the undiscounted gross. For
            // example, final 80 against gross 100 gives 100 - 80*100/100 = 20.0, and the text
            // reads "Save 20.0% in discounts*". A missing or empty gross leaves 0.
            if (HolidayTourModel.getInstance().getSelectedRoom().getGrossWitohutDiscount() != null && !HolidayTourModel.getInstance().getSelectedRoom().getGrossWitohutDiscount().isEmpty()) {
                percentage = 100 - (Double.parseDouble(HolidayTourModel.getInstance().getSelectedRoom().getFinalSellingPrice()) * 100 / (Double.parseDouble(HolidayTourModel.getInstance().getSelectedRoom().getGrossWitohutDiscount())));
            }
            objHolidayShoppingCartDetail.setDiscountPer(String.valueOf(percentage));
            objHolidayShoppingCartDetail.setDiscountPerText("Save " + String.valueOf(percentage) + "% in discounts*");
            if (objHotelDetail.getEssentialInformation() == null)
                objHolidayShoppingCartDetail.setEssentialInformation("");
            else
                objHolidayShoppingCartDetail.setEssentialInformation(objHotelDetail.getEssentialInformation());

            // This row's final price comes from the hotel detail, whereas AdultRate and the
            // service total use the selected room's price.
            objHolidayShoppingCartDetail.setFinalSellingPrice(objHotelDetail.getFinalSellingPrice().toString());
            objHolidayShoppingCartDetail.setEachoToken(HolidayTourModel.getInstance().getSelectedRoom().getEchoToken());
            // A missing or empty gross, offer discount or sub-agent buying price is sent as "0.0".
            if (HolidayTourModel.getInstance().getSelectedRoom().getGrossWitohutDiscount() != null) {

                if (!HolidayTourModel.getInstance().getSelectedRoom().getGrossWitohutDiscount().isEmpty()) {
                    objHolidayShoppingCartDetail.setGrossWitohutDiscount(HolidayTourModel.getInstance().getSelectedRoom().getGrossWitohutDiscount());
                } else {
                    objHolidayShoppingCartDetail.setGrossWitohutDiscount("0.0");
                }
            } else {
                objHolidayShoppingCartDetail.setGrossWitohutDiscount("0.0");
            }

            if (HolidayTourModel.getInstance().getSelectedRoom().getIncudedOfferDiscount() != null && !HolidayTourModel.getInstance().getSelectedRoom().getIncudedOfferDiscount().equalsIgnoreCase("")) {
                objHolidayShoppingCartDetail.setIncudedOfferDiscount(HolidayTourModel.getInstance().getSelectedRoom().getIncudedOfferDiscount());
            } else {
                objHolidayShoppingCartDetail.setIncudedOfferDiscount("0.0");
            }
            objHolidayShoppingCartDetail.setMealPlanCode(HolidayTourModel.getInstance().getSelectedRoom().getMealId());
            objHolidayShoppingCartDetail.setNoofAdults("" + objRoomDatum.getNoofAdults());
            objHolidayShoppingCartDetail.setNoofChild("" + objRoomDatum.getNoofChild());
            // An adult occupancy of 1 gives Single and any other number, 3 included, gives Double.
            // A non-numeric value throws NumberFormatException.
            switch (Integer.parseInt(HolidayTourModel.getInstance().getSelectedRoom().getAdultsOccupancy())) {
                case 1:
                    objHolidayShoppingCartDetail.setOccupancy("Single");
                    break;
                case 2:
                    objHolidayShoppingCartDetail.setOccupancy("Double");
                    break;
                default:
                    objHolidayShoppingCartDetail.setOccupancy("Double");
                    break;
            }
            if (HolidayTourModel.getInstance().getSelectedRoom().getOfferDescription() == null)
                objHolidayShoppingCartDetail.setOfferDescription("");
            else
                objHolidayShoppingCartDetail.setOfferDescription(HolidayTourModel.getInstance().getSelectedRoom().getOfferDescription());

            objHolidayShoppingCartDetail.setOwnsystemHotelId(objHotelDetail.getOwnsystemHotelId());
            // Room name and room type are both the type name joined to the meal id with a dash,
            // for example Deluxe and BB give Deluxe-BB. RoomNo counts from 1.
            objHolidayShoppingCartDetail.setRoomName(HolidayTourModel.getInstance().getSelectedRoom().getRoomTypeName() + "-"
                    + HolidayTourModel.getInstance().getSelectedRoom().getMealId());
            objHolidayShoppingCartDetail.setRoomNo("" + (i + 1));
            objHolidayShoppingCartDetail.setRoomType(HolidayTourModel.getInstance().getSelectedRoom().getRoomTypeName() + "-" + HolidayTourModel.getInstance().getSelectedRoom().getMealId());
            objHolidayShoppingCartDetail.setRoomTypeId(HolidayTourModel.getInstance().getSelectedRoom().getRoomTypeId());
            objHolidayShoppingCartDetail.setSPUI("");
            objHolidayShoppingCartDetail.setPurchaseToken(objHotelDetail.getSessionId());
            if (HolidayTourModel.getInstance().getSelectedRoom().getSubAgentBuyingPice() != null) {
                if (!HolidayTourModel.getInstance().getSelectedRoom().getSubAgentBuyingPice().isEmpty()) {
                    objHolidayShoppingCartDetail.setSubAgentBuyingPice(HolidayTourModel.getInstance().getSelectedRoom().getSubAgentBuyingPice());
                } else {
                    objHolidayShoppingCartDetail.setSubAgentBuyingPice("0.0");
                }
            } else {
                objHolidayShoppingCartDetail.setSubAgentBuyingPice("0.0");
            }

            // A present sub-agent selling price is passed through Markup.getTotalMarkupForHotel
            // before sending; a missing or empty one is sent as 0.0.
            double sub_sellingprice = 0;
            if (HolidayTourModel.getInstance().getSelectedRoom().getSubAgentSellingPrice() != null && !HolidayTourModel.getInstance().getSelectedRoom().getSubAgentSellingPrice().isEmpty()) {
                sub_sellingprice = Markup.getTotalMarkupForHotel(Double.parseDouble(HolidayTourModel.getInstance().getSelectedRoom().getSubAgentSellingPrice()));
            }
            objHolidayShoppingCartDetail.setSubAgentSellingPrice("" + sub_sellingprice);
            objHolidayShoppingCartDetail.setSupplierName(objHotelDetail.getSupplierName());

            // For this supplier pair the hotel entry gets the supplier's tokens, board and room
            // codes, is flagged as a package, and the payload gets a hotel search; other suppliers
            // send an empty search list. Because this sits inside the room loop, the search is
            // rebuilt on each pass and the last one is kept. With no rooms the search list is
            // never set.
            if (HolidayTourModel.getInstance().getSelectedRoom().getSupplierName().equalsIgnoreCase("hotelbeds") || HolidayTourModel.getInstance().getSelectedRoom().getSupplierName().equalsIgnoreCase("trvaco")) {
                objHolidayLstShoppingCartDatum.setAvailableToken(HolidayTourModel.getInstance().getSelectedRoom().getAvailToken());
                objHolidayLstShoppingCartDatum.setBoard(HolidayTourModel.getInstance().getSelectedRoom().getBoard());
                objHolidayLstShoppingCartDatum.setBoardType(HolidayTourModel.getInstance().getSelectedRoom().getBoardType());
                objHolidayLstShoppingCartDatum.setCharacteristic(HolidayTourModel.getInstance().getSelectedRoom().getCharacteristic());
                objHolidayLstShoppingCartDatum.setCityCode(HolidayTourModel.getInstance().getSelectedRoom().getXmlHotelCity());
                objHolidayLstShoppingCartDatum.setRoomprice(HolidayTourModel.getInstance().getSelectedRoom().getAgentSellingPrice());
                objHolidayLstShoppingCartDatum.setRoomTypeCode(HolidayTourModel.getInstance().getSelectedRoom().getRoomTypeCode().toString());
                objHolidayLstShoppingCartDatum.setSessionId(HolidayTourModel.getInstance().getSelectedRoom().getSessionId());
                objHolidayLstShoppingCartDatum.setShortName(HolidayTourModel.getInstance().getSelectedRoom().getMealId());
                objHolidayLstShoppingCartDatum.setsHRUI(HolidayTourModel.getInstance().getSelectedRoom().getSHRUI());
                objHolidayLstShoppingCartDatum.setSupplierName(HolidayTourModel.getInstance().getSelectedRoom().getSupplierName());
                objHolidayLstShoppingCartDatum.setType(HolidayTourModel.getInstance().getSelectedRoom().getType());
                objHolidayLstShoppingCartDatum.setIspackage("1");
                objPayload.setHotelSearch(getHotelSearchData());
            } else {
                List<SetterPackageXmlHotelRoomSearch> objSetterPackageXmlHotelRoomSearch = new ArrayList<>();
                objPayload.setHotelSearch(objSetterPackageXmlHotelRoomSearch);
            }

            if (HolidayTourModel.getInstance().getSelectedRoom().getSupplierName().equalsIgnoreCase("gta") || HolidayTourModel.getInstance().getSelectedRoom().getSupplierName().equalsIgnoreCase("hotelbeds")) {
                objHolidayShoppingCartDetail.setRoomNo("" + (i + 1));
            } else {
                objHolidayShoppingCartDetail.setRoomNo("" + (i + 1));
            }
            // Follows the hotel price rule in initviews. For this pair only room 1 carries the
            // price, and later rows have their buying price, final price and surcharge zeroed;
            // other suppliers add the price once per room. With three rooms at 150 the total is
            // 150 for the pair and 450 otherwise.
            if (HolidayTourModel.getInstance().getSelectedRoom().getSupplierName().equalsIgnoreCase("gta") || HolidayTourModel.getInstance().getSelectedRoom().getSupplierName().equalsIgnoreCase("hotelbeds")) {
                if (i == 0) {
                    serviceTotal = serviceTotal + Double.parseDouble(HolidayTourModel.getInstance().getSelectedRoom().getFinalSellingPrice());
                } else {
                    objHolidayShoppingCartDetail.setAgentBuyingPrice("0");
                    objHolidayShoppingCartDetail.setFinalSellingPrice("0");
                    objHolidayShoppingCartDetail.setTotalSurcharge("0");
                }
            } else {
                serviceTotal = serviceTotal + Double.parseDouble(HolidayTourModel.getInstance().getSelectedRoom().getFinalSellingPrice());
            }

            lstShoppingCartDetails.add(objHolidayShoppingCartDetail);
        }
        // Sent as text from Double.toString, so 450 becomes "450.0".
        objHolidayLstShoppingCartDatum.setServiceTotal(serviceTotal.toString());

        Log.d("Test", "service total " + objHolidayLstShoppingCartDatum.getServiceTotal());
        objHolidayLstShoppingCartDatum.setShoppingCartDetails(lstShoppingCartDetails);
        objHolidayLstShoppingCartDatum.setServiceType("Hotel");
        objHolidayLstShoppingCartDatum.setPackageRoomNo(HolidayTourModel.getInstance().getPackageRoomNo());

        objHolidayLstShoppingCartDatum.setTotalSurcharge("0.0");
        // The selected room's country id fills the visa, XML and entry country fields alike.
        objHolidayLstShoppingCartDatum.setVisaReqFor(HolidayTourModel.getInstance().getSelectedRoom().getCountryId());
        objHolidayLstShoppingCartDatum.setXMLCountryId(HolidayTourModel.getInstance().getSelectedRoom().getCountryId());
        objHolidayLstShoppingCartDatum.setXMLHotelId(objHotelDetail.getXMLHotelCode());

        objHolidayLstShoppingCartDatum.setXMLCityId(HolidayTourModel.getInstance().getSelectedRoom().getXmlHotelCity());
        objHolidayLstShoppingCartDatum.setXmlHotelCity(objHotelDetail.getXmlHotelCity());
        // Added first to a new list, so the hotel entry always comes before the tour entries.
        lstShoppingCartData.add(objHolidayLstShoppingCartDatum);

        int tourSize = HolidayTourModel.getInstance().getOptionDetailListForCart().size();
        // Each chosen tour option becomes its own entry. The option list and HolidayTourModel's
        // checked tour list are read with the same index, so they must line up one to one; a
        // shorter checked list throws.
        for (int i = 0; i < HolidayTourModel.getInstance().getOptionDetailListForCart().size(); i++) {
            HolidayLstShoppingCartDatum objHolidayLstShoppingCartDatum_Tour = new HolidayLstShoppingCartDatum();
            XmlHotelOptionDetail itemOption = HolidayTourModel.getInstance().getOptionDetailListForCart().get(i);
            TimeSlot itemSlot = null;
            // Uses the option's first time slot. A missing or empty slot list is only logged and
            // leaves itemSlot null, which sends "0" ids below.
            try {
                itemSlot = HolidayTourModel.getInstance().getOptionDetailListForCart().get(i).gettimeSlotListForCart().get(0);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The two recognised supplier names are sent in lower case as the provider, and any
            // other supplier is sent as "oth".
            if (itemOption.getSupplierName().equalsIgnoreCase("BurjKhalifa")) {
                objHolidayLstShoppingCartDatum_Tour.setProvider(itemOption.getSupplierName().toLowerCase());
            } else if (itemOption.getSupplierName().equalsIgnoreCase("oth")) {
                objHolidayLstShoppingCartDatum_Tour.setProvider(itemOption.getSupplierName().toLowerCase());
            } else {
                objHolidayLstShoppingCartDatum_Tour.setProvider("oth");
            }

            try {
                // The check-out field carries the current device time in the yyyy/MM/dd/hh/mm form
                // from checkInOutDateFormat, not a trip date.
                objHolidayLstShoppingCartDatum_Tour.setStrCheckOutDate("" + checkInOutDateFormat());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Only options with multiple time slots send the slot's event id and own slot id; all
            // others send zero for both. The slot id text must be numeric because it is parsed to
            // an int.
            if (itemOption.getMultipletimeslot() == 1) {
                if (String.valueOf(itemOption.getIsXMLSupplier()).equalsIgnoreCase("1")) {

                }
                if (itemSlot != null) {
                    objHolidayLstShoppingCartDatum_Tour.setXMLHotelId(itemSlot.getEventID());
                } else {
                    objHolidayLstShoppingCartDatum_Tour.setXMLHotelId("0");
                }
                if (itemSlot != null) {
                    objHolidayLstShoppingCartDatum_Tour.setOwnTourTimeSlotId(Integer.parseInt(itemSlot.getOwnTourTimeSlotId()));
                } else {
                    objHolidayLstShoppingCartDatum_Tour.setOwnTourTimeSlotId(0);
                }
            } else {
                objHolidayLstShoppingCartDatum_Tour.setXMLHotelId("0");
                objHolidayLstShoppingCartDatum_Tour.setOwnTourTimeSlotId(0);
            }

            objHolidayLstShoppingCartDatum_Tour.setComboId("0");
            objHolidayLstShoppingCartDatum_Tour.setCityId(PackagePrefPassingDeatail.getInstance(this).getCITY_ID());
            objHolidayLstShoppingCartDatum_Tour.setCountryId(PackagePrefPassingDeatail.getInstance(this).getCOUNTRY_ID());
            // The discount is 0, pick-up is fixed to the hotel lobby and infants to 0. The adult
            // and child counts are the whole package's counts from PackagePref.
            objHolidayLstShoppingCartDatum_Tour.setDiscount(0);
            objHolidayLstShoppingCartDatum_Tour.setNoOfAdults(PackagePref.getInstance(this).getPACKAE_TOTAL_ADULT());
            objHolidayLstShoppingCartDatum_Tour.setNoOfChilds(PackagePref.getInstance(this).getPACKAE_TOTAL_CHILD());
            objHolidayLstShoppingCartDatum_Tour.setPickUp("Hotel lobby");
            objHolidayLstShoppingCartDatum_Tour.setServiceId("" + itemOption.getTourId());
            objHolidayLstShoppingCartDatum_Tour.setServiceName(itemOption.getTourOptionName());
            objHolidayLstShoppingCartDatum_Tour.setInfant("0");
            // Each tour entry is sent with its option's marked-up price, as the total above adds
            // it, and an empty detail list.
            objHolidayLstShoppingCartDatum_Tour.setServiceTotal(itemOption.getTourPriceAfterMarkup());
            objHolidayLstShoppingCartDatum_Tour.setServiceType("City Tour");
            List<HolidayShoppingCartDetail> shoppingCartDataList = new ArrayList<>();
            objHolidayLstShoppingCartDatum_Tour.setShoppingCartDetails(shoppingCartDataList);

            objHolidayLstShoppingCartDatum_Tour.setTourDuration(itemOption.getDuration());
            objHolidayLstShoppingCartDatum_Tour.setTourOptionId(itemOption.getTourOptionId());
            objHolidayLstShoppingCartDatum_Tour.setTourStartTime(itemOption.getStartTime());
            objHolidayLstShoppingCartDatum_Tour.setTransferType("" + itemOption.getTransferId());

            // Tour days count from 1, so the offset from the travel start is the day minus 1: day
            // "1" gives "0" and day "3" gives "2". getTravelDateFOrCart then turns the offset into
            // a date.
            String day = HolidayTourModel.getInstance().getCheckedTourList().get(i).getDay();
            if (day.equalsIgnoreCase("1")) {
                day = "0";
                objHolidayLstShoppingCartDatum_Tour.setTravelDate(getTravelDateFOrCart(day));
            } else {
                day = "" + (Integer.parseInt(day) - 1);
                objHolidayLstShoppingCartDatum_Tour.setTravelDate(getTravelDateFOrCart(day));
            }

            objHolidayLstShoppingCartDatum_Tour.setTravelDate(getTravelDateFOrCart(day));
            objHolidayLstShoppingCartDatum_Tour.setBookingStatusLive(itemOption.getTransferPax());
            lstShoppingCartData.add(objHolidayLstShoppingCartDatum_Tour);
        }
        // The hotel and tour entries go into the payload, which is wrapped in the request and
        // posted by addToCart.
        objPayload.setLstShoppingCartData(lstShoppingCartData);
        objSetterPackageXmlHotelAddToCart.setPayload(objPayload);
        addToCart(objSetterPackageXmlHotelAddToCart);
    }

    /**
     * Posts the request to the common web API address from string resources and routes the reply
     * to HandelrAddCart.
     */
    private void addToCart(SetterPackageXmlHotelAddToCart objSetterPackageXmlHotelAddToCart) {
        String url = "";
        url = getResources().getString(R.string.urlCommonAPIWeb);
        Gson gson = new Gson();
        String json = "";
        try {
            json = gson.toJson(objSetterPackageXmlHotelAddToCart);
            // After Gson serialises the request, HTML entities in the text are decoded and every
            // character outside printable ASCII 0x20 to 0x7E is removed, so an accented letter
            // such as é in a name is dropped. If serialisation throws, the empty json string is
            // posted.
            json = StringEscapeUtils.unescapeHtml4(json).replaceAll("[^\\x20-\\x7e]", "");

        } catch (Exception e) {
            e.printStackTrace();
        }

        // A Handler made without a looper argument binds to the calling thread. Booking starts
        // from a click on the main thread, so the reply code can show toasts and start activities.
        Handler handler = new HandelrAddCart();

        new WebServicePOST(this, handler, url, json).execute();
    }

    /**
     * Builds a one-element hotel search list for the booked stay. It holds the first selected
     * hotel, the package dates, city and country from preferences, and a copy of each room in
     * ModelRoomData. Within this class it is called only from the supplier branch of
     * SendCallAddtoCart.
     */
    private List<SetterPackageXmlHotelRoomSearch> getHotelSearchData() {
        List<SetterPackageXmlHotelRoomSearch> objSetterPackageXmlHotelRoomSearchs = new ArrayList<>();
        SetterPackageXmlHotelRoomSearch objSetterPackageXmlHotelRoomSearch = new SetterPackageXmlHotelRoomSearch();
        SetterPackageXmlHotelPayload objPayloadHotelSerdrch = new SetterPackageXmlHotelPayload();
        objSetterPackageXmlHotelRoomSearch.setAgentID("" + ModelWhiteLableAPIDetails.geInstance().getSetterWhiteLableAPIDetails().getHome().get(0).getAgentId());
        objSetterPackageXmlHotelRoomSearch.setCheckOutDate(RaynaUtils.getDateString(RaynaUtils.DATE_FORMAT.FORMAT1_Holiday, RaynaUtils.DATE_FORMAT.FORMAT5, PackagePref.getInstance(this).getEND_DATE()));
        objSetterPackageXmlHotelRoomSearch.setCheckInDate(RaynaUtils.getDateString(RaynaUtils.DATE_FORMAT.FORMAT1_Holiday, RaynaUtils.DATE_FORMAT.FORMAT5, date));
        objSetterPackageXmlHotelRoomSearch.setCityID(PackagePrefPassingDeatail.getInstance(this).getCITY_ID());
        objSetterPackageXmlHotelRoomSearch.setCountryID(PackagePrefPassingDeatail.getInstance(this).getCOUNTRY_ID());
        objSetterPackageXmlHotelRoomSearch.setCityName(cityName);
        objSetterPackageXmlHotelRoomSearch.setCountryCode(CountryCode);
        objSetterPackageXmlHotelRoomSearch.setHotelID(HolidayTourModel.getInstance().getSelectedHotelList().get(0).getOwnsystemHotelId());
        objSetterPackageXmlHotelRoomSearch.setHotelName(HolidayTourModel.getInstance().getSelectedHotelList().get(0).getHotelName());
        objSetterPackageXmlHotelRoomSearch.setIsPackage("1");
        objSetterPackageXmlHotelRoomSearch.setIsAvailable("1");
        objSetterPackageXmlHotelRoomSearch.setIsB2BOrB2C("0");
        objSetterPackageXmlHotelRoomSearch.setIsMobile("1");
        objSetterPackageXmlHotelRoomSearch.setLocation("");
        // Nationality and residency both take the CountryCode field.
        objSetterPackageXmlHotelRoomSearch.setNationality(CountryCode);
        objSetterPackageXmlHotelRoomSearch.setResidency(CountryCode);

        objSetterPackageXmlHotelRoomSearch.setMappingId(HolidayTourModel.getInstance().getSelectedHotelList().get(0).getMappingId());
        objSetterPackageXmlHotelRoomSearch.setIsSearchFor(HolidayTourModel.getInstance().getSelectedHotelList().get(0).getSupplierName());
        // The night count is parsed and turned back into text, so "03" is sent as "3"; a
        // non-numeric value throws NumberFormatException.
        objSetterPackageXmlHotelRoomSearch.setNoofNights("" + Integer.parseInt(PackagePref.getInstance(this).getNO_NIGHTS()));


        List<RoomDatum> lstRoomDatum = new ArrayList<>();


        // Each room is copied field by field into a new RoomDatum, so the search does not share
        // objects with ModelRoomData.
        for (int i = 0; i < ModelRoomData.getInstance().getRoomData().getRoomData().size(); i++) {
            RoomDatum objRoomDatum = new RoomDatum();
            objRoomDatum.setRoomNo(ModelRoomData.getInstance().getRoomData().getRoomData().get(i).getRoomNo());
            objRoomDatum.setRoomName(ModelRoomData.getInstance().getRoomData().getRoomData().get(i).getRoomName());
            objRoomDatum.setRoomType(ModelRoomData.getInstance().getRoomData().getRoomData().get(i).getRoomType());
            objRoomDatum.setNoofAdults(ModelRoomData.getInstance().getRoomData().getRoomData().get(i).getNoofAdults());
            objRoomDatum.setNoofChild(ModelRoomData.getInstance().getRoomData().getRoomData().get(i).getNoofChild());
            objRoomDatum.setChild1Age(ModelRoomData.getInstance().getRoomData().getRoomData().get(i).getChild1Age());
            objRoomDatum.setChild2Age(ModelRoomData.getInstance().getRoomData().getRoomData().get(i).getChild2Age());

            lstRoomDatum.add(objRoomDatum);
        }
        objSetterPackageXmlHotelRoomSearch.setRooms(lstRoomDatum);

        // The star range is fixed at 1 to 5, and the current date is the device time stamp from
        // checkInOutDateFormat.
        objSetterPackageXmlHotelRoomSearch.setStarEnd("5");
        objSetterPackageXmlHotelRoomSearch.setStarStart("1");
        objSetterPackageXmlHotelRoomSearch.setUserName("");
        objSetterPackageXmlHotelRoomSearch.setHotelType("available");
        objSetterPackageXmlHotelRoomSearch.setCurrentDate(checkInOutDateFormat());
        objSetterPackageXmlHotelRoomSearch.setIsPackage("1");
        objSetterPackageXmlHotelRoomSearchs.add(objSetterPackageXmlHotelRoomSearch);
        return objSetterPackageXmlHotelRoomSearchs;
    }

    /**
     * Formats the current device time as yyyy/MM/dd/hh/mm in the default time zone. hh is the
     * 12-hour field with no AM/PM marker, so 15:05 and 03:05 both end in 03/05.
     */
    private String checkInOutDateFormat() {
        String returnCheckinDate = "";
        try {
            DateFormat dateFormatter = new SimpleDateFormat("yyyy/MM/dd/hh/mm");
            dateFormatter.setLenient(false);
            Date today = new Date();
            returnCheckinDate = dateFormatter.format(today);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return returnCheckinDate;
    }

    /**
     * Handles the add-to-cart reply. "Status" "0" together with a message containing "successful"
     * counts as success: it opens the cart and reports the package to BranoZa. Every other reply
     * only shows a toast. A null response is ignored without any message.
     */
    private class HandelrAddCart extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // msg.obj is cast to String. A reply that is not JSON or lacks "Message" leaves both
            // strings empty and ends in the last branch with an empty toast. A missing "Status"
            // alone keeps the message and shows it.
            String response = (String) msg.obj;
            Log.d("test", "Response:" + response);
            String message = "";
            String staus = "";
            if (response != null) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    message = jsonObject.getString("Message");
                    staus = jsonObject.getString("Status");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The duplicate-package message is checked before the status, so it is shown as is
                // whatever the status.
                if (message.equalsIgnoreCase("This Package has already exist in cart.")) {
                    Toast.makeText(HolidayItinerayPerDayDetails.this, message, Toast.LENGTH_SHORT).show();
                } else if (staus.equals("0")) {
                    // The date-rule message gets a fixed toast instead of the server text. Any
                    // other unmatched message is prefixed with "Package For" without a space, so
                    // "Not available" shows as "Package ForNot available".
                    if (message.equalsIgnoreCase("You cannot book this tour for Friday")) {
                        Toast.makeText(HolidayItinerayPerDayDetails.this, "Package can not book for this date", Toast.LENGTH_SHORT).show();
                    } else if (message.toLowerCase().contains("successful")) {
                        // The cart opens first with IS_FROM_HOLIDAY set; the analytics report
                        // below runs after startActivity returns, while this activity is still
                        // alive.
                        Intent intent = new Intent(HolidayItinerayPerDayDetails.this, ActivityShoppingCart.class);
                        intent.putExtra("IS_FROM_HOLIDAY", true);
                        startActivity(intent);
                        // The product id, name and image come from the first package detail, so
                        // mHolidayHotelTourListObject must be non-null and have at least one
                        // detail here.
                        BOProduct boProduct = BOProduct.create("" + mHolidayHotelTourListObject.getPackageDetails().get(0).getPackageId(), btouPckPrice);//your_product_id, price
                        boProduct.setName(mHolidayHotelTourListObject.getPackageDetails().get(0).getPackageName());//your_product_name
                        boProduct.setProductImageUrl(mHolidayHotelTourListObject.getPackageDetails().get(0).getImagePath());//your_product_image_url
                        // Quantity is adults plus children, for example 2 and 1 give 3; both
                        // preference values must be numeric text.
                        int totalQty = (Integer.parseInt(PackagePref.getInstance(HolidayItinerayPerDayDetails.this).getPACKAE_TOTAL_ADULT())) + (Integer.parseInt(PackagePref.getInstance(HolidayItinerayPerDayDetails.this).getPACKAE_TOTAL_CHILD()));
                        boProduct.setQuantity(totalQty);//product_quantity
                        Hashtable<String, String> map = new Hashtable();
                        // Both dates are converted to FORMAT5 and then parsed with MM-dd-yyyy, so
                        // the two patterns must agree for the timestamps to be added.
                        String checkinDate = RaynaUtils.getDateString(RaynaUtils.DATE_FORMAT.FORMAT1_Holiday, RaynaUtils.DATE_FORMAT.FORMAT5, PackagePref.getInstance(HolidayItinerayPerDayDetails.this).getTRAVEL_DATE());
                        String checkOutDate = RaynaUtils.getDateString(RaynaUtils.DATE_FORMAT.FORMAT1_Holiday, RaynaUtils.DATE_FORMAT.FORMAT5, PackagePref.getInstance(HolidayItinerayPerDayDetails.this).getEND_DATE());
                        try {
                            // Both dates are parsed before either key is added, so one failure
                            // leaves out both timestamps. Values are Unix seconds: the getTime
                            // milliseconds divided by 1000, at local midnight of each date.
                            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd-yyyy");
                            Date parsedDate_checkin = sdf.parse(checkinDate);
                            Date parsedDate_checkout = sdf.parse(checkOutDate);
                            long unixtimestamp_checkin = parsedDate_checkin.getTime() / 1000;
                            map.put("checkindate", "" + unixtimestamp_checkin);
                            long unixtimestamp_checkOut = parsedDate_checkout.getTime() / 1000;
                            map.put("checkoutdate", "" + unixtimestamp_checkOut);
                        } catch (Exception e) {
                            Log.d("test", "exception " + e.toString());
                        }
                        // Hashtable throws NullPointerException on a null value, so each
                        // preference and room getter used in these puts must return non-null text.
                        map.put("service", "Packages");
                        map.put("Adult", PackagePref.getInstance(HolidayItinerayPerDayDetails.this).getPACKAE_TOTAL_ADULT());
                        map.put("Child", PackagePref.getInstance(HolidayItinerayPerDayDetails.this).getPACKAE_TOTAL_CHILD());
                        map.put("Des_ city", PackagePref.getInstance(HolidayItinerayPerDayDetails.this).getCITY_Name());
                        map.put("Room Type", HolidayTourModel.getInstance().getSelectedRoom().getRoomTypeName());
                        map.put("Meal Type", HolidayTourModel.getInstance().getSelectedRoom().getMealName());
                        AppPreference apppref = new AppPreference((HolidayItinerayPerDayDetails.this));
                        // Customer name and email are added only for a logged-in user.
                        if (apppref.getLoginFlag()) {
                            map.put("Cust_Name", apppref.getUserName());
                            map.put("Email", apppref.getEmail());
                        }

                        double price = ShoppingCartManger.getShoppingCartManager().getTotalTourPrice();

                        price += ShoppingCartManger.getShoppingCartManager().getTotalVisaPrice();

                        price += ShoppingCartManger.getShoppingCartManager().getTotalHotelPrice();

                        price += ShoppingCartManger.getShoppingCartManager().getTotalPkgHotelPrice();

                        price += ShoppingCartManger.getShoppingCartManager().getTotalPkgTourPrice();

                        // The cart sum is added into the field, so a package of 500 with 250
                        // already in the cart gives 750, and that figure is used for both cart
                        // amounts below.
                        btouPckPrice = btouPckPrice + price;

                        // Both cart amounts are in AED, as are the prices btouPckPrice sums.
                        BOCart boCart = BOCart.create(btouPckPrice, btouPckPrice, "AED");
                        Log.d("test", "Branoza addProductsToCartWithProperties");
                        // Sends the product, the cart totals and the property map to BranoZa in
                        // one call.
                        BranoZa.getInstance().addProductsToCartWithProperties(boProduct, boCart, map);


                    } else {
                        Toast.makeText(HolidayItinerayPerDayDetails.this, "Package For" + message, Toast.LENGTH_SHORT).show();
                    }


                } else {
                    // Any status other than "0" shows the server message unchanged.
                    Toast.makeText(HolidayItinerayPerDayDetails.this, message, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

}
