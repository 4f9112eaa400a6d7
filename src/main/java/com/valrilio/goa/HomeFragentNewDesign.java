/*
 * Shows a home screen with a row of service buttons and an auto-advancing banner pager.
 * onCreateView creates the Handler and inflates the layout, then initViews wires the buttons,
 * fonts and analytics and calls getBannerList. getBannerList parses an embedded JSON array, sets
 * NUM_PAGES and installs the pager adapter and indicator. The runnable moves to the next page
 * every delay milliseconds; onResume posts it, and onPause, onDestroyView and onDetach remove it.
 * currentPage and NUM_PAGES are static, so every instance of this fragment shares them and they
 * keep their values when the view is recreated.
 */
package com.valrilio.goa;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.valrilio.goa.Utils.DefaultExceptionHandler;
import com.valrilio.goa.Utils.RaynaConstants;
import com.valrilio.goa.Utils.RaynaController;
import com.valrilio.goa.Utils.RaynaUtils;
import com.valrilio.goa.banner.BannerImage;
import com.valrilio.goa.banner.adapters.SlidingImage_Adapter;
import com.valrilio.goa.banner.parser.BannerParser;
import com.valrilio.goa.font.Fonts;
import com.valrilio.goa.splashmodel.ModelWhiteLableAPIDetails;
import com.valrilio.goa.tourmodule.ActivitySelectTourCity;
import com.valrilio.goa.visamodule.ActivityVisaCategories;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class HomeFragentNewDesign extends Fragment implements View.OnClickListener {


    private Handler handler;
    /**
     * The runnable writes this value and the indicator's onPageSelected also updates it, so after
     * the user swipes, automatic paging continues from the page the user chose.
     */
    private static int currentPage = 0;
    /**
     * Set to the banner count by getBannerList or HandlerBannerResponse; the runnable compares
     * currentPage with NUM_PAGES - 1 to decide when to wrap.
     */
    private static  int NUM_PAGES = 0;
    LinearLayout linLayBtns, relLayHomeHotel, linLayVisa, linlayTour, linLayHoliday;
    TextView txtActivities;
    TextView txtHolidays;
    TextView txtVisa;
    TextView txtHoteHome;
    private ViewPager mPager;
    private CirclePageIndicator indicator;
    /**
     * Starting weight sum for the four buttons in linLayBtns. Each hidden button sets the sum to
     * layoutWeightSum - 1, which is 3, so hiding a second button still leaves 3 rather than 2.
     */
    private float layoutWeightSum = 4;
    ProgressBar progressBar;

    private ArrayList<LinearLayout> layouts=new ArrayList<LinearLayout>();
    private String destination;

    /**
     * Interval in milliseconds, used both for the first post in onResume and for each re-post
     * inside the runnable.
     */
    private int delay = 5000;

    // Advances the banner pager, wrapping to the first page after the last one
    Runnable runnable = new Runnable() {
        public void run() {
            // Example: with five banners the pages are 0 to 4, so when currentPage is 4 the next
            // tick goes back to 0; otherwise it advances by one.
            if (currentPage == NUM_PAGES-1) {
                currentPage = 0;
            }else {
                currentPage++;
            }

            mPager.setCurrentItem(currentPage, true);
            // Re-posting itself keeps the loop running until removeCallbacks is called with this
            // runnable.
            handler.postDelayed(this, delay);
        }
    };


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the loop so that no tick calls setCurrentItem on the pager of a destroyed view.
        handler.removeCallbacks(runnable);
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

// When the flag is set, this replaces the uncaught-exception handler for the whole process, not
// only for this fragment.
if (RaynaController.isHandleException)
        Thread.setDefaultUncaughtExceptionHandler(
                new DefaultExceptionHandler(getActivity()));

        // The Handler must exist before onResume posts the runnable, and it is rebuilt each time
        // the view is created.
        handler = new Handler();
        View view = inflater.inflate(R.layout.layout_home_fragment_new,container,false);
        initViews(view);

        return view;
    }


    private void initViews(View view) {
        linLayHoliday = (LinearLayout) view.findViewById(R.id.linLay_Holiday_btn);
        linlayTour = (LinearLayout) view.findViewById(R.id.linLay_Activity_btn);
        linLayVisa = (LinearLayout) view.findViewById(R.id.linLay_Visa_btn);
        relLayHomeHotel = (LinearLayout) view.findViewById(R.id.linLay_Hotel_btn);
        linLayBtns = (LinearLayout) view.findViewById(R.id.linLayBtns);

        mPager = (ViewPager) view.findViewById(R.id.pager);

        indicator = (CirclePageIndicator)view.findViewById(R.id.indicator);

        progressBar = (ProgressBar) view.findViewById(R.id.home_progress_bar);


// Pager listener over indicator
        indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Keeps the shared currentPage in step with pages the user selects, so the
                // runnable never jumps back to an older position.
                currentPage = position;

            }

            @Override
            public void onPageScrolled(int pos, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int pos) {

            }
        });

        txtActivities =(TextView) view.findViewById(R.id.txtActivitiesHome);
        txtHolidays =(TextView)view.findViewById(R.id.txtHolidaysHome);
        txtVisa =(TextView)view.findViewById(R.id.txtVisaHome);
        txtHoteHome =(TextView)view.findViewById(R.id.txtHoteHome);

        // Each label gets the shared marquee treatment, so text longer than its button can scroll.
        RaynaController.getInstance().marqueeTextView(txtActivities);
        RaynaController.getInstance().marqueeTextView(txtHolidays);
        RaynaController.getInstance().marqueeTextView(txtVisa);
        RaynaController.getInstance().marqueeTextView(txtHoteHome);

        Fonts.getInstance().setTextViewFont(txtActivities,Fonts.MUSEO_1);
        Fonts.getInstance().setTextViewFont(txtVisa,Fonts.MUSEO_1);
        Fonts.getInstance().setTextViewFont(txtHolidays,Fonts.MUSEO_1);
        Fonts.getInstance().setTextViewFont(txtHoteHome,Fonts.MUSEO_1);

        // Button visibility comes from the first entry of the home settings list; get(0) requires
        // that list to be non-empty.
        if (ModelWhiteLableAPIDetails.geInstance().getSetterWhiteLableAPIDetails() != null) {
            // Holidays, visa and hotel are set to true before the checks below read them. This
            // leaves the tour flag as the setting that decides whether a button is hidden here.
            ModelWhiteLableAPIDetails.geInstance().getSetterWhiteLableAPIDetails().getHome().get(0).setHolidays(true);
            ModelWhiteLableAPIDetails.geInstance().getSetterWhiteLableAPIDetails().getHome().get(0).setVisa(true);
            ModelWhiteLableAPIDetails.geInstance().getSetterWhiteLableAPIDetails().getHome().get(0).setHotel(true);

           if (!ModelWhiteLableAPIDetails.geInstance().getSetterWhiteLableAPIDetails().getHome().get(0).getMyBooking()){
            }

            if( ! ModelWhiteLableAPIDetails.geInstance().getSetterWhiteLableAPIDetails().getHome().get(0).getTour()){

                linlayTour.setVisibility(View.GONE);
                linLayBtns.setWeightSum(layoutWeightSum -1);
            }
            if( ! ModelWhiteLableAPIDetails.geInstance().getSetterWhiteLableAPIDetails().getHome().get(0).getHolidays()){

                linLayHoliday.setVisibility(View.GONE);
                linLayBtns.setWeightSum(layoutWeightSum -1);

            }
            if( ! ModelWhiteLableAPIDetails.geInstance().getSetterWhiteLableAPIDetails().getHome().get(0).getVisa()){

                linLayVisa.setVisibility(View.GONE);
                linLayBtns.setWeightSum(layoutWeightSum -1);

            }
            if( ! ModelWhiteLableAPIDetails.geInstance().getSetterWhiteLableAPIDetails().getHome().get(0).getHotel()){

                relLayHomeHotel.setVisibility(View.GONE);
                linLayBtns.setWeightSum(layoutWeightSum -1);

            }
            // When the blog setting is off, the home image is made visible.
            if(! ModelWhiteLableAPIDetails.geInstance().getSetterWhiteLableAPIDetails().getHome().get(0).getBlog()){
                view.findViewById(R.id.home_image).setVisibility(View.VISIBLE);
            }


            // This writes to the shared settings model, so any other screen that reads the
            // coupon-code flag afterwards sees it as false.
            ModelWhiteLableAPIDetails.geInstance().getSetterWhiteLableAPIDetails().getHome().get(0).setCoupenCode(false);
        }

        // home_image is registered here too, but onClick has no case for its id, so tapping it
        // goes through the switch without any action.
        view.findViewById(R.id.linLay_Holiday_btn).setOnClickListener(this);
        view.findViewById(R.id.linLay_Activity_btn).setOnClickListener(this);
        view.findViewById(R.id.linLay_Visa_btn).setOnClickListener(this);
        view.findViewById(R.id.home_image).setOnClickListener(this);
        relLayHomeHotel.setOnClickListener(this);
        Log.d("test","test q");

            // Each time the views are initialised, a VIEW_ITEM_LIST event is logged with the
            // ServiveType key set to "Tour".
            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());



            Bundle bundle = new Bundle();
            bundle.putString("ServiveType","Tour");
            mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM_LIST, bundle);

        // Runs last because it needs mPager and indicator, which are found above.
        getBannerList();


    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onClick(View view) {
        // Dispatches on the clicked view's id; each case opens a screen or shows a dialog for one
        // service.
        switch (view.getId()) {
            case R.id.linLay_Activity_btn:
                Intent intent1 = new Intent(getActivity(), ActivitySelectTourCity.class);
                // The activities button and the hotel button open the same city screen and differ
                // only in the category extra.
                intent1.putExtra(RaynaConstants.CATEGORY_FOR_TOUR, RaynaConstants.ACTIVITIES_CATEGORY_FOR_TOUR);
                startActivity(intent1);

                break;
            case R.id.linLay_Visa_btn:
                Intent intent2 = new Intent(getActivity(), ActivityVisaCategories.class);
                startActivity(intent2);
                break;
            case R.id.linLay_Holiday_btn:
                RaynaUtils.showDialogHoliday(getActivity());
                break;
            case R.id.linLay_Hotel_btn:
                Intent intent4 = new Intent(getActivity(), ActivitySelectTourCity.class);
                // The hotel button passes the transfers category to the tour city screen.
                intent4.putExtra(RaynaConstants.CATEGORY_FOR_TOUR, RaynaConstants.TRANSFERS_CATEGORY_FOR_TOUR);
                startActivity(intent4);
                break;
        }
    }

    /**
     * Builds the banner list from the embedded five-entry JSON array, so NUM_PAGES becomes 5. The
     * text is parsed into a JSONArray and turned back into a string before BannerParser reads it,
     * which means malformed JSON fails here first.
     */
    public void getBannerList(){

        String responseBannerImage="[\n  {\n    \"ID\": 1,\n    \"ImagePath\": \"https://cdn.example/assets/img/images/Dubai%20City.jpg\",\n    \"URL\": \"\",\n    \"ImageTitle\": \"\"\n  },\n  {\n    \"ID\": 2,\n    \"ImagePath\": \"https://cdn.example/assets/img/images/Kuala%20Lumpur.jpg\",\n    \"URL\": \"\",\n    \"ImageTitle\": \"\"\n  },\n  {\n    \"ID\": 3,\n    \"ImagePath\": \"https://cdn.example/assets/img/images/Singapore%20City.jpg\",\n    \"URL\": \"\",\n    \"ImageTitle\": \"\"\n  },\n  {\n    \"ID\": 4,\n    \"ImagePath\": \"https://cdn.example/assets/img/images/Bangkok.jpg\",\n    \"URL\": \"\",\n    \"ImageTitle\": \"\"\n  },\n  {\n    \"ID\": 5,\n    \"ImagePath\": \"https://cdn.example/assets/img/images/Pattaya.jpg\",\n    \"URL\": \"\",\n    \"ImageTitle\": \"\"\n  }\n]";

        try {
            JSONArray jsonArray = new JSONArray(responseBannerImage);
            ArrayList<BannerImage> bannerList = BannerParser.getBannerList(jsonArray.toString());
            NUM_PAGES = bannerList.size();

            mPager.setAdapter(new SlidingImage_Adapter(getActivity(), bannerList));


            // The indicator radius is given in dp and converted to pixels; for example, a density
            // of 2.0 gives 5 × 2.0 = 10 px.
            final float density = getResources().getDisplayMetrics().density;


            // Attaching the indicator after the adapter is set lets it count the pages it should
            // draw.
            indicator.setViewPager(mPager);
            indicator.setRadius(5 * density);

        } catch (Exception e) {
            // Any failure is only printed, which leaves the pager without a new adapter and
            // NUM_PAGES at its previous value.
            e.printStackTrace();
        }

    }

    /**
     * Handles a banner response delivered as a Message: msg.obj is cast to String and then goes
     * through the same parse, adapter and indicator steps as getBannerList.
     */
    public class HandlerBannerResponse extends Handler{

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String response = (String) msg.obj;
            Log.d("test","Response:" + response);

            // A null response is ignored and the current pager content stays; only JSONException
            // is caught below.
            if (response!=null){
                try {

                    JSONArray jsonArray = new JSONArray(response);
                    ArrayList<BannerImage> bannerList = BannerParser.getBannerList(jsonArray.toString());
                    NUM_PAGES = bannerList.size();

                    mPager.setAdapter(new SlidingImage_Adapter(getActivity(), bannerList));


                    final float density = getResources().getDisplayMetrics().density;


                    indicator.setViewPager(mPager);
                    indicator.setRadius(5 * density);

                }catch (JSONException e){
                    e.printStackTrace();
                }

            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();

        // The first page change happens one delay after resuming. onPause removes the runnable, so
        // repeated resume and pause cycles do not stack several loops.
        handler.postDelayed(runnable,delay);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Removes the runnable again on detach, so no tick is left queued once the fragment leaves
        // its activity.
        handler.removeCallbacks(runnable);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paging stops while the fragment is not in the foreground.
        handler.removeCallbacks(runnable);
    }


}
