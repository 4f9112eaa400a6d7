/*
 * Builds the home screen: tiles for tours, holidays and visas plus a blog image, each opening its
 * own activity, and a grid of offers loaded from a web service. Tiles and the header are hidden
 * according to a stored key and the shared white-label config singleton. Once the activity exists,
 * getOffers posts a JSON request, and HandlerOfferResponse turns relative image paths into full
 * ones against the reply's CdnPath, stores the list and passes it to setOffers for a two-column
 * grid. HandlerComboOfferResponse appends a second set to that list and publishes it to TourModel.
 * setBanner fills the image pager and its dot indicator.
 */
package com.valrilio.goa;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.valrilio.goa.Adapters.AdapterHomeOffers;
import com.valrilio.goa.banner.BannerImage;
import com.valrilio.goa.banner.adapters.SlidingImage_Adapter;
import com.valrilio.goa.blogs.ActivityBlog;
import com.valrilio.goa.font.Fonts;
import com.valrilio.goa.holiday.HolidayCategoryActivity;
import com.valrilio.goa.pref.Pref;
import com.valrilio.goa.raynab2b.network.WebServicePOST;
import com.valrilio.goa.raynab2b.network.payload.ObjParams;
import com.valrilio.goa.raynab2b.network.payload.Payload;
import com.valrilio.goa.raynab2b.network.payload.SetterPayload;
import com.valrilio.goa.raynab2b.offer.adapter.ItemSpacingDecoration;
import com.valrilio.goa.raynab2b.offer.parser.ParserOffer;
import com.valrilio.goa.raynab2b.offer.setter.SetterOfferResponse;
import com.valrilio.goa.splashmodel.ModelWhiteLableAPIDetails;
import com.valrilio.goa.tourmodule.ActivitySelectTourCity;
import com.valrilio.goa.tourmodule.TourModel;
import com.valrilio.goa.visamodule.ActivityVisaCategories;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeFragmentNew extends Fragment implements BannerImageResponceListener, View.OnClickListener {
    /**
     * Hidden when the stored key URL equals "concierge", ignoring case.
     */
    private LinearLayout headerLayout;
    private RecyclerView recyclerView;
    /**
     * Offers shown in the grid. Each offer reply replaces it, a combo reply extends it, and
     * setOffers may append one blank padding item to it.
     */
    private ArrayList<SetterOfferResponse> listMainSetterOfferResponse;
    /**
     * The pager and both counters are static, so every instance of this fragment shares them, and
     * they keep their values after the view is destroyed. NUM_PAGES holds the banner count set by
     * setBanner.
     */
    private static ViewPager mPager;
    private static int currentPage = 0;
    private static int NUM_PAGES = 0;
    private CirclePageIndicator indicator;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Passing false for attachToRoot leaves adding the view to the container to the fragment
        // manager, which does so itself.
        View view = inflater.inflate(R.layout.layout_home_new_raynatour, container, false);
        initViews(view);
        return view;
    }

    private void initViews(View view) {
        headerLayout = (LinearLayout) view.findViewById(R.id.header_layout);
        // getKeyUrl must not return null here, since equalsIgnoreCase is called on its result.
        if (Pref.getInstance(getActivity()).getKeyUrl().equalsIgnoreCase("concierge")) {
            headerLayout.setVisibility(View.GONE);
        }
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerViewHoemeNew);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mPager = (ViewPager) view.findViewById(R.id.pager);
        indicator = (CirclePageIndicator) view.findViewById(R.id.indicator);
        LinearLayout linLayHoliday = (LinearLayout) view.findViewById(R.id.linLayHomeHolidays);
        LinearLayout linlayTour = (LinearLayout) view.findViewById(R.id.linLayHomeTour);
        LinearLayout linLayVisa = (LinearLayout) view.findViewById(R.id.linLayHomeVisa);
        TextView txtActivities = (TextView) view.findViewById(R.id.txtActivitiesHome);

        TextView txtHolidays = (TextView) view.findViewById(R.id.txtHolidaysHome);
        TextView txtVisa = (TextView) view.findViewById(R.id.txtVisaHome);

        Fonts.getInstance().setTextViewFont(txtActivities, Fonts.MUSEO_1);
        Fonts.getInstance().setTextViewFont(txtVisa, Fonts.MUSEO_1);
        Fonts.getInstance().setTextViewFont(txtHolidays, Fonts.MUSEO_1);

        // The feature flags come from the first entry of the white-label home list. Each false
        // flag makes its tile INVISIBLE rather than GONE, so the hidden tile still takes its space
        // in the layout.
        if (ModelWhiteLableAPIDetails.geInstance().getSetterWhiteLableAPIDetails() != null) {
            if (!ModelWhiteLableAPIDetails.geInstance().getSetterWhiteLableAPIDetails().getHome().get(0).getMyBooking()) {
            }
            if (!ModelWhiteLableAPIDetails.geInstance().getSetterWhiteLableAPIDetails().getHome().get(0).getTour()) {
                linlayTour.setVisibility(View.INVISIBLE);
            }
            if (!ModelWhiteLableAPIDetails.geInstance().getSetterWhiteLableAPIDetails().getHome().get(0).getHolidays()) {
                linLayHoliday.setVisibility(View.INVISIBLE);
            }
            if (!ModelWhiteLableAPIDetails.geInstance().getSetterWhiteLableAPIDetails().getHome().get(0).getVisa()) {
                linLayVisa.setVisibility(View.INVISIBLE);
            }
            if (!ModelWhiteLableAPIDetails.geInstance().getSetterWhiteLableAPIDetails().getHome().get(0).getBlog()) {
                view.findViewById(R.id.home_image).setVisibility(View.INVISIBLE);
            }
            // Writes to the shared config object, so any later reader of that singleton sees the
            // coupon flag as false.
            ModelWhiteLableAPIDetails.geInstance().getSetterWhiteLableAPIDetails().getHome().get(0).setCoupenCode(false);
        }

        // All four views share this fragment as listener, and onClick tells them apart by id.
        view.findViewById(R.id.linLayHomeHolidays).setOnClickListener(this);
        view.findViewById(R.id.linLayHomeTour).setOnClickListener(this);
        view.findViewById(R.id.linLayHomeVisa).setOnClickListener(this);
        view.findViewById(R.id.home_image).setOnClickListener(this);


    Log.d("test","test q");
    // Obtain the FirebaseAnalytics instance.
    FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());


    // Logs a view-item-list analytics event tagged with service type "Tour" each time this view is
    // built.
    Bundle bundle = new Bundle();
    bundle.putString("ServiveType", "Tour");
    mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM_LIST,bundle);

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Requested here because getActivity() is non-null by now, which Pref and WebServicePOST
        // need. onCreateView has also already set recyclerView, which setOffers writes to when the
        // reply arrives.
        getOffers();
    }

    @Override
    public void onBannerResponseReceived(List<BannerImage> bannerList) {
    }

    @Override
    public void onBannerResponseFailed() {

    }

    @Override
    public void onBannerEmptyResponseReceived() {
    }

    @Override
    public void onClick(View view) {
        // Each tile id opens its matching activity with a plain intent. Other ids are ignored.
        switch (view.getId()) {
            case R.id.home_image:
                Intent intent1 = new Intent(getActivity(), ActivityBlog.class);
                startActivity(intent1);
                break;
            case R.id.linLayHomeTour:

                Intent intent = new Intent(getActivity(), ActivitySelectTourCity.class);
                startActivity(intent);

                break;
            case R.id.linLayHomeHolidays:
                Intent i = new Intent(getActivity(), HolidayCategoryActivity.class);
                startActivity(i);
                break;
            case R.id.linLayHomeVisa:
                Intent intent3 = new Intent(getActivity(), ActivityVisaCategories.class);
                startActivity(intent3);
                break;
        }
    }

    /**
     * Wraps the stored token, the API name and a Payload into a SetterPayload, serializes it with
     * Gson and posts it. The reply goes to HandlerOfferResponse. This reads the white-label
     * details and their first home entry without the null check that initViews makes, so that
     * config must already be loaded.
     */
    private void getOffers() {
        SetterPayload setterPayload = new SetterPayload();
        setterPayload.setToken(Pref.getInstance(getActivity()).getToken());
        setterPayload.setApiName("getalloffersbysite");
        Payload payload = new Payload();
        payload.setPage("tours");
        // Appending "" turns the agent id into a String.
        payload.setAgentId(ModelWhiteLableAPIDetails.geInstance().getSetterWhiteLableAPIDetails().getHome().get(0).getAgentId() + "");
        payload.setUrl("www.tours.example");
        payload.setRateCategoryId(String.valueOf(ModelWhiteLableAPIDetails.geInstance().getSetterWhiteLableAPIDetails().getRateCategoryId()));
        setterPayload.setPayload(payload);

        Gson gson = new Gson();
        // Only the inner payload is logged, not the wrapper that carries the token.
        Log.d("test", "payload:" + gson.toJson(payload));

        new WebServicePOST(getActivity(), new HandlerOfferResponse(), "https://api.tours.example/api/Common/GetCommonAPIDetails", gson.toJson(setterPayload)).execute();
    }

    /**
     * Posts to the same endpoint as getOffers, but the Payload names a repository class, a class
     * and a method, and an ObjParams with service type "combo" is attached. The reply goes to
     * HandlerComboOfferResponse.
     */
    private void getOffersCombo() {
        SetterPayload setterPayload = new SetterPayload();
        setterPayload.setToken(Pref.getInstance(getActivity()).getToken());
        setterPayload.setApiName("GetFunctionResult1");
        com.valrilio.goa.raynab2b.network.payload.Payload payload = new Payload();
        payload.setClsName1("HotelOfferPromoRepository");
        payload.setClsName2("clsHotelOfferPromotion");
        payload.setMethod("GetHotelOfferPromotion");
        setterPayload.setPayload(payload);
        ObjParams objParams = new ObjParams();
        objParams.setId("26");
        objParams.setIsMobile("true");
        objParams.setAgentId("345");
        objParams.setBannerId("0");
        objParams.setServiceType("combo");
        setterPayload.setObjParams(objParams);
        Gson gson = new Gson();
        Log.d("test", "payload:" + gson.toJson(payload));

        new WebServicePOST(getActivity(), new HandlerComboOfferResponse(), "https://api.tours.example/api/Common/GetCommonAPIDetails", gson.toJson(setterPayload)).execute();
    }


    /**
     * Reads the reply string from msg.obj and ignores a null reply. It appends to
     * listMainSetterOfferResponse, so HandlerOfferResponse must already have created that list. It
     * then stores the combined list in TourModel and lays it out again.
     */
    private class HandlerComboOfferResponse extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            String response = (String) msg.obj;
            Log.d("test", "test" + response);

            if (response != null) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray jsonArrayContent = jsonObject.getJSONArray("HotelOfferPromoClasslst");
                    ArrayList<SetterOfferResponse> list = ParserOffer.getOffer(jsonArrayContent.toString());
                    String url = jsonObject.getString("CdnPath");
                    for (int i = 0; i < list.size(); i++) {
                        // A path without "http" anywhere in it gets CdnPath in front: "cdn/" plus
                        // "a.jpg" gives "cdn/a.jpg". getImagePath must not be null.
                        if (!list.get(i).getImagePath().contains("http")) {
                            list.get(i).setImagePath(url + list.get(i).getImagePath());
                        }
                    }
                    listMainSetterOfferResponse.addAll(list);
                    TourModel.getInstance().setListMainSetterOfferResponse(listMainSetterOfferResponse);
                    Log.d("test", "size recycler" + list.size());
                    setOffers(listMainSetterOfferResponse);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Unlike the combo handler, this one reads CdnPath before the array, so a reply without
     * CdnPath stops before any offer is parsed.
     */
    private class HandlerOfferResponse extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            String response = (String) msg.obj;
            Log.d("test", "test" + response);

            if (response != null) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String url = jsonObject.getString("CdnPath");
                    JSONArray jsonArrayContent = jsonObject.getJSONArray("HotelOfferPromoClasslst");
                    ArrayList<SetterOfferResponse> list = ParserOffer.getOffer(jsonArrayContent.toString());
                    for (int i = 0; i < list.size(); i++) {
                        if (!list.get(i).getImagePath().contains("http")) {
                            // For a relative path, the product image path is preferred when
                            // present. Either way the full path is written back into imagePath.
                            if (list.get(i).getProductImagePath() != null) {
                                list.get(i).setImagePath(url + list.get(i).getProductImagePath());
                            } else {
                                list.get(i).setImagePath(url + list.get(i).getImagePath());
                            }

                        }
                    }
                    // A fresh list on each reply, so a repeated reply replaces the offers instead
                    // of duplicating them.
                    listMainSetterOfferResponse = new ArrayList<>();
                    listMainSetterOfferResponse.addAll(list);
                    setOffers(listMainSetterOfferResponse);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Builds a new adapter and grid manager on each call. The padding item is added to the list
     * passed in, which changes that list in place.
     */
    public void setOffers(ArrayList<SetterOfferResponse> listMainSetterOfferResponse) {
        int size = listMainSetterOfferResponse.size();
        Log.d("test", "content size:" + size);
        boolean isExtraAdded = false;


        // Pad with an empty offer so the grid rows come out complete
        if ((size + 1) % 3 == 0) {
            // The span lookup lays items out in groups of three: one full-width item, then two
            // half-width items. With 5 offers, index 4 would sit alone in a half-width cell;
            // (5+1)%3 is 0, so a blank item at index 5 fills the row. With 4 offers the last item,
            // index 3, is full width and nothing is added. isExtraAdded tells the adapter about
            // the blank item.
            SetterOfferResponse sr = new SetterOfferResponse();
            sr.setOfferText("");
            sr.setImagePath("");
            sr.setAddress("");
            sr.setDisAmount("0");
            sr.setPer("0");
            listMainSetterOfferResponse.add(sr);
            isExtraAdded = true;
            Log.d("test", "extra added");
        }

        AdapterHomeOffers adapter = new AdapterHomeOffers(getActivity(), listMainSetterOfferResponse, isExtraAdded);
        // The grid has two columns. Items at indexes divisible by 3 span both columns, and all
        // other items take one.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                return i % 3 == 0 ? 2 : 1;
            }
        });

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new ItemSpacingDecoration(5, 5));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        // The list does not run nested scrolling itself, so it moves with its parent.
        recyclerView.setNestedScrollingEnabled(false);
    }

    /**
     * Sets the page count and adapter, and shows the pager the layout starts hidden, only while the
     * fragment is attached. When it is detached, getActivity() is null and nothing happens.
     */
    void setBanner(final List<BannerImage> bannerList) {


        if (getActivity() != null) {
            NUM_PAGES = bannerList.size();
            mPager.setAdapter(new SlidingImage_Adapter(getActivity(), bannerList));
            mPager.setVisibility(View.VISIBLE);
            indicator.setVisibility(View.VISIBLE);

            // Pager listener over indicator
            float density = getResources().getDisplayMetrics().density;
            // CirclePageIndicator reads the pager's adapter when it is bound, so this must come
            // after setAdapter.
            indicator.setViewPager(mPager);
            // The radius is 5 dp converted to pixels: at density 2.0 it is 10 px.
            indicator.setRadius(5 * density);


        }
    }
}
