/*
 * Shows the voucher for a booked holiday package and lets the user cancel the booking, email the
 * voucher or open the cancellation policy. onCreate runs mobileMode, which inflates the layout,
 * reads the REF and FROM intent extras, binds and hides the voucher views through initView, and
 * posts a GetVoucherDetailsPackageB2B request. HandleVoucherRespone receives the reply, reveals
 * the views and parses it with Gson into the ModelVoucherDetails singleton. If the package, hotel,
 * tour and passenger sections are all present, saveVoucherData fills the screen from that
 * singleton. The cancel and email dialogs post their own requests, whose replies reach
 * HandleCancelBooking and HandlerSendEmail and are shown as toasts. The back arrow and the back
 * key either finish the screen or start a home activity, depending on FROM.
 */
package com.valrilio.goa.checkoutpackage;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.valrilio.goa.R;
import com.valrilio.goa.RaynaToursActivity;
import com.valrilio.goa.Utils.Utility;
import com.valrilio.goa.font.Fonts;
import com.valrilio.goa.holiday.HolidayCancellationPolicyActivity;
import com.valrilio.goa.holiday.modelvoucher.ModelVoucherDetails;
import com.valrilio.goa.holiday.modelvoucher.SetterVoucherDetails;
import com.valrilio.goa.holiday.shoppingcart.MyBookingResponseListener;
import com.valrilio.goa.holiday.shoppingcart.ShoppingCartManager;
import com.valrilio.goa.network.NetworkManager;
import com.valrilio.goa.pref.Pref;
import com.valrilio.goa.raynab2b.activity.ActivityHome;
import com.valrilio.goa.settersnotification.SetterMoEngageProductCart;
import com.valrilio.goa.settersnotification.SetterMoEnginTrack;
import com.valrilio.goa.splashmodel.ModelWhiteLableAPIDetails;
import com.valrilio.goa.thread.ThreadGetResponsePost;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements MyBookingResponseListener, where only the failure callback does anything, and
 * View.OnClickListener. A single onClick handles the toolbar back arrow and the three action
 * buttons by comparing view ids.
 */
public class PackageVoucherActivity extends Activity implements MyBookingResponseListener, View.OnClickListener {
    private final String TAG = PackageVoucherActivity.class.getSimpleName();
    /**
     * mobileMode overwrites this with the REF extra before any request is built, so the initial
     * value is never sent when onCreate runs. If the extra is absent, the field becomes null. The
     * same value is later reused by the cancel and email requests.
     */
    private String bookingReferenceNo = "RTT-20150404012143";
    private PackageVoucherAdapter mPackageVoucherAdapter;
    /**
     * Label text views. initView sets their fonts and hides them, and HandleVoucherRespone shows
     * them again when the reply arrives. None of them gets text from the voucher data.
     */
    private TextView reference_no_text, paymentId_text, bookingStatus_text, bookingDate_text, travelDate_text, supplierName_text, supplierRefNo_text, supplierContactDetails_text, leadePassaner_text, customerEmail_text, noAdults_text, noChild_text, checkin_text, checkout_text, grandTotal_text, voucher_heading_text, emergecyContactText,
            emergecyContactText1, emergecyContactText2, package_text;
    private Button book_cancel_booking, book_email_voucher, send_cancellation_policy;
    /**
     * Value views. saveVoucherData fills them from the first PackageDetails entry. They start
     * hidden and are shown both by the reply handler and by saveVoucherData.
     */
    private TextView voucher_refeNo, voucher_paymentId, voucher_bookingstatus, voucher_bookingdate, voucher_traveldate, voucher_suppliername,
            voucher_supplierreno, voucher_supplier_contact, voucher_passenger_name, voucher_customer_emailId,
            voucher_noof_adults, voucher_noof_childs, voucher_checkin, voucher_checkout, voucher_grantotal,package_name_text;
    /**
     * Decorative icons plus the header image. They stay hidden until a voucher reply arrives,
     * whatever that reply holds.
     */
    private ImageView backArrowImage, voucer_icon1, voucer_icon2, voucer_icon3, voucer_icon4, voucer_icon5, voucer_icon6, voucer_icon7, voucer_icon8, image;
    /**
     * linLayVoucherHotelTourData hosts one inflated row per hotel and linLayVoucherHotelTourData2
     * one per tour; saveVoucherData empties and refills both.
     */
    private LinearLayout linearlayout, linLayVoucherHotelTourData, linLayVoucherHotelTourData2;
    /**
     * Assigned only in saveVoucherData, from the ModelVoucherDetails singleton. It stays null
     * until a voucher has been rendered, and the tracking check in HandleVoucherRespone tests
     * exactly that.
     */
    SetterVoucherDetails setterVoucherDetails;
    private ProgressBar progressBar;
    /**
     * Raw FROM extra. The value "1", in any case, makes back navigation start a home activity, and
     * any other value just finishes. Launching intents must supply it, because onBackPressed and
     * onClick call equalsIgnoreCase on the field directly.
     */
    private String from;
    private ArrayList<String> voucherObject = new ArrayList<>();
    private Toolbar toolbar;
    /**
     * Divider views, hidden in initView and shown together with the icons by HandleVoucherRespone.
     */
    private View view1, view2, view3, view4, view5, view6, view7, view8;
    /**
     * Being static, it is not reset when a new instance of this screen is created.
     */
    private static boolean isHitted = false;

    /**
     * Always builds the screen through mobileMode, which also starts the voucher request. This
     * means the views are bound before any response handler can touch them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mobileMode();
    }

    private void tabletMode() {
        Log.i(TAG, "Tablet Mode : ");
        setContentView(R.layout.pckg_voucher_activity);
        bookingReferenceNo = getIntent().getStringExtra("REF");
        from = getIntent().getStringExtra("FROM");
        toolbar = (Toolbar) findViewById(R.id.toolbar);

        TextView titleTextView = (TextView) toolbar.findViewById(R.id.toolbar_text);
        backArrowImage = (ImageView) toolbar.findViewById(R.id.sliding_drawer);
        backArrowImage.setVisibility(View.VISIBLE);
        backArrowImage.setImageResource(R.drawable.ic_action_bar_back_arrow);
        backArrowImage.setOnClickListener(this);
        titleTextView.setText("Voucher");
        titleTextView.setTextSize(18.0F);

        getVoucherDetail(bookingReferenceNo);
    }

    /**
     * Order matters here. setContentView must come before every findViewById. initView must bind
     * and hide the views before the request starts. getVoucherDetail comes last, so
     * HandleVoucherRespone finds the progress bar and all views already bound.
     */
    private void mobileMode() {
        Log.i(TAG, "Mobile Mode : ");
        setContentView(R.layout.pckg_voucher_row);
        // REF replaces the field default and is passed straight into getVoucherDetail at the end
        // of this method.
        bookingReferenceNo = getIntent().getStringExtra("REF");
        from = getIntent().getStringExtra("FROM");
        // The progress bar is bound here, outside initView, and is shown at the end of this
        // method, just before the request.
        progressBar = (ProgressBar) findViewById(R.id.progressBarVoucherAct);
        Log.d("test", "REfrance number:" + bookingReferenceNo);
        toolbar = (Toolbar) findViewById(R.id.toolbar);


        TextView titleTextView = (TextView) toolbar.findViewById(R.id.toolbar_text);
        backArrowImage = (ImageView) toolbar.findViewById(R.id.sliding_drawer);
        backArrowImage.setVisibility(View.VISIBLE);
        backArrowImage.setImageResource(R.drawable.ic_action_bar_back_arrow);
        // The back arrow shares this activity's onClick, which recognises it by the sliding_drawer
        // id.
        backArrowImage.setOnClickListener(this);
        // Title font and size are set in code, so the layout's own values for the title are
        // replaced.
        Fonts.getInstance().setTextViewFont(titleTextView, Fonts.MUSEO_1);
        titleTextView.setText("Voucher");
        titleTextView.setTextSize(18.0F);
        initView();
        // Tints the spinner's indeterminate drawable with light_grey using MULTIPLY. The spinner
        // stays visible until HandleVoucherRespone hides it.
        progressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.light_grey), PorterDuff.Mode.MULTIPLY);
        progressBar.setVisibility(View.VISIBLE);

        getVoucherDetail(bookingReferenceNo);
    }

    /**
     * Binds every voucher view and hides nearly all of them, so the user sees only the toolbar and
     * spinner until the reply arrives. A response handler running before this method would find
     * unbound fields, which is why mobileMode calls it before sending the request.
     */
    private void initView() {
        package_text = (TextView) findViewById(R.id.package_text);
        package_name_text = (TextView) findViewById(R.id.package_name_text);
        voucher_refeNo = (TextView) findViewById(R.id.voucher_refeNo);
        voucher_paymentId = (TextView) findViewById(R.id.voucher_paymentId);
        voucher_bookingstatus = (TextView) findViewById(R.id.voucher_bookingstatus);
        voucher_bookingdate = (TextView) findViewById(R.id.voucher_bookingdate);
        voucher_traveldate = (TextView) findViewById(R.id.voucher_traveldate);
        voucher_suppliername = (TextView) findViewById(R.id.voucher_suppliername);
        voucher_supplierreno = (TextView) findViewById(R.id.voucher_supplierreno);

        voucher_supplier_contact = (TextView) findViewById(R.id.voucher_supplier_contact);
        voucher_passenger_name = (TextView) findViewById(R.id.voucher_passenger_name);
        voucher_customer_emailId = (TextView) findViewById(R.id.voucher_customer_emailId);
        voucher_noof_adults = (TextView) findViewById(R.id.voucher_noof_adults);
        voucher_noof_childs = (TextView) findViewById(R.id.voucher_noof_childs);
        voucher_checkin = (TextView) findViewById(R.id.voucher_checkin);
        voucher_checkout = (TextView) findViewById(R.id.voucher_checkout);
        voucher_grantotal = (TextView) findViewById(R.id.voucher_grantotal);
        // These two containers receive the dynamically inflated hotel and tour rows in
        // saveVoucherData.
        linLayVoucherHotelTourData = (LinearLayout) findViewById(R.id.linLayVoucherHotelTourData);
        linLayVoucherHotelTourData2 = (LinearLayout) findViewById(R.id.linLayVoucherHotelTourData2);

        book_cancel_booking = (Button) findViewById(R.id.book_cancel_booking);
        book_email_voucher = (Button) findViewById(R.id.book_email_voucher);
        send_cancellation_policy = (Button) findViewById(R.id.send_cancellation_policy);

        voucher_heading_text = (TextView) findViewById(R.id.voucher_heading_text);
        emergecyContactText = (TextView) findViewById(R.id.emergecyContactText);
        emergecyContactText1 = (TextView) findViewById(R.id.emergecyContactText1);
        emergecyContactText2 = (TextView) findViewById(R.id.emergecyContactText2);
        reference_no_text = (TextView) findViewById(R.id.reference_no_text);
        paymentId_text = (TextView) findViewById(R.id.paymentId_text);
        bookingStatus_text = (TextView) findViewById(R.id.bookingStatus_text);
        bookingDate_text = (TextView) findViewById(R.id.bookingDate_text);
        travelDate_text = (TextView) findViewById(R.id.travelDate_text);
        supplierName_text = (TextView) findViewById(R.id.supplierName_text);
        supplierRefNo_text = (TextView) findViewById(R.id.supplierRefNo_text);
        supplierContactDetails_text = (TextView) findViewById(R.id.supplierContactDetails_text);
        leadePassaner_text = (TextView) findViewById(R.id.leadePassaner_text);
        customerEmail_text = (TextView) findViewById(R.id.customerEmail_text);
        noAdults_text = (TextView) findViewById(R.id.noAdults_text);
        noChild_text = (TextView) findViewById(R.id.noChild_text);
        checkin_text = (TextView) findViewById(R.id.checkin_text);
        checkout_text = (TextView) findViewById(R.id.checkout_text);
        grandTotal_text = (TextView) findViewById(R.id.grandTotal_text);

        voucer_icon1 = (ImageView) findViewById(R.id.voucer_icon1);
        voucer_icon2 = (ImageView) findViewById(R.id.voucer_icon2);
        voucer_icon3 = (ImageView) findViewById(R.id.voucer_icon3);
        voucer_icon4 = (ImageView) findViewById(R.id.voucer_icon4);
        voucer_icon5 = (ImageView) findViewById(R.id.voucer_icon5);
        voucer_icon6 = (ImageView) findViewById(R.id.voucer_icon6);
        voucer_icon7 = (ImageView) findViewById(R.id.voucer_icon7);
        voucer_icon8 = (ImageView) findViewById(R.id.voucer_icon8);

        view1 = findViewById(R.id.view1);
        view2 = findViewById(R.id.view2);
        view3 = findViewById(R.id.view3);
        view4 = findViewById(R.id.view4);
        view5 = findViewById(R.id.view5);
        view6 = findViewById(R.id.view6);
        view7 = findViewById(R.id.view7);
        view8 = findViewById(R.id.view8);

        linearlayout = (LinearLayout) findViewById(R.id.linearlayout);
        // The outer linearlayout starts hidden and is shown only by HandleVoucherRespone, not by
        // saveVoucherData.
        linearlayout.setVisibility(View.GONE);

        // The heading uses MUSEO_1, the three emergency-contact texts use MUSEO, and every other
        // label, value and button uses MUSEO_1.
        Fonts.getInstance().setTextViewFont(voucher_heading_text, Fonts.MUSEO_1);
        Fonts.getInstance().setTextViewFont(emergecyContactText, Fonts.MUSEO);
        Fonts.getInstance().setTextViewFont(emergecyContactText1, Fonts.MUSEO);
        Fonts.getInstance().setTextViewFont(emergecyContactText2, Fonts.MUSEO);
        Fonts.getInstance().setTextViewFont(reference_no_text, Fonts.MUSEO_1);
        Fonts.getInstance().setTextViewFont(paymentId_text, Fonts.MUSEO_1);
        Fonts.getInstance().setTextViewFont(bookingStatus_text, Fonts.MUSEO_1);
        Fonts.getInstance().setTextViewFont(bookingDate_text, Fonts.MUSEO_1);
        Fonts.getInstance().setTextViewFont(travelDate_text, Fonts.MUSEO_1);
        Fonts.getInstance().setTextViewFont(supplierName_text, Fonts.MUSEO_1);
        Fonts.getInstance().setTextViewFont(supplierRefNo_text, Fonts.MUSEO_1);
        Fonts.getInstance().setTextViewFont(supplierContactDetails_text, Fonts.MUSEO_1);
        Fonts.getInstance().setTextViewFont(leadePassaner_text, Fonts.MUSEO_1);
        Fonts.getInstance().setTextViewFont(customerEmail_text, Fonts.MUSEO_1);
        Fonts.getInstance().setTextViewFont(noAdults_text, Fonts.MUSEO_1);
        Fonts.getInstance().setTextViewFont(noChild_text, Fonts.MUSEO_1);
        Fonts.getInstance().setTextViewFont(checkin_text, Fonts.MUSEO_1);
        Fonts.getInstance().setTextViewFont(checkout_text, Fonts.MUSEO_1);
        Fonts.getInstance().setTextViewFont(grandTotal_text, Fonts.MUSEO_1);
        Fonts.getInstance().setTextViewFont(package_text, Fonts.MUSEO_1);
        Fonts.getInstance().setTextViewFont(package_name_text, Fonts.MUSEO_1);
        Fonts.getInstance().setTextViewFont(voucher_refeNo, Fonts.MUSEO_1);
        Fonts.getInstance().setTextViewFont(voucher_paymentId, Fonts.MUSEO_1);
        Fonts.getInstance().setTextViewFont(voucher_bookingstatus, Fonts.MUSEO_1);
        Fonts.getInstance().setTextViewFont(voucher_bookingdate, Fonts.MUSEO_1);
        Fonts.getInstance().setTextViewFont(voucher_traveldate, Fonts.MUSEO_1);
        Fonts.getInstance().setTextViewFont(voucher_suppliername, Fonts.MUSEO_1);
        Fonts.getInstance().setTextViewFont(voucher_supplierreno, Fonts.MUSEO_1);
        Fonts.getInstance().setTextViewFont(voucher_supplier_contact, Fonts.MUSEO_1);
        Fonts.getInstance().setTextViewFont(voucher_passenger_name, Fonts.MUSEO_1);
        Fonts.getInstance().setTextViewFont(voucher_customer_emailId, Fonts.MUSEO_1);
        Fonts.getInstance().setTextViewFont(voucher_noof_adults, Fonts.MUSEO_1);
        Fonts.getInstance().setTextViewFont(voucher_noof_childs, Fonts.MUSEO_1);
        Fonts.getInstance().setTextViewFont(voucher_checkin, Fonts.MUSEO_1);
        Fonts.getInstance().setTextViewFont(voucher_checkout, Fonts.MUSEO_1);
        Fonts.getInstance().setTextViewFont(voucher_grantotal, Fonts.MUSEO_1);
        Fonts.getInstance().setButtonFont(book_cancel_booking, Fonts.MUSEO_1);
        Fonts.getInstance().setButtonFont(book_email_voucher, Fonts.MUSEO_1);
        Fonts.getInstance().setButtonFont(send_cancellation_policy, Fonts.MUSEO_1);
        // Value views, row containers and action buttons start hidden. saveVoucherData and the
        // voucher handler make them visible once data arrives.
        package_name_text.setVisibility(View.GONE);
        voucher_refeNo.setVisibility(View.GONE);
        voucher_paymentId.setVisibility(View.GONE);
        voucher_bookingstatus.setVisibility(View.GONE);
        voucher_bookingdate.setVisibility(View.GONE);
        voucher_traveldate.setVisibility(View.GONE);
        voucher_suppliername.setVisibility(View.GONE);
        voucher_supplierreno.setVisibility(View.GONE);
        voucher_supplier_contact.setVisibility(View.GONE);
        voucher_passenger_name.setVisibility(View.GONE);
        voucher_customer_emailId.setVisibility(View.GONE);
        voucher_noof_adults.setVisibility(View.GONE);
        voucher_noof_childs.setVisibility(View.GONE);
        voucher_checkin.setVisibility(View.GONE);
        voucher_checkout.setVisibility(View.GONE);
        voucher_grantotal.setVisibility(View.GONE);
        linLayVoucherHotelTourData.setVisibility(View.GONE);
        linLayVoucherHotelTourData2.setVisibility(View.GONE);

        book_cancel_booking.setVisibility(View.GONE);
        book_email_voucher.setVisibility(View.GONE);
        send_cancellation_policy.setVisibility(View.GONE);
        // The listeners are attached while the buttons are still hidden, so the buttons work as
        // soon as the reply makes them visible.
        book_cancel_booking.setOnClickListener(this);
        book_email_voucher.setOnClickListener(this);
        send_cancellation_policy.setOnClickListener(this);


        image = (ImageView)findViewById(R.id.image);

        // Only when the stored key URL matches the tested value is the image resource replaced.
        // Otherwise the layout's own image stays. In both cases the image is hidden until the
        // voucher reply.
        if (Pref.getInstance(this).getKeyUrl().equalsIgnoreCase("raynab2b") )  {
            image.setImageResource(R.drawable.rayna);
        }
        image.setVisibility(View.GONE);

        voucer_icon1.setVisibility(View.GONE);
        voucer_icon2.setVisibility(View.GONE);
        voucer_icon3.setVisibility(View.GONE);
        voucer_icon4.setVisibility(View.GONE);
        voucer_icon5.setVisibility(View.GONE);
        voucer_icon6.setVisibility(View.GONE);
        voucer_icon7.setVisibility(View.GONE);
        voucer_icon8.setVisibility(View.GONE);

        // Dividers are hidden along with the icons so that no empty separators appear before the
        // data loads.
        view1.setVisibility(View.GONE);
        view2.setVisibility(View.GONE);
        view3.setVisibility(View.GONE);
        view4.setVisibility(View.GONE);
        view5.setVisibility(View.GONE);
        view6.setVisibility(View.GONE);
        view7.setVisibility(View.GONE);
        view8.setVisibility(View.GONE);


        package_text.setVisibility(View.GONE);
        package_name_text.setVisibility(View.GONE);
        voucher_refeNo.setVisibility(View.GONE);
        voucher_paymentId.setVisibility(View.GONE);
        voucher_bookingstatus.setVisibility(View.GONE);
        voucher_bookingdate.setVisibility(View.GONE);
        voucher_traveldate.setVisibility(View.GONE);
        voucher_suppliername.setVisibility(View.GONE);
        voucher_supplierreno.setVisibility(View.GONE);
        voucher_supplier_contact.setVisibility(View.GONE);
        voucher_passenger_name.setVisibility(View.GONE);
        voucher_customer_emailId.setVisibility(View.GONE);
        voucher_noof_adults.setVisibility(View.GONE);
        voucher_noof_childs.setVisibility(View.GONE);
        voucher_checkin.setVisibility(View.GONE);
        voucher_checkout.setVisibility(View.GONE);
        voucher_grantotal.setVisibility(View.GONE);
        linLayVoucherHotelTourData.setVisibility(View.GONE);
        linLayVoucherHotelTourData2.setVisibility(View.GONE);

        book_cancel_booking.setVisibility(View.GONE);
        book_email_voucher.setVisibility(View.GONE);
        send_cancellation_policy.setVisibility(View.GONE);

        // Headings and labels are hidden too, so nothing of the voucher layout remains visible
        // while waiting.
        voucher_heading_text.setVisibility(View.GONE);
        emergecyContactText.setVisibility(View.GONE);
        emergecyContactText1.setVisibility(View.GONE);
        emergecyContactText2.setVisibility(View.GONE);
        reference_no_text.setVisibility(View.GONE);
        paymentId_text.setVisibility(View.GONE);
        bookingStatus_text.setVisibility(View.GONE);
        bookingDate_text.setVisibility(View.GONE);
        travelDate_text.setVisibility(View.GONE);
        supplierName_text.setVisibility(View.GONE);
        supplierRefNo_text.setVisibility(View.GONE);
        supplierContactDetails_text.setVisibility(View.GONE);
        leadePassaner_text.setVisibility(View.GONE);
        customerEmail_text.setVisibility(View.GONE);
        noAdults_text.setVisibility(View.GONE);
        noChild_text.setVisibility(View.GONE);
        checkin_text.setVisibility(View.GONE);
        checkout_text.setVisibility(View.GONE);
        grandTotal_text.setVisibility(View.GONE);


    }


    /**
     * super.onBackPressed() runs first, which finishes this activity by default. After that, the
     * shopping cart singleton is told to clear its activity and to send its clear-cart callback,
     * whichever navigation branch follows.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        ShoppingCartManager.getInstance().clearActivity();
        ShoppingCartManager.getInstance().sendClearShoppingCartCallBack();

        // If FROM equals "1" in any case, a home activity is started: ActivityHome when the stored
        // key URL matches the tested value, the other tours activity otherwise. Any other FROM
        // value just finishes.
        String webUrl = Pref.getInstance(this).getKeyUrl();
        if (from.equalsIgnoreCase("1")) {
            if (webUrl.equalsIgnoreCase("raynab2b")) {
                Intent newIntent = new Intent(this, ActivityHome.class);
                // CLEAR_TOP together with NEW_TASK brings the target activity forward and removes
                // the activities stacked above it in its task, so back does not return to this
                // voucher.
                newIntent.addFlags(newIntent.FLAG_ACTIVITY_CLEAR_TOP);
                newIntent.addFlags(newIntent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(newIntent);
            } else {
                Intent newIntent = new Intent(this, RaynaToursActivity.class);
                newIntent.addFlags(newIntent.FLAG_ACTIVITY_CLEAR_TOP);
                newIntent.addFlags(newIntent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(newIntent);
            }
        } else {
            finish();
        }

    }

    /**
     * The Up button id is consumed with no action. Back navigation is handled by the toolbar image
     * through onClick instead.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            //when the Up button is pressed
            case android.R.id.home:
                return true;
            default: {
                return super.onOptionsItemSelected(item);
            }
        }
    }

    /**
     * Nothing is done on success or on an empty response. The voucher itself is loaded through
     * HandleVoucherRespone, not through this listener.
     */
    @Override
    public void onMyBookingResponseReceived() {

    }

    @Override
    public void onMyBookingResponseFailed() {
        // The only listener callback that reacts; it reports lost connectivity with a short toast.
        Toast.makeText(this, "No intenet connection", Toast.LENGTH_SHORT).show();

    }

    @Override
    public void onEmptyResponseReceived() {

    }

    /**
     * Each view id is tested in its own if, so exactly one branch matches for a given view. The
     * back-arrow branch uses the same navigation as onBackPressed but does not clear the shopping
     * cart.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.sliding_drawer) {
            String webUrl = Pref.getInstance(this).getKeyUrl();
            if (from.equalsIgnoreCase("1")) {
                if (webUrl.equalsIgnoreCase("raynab2b")) {
                    Intent newIntent = new Intent(this, ActivityHome.class);
                    newIntent.addFlags(newIntent.FLAG_ACTIVITY_CLEAR_TOP);
                    newIntent.addFlags(newIntent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(newIntent);
                } else {
                    Intent newIntent = new Intent(this, RaynaToursActivity.class);
                    newIntent.addFlags(newIntent.FLAG_ACTIVITY_CLEAR_TOP);
                    newIntent.addFlags(newIntent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(newIntent);
                }
            } else {
                finish();
            }

        }
        // This only opens the reason dialog. The cancel request is sent later, and only after a
        // non-empty reason is confirmed.
        if (v.getId() == R.id.book_cancel_booking) {
            shopDialoPopup();
        }

        // Opens the email dialog. The voucher is sent only once an address has been typed and OK
        // pressed.
        if (v.getId() == R.id.book_email_voucher) {
            emailVoucher();
        }

        // Starts the policy screen without any extras, so it is given nothing about this booking.
        if (v.getId() == R.id.send_cancellation_policy) {
            Intent additionalInfo = new Intent(this, HolidayCancellationPolicyActivity.class);
            startActivity(additionalInfo);
        }

    }


    /**
     * Reuses the forgot-password dialog layout and relabels its title, field label and description
     * for sending the voucher by email. Nothing is sent until OK is pressed with a non-empty
     * address.
     */
    private void emailVoucher() {
        LayoutInflater inflater = (LayoutInflater) this
                .getSystemService(LAYOUT_INFLATER_SERVICE);
        View viewLay = inflater.inflate(R.layout.forgot_password_dialog, null);
        final EditText emailAddress = (EditText) viewLay.findViewById(R.id.email_edittext);
        // Tints the edit text's background with actbar_color using SRC_ATOP, recolouring its
        // underline to match the action bar.
        emailAddress.getBackground().setColorFilter(getResources().getColor(R.color.actbar_color), PorterDuff.Mode.SRC_ATOP);
        Fonts.getInstance().setEditTextFont(emailAddress, Fonts.MUSEO_1);
        emailAddress.setTextSize(16.0F);
        TextView reset_password_text = (TextView) viewLay.findViewById(R.id.reset_password_text);
        Fonts.getInstance().setTextViewFont(reset_password_text, Fonts.MUSEO_1);
        reset_password_text.setText("Email Voucher");

        TextView text_email = (TextView) viewLay.findViewById(R.id.text_email);
        Fonts.getInstance().setTextViewFont(text_email, Fonts.MUSEO_1);
        text_email.setText("Email");

        TextView txtDescription = (TextView) viewLay.findViewById(R.id.text_description);
        Fonts.getInstance().setTextViewFont(txtDescription, Fonts.MUSEO_1);
        txtDescription.setText("Please enter your valid email id, Where the voucher is to be sent.");

        final Dialog dialog = new Dialog(this);
        // FEATURE_NO_TITLE has to be requested before setContentView. Requesting a window feature
        // after content is added throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(viewLay);
        // Because it cannot be cancelled, back presses and outside taps do not close it; only the
        // two buttons do.
        dialog.setCancelable(false);


        Button btnDialogForgotCancel = (Button) viewLay.findViewById(R.id.btnDialogForgotCancel);
        Button btnDialogForgotOk = (Button) viewLay.findViewById(R.id.btnDialogForgotOk);
        Fonts.getInstance().setButtonFont(btnDialogForgotCancel, Fonts.MUSEO_1);
        Fonts.getInstance().setButtonFont(btnDialogForgotOk, Fonts.MUSEO_1);

        // The dialog's content is the inflated viewLay, so dialog.findViewById returns the same
        // buttons fetched just above.
        dialog.findViewById(R.id.btnDialogForgotCancel).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.findViewById(R.id.btnDialogForgotOk).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // OK dismisses the dialog before the input is checked. An empty address therefore
                // closes the dialog and only shows a toast, and the user must reopen it to try
                // again. The only check made is that the text is non-empty.
                dialog.dismiss();
                String emailId = emailAddress.getText().toString();
                if (emailId.length() > 0) {

                    // This request uses a fixed endpoint, unlike the voucher and cancel requests,
                    // which get theirs from NetworkManager.
                    String url = "https://xmlapi.travel-agency.example/api/Common/GetCommonAPIDetails";
                    JSONObject jsonObject = new JSONObject();
                    try {
                        // Request envelope: the token from Pref, an apiname selecting the server
                        // operation, and a nested payload object.
                        jsonObject.put("token", Pref.getInstance(PackageVoucherActivity.this).getToken());
                        jsonObject.put("apiname", "SendPackageVoucherToUser");
                        JSONObject payload = new JSONObject();
                        // AgentId comes from the first Home entry of the white-label details, so
                        // those details must already be loaded with at least one entry. Prefixing
                        // with an empty string turns the value into text.
                        payload.put("AgentId", "" + ModelWhiteLableAPIDetails.geInstance().getSetterWhiteLableAPIDetails().getHome().get(0).getAgentId());
                        payload.put("ReferenceNo", "" + bookingReferenceNo);
                        payload.put("EmailId", "" + emailId);
                        // The Url payload value is one of two fixed host names, chosen by the
                        // stored key URL.
                        if (Pref.getInstance(PackageVoucherActivity.this).getKeyUrl().equalsIgnoreCase("raynab2b")) {
                            payload.put("Url", "testing.agent-portal.example");
                        } else {
                            payload.put("Url", "test.travel-agency.example");
                        }
                        jsonObject.put("payload", payload);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    Log.d("test", "emailVoucher payload:" + jsonObject.optJSONObject("payload"));
                    // The reply is delivered to HandlerSendEmail, which shows its Message field.
                    new ThreadGetResponsePost(PackageVoucherActivity.this, new HandlerSendEmail(), url, jsonObject.toString()).execute();
                } else {
                    Toast.makeText(PackageVoucherActivity.this, "please enter email id", Toast.LENGTH_LONG).show();
                }
            }
        });
        dialog.show();
    }


    /**
     * Uses the same reused dialog as emailVoucher, relabelled to collect a cancellation reason.
     * The edit text keeps its email-style variable name but holds the reason, and its hint is
     * replaced.
     */
    public void shopDialoPopup() {
        LayoutInflater inflater = (LayoutInflater) this
                .getSystemService(LAYOUT_INFLATER_SERVICE);
        View viewLay = inflater.inflate(R.layout.forgot_password_dialog, null);
        final EditText emailAddress = (EditText) viewLay.findViewById(R.id.email_edittext);
        TextView text_email = (TextView) viewLay.findViewById(R.id.text_email);
        emailAddress.getBackground().setColorFilter(getResources().getColor(R.color.actbar_color), PorterDuff.Mode.SRC_ATOP);
        Fonts.getInstance().setEditTextFont(emailAddress, Fonts.MUSEO_1);
        emailAddress.setHint("Enter Reason");
        emailAddress.setTextSize(16.0F);

        TextView reset_password_text = (TextView) viewLay.findViewById(R.id.reset_password_text);
        Fonts.getInstance().setTextViewFont(reset_password_text, Fonts.MUSEO_1);
        reset_password_text.setText("Cancel Booking");

        Fonts.getInstance().setTextViewFont(text_email, Fonts.MUSEO_1);
        text_email.setText("Reason");

        TextView txtDescription = (TextView) viewLay.findViewById(R.id.text_description);
        Fonts.getInstance().setTextViewFont(txtDescription, Fonts.MUSEO_1);
        txtDescription.setText("Please enter your reason, why you want to cancel booking");

        Button btnDialogForgotCancel = (Button) viewLay.findViewById(R.id.btnDialogForgotCancel);
        Button btnDialogForgotOk = (Button) viewLay.findViewById(R.id.btnDialogForgotOk);
        Fonts.getInstance().setButtonFont(btnDialogForgotCancel, Fonts.MUSEO_1);
        Fonts.getInstance().setButtonFont(btnDialogForgotOk, Fonts.MUSEO_1);

        // Built the same way as the email dialog: no title, the inflated layout as content, and
        // closable only through its buttons.
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(viewLay);
        dialog.setCancelable(false);
        dialog.findViewById(R.id.btnDialogForgotCancel).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                dialog.dismiss();

            }
        });

        dialog.findViewById(R.id.btnDialogForgotOk).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Dismisses before validating, like the email dialog. A non-empty reason goes to
                // cancelBooking, while an empty one only shows a toast using the application
                // context.
                dialog.dismiss();
                String reasonText = emailAddress.getText().toString();
                if (reasonText.length() > 0) {
                    cancelBooking(reasonText);
                } else {
                    Toast.makeText(getApplicationContext(), "Please Enter Reason For Cancel Booking!", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // show it
        dialog.show();
    }


    /**
     * Posts a CancelPackage request to the same NetworkManager endpoint as the voucher lookup;
     * only the apiname and payload differ. As a precondition, ModelVoucherDetails must hold
     * voucher details with at least one package entry, because BookingId is read from the first
     * entry's PackageBookingId.
     */
    public void cancelBooking(String reasonText) {

        String url = NetworkManager.getInstance().getPackageDetail();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("token", Pref.getInstance(this).getToken());
            jsonObject.put("apiname", "CancelPackage");
            JSONObject payload = new JSONObject();
            payload.put("AgentId", "" + ModelWhiteLableAPIDetails.geInstance().getSetterWhiteLableAPIDetails().getHome().get(0).getAgentId());
            payload.put("BookingId", "" + ModelVoucherDetails.geInstance().getSetterVoucherDetails().getPackageDetails().get(0).getPackageBookingId());
            // Key names are sent exactly as written and differ between operations: ReferenceNumber
            // and lowercase url here, but ReferenceNo and Url in the email request.
            payload.put("ReferenceNumber", "" + bookingReferenceNo);
            payload.put("Reason", reasonText);
            // The same two fixed host names as in the email request, chosen by the same key URL
            // test.
            if (Pref.getInstance(this).getKeyUrl().equalsIgnoreCase("raynab2b")) {
                payload.put("url", "testing.agent-portal.example");
            } else {
                payload.put("url", "test.travel-agency.example");
            }

            jsonObject.put("payload", payload);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Log.d("test", "cancelBooking payload:" + jsonObject.optJSONObject("payload"));
        // The reply goes to HandleCancelBooking, which only shows it as a toast. The voucher on
        // screen is not reloaded after a cancellation.
        new ThreadGetResponsePost(this, new HandleCancelBooking(), url, jsonObject.toString()).execute();

    }


    /**
     * Builds the GetVoucherDetailsPackageB2B request: token, apiname, and a payload holding
     * AgentId, the given reference number and a Bookingid of "0" sent as text.
     * ThreadGetResponsePost is handed the JSON body together with a HandleVoucherRespone, which
     * receives the reply as a String in msg.obj.
     */
    public void getVoucherDetail(String refranceNumber) {
        String url = NetworkManager.getInstance().getPackageDetail();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("token", Pref.getInstance(this).getToken());
            jsonObject.put("apiname", "GetVoucherDetailsPackageB2B");
            JSONObject payload = new JSONObject();
            payload.put("AgentId", "" + ModelWhiteLableAPIDetails.geInstance().getSetterWhiteLableAPIDetails().getHome().get(0).getAgentId());
            // The reference is put as given. If REF was missing, the payload's ReferenceNo is
            // null, and org.json's put with a null value removes the key instead of sending it.
            payload.put("ReferenceNo", refranceNumber);
            payload.put("Bookingid", "0");
            jsonObject.put("payload", payload);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d("test", "getVoucherDetail payload:" + jsonObject.optJSONObject("payload"));
        new ThreadGetResponsePost(this, new HandleVoucherRespone(), url, jsonObject.toString()).execute();
    }

    /**
     * Builds the purchase-tracking object. Its id is the first package's ReferenceNo, and both
     * price and revenue are that package's TotalAmount. The object is serialized with Gson and
     * reparsed into a JSONObject only so it can be logged; nothing else is done with the result
     * here.
     */
    private void TrackingMoEngageEvent() {
        SetterMoEnginTrack setterMoEnginTrack = new SetterMoEnginTrack();
        setterMoEnginTrack.setId(setterVoucherDetails.getPackageDetails().get(0).getReferenceNo());
        setterMoEnginTrack.setPrice(setterVoucherDetails.getPackageDetails().get(0).getTotalAmount());
        setterMoEnginTrack.setRevenue(setterVoucherDetails.getPackageDetails().get(0).getTotalAmount());
        ArrayList<SetterMoEngageProductCart> listOfProduct = new ArrayList<>();
        // One product entry is added per package entry, each with its own name and travel date and
        // the fixed service type "Package". With three package entries the list holds three items,
        // while price and revenue still come from the first entry only.
        for (int i = 0; i < setterVoucherDetails.getPackageDetails().size(); i++) {
            SetterMoEngageProductCart setterMoEngageProductCart = new SetterMoEngageProductCart();
            setterMoEngageProductCart.setProductname(setterVoucherDetails.getPackageDetails().get(i).getPackageName());
            setterMoEngageProductCart.setServiceType("Package");
            setterMoEngageProductCart.setTravelDate(setterVoucherDetails.getPackageDetails().get(i).getTravelDate());
            listOfProduct.add(setterMoEngageProductCart);
        }
        setterMoEnginTrack.setListProductCart(listOfProduct);
        Gson gson = new Gson();
        String s = gson.toJson(setterMoEnginTrack);
        try {
            JSONObject jsonObject = new JSONObject(s);
            Log.d("test", "Track Event: Package purchase: " + jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Shows "Data Not Available" through Utility and closes the screen. The voucher handler calls
     * this when a reply lacks one of its required sections.
     */
    public void responseFailed() {
        Utility.showMessage(this, "Data Not Available");
        finish();

    }


    public void setData() {
        progressBar.setVisibility(View.GONE);
        String response ="{\n" +
                "  \"PackageDetails\": [\n" +
                "    {\n" +
                "      \"PackageName\": \"2N test Package\",\n" +
                "      \"PackageBookingId\": 2,\n" +
                "      \"ReferenceNo\": \"RT-20160724110810\",\n" +
                "      \"BookingStatus\": \"Confirmed\",\n" +
                "      \"BookingDate\": \"24-07-2016\",\n" +
                "      \"TravelDate\": \"28-07-2016\",\n" +
                "      \"Supplier\": \"Sample Holidays\",\n" +
                "      \"SupplierRefrenceNumber\": null,\n" +
                "      \"SupplierContactDetails\": null,\n" +
                "      \"LeadPassengerName\": null,\n" +
                "      \"CostormerEmailId\": null,\n" +
                "      \"Adult\": 2,\n" +
                "      \"Child\": 0,\n" +
                "      \"CheckinDate\": null,\n" +
                "      \"CheckOutDate\": null,\n" +
                "      \"TotalAmount\": 124.47,\n" +
                "      \"SpecialRequest\": null,\n" +
                "      \"PackageId\": 5,\n" +
                "      \"Inclusion\": \"\",\n" +
                "      \"AgentCountry\": \"India\",\n" +
                "      \"CurrencyId\": 0,\n" +
                "      \"CurrencyFactor\": 0\n" +
                "    }\n" +
                "  ],\n" +
                "  \"HotelDetail\": [\n" +
                "    {\n" +
                "      \n" +
                "      \"HotelId\": 42,\n" +
                "      \"HotelName\": \"Ascot Hotel Dubai\",\n" +
                "      \"NoofRooms\": 1,\n" +
                "      \"FromDate\": \"28-07-2016\",\n" +
                "      \"ToDate\": \"30-07-2016\",\n" +
                "      \"Days\": 2,\n" +
                "      \"MealName\": \"Bed & BreakFast\",\n" +
                "      \"RoomTypeName\": \"Deluxe Room\",\n" +
                "      \"CityName\": \"Dubai City\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"HotelId\": 42,\n" +
                "      \"HotelName\": \"Descot Hotel Dubai\",\n" +
                "      \"NoofRooms\": 1,\n" +
                "      \"FromDate\": \"1-08-2016\",\n" +
                "      \"ToDate\": \"2-08-2016\",\n" +
                "      \"Days\": 2,\n" +
                "      \"MealName\": \"Bed & BreakFast\",\n" +
                "      \"RoomTypeName\": \"Deluxe Room\",\n" +
                "      \"CityName\": \"Dubai City\"\n" +
                "    }\n" +
                "  ],\n" +
                "  \"TourDetail\": [\n" +
                "      {\n" +
                "        \"TourId\": 3617,\n" +
                "        \"TourName\": \"Dubai Airport Transfers\",\n" +
                "        \"TourOptionName\": \"Dubai Airport Pick Up (Deira / Bur   Dubai)\",\n" +
                "        \"TransferName\": \"Sharing Transfers\",\n" +
                "        \"AdultRate\": 23,\n" +
                "        \"ChildRate\": 23,\n" +
                "        \"Days\": \"Day1 In Dubai City\",\n" +
                "        \"StartTime\": \"\",\n" +
                "        \"PickupPoint\": \"TBA\",\n" +
                "        \"TourDay\": \"1\",\n" +
                "        \"TourDate\": \"08-08-2016\",\n" +
                "        \"ReportingTime\": \"Dubai Airport\"\n" +
                "      },\n" +
                "      {\n" +
                "        \"TourId\": 3636,\n" +
                "        \"TourName\": \"Dubai Mall Aquarium\",\n" +
                "        \"TourOptionName\": \"Aquarium Tunnel & Underwater Zoo\",\n" +
                "        \"TransferName\": \"Without transfers\",\n" +
                "        \"AdultRate\": 65,\n" +
                "        \"ChildRate\": 60,\n" +
                "        \"Days\": \"Day2 In Dubai City\",\n" +
                "        \"StartTime\": \"\",\n" +
                "        \"PickupPoint\": \"Your centrally located hotel in Dubai / Sharjah.\",\n" +
                "        \"TourDay\": \"2\",\n" +
                "        \"TourDate\": \"09-08-2016\",\n" +
                "        \"ReportingTime\": \"Hotel Lobby\"\n" +
                "      }\n" +
                "      ],\n" +
                "  \"PassengerName\": [\n" +
                "    {\n" +
                "      \"FullName\": \"Mr. test test\"\n" +
                "    }\n" +
                "  ]\n" +
                "}";

        Gson gson = new Gson();
        SetterVoucherDetails signInObject = gson.fromJson(response, SetterVoucherDetails.class);
        ModelVoucherDetails.geInstance().setSetterVoucherDetails(signInObject);
        saveVoucherData();
    }


    /**
     * Renders the voucher stored in the ModelVoucherDetails singleton, which must therefore be set
     * first. Every summary field reads the first PackageDetails entry, and a null text value is
     * shown as an empty string. The hotel and tour lists are then rebuilt from HotelDetail and
     * TourDetail. Calling this again replaces the rows rather than appending, because both
     * containers are emptied first.
     */
    public void saveVoucherData() {

        package_name_text.setVisibility(View.VISIBLE);
        voucher_refeNo.setVisibility(View.VISIBLE);
        voucher_paymentId.setVisibility(View.VISIBLE);
        voucher_bookingstatus.setVisibility(View.VISIBLE);
        voucher_bookingdate.setVisibility(View.VISIBLE);
        voucher_traveldate.setVisibility(View.VISIBLE);
        voucher_suppliername.setVisibility(View.VISIBLE);
        voucher_supplierreno.setVisibility(View.VISIBLE);
        voucher_supplier_contact.setVisibility(View.VISIBLE);
        voucher_passenger_name.setVisibility(View.VISIBLE);
        voucher_customer_emailId.setVisibility(View.VISIBLE);
        voucher_noof_adults.setVisibility(View.VISIBLE);
        voucher_noof_childs.setVisibility(View.VISIBLE);
        voucher_checkin.setVisibility(View.VISIBLE);
        voucher_checkout.setVisibility(View.VISIBLE);
        voucher_grantotal.setVisibility(View.VISIBLE);
        linLayVoucherHotelTourData.setVisibility(View.VISIBLE);
        linLayVoucherHotelTourData2.setVisibility(View.VISIBLE);

        book_cancel_booking.setVisibility(View.VISIBLE);
        book_email_voucher.setVisibility(View.VISIBLE);
        send_cancellation_policy.setVisibility(View.VISIBLE);
        // Caching the singleton in this field is what the tracking check in HandleVoucherRespone
        // later tests for.
        setterVoucherDetails = ModelVoucherDetails.geInstance().getSetterVoucherDetails();


        if (setterVoucherDetails.getPackageDetails().get(0).getPackageName() != null) {
            package_name_text.setText(setterVoucherDetails.getPackageDetails().get(0).getPackageName());
        } else {
            package_name_text.setText("");
        }
        if (setterVoucherDetails.getPackageDetails().get(0).getReferenceNo() != null) {
            voucher_refeNo.setText(setterVoucherDetails.getPackageDetails().get(0).getReferenceNo());
        } else {
            voucher_refeNo.setText("");
        }
        // Payment ID shows PackageBookingId. The empty-string prefix converts it to text, so a
        // booking id of 2 shows as "2".
        voucher_paymentId.setText("" + setterVoucherDetails.getPackageDetails().get(0).getPackageBookingId());
        if (setterVoucherDetails.getPackageDetails().get(0).getBookingStatus() != null) {
            voucher_bookingstatus.setText(setterVoucherDetails.getPackageDetails().get(0).getBookingStatus());
        } else {
            voucher_bookingstatus.setText("");
        }
        if (setterVoucherDetails.getPackageDetails().get(0).getBookingDate() != null) {
            voucher_bookingdate.setText(setterVoucherDetails.getPackageDetails().get(0).getBookingDate());
        } else {
            voucher_bookingdate.setText("");
        }
        if (setterVoucherDetails.getPackageDetails().get(0).getTravelDate() != null) {
            voucher_traveldate.setText(setterVoucherDetails.getPackageDetails().get(0).getTravelDate());
        } else {
            voucher_traveldate.setText("");
        }

        // The customer email view is filled from the package entry's getEmailId(), cleared when
        // that is null.
        if (setterVoucherDetails.getPackageDetails().get(0).getEmailId() != null) {
            voucher_customer_emailId.setText(setterVoucherDetails.getPackageDetails().get(0).getEmailId());
        } else {
            voucher_customer_emailId.setText("");
        }

        // Adult and child counts are converted with an empty-string prefix, so a count of 0 shows
        // as "0" rather than blank.
        voucher_noof_adults.setText("" + setterVoucherDetails.getPackageDetails().get(0).getAdult());
        voucher_noof_childs.setText("" + setterVoucherDetails.getPackageDetails().get(0).getChild());
        // Check-in shows the package travel date itself. Check-out is only computed when that date
        // exists. Otherwise check-in is cleared and check-out keeps its previous text.
        if (setterVoucherDetails.getPackageDetails().get(0).getTravelDate() != null) {
            voucher_checkin.setText(setterVoucherDetails.getPackageDetails().get(0).getTravelDate());
            try {
                String date = setterVoucherDetails.getPackageDetails().get(0).getTravelDate();
                // The stay ends at the last hotel's check-out, the travel date plus the package's
                // nights; with no hotel date the travel date is used.
                for (int i = 0; i < setterVoucherDetails.getHotelDetail().size(); i++) {
                    // A later hotel with a ToDate overwrites an earlier one, so with two dated
                    // hotels the second's date wins. Hotels whose ToDate is null are skipped, and
                    // if every ToDate is null, the travel date remains.
                    if (setterVoucherDetails.getHotelDetail().get(i).getToDate() != null) {
                        date = setterVoucherDetails.getHotelDetail().get(i).getToDate();
                    }
                }

                // Check-out shows that date parsed and re-formatted as dd-MM-yyyy. "30-07-2016"
                // stays "30-07-2016", while "2-08-2016" comes out as "02-08-2016". If parsing
                // fails, the exception is only logged and check-out keeps its previous text.
                SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
                // The Calendar round trip adds nothing. The parsed instant becomes an identical
                // Date before formatting, so the output differs from the input only in its
                // padding.
                Calendar c = Calendar.getInstance();
                c.setTime(sdf.parse(date));
                Date resultdate = new Date(c.getTimeInMillis());
                String newdateInString = sdf.format(resultdate);

                voucher_checkout.setText(newdateInString);

            } catch (ParseException e1) {
                e1.printStackTrace();
            }
        } else {
            voucher_checkin.setText("");
        }

        // A status of Cancelled or Completed, in any letter case, hides the cancel and policy
        // buttons. Any other status, including null, leaves them visible, since they were made
        // visible above.
        if (setterVoucherDetails.getPackageDetails().get(0).getBookingStatus() != null &&
                (setterVoucherDetails.getPackageDetails().get(0).getBookingStatus().equalsIgnoreCase("Cancelled") ||
                        setterVoucherDetails.getPackageDetails().get(0).getBookingStatus().equalsIgnoreCase("Completed"))) {
            book_cancel_booking.setVisibility(View.GONE);
            send_cancellation_policy.setVisibility(View.GONE);
        }

        if (String.valueOf(setterVoucherDetails.getPackageDetails().get(0).getTotalAmount()) != null) {
            // The grand total shows CurrencyId, a space, then TotalAmount. With a currency id of 0
            // and a total of 124.47 it reads "0 124.47".
            voucher_grantotal.setText(setterVoucherDetails.getPackageDetails().get(0).getCurrencyId() + " " + setterVoucherDetails.getPackageDetails().get(0).getTotalAmount());
        } else {
            voucher_grantotal.setText(setterVoucherDetails.getPackageDetails().get(0).getCurrencyId() + " 0.0");
        }

        // Emptying both containers first stops a repeated render from duplicating hotel or tour
        // rows.
        linLayVoucherHotelTourData.removeAllViews();
        linLayVoucherHotelTourData2.removeAllViews();

        for (int i = 0; i < setterVoucherDetails.getHotelDetail().size(); i++) {
            // A row is added only for a hotel with a positive HotelId; an entry with id 0 or less
            // is skipped entirely.
            if (setterVoucherDetails.getHotelDetail().get(i).getHotelId() > 0) {
                // Hotel and tour rows share the pckg_voucher_list layout. Each kind hides the
                // parts belonging to the other.
                final View view = View.inflate(this, R.layout.pckg_voucher_list, null);
                final LinearLayout linear_layout_header = (LinearLayout) view.findViewById(R.id.linear_layout_header);

                final LinearLayout linear_layout_data = (LinearLayout) view.findViewById(R.id.linear_layout_data);
                final LinearLayout hotel_linear_data = (LinearLayout)view.findViewById(R.id.hotel_linear_data);
                LinearLayout linear_layout_hotel_header = (LinearLayout)view.findViewById(R.id.linear_layout_hotel_header);

                // For hotel rows, the tour header and tour data sections are hidden.
                linear_layout_header.setVisibility(View.GONE);
                linear_layout_data.setVisibility(View.GONE);

                final TextView roomTypeText = (TextView) view.findViewById(R.id.roomTypeText);
                final TextView mealBasisText = (TextView) view.findViewById(R.id.mealBasisText);
                final TextView checkinText = (TextView) view.findViewById(R.id.checkinText);
                final TextView checkOutText = (TextView) view.findViewById(R.id.checkOutText);
                final TextView view1 = (TextView) view.findViewById(R.id.day_text);
                final TextView hotelname_text = (TextView) view.findViewById(R.id.hotelname_text);

                final TextView voucher_hotel_roomtype = (TextView) view.findViewById(R.id.voucher_hotel_roomtype);
                final TextView voucher_hotel_mealbase = (TextView) view.findViewById(R.id.voucher_hotel_mealbase);
                final TextView voucher_hotel_checkin = (TextView) view.findViewById(R.id.voucher_hotel_checkin);
                final TextView voucher_hotel_checkout = (TextView) view.findViewById(R.id.voucher_hotel_checkout);
                final TextView hotel_header_text = (TextView)view.findViewById(R.id.hotel_header_text);

                Fonts.getInstance().setTextViewFont(roomTypeText, Fonts.MUSEO_1);
                Fonts.getInstance().setTextViewFont(mealBasisText, Fonts.MUSEO_1);
                Fonts.getInstance().setTextViewFont(checkinText, Fonts.MUSEO_1);
                Fonts.getInstance().setTextViewFont(checkOutText, Fonts.MUSEO_1);
                Fonts.getInstance().setTextViewFont(hotelname_text, Fonts.MUSEO_1);

                Fonts.getInstance().setTextViewFont(voucher_hotel_roomtype, Fonts.MUSEO_1);
                Fonts.getInstance().setTextViewFont(voucher_hotel_mealbase, Fonts.MUSEO_1);
                Fonts.getInstance().setTextViewFont(voucher_hotel_checkin, Fonts.MUSEO_1);
                Fonts.getInstance().setTextViewFont(voucher_hotel_checkout, Fonts.MUSEO_1);
                Fonts.getInstance().setTextViewFont(hotel_header_text, Fonts.MUSEO_1);
                // Every hotel row's header reads "Hotel ". The hotel's own name goes into
                // hotelname_text, which falls back to the "Hotel Name :" label when the name is
                // null.
                hotel_header_text.setText("Hotel ");

                if (setterVoucherDetails.getHotelDetail().get(i).getHotelName() != null) {
                    hotelname_text.setText("" + setterVoucherDetails.getHotelDetail().get(i).getHotelName());
                } else {
                    hotelname_text.setText("Hotel Name :");
                }

                if (setterVoucherDetails.getHotelDetail().get(i).getRoomTypeName() != null) {
                    voucher_hotel_roomtype.setText("" + setterVoucherDetails.getHotelDetail().get(i).getRoomTypeName());
                } else {
                    voucher_hotel_roomtype.setText("");
                }
                if (setterVoucherDetails.getHotelDetail().get(i).getMealName() != null) {
                    voucher_hotel_mealbase.setText("" + setterVoucherDetails.getHotelDetail().get(i).getMealName());
                } else {
                    voucher_hotel_mealbase.setText("");
                }

                if (setterVoucherDetails.getHotelDetail().get(i).getFromDate() != null) {
                    voucher_hotel_checkin.setText("" + setterVoucherDetails.getHotelDetail().get(i).getFromDate());
                } else {
                    voucher_hotel_checkin.setText("");
                }
                if (setterVoucherDetails.getHotelDetail().get(i).getToDate() != null) {
                    voucher_hotel_checkout.setText("" + setterVoucherDetails.getHotelDetail().get(i).getToDate());
                } else {
                    voucher_hotel_checkout.setText("");
                }

                // The row is added in list order, so hotels appear in the same order as in
                // HotelDetail.
                linLayVoucherHotelTourData.addView(view);
                // Tapping the header toggles only this row's hotel details. The final local views
                // captured by the listener tie each listener to its own row.
                linear_layout_hotel_header.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (hotel_linear_data.getVisibility() == View.VISIBLE){
                            hotel_linear_data.setVisibility(View.GONE);
                        }else{
                            hotel_linear_data.setVisibility(View.VISIBLE);
                        }
                    }
                });

            }

        }
        for (int i = 0; i < setterVoucherDetails.getTourDetail().size(); i++) {

            // Tours follow the same rule: a positive TourId is required. Tour rows hide the hotel
            // section instead.
            if (setterVoucherDetails.getTourDetail().get(i).getTourId() > 0) {
                final View view = View.inflate(this, R.layout.pckg_voucher_list, null);
                LinearLayout hotelinearlayout = (LinearLayout) view.findViewById(R.id.hotelinearlayout);
             final    LinearLayout linear_layout_header = (LinearLayout) view.findViewById(R.id.linear_layout_header);
             final  LinearLayout linear_layout_data = (LinearLayout) view.findViewById(R.id.linear_layout_data);
                hotelinearlayout.setVisibility(View.GONE);

                TextView day_text = (TextView) view.findViewById(R.id.day_text);
                TextView tourDateText = (TextView) view.findViewById(R.id.tourDateText);
                TextView tourTimeText = (TextView) view.findViewById(R.id.tourTimeText);
                TextView transferNameText = (TextView) view.findViewById(R.id.transferNameText);
                TextView tourOptionText = (TextView) view.findViewById(R.id.tourOptionText);
                TextView pickupPointText = (TextView) view.findViewById(R.id.pickupPointText);
                TextView reportingTimeText = (TextView) view.findViewById(R.id.reportingTimeText);
                TextView tourname_text = (TextView) view.findViewById(R.id.tourname_text);

                TextView voucher_tour_date = (TextView) view.findViewById(R.id.voucher_tour_date);
                TextView voucher_tour_time = (TextView) view.findViewById(R.id.voucher_tour_time);
                TextView voucher_tranfer_name = (TextView) view.findViewById(R.id.voucher_tranfer_name);
                TextView voucher_tour_option = (TextView) view.findViewById(R.id.voucher_tour_option);
                TextView voucher_pickup_point = (TextView) view.findViewById(R.id.voucher_pickup_point);
                TextView voucher_reporting_time = (TextView) view.findViewById(R.id.voucher_reporting_time);

                Fonts.getInstance().setTextViewFont(tourDateText, Fonts.MUSEO_1);
                Fonts.getInstance().setTextViewFont(tourTimeText, Fonts.MUSEO_1);
                Fonts.getInstance().setTextViewFont(transferNameText, Fonts.MUSEO_1);
                Fonts.getInstance().setTextViewFont(tourOptionText, Fonts.MUSEO_1);
                Fonts.getInstance().setTextViewFont(pickupPointText, Fonts.MUSEO_1);
                Fonts.getInstance().setTextViewFont(reportingTimeText, Fonts.MUSEO_1);
                Fonts.getInstance().setTextViewFont(tourname_text, Fonts.MUSEO_1);

                Fonts.getInstance().setTextViewFont(voucher_tour_date, Fonts.MUSEO_1);
                Fonts.getInstance().setTextViewFont(voucher_tour_time, Fonts.MUSEO_1);
                Fonts.getInstance().setTextViewFont(voucher_tranfer_name, Fonts.MUSEO_1);
                Fonts.getInstance().setTextViewFont(voucher_tour_option, Fonts.MUSEO_1);
                Fonts.getInstance().setTextViewFont(voucher_pickup_point, Fonts.MUSEO_1);
                Fonts.getInstance().setTextViewFont(voucher_reporting_time, Fonts.MUSEO_1);


                Fonts.getInstance().setTextViewFont(day_text, Fonts.MUSEO_1);

                if (setterVoucherDetails.getTourDetail().get(i).getTourName() != null) {
                    // The tour name carries its own "Tour Name : " prefix. The other tour values
                    // get a single leading space, and a null value shows as empty.
                    tourname_text.setText("Tour Name : " + setterVoucherDetails.getTourDetail().get(i).getTourName());
                } else {
                    tourname_text.setText("Tour Name :");
                }

                if (setterVoucherDetails.getTourDetail().get(i).getTourDate() != null) {
                    voucher_tour_date.setText(" " + setterVoucherDetails.getTourDetail().get(i).getTourDate());
                } else {
                    voucher_tour_date.setText("");
                }

                if (setterVoucherDetails.getTourDetail().get(i).getStartTime() != null) {
                    voucher_tour_time.setText(" " + setterVoucherDetails.getTourDetail().get(i).getStartTime());
                } else {
                    voucher_tour_time.setText("");
                }
                if (setterVoucherDetails.getTourDetail().get(i).getTransferName() != null) {
                    voucher_tranfer_name.setText(" " + setterVoucherDetails.getTourDetail().get(i).getTransferName());
                } else {
                    voucher_tranfer_name.setText("");
                }
                if (setterVoucherDetails.getTourDetail().get(i).getTourOptionName() != null) {
                    voucher_tour_option.setText(" " + setterVoucherDetails.getTourDetail().get(i).getTourOptionName());
                } else {
                    voucher_tour_option.setText("");
                }
                if (setterVoucherDetails.getTourDetail().get(i).getPickupPoint() != null) {
                    voucher_pickup_point.setText(" " + setterVoucherDetails.getTourDetail().get(i).getPickupPoint());
                } else {
                    voucher_pickup_point.setText("");
                }

                // Tour rows go into the second container, in TourDetail order.
                linLayVoucherHotelTourData2.addView(view);
                // Tapping a tour header toggles that row's data section between shown and hidden.
                linear_layout_header.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (linear_layout_data.getVisibility() == View.VISIBLE){
                            linear_layout_data.setVisibility(View.GONE);
                        }else{
                            linear_layout_data.setVisibility(View.VISIBLE);
                        }
                    }
                });

            }
        }
    }

    /**
     * Receives the voucher reply as a String in msg.obj. It reveals every voucher view first and
     * only then parses the reply, so a null reply leaves the labels visible with no values filled.
     */
    public class HandleVoucherRespone extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Hidden first, so the spinner disappears whatever the reply holds.
            progressBar.setVisibility(View.GONE);
            String response = (String) msg.obj;
            Log.d("test", "Response:" + response);
            // The outer layout, header image, icons and dividers are shown unconditionally, before
            // the reply is validated.
            linearlayout.setVisibility(View.VISIBLE);
            image.setVisibility(View.VISIBLE);

            voucer_icon1.setVisibility(View.VISIBLE);
            voucer_icon2.setVisibility(View.VISIBLE);
            voucer_icon3.setVisibility(View.VISIBLE);
            voucer_icon4.setVisibility(View.VISIBLE);
            voucer_icon5.setVisibility(View.VISIBLE);
            voucer_icon6.setVisibility(View.VISIBLE);
            voucer_icon7.setVisibility(View.VISIBLE);
            voucer_icon8.setVisibility(View.VISIBLE);

            view1.setVisibility(View.VISIBLE);
            view2.setVisibility(View.VISIBLE);
            view3.setVisibility(View.VISIBLE);
            view4.setVisibility(View.VISIBLE);
            view5.setVisibility(View.VISIBLE);
            view6.setVisibility(View.VISIBLE);
            view7.setVisibility(View.VISIBLE);
            view8.setVisibility(View.VISIBLE);


            package_text.setVisibility(View.VISIBLE);
            package_name_text.setVisibility(View.VISIBLE);
            voucher_refeNo.setVisibility(View.VISIBLE);
            voucher_paymentId.setVisibility(View.VISIBLE);
            voucher_bookingstatus.setVisibility(View.VISIBLE);
            voucher_bookingdate.setVisibility(View.VISIBLE);
            voucher_traveldate.setVisibility(View.VISIBLE);
            voucher_suppliername.setVisibility(View.VISIBLE);
            voucher_supplierreno.setVisibility(View.VISIBLE);
            voucher_supplier_contact.setVisibility(View.VISIBLE);
            voucher_passenger_name.setVisibility(View.VISIBLE);
            voucher_customer_emailId.setVisibility(View.VISIBLE);
            voucher_noof_adults.setVisibility(View.VISIBLE);
            voucher_noof_childs.setVisibility(View.VISIBLE);
            voucher_checkin.setVisibility(View.VISIBLE);
            voucher_checkout.setVisibility(View.VISIBLE);
            voucher_grantotal.setVisibility(View.VISIBLE);
            linLayVoucherHotelTourData.setVisibility(View.VISIBLE);
            linLayVoucherHotelTourData2.setVisibility(View.VISIBLE);

            // The action buttons become visible here too. saveVoucherData may then hide the cancel
            // and policy buttons, depending on the booking status.
            book_cancel_booking.setVisibility(View.VISIBLE);
            book_email_voucher.setVisibility(View.VISIBLE);
            send_cancellation_policy.setVisibility(View.VISIBLE);

            voucher_heading_text.setVisibility(View.VISIBLE);
            emergecyContactText.setVisibility(View.VISIBLE);
            emergecyContactText1.setVisibility(View.VISIBLE);
            emergecyContactText2.setVisibility(View.VISIBLE);
            reference_no_text.setVisibility(View.VISIBLE);
            paymentId_text.setVisibility(View.VISIBLE);
            bookingStatus_text.setVisibility(View.VISIBLE);
            bookingDate_text.setVisibility(View.VISIBLE);
            travelDate_text.setVisibility(View.VISIBLE);
            supplierName_text.setVisibility(View.VISIBLE);
            supplierRefNo_text.setVisibility(View.VISIBLE);
            supplierContactDetails_text.setVisibility(View.VISIBLE);
            leadePassaner_text.setVisibility(View.VISIBLE);
            customerEmail_text.setVisibility(View.VISIBLE);
            noAdults_text.setVisibility(View.VISIBLE);
            noChild_text.setVisibility(View.VISIBLE);
            checkin_text.setVisibility(View.VISIBLE);
            checkout_text.setVisibility(View.VISIBLE);
            grandTotal_text.setVisibility(View.VISIBLE);
            try {

                // The parsed object goes into the singleton before it is validated, so even a
                // rejected reply replaces the previously stored voucher.
                if (response != null) {
                    Gson gson = new Gson();
                    SetterVoucherDetails signInObject = gson.fromJson(response, SetterVoucherDetails.class);
                    ModelVoucherDetails.geInstance().setSetterVoucherDetails(signInObject);
                    // The checks run in order: missing PackageDetails, then empty HotelDetail,
                    // TourDetail and PassengerName lists. The first one that fails closes the
                    // screen through responseFailed. A reply with packages and tours but no hotels
                    // is rejected.
                    if (signInObject.getPackageDetails() == null) {
                        responseFailed();
                    } else if (signInObject.getHotelDetail().size() == 0) {
                        responseFailed();
                    } else if (signInObject.getTourDetail().size() == 0) {
                        responseFailed();
                    } else if (signInObject.getPassengerName().size() == 0) {
                        responseFailed();
                    } else {
                        saveVoucherData();
                    }


                    // isHitted is static, so the purchase-tracking event fires at most once per
                    // process. This holds across every instance of this Activity, and only when
                    // getIsMoengage() returns 0. The event fires only after saveVoucherData() has
                    // stored the voucher.
                    if (Pref.getInstance(PackageVoucherActivity.this).getIsMoengage() == 0 && !isHitted && setterVoucherDetails != null) {
                        // The flag is set before the event is built, so even if building it
                        // throws, no later reply in this process will try again.
                        isHitted = true;
                        TrackingMoEngageEvent();
                    }

                }

            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shows the cancel reply as a toast. Any text containing "Already", matched case-sensitively,
     * becomes a fixed "Booking Already Cancelled" message, and anything else is shown as it
     * arrived. A null reply shows nothing.
     */
    public class HandleCancelBooking extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Hides the spinner, although the cancel flow never shows it.
            progressBar.setVisibility(View.GONE);
            String response = (String) msg.obj;
            Log.d("test", "Response:" + response);
            if (response != null) {
                try {
                    if (response.contains("Already")) {
                        Toast.makeText(PackageVoucherActivity.this, "Booking Already Cancelled", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(PackageVoucherActivity.this, response, Toast.LENGTH_SHORT).show();
                    }

                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    responseFailed();
                }
            }
        }
    }

    /**
     * Expects a JSON object with a Message string and shows it in a long toast. A reply that is
     * not JSON, or that lacks the Message key, throws JSONException, which is only logged, so the
     * user sees nothing.
     */
    private class HandlerSendEmail extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String response = (String) msg.obj;
            Log.d("test", "Response:" + response);
            if (response != null) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Toast.makeText(PackageVoucherActivity.this, jsonObject.getString("Message"), Toast.LENGTH_LONG).show();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
