/*
 * Screen for picking the hotels in a holiday package. It reads package, city and country ids and a
 * start date from the launching intent, shows the stay's date range and guest counts from
 * PackagePref, and asks HolidayManager for the package's hotel and tour data. The activity
 * registers itself as the hotel listener before sending that request, and the response callbacks
 * either close the screen, show an empty message, or sort hotels by price on a background task and
 * then build a two-tab pager. Hotel selection lives in the static listStatus array, and the Next
 * button moves on to the itinerary screen only when exactly one entry is true. A toolbar icon
 * opens a dialog listing apps that accept plain-text sends, and the chosen app shares a store
 * link.
 */
package com.valrilio.goa.holiday;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valrilio.goa.ActivityConnectionFailed;
import com.valrilio.goa.R;
import com.valrilio.goa.Utils.AppPreference;
import com.valrilio.goa.Utils.Utility;
import com.valrilio.goa.font.Fonts;
import com.valrilio.goa.holiday.Fragment.ActivitesFragment;
import com.valrilio.goa.holiday.Fragment.HotelRoomXmlFragment;
import com.valrilio.goa.holiday.PackagePref.PackagePref;
import com.valrilio.goa.holiday.listener.InterfaceHotelHolidayListener;
import com.valrilio.goa.holiday.model.HotelDetail;
import com.valrilio.goa.holiday.model.PackageHotelXmlTourObject;
import com.valrilio.goa.holiday.model.PackageTourObject;
import com.valrilio.goa.sharelist.ShareListAdapter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Acts as its own click listener for the toolbar icons and Next button, as item listener for the
 * share list, and as the HolidayManager hotel callback target.
 */
public class HolidayHotelActivity extends AppCompatActivity implements InterfaceHotelHolidayListener, View.OnClickListener, AdapterView.OnItemClickListener {
    private TabLayout tabLayout;
    ImageView backImage;
    private TextView headtitle;
    public static RecyclerView tours_review_reclistview;
    private PackageTourObject mHolidayHotelTourListObject;
    PackageHotelXmlTourObject mpackageHotelXmlTourObject;
    private Button btnEnquire;
    private Toolbar toolbar;
    private TextView titleTxt;
    private TextView subtitleTxt;
    private ImageView shareImageView;
    private ProgressBar mProgressBar;
    /**
     * Filled from the launching intent in initviews; without extras they keep their defaults of 0
     * and null. The same values go out with the hotel request and are forwarded to the itinerary
     * screen.
     */
    private int packageId, cityId, countryId;
    private String packageName, cityName, countryCode, date;
    private List<ResolveInfo> shareList;
    private Dialog dialog;
    private TextView txtAdultCount, txtCalenderdate;
    private TextView txt_emptyhotel;
    /**
     * Indexed by Calendar.MONTH, which is zero-based, so January maps to entry 0 and December to
     * entry 11.
     */
    public static final String[] MONTHS = {"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep",
            "Oct", "Nov", "Dec"};

    private ViewPager viewPager;
    /**
     * One flag per selectable entry, with listStatuSize giving how many entries the loops below
     * visit. Being static, the array and size are shared by every instance and reachable from
     * other classes. Neither is allocated or sized in this activity, so both must be set before
     * the methods that loop over them run with a nonzero size.
     */
    public static Boolean[] listStatus;
    public static int listStatuSize = 0;
    int count = 0;

    /**
     * Makes the given position the only true entry and clears the rest, so at most one entry is
     * selected afterward. For example, with a size of 3 and position 1 the array becomes false,
     * true, false. A position outside 0 to listStatuSize minus 1 clears every entry.
     */
    public static void changeListStatus(int position) {
        for (int i = 0; i < listStatuSize; i++) {
            if (i == position) {
                listStatus[position] = true;
            } else {
                listStatus[i] = false;
            }
        }

    }

    /**
     * Clears every flag up to listStatuSize; with a size of 0 the loop does nothing.
     */
    public static void initListStatus() {
        for (int i = 0; i < listStatuSize; i++) {
            listStatus[i] = false;
        }
    }

    private String[] dayArray = {"Day 1", "Day 2", "Day 3", "Day 4", "Day 5", "Day 6", "Day 7",
            "Day 8", "Day 9", "Day 10", "Day 11", "Day 12", "Day 13", "Day 14", "Day 15", "Day 16"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hotel_included_activity);
        initviews();
    }

    //Initialising ViewPager with Tab
    private void initviewsviewPager() {
        // setupViewPager must run before setupWithViewPager so the tab layout takes its tab count
        // and titles from an adapter that already has both pages. The font change comes last
        // because it walks the tab views that setupWithViewPager creates.
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        setupViewPager(viewPager);
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);
        changeTabsFont();


    }

    //Changing tab font on viewPager
    private void changeTabsFont() {


        // Assumes the TabLayout's first child is a ViewGroup holding one ViewGroup per tab. Any
        // TextView found inside a tab gets the custom font and size; other children are left as
        // they are.
        ViewGroup vg = (ViewGroup) tabLayout.getChildAt(0);
        int tabsCount = vg.getChildCount();
        for (int j = 0; j < tabsCount; j++) {
            ViewGroup vgTab = (ViewGroup) vg.getChildAt(j);
            int tabChildsCount = vgTab.getChildCount();
            for (int i = 0; i < tabChildsCount; i++) {
                View tabViewChild = vgTab.getChildAt(i);
                if (tabViewChild instanceof TextView) {
                    // The tab text becomes 3sp.
                    Typeface custom_font = Typeface.createFromAsset(getAssets(), "fonts/MUSEOSANSCYRL_2.OTF");
                    ((TextView) tabViewChild).setTextSize(TypedValue.COMPLEX_UNIT_SP, 3);
                    ((TextView) tabViewChild).setTypeface(custom_font);

                }
            }
        }


    }

    private void initviews() {
        // The Next button starts hidden and nothing here shows it; its clicks go to the
        // review_book_now branch of onClick.
        btnEnquire = (Button) findViewById(R.id.review_book_now);
        Fonts.getInstance().setButtonFont(btnEnquire, Fonts.MUSEO_1);
        btnEnquire.setText("Next");
        btnEnquire.setVisibility(View.GONE);
        btnEnquire.setOnClickListener(this);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        ImageView drawerIamge = (ImageView) toolbar.findViewById(R.id.sliding_drawer);
        shareImageView = (ImageView) toolbar.findViewById(R.id.search_image);
        titleTxt = (TextView) toolbar.findViewById(R.id.toolbar_text);
        Fonts.getInstance().setTextViewFont(titleTxt, Fonts.MUSEO_1);
        titleTxt.setText("Select Hotels Included");
        subtitleTxt = (TextView) findViewById(R.id.toolbar_subtext);
        subtitleTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        Fonts.getInstance().setTextViewFont(subtitleTxt, Fonts.MUSEO_1);
        subtitleTxt.setText(PackagePref.getInstance(this).getPACKAGE_NAME());
        subtitleTxt.setVisibility(View.VISIBLE);
        headtitle = (TextView) findViewById(R.id.head_include);
        Fonts.getInstance().setTextViewFont(headtitle, Fonts.MUSEO_1);

        drawerIamge.setImageDrawable(getResources().getDrawable(R.drawable.ic_action_bar_back_arrow));
        drawerIamge.setVisibility(View.VISIBLE);
        drawerIamge.setOnClickListener(this);

        tours_review_reclistview = (RecyclerView) findViewById(R.id.tours_review_reclistview);
        mProgressBar = (ProgressBar) findViewById(R.id.holiday_details_progressBar);
        // Without extras every field below keeps its default, and the date parsing and hotel
        // request then work with those defaults.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            packageId = bundle.getInt("PACKAGEID");
            packageName = bundle.getString("com.valrilio.goa");
            cityId = bundle.getInt("CITYID");
            countryId = bundle.getInt("COUNTRYID");
            cityName = bundle.getString("CITYNAME");
            countryCode = bundle.getString("COUNTRYCODE");
            date = bundle.getString("Date");
        }


        shareImageView.setVisibility(View.VISIBLE);
        shareImageView.setImageResource(R.drawable.ic_rayna_share);
        shareImageView.setOnClickListener(this);

        txtAdultCount = (TextView) findViewById(R.id.txtAdultCount);
        txt_emptyhotel = (TextView) findViewById(R.id.txt_emptyhotel);
        txtCalenderdate = (TextView) findViewById(R.id.txtCalenderdate);
        Fonts.getInstance().setTextViewFont(txtAdultCount, Fonts.MUSEO_1);
        Fonts.getInstance().setTextViewFont(txtCalenderdate, Fonts.MUSEO_1);
        String startDay = "";
        String startMonth = "";
        String endDay = "";
        String endMonth = "";
        //Date Formatting
        try {
            // The end date is the start date plus the package's night count from PackagePref,
            // saved back as END_DATE in the same yyyy/MM/dd form. For example, in a 30-day month a
            // start on day 28 with 5 nights gives day 3 of the next month, so the label shows both
            // months. A night count that is not a number makes parseInt throw
            // NumberFormatException, which this catch does not handle.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
            SimpleDateFormat outputFormat = new SimpleDateFormat("yyyy/MM/dd/HH/mm", Locale.ENGLISH);
            java.util.Calendar c = java.util.Calendar.getInstance();
            c.setTime(sdf.parse(date));
            startDay = c.get(java.util.Calendar.DAY_OF_MONTH) + "";
            startMonth = MONTHS[c.get(Calendar.MONTH)];
            c.add(java.util.Calendar.DATE, Integer.parseInt(PackagePref.getInstance(this).getNO_NIGHTS()));
            Date resultdate = new Date(c.getTimeInMillis());
            String newdateInString = sdf.format(resultdate);
            Log.d("EndDate", "EndDate:" + newdateInString);
            PackagePref.getInstance(this).setEND_DATE(newdateInString);
            java.util.Calendar c2 = java.util.Calendar.getInstance();
            c2.setTime(sdf.parse(newdateInString));
            endDay = c2.get(java.util.Calendar.DAY_OF_MONTH) + "";
            endMonth = MONTHS[c.get(Calendar.MONTH)];

        } catch (ParseException e) {
            // On a ParseException the end date falls back to the start date and the four labels
            // stay empty, so the range text shows only the spaces and the dash.
            e.printStackTrace();
            PackagePref.getInstance(this).setEND_DATE(date);
        }
        txtCalenderdate.setText(startDay + " " + startMonth + " - " + endDay + " " + endMonth);
        // Only 2 or more children take the plural, so 0 or 1 child both read as Child, for example
        // 2 Adults, 0 Child. The stored child count must be numeric or parseInt throws.
        if (Integer.parseInt(PackagePref.getInstance(this).getPACKAE_TOTAL_CHILD()) >= 2) {
            txtAdultCount.setText(PackagePref.getInstance(this).getPACKAE_TOTAL_ADULT() + " Adults, " + PackagePref.getInstance(this).getPACKAE_TOTAL_CHILD() + " Children");
        } else {
            txtAdultCount.setText(PackagePref.getInstance(this).getPACKAE_TOTAL_ADULT() + " Adults, " + PackagePref.getInstance(this).getPACKAE_TOTAL_CHILD() + " Child");

        }


        // The listener is registered before the request is sent so the response callback can reach
        // this activity. It is removed again in onDestroy.
        HolidayManager.getInstance().registerHotelHolidayListener(this);
        // The spinner stays visible until onHotelHolidayResponseReceived hides it; the failure and
        // empty callbacks close the screen instead.
        toggleProgress(true);
        HolidayManager.getInstance().sendPackageHotelTourRequest(this, String.valueOf(packageId), String.valueOf(countryId),
                String.valueOf(cityId), date, cityName, countryCode);


    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_holiday_details, menu);
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_image:
                shareData();
                break;
            case R.id.sliding_drawer:

                finish();

                break;
            case R.id.review_book_now:
                // Exactly one true flag is required. Zero or several both fall through to the
                // message, because getListStatus counts the flags rather than checking whether any
                // is set.
                if (getListStatus() == 1) {
                    // Reuses the incoming intent's extra keys so the itinerary screen gets the
                    // package, city, country and start date; the city name and country code are
                    // not passed on.
                    Intent intent = new Intent(HolidayHotelActivity.this, HolidayDetailItineraryActivity.class);
                    intent.putExtra("PACKAGEID", packageId);
                    intent.putExtra("com.valrilio.goa", packageName);
                    intent.putExtra("CITYID", cityId);
                    intent.putExtra("COUNTRYID", countryId);
                    intent.putExtra("Date", date);
                    startActivity(intent);
                } else {
                    Utility.showMessage(this, "Please select atleast one hotel");

                }


                break;
            default:
                break;
        }
    }

    public void shareData() {
        //Show  Share DialogBox
        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.share_dialog_layout);

        ListView shareListView = (ListView) dialog.findViewById(R.id.shareListView);
        shareListView.setOnItemClickListener(this);
        shareList = showAllShareApp();
        // With no matching apps the dialog is built but never shown, and the user gets no message.
        if (shareList != null && !shareList.isEmpty()) {
            ShareListAdapter adapter = new ShareListAdapter(this, shareList);
            shareListView.setAdapter(adapter);
            Window window = dialog.getWindow();
            WindowManager.LayoutParams wlp = window.getAttributes();
            WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
            // Sizes the dialog to two thirds of the display each way, for example 720 by 1280 on a
            // 1080 by 1920 screen. It is pinned to the top right, and the dim flag is cleared so
            // the screen behind stays undimmed.
            int width = windowManager.getDefaultDisplay().getWidth();
            int height = windowManager.getDefaultDisplay().getHeight();
            // --DIMNESS--
            dialog.getWindow().setLayout((2 * width) / 3, (2 * height) / 3);
            wlp.gravity = Gravity.RIGHT | Gravity.TOP;
            wlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            window.setAttributes(wlp);
            dialog.show();
        }
    }


    /**
     * Returns every activity the package manager reports for a plain-text ACTION_SEND; flags of 0
     * apply no filtering. The extra text on this query intent is not what later gets shared.
     */
    private List<ResolveInfo> showAllShareApp() {
        List<ResolveInfo> activities = new ArrayList<>();

        Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND, null);
        shareIntent.putExtra(Intent.EXTRA_TEXT, "This is my text to send.");
        shareIntent.setType("text/plain");

        PackageManager pm = getPackageManager();
        activities = pm.queryIntentActivities(shareIntent, 0);

        return activities;
    }


    @Override
    public void onBackPressed() {
        // The listeners are released here on the back key and again in onDestroy, which also
        // covers leaving through finish(), for example from the toolbar arrow or a failed response.
        super.onBackPressed();
        HolidayManager.getInstance().DeregisterHotelHolidayListener();
        HolidayManager.getInstance().DeregisterXmlHotelRoomHolidayListener();
        HolidayManager.getInstance().DeregisterXmlHotelRoomCancellationListener();
    }

    @Override
    protected void onDestroy() {
        HolidayManager.getInstance().DeregisterHotelHolidayListener();
        HolidayManager.getInstance().DeregisterXmlHotelRoomHolidayListener();
        HolidayManager.getInstance().DeregisterXmlHotelRoomCancellationListener();
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {

        Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
        // position indexes shareList, the list the adapter was built from in the latest shareData
        // call, so rows and entries line up.
        final ResolveInfo object = shareList.get(position);
        final ActivityInfo activity = object.activityInfo;
        // Setting this component sends the intent straight to the chosen app instead of through
        // the system chooser.
        final ComponentName name = new ComponentName(activity.applicationInfo.packageName, activity.name);
        shareIntent.setType("text/plain");
        String url = "https://play.google.com/store/apps/details?id=" + getApplication().getPackageName();
        if (url == null || url.isEmpty()) {
            shareIntent.putExtra(Intent.EXTRA_TEXT, "Empty");
        } else {
            // The message starts with the user name stored in AppPreference when one is set,
            // otherwise uses a generic lead-in; either way the store link built from the app's
            // package name follows it.
            AppPreference appPreference = new AppPreference(this);
            String currentUserName = appPreference.getUserName();
            if (!Utility.isEmpty(currentUserName)) {
                shareIntent.putExtra(Intent.EXTRA_TEXT, currentUserName + " wants you to see this link at holidaytrips.example \n\n" + url);
            } else {
                shareIntent.putExtra(Intent.EXTRA_TEXT, "Link shared from holidaytrips.example\n\n" + url);
            }
        }
        shareIntent.setComponent(name);
        startActivity(shareIntent);
        // The dialog is dismissed only after the share activity has been started.
        dialog.dismiss();
    }

    private void toggleProgress(boolean isVisible) {

        if (isVisible) {
            mProgressBar.setVisibility(View.VISIBLE);
        } else {
            mProgressBar.setVisibility(View.GONE);
        }
    }

    public int getListStatus() {
        // count is reset on each call, so the result reflects only the current flags; a size of 0
        // gives 0.
        count = 0;
        for (int i = 0; i < listStatuSize; i++) {

            if (listStatus[i] == true) {
                count++;
            }
        }

        return count;
    }

    private void setupViewPager(ViewPager viewPager) {
        // Page order follows the addFragment calls, so Hotel is tab 0 and Activities is tab 1; the
        // hotel fragment is handed the pager itself.
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new HotelRoomXmlFragment(viewPager), "Hotel");
        adapter.addFragment(new ActivitesFragment(), "Activities");
        viewPager.setAdapter(adapter);

    }

    //viewPager Fragement Adapter Class
    class ViewPagerAdapter extends FragmentPagerAdapter {
        /**
         * addFragment fills both lists together, so a fragment and its title share an index, and
         * getItem and getPageTitle rely on that.
         */
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFragment(Fragment fragment, String strtitle) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(strtitle);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }

    @Override
    public void onHotelHolidayResponseReceived() {
        toggleProgress(false);
        try {
            // Both objects come from HolidayManager after the response; only the package tour
            // object decides which branch runs here.
            mHolidayHotelTourListObject = HolidayManager.getInstance().getPackageTourObject();
            mpackageHotelXmlTourObject = HolidayManager.getInstance().getPackageHotelXmlTourObject();
            if (mHolidayHotelTourListObject == null) {
                Utility.showMessage(this, "No Data Available");
                finish();
            } else {

                // Empty hotels with empty tours shows No Record Found, and empty hotels alone
                // shows the hotel message; in both cases the pager is never built. Only a
                // non-empty hotel list goes on to sorting and the tabs.
                if (mHolidayHotelTourListObject.getHotelDetails().isEmpty() && mHolidayHotelTourListObject.getTourDetails().isEmpty()) {
                    txt_emptyhotel.setVisibility(View.VISIBLE);
                    txt_emptyhotel.setText("No Record Found.");
                } else if (mHolidayHotelTourListObject.getHotelDetails().isEmpty()) {
                    txt_emptyhotel.setVisibility(View.VISIBLE);
                    txt_emptyhotel.setText("Hotel Detail Not Available");
                } else {
                    // The tabs are built only after the background sort finishes, in
                    // Hotelpricesort's onPostExecute.
                    txt_emptyhotel.setVisibility(View.GONE);

                    // Sort hotels by price before showing the tabs
                    new Hotelpricesort().execute("");
                }


            }


        } catch (Exception e) {
            // Any exception while reading or branching is printed and swallowed, leaving the
            // spinner hidden and the screen open.
            e.printStackTrace();
        }

    }

    @Override
    public void onHotelHolidayResponseFailed() {
        Utility.showMessage(this, "Please try again.");
        // finish only marks the activity to close, so the connection-failed screen is still
        // started from this context on the next lines.
        finish();
        Intent intent = new Intent(this, ActivityConnectionFailed.class);
        startActivity(intent);
    }

    @Override
    public void onHotelHolidayEmptyResponseReceived() {
        Utility.showMessage(this, "No Data Found");
        finish();

    }

    /**
     * Sorts the hotel list off the main thread, then on the main thread stores it back and builds
     * the tabs.
     */
    private class Hotelpricesort extends AsyncTask<String, String, String> {
        List<HotelDetail> hotelDetailseList = new ArrayList<>();

        @Override
        protected String doInBackground(String... strings) {


            hotelDetailseList = mHolidayHotelTourListObject.getHotelDetails();
            // Sorts ascending by final selling price through its compareTo, so the cheapest hotel
            // comes first; Collections.sort keeps equal prices in their existing order.
            Collections.sort(hotelDetailseList, new Comparator<HotelDetail>() {
                @Override
                public int compare(HotelDetail lhs, HotelDetail rhs) {
                    return lhs.getFinalSellingPrice().compareTo(rhs.getFinalSellingPrice());
                }
            });
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // The list is written back and the object handed to HolidayManager before
            // initviewsviewPager, so anything that reads the tour object from HolidayManager once
            // the tabs exist gets the sorted order.
            mHolidayHotelTourListObject.setHotelDetails(hotelDetailseList);
            HolidayManager.getInstance().setPackageTourObject(mHolidayHotelTourListObject);
            initviewsviewPager();
        }


    }
}
