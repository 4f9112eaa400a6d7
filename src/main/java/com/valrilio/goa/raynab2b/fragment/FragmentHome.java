/*
 * Builds the home screen: it shows the hotel, activity and holiday tiles according to the
 * white-label home settings and, for sub-users, the logged-in user's rights, and it posts a
 * request for the offers list when a network connection is available. The reply reaches
 * HandlerOfferResponse, which joins each offer's image path onto the returned CDN path, stores the
 * list in ModelOffersList and collects distinct banner type names. The key URL preference then
 * decides the layout: one view-pager tab per banner name, or a two-column grid of non-hotel
 * offers. Tile clicks open the matching activity, and the user tile opens a profile/logout popup.
 */
package com.valrilio.goa.raynab2b.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.valrilio.goa.R;
import com.valrilio.goa.holiday.HolidayCategoryActivity;
import com.valrilio.goa.hotel.activity.ActivityHotel;
import com.valrilio.goa.pref.Pref;
import com.valrilio.goa.raynab2b.activity.ActivityHome;
import com.valrilio.goa.raynab2b.adapter.AdapterViewPagerHome;
import com.valrilio.goa.raynab2b.font.Fonts;
import com.valrilio.goa.raynab2b.login.activity.ActivityLoginRaynaB2B;
import com.valrilio.goa.raynab2b.login.model.ModelLoginDetails;
import com.valrilio.goa.raynab2b.myprofile.FragmentAgentProfile;
import com.valrilio.goa.raynab2b.myprofile.FragmentMyProfile;
import com.valrilio.goa.raynab2b.network.WebServicePOST;
import com.valrilio.goa.raynab2b.network.payload.Payload;
import com.valrilio.goa.raynab2b.network.payload.SetterPayload;
import com.valrilio.goa.raynab2b.offer.FragmentOffers;
import com.valrilio.goa.raynab2b.offer.adapter.AdapterOffers;
import com.valrilio.goa.raynab2b.offer.adapter.ItemSpacingDecoration;
import com.valrilio.goa.raynab2b.offer.model.ModelOffersList;
import com.valrilio.goa.raynab2b.offer.parser.ParserOffer;
import com.valrilio.goa.raynab2b.offer.setter.SetterOfferResponse;
import com.valrilio.goa.raynab2b.sharedpreference.RaynaB2BPreferences;
import com.valrilio.goa.raynab2b.utils.Utils;
import com.valrilio.goa.splashmodel.ModelWhiteLableAPIDetails;
import com.valrilio.goa.tourmodule.ActivitySelectTourCity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentHome extends Fragment implements View.OnClickListener {
    private View view;
    private TabLayout tabLayout;
    private ViewPager homeViewPager;
    private FragmentManager fragmentManager;
    /**
     * Holds only the last FragmentOffers created by setupViewPager, because each loop pass
     * overwrites it.
     */
    private FragmentOffers fragment;
    private LinearLayout userInfoLayout, hotelLayout, activityLayout, holidaysLayout;
    private TextView offerTV, hotelTV, activitiesTV, holidaysTV, userTV;
    private RecyclerView recView_offers;

    private RaynaB2BPreferences raynaB2BPreferences;
    /**
     * Keeps the request started by the latest getOffersList call; each call replaces it with a new
     * instance.
     */
    WebServicePOST myAsyncTask = null;
    /**
     * Banner type names in the order first seen, with no duplicates. The list lives on the
     * fragment, so names from an earlier response stay if the view is built again, and the
     * contains checks stop them being added twice.
     */
    private ArrayList<String> bannerNameList = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept in a field because initView and setupViewPager read views from it after this method
        // has moved on.
        view = inflater.inflate(R.layout.layout_fragment_home, container, false);

        homeViewPager = (ViewPager) view.findViewById(R.id.home_view_pager);
        tabLayout = (TabLayout) view.findViewById(R.id.tabs);
        fragmentManager = getActivity().getSupportFragmentManager();
        ((ActivityHome) getActivity()).visibilityGoneR();
        // When offline, only the failure notice runs and no request is sent, so the tabs and grid
        // stay empty while the tiles are still wired up below.
        if (Utils.getConnectivityStatus(getActivity()) == Utils.TYPE_NOT_CONNECTED) {
            Utils.connectionFailed(getActivity());
        } else {
            getOffersList();
        }
        initView();
        setTypeFace();
        // Reads the agent code from the login singleton, so login details must already be set
        // before this screen opens.
        userTV.setText(ModelLoginDetails.getInstance().getSetterLoginDetails().getAgentCode());
        userInfoLayout.setOnClickListener(this);
        hotelLayout.setOnClickListener(this);
        activityLayout.setOnClickListener(this);
        holidaysLayout.setOnClickListener(this);

        return view;
    }

    /**
     * Wraps the token and API name around an inner payload that carries the page, agent id, site
     * and rate category id. It serializes the whole thing with Gson and posts it, and the reply is
     * handed to a new HandlerOfferResponse.
     */
    public void getOffersList() {
        SetterPayload setterPayload = new SetterPayload();
        setterPayload.setToken(Pref.getInstance(getActivity()).getToken());
        setterPayload.setApiName("getalloffersbysite");
        Payload payload = new Payload();
        payload.setPage("default");
        payload.setAgentId(ModelLoginDetails.getInstance().getSetterLoginDetails().getAgentId());
        payload.setUrl("www.travel-b2b.example");
        payload.setRateCategoryId(String.valueOf(ModelLoginDetails.getInstance().getSetterLoginDetails().getMapCategoryId()));

        setterPayload.setPayload(payload);

        // Gson serializes twice: the inner payload alone for the log line, and the full wrapper
        // with the token as the request body.
        Gson gson = new Gson();
        // the token is kept out of the log
        Log.d("test", "payload:" + gson.toJson(payload));

        myAsyncTask = new WebServicePOST(getActivity(), new HandlerOfferResponse(),
                "https://xmlapi.travel.example/api/Common/GetCommonAPIDetails",
                gson.toJson(setterPayload));
        myAsyncTask.execute();
    }

    /**
     * Must run after initView, since it reads the TextView fields. The offer title gets MUSEO_2
     * and the other labels get MUSEO_1.
     */
    private void setTypeFace() {
        Fonts.getInstance().setTextViewFont(offerTV, Fonts.MUSEO_2, false);
        Fonts.getInstance().setTextViewFont(hotelTV, Fonts.MUSEO_1, false);
        Fonts.getInstance().setTextViewFont(activitiesTV, Fonts.MUSEO_1, false);
        Fonts.getInstance().setTextViewFont(holidaysTV, Fonts.MUSEO_1, false);
        Fonts.getInstance().setTextViewFont(userTV, Fonts.MUSEO_1, false);
    }

    /**
     * Binds the views and decides tile visibility. A tile that is not set VISIBLE here keeps
     * whatever visibility the layout gives it.
     */
    private void initView() {
        offerTV = (TextView) view.findViewById(R.id.offer_tv);
        hotelTV = (TextView) view.findViewById(R.id.hotel_tv);
        activitiesTV = (TextView) view.findViewById(R.id.activities_tv);
        holidaysTV = (TextView) view.findViewById(R.id.holidays_tv);
        userTV = (TextView) view.findViewById(R.id.user_tv);
        userInfoLayout = (LinearLayout) view.findViewById(R.id.user_info_layout);
        hotelLayout = (LinearLayout) view.findViewById(R.id.hotel_layout);
        activityLayout = (LinearLayout) view.findViewById(R.id.activity_layout);
        holidaysLayout = (LinearLayout) view.findViewById(R.id.holidays_layout);

        raynaB2BPreferences = new RaynaB2BPreferences(getActivity());

        recView_offers = (RecyclerView) view.findViewById(R.id.recView_offers);
        // The user type is compared case-insensitively, and a sub-user sees a tile only when the
        // white-label flag and that user's own right are both true.
        if (ModelLoginDetails.getInstance().getSetterLoginDetails().getUserType().equalsIgnoreCase("SubUser")) {
            // Reads only the first entry of the white-label home list, so that list must hold at
            // least one element.
            if (ModelWhiteLableAPIDetails.geInstance().getSetterWhiteLableAPIDetails().getHome().get(0).getHolidays() && ModelLoginDetails.getInstance().getSetterLoginDetails().isHasHolidaysRight()) {
                holidaysLayout.setVisibility(View.VISIBLE);
            }
            if (ModelWhiteLableAPIDetails.geInstance().getSetterWhiteLableAPIDetails().getHome().get(0).getTour() && ModelLoginDetails.getInstance().getSetterLoginDetails().isHasTourRight()) {
                activityLayout.setVisibility(View.VISIBLE);
            }
            if (ModelWhiteLableAPIDetails.geInstance().getSetterWhiteLableAPIDetails().getHome().get(0).getHotel() && ModelLoginDetails.getInstance().getSetterLoginDetails().isHasHotelRight()) {
                hotelLayout.setVisibility(View.VISIBLE);
            }
        } else {
            // Any user type other than SubUser gets the tour and hotel tiles from the white-label
            // flags alone, and always gets the holidays tile.
            if (ModelWhiteLableAPIDetails.geInstance().getSetterWhiteLableAPIDetails().getHome().get(0).getTour()) {
                activityLayout.setVisibility(View.VISIBLE);
            }
            if (ModelWhiteLableAPIDetails.geInstance().getSetterWhiteLableAPIDetails().getHome().get(0).getHotel()) {
                hotelLayout.setVisibility(View.VISIBLE);
            }
            holidaysLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds one FragmentOffers page per banner name and passes the name under "bannerName". Names
     * ["Deals", "Visa"] give two pages titled "   Deals   " and "   Visa   ". The child fragment
     * manager is used because the pages sit inside this fragment.
     */
    private void setupViewPager(ViewPager viewPager) {
        AdapterViewPagerHome adapter = new AdapterViewPagerHome(getChildFragmentManager());
        for (int i = 0; i < bannerNameList.size(); i++) {
            Bundle bundle = new Bundle();
            bundle.putString("bannerName", bannerNameList.get(i));
            fragment = new FragmentOffers();
            fragment.setArguments(bundle);
            adapter.addFragment(fragment, "   " + bannerNameList.get(i) + "   ");
        }
        viewPager.setAdapter(adapter);
        // The listener only logs the selected position; scrolling callbacks do nothing.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                Log.d("test", "view pager position: " + position);

            }

            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            public void onPageScrollStateChanged(int arg0) {
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Sends each tile to its screen by view id, and ids not listed are ignored.
        switch (view.getId()) {
            case R.id.hotel_layout:
                startActivity(new Intent(getActivity(), ActivityHotel.class));
                break;
            case R.id.activity_layout:
                startActivity(new Intent(getActivity(), ActivitySelectTourCity.class));
                break;
            case R.id.holidays_layout:
                startActivity(new Intent(getActivity(), HolidayCategoryActivity.class));
                break;
            case R.id.user_info_layout:
                openUserInfo();
                break;
            default:
                break;
        }
    }

    /**
     * Shows a popup anchored to the user tile and reacts to the two menu entries.
     */
    private void openUserInfo() {
        PopupMenu popupMenu = new PopupMenu(getActivity(), userInfoLayout);
        popupMenu.getMenuInflater().inflate(R.menu.menu_user_info, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.my_profile:
                        ((ActivityHome) getActivity()).visibilityGoneF();
                        // A parent account that is not a sub-user gets FragmentMyProfile, and
                        // every other account gets FragmentAgentProfile.
                        if (ModelLoginDetails.getInstance().getSetterLoginDetails().isParent() && !ModelLoginDetails.getInstance().getSetterLoginDetails().isSubuser()) {
                            Fragment fragment = new FragmentMyProfile();
                            // Uses the activity's fragment manager, not the child one, so the
                            // profile replaces this whole screen in the host's fragment_container.
                            // Adding the transaction to the back stack lets Back return here.
                            fragmentManager.beginTransaction().setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right).replace(R.id.fragment_container, fragment).addToBackStack("FragmentMyProfile").commit();
                        } else {
                            Fragment fragment = new FragmentAgentProfile();
                            fragmentManager.beginTransaction().setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right).replace(R.id.fragment_container, fragment).addToBackStack("FragmentAgentProfile").commit();
                        }
                        break;
                    case R.id.logout:
                        Intent intent = new Intent(getActivity(), ActivityLoginRaynaB2B.class);
                        // Together these flags clear the current task, so the login screen becomes
                        // the only activity and Back cannot return to the home screen.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        break;
                    default:
                        break;
                }
                // Returning true reports the click as handled for every item, including ids that
                // match no case.
                return true;
            }
        });
        popupMenu.show();
    }

    /**
     * Shows the given offers in a two-span grid. It is used for the concierge layout instead of
     * tabs.
     */
    public void setOffers(ArrayList<SetterOfferResponse> listMainSetterOfferResponse) {
        AdapterOffers adapter = new AdapterOffers(getActivity(), listMainSetterOfferResponse);
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            public int getSpanSize(int position) {
                // Every third position, starting at 0, spans both columns, so positions 0, 3 and 6
                // are full width while 1–2 and 4–5 sit side by side.
                return (position % 3 == 0 ? 2 : 1);
            }
        });
        recView_offers.setLayoutManager(layoutManager);
        recView_offers.addItemDecoration(new ItemSpacingDecoration(5, 5));
        recView_offers.setItemAnimator(new DefaultItemAnimator());
        recView_offers.setAdapter(adapter);
        recView_offers.setNestedScrollingEnabled(false);
    }

    /**
     * Expects msg.obj to be the response body as a String, or null when there is none.
     */
    private class HandlerOfferResponse extends Handler {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String response = (String) msg.obj;
            ArrayList<SetterOfferResponse> conciergeOfferList = new ArrayList<>();

            Log.d("test", "test" + response);
            // With a null response, or one that comes after the page was left, nothing is parsed,
            // and neither tabs nor the grid are built.
            if (response != null && isAdded()) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // A missing "CdnPath" or "HotelOfferPromoClasslst" key throws JSONException,
                    // which jumps to the catch, so nothing is built.
                    String imgUrl = jsonObject.getString("CdnPath");
                    JSONArray jsonArray = jsonObject.getJSONArray("HotelOfferPromoClasslst");
                    if (jsonObject != null) {
                        ArrayList<SetterOfferResponse> list = ParserOffer.getOffer(jsonArray.toString());
                        for (int i = 0; i < list.size(); i++) {
                            // Uses the product image path when present and otherwise falls back to
                            // the plain image path. Either way it is joined to the CDN path and
                            // spaces become %20, so "cdn/" + "a b.jpg" gives "cdn/a%20b.jpg".
                            if (list.get(i).getProductImagePath() == null) {
                                String imagePath = (imgUrl + list.get(i).getImagePath()).replaceAll(" ", "%20");
                                list.get(i).setImagePath(imagePath);
                            } else {
                                String imagePath = (imgUrl + list.get(i).getProductImagePath()).replaceAll(" ", "%20");
                                list.get(i).setImagePath(imagePath);
                            }
                        }
                        // The full list is stored in the singleton before filtering, and the
                        // concierge check below reads each service type back from it by the same
                        // index i.
                        ModelOffersList.getInstance().setSetterOfferResponses(list);
                        for (int i = 0; i < list.size(); i++) {
                            // For concierge, hotel offers are dropped and only the rest feed both
                            // the banner names and the grid list. For any other key URL, every
                            // offer's banner name is collected and no grid list is filled.
                            if (Pref.getInstance(getActivity()).getKeyUrl().equalsIgnoreCase("concierge")) {
                                if (!ModelOffersList.getInstance().getSetterOfferResponses().get(i).getServiceTypeName().equalsIgnoreCase("Hotel")) {
                                    if (!bannerNameList.contains(list.get(i).getBannerTypeName())) {
                                        bannerNameList.add(list.get(i).getBannerTypeName());
                                    }
                                    conciergeOfferList.add(list.get(i));
                                }
                            } else {
                                if (!bannerNameList.contains(list.get(i).getBannerTypeName())) {
                                    bannerNameList.add(list.get(i).getBannerTypeName());
                                }
                            }
                        }
                    }
                    // "raynab2b" builds tabs from the banner names, and "concierge" hides the
                    // pager and tabs and fills the grid. Any other key URL builds neither.
                    if (Pref.getInstance(getActivity()).getKeyUrl().equalsIgnoreCase("raynab2b")) {
                        setupViewPager(homeViewPager);
                        tabLayout.setupWithViewPager(homeViewPager);
                    } else if (Pref.getInstance(getActivity()).getKeyUrl().equalsIgnoreCase("concierge")) {
                        homeViewPager.setVisibility(View.GONE);
                        tabLayout.setVisibility(View.GONE);
                        setOffers(conciergeOfferList);
                    }
                } catch (JSONException e) {
                    // Parse failures are only printed, which leaves the screen without offers.
                    e.printStackTrace();
                }
            }
        }
    }
}
