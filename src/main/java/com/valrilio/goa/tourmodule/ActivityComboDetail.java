/*
 * Shows the detail pages of one combo tour. onCreate sets up the toolbar, tabs and pager, then
 * posts a "gettourdetails" request for the combo held in the TourModel singleton. The reply goes
 * to one of two handlers, chosen by whether the screen was opened with a "FromNotification" extra.
 * Either handler parses and filters the reply, copies combo name, price and discount into
 * TourModel, and then calls fillData. fillData groups the rows by CityTourID into one Tour per
 * pager page. The submit button opens traveller selection only after a reply has been handled and
 * a detail set is stored in TourModel.
 */
package com.valrilio.goa.tourmodule;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.branoza.sdk.app.BranoZa;
import com.branoza.sdk.model.BOProduct;
import com.google.gson.Gson;
import com.valrilio.goa.R;
import com.valrilio.goa.Utils.AppPreference;
import com.valrilio.goa.Utils.DefaultExceptionHandler;
import com.valrilio.goa.Utils.RaynaController;
import com.valrilio.goa.Utils.Utility;
import com.valrilio.goa.commonpayload.CommonPayload;
import com.valrilio.goa.commonpayload.Payload;
import com.valrilio.goa.font.Fonts;
import com.valrilio.goa.pref.Pref;
import com.valrilio.goa.settersnotification.SetterMoEnginTrack;
import com.valrilio.goa.thread.ThreadGetResponsePost;
import com.valrilio.goa.tourmodule.adapters.AdapterComboDetail;
import com.valrilio.goa.tourmodule.setters.CityTourImage;
import com.valrilio.goa.tourmodule.setters.CityTourTime;
import com.valrilio.goa.tourmodule.setters.Detail;
import com.valrilio.goa.tourmodule.setters.SetterTourDetailv2;
import com.valrilio.goa.tourmodule.setters.Tour;
import com.valrilio.goa.tourmodule.setters.TourMainDetail;
import com.valrilio.goa.tourmodule.setters.TourReview;
import com.valrilio.goa.tourmodule.setters.TourTransferDetail;
import com.valrilio.goa.views.WrapContentHeightViewPager;
import com.valrilio.goa.views.slidingtab.SlidingTabLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Views are looked up in initViews, and the request and both response handlers use them. Any code
 * that touches progressBar, titleTextView, viewPager or slidingTabs must therefore run after
 * initViews.
 */
public class ActivityComboDetail extends AppCompatActivity {

    private Toolbar toolbar;
    private TextView titleTextView;
    private ImageView actionBarBackButton;
    private SlidingTabLayout slidingTabs;
    private WrapContentHeightViewPager viewPager;
    private ProgressBar progressBar;
    /**
     * Only the getter and setter below use this field. The pager listener records the selected
     * page in TourModel instead.
     */
    private int currentComboPosition;
    /**
     * Set in initViews when the launching intent carries a "FromNotification" extra; the extra's
     * value is ignored. It picks the response handler and decides where the toolbar title comes
     * from.
     */
    private boolean isFromNotification = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_combo_detail);
        // Replaces the default uncaught-exception handler for the whole process, so it covers
        // every thread, not only this screen.
        if (RaynaController.isHandleException) { // CUSTOM EXCEPTION HANDLER
            Thread.setDefaultUncaughtExceptionHandler(new DefaultExceptionHandler(this));
        }
        // Must run before the request: getCombotourDetail shows progressBar and reads
        // isFromNotification, and both are set up here.
        initViews();
        // appPreference is assigned after the request starts. The request is asynchronous, so it
        // is normally set before branoZaEvent reads it in the response handler.
        getCombotourDetail();
        appPreference = new AppPreference(this);
    }


    private void initViews() {

        if (Utility.isTablet(this)) {
            // These are static fields, so on a tablet the larger tab text and padding stay in
            // force for every SlidingTabLayout built later in the process.
            SlidingTabLayout.TAB_VIEW_TEXT_SIZE_SP = 18;
            SlidingTabLayout.TAB_VIEW_PADDING_DIPS = 18;
        }
/*Init Toolbar*/
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        titleTextView = (TextView) toolbar.findViewById(R.id.toolbar_text);
        Fonts.getInstance().setTextViewFont(titleTextView, Fonts.MUSEO_1);
        actionBarBackButton = (ImageView) toolbar.findViewById(R.id.sliding_drawer);
        actionBarBackButton.setImageResource(R.drawable.ic_action_bar_back_arrow);
        actionBarBackButton.setVisibility(View.VISIBLE);
        actionBarBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // On the normal path, the title comes at once from the combo already in TourModel, which
        // must be non-null here. On the notification path, the handler sets the title later from
        // the combo name in the reply.
        if (getIntent().hasExtra("FromNotification"))
            isFromNotification = true;
        else
            titleTextView.setText(TourModel.getInstance().getCurrentComboNormalv2().getTourName());

        setSupportActionBar(toolbar);
        slidingTabs = (SlidingTabLayout) findViewById(R.id.tabsComboDetailDetail);
        progressBar = (ProgressBar) findViewById(R.id.comboTourdetailsProgressBar);
        viewPager = (WrapContentHeightViewPager) findViewById(R.id.viewPagerCombDetail);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Writes the selected page index to the TourModel singleton, not to this
                // activity's currentComboPosition field.
                TourModel.getInstance().setCurrentComboPosition(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        Button btnSubmit = (Button) findViewById(R.id.btnComboDetailSubmit);
        Fonts.getInstance().setButtonFont(btnSubmit, Fonts.MUSEO_1);
        findViewById(R.id.btnComboDetailSubmit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The click is ignored while the progress bar shows, meaning a request is pending,
                // and also when no detail set is stored. The normal handler stores a null set when
                // parsing fails, so this null check also blocks navigation after a failed parse.
                if (progressBar.getVisibility() == View.GONE && TourModel.getInstance().getSetterTourDetailv2() != null) {
                    Intent intent = new Intent(ActivityComboDetail.this, ActivitySelectNoOfTraveller.class);
                    intent.putExtra("tourName", TourModel.getInstance().getCurrentComboNormalv2().getTourName());
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Builds a CommonPayload with api name, token and an inner Payload, serialises it with Gson
     * and posts it on a ThreadGetResponsePost. Both paths read the tour id from TourModel's
     * current combo, so a combo must be set there even when the screen was opened from a
     * notification.
     */
    private void getCombotourDetail() {
        progressBar.setVisibility(View.VISIBLE);
        String url = getResources().getString(R.string.urlTourDetailMB);
        CommonPayload setterTourCategoriesPayload = new CommonPayload();
        setterTourCategoriesPayload.setApiname("gettourdetails");
        setterTourCategoriesPayload.setToken(Pref.getInstance(this).getToken());
        Payload payload = new Payload();
        // The numeric CityTourID becomes a string by concatenation with an empty string; the same
        // pattern is used for the city id and the stored preference ids.
        payload.setTourId("" + TourModel.getInstance().getCurrentComboNormalv2().getCityTourID());
        payload.setIsCombo(true);

        // Both flags are sent as the string "1", not as booleans.
        payload.setNoPrice("1");
        payload.setIsForNotification("1");
        // Without a preferred city, no city id is sent and the last-visited combo is not
        // remembered in Pref.
        if (TourModel.getInstance().getCurrentPrefferCity() != null) {
            payload.setCityId("" + TourModel.getInstance().getCurrentPrefferCity().getCityId());
/*REMEMBER LAST VISITED COMBO*/
            Pref.getInstance(this).setLastVisitedComboId("" + TourModel.getInstance().getCurrentComboNormalv2().getCityTourID());
            Pref.getInstance(this).setLastVisitedTourType(TourModel.COMBO);
            Pref.getInstance(this).setLastVisitedComboName(TourModel.getInstance().getCurrentComboNormalv2().getTourName());
            Pref.getInstance(this).setLastVisitedCityId("" + TourModel.getInstance().getCurrentPrefferCity().getCityId());
            Pref.getInstance(this).setLastVisitedCountryId(TourModel.getInstance().getCurrentPrefferCity().getCountryId());
        }
        setterTourCategoriesPayload.setPayload(payload);
        Gson gson = new Gson();
        String sPayLoad = gson.toJson(setterTourCategoriesPayload);
        Log.d("test", "payload combo detail:" + sPayLoad);
        // Both handlers are created here on the thread running onCreate, so their handleMessage
        // calls run on that thread's looper and may touch views.
        if (isFromNotification)
            new ThreadGetResponsePost(this, new HandleComboResponseForNotification(), url, sPayLoad).execute();
        else
            new ThreadGetResponsePost(this, new HandleComboResponse(), url, sPayLoad).execute();
    }

    public int getCurrentComboPosition() {
        return this.currentComboPosition;
    }

    public void setCurrentComboPosition(int currentComboPosition) {
        this.currentComboPosition = currentComboPosition;
    }

    public void showViews(String[] inclusionSplitedArray5, int size, LinearLayout linearLayout, boolean isSplitLengthUse) {
        String inclusionString = "";
        // Clears the layout first, so calling again replaces the rows instead of adding to them.
        linearLayout.removeAllViews();
        for (int i = 0; i < size; i++) {
            // This pre-inflated row is added only on the two-part branch and the plain-entry
            // branch; on the other branches it is thrown away.
            View view = View.inflate(this, R.layout.item_inclusion, null);
            TextView txtData = (TextView) view.findViewById(R.id.txtItemInclusionData);
            Fonts.getInstance().setTextViewFont(txtData, Fonts.MUSEO);

            // split takes a regex, but "@@@" has no special characters, so it splits literally.
            // Trailing empty parts are dropped, so "a@@@" counts as one part.
            String[] splite = inclusionSplitedArray5[i].split("@@@");
            if (splite.length > 1) {
                // Applies only when the whole array is one entry. In that case, isSplitLengthUse
                // limits the output to the first two parts.
                if (inclusionSplitedArray5.length == 1) {
                    int lengthdyanamicaly;
                    if (isSplitLengthUse) {
                        if (splite.length > 2)
                            lengthdyanamicaly = 2;
                        else
                            lengthdyanamicaly = splite.length;
                    } else {
                        lengthdyanamicaly = splite.length;
                    }

                    for (int j = 0; j < lengthdyanamicaly; j++) {
                        String[] separated = splite[j].split(":", 2);
                        // Split on the first colon only, so anything after a second colon in the
                        // data is kept.
                        if (separated.length > 1) {
/*DISPLAY LABEL*/
                            if (!separated[0].trim().equals("")) {
                                View view2 = View.inflate(this, R.layout.item_inclusionlable, null);
                                TextView txtBullet2 = (TextView) view2.findViewById(R.id.txtInclusionLable);
                                Fonts.getInstance().setTextViewFont(txtBullet2, Fonts.MUSEO_1);
                                // Adding ":" turns the Spanned from Html.fromHtml into a plain
                                // String, so the label keeps only the text of any tags, not their
                                // styling.
                                txtBullet2.setText(Html.fromHtml(separated[0].trim()) + ":");
                                linearLayout.addView(view2);
                            }

/*DISPLAY DATA*/
                            if (!separated[1].trim().equals("")) {
                                View view3 = View.inflate(this, R.layout.item_inclusion, null);
                                TextView view1 = (TextView) view3.findViewById(R.id.txtItemInclusionBullet);
                                TextView txtData2 = (TextView) view3.findViewById(R.id.txtItemInclusionData);
                                Fonts.getInstance().setTextViewFont(txtData2, Fonts.MUSEO);
                                txtData2.setText(Html.fromHtml(separated[1]));
                                linearLayout.addView(view3);
                            }

                        } else {
                            // On this single-entry branch, a part with no colon is only logged and
                            // produces no row.
                            Log.d("test", "this only ");
                            Log.d("test", "label:" + separated[0]);
                        }
                    }

                } else {
                    // For several entries, an entry with three or more parts shows each part. A
                    // part with no colon is shown whole as a data row.
                    if (splite.length > 2) // for multiple value of specific inclusion item
                    {
                        for (int j = 0; j < splite.length; j++) {
                            String[] separated = splite[j].split(":", 2);
                            if (separated.length > 1) {
                                Log.d("test", "label with data");
                                Log.d("test", "label:" + separated[0]);
                                Log.d("test", "data:" + separated[1]);


                                if (!separated[0].trim().equals("")) {
                                    View view2 = View.inflate(this, R.layout.item_inclusionlable, null);
                                    TextView txtBullet2 = (TextView) view2.findViewById(R.id.txtInclusionLable);
                                    Log.d("test", "after splitting:" + separated[0].trim());
                                    txtBullet2.setText(Html.fromHtml(separated[0].trim()) + ":");
                                    Fonts.getInstance().setTextViewFont(txtBullet2, Fonts.MUSEO_1);
                                    linearLayout.addView(view2);
                                }

/*DISPLAY DATA*/
                                if (!separated[1].trim().equals("")) {
                                    View view3 = View.inflate(this, R.layout.item_inclusion, null);
                                    TextView view1 = (TextView) view3.findViewById(R.id.txtItemInclusionBullet);
                                    TextView txtData2 = (TextView) view3.findViewById(R.id.txtItemInclusionData);
                                    txtData2.setText(Html.fromHtml(separated[1]));
                                    Fonts.getInstance().setTextViewFont(txtData2, Fonts.MUSEO);
                                    linearLayout.addView(view3);
                                }
                            } else {
                                Log.d("test", "this only ");
                                Log.d("test", "label:" + separated[0]);
                                View view3 = View.inflate(this, R.layout.item_inclusion, null);
                                TextView view1 = (TextView) view3.findViewById(R.id.txtItemInclusionBullet);
                                TextView txtData2 = (TextView) view3.findViewById(R.id.txtItemInclusionData);
                                txtData2.setText(Html.fromHtml(separated[0]));
                                Fonts.getInstance().setTextViewFont(txtData2, Fonts.MUSEO);
                                linearLayout.addView(view3);
                            }
                        }
                    } else {

                        // Exactly two parts: the first part goes in the bullet row if it is not
                        // blank, then the second part follows as a label row without an added
                        // colon. For "Pickup@@@Transfers", the rows are "Pickup" and then the
                        // label "Transfers".
                        Log.d("test", "solit 0:" + splite[0]);
                        Log.d("test", "split 1:" + splite[1]);
                        txtData.setText(Html.fromHtml(splite[0]));

                        if (!splite[0].trim().equals("")) {
                            linearLayout.addView(view);
                        }

                        View view2 = View.inflate(this, R.layout.item_inclusionlable, null);
                        TextView txtBullet2 = (TextView) view2.findViewById(R.id.txtInclusionLable);
                        Log.d("test", "after splitting:" + splite[1].trim());
                        txtBullet2.setText(Html.fromHtml(splite[1].trim()));
                        Fonts.getInstance().setTextViewFont(txtBullet2, Fonts.MUSEO_1);
                        linearLayout.addView(view2);
                    }
                }
            } else {
                if (inclusionString.equals("")) {
                    if (!inclusionSplitedArray5[i].equals(""))
                        inclusionString += "\u2022" + inclusionSplitedArray5[i];
                } else {
                    inclusionString += "<br><br>\u2022" + inclusionSplitedArray5[i];
                }

                // A blank entry produces no row.
                if (!inclusionSplitedArray5[i].trim().equals("")) {
                    txtData.setText(Html.fromHtml(inclusionSplitedArray5[i]));
                    Fonts.getInstance().setTextViewFont(txtData, Fonts.MUSEO);
                    linearLayout.addView(view);
                }
            }

        }

    }

    /**
     * Splits the text on every period and joins the pieces again, trimming each one. The first
     * piece and each odd-index piece get a period. Each later even-index piece is put after a
     * blank line, unless its untrimmed length is 2 or 3, in which case it is joined directly. For
     * example, "Day one. Meet guide. Visit fort" becomes "Day one.Meet guide." + "\n\nVisit fort".
     * Spaces after periods are lost, and even-index pieces get no period of their own.
     */
    public void setFormatedData(TextView txtView, String discription) {
        String[] splitdescription = discription.split("\\.");
        Log.d("test", "split description length:" + splitdescription.length);
        String finalResponse = "";
        for (int i = 0; i < splitdescription.length; i++) {
            if (i == 0) {
                finalResponse = splitdescription[i].trim() + ".";
            } else if (i % 2 == 0) {
                if (splitdescription[i].length() != 3 && splitdescription[i].length() != 2) {
                    finalResponse += "\n\n" + splitdescription[i].trim();
                } else {
                    finalResponse += "" + splitdescription[i].trim();
                }
                Log.d("test", "divisible by 2");
            } else {
                finalResponse += splitdescription[i].trim() + ".";
                Log.d("test", "not by 2");
            }
        }
        txtView.setText(finalResponse);
    }

    /**
     * Finds the lowest adult rate for each CityTourID, merges the main-detail rows into one Tour
     * per id, and attaches images and reviews. It then shows the tours that have a positive rate
     * as pager pages. parseDouble throws on a missing or non-numeric price string.
     */
    private void fillData(SetterTourDetailv2 setter) {
        HashMap<String, Double> minRatesMap = new HashMap<>();
        for (Detail detail : setter.getDetail()) {
            String key = detail.getCityTourID();
            double price = Double.parseDouble(detail.getAdultSellingPrice()) + Double.parseDouble(detail.getAdultServicePrice());
            // The first row for an id seeds the map, and later rows keep the smaller total. For
            // example, rows of 100+10 and 90+5 give 95, and a transfer row of 80+20 leaves it at
            // 95.
            if (!minRatesMap.containsKey(key))
                minRatesMap.put(key, price);
            if (minRatesMap.get(key) > price)
                minRatesMap.put(key, price);
        }

        // Transfer rows are priced as selling price plus final adult amount, not plus service
        // price. They share the same map, so the lowest value across both kinds of row wins.
        for (TourTransferDetail detail : setter.getTourTransferDetails()) {
            String key = detail.getCityTourID();
            double price = Double.parseDouble(detail.getAdultSellingPrice()) + Double.parseDouble(detail.getFinalAdultAmount());
            if (!minRatesMap.containsKey(key))
                minRatesMap.put(key, price);
            if (minRatesMap.get(key) > price)
                minRatesMap.put(key, price);
        }

        ArrayList<Tour> tourList = new ArrayList<>();
        HashMap<String, Tour> hashMap = new HashMap<>();

        // Several main-detail rows with the same id update one Tour, and the last row's fields
        // win. Image and review lists are reset to empty on each pass, which is harmless only
        // because they are filled in the loops below.
        for (TourMainDetail detail : setter.getTourMainDetail()) {
            String key = detail.getCityTourID();
            Tour tour;
            if (!hashMap.containsKey(key)) {
                tour = new Tour();
            } else {
                tour = hashMap.get(key);
            }
            tour.setCityTourID(detail.getCityTourID());
            tour.setCountryID(detail.getCountryID());
            tour.setCityID(detail.getCityID());
            tour.setTourName(detail.getTourName());
            tour.setTourDescription(detail.getTourDescription());
            tour.setTourInclusion(detail.getTourInclusion());
            tour.setReviewCount(detail.getReviewCount());
            tour.setCancellationName(detail.getCancellationName());
            // A tour whose id has no detail or transfer row gets null from this map.
            tour.setMinPrice(minRatesMap.get(detail.getCityTourID()));
            ArrayList<CityTourTime> cityTourTimes = new ArrayList<>();
            CityTourTime time = new CityTourTime();
            time.setCityTourID(detail.getCityTourID());
            time.setDuration(detail.getDuration());
            time.setDeparturePoint(detail.getDeparturePoint());
            // The departure time is always this fixed text; any departure time in the reply is not
            // used.
            time.setDepartureTime("Kindly contact to local supplier");
            time.setReportingTime(detail.getReportingTime());
            time.setTourLanguage(detail.getTourLanguage());
            time.setMeals(detail.getMeals());
            cityTourTimes.add(time);

            tour.setCityTourTime(cityTourTimes);
            tour.setRating(detail.getRating());
            tour.setCityTourImages(new ArrayList<CityTourImage>());
            tour.setTourReviews(new ArrayList<TourReview>());
            hashMap.put(key, tour);
        }

        // Images and reviews are matched to tours by a case-sensitive map lookup. Entries whose
        // tour id has no main-detail row are dropped.
        for (CityTourImage detail : setter.getCityTourImageList()) {
            Tour tour = hashMap.get(detail.getCityTourId());
            if (tour != null) {
                if (tour.getCityTourID().equalsIgnoreCase(detail.getCityTourId())) {
                    tour.getCityTourImages().add(new CityTourImage(detail.getImagePath(), detail.getImageId(), detail.getCityTourId()));
                }
            }
        }

        for (TourReview review : setter.getCityTourReview()) {
            Tour tour = hashMap.get(review.getTourId());
            if (tour != null) {
                if (tour.getCityTourID().equalsIgnoreCase(review.getTourId())) {
                    tour.getTourReviews().add(new TourReview(review.getReviewId(), review.getImagePath(), review.getTourId(), review.getGuestName(), review.getReviewContent(), review.getVisitMonth(), review.getRating(), review.getReviewTitle()));
                }
            }
        }

        // Only tours with a positive lowest rate become pages. HashMap iteration order is
        // unspecified, so page order need not match the order in the reply.
        for (Map.Entry<String, Tour> entry : hashMap.entrySet()) {
            if (entry.getValue().getMinPrice() > 0)
                tourList.add(entry.getValue());
        }

        AdapterComboDetail adapterComboDetail = new AdapterComboDetail(this, tourList);
        viewPager.setAdapter(adapterComboDetail);
        slidingTabs.setViewPager(viewPager);
        // The tab indicator colour is fixed here, after the tabs are bound to the pager.
        slidingTabs.setSelectedIndicatorColors(Color.parseColor("#F47F25"));
    }

    /**
     * Builds a tracking payload with a fixed service and category, adds the combo's id, name and
     * image when a current combo exists, and adds the email when logged in. The payload goes
     * through Gson and then JSONObject and is written to the log. A JSONException is printed, not
     * rethrown.
     */
    private void TrackingMoEngageEvent() {
        SetterMoEnginTrack setterMoEnginTrack = new SetterMoEnginTrack();
        setterMoEnginTrack.setService("Combo Tours");
        setterMoEnginTrack.setCategory("Super saver deals");
        if (TourModel.getInstance().getCurrentComboNormalv2() != null) {
            setterMoEnginTrack.setId(TourModel.getInstance().getCurrentComboNormalv2().getCityTourID() + "");
            setterMoEnginTrack.setName(TourModel.getInstance().getCurrentComboNormalv2().getTourName());
            setterMoEnginTrack.setImagepath(TourModel.getInstance().getCurrentComboNormalv2().getMainImage());
        }

        // A local AppPreference is built here instead of using the appPreference field, so this
        // method does not depend on onCreate having assigned the field.
        AppPreference appPreference = new AppPreference(ActivityComboDetail.this);
        if (appPreference.getLoginFlag()) {
            setterMoEnginTrack.setEmail(appPreference.getEmail());
        }
        Gson gson = new Gson();
        String mPaylod = gson.toJson(setterMoEnginTrack);
        JSONObject jsonObjectP = null;
        try {
            jsonObjectP = new JSONObject(mPaylod);
            Log.d("test", "Track Event: Combo Product Detail: " + jsonObjectP.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a product-view event to BranoZa for the current combo, with the user's email and name
     * added when logged in. appPreference must already be set.
     */
    private void branoZaEvent() {
        Hashtable<String, String> hashtable = new Hashtable<String, String>();
        // Product id and SKU are both the combo's CityTourID as a string, and the price is the
        // current combo's final adult amount.
        BOProduct product = BOProduct.create("" + TourModel.getInstance().getCurrentComboNormalv2().getCityTourID(), TourModel.getInstance().getCurrentComboNormalv2().getFinalAdultAmount());
        product.setBrand("ExampleTours");
        product.setName(TourModel.getInstance().getCurrentComboNormalv2().getTourName());
        product.setProductImageUrl(TourModel.getInstance().getCurrentComboNormalv2().getMainImage());
        product.setProductUrl("http://www.exampletours.example");
        product.setQuantity(1.0);
        product.setSku("" + TourModel.getInstance().getCurrentComboNormalv2().getCityTourID());

        // The email and name are added only when logged in; the service and category entries below
        // are always added.
        if (appPreference.getLoginFlag()) {
            hashtable.put("Emailid", appPreference.getEmail());
            hashtable.put("cust_name", appPreference.getUserName());
        }
        hashtable.put("Service", "combo");
        hashtable.put("catagory", "Super saver deals");
        Log.d("test", "Branoza viewProductsWithProperties");
        BranoZa.getInstance().viewProductsWithProperties(product, hashtable);
        Log.i("AppInfo", "View Product Called");
    }

    /**
     * Handles the reply on the normal path. The progress bar is hidden first, so a null reply
     * still stops the spinner, but the title, pager and TourModel are then left unchanged.
     */
    public class HandleComboResponse extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            progressBar.setVisibility(View.GONE);
            // msg.obj must be a String or null; any other type throws here.
            String response = (String) msg.obj;
            Log.d("test", "Response:" + response);
            if (response != null) {
                // Reads TourModel's current combo; the screen opened normally, so that combo is
                // the one requested.
                titleTextView.setText(TourModel.getInstance().getCurrentComboNormalv2().getTourName());
                SetterTourDetailv2 setterTourDetail = TourParser.getPlainTourDetailsv2(response);

                setterTourDetail = TourDetailFilter.filterDetail(setterTourDetail);

      /*SET DETAILS FOR MODEL CLASS*/
                TourModel.getInstance().getCurrentComboNormal().setComboName(TourModel.getInstance().getCurrentComboNormalv2().getTourName());
                TourModel.getInstance().getCurrentComboNormal().setFinalAdultAmountWithoutDiscount(TourModel.getInstance().getCurrentComboNormalv2().getFinalAdultAmountWithoutDiscount());
                TourModel.getInstance().getCurrentComboNormal().setDiscount(TourModel.getInstance().getCurrentComboNormalv2().getDiscount());
                TourModel.getInstance().getCurrentComboNormal().setOptionDiscount(TourModel.getInstance().getCurrentComboNormalv2().getOptionDiscount());
                TourModel.getInstance().getCurrentComboNormal().setTransferDiscount(TourModel.getInstance().getCurrentComboNormalv2().getTransferDiscount());
                TourModel.getInstance().getCurrentComboNormal().setTransferDiscount(TourModel.getInstance().getCurrentComboNormalv2().getTransferDiscount());
                TourModel.getInstance().getCurrentComboNormalv2().setTourName(TourModel.getInstance().getCurrentComboNormalv2().getTourName());
                TourModel.getInstance().getCurrentComboNormalv2().setFinalAdultAmountWithoutDiscount(TourModel.getInstance().getCurrentComboNormalv2().getFinalAdultAmountWithoutDiscount());
                TourModel.getInstance().getCurrentComboNormalv2().setDiscount(TourModel.getInstance().getCurrentComboNormalv2().getDiscount());
                TourModel.getInstance().setCurrentComboDiscount(TourModel.getInstance().getCurrentComboNormalv2().getDiscount());
                // Stored even when null; the submit button's null check relies on that to block
                // navigation.
                TourModel.getInstance().setSetterTourDetailv2(setterTourDetail);
                if (setterTourDetail == null) {
                    Toast.makeText(ActivityComboDetail.this, "Tour Details not available", Toast.LENGTH_SHORT).show();
                    // finish does not return from this method, so the tracking calls below still
                    // run afterwards.
                    finish();
                } else {
                    fillData(setterTourDetail);
                }
                // MoEngage tracking runs only when the stored flag is 0. The BranoZa event runs
                // even when the details were null and the activity is finishing.
                if (Pref.getInstance(ActivityComboDetail.this).getIsMoengage() == 0) {
                    TrackingMoEngageEvent();
                }
                branoZaEvent();
            }
        }
    }

    /**
     * Handles the reply on the notification path. Here the combo name comes from the first detail
     * row of the reply, and prices are recalculated with setTourFromRates. No tracking events are
     * sent on this path.
     */
    public class HandleComboResponseForNotification extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            progressBar.setVisibility(View.GONE);
            String response = (String) msg.obj;
            Log.d("test", "Response:" + response);
            if (response != null) {
                SetterTourDetailv2 setterTourDetail = TourParser.getPlainTourDetailsv2(response);
                setterTourDetail = TourDetailFilter.filterDetail(setterTourDetail);
                // A null or empty result shows the toast and finishes before the first detail row
                // is read.
                if (setterTourDetail == null || setterTourDetail.getDetail() == null || setterTourDetail.getDetail().isEmpty()) {
                    Toast.makeText(ActivityComboDetail.this, "Tour Details not available", Toast.LENGTH_SHORT).show();
                    finish();
                    return;
                }
                // After the check above, getDetail() has at least one row, so get(0) is in range.
                titleTextView.setText(setterTourDetail.getDetail().get(0).getComboName());
/*SET DETAILS FOR MODEL CLASS*/
                TourModel.getInstance().getCurrentComboNormal().setComboName(setterTourDetail.getDetail().get(0).getComboName());
                // Writes the reply's combo name into the current v2 combo in TourModel, so that
                // combo must still be set. The submit button later reads this name.
                TourModel.getInstance().getCurrentComboNormalv2().setTourName(setterTourDetail.getDetail().get(0).getComboName());
                TourModel.getInstance().setSetterTourDetailv2(setterTourDetail);
                if (setterTourDetail == null) {
                    Toast.makeText(ActivityComboDetail.this, "Tour Details not available", Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    // Runs before fillData so the combo price and discount are in TourModel before
                    // the pages appear.
                    setTourFromRates(setterTourDetail);
                    fillData(setterTourDetail);
                }
            }
        }
    }

    /**
     * Works out the combo's undiscounted adult total: it takes the lowest rate for each CityTourID
     * and adds these minimums together. For example, tour A with a transfer at 50+30=80 and a
     * detail at 60+10=70 gives 70; tour B with a detail at 40+5=45 gives a total of 115. The
     * discount stored is the ComboDiscount of the first detail row, and both combo objects in
     * TourModel receive these values.
     */
    private void setTourFromRates(SetterTourDetailv2 setterTourDetail) {
        Double minPrice = 0.0;
        Double discounntPrice = 0.0;
        HashMap<String, Double> hashMap = new HashMap<>();
        HashMap<String, Double> DiscountHashmap = new HashMap<>();

        // Transfer rows are read first and detail rows second, but both write into the same map,
        // so each id keeps its lowest rate over both kinds of row.
        for (TourTransferDetail tourTransferDetail : setterTourDetail.getTourTransferDetails()) {
            String Key = tourTransferDetail.getCityTourID();
            if (!hashMap.containsKey(Key)) {
                Double price = Double.parseDouble(tourTransferDetail.getAdultSellingPrice()) + Double.parseDouble(tourTransferDetail.getFinalAdultAmount());
                hashMap.put(Key, price);
                // The discounted rate is price × (100 − discount) / 100. For example, 80 with a
                // discount of 10 gives 72.
                discounntPrice = (price * (100 - Double.parseDouble(tourTransferDetail.getComboDiscount())) / 100);
                DiscountHashmap.put(Key, discounntPrice);
            } else {
                Double price = hashMap.get(Key);
                Double newPrice = Double.parseDouble(tourTransferDetail.getAdultSellingPrice()) + Double.parseDouble(tourTransferDetail.getFinalAdultAmount());
                Double discountedPrice = DiscountHashmap.get(Key);
                discounntPrice = (newPrice * (100 - Double.parseDouble(tourTransferDetail.getComboDiscount())) / 100);
                if (price > newPrice)
                    hashMap.put(Key, newPrice);
                if (discountedPrice > discounntPrice)
                    DiscountHashmap.put(Key, newPrice);
            }
        }
        
        for (Detail tourTransferDetail : setterTourDetail.getDetail()) {
            String Key = tourTransferDetail.getCityTourID();
            if (!hashMap.containsKey(Key)) {
                Double price = Double.parseDouble(tourTransferDetail.getAdultSellingPrice()) + Double.parseDouble(tourTransferDetail.getAdultServicePrice());
                hashMap.put(Key, price);
                discounntPrice = (price * (100 - Double.parseDouble(tourTransferDetail.getComboDiscount())) / 100);
                DiscountHashmap.put(Key, discounntPrice);
            } else {
                Double price = hashMap.get(Key);
                Double newPrice = Double.parseDouble(tourTransferDetail.getAdultSellingPrice()) + Double.parseDouble(tourTransferDetail.getAdultServicePrice());
                Double discountedPrice = DiscountHashmap.get(Key);
                discounntPrice = (newPrice * (100 - Double.parseDouble(tourTransferDetail.getComboDiscount())) / 100);
                if (price > newPrice)
                    hashMap.put(Key, newPrice);
                if (discountedPrice > discounntPrice)
                    DiscountHashmap.put(Key, newPrice);
            }
        }


        // With no rows, the total stays 0.0.
        for (Map.Entry<String, Double> entry : hashMap.entrySet()) {
            minPrice = minPrice + entry.getValue();
        }

        TourModel.getInstance().getCurrentComboNormalv2().setFinalAdultAmountWithoutDiscount(minPrice);
        // Double.valueOf parses the discount string and throws on a non-numeric value; the caller
        // has already checked that a first detail row exists.
        TourModel.getInstance().getCurrentComboNormalv2().setDiscount(Double.valueOf(setterTourDetail.getDetail().get(0).getComboDiscount()));


/*SET DETAILS FOR MODEL CLASS*/
        TourModel.getInstance().getCurrentComboNormal().setFinalAdultAmountWithoutDiscount(TourModel.getInstance().getCurrentComboNormalv2().getFinalAdultAmountWithoutDiscount());
        TourModel.getInstance().getCurrentComboNormal().setDiscount(TourModel.getInstance().getCurrentComboNormalv2().getDiscount());
        TourModel.getInstance().setCurrentComboDiscount(TourModel.getInstance().getCurrentComboNormalv2().getDiscount());
        TourModel.getInstance().getCurrentComboNormal().setComboName(setterTourDetail.getDetail().get(0).getComboName());
    }

    /**
     * Assigned in onCreate right after the request starts, and read only by branoZaEvent in the
     * normal response handler.
     */
    AppPreference appPreference;
}
