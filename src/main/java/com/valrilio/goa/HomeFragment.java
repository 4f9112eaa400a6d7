/*
 * Builds the home screen. It inflates one layout, wires a row of image buttons that each open
 * another activity, and shows a banner carousel filled by an asynchronous banner request.
 * onCreateView registers this fragment as the banner listener and then initView sends the request.
 * A reply reaches one of three callbacks, each of which hides the progress spinner, and only a
 * non-empty list with the coupon flag set goes on to setBanner. setBanner gives the pager an
 * adapter and starts a Timer that advances the page every eight seconds. onDestroyView cancels
 * that timer.
 */
package com.valrilio.goa;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.valrilio.goa.Utils.AppPreference;
import com.valrilio.goa.Utils.Utility;
import com.valrilio.goa.banner.BannerImage;
import com.valrilio.goa.banner.BannerImageManager;
import com.valrilio.goa.banner.adapters.SlidingImage_Adapter;
import com.valrilio.goa.blogs.ActivityBlog;
import com.valrilio.goa.booking.MyBookingActivity;
import com.valrilio.goa.booking.MyBookingListActivity;
import com.valrilio.goa.contactus.ActivityContactUs;
import com.valrilio.goa.holiday.HolidayCategoryActivity;
import com.valrilio.goa.hotel.activity.ActivityHotel;
import com.valrilio.goa.pref.Pref;
import com.valrilio.goa.splashmodel.ModelWhiteLableAPIDetails;
import com.valrilio.goa.tourmodule.ActivitySelectTourCity;
import com.valrilio.goa.visamodule.ActivityVisaCategories;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class HomeFragment extends Fragment implements View.OnClickListener, BannerImageResponceListener {
    private View rootView;
    private final String TAG = HomeFragment.class.getSimpleName();

    /**
     * Static, so every instance of this fragment shares one reference; initView reassigns it on
     * each inflation, and setBanner and the timer's Update runnable read it.
     */
    private static ViewPager mPager;
    /**
     * Static index of the page the timer shows on its next tick. Manual swipes write it through
     * onPageSelected, and the timer post-increments it after each move.
     */
    private static int currentPage = 0;
    /**
     * Set by setBanner to the number of banners; the timer wraps currentPage back to 0 when it
     * reaches this value.
     */
    private static int NUM_PAGES = 0;
    private ArrayList<Integer> ImagesArray = new ArrayList<Integer>();

    private CirclePageIndicator indicator;

    private ImageView tourImageButton;
    private ImageView myBookingButton;
    private ImageView packageImageButton;
    private ImageView visaImageButton;
    private ImageView faqImageButton;
    private Gallery gallery;
    private ImageView contactUsImageButton,travelIdeasImageView;
    private ProgressBar progressBar;
    /**
     * Non-null only while auto-advance is scheduled. setBanner cancels and replaces it, and
     * onDestroyView cancels and clears it.
     */
    private Timer swipeTimer;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A tablet inflates the layout in either orientation.
        if (Utility.isTablet(getActivity())) {
            int orientation = getResources().getConfiguration().orientation;
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                Log.d(TAG, "Tablet Mode : ");
                rootView = inflater.inflate(R.layout.home_fragment_layout, container, false);
                // Registration comes before initView, which sends the banner request, so the
                // listener is already in place when the request goes out.
                BannerImageManager.getInstance().registerBannerListener(this);
                initView(rootView);
            } else {
                rootView = inflater.inflate(R.layout.home_fragment_layout, container, false);
                BannerImageManager.getInstance().registerBannerListener(this);
                initView(rootView);
            }
        }else{
            Log.d(TAG, "Mobile Mode : ");
            rootView = inflater.inflate(R.layout.home_fragment_layout, container, false);
            BannerImageManager.getInstance().registerBannerListener(this);
            initView(rootView);
        }
        return rootView;
    }

    private void initView(View rootView) {
        progressBar=(ProgressBar) rootView.findViewById(R.id.home_progress_bar);
        mPager =(ViewPager) rootView.findViewById(R.id.pager);
        tourImageButton = (ImageView) rootView.findViewById(R.id.tourImageButton);
        packageImageButton = (ImageView) rootView.findViewById(R.id.packageImageButton);
        visaImageButton = (ImageView) rootView.findViewById(R.id.viasImageButton);
        faqImageButton = (ImageView) rootView.findViewById(R.id.faqImageButton);
        indicator	= (CirclePageIndicator)rootView.findViewById(R.id.indicator);
        myBookingButton = (ImageView)rootView.findViewById(R.id.mybookingImageButton);
        contactUsImageButton = (ImageView)rootView.findViewById(R.id.contactusImageButton);
        travelIdeasImageView =(ImageView)rootView.findViewById(R.id.home_image);
        // The request is sent before the spinner is shown, and any of the three banner callbacks
        // hides the spinner again.
        BannerImageManager.getInstance().sendBannerRequest(getActivity());
        // Tints the spinner's indeterminate drawable light grey using MULTIPLY, leaving the
        // progress bar itself unchanged.
        progressBar.getIndeterminateDrawable()
                .setColorFilter(getResources().getColor(R.color.light_grey), PorterDuff.Mode.MULTIPLY);
        progressBar.setVisibility(View.VISIBLE);
        indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Keeps currentPage in step with swipes made by the user, so the next timer tick
                // starts from the page the user chose instead of the timer's own count.
                currentPage = position;

            }

            @Override
            public void onPageScrolled(int pos, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int pos) {

            }
        });
        // This fragment's onClick handles all seven views and tells them apart by view id.
        myBookingButton.setOnClickListener(this);
        tourImageButton.setOnClickListener(this);
        packageImageButton.setOnClickListener(this);
        visaImageButton.setOnClickListener(this);
        faqImageButton.setOnClickListener(this);
        contactUsImageButton.setOnClickListener(this);
        travelIdeasImageView.setOnClickListener(this);
        // Visibility is changed only when the white-label settings are loaded, and every flag is
        // read from the first element of getHome(). Each false flag hides its button with
        // INVISIBLE, which keeps the button's space in the layout so the others don't shift. The
        // button with id faqImageButton follows the hotel flag, matching onClick, which opens
        // ActivityHotel from it.
        if (ModelWhiteLableAPIDetails.geInstance().getSetterWhiteLableAPIDetails()!=null) {
            if(!ModelWhiteLableAPIDetails.geInstance().getSetterWhiteLableAPIDetails().getHome().get(0).getMyBooking()){
                myBookingButton.setVisibility(View.INVISIBLE);
            }
            if(!ModelWhiteLableAPIDetails.geInstance().getSetterWhiteLableAPIDetails().getHome().get(0).getTour()){
                tourImageButton.setVisibility(View.INVISIBLE);
            }
            if(!ModelWhiteLableAPIDetails.geInstance().getSetterWhiteLableAPIDetails().getHome().get(0).getHolidays()){
                packageImageButton.setVisibility(View.INVISIBLE);
            }
            if(!ModelWhiteLableAPIDetails.geInstance().getSetterWhiteLableAPIDetails().getHome().get(0).getVisa()){
                visaImageButton.setVisibility(View.INVISIBLE);
            }
            if(!ModelWhiteLableAPIDetails.geInstance().getSetterWhiteLableAPIDetails().getHome().get(0).getHotel()){
                faqImageButton.setVisibility(View.INVISIBLE);
            }
            if(!ModelWhiteLableAPIDetails.geInstance().getSetterWhiteLableAPIDetails().getHome().get(0).getBlog()){
                travelIdeasImageView.setVisibility(View.INVISIBLE);
            }
        }
        AppPreference appPreference = new AppPreference(getActivity());
        // The guest id step runs only when the stored key URL matches one specific value, compared
        // without regard to case.
        if(Pref.getInstance(getActivity()).getKeyUrl().equalsIgnoreCase("raynab2c")) {
            // A user who is not logged in and whose stored id is "0" gets the guest user id from
            // the settings. The "" + converts that id to the string the preference stores.
            if(!appPreference.getLoginFlag() && appPreference.getUserId().equalsIgnoreCase("0")) {
                appPreference.setUserId(""+ModelWhiteLableAPIDetails.geInstance().getSetterWhiteLableAPIDetails().getHome().get(0).getGuestUserId());
            }
        }
        ImageView imageView = (ImageView) rootView.findViewById(R.id.home_image);
        imageView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each button case sets the tapped button to its focused drawable and the other five to
        // unfocused ones, then starts that button's activity. The home_image case changes no
        // drawables and only opens the blog screen.
        switch (v.getId()) {
            case R.id.home_image:
                Intent blogs = new Intent(getActivity(), ActivityBlog.class);
                startActivity(blogs);
                break;
            case R.id.tourImageButton:
                tourImageButton.setImageDrawable(getResources().getDrawable(R.drawable.home_screen_tour_focased));
                packageImageButton.setImageDrawable(getResources().getDrawable(R.drawable.home_screen_holiday_unfocased));
                visaImageButton.setImageDrawable(getResources().getDrawable(R.drawable.home_screen_visa_unfocased));
                myBookingButton.setImageDrawable(getResources().getDrawable(R.drawable.home_screen_mybookings_unfocased));
                faqImageButton.setImageDrawable(getResources().getDrawable(R.drawable.home_screen_faq_unfocased));
                contactUsImageButton.setImageDrawable(getResources().getDrawable(R.drawable.home_screen_contact_us_unfocased));
                Intent toursIntent = new Intent(getActivity(), ActivitySelectTourCity.class);
                startActivity(toursIntent);
                break;
            case R.id.packageImageButton:
                tourImageButton.setImageDrawable(getResources().getDrawable(R.drawable.home_screen_tour_unfocased));
                packageImageButton.setImageDrawable(getResources().getDrawable(R.drawable.home_screen_holiday_focased));
                visaImageButton.setImageDrawable(getResources().getDrawable(R.drawable.home_screen_visa_unfocased));
                myBookingButton.setImageDrawable(getResources().getDrawable(R.drawable.home_screen_mybookings_unfocased));
                faqImageButton.setImageDrawable(getResources().getDrawable(R.drawable.home_screen_faq_unfocased));
                contactUsImageButton.setImageDrawable(getResources().getDrawable(R.drawable.home_screen_contact_us_unfocased));
                Intent holidayIntent = new Intent(getActivity(), HolidayCategoryActivity.class);
                startActivity(holidayIntent);
                break;
            case R.id.viasImageButton:
                tourImageButton.setImageDrawable(getResources().getDrawable(R.drawable.home_screen_tour_unfocased));
                packageImageButton.setImageDrawable(getResources().getDrawable(R.drawable.home_screen_holiday_unfocased));
                visaImageButton.setImageDrawable(getResources().getDrawable(R.drawable.home_screen_visa_focased));
                myBookingButton.setImageDrawable(getResources().getDrawable(R.drawable.home_screen_mybookings_unfocased));
               faqImageButton.setImageDrawable(getResources().getDrawable(R.drawable.home_screen_faq_unfocased));
                contactUsImageButton.setImageDrawable(getResources().getDrawable(R.drawable.home_screen_contact_us_unfocased));
                Intent visaIntent = new Intent(getActivity(), ActivityVisaCategories.class);
                startActivity(visaIntent);
                break;
            // My Bookings picks its screen from the stored user name: a non-empty name opens the
            // booking list, while null or empty opens MyBookingActivity.
            case R.id.mybookingImageButton:
                tourImageButton.setImageDrawable(getResources().getDrawable(R.drawable.home_screen_tour_unfocased));
                packageImageButton.setImageDrawable(getResources().getDrawable(R.drawable.home_screen_holiday_unfocased));
                visaImageButton.setImageDrawable(getResources().getDrawable(R.drawable.home_screen_visa_unfocased));
                myBookingButton.setImageDrawable(getResources().getDrawable(R.drawable.home_screen_mybookings_focased));
             faqImageButton.setImageDrawable(getResources().getDrawable(R.drawable.home_screen_faq_unfocased));
                contactUsImageButton.setImageDrawable(getResources().getDrawable(R.drawable.home_screen_contact_us_unfocased));
                AppPreference appPreference = new AppPreference(getActivity());
                String fName = appPreference.getUserName();
                if (fName != null && !fName.isEmpty()) {
                    Intent mybookingsIntent = new Intent(getActivity(), MyBookingListActivity.class);
                    startActivity(mybookingsIntent);
                }
                else {
                     Intent mybookingsIntent = new Intent(getActivity(), MyBookingActivity.class);
                     startActivity(mybookingsIntent);
                }
                break;
            // Despite its id, this button shows the faq drawables but opens ActivityHotel.
            case R.id.faqImageButton:
                tourImageButton.setImageDrawable(getResources().getDrawable(R.drawable.home_screen_tour_unfocased));
                packageImageButton.setImageDrawable(getResources().getDrawable(R.drawable.home_screen_holiday_unfocased));
                visaImageButton.setImageDrawable(getResources().getDrawable(R.drawable.home_screen_visa_unfocased));
                myBookingButton.setImageDrawable(getResources().getDrawable(R.drawable.home_screen_mybookings_unfocased));
                contactUsImageButton.setImageDrawable(getResources().getDrawable(R.drawable.home_screen_contact_us_unfocased));
                faqImageButton.setImageDrawable(getResources().getDrawable(R.drawable.home_screen_faq_focased));
                Intent faqIntent = new Intent(getActivity(), ActivityHotel.class);
                startActivity(faqIntent);
                break;
            case R.id.contactusImageButton:
                tourImageButton.setImageDrawable(getResources().getDrawable(R.drawable.home_screen_tour_unfocased));
                packageImageButton.setImageDrawable(getResources().getDrawable(R.drawable.home_screen_holiday_unfocased));
                visaImageButton.setImageDrawable(getResources().getDrawable(R.drawable.home_screen_visa_unfocased));
                myBookingButton.setImageDrawable(getResources().getDrawable(R.drawable.home_screen_mybookings_unfocased));
                contactUsImageButton.setImageDrawable(getResources().getDrawable(R.drawable.home_screen_contact_us_focased));
                faqImageButton.setImageDrawable(getResources().getDrawable(R.drawable.home_screen_faq_unfocased));
                Intent contactusIntent = new Intent(getActivity(), ActivityContactUs.class);
                startActivity(contactusIntent);
                break;

        }
    }

    @Override
    public void onBannerResponseReceived(List<BannerImage> mBannerImage) {
        // The spinner is hidden first, so it goes away even when the banners are then skipped.
        progressBar.setVisibility(View.GONE);
        // Banners are shown only when the list is non-empty, the settings are loaded and the
        // coupon flag is true; otherwise the pager keeps no adapter. Short-circuit && means
        // getHome() is read only once the settings are known to be non-null.
        if(mBannerImage!=null && !mBannerImage.isEmpty() && ModelWhiteLableAPIDetails.geInstance().getSetterWhiteLableAPIDetails()!=null &&
                ModelWhiteLableAPIDetails.geInstance().getSetterWhiteLableAPIDetails().getHome().get(0).getCoupenCode()) {
            setBanner(mBannerImage);
        }
    }

    @Override
    public void onBannerResponseFailed() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onBannerEmptyResponseReceived() {
        // An empty reply is handled the same way as a failure: the spinner goes and no carousel
        // starts.
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onDestroyView() {
        // Cancelling here stops later ticks from posting Update against the pager of a destroyed
        // view. Clearing the field keeps swipeTimer non-null only while a timer is live.
        if (swipeTimer != null) {
            swipeTimer.cancel();
            swipeTimer = null;
        }
        super.onDestroyView();
    }

    /**
     * Does nothing when the fragment has no activity, so a detached fragment gets neither an
     * adapter nor a timer.
     */
    void setBanner(List<BannerImage> mBannerImage) {
        if (getActivity() != null) {
            // Stored before the timer starts, because the Update runnable compares currentPage
            // against it on every tick.
            NUM_PAGES = mBannerImage.size();
            mPager.setAdapter(new SlidingImage_Adapter(getActivity(), mBannerImage));
            final float density = getResources().getDisplayMetrics().density;
            indicator.setViewPager(mPager);
            // Converts a 5 dp radius to pixels; with a density of 2.0 the indicator dots get a 10
            // px radius.
            indicator.setRadius(5 * density);
            // new Handler() binds to the Looper of the thread calling setBanner, so the timer
            // thread posts Update there rather than touching the pager itself.
            final Handler handler = new Handler();
            final Runnable Update = new Runnable() {
                public void run() {
                    // Wraps before moving. With 3 banners the ticks show pages 0, 1 and 2 and
                    // leave currentPage at 3; on the next tick 3 equals NUM_PAGES, it resets to 0,
                    // and page 0 is shown again.
                    if (currentPage == NUM_PAGES) {
                        currentPage = 0;
                    }
                    // The post-increment passes the current index to setCurrentItem and then
                    // advances it; true animates the scroll.
                    mPager.setCurrentItem(currentPage++, true);
                }
            };
            // Cancelling any earlier timer keeps a second banner response from leaving two timers
            // advancing the same pager.
            if (swipeTimer != null) {
                swipeTimer.cancel();
            }
            swipeTimer = new Timer();
            swipeTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    handler.post(Update);
                }
            }, 8000, 8000);
        }
    }
}
