/*
 * Shows one tour's detail screen by fetching it from the server in two passes. The first request
 * asks for the tour without prices and fills the gallery, reviews, inclusions, overview and
 * schedule; the second asks again with prices and fills the from-price. Both responses arrive in
 * HandlerTourDetail, which tells them apart by the loadPrice flag and sends the second request
 * only when the tour has main detail. The parsed detail is merged into the shared TourModel
 * singleton, which the section toggles, the review screen launch and the share text read back
 * later. Tracking payloads are built after each pass, and the options menu opens a share dialog
 * listing apps that accept plain text.
 */
package com.valrilio.goa.tourmodule;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.branoza.sdk.app.BranoZa;
import com.branoza.sdk.model.BOProduct;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.valrilio.goa.R;
import com.valrilio.goa.Utils.AppPreference;
import com.valrilio.goa.Utils.DefaultExceptionHandler;
import com.valrilio.goa.Utils.RaynaController;
import com.valrilio.goa.Utils.RaynaUtils;
import com.valrilio.goa.Utils.UlTagHandler;
import com.valrilio.goa.Utils.Utility;
import com.valrilio.goa.commonpayload.CommonPayload;
import com.valrilio.goa.commonpayload.Payload;
import com.valrilio.goa.currency.RaynaCurrencyManager;
import com.valrilio.goa.font.Fonts;
import com.valrilio.goa.pref.Pref;
import com.valrilio.goa.settersnotification.SetterMoEnginTrack;
import com.valrilio.goa.sharelist.ShareListAdapter;
import com.valrilio.goa.splashmodel.ModelWhiteLableAPIDetails;
import com.valrilio.goa.thread.ThreadGetResponsePost;
import com.valrilio.goa.tourmodule.adapters.DetailScreenImageAdapter;
import com.valrilio.goa.tourmodule.setters.CityTourImage;
import com.valrilio.goa.tourmodule.setters.Detail;
import com.valrilio.goa.tourmodule.setters.SetterTourDetail;
import com.valrilio.goa.tourmodule.setters.SetterTourDetailv2;
import com.valrilio.goa.tourmodule.setters.Tour;
import com.valrilio.goa.tourmodule.setters.TourMainDetail;
import com.valrilio.goa.tourmodule.setters.TourReview;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import shopping.ClearPreviousActivities;

/**
 * Acts as its own click listener for the section headers and the enquiry button, and as its own
 * item listener for the share list. It finishes itself when ClearPreviousActivities asks it to
 * clear.
 */
public class ActivityTourDetail extends AppCompatActivity implements View.OnClickListener, ClearPreviousActivities, AdapterView.OnItemClickListener {


    private TextView reviewTextView, cancellation_name_text;
    private ImageView imgInclusion, imgDescription, imgArrowSchedule, imgArrowReview;
    private RatingBar ratingBar;
    /**
     * Raw HTML of the tour inclusions from the first main-detail entry. Sections are separated by
     * @@@@@ and items by @@@, and the first colon in an item separates its label from its value
     * (see showViews).
     */
    private String inclusionDescriptionString;
    private TextView tourPriceTextView, txtTourAmountWithoutDiscount;
    /**
     * Gallery images from the first-pass detail; the same list backs mImageAdapter.
     */
    private List<CityTourImage> mCityTourImages;
    private TextView textFromTextView;
    private String TAG = ActivityTourDetail.class.getSimpleName();

    private Gallery gallery;
    private DetailScreenImageAdapter mImageAdapter;
    /**
     * itenaryLayout and scheduleLayout are both bound to R.id.schedule_layout, so they are one
     * view and its clicks reach onClick under that single id.
     */
    private LinearLayout destinationDetailLayout, linear_layout_schedule, reviewLayout, holidayInclusionLayout, itenaryLayout, scheduleLayout, linlay_nested_view;
    private TextView destinationDetailTextView, txtScheduleDuration, txtScheduleDeparturePoint, txtScheduleDepartureTime, txtScheduleReportingTime, txtScheduleTourLang, txtScheduleMeal;
    private ListView listViewReviews;

    private Button sendEnquiryBtn;
    private ProgressBar mProgressBar;
    /**
     * Detail from the first, no-price response. It is kept so the product view report made after
     * the priced response still has the tour name and main image.
     */
    private SetterTourDetailv2 setterTourDetailBranoza;
    private Toolbar toolbar;
    private AppBarLayout appBarLayout;
    private CollapsingToolbarLayout collapsingToolbar;
    private LinearLayout linearLayoutInclusion;
    /**
     * Review rows container toggled by onClick; fillData looks up the same id again into a local
     * variable and adds the rows there.
     */
    LinearLayout linLayReview;
    /**
     * Set from the first main-detail entry in fillData and passed to the traveller selection
     * screen. It is null until the first response has been shown.
     */
    private String tourName;
    /**
     * Inclusion section state for onClick: true means the next tap collapses. fillData sets it to
     * true after showing the two-item preview, so the first tap collapses the section and the
     * second shows every item.
     */
    private boolean isClicked = false;
    /**
     * Overview state for onClick: true means the next tap hides destinationDetailTextView.
     */
    private boolean isClickedOverview = false;
    private NestedScrollView nestedScrollView;
    /**
     * Holds the first-pass detail until the priced response replaces it; TrackingMoEngageEvent
     * reads it right after the first pass.
     */
    private SetterTourDetailv2 setterTourDetail;
    /**
     * false while the first, no-price request is pending. HandlerTourDetail sets it to true before
     * sending the second request, so loadTourDetail then sends NoPrice "0" and the next response
     * is handled as prices.
     */
    private boolean loadPrice = false;
    /**
     * Share dialog built in onOptionsItemSelected. onItemClick dismisses it, so an item click
     * needs the dialog to exist.
     */
    private Dialog dialog;
    /**
     * Apps from showAllShareApp. A position in the share list view indexes into this list, because
     * the dialog's adapter is built from it.
     */
    private List<ResolveInfo> shareList;
    /**
     * Created in onCreate; AppflyerTrackDetail reads the login flag, email and user name from it.
     */
    AppPreference appPreference;
    /**
     * Amount reported with the product view, written by setTourFromRates. It holds the discounted
     * price when a discount applies and the full price otherwise, both before getConvertedAmount
     * is applied.
     */
    private double branoZaTourAmount = 0.00;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tour_demo);
        appPreference = new AppPreference(this);
        // When the RaynaController flag is on, any thread without its own handler sends uncaught
        // exceptions to DefaultExceptionHandler for this activity.
        if (RaynaController.isHandleException) {
            Thread.setDefaultUncaughtExceptionHandler(new DefaultExceptionHandler(ActivityTourDetail.this));
        }

        // Views must be bound first, because loadTourDetail shows mProgressBar and the response
        // handler touches most of the fields that mobileMode sets.
        mobileMode();
        loadTourDetail();

    }

    private void loadTourDetail() {

        // The progress bar is shown before the type check. For a selected type other than
        // TourModel.TOUR no request is sent, and the bar stays visible.
        mProgressBar.setVisibility(View.VISIBLE);
        if (TourModel.getInstance().getSelectedTourType() == TourModel.TOUR) {
            String url = getResources().getString(R.string.urlTourDetailMB);
            // apiname and token wrap the tour-specific Payload in the CommonPayload envelope that
            // Gson serializes below.
            CommonPayload setterTourCategoriesPayload = new CommonPayload();
            setterTourCategoriesPayload.setApiname("gettourdetails");
            setterTourCategoriesPayload.setToken(Pref.getInstance(this).getToken());
            Payload payload = new Payload();
            payload.setTourID("" + TourModel.getInstance().getCurrentTourNormal().getCityTourID());
            // NoPrice is "1" on the first pass and "0" on the second; loadPrice chooses which.
            if (loadPrice) {
                payload.setNoPrice("0");
            } else {
                payload.setNoPrice("1");
            }

            // The city id and the last-visited tour record are written only when a preferred city
            // is set. Both passes write the record with the same values.
            if (TourModel.getInstance().getCurrentPrefferCity() != null) {
                payload.setCityId("" + TourModel.getInstance().getCurrentPrefferCity().getCityId());
                Pref.getInstance(this).setLastVisitedTourId("" + TourModel.getInstance().getCurrentTourNormal().getCityTourID());
                Pref.getInstance(this).setLastVisitedTourType(TourModel.TOUR);
                Pref.getInstance(this).setLastVisitedCityId("" + TourModel.getInstance().getCurrentPrefferCity().getCityId());
                Pref.getInstance(this).setLastVisitedCountryId(TourModel.getInstance().getCurrentPrefferCity().getCountryId());
                Pref.getInstance(this).setLastVisitedTourName(TourModel.getInstance().getCurrentTourNormal().getTourName());
            }
            setterTourCategoriesPayload.setPayload(payload);
            Gson gson = new Gson();
            String sPayLoad = gson.toJson(setterTourCategoriesPayload);
            // The payload carries the session token, so only its size is logged
            Log.d("test", "payload length:" + sPayLoad.length());
            // Sends the POST. The handler reads the response text from msg.obj, and a null
            // response only hides the progress bar.
            new ThreadGetResponsePost(ActivityTourDetail.this, new HandlerTourDetail(), url, sPayLoad).execute();


        }

    }

    /**
     * Created in loadTourDetail, which runs on the main thread, so the no-argument Handler binds
     * to the main looper and can update views directly.
     */
    private class HandlerTourDetail extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String response = (String) msg.obj;
            // Hidden for every response, including a null one.
            mProgressBar.setVisibility(View.GONE);
            if (response != null) {
                // false means this is the no-price detail; true means the priced response.
                if (!loadPrice) {
                    loadPrice = true;
                    // The response is parsed into two separate objects. setterTourDetailBranoza
                    // keeps the first-pass detail for the product view report, while
                    // setterTourDetail is replaced by the priced parse on the second pass.
                    setterTourDetailBranoza = TourParser.getPlainTourDetailsv2(response);
                    setterTourDetail = TourParser.getPlainTourDetailsv2(response);
                    SetterTourDetailv2 detailv2;
                    // The model's existing object is reused when present, so fields this block
                    // does not set keep their values. Images, reviews, infant capacity and main
                    // detail are overwritten from this response.
                    if (TourModel.getInstance().getSetterTourDetailv2() != null) {
                        detailv2 = TourModel.getInstance().getSetterTourDetailv2();
                    } else {
                        detailv2 = new SetterTourDetailv2();
                    }
                    detailv2.setCityTourImageList(setterTourDetail.getCityTourImageList());
                    detailv2.setCityTourReview(setterTourDetail.getCityTourReview());
                    detailv2.setInfantCapacity(setterTourDetail.getInfantCapacity());
                    detailv2.setTourMainDetail(setterTourDetail.getTourMainDetail());
                    TourModel.getInstance().setSetterTourDetailv2(detailv2);
                    // An empty main-detail list is treated as an inactive tour. A toast shows and
                    // the activity finishes without sending the priced request.
                    if (setterTourDetail.getTourMainDetail().size() > 0) {
                        nestedScrollView.setVisibility(View.VISIBLE);
                        appBarLayout.setVisibility(View.VISIBLE);
                        gallery.setVisibility(View.VISIBLE);
                        appBarLayout.setVisibility(View.VISIBLE);
                        // fillData must run after TourModel holds detailv2, because its schedule
                        // block reads the model rather than its argument.
                        fillData(setterTourDetail);
                        sendEnquiryBtn.setVisibility(View.VISIBLE);
                        nestedScrollView.setVisibility(View.VISIBLE);
                        toolbar.setVisibility(View.VISIBLE);
                        // The tracking payload is built only when the preference value is 0.
                        if (Pref.getInstance(ActivityTourDetail.this).getIsMoengage() == 0) {
                            TrackingMoEngageEvent();
                        }

                        // The price request goes out only for an active tour.
                        loadTourDetail();
                    } else {
                        Toast.makeText(ActivityTourDetail.this, "This tour not active", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                } else {
                    // The price area becomes visible only once prices arrive.
                    linlay_nested_view.setVisibility(View.VISIBLE);
                    setterTourDetail = TourParser.getPlainTourDetailsv2(response);

                    // setTourFromRates must run before the report, because it sets
                    // branoZaTourAmount. Both read the first detail option, so the priced response
                    // needs at least one entry in getDetail().
                    setTourFromRates(setterTourDetail);
                    AppflyerTrackDetail(setterTourDetailBranoza, branoZaTourAmount, setterTourDetail.getDetail().get(0).getTourTimeOptionId());
                }


            }
        }
    }

    /**
     * Binds every view the screen uses, applies fonts and collapsing-toolbar colours, and hides
     * the toolbar, gallery, app bar and enquiry button until the first response shows them again.
     */
    private void mobileMode() {
        linearLayoutInclusion = (LinearLayout) findViewById(R.id.linlayTourDemo);
        linLayReview = (LinearLayout) findViewById(R.id.linLayReview);
        collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
        // Expanded and collapsed titles get separate text appearances; both title colours are
        // white over the toolbar-coloured scrim.
        collapsingToolbar.setExpandedTitleTextAppearance(R.style.ExpandedAppBar);
        collapsingToolbar.setCollapsedTitleTextColor(ContextCompat.getColor(this, R.color.white));
        collapsingToolbar.setExpandedTitleColor(ContextCompat.getColor(this, R.color.white));
        collapsingToolbar.setContentScrimColor(ContextCompat.getColor(this, R.color.app_toolbar));
        collapsingToolbar.setCollapsedTitleTextAppearance(R.style.collapsedappbar);
        nestedScrollView = (NestedScrollView) findViewById(R.id.holiday_nest_view);
        appBarLayout = (AppBarLayout) findViewById(R.id.MyAppbar);
        mProgressBar = (ProgressBar) findViewById(R.id.tour_details_progressBar);
        gallery = (Gallery) findViewById(R.id.gallery1);
        textFromTextView = (TextView) findViewById(R.id.holiday_detail_text_from);
        Fonts.getInstance().setTextViewFont(textFromTextView, Fonts.MUSEO_1);
        reviewTextView = (TextView) findViewById(R.id.holiday_review_text_from);
        Fonts.getInstance().setTextViewFont(reviewTextView, Fonts.MUSEO);
        ratingBar = (RatingBar) findViewById(R.id.holiday_rating_bar);
        imgInclusion = (ImageView) findViewById(R.id.imgArrowInclusion);
        imgDescription = (ImageView) findViewById(R.id.imgArrowOverView);
        listViewReviews = (ListView) findViewById(R.id.listViewTourDetailReviews);

        destinationDetailTextView = (TextView) findViewById(R.id.holiday_destination_details_value_text);
        Fonts.getInstance().setTextViewFont(destinationDetailTextView, Fonts.MUSEO);
        sendEnquiryBtn = (Button) findViewById(R.id.send_enquiry_btn);
        tourPriceTextView = (TextView) findViewById(R.id.holiday_detail_price_text);
        Fonts.getInstance().setTextViewFont(tourPriceTextView, Fonts.MUSEO_1);
        cancellation_name_text = (TextView) findViewById(R.id.cancellation_name_text);
        Fonts.getInstance().setTextViewFont(cancellation_name_text, Fonts.MUSEO_1);

        txtTourAmountWithoutDiscount = (TextView) findViewById(R.id.holiday_detail_price_text_strike);
        Fonts.getInstance().setTextViewFont(txtTourAmountWithoutDiscount, Fonts.MUSEO_1);

        holidayInclusionLayout = (LinearLayout) findViewById(R.id.holiday_inclusion_layout);
        scheduleLayout = (LinearLayout) findViewById(R.id.schedule_layout);
        reviewLayout = (LinearLayout) findViewById(R.id.holiday_review_layout);
        itenaryLayout = (LinearLayout) findViewById(R.id.schedule_layout);
        destinationDetailLayout = (LinearLayout) findViewById(R.id.holiday_destination_detail_layout);
        linear_layout_schedule = (LinearLayout) findViewById(R.id.linLayTourdetailSchedule);
        linlay_nested_view = (LinearLayout) findViewById(R.id.linlay_nested_view);

        TextView txtInclusion = (TextView) findViewById(R.id.hliday_inclusion_text);
        Fonts.getInstance().setTextViewFont(txtInclusion, Fonts.MUSEO_1);
        TextView txtSchedule = (TextView) findViewById(R.id.holiday_itenary_text);
        Fonts.getInstance().setTextViewFont(txtSchedule, Fonts.MUSEO_1);
        TextView txtOverView = (TextView) findViewById(R.id.holiday_destination_detail_text);
        Fonts.getInstance().setTextViewFont(txtOverView, Fonts.MUSEO_1);
        TextView txtReview = (TextView) findViewById(R.id.holiday_review_text);
        Fonts.getInstance().setTextViewFont(txtReview, Fonts.MUSEO_1);

        txtScheduleDuration = (TextView) findViewById(R.id.txtScheduleDuration);
        txtScheduleDeparturePoint = (TextView) findViewById(R.id.txtScheduleDeparturePoint);
        txtScheduleDepartureTime = (TextView) findViewById(R.id.txtScheduleDepartureTime);
        txtScheduleReportingTime = (TextView) findViewById(R.id.txtScheduleReportingTime);
        txtScheduleTourLang = (TextView) findViewById(R.id.txtScheduleTourLang);
        txtScheduleMeal = (TextView) findViewById(R.id.txtScheduleMeal);
        imgArrowSchedule = (ImageView) findViewById(R.id.imgCheckDownSchedule);
        imgArrowReview = (ImageView) findViewById(R.id.imgArrowReview);

        TextView txtDurationLabel = (TextView) findViewById(R.id.txtTourDetailDurationLabel);
        TextView txtDeparturePointLabel = (TextView) findViewById(R.id.txtTourDetailDeparturePointLabel);
        TextView txtDepartureTimeLabel = (TextView) findViewById(R.id.txtTourDetailDepartureTimeLabel);
        TextView txtReportingTimeLabel = (TextView) findViewById(R.id.txtTourDetaiReportingTimeLabel);
        TextView txtTourLanLabel = (TextView) findViewById(R.id.txtTourDetaiTourLangLabel);
        TextView txtMealLabel = (TextView) findViewById(R.id.txtScheduleMealLabel);

        Fonts.getInstance().setTextViewFont(txtDurationLabel, Fonts.MUSEO_1);
        Fonts.getInstance().setTextViewFont(txtDeparturePointLabel, Fonts.MUSEO_1);
        Fonts.getInstance().setTextViewFont(txtDepartureTimeLabel, Fonts.MUSEO_1);
        Fonts.getInstance().setTextViewFont(txtReportingTimeLabel, Fonts.MUSEO_1);
        Fonts.getInstance().setTextViewFont(txtTourLanLabel, Fonts.MUSEO_1);
        Fonts.getInstance().setTextViewFont(txtMealLabel, Fonts.MUSEO_1);

        Fonts.getInstance().setTextViewFont(txtScheduleDuration, Fonts.MUSEO);
        Fonts.getInstance().setTextViewFont(txtScheduleDeparturePoint, Fonts.MUSEO);
        Fonts.getInstance().setTextViewFont(txtScheduleDepartureTime, Fonts.MUSEO);
        Fonts.getInstance().setTextViewFont(txtScheduleReportingTime, Fonts.MUSEO);
        Fonts.getInstance().setTextViewFont(txtScheduleTourLang, Fonts.MUSEO);
        Fonts.getInstance().setTextViewFont(txtScheduleMeal, Fonts.MUSEO);

        Fonts.getInstance().setButtonFont(sendEnquiryBtn, Fonts.MUSEO_1);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // This local variable finds the same view as the appBarLayout field, so hiding it below
        // also hides the field's app bar.
        AppBarLayout appBarLayout = (AppBarLayout) findViewById(R.id.MyAppbar);
        // getSupportActionBar is non-null here because setSupportActionBar was just called; the up
        // arrow is handled as android.R.id.home in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        sendEnquiryBtn.setVisibility(View.GONE);
        toolbar.setVisibility(View.GONE);
        gallery.setVisibility(View.GONE);
        appBarLayout.setVisibility(View.GONE);
        // Every section header shares onClick. itenaryLayout and scheduleLayout are one view, so
        // the second setOnClickListener call replaces the first with the same listener.
        reviewTextView.setOnClickListener(this);
        holidayInclusionLayout.setOnClickListener(this);
        itenaryLayout.setOnClickListener(this);
        destinationDetailLayout.setOnClickListener(this);
        sendEnquiryBtn.setOnClickListener(this);
        scheduleLayout.setOnClickListener(this);
        reviewLayout.setOnClickListener(this);

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_tour_details, menu);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Stays true unless the item falls through to the superclass, so home and share report the
        // event as handled.
        boolean doSuper = true;
        // Handle item selection
        int id = item.getItemId();
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        } else if (id == R.id.action_settings) {
            // A new share dialog is created on every tap. It is shown only when at least one app
            // can receive plain text; otherwise it is created but never shown.
            dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.share_dialog_layout);
            ListView shareListView = (ListView) dialog.findViewById(R.id.shareListView);
            shareListView.setOnItemClickListener(this);

            shareList = showAllShareApp();
            if (shareList != null && !shareList.isEmpty()) {
                ShareListAdapter adapter = new ShareListAdapter(this, shareList);
                shareListView.setAdapter(adapter);
                Window window = dialog.getWindow();
                WindowManager.LayoutParams wlp = window.getAttributes();
                WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                // The dialog takes two thirds of the screen in each direction. For example, a
                // 1080x1920 display gives 720x1280, pinned to the top right with no dimming behind
                // it.
                int screenWidth = wm.getDefaultDisplay().getWidth();
                int screenHeight = wm.getDefaultDisplay().getHeight();
                dialog.getWindow().setLayout(2 * screenWidth / 3, 2 * screenHeight / 3);
                wlp.gravity = Gravity.TOP | Gravity.RIGHT;
                wlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
                window.setAttributes(wlp);
                dialog.show();
            }

        } else {
            doSuper = super.onOptionsItemSelected(item);
        }

        return doSuper;
    }

    /**
     * Lists the activities that accept an ACTION_SEND intent of type text/plain, as the package
     * manager reports them with flags 0. Intent matching ignores extras, so the sample text does
     * not change which apps are found.
     */
    private List<ResolveInfo> showAllShareApp() {
        List<ResolveInfo> finalResolveInfos = new ArrayList<>();
        Intent intent = new Intent(Intent.ACTION_SEND, null);
        intent.putExtra(Intent.EXTRA_TEXT, "This is my text to send.");
        intent.setType("text/plain");
        return getPackageManager().queryIntentActivities(intent, 0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.holiday_inclusion_layout:

                // Expanding re-reads the inclusion HTML from TourModel and shows every item,
                // because isSplitLengthUse is false. Html.fromHtml with UlTagHandler turns the
                // HTML into text before @@@@@ splits it into sections.
                if (!isClicked) {
                    isClicked = true;
                    inclusionDescriptionString = TourModel.getInstance().getSetterTourDetailv2().getTourMainDetail().get(0).getTourInclusion();
                    String[] inclusionSplitedArray5 = String.valueOf(Html.fromHtml(inclusionDescriptionString, null, new UlTagHandler())).split("@@@@@");

                    showViews(inclusionSplitedArray5, inclusionSplitedArray5.length, linearLayoutInclusion, false);
                    imgInclusion.setImageResource(R.drawable.chup);

                } else {
                    // Collapsing passes size 0, so showViews clears the layout and adds nothing.
                    isClicked = false;
                    inclusionDescriptionString = TourModel.getInstance().getSetterTourDetailv2().getTourMainDetail().get(0).getTourInclusion();
                    String[] inclusionSplitedArray5 = String.valueOf(Html.fromHtml(inclusionDescriptionString, null, new UlTagHandler())).split("@@@@@");

                    showViews(inclusionSplitedArray5, 0, linearLayoutInclusion, true);
                    imgInclusion.setImageResource(R.drawable.chdown);

                }
                break;
            case R.id.holiday_destination_detail_layout:
                if (!isClickedOverview) {
                    isClickedOverview = true;
                    imgDescription.setImageResource(R.drawable.chup);

                    // Only visibility changes here; the text itself is set once in fillData.
                    destinationDetailTextView.setVisibility(View.VISIBLE);
                } else {
                    isClickedOverview = false;
                    destinationDetailTextView.setVisibility(View.GONE);

                    imgDescription.setImageResource(R.drawable.chdown);
                }

                break;
            case R.id.holiday_review_text_from:
                // "n Reviews" opens every review of the tour; the review screen reads them from the
                // model's tour list.
                Tour reviewedTour = new Tour();
                reviewedTour.setTourReviews(TourModel.getInstance().getSetterTourDetailv2().getCityTourReview());
                SetterTourDetail reviewedDetail = new SetterTourDetail();
                reviewedDetail.setTours(new ArrayList<Tour>(Collections.singletonList(reviewedTour)));
                // This replaces any SetterTourDetail the model held before, so the review screen
                // sees only this tour's reviews.
                TourModel.getInstance().setSetterTourDetail(reviewedDetail);
                startActivity(new Intent(ActivityTourDetail.this, TourReviewActivity.class));
                break;
            case R.id.holiday_review_layout:
                Log.d("test", "tour review");
                // The container's own visibility is the toggle state, unlike the inclusion and
                // overview sections, which keep boolean fields.
                if (linLayReview.getVisibility() == View.VISIBLE) {
                    linLayReview.setVisibility(View.GONE);
                    imgArrowReview.setImageResource(R.drawable.chdown);
                } else {
                    linLayReview.setVisibility(View.VISIBLE);
                    imgArrowReview.setImageResource(R.drawable.chup);
                }

                break;

            case R.id.send_enquiry_btn:

                // tourName is null until fillData runs; the button stays hidden until then.
                Intent intent = new Intent(ActivityTourDetail.this, ActivitySelectNoOfTraveller.class);
                intent.putExtra("tourName", tourName);
                intent.putExtra("isFromTourDetail", true);
                startActivity(intent);
                break;
            case R.id.schedule_layout:
                Log.d(TAG, "In Schedule : ");
                // The schedule block toggles on its current visibility, and the arrow shows chup
                // while it is open.
                if (linear_layout_schedule.getVisibility() == View.VISIBLE) {
                    linear_layout_schedule.setVisibility(View.GONE);
                    imgArrowSchedule.setImageResource(R.drawable.chdown);
                } else {
                    linear_layout_schedule.setVisibility(View.VISIBLE);
                    imgArrowSchedule.setImageResource(R.drawable.chup);
                }
                break;

        }

    }


    /**
     * Populates the first-pass views: up to five review rows, the gallery, the currency label,
     * title, rating, inclusion preview, overview text and schedule. Every main-detail read uses
     * get(0), which relies on the non-empty check in HandlerTourDetail.
     */
    private void fillData(SetterTourDetailv2 setterTourDetail) {
        ArrayList<TourReview> listReviews = new ArrayList<>();

        listReviews.addAll(setterTourDetail.getCityTourReview());
        // Rows are added to the container found by this id, which is the same view as the
        // linLayReview field.
        LinearLayout linLayReview = (LinearLayout) findViewById(R.id.linLayReview);
        ImageLoader imageLoader = RaynaController.getInstance().getImageLoader();
        int count = listReviews.size();
        // Shows at most five rows: 8 reviews show 5, and 0 reviews hides the whole review section.
        if (count > 5) {
            count = 5;
        }
        if (count == 0) {
            reviewLayout.setVisibility(View.GONE);
        } else {
            reviewLayout.setVisibility(View.VISIBLE);
        }
        for (int i = 0; i < count; i++) {

            View view = View.inflate(this, R.layout.tour_review_list_row, null);

            linLayReview.addView(view);

            TextView date = (TextView) view.findViewById(R.id.text_review_date);
            RatingBar tourReviewRatingBar = (RatingBar) view
                    .findViewById(R.id.tour_review);
            TextView userNameTextView = (TextView) view
                    .findViewById(R.id.user_name);
            TextView userReviews = (TextView) view
                    .findViewById(R.id.text_review);
            TextView txtReviewTitle = (TextView) view
                    .findViewById(R.id.text_review_title);
            NetworkImageView networkImageView = (NetworkImageView) view.findViewById(R.id.user_image);
            Fonts.getInstance().setTextViewFont(userNameTextView, Fonts.MUSEO_1);
            Fonts.getInstance().setTextViewFont(txtReviewTitle, Fonts.MUSEO_1);
            Fonts.getInstance().setTextViewFont(userReviews, Fonts.MUSEO);
            Fonts.getInstance().setTextViewFont(date, Fonts.MUSEO_1);

            LayerDrawable stars = (LayerDrawable) tourReviewRatingBar.getProgressDrawable();
            stars.getDrawable(2).setColorFilter(ContextCompat.getColor(this, R.color.colorstar), PorterDuff.Mode.SRC_ATOP); // for filled stars
            stars.getDrawable(0).setColorFilter(ContextCompat.getColor(this, R.color.colorstaruselceted), PorterDuff.Mode.SRC_ATOP); // for empty stars


            // The rating must be an integer string, or parseInt throws; the row's bar parses the
            // same string as a float.
            int rating = Integer.parseInt(listReviews.get(i).getRating());
            String userName = listReviews.get(i).getGuestName().trim();
            String userReview = listReviews.get(i).getReviewContent().trim();

            userNameTextView.setText(userName);
            userReviews.setText(userReview);
            date.setText(listReviews.get(i).getVisitMonth());
            tourReviewRatingBar.setRating(Float.valueOf(listReviews.get(i).getRating()));
            // Each run of non-alphanumeric characters becomes one space. For example, "Great!!
            // Tour" becomes "Great Tour".
            txtReviewTitle.setText(listReviews.get(i).getReviewTitle().replaceAll("[^a-zA-Z0-9]+", " "));
            // The path is built as Review/<id>/<image path>. Because it starts with "Review/", it
            // always gets the CDN path prefix, and spaces then become %20 for Volley.
            String url = "Review/" + listReviews.get(i).getReviewId() + "/" + listReviews.get(i).getImagePath().trim();
            if (!url.startsWith("http")) {
                url = ModelWhiteLableAPIDetails.geInstance().getSetterWhiteLableAPIDetails().getCDN_Path() + url;
            }
            networkImageView.setImageUrl(url.replaceAll(" ", "%20"), imageLoader);
            networkImageView.setDefaultImageResId(R.drawable.rayna_place_holder);


        }
        mCityTourImages = setterTourDetail.getCityTourImageList();
        mImageAdapter = new DetailScreenImageAdapter(this, mCityTourImages);
        gallery.setAdapter(mImageAdapter);

        // The label reads "From " followed by the currency code, for example "From USD". AED and
        // SAR have their own branches that produce the same form.
        if (RaynaCurrencyManager.currentCurrency.equals("AED") || RaynaCurrencyManager.currentCurrency.equals("SAR")) {
            if (RaynaCurrencyManager.currentCurrency.equals("AED")) {
                textFromTextView.setText("From AED");
            } else {
                textFromTextView.setText("From SAR");
            }
        } else {
            textFromTextView.setText("From " + RaynaCurrencyManager.currentCurrency);
        }


        if (setterTourDetail.getTourMainDetail() != null) {
            // The collapsing title and tourName both come from the first main-detail entry.
            collapsingToolbar.setTitle(setterTourDetail.getTourMainDetail().get(0).getTourName());
            tourName = setterTourDetail.getTourMainDetail().get(0).getTourName();

            // The title typeface is loaded from assets on each call and applied to both the
            // collapsed and the expanded title.
            Typeface typeface = Typeface.createFromAsset(this.getAssets(), "fonts/MUSEOSANSCYRL_1.OTF");
            collapsingToolbar.setCollapsedTitleTypeface(typeface);
            collapsingToolbar.setExpandedTitleTypeface(typeface);


            // The review count becomes e.g. "12 Reviews"; tapping this view opens the full review
            // screen in onClick.
            reviewTextView.setText(""
                    + setterTourDetail.getTourMainDetail().get(0)
                    .getReviewCount() + " Reviews");
            cancellation_name_text.setText(setterTourDetail.getTourMainDetail().get(0).getCancellationName());
            ratingBar.setRating(Float
                    .parseFloat(String.valueOf(setterTourDetail
                            .getTourMainDetail().get(0).getRating())));
            LayerDrawable stars = (LayerDrawable) ratingBar.getProgressDrawable();
            stars.getDrawable(2).setColorFilter(ContextCompat.getColor(this, R.color.colorstar), PorterDuff.Mode.SRC_ATOP); // for filled stars
            stars.getDrawable(0).setColorFilter(ContextCompat.getColor(this, R.color.colorstaruselceted), PorterDuff.Mode.SRC_ATOP); // for empty stars

            if (setterTourDetail.getTourMainDetail() != null) {
                inclusionDescriptionString = setterTourDetail.getTourMainDetail().get(0).getTourInclusion();

                Log.d("test", "inclussion description:" + inclusionDescriptionString);
                // A null inclusion leaves the section empty and isClicked unchanged. Otherwise
                // this preview call uses isSplitLengthUse true, which shows at most two items when
                // there is a single section.
                if (inclusionDescriptionString != null) {
                    String data = String.valueOf(Html.fromHtml(inclusionDescriptionString, null, new UlTagHandler()));
                    String[] inclusionSplitedArray5 = data.split("@@@@@");
                    isClicked = true;
                    showViews(inclusionSplitedArray5, inclusionSplitedArray5.length, linearLayoutInclusion, true);
                    imgInclusion.setImageResource(R.drawable.chup);
                }
            }


            String overviewString;
            // API 24 and later pass FROM_HTML_MODE_LEGACY; older versions use the one-argument
            // form. Both reduce the description to plain text.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                overviewString = Html.fromHtml(setterTourDetail.getTourMainDetail().get(0).getTourDescription(), Html.FROM_HTML_MODE_LEGACY).toString();
            } else {
                overviewString = Html.fromHtml(setterTourDetail.getTourMainDetail().get(0).getTourDescription()).toString();
            }


            // The overview is also marked expanded.
            isClickedOverview = true;
            imgDescription.setImageResource(R.drawable.chup);

            // Only the text is set here and visibility is left to onClick, so with
            // isClickedOverview true the first tap hides the overview.
            destinationDetailTextView.setText(overviewString);

        }

        // The schedule reads the merged model object, which HandlerTourDetail filled from the same
        // response before calling fillData.
        SetterTourDetailv2 setterTourDetailv2 = TourModel.getInstance().getSetterTourDetailv2();
        if (setterTourDetailv2 != null) {
            txtScheduleDuration.setText(setterTourDetailv2.getTourMainDetail().get(0).getDuration());
            txtScheduleDeparturePoint.setText(setterTourDetailv2.getTourMainDetail().get(0).getDeparturePoint());
            // The departure time is a fixed message, not a value from the response.
            txtScheduleDepartureTime.setText("Kindly contact the local supplier to reconfirm your pickup time");
            txtScheduleReportingTime.setText(setterTourDetailv2.getTourMainDetail().get(0).getReportingTime());
            txtScheduleTourLang.setText(setterTourDetailv2.getTourMainDetail().get(0).getTourLanguage());
            // Meals must be non-null. A blank value hides both the meal text and its label.
            if (setterTourDetailv2.getTourMainDetail().get(0).getMeals().trim().equalsIgnoreCase("")) {
                txtScheduleMeal.setVisibility(View.GONE);
                findViewById(R.id.txtScheduleMealLabel).setVisibility(View.GONE);
            } else {
                txtScheduleMeal.setText(setterTourDetailv2.getTourMainDetail().get(0).getMeals());
            }

        }

    }

    /**
     * Rebuilds linearLayout from the inclusion sections: it removes every child, then renders the
     * first size sections. A section without @@@ becomes one bullet row unless it is blank. A
     * section with @@@ is split into items, and each item is split at its first colon into a label
     * row and a value row.
     */
    public void showViews(String[] inclusionSplitedArray5, int size, LinearLayout linearLayout, boolean isSplitLengthUse) {
        String inclusionString = "";
        linearLayout.removeAllViews();
        for (int i = 0; i < size; i++) {
            final View view = View.inflate(this, R.layout.item_inclusion, null);
            final TextView txtData = (TextView) view.findViewById(R.id.txtItemInclusionData);
            Fonts.getInstance().setTextViewFont(txtData, Fonts.MUSEO);
            String[] splite = inclusionSplitedArray5[i].split("@@@");
            if (splite.length > 1) {
                // With exactly one section, the items are label/value pairs, capped at two when
                // isSplitLengthUse is true. For example,
                // "Pickup:Hotel@@@Meals:Lunch@@@Guide:English" previews "Pickup:" over Hotel and
                // "Meals:" over Lunch, and shows all three items when expanded.
                if (inclusionSplitedArray5.length == 1) {
                    int lengthdyanamicaly;
                    if (isSplitLengthUse) {
                        //Used only for showing first two items in inclusion
                        // if length is more than 2 then selecting length equal to 2
                        // else if length is less than 2 then seecting length equal to split array size
                        lengthdyanamicaly = splite.length > 2 ? 2 : splite.length;
                    } else {
                        // selecting length equal to split array size
                        lengthdyanamicaly = splite.length;
                    }
                    for (int j = 0; j < lengthdyanamicaly; j++) {
                        // Split on the first colon only, so a value that contains a colon is shown
                        // whole.
                        String[] separated = splite[j].split(":", 2);

                        // In this branch an item without a colon is only logged and adds no row.
                        if (separated.length > 1) {
                            if (!separated[0].trim().equals("")) {
                                final View view2 = View.inflate(this, R.layout.item_inclusionlable, null);
                                final TextView txtBullet2 = (TextView) view2.findViewById(R.id.txtInclusionLable);
                                Fonts.getInstance().setTextViewFont(txtBullet2, Fonts.MUSEO_1);
                                txtBullet2.setText(Html.fromHtml(separated[0].trim()) + ":");
                                linearLayout.addView(view2);
                            }
                            // A blank value after the colon adds only the label row, for example
                            // "Note:" alone.
                            if (!separated[1].trim().equals("")) {
                                final View view3 = View.inflate(this, R.layout.item_inclusion, null);
                                final TextView view1 = (TextView) view3.findViewById(R.id.txtItemInclusionBullet);
                                final TextView txtData3 = (TextView) view3.findViewById(R.id.txtItemInclusionData);
                                Fonts.getInstance().setTextViewFont(txtData3, Fonts.MUSEO);
                                txtData3.setText(Html.fromHtml(separated[1]));
                                linearLayout.addView(view3);
                            }

                        } else {
                            Log.d("test", "this only ");
                            Log.d("test", "label:" + separated[0]);

                        }
                    }
                } else {
                    // With several sections, a section of three or more items renders every item
                    // with no cap. An item without a colon becomes a plain bullet row here.
                    if (splite.length > 2) {

                        for (int j = 0; j < splite.length; j++) {
                            String[] separated = splite[j].split(":", 2);
                            if (separated.length > 1) {
                                if (!separated[0].trim().equals("")) {

                                    final View view2 = View.inflate(this, R.layout.item_inclusionlable, null);
                                    final TextView txtBullet2 = (TextView) view2.findViewById(R.id.txtInclusionLable);
                                    Log.d("test", "after splitting:" + separated[0].trim());
                                    txtBullet2.setText(Html.fromHtml(separated[0].trim()) + ":");
                                    Fonts.getInstance().setTextViewFont(txtBullet2, Fonts.MUSEO_1);
                                    linearLayout.addView(view2);

                                }
                                if (!separated[1].trim().equals("")) {
                                    final View view3 = View.inflate(this, R.layout.item_inclusion, null);
                                    final TextView view1 = (TextView) view3.findViewById(R.id.txtItemInclusionBullet);
                                    final TextView txtData3 = (TextView) view3.findViewById(R.id.txtItemInclusionData);
                                    txtData3.setText(Html.fromHtml(separated[1]));
                                    Fonts.getInstance().setTextViewFont(txtData3, Fonts.MUSEO);
                                    linearLayout.addView(view3);
                                }
                            } else {
                                final View view3 = View.inflate(this, R.layout.item_inclusion, null);
                                final TextView view1 = (TextView) view3.findViewById(R.id.txtItemInclusionBullet);
                                final TextView txtData3 = (TextView) view3.findViewById(R.id.txtItemInclusionData);
                                txtData3.setText(Html.fromHtml(separated[0]));
                                Fonts.getInstance().setTextViewFont(txtData3, Fonts.MUSEO);
                                linearLayout.addView(view3);
                            }
                        }
                    } else {

                        // With exactly two items, the first becomes a bullet row (skipped when
                        // blank) and the second becomes a label row with no colon appended. For
                        // example, "Lunch@@@Included" gives the bullet Lunch and then the label
                        // Included.
                        txtData.setText(Html.fromHtml(splite[0]));
                        if (!splite[0].trim().equals("")) {
                            linearLayout.addView(view);
                        }
                        final View view2 = View.inflate(this, R.layout.item_inclusionlable, null);
                        final TextView txtBullet2 = (TextView) view2.findViewById(R.id.txtInclusionLable);
                        txtBullet2.setText(Html.fromHtml(splite[1].trim()));
                        Fonts.getInstance().setTextViewFont(txtBullet2, Fonts.MUSEO_1);
                        linearLayout.addView(view2);
                    }
                }

            } else {

                if (inclusionString.equals("")) {
                    if (!inclusionSplitedArray5[i].equals("")) {
                        inclusionString = "\u2022" + inclusionSplitedArray5[i];
                    }

                } else {
                    inclusionString += "<br><br>\u2022" + inclusionSplitedArray5[i];
                }

                // Blank sections add no row.
                if (!inclusionSplitedArray5[i].trim().equals("")) {

                    txtData.setText(Html.fromHtml(inclusionSplitedArray5[i]));
                    Fonts.getInstance().setTextViewFont(txtData, Fonts.MUSEO);
                    linearLayout.addView(view);
                }


            }
        }
    }

    /**
     * Centres and greys the progress bar when showing it. The cast assumes mProgressBar's parent
     * is a CoordinatorLayout, so its layout params are CoordinatorLayout.LayoutParams.
     */
    private void toggleProgress(boolean isVisible) {
        if (isVisible) {
            CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) mProgressBar.getLayoutParams();
            params.gravity = Gravity.CENTER;
            mProgressBar.setLayoutParams(params);
            // MULTIPLY blends the light grey with the indeterminate drawable's own colours.
            mProgressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.light_grey),
                    PorterDuff.Mode.MULTIPLY);
            mProgressBar.setVisibility(View.VISIBLE);
        } else {
            mProgressBar.setVisibility(View.GONE);
        }
    }


    @Override
    public void onClearListener() {
        // Called through ClearPreviousActivities; closes this screen.
        finish();
    }


    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The dialog is always dismissed, but nothing is shared until TourModel holds a tour
        // detail.
        dialog.dismiss();
        if (TourModel.getInstance().getSetterTourDetailv2() != null) {
            // Logs a Firebase share event with a fixed content type and item id before the share
            // intent starts.
            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
            Bundle params = new Bundle();
            params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "text/plain");
            params.putString(FirebaseAnalytics.Param.ITEM_ID, "Android Mobile App");
            mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SHARE, params);


            Intent intent = new Intent(Intent.ACTION_SEND);
            // The chosen activity becomes the explicit target component, so the intent goes
            // straight to that app.
            ResolveInfo resolveInfoobject = shareList.get(position);

            ActivityInfo activity = resolveInfoobject.activityInfo;
            ComponentName name = new ComponentName(activity.applicationInfo.packageName, activity.name);

            intent.setType("text/plain");
            // The link is the app's store page built from the package name, so the text always
            // carries a link.
            String url = "https://play.google.com/store/apps/details?id="+ getApplicationContext().getPackageName();

            if (url != null && !url.isEmpty()) {

                AppPreference appPreference = new AppPreference(this);
                String userName = appPreference.getUserName();

                // A logged-in user name personalises the text and adds the tour name; otherwise
                // the text is a generic line and the link.
                if (!Utility.isEmpty(userName)) {
                    intent.putExtra(Intent.EXTRA_TEXT, userName + " wants you to see this link at tripnest.example " + "\n\n" + TourModel.getInstance().getSetterTourDetailv2().getTourMainDetail().get(0).getTourName() + "\n\n" + url);
                } else {
                    intent.putExtra(Intent.EXTRA_TEXT, "Link shared from tripnest.example" + "\n\n" + url);
                }

            } else {
                intent.putExtra(Intent.EXTRA_TEXT, "Empty");
            }


            intent.setComponent(name);
            startActivity(intent);
        }
    }

    /**
     * Splits the text on periods, trims each piece and joins them with periods. Even-index pieces
     * after the first that are longer than three characters start a new paragraph. For example,
     * "One. Two two. Three three. Four." becomes "One.Two two.\n\nThree three.Four.".
     */
    private void setFormatedData(TextView txtView, String discription) {
        String[] splitdescription = discription.split("\\.");
        Log.d("test", "split description length:" + splitdescription.length);
        String finalResponse = "";
        for (int i = 0; i < splitdescription.length; i++) {

            if (i == 0) {
                finalResponse = splitdescription[i].trim() + ".";
            } else {
                if (i % 2 == 0) {
                    // The length is checked before trimming, so a short piece such as " ok" joins
                    // the previous text without a paragraph break.
                    if (splitdescription[i].length() <= 3) {
                        finalResponse += splitdescription[i].trim() + ".";
                    } else {
                        finalResponse += "\n\n" + splitdescription[i].trim() + ".";
                    }

                } else {
                    finalResponse += splitdescription[i].trim() + ".";
                }
            }


        }
        txtView.setText(finalResponse);

    }

    /**
     * Sizes a ListView to the full height of its rows, so it does not scroll on its own inside the
     * nested scroll view. A missing adapter leaves it unchanged.
     */
    public void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null)
            return;

        // The width spec uses UNSPECIFIED mode, so rows measure at their natural size rather than
        // being constrained.
        int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(),
                View.MeasureSpec.UNSPECIFIED);
        int totalHeight = 0;
        View view = null;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            // The previous row goes back in as convertView, so the adapter may return the same
            // view for each measurement.
            view = listAdapter.getView(i, view, listView);
            if (i == 0)
                view.setLayoutParams(new ViewGroup.LayoutParams(desiredWidth,
                        ViewGroup.LayoutParams.WRAP_CONTENT));

            view.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
            totalHeight += view.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Height is the sum of the rows, plus dividers between rows, plus 20 per row. For example,
        // three 100px rows with a 2px divider give 300 + 4 + 60 = 364. With no rows the result is
        // minus one divider height.
        params.height = totalHeight
                + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        params.height += (listAdapter.getCount() * 20);
        listView.setLayoutParams(params);
        listView.requestLayout();
        // Scrolls the outer view back to the top after the list height changes.
        nestedScrollView.smoothScrollTo(0, 0);
    }

    /**
     * Takes the first detail option. The full price is service price plus adult selling price, and
     * the discounted price subtracts the transfer and option discounts. For example, 100 + 20 =
     * 120 and 120 - (5 + 10) = 105, so 120 shows struck through, 105 shows in red, and
     * branoZaTourAmount becomes 105.
     */
    private void setTourFromRates(SetterTourDetailv2 setterTourDetail) {
        // Every price field must be a numeric string, or parseDouble throws.
        double adultSellingPrice = Double.parseDouble(setterTourDetail.getDetail().get(0).getAdultSellingPrice());
        Double minPrice = Double.parseDouble(setterTourDetail.getDetail().get(0).getAdultServicePrice()) + adultSellingPrice;
        double optionDiscount = Double.parseDouble(setterTourDetail.getDetail().get(0).getOptionDiscount());
        Double minDiscountedPrice = minPrice - (Double.parseDouble(setterTourDetail.getDetail().get(0).getTransferDiscount()) + optionDiscount);
        // A zero total discount takes the else branch: only the full price shows, with no
        // strike-through.
        if (minDiscountedPrice < minPrice) {
            txtTourAmountWithoutDiscount.setVisibility(View.VISIBLE);
            txtTourAmountWithoutDiscount.setPaintFlags(txtTourAmountWithoutDiscount.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            txtTourAmountWithoutDiscount.setText(RaynaUtils.displayCurrency(getConvertedAmount(minPrice)));
            tourPriceTextView.setText(RaynaUtils.displayCurrency(getConvertedAmount(minDiscountedPrice)));
            branoZaTourAmount = minDiscountedPrice;
            txtTourAmountWithoutDiscount.setTextColor(ContextCompat.getColor(this, R.color.text_color_gray));
            tourPriceTextView.setTextColor(ContextCompat.getColor(this, R.color.redbutton));

        } else {
            txtTourAmountWithoutDiscount.setVisibility(View.GONE);
            tourPriceTextView.setText(RaynaUtils.displayCurrency(getConvertedAmount(minPrice)));
            branoZaTourAmount = minPrice;
        }
    }

    /**
     * Divides by the exchange value for any currency other than AED; AED amounts pass through
     * unchanged. For example, 105 with an exchange value of 4 displays as 26.25.
     */
    private double getConvertedAmount(double price) {
        if (!RaynaCurrencyManager.currentCurrency.equals("AED")) {
            price = price / RaynaCurrencyManager.currentCurrencyExchangeValue;
        }
        return price;

    }

    /**
     * Builds the tour-view tracking payload: service "Tours", the tour type name as category when
     * present, the tour id, and the name and main image from the first-pass main detail.
     */
    private void TrackingMoEngageEvent() {
        SetterMoEnginTrack setterMoEnginTrack = new SetterMoEnginTrack();
        setterMoEnginTrack.setService("Tours");
        if (TourModel.getInstance().getCurrentTourNormal() != null && TourModel.getInstance().getCurrentTourNormal().getCityTourTypeName() != null) {
            setterMoEnginTrack.setCategory(TourModel.getInstance().getCurrentTourNormal().getCityTourTypeName());
        }
        setterMoEnginTrack.setId("" + TourModel.getInstance().getCurrentTourNormal().getCityTourID());
        setterMoEnginTrack.setName(setterTourDetail.getTourMainDetail().get(0).getTourName());
        // A null getMainImage() leaves the image path unset. Relative paths get the CDN prefix
        // and %20 for spaces.
        if (setterTourDetail.getTourMainDetail().get(0).getMainImage() == null || !setterTourDetail.getTourMainDetail().get(0).getMainImage().startsWith("http")) {
            if (setterTourDetail.getTourMainDetail().get(0).getMainImage() != null) {
                setterMoEnginTrack.setImagepath((ModelWhiteLableAPIDetails.geInstance().getSetterWhiteLableAPIDetails().getCDN_Path() + setterTourDetail.getTourMainDetail().get(0).getMainImage()).replace(" ", "%20"));
            }
        } else {
            setterMoEnginTrack.setImagepath(setterTourDetail.getTourMainDetail().get(0).getMainImage());
        }
        // The email is added only for a logged-in user.
        AppPreference appPreference = new AppPreference(this);
        if (appPreference.getLoginFlag()) {
            setterMoEnginTrack.setEmail(appPreference.getEmail());
        }
        // The payload is serialized with Gson, parsed into a JSONObject and written to the debug
        // log. A JSONException only prints its stack trace.
        Gson gson = new Gson();
        String mPaylod = gson.toJson(setterMoEnginTrack);
        try {
            JSONObject jsonObject = new JSONObject(mPaylod);
            Log.d("test", "Track Event: Tour Product Detail: " + jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Reports the product view to BranoZa using the first-pass detail and the amount from
     * setTourFromRates. catagoryId is accepted but not used.
     */
    private void AppflyerTrackDetail(SetterTourDetailv2 setterTourDetail, double branoZaTourAmount, String catagoryId) {
        String productName = null;
        Hashtable<String, String> Includeproerties = new Hashtable<>();
        Log.i("AppInfo", TourModel.getInstance().getCurrentTourNormal().getCityTourID() + ":" + branoZaTourAmount);
        // The product id is the current tour id, and its price is the unconverted amount from
        // setTourFromRates.
        BOProduct product = BOProduct.create("" + TourModel.getInstance().getCurrentTourNormal().getCityTourID(), branoZaTourAmount);
        if (TourModel.getInstance().getCurrentTourNormal() != null && TourModel.getInstance().getCurrentTourNormal().getCityTourTypeName() != null) {
            productName = TourModel.getInstance().getCurrentTourNormal().getCityTourTypeName();
        }
        // Same image rule as TrackingMoEngageEvent: an http URL is used unchanged, a relative path
        // gets the CDN prefix and %20 for spaces, and null leaves the product image unset.
        if (setterTourDetail.getTourMainDetail().get(0).getMainImage() == null || !setterTourDetail.getTourMainDetail().get(0).getMainImage().startsWith("http")) {
            if (setterTourDetail.getTourMainDetail().get(0).getMainImage() != null) {
                product.setProductImageUrl((ModelWhiteLableAPIDetails.geInstance().getSetterWhiteLableAPIDetails().getCDN_Path() + setterTourDetail.getTourMainDetail().get(0).getMainImage()).replace(" ", "%20"));
            }
        } else {
            product.setProductImageUrl(setterTourDetail.getTourMainDetail().get(0).getMainImage());
        }

        // The customer email and name go into the properties only for a logged-in user; otherwise
        // the table stays empty.
        if (appPreference.getLoginFlag()) {
            Includeproerties.put("cust_email", appPreference.getEmail());
            Includeproerties.put("cust_name", appPreference.getUserName());
        }
        Log.i("AppInfo", productName + ":" + (ModelWhiteLableAPIDetails.geInstance().getSetterWhiteLableAPIDetails().getCDN_Path() + setterTourDetail.getTourMainDetail().get(0).getMainImage()).replace(" ", "%20")
                + ":" + setterTourDetail.getTourMainDetail().get(0).getMainImage() + ":" + setterTourDetail.getTourMainDetail().get(0).getTourName());
        // Brand, quantity 1 and SKU are constants, the same for every tour; only the name comes
        // from the detail.
        product.setBrand("Sunvale");
        product.setName(setterTourDetail.getTourMainDetail().get(0).getTourName());
        product.setQuantity(1.0);
        product.setSku("7100083");

        Log.d("test", "Branoza viewProductsWithProperties");
        // Reports the viewed product together with the customer properties.
        BranoZa.getInstance().viewProductsWithProperties(product, Includeproerties);

        Log.i("AppInfo", "View product called for : " + setterTourDetail.getTourMainDetail().get(0).getTourName());
    }


}
