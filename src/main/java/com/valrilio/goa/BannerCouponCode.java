/*
 * Shows a coupon code passed in the intent under RaynaConstants.IMAGE_TILE, with terms text
 * fetched through the BannerImageManager singleton. Setup registers this activity as the manager's
 * coupon listener and sends the request. Only a spinner stays visible until one of three callbacks
 * reveals the content, offers a reload, or shows an empty message. Tapping the coupon button
 * copies the code, then posts a GetTourId request whose reply arrives in HandlerGetResponse. A
 * nonzero TourId is stored on the TourModel singleton and ActivityTourDetail opens in place of
 * this screen.
 */
package com.valrilio.goa;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.valrilio.goa.Utils.RaynaConstants;
import com.valrilio.goa.Utils.Utility;
import com.valrilio.goa.banner.BannerCouponCodeListener;
import com.valrilio.goa.banner.BannerCouponCodeResponseObject;
import com.valrilio.goa.banner.BannerImageManager;
import com.valrilio.goa.commonpayload.CommonPayload;
import com.valrilio.goa.commonpayload.Payload;
import com.valrilio.goa.pref.Pref;
import com.valrilio.goa.thread.ThreadGetResponsePost;
import com.valrilio.goa.tourmodule.ActivityTourDetail;
import com.valrilio.goa.tourmodule.TourModel;
import com.valrilio.goa.tourmodule.setters.SetterPrefferdCity;
import com.valrilio.goa.tourmodule.setters.tour.TourList;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class BannerCouponCode extends AppCompatActivity implements View.OnClickListener, BannerCouponCodeListener {
    private String TAG = BannerCouponCode.class.getSimpleName();


    private Toolbar toolbar;
    private TextView toolbarTxt;

    private Button couponCodeButton;
    private TextView couponCodeTextView;
    private TextView termAndConditionTextView;
    private TextView termConditionTitle;
    private TextView termConditionTextView;
    private View firstLine;
    private ProgressBar mProgressBar;
    private ImageButton reloadButton;
    private ScrollView scrollView;
    private TextView emptyTextView;
    /**
     * Read once from the intent during setup and reused for the first request, every reload and
     * the displayed code; null when the extra is absent.
     */
    private String couponCode;
    private String termCondition;
    /**
     * Filled from the manager's list in the success callback rather than from a callback argument.
     */
    private ArrayList<BannerCouponCodeResponseObject> mBannerList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A tablet uses the tablet mode in either orientation, so a layout is always set and the
        // view fields are filled before any click or banner callback.
        if (Utility.isTablet(this)) {
            int orientation = this.getResources().getConfiguration().orientation;
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                tabletMode();
            } else {
                tabletMode();
            }
        } else {
            mobileMode();
        }
    }

    /**
     * Sets the layout and binds the views, then reads the code, registers as listener and sends
     * the request. Finally it hides every content view and the toolbar, so only the spinner shows
     * until a callback arrives. It matches mobileMode except that the spinner tint is applied
     * after the request is sent.
     */
    private void tabletMode() {
        Log.d(TAG, "Tablet Mode : ");
        setContentView(R.layout.banner_coupon_code);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        ImageView searchIamge = (ImageView) toolbar.findViewById(R.id.search_image);
        ImageView drawerIamge = (ImageView) toolbar.findViewById(R.id.sliding_drawer);

        couponCodeButton = (Button) findViewById(R.id.coupon_code_button);
        toolbarTxt = (TextView) toolbar.findViewById(R.id.toolbar_text);
        couponCodeTextView = (TextView) findViewById(R.id.coupon_code_text);
        termAndConditionTextView = (TextView) findViewById(R.id.term_condition_text);
        termConditionTitle = (TextView) findViewById(R.id.term_condition_title);
        firstLine = (View) findViewById(R.id.line_01);
        scrollView = (ScrollView) findViewById(R.id.scrollView);

        mProgressBar = (ProgressBar) findViewById(R.id.coupcon_code_progress_bar);
        reloadButton = (ImageButton) findViewById(R.id.coucon_code_reload_button);
        emptyTextView = (TextView) findViewById(R.id.emptyTextView);


        // The toolbar's drawer image is reused as a back arrow; a tap on its id, sliding_drawer,
        // finishes the activity in onClick.
        drawerIamge.setVisibility(Button.VISIBLE);
        toolbarTxt.setText("Coupon Code");
        drawerIamge.setImageResource(R.drawable.ic_action_bar_back_arrow);


        setSupportActionBar(toolbar);

        couponCode = getIntent().getStringExtra(RaynaConstants.IMAGE_TILE);
        Log.d(TAG, "Coupon code : " + couponCode);

        // Registration comes before the request so the manager already holds this activity as
        // listener whenever it reports a result.
        BannerImageManager.getInstance().registerBannerCouponListener(this);
        BannerImageManager.getInstance().sendBannerCouponRequest(this, BannerImageManager.getInstance().getBannerParam(couponCode));
        // Tints the indeterminate spinner grey by multiplying its drawable with light_grey.
        mProgressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.light_grey), android.graphics.PorterDuff.Mode.MULTIPLY);
        mProgressBar.setVisibility(ProgressBar.VISIBLE);
        reloadButton.setVisibility(View.GONE);
        couponCodeTextView.setVisibility(View.GONE);
        termConditionTitle.setVisibility(View.GONE);
        termAndConditionTextView.setVisibility(View.GONE);
        couponCodeButton.setVisibility(View.GONE);
        firstLine.setVisibility(View.GONE);
        scrollView.setVisibility(View.GONE);
        // The toolbar, and with it the back arrow, stays hidden while loading; each callback makes
        // it visible again.
        toolbar.setVisibility(View.GONE);
        emptyTextView.setVisibility(View.GONE);

        // All three taps go to onClick, which tells them apart by view id.
        drawerIamge.setOnClickListener(this);
        couponCodeButton.setOnClickListener(this);
        reloadButton.setOnClickListener(this);
    }

    /**
     * Same steps as tabletMode, except the spinner tint is set before the request is sent.
     */
    private void mobileMode() {

        Log.d(TAG, "Mobile Mode : ");
        setContentView(R.layout.banner_coupon_code);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        ImageView searchIamge = (ImageView) toolbar.findViewById(R.id.search_image);
        ImageView drawerIamge = (ImageView) toolbar.findViewById(R.id.sliding_drawer);

        couponCodeButton = (Button) findViewById(R.id.coupon_code_button);
        toolbarTxt = (TextView) toolbar.findViewById(R.id.toolbar_text);
        couponCodeTextView = (TextView) findViewById(R.id.coupon_code_text);
        termAndConditionTextView = (TextView) findViewById(R.id.term_condition_text);
        termConditionTitle = (TextView) findViewById(R.id.term_condition_title);
        firstLine = (View) findViewById(R.id.line_01);
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        mProgressBar = (ProgressBar) findViewById(R.id.coupcon_code_progress_bar);
        reloadButton = (ImageButton) findViewById(R.id.coucon_code_reload_button);
        emptyTextView = (TextView) findViewById(R.id.emptyTextView);
        mProgressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.light_grey), android.graphics.PorterDuff.Mode.MULTIPLY);

        drawerIamge.setVisibility(Button.VISIBLE);
        toolbarTxt.setText("Coupon Code");
        drawerIamge.setImageResource(R.drawable.ic_action_bar_back_arrow);

        setSupportActionBar(toolbar);

        couponCode = getIntent().getStringExtra(RaynaConstants.IMAGE_TILE);
        Log.d(TAG, "Coupon code : " + couponCode);
        BannerImageManager.getInstance().registerBannerCouponListener(this);
        BannerImageManager.getInstance().sendBannerCouponRequest(this, BannerImageManager.getInstance().getBannerParam(couponCode));

        mProgressBar.setVisibility(ProgressBar.VISIBLE);
        reloadButton.setVisibility(View.GONE);
        couponCodeTextView.setVisibility(View.GONE);
        termConditionTitle.setVisibility(View.GONE);
        termAndConditionTextView.setVisibility(View.GONE);
        couponCodeButton.setVisibility(View.GONE);
        firstLine.setVisibility(View.GONE);
        scrollView.setVisibility(View.GONE);
        toolbar.setVisibility(View.GONE);
        emptyTextView.setVisibility(View.GONE);

        drawerIamge.setOnClickListener(this);
        couponCodeButton.setOnClickListener(this);
        reloadButton.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.sliding_drawer) {
            finish();
        } else if (v.getId() == R.id.coupon_code_button) {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            // Copies the text currently shown in couponCodeTextView, not the couponCode field,
            // under the clip label "Label".
            ClipData clip = ClipData.newPlainText("Label", couponCodeTextView.getText().toString());
            clipboard.setPrimaryClip(clip);
            // Starts the tour lookup before the toast, so the toast shows at once while the lookup
            // runs in the background.
            navigateTour(couponCodeTextView.getText().toString());
            Toast.makeText(getApplicationContext(), couponCodeTextView.getText().toString() + " copied to clipboard ", Toast.LENGTH_SHORT).show();
        } else if (v.getId() == R.id.coucon_code_reload_button) {
            // A retry reuses the same couponCode and the listener registered during setup. The
            // content views stay hidden, since the failure path never showed them.
            BannerImageManager.getInstance().sendBannerCouponRequest(this, BannerImageManager.getInstance().getBannerParam(couponCode));
            mProgressBar.setVisibility(ProgressBar.VISIBLE);
            reloadButton.setVisibility(View.GONE);
        }
    }

    /**
     * Wraps the session token, the API name GetTourId and the coupon code in a CommonPayload, then
     * serializes it with Gson. It posts the result to the urlTourDetail string resource, and the
     * reply is handled by a new HandlerGetResponse.
     */
    private void navigateTour(String CouponCode) {

        String url = getResources().getString(R.string.urlTourDetail);

        CommonPayload setterTourCategoriesPayload = new CommonPayload();
        setterTourCategoriesPayload.setToken(Pref.getInstance(this).getToken());
        setterTourCategoriesPayload.setApiname("GetTourId");
        Payload payload = new Payload();
        payload.setCouponcode(CouponCode);
        setterTourCategoriesPayload.setPayload(payload);
        Gson gson = new Gson();
        String sPayload = gson.toJson(setterTourCategoriesPayload);
        // The payload carries the session token, so only the coupon code is logged
        Log.d("test", "payload coupon code:" + CouponCode);

        // A fresh handler is created per tap on the main thread, so its no-argument Handler
        // constructor binds it to the main looper and handleMessage can touch the views.
        new ThreadGetResponsePost(this, new HandlerGetResponse(), url, sPayload).execute();
    }

    @Override
    public void onBannerCouponResponseReceived() {
        Log.d(TAG, "onBannerCouponResponseReceived");
        couponCodeTextView.setVisibility(View.VISIBLE);
        termConditionTitle.setVisibility(View.VISIBLE);
        termAndConditionTextView.setVisibility(View.VISIBLE);
        couponCodeButton.setVisibility(View.VISIBLE);
        firstLine.setVisibility(View.VISIBLE);
        scrollView.setVisibility(View.VISIBLE);
        toolbar.setVisibility(View.VISIBLE);

        mProgressBar.setVisibility(ProgressBar.GONE);
        reloadButton.setVisibility(View.GONE);

        mBannerList = BannerImageManager.getInstance().getBannerCouponCodeList();
        // Reads index 0 unconditionally, so this path relies on the manager's list holding at
        // least one entry.
        termCondition = mBannerList.get(0).getDescription();
        // Removes every occurrence of the exact heading "Terms & Conditions" followed by a
        // newline, since termConditionTitle is shown as its own view. For example, "Terms &
        // Conditions\nOne use per booking" becomes "One use per booking".
        termCondition = termCondition.replace("Terms & Conditions\n", "");
        // The displayed code comes from the intent, not from the response.
        couponCodeTextView.setText(couponCode);
        termAndConditionTextView.setText(termCondition);


    }


    /**
     * Hides the spinner and offers the reload button, and the toolbar's back arrow, so the user can
     * retry or leave.
     */
    @Override
    public void onBannerCouponResponseFailed() {
        Log.d(TAG, "onBannerCouponResponseFailed");
        mProgressBar.setVisibility(ProgressBar.GONE);
        reloadButton.setVisibility(View.VISIBLE);
        toolbar.setVisibility(View.VISIBLE);
    }

    /**
     * No coupon behind this code: says so, with the toolbar back.
     */
    @Override
    public void onBannerCouponEmptyResponseReceived() {
        Log.d(TAG, "onBannerCouponEmptyResponseReceived");
        mProgressBar.setVisibility(ProgressBar.GONE);
        // Content views and the reload button stay hidden, so the only way out is the toolbar's
        // back arrow.
        emptyTextView.setVisibility(View.VISIBLE);
        toolbar.setVisibility(View.VISIBLE);
    }

    /**
     * Inner class, so it reads and changes the activity's views and starts activities through the
     * enclosing instance.
     */
    public class HandlerGetResponse extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The spinner is hidden whatever the outcome, including null or malformed replies.
            mProgressBar.setVisibility(ProgressBar.GONE);

            // msg.obj is taken as the raw response string; null goes straight to the "not valid"
            // toast.
            String response = (String) msg.obj;
            Log.d("test", "Response:" + response);


            Log.d("test", "Response:" + response);

            if (response != null) {
                try {
                    JSONObject jsonObject = new JSONObject(response.toString());
                    Log.d("test", "response:" + jsonObject.toString());

                    // A missing TourId or a value of 0 both give the same "not valid" toast. For
                    // example, {"TourId":0} toasts while {"TourId":57} opens the tour detail. A
                    // value getInt can't read throws JSONException, handled below.
                    if (jsonObject.has("TourId")) {

                        int tourId = jsonObject.getInt("TourId");

                        Log.d("test", "TourID:" + tourId);

                        if (tourId != 0) {
                            // finish runs before startActivity, so this coupon screen leaves the
                            // back stack. Back from the tour detail then returns to whatever
                            // preceded it.
                            finish();
                            Intent intent = new Intent(BannerCouponCode.this, ActivityTourDetail.class);

                            // The intent carries no extras; the tour type, a new
                            // SetterPrefferdCity and a TourList holding only this id go onto the
                            // TourModel singleton. All three are set before startActivity.
                            TourModel.getInstance().setSelectedTourType(TourModel.TOUR);

                            SetterPrefferdCity setterPrefferdCity = new SetterPrefferdCity();
                            TourModel.getInstance().setCurrentPrefferCity(setterPrefferdCity);

                            TourList tourList = new TourList();
                            tourList.setCityTourID(tourId);
                            TourModel.getInstance().setCurrentTourNormal(tourList);
                            Log.d("test", "tour Id::" + TourModel.getInstance().getCurrentTourNormal().getCityTourID());

                            startActivity(intent);
                        } else {
                            // The same toast text is used for a zero id, a missing TourId and a
                            // null response.
                            Toast.makeText(BannerCouponCode.this, "Coupon Code Not Valid", 200).show();
                        }


                    } else {
                        Toast.makeText(BannerCouponCode.this, "Coupon Code Not Valid", 200).show();
                    }


                } catch (JSONException e) {
                    // Malformed JSON or an unreadable TourId only prints a stack trace; no toast
                    // appears, and the spinner is already hidden.
                    e.printStackTrace();

                }

            } else {
                Toast.makeText(BannerCouponCode.this, "Coupon Code Not Valid", 200).show();

            }
        }
    }

}
