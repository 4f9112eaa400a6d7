/*
 * Runs one request and one render. onCreate sets up the toolbar, the empty-state text, a vertical
 * RecyclerView and a search watcher, then calls getTourList, which posts a "getTourlist" payload
 * through ThreadGetResponsePost with HandlerTourList as the result handler. The handler parses the
 * reply with TourParser, sorts it by adult price, converts each entry into a
 * tourmodule.setters.tour.TourList card and groups the cards into LstSubCategory rows by tour type
 * id for AdpaterCategoriesWiseTour. The adapter field is the state shared between the handler,
 * which creates it, and the search watcher, which filters through it.
 */
package com.valrilio.goa.tourmodule;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.valrilio.goa.R;
import com.valrilio.goa.Utils.DefaultExceptionHandler;
import com.valrilio.goa.Utils.RaynaController;
import com.valrilio.goa.commonpayload.CommonPayload;
import com.valrilio.goa.commonpayload.Payload;
import com.valrilio.goa.font.Fonts;
import com.valrilio.goa.pref.Pref;
import com.valrilio.goa.splashmodel.ModelWhiteLableAPIDetails;
import com.valrilio.goa.thread.ThreadGetResponsePost;
import com.valrilio.goa.tourmodule.categories.AdpaterCategoriesWiseTour;
import com.valrilio.goa.tourmodule.setters.LstSubCategory;
import com.valrilio.goa.tourmodule.setters.SetterTourLists;
import com.valrilio.goa.tourmodule.setters.tour.TourList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * The tours of the current city (TourModel's preferred city) in rows by category, each row a
 * horizontal list of tour or combo cards; the search box filters the rows by tour name.
 */
public class ActivityNewCategory extends AppCompatActivity {

    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    private TextView noItemAvailable;
    private EditText edtSearch;
    /**
     * Null until the first reply with at least one tour arrives; the search watcher checks for
     * this and ignores typing until then.
     */
    private AdpaterCategoriesWiseTour adapter;
    /**
     * Taken from the "category_for_tour" extra and may be null; it goes into the payload
     * unchanged, and the empty-state text then reads "No Tours Available".
     */
    private String category;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_category);
        // When the RaynaController flag is on, uncaught exceptions on any thread without its own
        // handler go to a DefaultExceptionHandler built with this activity.
        if (RaynaController.isHandleException) {
            Thread.setDefaultUncaughtExceptionHandler(new DefaultExceptionHandler(this));
        }
        category = getIntent().getStringExtra("category_for_tour");

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView titleTextView = (TextView) toolbar.findViewById(R.id.toolbar_text);
        // The title comes from the city held by TourModel, so that city must be set before this
        // screen opens; getTourList sends the same city's id.
        titleTextView.setText(TourModel.getInstance().getCurrentPrefferCity().getCityName());
        Fonts.getInstance().setTextViewFont(titleTextView, Fonts.MUSEO_1);
        ImageView actionBarBackButton = (ImageView) toolbar.findViewById(R.id.sliding_drawer);
        actionBarBackButton.setImageResource(R.drawable.ic_action_bar_back_arrow);
        actionBarBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setSupportActionBar(toolbar);

        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        noItemAvailable = (TextView) findViewById(R.id.txt_no_item_available);
        // For example, a category "Desert Safari" gives "No Desert Safari Available", and no
        // category gives "No Tours Available".
        noItemAvailable.setText("No " + (category == null ? "Tours" : category) + " Available");
        Fonts.getInstance().setTextViewFont(noItemAvailable, Fonts.MUSEO_1);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerViewCategories);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        edtSearch = (EditText) findViewById(R.id.edtSearchTour);
        Fonts.getInstance().setEditTextFont(edtSearch, Fonts.MUSEO);
        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Text typed before the adapter exists is not kept; it takes effect only on the
                // next change after the list has arrived.
                if (adapter != null)
                    adapter.getFilter().filter(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // The list is fetched once per creation of the activity; an empty or unreadable reply
        // leaves the empty-state text showing until the screen is opened again.
        getTourList();
    }

    /**
     * Asks for the tours of the current city ("getTourlist"), of the chosen category when there
     * is one.
     */
    private void getTourList() {
        // HandlerTourList hides the bar on every message it receives, whether or not it contains
        // tours.
        progressBar.setVisibility(View.VISIBLE);
        CommonPayload commonPayload = new CommonPayload();
        commonPayload.setApiname("getTourlist");
        // The token is read from Pref each time a request is built, not kept in this activity.
        commonPayload.setToken(Pref.getInstance(this).getToken());
        Payload payload = new Payload();
        // Concatenation with an empty string turns the city id into the String the payload takes,
        // whatever its type.
        payload.setCityId("" + TourModel.getInstance().getCurrentPrefferCity().getCityId());
        payload.setCategoryType(category);
        payload.setSubAgent(false);
        commonPayload.setPayload(payload);
        // The whole CommonPayload is serialised with Gson and posted to the urlTourDetailMB
        // address; the handler is created here on the main thread, so its handleMessage also runs
        // there and may touch views.
        new ThreadGetResponsePost(this, new HandlerTourList(), getString(R.string.urlTourDetailMB), new Gson().toJson(commonPayload)).execute();
    }

    /**
     * Converts the reply into cards, cheapest first, and groups them by tour type: tours under
     * the type's name, combos under "Super Saver Deals".
     */
    @SuppressLint("HandlerLeak")
    private class HandlerTourList extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            progressBar.setVisibility(View.GONE);
            String response = (String) msg.obj;
            // A null msg.obj skips parsing, and a null result or a null tour list leaves
            // listSubCategories empty, which shows the empty-state text.
            SetterTourLists setterTourList = response == null ? null : TourParser.getToursCache(response);
            ArrayList<LstSubCategory> listSubCategories = new ArrayList<LstSubCategory>();
            if (setterTourList != null && setterTourList.getTourList() != null) {
                // Sorting in place by getFinalAdultAmount makes every row cheapest first, because
                // cards are appended to their rows in this order; for example, prices 120.0, 85.0
                // and 200.0 are added as 85.0, 120.0, 200.0.
                Collections.sort(setterTourList.getTourList(), new Comparator<com.valrilio.goa.tourmodule.setters.TourList>() {
                    @Override
                    public int compare(com.valrilio.goa.tourmodule.setters.TourList o1, com.valrilio.goa.tourmodule.setters.TourList o2) {
                        return o1.getFinalAdultAmount().compareTo(o2.getFinalAdultAmount());
                    }
                });
                for (com.valrilio.goa.tourmodule.setters.TourList tourListAct : setterTourList.getTourList()) {
                    TourList tourList = new TourList();
                    // The server sends ids and counts as text; they are parsed here so that each
                    // card holds numbers.
                    tourList.setCityTourTypeId(Integer.parseInt(tourListAct.getCityTourTypeId()));
                    tourList.setCityTourTypeName(tourListAct.getCityTourTypeName());
                    tourList.setCityTourID(Integer.parseInt(tourListAct.getCityTourID()));
                    tourList.setTourName(tourListAct.getTourName());
                    tourList.setDuration(tourListAct.getDuration());
                    tourList.setFinalAdultAmount(tourListAct.getFinalAdultAmount());
                    tourList.setFinalAdultAmountWithoutDiscount(tourListAct.getFinalAdultAmountWithoutDiscount());
                    // Absolute URLs are kept as they are, while relative paths get the white-label
                    // CDN path in front. In both cases spaces become %20, so "img/dubai tour.jpg"
                    // becomes the CDN path followed by "img/dubai%20tour.jpg".
                    if (tourListAct.getMainImage().startsWith("http")) {
                        tourList.setMainImage(tourListAct.getMainImage().replaceAll(" ", "%20"));
                    } else {
                        tourList.setMainImage((ModelWhiteLableAPIDetails.geInstance().getSetterWhiteLableAPIDetails().getCDN_Path() + tourListAct.getMainImage()).replaceAll(" ", "%20"));
                    }
                    // An empty rating is not parsed, and the card's rating stays at 0.0.
                    if (!tourListAct.getRating().isEmpty())
                        tourList.setRating(Double.parseDouble(tourListAct.getRating()));
                    tourList.setReviewCount(Integer.parseInt(tourListAct.getReviewCount()));
                    tourList.setType(tourListAct.getType());
                    tourList.setBookingCode(tourListAct.getBookingCode());
                    tourList.setCouponCount(tourListAct.getCouponCount());
                    tourList.setDiscountName(tourListAct.getDiscountName());
                    // IsPercentage, IsDiscount and Discount arrive as text and are stored as
                    // doubles, so "10" becomes 10.0.
                    tourList.setIsPercentage(Double.parseDouble(tourListAct.getIsPercentage()));
                    tourList.setIsDiscount(Double.parseDouble(tourListAct.getIsDiscount()));
                    tourList.setDiscountType(tourListAct.getDiscountType());
                    tourList.setDiscount(Double.parseDouble(tourListAct.getDiscount()));

                    // The type test ignores case, so "Combo" and "COMBO" both count as combos.
                    boolean isCombo = tourListAct.getType().equalsIgnoreCase("combo");
                    LstSubCategory lstSubCategory = null;
                    // The matching row is found by a linear scan over the rows built so far,
                    // comparing the Integer type ids by value; only one row is ever added per id.
                    for (LstSubCategory subCategory : listSubCategories) {
                        if (subCategory.getTourTypeId().equals(tourList.getCityTourTypeId()))
                            lstSubCategory = subCategory;
                    }
                    if (lstSubCategory == null) {
                        lstSubCategory = new LstSubCategory();
                        lstSubCategory.setTourTypeId(tourList.getCityTourTypeId());
                        // A row's name is fixed by the first card with its type id. If that card
                        // is a combo the row is called "Super Saver Deals", otherwise it takes the
                        // card's type name, and later cards never rename it.
                        lstSubCategory.setTourTypeName(isCombo ? "Super Saver Deals" : tourList.getCityTourTypeName());
                        // Each new row gets both lists here, so a row always has a tour list and a
                        // combo list even if one of them stays empty.
                        lstSubCategory.setListOfTours(new ArrayList<TourList>());
                        lstSubCategory.setListOfCombos(new ArrayList<TourList>());
                        // Rows keep the order in which their first card appeared, and because of
                        // the sort that is the order of each row's cheapest card.
                        listSubCategories.add(lstSubCategory);
                    }
                    if (isCombo)
                        lstSubCategory.getListOfCombos().add(tourList);
                    else
                        lstSubCategory.getListOfTours().add(tourList);
                }
            }
            if (listSubCategories.size() > 0) {
                noItemAvailable.setVisibility(View.GONE);
                // A new adapter is made for each reply and replaces any earlier one, so the search
                // watcher always filters the latest list.
                adapter = new AdpaterCategoriesWiseTour(ActivityNewCategory.this, listSubCategories);
                recyclerView.setAdapter(adapter);
            } else {
                noItemAvailable.setVisibility(View.VISIBLE);
            }
        }
    }
}
