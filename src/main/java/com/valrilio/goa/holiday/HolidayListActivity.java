/*
 * Shows the holiday packages for the city and country saved in PackagePref, then fetches their
 * prices and reorders the list by price. onCreate restores the saved room list into ModelRoomData,
 * and mobileMode reads the ids, registers with HolidayManager and requests the package list.
 * HolidayManager then calls back onPackageListResponsereceived, onPackageListResponseFailed or
 * onEmptyResponseReceived. A non-empty list triggers getPriceList, whose POST reply reaches
 * HandleVoucherResponse; it copies prices onto the packages, keeps only priced ones sorted
 * ascending and hands them to the adapter. The toolbar also opens a share dialog listing apps that
 * accept plain text.
 */
package com.valrilio.goa.holiday;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.valrilio.goa.ActivityConnectionFailed;
import com.valrilio.goa.R;
import com.valrilio.goa.Utils.AppPreference;
import com.valrilio.goa.Utils.Utility;
import com.valrilio.goa.font.Fonts;
import com.valrilio.goa.holiday.PackagePref.PackagePref;
import com.valrilio.goa.holiday.adapter.HolidayListAdapter;
import com.valrilio.goa.holiday.listener.HolidayListResponceListener;
import com.valrilio.goa.holiday.model.HolidayListObject;
import com.valrilio.goa.holiday.modelvoucher.ModelPriceList;
import com.valrilio.goa.holiday.modelvoucher.PackagePrice;
import com.valrilio.goa.holiday.modelvoucher.SetterPriceList;
import com.valrilio.goa.holiday.payloadSetter.ModelRoomData;
import com.valrilio.goa.holiday.payloadSetter.RoomDatum;
import com.valrilio.goa.network.NetworkManager;
import com.valrilio.goa.pref.Pref;
import com.valrilio.goa.raynab2b.utils.Utils;
import com.valrilio.goa.settersnotification.SetterMoEnginTrack;
import com.valrilio.goa.sharelist.ShareListAdapter;
import com.valrilio.goa.thread.ThreadGetResponsePost;
import com.valrilio.goa.visamodule.ShoppingCartManager;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import shopping.ClearPreviousActivities;

public class HolidayListActivity extends AppCompatActivity implements HolidayListResponceListener, View.OnClickListener, ClearPreviousActivities, AdapterView.OnItemClickListener {

    private final String TAG = HolidayListActivity.class.getSimpleName();
    private ListView packagesListView;
    private TextView packageTitleTextView, packageSubTitleTextView, txtPckgNotAvailable;
    private ImageView actionBarBackButton, reloadBtn;
    private ImageView shareImageView;
    private Dialog dialog;
    private HolidayListAdapter adapter;
    private Toolbar toolbar;
    private ProgressBar mProgressBar;
    List<HolidayListObject> mList;
    List<HolidayListObject> priceList;
    List<HolidayListObject> withoutPriceList;
    private LinearLayout NoDataLayout;
    /**
     * These are static, so the ids and names outlive this activity and are shared by every
     * instance; getData fills them before the package and price requests read them.
     */
    private static int countryId, cityId, packageId;
    private static String packageName;
    private static String cityName;
    private static String countryName;

    /**
     * Public and static, and rebuilt on each list response with one slot per package, each
     * starting at 0.
     */
    public static double[] priceArray ;

    /**
     * Reset to false when the screen is built and set to true only once a price reply containing
     * package prices has been parsed; public and static so other classes can read it.
     */
    public static boolean isPriceLoading = false;


    private List<ResolveInfo> sharelist;

    private ImageView packageReloadImage;

    PackagePref packagePref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The room list is saved as JSON in PackagePref and is rebuilt here into the ModelRoomData
        // singleton, because getPriceList reads the rooms from there rather than from the
        // preference.
        packagePref = PackagePref.getInstance(this);
        Gson gson = new Gson();
        String json = PackagePref.getInstance(this).getPACKAGE_ROOM_LIST();
        Type type = new TypeToken<ArrayList<RoomDatum>>(){}.getType();
        ArrayList<RoomDatum> list = gson.fromJson(json, type);

        ModelRoomData.getInstance().getRoomData().setRoomData(list);

        mobileMode();

    }

    /**
     * Order matters here: the toolbar stays hidden until the list arrives, getData must fill
     * countryId and cityId before sendPackageListRequest uses them, and packagesListView must be
     * bound before a response can set its adapter.
     */
    private void mobileMode() {
        isPriceLoading = false;
        setContentView(R.layout.activity_holiday_list);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setVisibility(View.GONE);
        packageTitleTextView = (TextView) toolbar.findViewById(R.id.toolbar_text);
        packageSubTitleTextView = (TextView) toolbar.findViewById(R.id.toolbar_subtext);
        packageSubTitleTextView.setVisibility(View.GONE);
        shareImageView = (ImageView) toolbar.findViewById(R.id.search_image);
        actionBarBackButton = (ImageView) toolbar.findViewById(R.id.sliding_drawer);
        actionBarBackButton.setImageResource(R.drawable.ic_action_bar_back_arrow);
        NoDataLayout = (LinearLayout) this.findViewById(R.id.no_data_layout);
        shareImageView.setOnClickListener(this);
        ShoppingCartManager.getInstance().registerClearActivitiesListener(this);

        actionBarBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setSupportActionBar(toolbar);

        txtPckgNotAvailable = (TextView) findViewById(R.id.txt_pckg_not_available);
        Fonts.getInstance().setTextViewFont(txtPckgNotAvailable, Fonts.MUSEO_1);

        mProgressBar = (ProgressBar) findViewById(R.id.package_list_progress_bar);
        packageReloadImage = (ImageView) findViewById(R.id.package_list_reload);
        NoDataLayout.setVisibility(View.GONE);
        packageReloadImage.setOnClickListener(this);
        toogleProgress(true);

        getData();

        packagesListView = (ListView) findViewById(R.id.packagesListView);
        mProgressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.app_toolbar),
                android.graphics.PorterDuff.Mode.MULTIPLY);

        // Registering before sending lets HolidayManager deliver the reply to this activity's
        // callbacks.
        HolidayManager.getInstance().registerHolidayListListener(this);
        HolidayManager.getInstance().sendPackageListRequest(this, String.valueOf(countryId), String.valueOf(cityId));

    }



    /**
     * The listener is deregistered both here and in onDestroy so HolidayManager stops calling back
     * into a closing screen.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        HolidayManager.getInstance().deregisterHolidayListListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        HolidayManager.getInstance().deregisterHolidayListListener();
    }

    /**
     * The intent extras only act as a gate; when they are present, every value is read from
     * PackagePref instead. parseInt throws NumberFormatException if a saved id is not numeric.
     */
    private void getData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            countryId = Integer.parseInt(packagePref.getCOUNTRY_ID());
            cityId = Integer.parseInt(packagePref.getCITY_ID());
            cityName = packagePref.getCITY_Name();
            countryName = packagePref.getPackaeNationality();

            TrackingMoEngageEvent();
        }
    }

    private void TrackingMoEngageEvent() {
        SetterMoEnginTrack setterMoEnginTrack = new SetterMoEnginTrack();
        setterMoEnginTrack.setCityId(String.valueOf(cityId));
        setterMoEnginTrack.setCityName(cityName);
        setterMoEnginTrack.setCountryId(String.valueOf(countryId));
    }

    /**
     * Shows the progress bar for true and hides it for false.
     */
    private void toogleProgress(boolean val) {
        if (val) {
            if (mProgressBar != null) {
                mProgressBar.setVisibility(View.VISIBLE);
            }
        } else
            mProgressBar.setVisibility(View.GONE);


    }

    /**
     * Reveals the toolbar and list, titles the screen with the city name, and builds the adapter
     * from HolidayManager's list. Only a non-empty list goes on to the price request; otherwise
     * the not-available text is shown.
     */
    @Override
    public void onPackageListResponsereceived() {
        toolbar.setVisibility(View.VISIBLE);
        packageReloadImage.setVisibility(View.GONE);
        toogleProgress(false);
        // mList holds the package objects from HolidayManager, and HandleVoucherResponse later
        // writes prices into these same objects.
        mList = HolidayManager.getInstance().getHolidayListObject();
        mProgressBar.setVisibility(View.GONE);
        packageTitleTextView.setVisibility(View.VISIBLE);
        shareImageView.setVisibility(View.VISIBLE);
        actionBarBackButton.setVisibility(View.VISIBLE);
        packagesListView.setVisibility(View.VISIBLE);
        packageReloadImage.setVisibility(View.GONE);
        Fonts.getInstance().setTextViewFont(packageTitleTextView, Fonts.MUSEO_1);
        Fonts.getInstance().setTextViewFont(packageSubTitleTextView, Fonts.MUSEO_1);
        packageTitleTextView.setText(cityName);
        packageTitleTextView.setTextColor(Color.WHITE);
        shareImageView.setImageResource(R.drawable.ic_rayna_share);
        if (mList != null && !mList.isEmpty()) {
            adapter = new HolidayListAdapter(this, mList, countryId, cityId, cityName, countryName);
            packagesListView.setAdapter(adapter);
        }

        priceArray = new double[mList.size()];

        for(int i=0; i<mList.size();i++){
            priceArray[i] = 0;
        }

        if (mList != null && !mList.isEmpty()) {
            getPriceList();
        } else
            txtPckgNotAvailable.setVisibility(View.VISIBLE);
    }

    /**
     * Builds the price request body: the token and API name at the top, and a payload with the
     * ids, travel date, night count, a B2C flag and SearchPara1. SearchPara1 holds the nationality
     * and one Rooms entry per saved room. For example, two saved rooms give a Rooms array of two
     * objects, each with its room number, name, type, adult and child counts and two child ages.
     */
    public void getPriceList() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("token", Pref.getInstance(this).getToken());
            jsonObject.put("apiname", "getpackagelistpricev1");
            JSONObject payload = new JSONObject();
            payload.put("CountryId", countryId);
            payload.put("CityId", cityId);
            payload.put("CheckInDate", PackagePref.getInstance(this).getTRAVEL_DATE());
            // IsB2C is sent as the string "false" only when the saved key URL equals "raynab2b",
            // ignoring case; any other value sends "true".
            if (Pref.getInstance(this).getKeyUrl().equalsIgnoreCase("raynab2b")) {
                payload.put("IsB2C", "false");
            } else
                payload.put("IsB2C", "true");
            payload.put("NoofNights", PackagePref.getInstance(this).getPACKAE_NUMBER_NIGHTS());

            JSONObject searchpara = new JSONObject();

            JSONArray array1 = new JSONArray();
            for (int i = 0; i < ModelRoomData.getInstance().getRoomData().getRoomData().size(); i++) {
                JSONObject data = new JSONObject();
                data.put("RoomNo", ModelRoomData.getInstance().getRoomData().getRoomData().get(i).getRoomNo());
                data.put("RoomName", ModelRoomData.getInstance().getRoomData().getRoomData().get(i).getRoomName());
                data.put("RoomType", ModelRoomData.getInstance().getRoomData().getRoomData().get(i).getRoomType());
                data.put("NoofAdults", ModelRoomData.getInstance().getRoomData().getRoomData().get(i).getNoofAdults());
                data.put("NoofChild", ModelRoomData.getInstance().getRoomData().getRoomData().get(i).getNoofChild());
                data.put("Child1Age", ModelRoomData.getInstance().getRoomData().getRoomData().get(i).getChild1Age());
                data.put("Child2Age", ModelRoomData.getInstance().getRoomData().getRoomData().get(i).getChild2Age());

                array1.put(data);
            }

            searchpara.put("Rooms", array1);
            searchpara.put("Nationality", PackagePref.getInstance(this).getPackaeNationality());
            payload.put("SearchPara1", searchpara);
            jsonObject.put("payload", payload);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String sPayLoad = jsonObject.toString();
        // the payload carries the auth token, so only its payload part is logged
        Log.d("test", "Payload:" + jsonObject.optJSONObject("payload"));
        // The reply is posted to HandleVoucherResponse instead of being returned here.
        new ThreadGetResponsePost(this, new HandleVoucherResponse(), NetworkManager.getInstance().getPackageList(), sPayLoad).execute();
    }


    /**
     * Replaces this screen with the connection-failed screen. finish only marks the activity to
     * close, so the startActivity that follows still runs.
     */
    @Override
    public void onPackageListResponseFailed() {
        packageReloadImage.setVisibility(View.VISIBLE);
        Log.d("test", "response failed");
        toogleProgress(false);
        finish();
        Intent intent = new Intent(this, ActivityConnectionFailed.class);
        startActivity(intent);
    }

    /**
     * Shows the no-data layout, then either reports lost connectivity through Utils or shows the
     * not-available text; in both cases the activity finishes.
     */
    @Override
    public void onEmptyResponseReceived() {
        packageReloadImage.setVisibility(View.GONE);
        toogleProgress(false);
        NoDataLayout.setVisibility(View.VISIBLE);
        Log.d("test", "response failed");
        if (Utils.getConnectivityStatus(this) == Utils.TYPE_NOT_CONNECTED) {
            Utils.connectionFailed(this);
        } else
            txtPckgNotAvailable.setVisibility(View.VISIBLE);
        finish();
    }

    /**
     * The share icon opens a dialog listing apps that can receive plain text; nothing is shown
     * when no app matches.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.search_image:
                dialog = new Dialog(this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.share_dialog_layout);
                ListView shareListView = (ListView) dialog.findViewById(R.id.shareListView);
                shareListView.setOnItemClickListener(this);
                sharelist = showAllShareApp();
                if (sharelist != null && !sharelist.isEmpty()) {
                    ShareListAdapter adapter = new ShareListAdapter(this, sharelist);
                    shareListView.setAdapter(adapter);

                    Window window = dialog.getWindow();
                    WindowManager.LayoutParams wlp = window.getAttributes();

                    WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                    int width = wm.getDefaultDisplay().getWidth();
                    int height = wm.getDefaultDisplay().getHeight();

                    // The dialog takes two thirds of the screen each way, pinned to the top right
                    // without dimming what is behind it; for example, a 1080 by 1920 display gives
                    // a 720 by 1280 window.
                    dialog.getWindow().setLayout(width * 2 / 3, height * 2 / 3);
                    wlp.gravity = Gravity.RIGHT | Gravity.TOP;
                    wlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;

                    window.setAttributes(wlp);
                    dialog.show();
                }
                break;
        }
    }

    /**
     * Finds activities that accept an ACTION_SEND intent of type text/plain; the sample text only
     * serves the query, and the real message is built in onItemClick.
     */
    private List<ResolveInfo> showAllShareApp() {
        List<ResolveInfo> resInfo = new ArrayList<ResolveInfo>();
        Intent shareintent = new Intent(Intent.ACTION_SEND, null);
        shareintent.putExtra(Intent.EXTRA_TEXT, "This is my text to send.");
        shareintent.setType("text/plain");
        resInfo = getPackageManager().queryIntentActivities(shareintent, 0);
        return resInfo;
    }

    /**
     * Called through ShoppingCartManager, where mobileMode registered this activity, so a
     * cart-wide clear also closes this screen.
     */
    @Override
    public void onClearListener() {
        finish();
    }

    /**
     * position indexes sharelist directly, which works because the same list backs the dialog's
     * adapter.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent tempIntent = new Intent(Intent.ACTION_SEND);
        ResolveInfo resolveInfo = sharelist.get(position);
        ActivityInfo activityInfo = resolveInfo.activityInfo;
        // Naming the chosen app's component sends the intent straight to that app, with no system
        // chooser.
        ComponentName componentName = new ComponentName(activityInfo.applicationInfo.packageName, activityInfo.name);
        tempIntent.setType("text/plain");
        String playStoreLink = "https://play.google.com/store/apps/details?id=" + this.getApplication().getPackageName();
        if (playStoreLink != null && !playStoreLink.isEmpty()) {
            AppPreference appPreference = new AppPreference(this);
            String userName = appPreference.getUserName();
            // The user's name prefixes the message only when it is not empty.
            if (!Utility.isEmpty(userName))
                tempIntent.putExtra(Intent.EXTRA_TEXT, userName + " wants you to see this link at travelsite.example \n\n" + playStoreLink);
            else
                tempIntent.putExtra(Intent.EXTRA_TEXT, "Link shared from travelsite.example\n\n" + playStoreLink);

        } else {
            tempIntent.putExtra(Intent.EXTRA_TEXT, "Empty");
        }

        tempIntent.setComponent(componentName);
        startActivity(tempIntent);
        // dialog is the one created by the latest share click, the only place it is assigned.
        dialog.dismiss();

    }

    /**
     * Handles the price reply posted by ThreadGetResponsePost, with msg.obj holding the response
     * text or null.
     */
    public class HandleVoucherResponse extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String response = (String) msg.obj;
            Log.d("test", "Response:" + response);

            // A null response skips parsing and only shows the not-available text.
            if (response != null) {
                try {
                    Gson gson = new Gson();
                    SetterPriceList setterPriceList = gson.fromJson(response, SetterPriceList.class);
                    // A reply without package prices shows a message and ends the screen.
                    if (setterPriceList.getPackagePrice() == null) {
                        Utility.showMessage(HolidayListActivity.this, "Data Not Available");
                        finish();
                    } else {
                        isPriceLoading = true;
                        // Stored in the ModelPriceList singleton so the same prices can be read
                        // outside this activity.
                        ModelPriceList.geInstance().setSetterPriceList(setterPriceList);

                        priceList = new ArrayList<>();
                        withoutPriceList = new ArrayList<>();

                        // Each package takes the total price of every price entry with the same
                        // package id, so for duplicate ids the last match wins; a package with no
                        // match keeps the price it already had.
                        for (int i = 0; i < mList.size(); i++) {
                            for (int j = 0; j < ModelPriceList.geInstance().getSetterPriceList().getPackagePrice().size(); j++) {

                                if (mList.get(i).getPackageId() == ModelPriceList.geInstance().getSetterPriceList().getPackagePrice().get(j).getPackageId()) {
                                    mList.get(i).setTotalPrice(ModelPriceList.geInstance().getSetterPriceList().getPackagePrice().get(j).getTotalPrice());
                                }
                            }
                        }

                        // Splits packages into priced and unpriced. For example, packages 5, 7 and
                        // 9 with prices 150 for 5 and 300 for 7 give priceList [5, 7] and
                        // withoutPriceList [9].
                        for (int i = 0; i < mList.size(); i++) {
                            if (mList.get(i).getTotalPrice() != 0 && !mList.get(i).getTotalPrice().toString().isEmpty()) {
                                priceList.add(mList.get(i));
                            } else
                            {
                                withoutPriceList.add(mList.get(i));
                            }
                        }

                        if (priceList.size() == 0)
                            txtPckgNotAvailable.setVisibility(View.VISIBLE);

                        // Sorts ascending by total price, so the cheapest package is listed first.
                        Collections.sort(priceList, new Comparator<HolidayListObject>() {
                            @Override
                            public int compare(HolidayListObject o1, HolidayListObject o2) {

                                return o1.getTotalPrice().compareTo(o2.getTotalPrice());

                            }
                        });

                        Log.d("test", "size" + mList.size());
                        Log.d("test", "withoutPriceList" + withoutPriceList.size());
                        Log.d("test", "priceList" + priceList.size());

                        packageSubTitleTextView.setVisibility(View.VISIBLE);
                        // The count covers only priced packages, giving "2 Packages" in the
                        // example above.
                        packageSubTitleTextView.setText("" + priceList.size()+" Packages");
                        // Slides the subtitle down by its own height while fading it to full
                        // opacity over one second.
                        packageSubTitleTextView
                                .animate()
                                .translationY(packageSubTitleTextView.getHeight())
                                .alpha(1.0f)
                                .setDuration(1000);

                        // The adapter then shows only the sorted priced packages; withoutPriceList
                        // is only logged.
                        adapter.sortPackageList(priceList);
                    }
                } catch (JsonSyntaxException e) {
                    // A malformed reply is logged and leaves the list as first shown, with
                    // isPriceLoading unchanged.
                    e.printStackTrace();
                }
            } else
                txtPckgNotAvailable.setVisibility(View.VISIBLE);

        }
    }

    public class HandleResponeV extends Handler {
    }

}
