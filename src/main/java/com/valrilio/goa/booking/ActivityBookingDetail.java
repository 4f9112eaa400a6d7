/*
 * Shows the vouchers of one booking reference and lets the user download, mail or cancel parts of
 * it. Every server call follows the same path: a method builds a CommonPayload with an API name,
 * the saved token and a Payload, serializes it with Gson, and passes it to ThreadGetResponsePost
 * together with one of the inner Handler classes, whose handleMessage receives the reply text in
 * msg.obj. Download replies carry a Base64 PdfLink that is decoded and fetched by
 * DownloadFileFromURL or DownloadZipFileFromURL, which afterwards ask the server to delete or flag
 * the generated file. State is shared through fields: checkStoragePermission and
 * checkStoragePermissionPdf store ReferenceNo, BookingId and TicketType before a request starts,
 * and the download task and the follow-up requests read them later, so those calls must come
 * first. totalAmount and isItineraryAvailable are rebuilt from each booking-details reply and feed
 * both the grand total and the purchase tracking done after payment.
 */
package com.valrilio.goa.booking;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.branoza.sdk.app.BranoZa;
import com.branoza.sdk.model.BOCart;
import com.branoza.sdk.model.BOOrder;
import com.branoza.sdk.model.BOProduct;
import com.google.gson.Gson;
import com.valrilio.goa.R;
import com.valrilio.goa.RaynaToursActivity;
import com.valrilio.goa.Utils.DefaultExceptionHandler;
import com.valrilio.goa.Utils.RaynaController;
import com.valrilio.goa.Utils.RaynaUtils;
import com.valrilio.goa.Utils.Utility;
import com.valrilio.goa.booking.adapters.AdapterBookingDetailsNew;
import com.valrilio.goa.booking.model.ModelProformaInvoice;
import com.valrilio.goa.booking.setters.BookingListObject;
import com.valrilio.goa.booking.setters.SetterVoucher;
import com.valrilio.goa.booking.setters.TicketCountList;
import com.valrilio.goa.booking.setters.TourBookingList;
import com.valrilio.goa.commonpayload.CommonPayload;
import com.valrilio.goa.commonpayload.Payload;
import com.valrilio.goa.currency.RaynaCurrencyManager;
import com.valrilio.goa.font.Fonts;
import com.valrilio.goa.passengerdetail.model.ModelPassengerDetail;
import com.valrilio.goa.pref.Pref;
import com.valrilio.goa.raynab2b.activity.ActivityHome;
import com.valrilio.goa.settersnotification.SetterMoEngageProductCart;
import com.valrilio.goa.settersnotification.SetterMoEnginTrack;
import com.valrilio.goa.splashmodel.ModelWhiteLableAPIDetails;
import com.valrilio.goa.thread.ThreadGetResponsePost;
import com.valrilio.goa.tourmodule.TourParser;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Clicks on the screen's own views all come through onClick, switched on view id. Each inner
 * Handler is built with the no-argument constructor, so it delivers on the looper of the thread
 * that creates it; the request methods therefore need to run on the main thread so that
 * handleMessage may touch views and toasts.
 */
public class ActivityBookingDetail extends AppCompatActivity implements View.OnClickListener {
    private static final String TAG = ActivityBookingDetail.class.getSimpleName();
    /**
     * A measure spec with mode UNSPECIFIED and size 0 lets each row measured in
     * getItemHeightofListView report its natural height with no limit from the parent.
     */
    private static final int UNBOUNDED = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
    private Toolbar toolbar;
    private ListView mVoucherListView;
    private ProgressBar progressBar;
    private String helplineNumber1;
    private TextView booking_reference_no_heading, txtEmergencyVoucherDetailNumberLabel, txtHelpLineNumber1, grand_total_heading_tv, txtHelplineNumber2, view_proforma_tv, proforma_invoice_tv, booking_reference_no_tv, send_by_mail_tv, grand_total_value_tv;
    private ImageView backArrowImage;
    private String helplineNumber2, currency;
    /**
     * userBookingId and userDetailBookingId are filled in onCreate only when the screen opens from
     * the current booking item; on the my-booking path they keep their defaults of null and 0.
     */
    String userBookingId;
    int userDetailBookingId;
    /**
     * Holds the ticket download confirmation dialog so that its Yes and No listeners can dismiss
     * it; showTicketNotAvailableDialog uses its own local variable of the same name instead of
     * this field.
     */
    private AlertDialog pdfDialog;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Grand total of all booking rows that are neither cancelled nor rejected.
     * HandleVoucherRespone sets it back to 0 at the start of each reply before summing, and
     * trackBranoZaAfterPayment reports it as cart and order value.
     */
    private double totalAmount = 0;
    /**
     * Recorded by checkStoragePermission together with the other download fields.
     */
    private Integer ComboId, TicketDownloaded;
    private AdapterBookingDetailsNew adapterBookingDetails;
    private ProgressDialog pDialog;
    private BookingListObject bookingListObject;
    /**
     * The literal is only a starting value: initView replaces it with the REF extra and onCreate
     * sets it again, and later refreshes, cancellation reloads and itinerary or proforma requests
     * all read this field.
     */
    private String bookingReferenceNo = "RTT-20150404012143", bookingEmailId;
    private boolean isMail;
    /**
     * Payid comes from the PAY_ID extra. ReferenceNo, TicketType and BookingId are written by the
     * permission-check methods and read later by DownloadFileFromURL, the update-flag request and
     * the delete requests, so a new download overwrites what an earlier one left. DateTime is set
     * by both download tasks just before they open the output file.
     */
    private String Payid, ReferenceNo, TicketType, DateTime,BookingId;
    private LinearLayout proformaLayout, linearLytItinerary, linLayVoucherDownloadProforma;
    /**
     * Booking ids of the current booking item; when present, HandleVoucherRespone keeps only the
     * vouchers whose booking id appears here.
     */
    private ArrayList<Integer> bookingIds;
    /**
     * Starts false and is set the first time voucherResponse runs, so the tracking event there is
     * built once per screen instance, even across refreshes.
     */
    private boolean isHitted = false;
    private ImageLoader imageLoader = RaynaController.getInstance().getImageLoader();
    /**
     * Set by the first swipe refresh and never reset, so from then on getVoucherDetail keeps the
     * inline progress bar hidden for every load.
     */
    private boolean isSwipped = false;
    /**
     * isfromPayment decides both whether back navigation goes through finishPaymentActivity and
     * whether a reply is shown unfiltered through voucherResponse.
     */
    boolean isfromMyBookin, isfromPayment;
    /**
     * True once at least one booking row is neither cancelled nor rejected; it controls whether
     * the itinerary download row is visible.
     */
    private boolean isItineraryAvailable = false;
    /**
     * Amount passed in the total_price extra after payment; it is used only as price and revenue
     * of the tracking event in voucherResponse.
     */
    private double total_price;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The process-wide uncaught exception handler is replaced only while
        // RaynaController.isHandleException is set.
        if (RaynaController.isHandleException)
            Thread.setDefaultUncaughtExceptionHandler(new DefaultExceptionHandler(this));
        // initView must run first because it sets the content view and finds the views that
        // setTypeFace and every request method touch.
        initView();
        setTypeFace();
        // Only the presence of IS_FROM_MY_BOOKING is checked, not its value; the isfromPayment
        // extra below is treated the same way.
        isfromMyBookin = getIntent().hasExtra("IS_FROM_MY_BOOKING");
        Payid = getIntent().getStringExtra("PAY_ID");
        if (getIntent().hasExtra("isfromPayment")) {
            isfromPayment = true;
            // total_price falls back to 0 when the extra is missing, which then becomes the
            // tracked price and revenue.
            total_price = getIntent().getDoubleExtra("total_price", 0);
            isHitted = false;
        } else
            isfromPayment = false;
        // Without the my-booking extra, the booking comes from MyBookingManager's current item;
        // its booking ids are kept in bookingIds and later filter the reply.
        if (!isfromMyBookin) {
            bookingListObject = MyBookingManager.getInstance()
                    .getCurrentBookingItem();
            String referenceNumber = bookingListObject.getReferenceNo();
            Log.d("test","Reference number:"+referenceNumber);
            userDetailBookingId = bookingListObject.getBookingId();
            userBookingId = String.valueOf(userDetailBookingId);
            bookingIds = bookingListObject.getBookingIds();
            bookingReferenceNo = referenceNumber;
            getVoucherDetail(referenceNumber);
        } else {
            Log.d("test","listActivity6");
            // On the my-booking path the reference and e-mail come from extras. isfromPayment is
            // forced true so the reply goes through voucherResponse and back leaves through
            // finishPaymentActivity; the e-mail itself is checked in HandleVoucherRespone when the
            // MYBOOKING extra is present.
            bookingReferenceNo = getIntent().getStringExtra("REF");
            bookingEmailId = getIntent().getStringExtra("EMAIL");
            if (bookingReferenceNo != null && !bookingReferenceNo.isEmpty()) {
                if (bookingReferenceNo != null && !bookingReferenceNo.isEmpty()) {
                    getVoucherDetail(bookingReferenceNo);
                    isfromPayment = true;
                } else {
                    Toast.makeText(this, "Invalid Email Id", Toast.LENGTH_SHORT).show();
                }
            } else {
                // With a null or empty REF no request is sent; only the toast appears and the list
                // stays empty.
                Toast.makeText(this, "Invalid RT no", Toast.LENGTH_SHORT).show();
            }
        }
        Log.d("test","Referance number booking detail:"+bookingReferenceNo);
        // The reference is stored on the ModelPassengerDetail singleton on both paths, even when
        // it is null after an invalid REF.
        ModelPassengerDetail.getInstance().setCurrentReffrenceNumber(bookingReferenceNo);
    }

    /**
     * Must run after initView, since it works on the views found there.
     */
    private void setTypeFace() {
        Fonts.getInstance().setTextViewFont(txtEmergencyVoucherDetailNumberLabel, Fonts.MUSEO_1);
        Fonts.getInstance().setTextViewFont(txtHelpLineNumber1, Fonts.MUSEO);
        Fonts.getInstance().setTextViewFont(txtHelplineNumber2, Fonts.MUSEO);
        Fonts.getInstance().setTextViewFont(proforma_invoice_tv, Fonts.MUSEO_1);
        Fonts.getInstance().setTextViewFont(booking_reference_no_tv, Fonts.MUSEO_1);
        Fonts.getInstance().setTextViewFont(view_proforma_tv, Fonts.MUSEO_1);
        Fonts.getInstance().setTextViewFont(send_by_mail_tv, Fonts.MUSEO_1);
        Fonts.getInstance().setTextViewFont(grand_total_heading_tv, Fonts.MUSEO_1);
        Fonts.getInstance().setTextViewFont(booking_reference_no_heading, Fonts.MUSEO_1);
        Fonts.getInstance().setTextViewFont(grand_total_value_tv, Fonts.MUSEO_1);
    }

    private void initView() {
        // The content view has to be set before any findViewById below can return the views.
        setContentView(R.layout.voucher_activity);
        // This read only gives the field a value during setup; onCreate overwrites it on both of
        // its paths afterwards.
        bookingReferenceNo = getIntent().getStringExtra("REF");
        progressBar = (ProgressBar) findViewById(R.id.progressBarVoucherAct);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView titleTextView = (TextView) toolbar.findViewById(R.id.toolbar_text);
        backArrowImage = (ImageView) toolbar.findViewById(R.id.sliding_drawer);
        mVoucherListView = (ListView) findViewById(R.id.voucher_listview);
        txtHelpLineNumber1 = (TextView) findViewById(R.id.txtHelplineNumber1);
        txtHelplineNumber2 = (TextView) findViewById(R.id.txtHelplineNumber2);
        proforma_invoice_tv = (TextView) findViewById(R.id.proforma_invoice_tv);
        booking_reference_no_tv = (TextView) findViewById(R.id.booking_reference_no_tv);
        view_proforma_tv = (TextView) findViewById(R.id.view_proforma_tv);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.activity_main_swipe_refresh_layout);
        send_by_mail_tv = (TextView) findViewById(R.id.send_by_mail_tv);
        grand_total_heading_tv = (TextView) findViewById(R.id.grand_total_heading_tv);
        booking_reference_no_heading = (TextView) findViewById(R.id.booking_reference_no_heading);
        grand_total_value_tv = (TextView) findViewById(R.id.grand_total_value_tv);
        proformaLayout = (LinearLayout) findViewById(R.id.proformaLayout);
        linearLytItinerary = (LinearLayout) findViewById(R.id.linearLytItinerary);
        linLayVoucherDownloadProforma = (LinearLayout) findViewById(R.id.linLayVoucherDownloadProforma);
        NetworkImageView networkImageView=(NetworkImageView)findViewById(R.id.image_network_voucherdetail);
        txtEmergencyVoucherDetailNumberLabel = (TextView) findViewById(R.id.txtEmergencyVoucherDetailNumberLabel);
        LinearLayout txtHelplineNumber1Layout = (LinearLayout) findViewById(R.id.txtHelplineNumber1Layout);
        LinearLayout txtHelplineNumber2Layout = (LinearLayout) findViewById(R.id.txtHelplineNumber2Layout);
        backArrowImage.setVisibility(View.VISIBLE);
        backArrowImage.setImageResource(R.drawable.ic_action_bar_back_arrow);
        titleTextView.setText("Voucher");
        titleTextView.setTextSize(18);
        // The proforma, mail, back and itinerary controls all route through this activity's
        // onClick; the helpline layouts are added below only when their numbers exist.
        findViewById(R.id.linLayVoucherViewProforma).setOnClickListener(this);
        findViewById(R.id.linLayVoucherSendEmail).setOnClickListener(this);
        backArrowImage.setOnClickListener(this);
        linearLytItinerary.setOnClickListener(this);
        linLayVoucherDownloadProforma.setOnClickListener(this);

        mSwipeRefreshLayout.setColorSchemeResources(R.color.orange, R.color.green,
                R.color.blue);
        // On refresh the spinner is stopped at once while the request is still running, and
        // isSwipped keeps the inline progress bar hidden as well, so a reload shows no busy state
        // until the list is replaced.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                isSwipped = true;
                getVoucherDetail(bookingReferenceNo);
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
        // The image base is chosen by the current white-label host: the first portal host gets its
        // own base and every other host falls back to the second one.
        String url="";
        if(ModelWhiteLableAPIDetails.geInstance().getCurrentUrl().equalsIgnoreCase("www.b2bportal.example")) {
            url="http://www.b2bportal.example/";
        }
        else url="http://www.b2csite.example/";
        // Expects the white-label voucher settings to hold at least one entry, whose logo path is
        // appended to the chosen base and loaded through Volley's ImageLoader.
        networkImageView.setImageUrl(url+ ModelWhiteLableAPIDetails.geInstance().getSetterWhiteLableAPIDetails().getVoucher().get(0).getLogoUrl(), imageLoader);//*****************imageviewlogo set
        // Helpline numbers come from the first two contact entries. A layout gets its click
        // listener only when its entry exists, so with one contact the second layout does nothing
        // when tapped, and with none neither does.
        if (ModelWhiteLableAPIDetails.geInstance().getSetterWhiteLableAPIDetails().getContact().size() > 0) {
            helplineNumber1 = ModelWhiteLableAPIDetails.geInstance()
                    .getSetterWhiteLableAPIDetails().getContact().get(0).getConNumber();
            txtHelpLineNumber1.setText(" " + helplineNumber1);
            txtHelplineNumber1Layout.setOnClickListener(this);
        }
        if (ModelWhiteLableAPIDetails.geInstance().getSetterWhiteLableAPIDetails().getContact().size() > 1) {
            helplineNumber2 = ModelWhiteLableAPIDetails.geInstance()
                    .getSetterWhiteLableAPIDetails().getContact().get(1).getConNumber();
            txtHelplineNumber2.setText(" " + helplineNumber2);
            txtHelplineNumber2Layout.setOnClickListener(this);
        }
        view_proforma_tv.setOnClickListener(this);
        send_by_mail_tv.setOnClickListener(this);
        // The prefix is the currency code followed by one space, for example USD gives "USD ".
        if(RaynaCurrencyManager.currentCurrency.equals("AED")||RaynaCurrencyManager.currentCurrency.equals("SAR"))
        {
            if(RaynaCurrencyManager.currentCurrency.equals("AED"))
                currency ="AED ";
            else currency ="SAR ";
        }
        else
        {
            currency =RaynaCurrencyManager.currentCurrency+" ";
        }
    }

    @Override
    public void onBackPressed() {
        // After a payment or a my-booking lookup, back leaves through finishPaymentActivity, which
        // starts a home screen in a cleared task, instead of returning to the previous screen.
        if (isfromPayment) {
            finishPaymentActivity();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean res;
        switch (item.getItemId()) {
            // The toolbar home button follows the same rule as the back key.
            case android.R.id.home:
                if (isfromPayment) {
                    finishPaymentActivity();
                } else {
                    super.onBackPressed();
                }
                res = true;
                break;
            default:
                res = super.onOptionsItemSelected(item);
        }
        return res;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txtHelplineNumber1Layout:
                Intent intent = new Intent(Intent.ACTION_DIAL);
                // ACTION_DIAL only opens the dialer with the number filled in, so no call
                // permission is needed.
                intent.setData(Uri.parse("tel:" + helplineNumber1));
                startActivity(intent);
                break;
            case R.id.txtHelplineNumber2Layout:
                Intent intent1 = new Intent(Intent.ACTION_DIAL);
                intent1.setData(Uri.parse("tel:" + helplineNumber2));
                startActivity(intent1);
                break;
            // Both proforma entries open ActivityProformaInvoice; the voucher list for it is
            // stored on ModelProformaInvoice by the reply handlers.
            case R.id.view_proforma_tv:
                startActivity(new Intent(ActivityBookingDetail.this, ActivityProformaInvoice.class));
                break;
            case R.id.sliding_drawer:
                if (isfromPayment) {
                    finishPaymentActivity();
                } else {
                    super.onBackPressed();
                }
                break;
            case R.id.linLayVoucherViewProforma:
                startActivity(new Intent(ActivityBookingDetail.this, ActivityProformaInvoice.class));
                break;
            case R.id.linLayVoucherDownloadProforma: {
                // The proforma path passes no booking id or ticket type, so its follow-up after
                // download is chosen only by the file type Proforma.
                checkStoragePermissionPdf(bookingReferenceNo, "", "", "proforma");
            }

            break;
            case R.id.send_by_mail_tv:
            // Both mail controls fall through to the same dialog.
            case R.id.linLayVoucherSendEmail: {
                sendByMailDialog(bookingReferenceNo);
            }
            break;
            case R.id.linearLytItinerary: {
                // The literal itinary has to match exactly, since checkStoragePermissionPdf
                // compares it with equals.
                checkStoragePermissionPdf(bookingReferenceNo, "", "", "itinary");
            }
            break;
        }
    }

    /**
     * Asks for the itinerary PDF link of a reference; HandleDownloadItinerary downloads it as
     * Itinerary, and the download's onPostExecute then calls deleteItineraryDownloaded.
     */
    private void sendDownloadItinerary(String rtNo) {
        String url = getResources().getString(R.string.urlCommonAPIWeb);
        CommonPayload setterCityPayLaod = new CommonPayload();
        setterCityPayLaod.setApiname("getpdfitinerary");
        setterCityPayLaod.setToken(Pref.getInstance(this).getToken());
        Payload payload = new Payload();
        payload.setReferenceNo(rtNo);
        setterCityPayLaod.setPayload(payload);
        Gson gson = new Gson();
        String sPayLoad = gson.toJson(setterCityPayLaod);
        progressBar.setVisibility(View.VISIBLE);
        new ThreadGetResponsePost(this, new HandleDownloadItinerary(), url, sPayLoad).execute();
    }

    /**
     * Tells the server the itinerary file has been fetched; HandlerDeleteDownloadedItinerary only
     * hides the progress bar and ignores the reply content.
     */
    private void deleteItineraryDownloaded(String rtNo) {
        String url = getResources().getString(R.string.urlCommonAPIWeb);
        CommonPayload commonPayload = new CommonPayload();
        commonPayload.setToken(Pref.getInstance(this).getToken());
        commonPayload.setApiname("deletedownloadeditinerary");
        Payload payload = new Payload();
        payload.setReferenceNo(rtNo);
        commonPayload.setPayload(payload);
        Gson gson = new Gson();
        String sPayLoad = gson.toJson(commonPayload);
        Log.d("test", "Payload:" + sPayLoad);
        progressBar.setVisibility(View.VISIBLE);
        new ThreadGetResponsePost(this, new HandlerDeleteDownloadedItinerary(), url, sPayLoad).execute();
    }

    /**
     * The dialog cannot be cancelled by back or outside touch, so only its two buttons close it.
     * OK closes it whether or not the address passed RaynaUtils.isValidEmail, and only a valid
     * address starts the proforma mail request.
     */
    public void sendByMailDialog(final String referenceNo) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_dialog_send_by_mail);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setCancelable(false);
        final EditText emailAddress = ((EditText) dialog.findViewById(R.id.recipient_email_et));

        dialog.findViewById(R.id.btnDialogForgotCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.findViewById(R.id.btnDialogForgotOk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String emailId = emailAddress.getText().toString();
                if (RaynaUtils.isValidEmail(emailId)) {
                    downlaodOrEmailProforma(referenceNo, emailId);
                } else {
                    Toast.makeText(ActivityBookingDetail.this, "please (valid) enter email id", Toast.LENGTH_SHORT).show();
                }
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Serves both the download and the mail path: an empty emailId, as passed by
     * checkStoragePermissionPdf, sends IsDownloadVoucher 0, and a typed address from the mail
     * dialog sends 1 with ToMailId set. B2B is always sent as false.
     */
    private void downlaodOrEmailProforma(String referenceNo, String emailId) {
        String url = getResources().getString(R.string.urlCommonAPIWeb);
        CommonPayload setterTourCategoriesPayload = new CommonPayload();
        setterTourCategoriesPayload.setApiname("getproformapdflink");
        setterTourCategoriesPayload.setToken(Pref.getInstance(this).getToken());
        progressBar.setVisibility(View.VISIBLE);
        Payload payload = new Payload();
        payload.setReferenceNo(referenceNo);
        payload.setB2B(false);
        if (emailId.isEmpty())
            payload.setIsDownloadVoucher("0");
        else
            payload.setIsDownloadVoucher("1");
        payload.setToMailId(emailId);
        setterTourCategoriesPayload.setPayload(payload);
        Gson gson = new Gson();
        String sPayLoad = gson.toJson(setterTourCategoriesPayload);
        Log.d("test", "Payload:" + sPayLoad);
        new ThreadGetResponsePost(this, new HandlerSendEmail(), url, sPayLoad).execute();
    }

    // handles the proforma link response: shows the message or downloads the pdf
    private class HandlerSendEmail extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String response = (String) msg.obj;
            Log.d("test", "Response:" + response);
            // A null reply leaves the progress bar visible, because the hide happens inside this
            // branch.
            if (response != null) {
                try {
                    progressBar.setVisibility(View.GONE);
                    JSONObject jsonObject = new JSONObject(response);
                    // An empty PdfLink shows the server's Message; a non-empty one is
                    // Base64-decoded and fetched as Proforma. A reply without a PdfLink key makes
                    // getString throw, and the catch only logs it.
                    if (jsonObject.getString("PdfLink").isEmpty()) {
                        Toast.makeText(ActivityBookingDetail.this, jsonObject.getString("Message"), Toast.LENGTH_LONG).show();
                    } else if (!jsonObject.getString("PdfLink").isEmpty()) {
                        String url = Utility.base64Decode(jsonObject.optString("PdfLink"));
                        new DownloadFileFromURL("Proforma").execute(url);
                    } else {
                        Toast.makeText(ActivityBookingDetail.this, "Error while processing please try again later.", Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @SuppressLint("WrongConstant")
    private void finishPaymentActivity() {
        if(!(ModelWhiteLableAPIDetails.geInstance().getCurrentUrl().equalsIgnoreCase("www.b2bportal.example") || ModelWhiteLableAPIDetails.geInstance().getCurrentUrl().equalsIgnoreCase("concierge.agency.example"))) {
            Intent intent = new Intent(this, RaynaToursActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            }

            startActivity(intent);
        }
        else {
            if (ModelWhiteLableAPIDetails.geInstance().isTabStand()) {
                Intent intent = new Intent(this, RaynaToursActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                }

                startActivity(intent);
            } else {
                Intent intent = new Intent(this, ActivityHome.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                }

                startActivity(intent);
            }

        }

    }

    /**
     * Loads all vouchers of a reference through getbookingdetailscommon; this payload uses
     * setRefNo where the other requests use setReferenceNo. HandleVoucherRespone rebuilds totals
     * and the list from the reply, and cancellation and update-flag handlers call this again to
     * reload.
     */
    public void getVoucherDetail(String referenceNumber) {
        if (!isSwipped)
            progressBar.setVisibility(View.VISIBLE);
        else
            progressBar.setVisibility(View.GONE);
        String url = getResources().getString(R.string.urlCommonAPIWeb);
        CommonPayload setterTourCategoriesPayload = new CommonPayload();
        setterTourCategoriesPayload.setApiname("getbookingdetailscommon");
        setterTourCategoriesPayload.setToken(Pref.getInstance(this).getToken());
        Payload payload = new Payload();
        payload.setRefNo(referenceNumber);
        setterTourCategoriesPayload.setPayload(payload);
        Gson gson = new Gson();
        String sPayLoad = gson.toJson(setterTourCategoriesPayload);
        new ThreadGetResponsePost(this, new HandleVoucherRespone(), url, sPayLoad).execute();
    }


    /**
     * Requests a ticket PDF link through GetPdfLink_v1 with service type Tour. The ids are sent as
     * text through string concatenation, so a null Integer becomes the text null.
     * HandlerDownloadTicketResponse downloads the result as Ticket.
     */
    public void sendDownloadPdfRequest(String referenceNo, Integer bookingId, Integer comboId) {
        String url = getResources().getString(R.string.urlCommonAPIWeb);
        CommonPayload commonPayload = new CommonPayload();
        commonPayload.setToken(Pref.getInstance(this).getToken());
        commonPayload.setApiname("GetPdfLink_v1");
        Payload payload = new Payload();
        payload.setReferenceNo(referenceNo);
        payload.setBookingId(bookingId + "");
        payload.setServiceType("Tour");
        payload.setComboId(comboId + "");
        commonPayload.setPayload(payload);
        Gson gson = new Gson();
        String sPayLoad = gson.toJson(commonPayload);
        Log.d("test", "Payload:" + sPayLoad);
        progressBar.setVisibility(View.VISIBLE);
        new ThreadGetResponsePost(this, new HandlerDownloadTicketResponse(), url, sPayLoad).execute();
    }

    /**
     * The download fields are stored first, since DownloadFileFromURL,
     * sendUpdatePdfDownloadFlagRequest and deleteDownloadedPdf read them only after the request
     * returns. A general-type value of 4 goes straight to the zip request, with no permission
     * check. Otherwise ticket types 2 and 3 download directly and every other type first shows the
     * confirmation dialog with ticket validity. On API 23 and above without storage permission,
     * only the permission prompt with request code 1 is shown and nothing is downloaded in this
     * call.
     */
    public void checkStoragePermission(String referenceNo,
                                       Integer bookingId,
                                       Integer isDownloaded,
                                       Integer comboId,
                                       String ticketType,
                                       List<TicketCountList> ticketCountList,
                                       String Isgenraltypeticket) {
        this.ReferenceNo = referenceNo;
        this.BookingId = String.valueOf(bookingId);
        this.TicketDownloaded = isDownloaded;
        this.ComboId = comboId;
        this.TicketType = ticketType;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Isgenraltypeticket.equalsIgnoreCase("4")) {
                sendDownloadZipRequest(referenceNo, bookingId, comboId);
            } else if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                Log.d("test", "Permission is granted");
                if (TicketType.equals("3") || TicketType.equals("2")) {
                    sendDownloadPdfRequest(referenceNo, bookingId, comboId);
                } else {
                    openDownloadConformationDialog(referenceNo, bookingId, comboId, ticketCountList);
                }
            } else {
                Log.d("test", "Permission is revoked");
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            }
        } else { //permission is automatically granted on sdk<23 upon installation
            Log.d("test", "Permission is granted");
            if (Isgenraltypeticket.equalsIgnoreCase("4")) {
                sendDownloadZipRequest(referenceNo, bookingId, comboId);
            } else if (TicketType.equals("3") || TicketType.equals("2")) {
                sendDownloadPdfRequest(referenceNo, bookingId, comboId);
            } else {
                openDownloadConformationDialog(referenceNo, bookingId, comboId, ticketCountList);
            }

        }
    }

    /**
     * Routes by isFrom: itinary (exact case) to the itinerary request, proforma (any case) to the
     * proforma download, anything else to the voucher PDF with download flag 1. It overwrites
     * TicketType and BookingId, which the later file name and the follow-up requests use, and the
     * same permission rule as checkStoragePermission applies.
     */
    public void checkStoragePermissionPdf(String referenceNo, String bookingId, String ticketType, String isFrom) {
        TicketType = ticketType;
        BookingId = bookingId;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                Log.d("test", "Permission is granted");
                if (isFrom.equals("itinary")) {
                    sendDownloadItinerary(referenceNo);
                } else if (isFrom.equalsIgnoreCase("proforma")) {
                    downlaodOrEmailProforma(referenceNo, "");
                } else {
                    downloadVoucherPdfOrMail(referenceNo, bookingId, "1", "", TicketType);
                }
            } else {
                Log.d("test", "Permission is revoked");
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            }
        } else { //permission is automatically granted on sdk<23 upon installation
            Log.d("test", "Permission is granted");
            if (isFrom.equals("itinary")) {
                sendDownloadItinerary(referenceNo);
            } else if (isFrom.equalsIgnoreCase("proforma")) {
                downlaodOrEmailProforma(referenceNo, "");
            } else {
                downloadVoucherPdfOrMail(referenceNo, bookingId, "1", "", TicketType);

            }
        }
    }
    /**
     * Requests a voucher PDF link through GetVoucherPdfLink. Only a flag of 0 attaches
     * receiverEmail; any other value leaves ToMailId unset. The helpline numbers and a logo URL
     * travel with the request, and HandlerDownloadVoucherPdfOrMail handles the reply.
     */
    public void downloadVoucherPdfOrMail(String referenceNo, String bookingId, String isDownloadPdf, String receiverEmail, String ticketType) {
        String url = getResources().getString(R.string.urlCommonAPIWeb);
        CommonPayload commonPayload = new CommonPayload();
        commonPayload.setToken(Pref.getInstance(this).getToken());
        commonPayload.setApiname("GetVoucherPdfLink");
        Payload payload = new Payload();
        payload.setReferenceNo(referenceNo);
        payload.setBookingId(bookingId);
        payload.setTicketType(ticketType);
        payload.setIsDownloadVoucher(isDownloadPdf);
        payload.setUserEmergency1(helplineNumber1);
        payload.setUserEmergency2(helplineNumber2);
        // The logo path comes from the first Home entry of the white-label settings and is joined
        // to the second site base whatever the current host is.
        payload.setVoucherLogoUrl("http://www.b2csite.example/" + ModelWhiteLableAPIDetails.geInstance().getSetterWhiteLableAPIDetails().getHome().get(0).getWebSiteLogo());
        // isMail tells the reply handler whether this request mails the voucher or downloads it.
        isMail = isDownloadPdf.equalsIgnoreCase("0");
        if (isMail) {
            payload.setToMailId(receiverEmail);
        }
        commonPayload.setPayload(payload);
        Gson gson = new Gson();
        String sPayLoad = gson.toJson(commonPayload);
        Log.d("test", "Payload:" + sPayLoad);
        progressBar.setVisibility(View.VISIBLE);
        new ThreadGetResponsePost(this, new HandlerDownloadVoucherPdfOrMail(), url, sPayLoad).execute();
    }

    /**
     * Shows an information dialog with a single OK button. show() on the builder already creates
     * and displays the dialog. Outside touches are ignored, while the back key can still cancel it
     * since it is not marked non-cancelable.
     */
    public void showTicketNotAvailableDialog() {
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.ticket_not_available_dialog, null);
        final TextView mTicketInfoText = (TextView) layout.findViewById(R.id.txtTicketInfo);
        Button mBtnOk = (Button) layout.findViewById(R.id.btnOk);
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setView(layout);
        final AlertDialog pdfDialog = alertDialog.show();
        alertDialog.create();
        Fonts.getInstance().setTextViewFont(mTicketInfoText, Fonts.MUSEO_1);
        Fonts.getInstance().setButtonFont(mBtnOk, Fonts.MUSEO_1);
        mBtnOk.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                pdfDialog.dismiss();
            }
        });
        pdfDialog.setCanceledOnTouchOutside(false);
        pdfDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
    }

    /**
     * Adds one line per ticket count entry, for example two entries give two lines of the form "No
     * of Tickets: 3 Valid Till: " followed by the expiry. Yes dismisses, shows the progress bar
     * and sends the PDF request; No only dismisses.
     */
    public void openDownloadConformationDialog(final String referenceNo, final Integer bookingId, final Integer comboId, List<TicketCountList> ticketCountList) {
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.download_pdf_dialog, null);
        Button mTextPdfDialogNo = (Button) layout.findViewById(R.id.textPdfDialogNo);
        Button mTextPdfDialogYes = (Button) layout.findViewById(R.id.textPdfDialogYes);
        TextView mTxtPdfDownload = (TextView) layout.findViewById(R.id.txtPdfDesc);
        LinearLayout mLytValidity = (LinearLayout) layout.findViewById(R.id.lytValidity);
        // The array is sized to the list, so an empty list shows the dialog with no validity
        // lines.
        TextView[] mValidityText = new TextView[ticketCountList.size()];
        TextView mTextImpNotification = (TextView) layout.findViewById(R.id.textImpNotification);
        for (int i = 0; i < ticketCountList.size(); i++) {
            mValidityText[i] = new TextView(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mValidityText[i].setText("No of Tickets: " + ticketCountList.get(i).getNoOfTicket() + " Valid Till: " + ticketCountList.get(i).getExpiryDate());
            mValidityText[i].setTextSize(12);
            mValidityText[i].setPadding(16, 8, 8, 8);
            mValidityText[i].setTextColor(Color.BLACK);
            mValidityText[i].setLayoutParams(params);
            Fonts.getInstance().setTextViewFont(mValidityText[i], Fonts.MUSEO_1);
            mLytValidity.addView(mValidityText[i]);
        }

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        // The listeners read the pdfDialog field at click time; it is assigned from show() below,
        // before any click can reach them.
        mTextPdfDialogNo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                pdfDialog.dismiss();
            }
        });
        mTextPdfDialogYes.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                pdfDialog.dismiss();
                progressBar.setVisibility(View.VISIBLE);
                sendDownloadPdfRequest(referenceNo, bookingId, comboId);
            }
        });
        alertDialog.setView(layout);
        pdfDialog = alertDialog.show();
        alertDialog.create();
        Fonts.getInstance().setTextViewFont(mTextImpNotification, Fonts.MUSEO_2);
        Fonts.getInstance().setButtonFont(mTextPdfDialogNo, Fonts.MUSEO_1);
        Fonts.getInstance().setTextViewFont(mTxtPdfDownload, Fonts.MUSEO_1);
        Fonts.getInstance().setButtonFont(mTextPdfDialogYes, Fonts.MUSEO_1);
        pdfDialog.setCanceledOnTouchOutside(false);
        // A transparent window background means only the inflated layout is drawn, without the
        // default dialog frame color.
        pdfDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
    }

    /**
     * Reports through UpdateDownloadTicket that a type 1 ticket was downloaded, using BookingId
     * and ReferenceNo left by checkStoragePermission; HandlerUpdateTicketResponse reloads the
     * bookings on status 0.
     */
    private void sendUpdatePdfDownloadFlagRequest() {
        String url = getResources().getString(R.string.urlCommonAPIWeb);
        CommonPayload commonPayload = new CommonPayload();
        commonPayload.setToken(Pref.getInstance(this).getToken());
        commonPayload.setApiname("UpdateDownloadTicket");
        Payload payload = new Payload();
        payload.setBookingId(BookingId + "");
        payload.setReferenceNo(ReferenceNo);
        commonPayload.setPayload(payload);
        Gson gson = new Gson();
        String sPayLoad = gson.toJson(commonPayload);
        Log.d("test", "Payload:" + sPayLoad);
        progressBar.setVisibility(View.VISIBLE);
        new ThreadGetResponsePost(this, new HandlerUpdateTicketResponse(), url, sPayLoad).execute();
    }

    /**
     * Cancels one tour booking row, not the whole reference, since CancelAll is sent as 0. Values
     * come from the voucher (reference, e-mail), from the row (ids, provider, status, agent
     * voucher number) and from the first Home and Payment settings entries (agent id and code).
     */
    public void cancelBooking(SetterVoucher voucher, TourBookingList tourBookingList, String cancelReason) {
        String url = getResources().getString(R.string.urlTourDetailMB);
        CommonPayload setterCityPayLaod = new CommonPayload();
        setterCityPayLaod.setApiname("TourCancelConfirmv1");
        setterCityPayLaod.setToken(Pref.getInstance(this).getToken());
        Payload payload = new Payload();
        payload.setReferenceNo(voucher.getReferenceNo());
        payload.setBookingId(tourBookingList.getBookingId());
        payload.setTourId(tourBookingList.getProductId().toString());
        payload.setAgentId(ModelWhiteLableAPIDetails.geInstance().getSetterWhiteLableAPIDetails().getHome().get(0).getAgentId() + "");
        payload.setCancellationReason(cancelReason);
        payload.setProvider(tourBookingList.getProvider());
        payload.setBookingStatus(tourBookingList.getBookingStatus());
        payload.setAgentCode(ModelWhiteLableAPIDetails.geInstance().getSetterWhiteLableAPIDetails().getPayment().get(0).getAgentCode());
        payload.setEmailId(voucher.getEmail());
        // An agent voucher number of in queue, in any case, is sent as inqueue; every other value
        // passes through unchanged.
        if (tourBookingList.getAgentVoucherNo().equalsIgnoreCase("in queue")) {
            payload.setAgentVoucherNo("inqueue");
        } else {
            payload.setAgentVoucherNo(tourBookingList.getAgentVoucherNo());
        }
        payload.setCancelAll("0");
        // The device's current time is formatted as year, month, day, hour and minute separated by
        // slashes, with the English locale so the digits are not localized.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd/HH/mm", Locale.ENGLISH);
        String currentDateandTime = sdf.format(new Date());
        payload.setCurrentDate(currentDateandTime);
        // The first portal host overrides Provider with oth and marks the request as not B2C;
        // every other host marks it as B2C with IsBothB2BB2C set to 2.
        if (ModelWhiteLableAPIDetails.geInstance().getCurrentUrl().equalsIgnoreCase("www.b2bportal.example")) {
            payload.setProvider("oth");
            payload.setIsB2C(false);
            payload.setUrl("testing.b2bportal.example");
        } else {
            payload.setIsB2C(true);
            payload.setIsBothB2BB2C("2");
            payload.setUrl("www.b2csite.example");
        }
        setterCityPayLaod.setPayload(payload);
        Gson gson = new Gson();
        String sPayLoad = gson.toJson(setterCityPayLaod);
        Log.d("test", "Payload:" + sPayLoad);
        progressBar.setVisibility(View.VISIBLE);
        new ThreadGetResponsePost(this, new HandleCancelBookingResponseRecived(), url, sPayLoad).execute();
    }

    /**
     * Cancels a hotel booking through the hotel API base. IsBothB2BB2C is 1 for the two portal
     * hosts, 2 for the consumer site host, and left unset for any other host.
     */
    public void cancelBookingHotel(SetterVoucher setterVoucher, String bookingID, String cancelReason) {
        String url = getResources().getString(R.string.urlHotelWebAPI);
        CommonPayload setterCityPayLaod = new CommonPayload();
        setterCityPayLaod.setApiname("SaveHotelCancellationxml");
        setterCityPayLaod.setToken(Pref.getInstance(this).getToken());
        Payload payload = new Payload();
        payload.setBookingId(bookingID);
        payload.setAgentId(ModelWhiteLableAPIDetails.geInstance().getSetterWhiteLableAPIDetails().getHome().get(0).getAgentId() + "");
        payload.setAgentCode(ModelWhiteLableAPIDetails.geInstance().getSetterWhiteLableAPIDetails().getPayment().get(0).getAgentCode());
        payload.setCancelReson(cancelReason);
        if (ModelWhiteLableAPIDetails.geInstance().getCurrentUrl().equalsIgnoreCase("www.b2bportal.example") || ModelWhiteLableAPIDetails.geInstance().getCurrentUrl().equalsIgnoreCase("concierge.agency.example")) {
            payload.setIsBothB2BB2C("1");
        } else if (ModelWhiteLableAPIDetails.geInstance().getCurrentUrl().equalsIgnoreCase("www.b2csite.example")) {
            payload.setIsBothB2BB2C("2");
        }
        payload.setReferenceNo(setterVoucher.getReferenceNo());
        setterCityPayLaod.setPayload(payload);
        Gson gson = new Gson();
        String sPayLoad = gson.toJson(setterCityPayLaod);
        progressBar.setVisibility(View.VISIBLE);
        new ThreadGetResponsePost(this, new HandleCancelBookingHotel(), url, sPayLoad).execute();
    }

    /**
     * Shows the server's Message whatever the status and reloads the booking details only on
     * status 0; a reply missing Message or Status throws inside the try and is only logged.
     */
    private class HandleCancelBookingHotel extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String response = (String) msg.obj;

            progressBar.setVisibility(View.GONE);
            if (response != null) {
                try {
                    JSONObject object = new JSONObject(response);

                    Toast.makeText(ActivityBookingDetail.this, object.getString("Message"), Toast.LENGTH_SHORT).show();
                    if (object.getInt("Status") == 0) {
                        getVoucherDetail(bookingReferenceNo);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adapterBookingDetails != null) {
            adapterBookingDetails.notifyDataSetChanged();
            Log.d("test", "on resume");
        }

    }

    /**
     * Converts the AED total into the voucher's local currency by dividing by the factor unless
     * the currency is AED: a total of 400 with currency USD and factor 4 gives 100, while AED
     * returns 400 unchanged.
     */
    private double getConvertedAmount(double totalAmount, Double localCurrencyFactor, String currencyName) {
        return !currencyName.equalsIgnoreCase("AED") ? totalAmount / localCurrencyFactor : totalAmount;
    }

    /**
     * On status 0 the PdfLink is decoded and downloaded as Itinerary; any other status shows an
     * error toast. optInt returns 0 when Status is missing, so a reply without Status is handled
     * as success.
     */
    public class HandleDownloadItinerary extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String response = (String) msg.obj;
            progressBar.setVisibility(View.GONE);
            Log.d("test", "Response:" + response);
            String url;
            if (response != null) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.optInt("Status") == 0) {
                        url = Utility.base64Decode(jsonObject.optString("PdfLink"));
                        new DownloadFileFromURL("Itinerary").execute(url);
                    } else {
                        Toast.makeText(ActivityBookingDetail.this, "Error while downloading the itinerary please try again.", Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Only hides the progress bar; the reply content is logged and otherwise ignored.
     */
    public class HandlerDeleteDownloadedItinerary extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String response = (String) msg.obj;
            progressBar.setVisibility(View.GONE);
            Log.d("test", "Response:" + response);
        }
    }

    /**
     * Sets the list's height to fit every row so the list itself never scrolls. Each row is
     * measured unbounded, padded by 150 px, and the dividers between rows are added: three rows of
     * 200 px with a 2 px divider give 3 × 350 + 2 × 2 = 1054 px. One getView is called per item
     * each time this runs.
     */
    private void getItemHeightofListView(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        int grossElementHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View childView = adapter.getView(i, null, listView);
            childView.measure(UNBOUNDED, UNBOUNDED);
            grossElementHeight += childView.getMeasuredHeight() + 150;
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = grossElementHeight + (listView.getDividerHeight() * (adapter.getCount() - 1));
        listView.setLayoutParams(params);
        listView.requestLayout();

    }

    /**
     * Creates a fresh horizontal progress dialog in the shared pDialog field for each download;
     * both download tasks and HandlerUpdateTicketResponse work on whichever dialog was created
     * last. On API 23 and above it uses the app's AppCompat progress style.
     */
    private void startDialog() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            this.pDialog = new ProgressDialog(this, R.style.AppCompatProgressDialogStyle);
        } else {
            this.pDialog = new ProgressDialog(this);
        }
        this.pDialog.setMessage("Downloading file. Please wait...");
        this.pDialog.setIndeterminate(false);
        this.pDialog.setMax(100);
        // A max of 100 matches the percentages published by the download tasks.
        this.pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        this.pDialog.setCancelable(true);
        this.pDialog.show();
    }

    /**
     * Asks the server through DeleteDownloadedVoucher to drop the generated voucher or ticket file
     * for the BookingId field.
     */
    private void deleteDownloadedPdf() {
        String url = getResources().getString(R.string.urlCommonAPIWeb);
        CommonPayload commonPayload = new CommonPayload();
        commonPayload.setToken(Pref.getInstance(this).getToken());
        commonPayload.setApiname("DeleteDownloadedVoucher");
        Payload payload = new Payload();
        payload.setBookingId(BookingId);
        commonPayload.setPayload(payload);
        Gson gson = new Gson();
        String sPayLoad = gson.toJson(commonPayload);
        Log.d("test", "Payload:" + sPayLoad);
        progressBar.setVisibility(View.VISIBLE);
        new ThreadGetResponsePost(this, new HandlerDeleteDownloadedPdf(), url, sPayLoad).execute();
    }

    // repeats the delete request while the server answers with status 1
    private class HandlerDeleteDownloadedPdf extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String response = (String) msg.obj;
            Log.d("test", "Response:" + response);
            if (response != null) {
                try {
                    progressBar.setVisibility(View.GONE);
                    JSONObject jsonObject = new JSONObject(response);
                    // Status 1 sends the same request again, with no limit on repeats; any other
                    // status ends the chain.
                    if (jsonObject.getInt("Status") == 1) {
                        deleteDownloadedPdf();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Only the booking id is sent; referenceNo and comboId are accepted but not placed in the
     * payload. HandlerDownloadZipResponse fetches the resulting archive.
     */
    public void sendDownloadZipRequest(String referenceNo, Integer bookingId, Integer comboId) {
        String url = getResources().getString(R.string.urlCommonAPIWeb);
        CommonPayload commonPayload = new CommonPayload();
        commonPayload.setToken(Pref.getInstance(this).getToken());
        commonPayload.setApiname("GetZipLink");
        Payload payload = new Payload();
        payload.setBookingId(bookingId + "");
        commonPayload.setPayload(payload);
        Gson gson = new Gson();
        String sPayLoad = gson.toJson(commonPayload);
        Log.d("test", "Payload:" + sPayLoad);
        progressBar.setVisibility(View.VISIBLE);
        new ThreadGetResponsePost(this, new HandlerDownloadZipResponse(), url, sPayLoad).execute();
    }

    public class HandlerDownloadZipResponse extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String response = (String) msg.obj;
            progressBar.setVisibility(View.GONE);
            Log.d("test", "Response:" + response);
            if (response != null) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.optInt("Status") == 0) {
                        Utility.base64Decode(jsonObject.optString("PdfLink"));
                        // The link is Base64-decoded directly with Base64.DEFAULT to build the
                        // download URL.
                        String url = new String(Base64.decode(jsonObject.optString("PdfLink"), Base64.DEFAULT));
                        // Backslashes become slashes so the last segment can be taken as the file
                        // name, for example a\b\c.zip becomes a/b/c.zip and the file is saved as
                        // c.zip.
                        url = url.replace("\\", "/");
                        String fileName = url.substring(url
                                .lastIndexOf('/') + 1);

                        new DownloadZipFileFromURL(fileName).execute(url);
                    } else {
                        Toast.makeText(ActivityBookingDetail.this, "Error while downloading the ticket please try again.", Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Saves an archive into a Trip Downloads folder under the external storage root, named by the
     * constructor argument, and on success asks the server to delete its copy through
     * deleteDownloadedZip.
     */
    private class DownloadZipFileFromURL extends AsyncTask<String, String, String> {

        private static final String TAG = "Download Task";
        private String downloadUrl = "", downloadFileName = "";
        File apkStorage = null;
        File outputFile = null;
        String resultdownload = "";

        DownloadZipFileFromURL(String downloadFileName) {
            this.downloadFileName = downloadFileName;
        }


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            startDialog();
        }

        @Override
        protected String doInBackground(String... arg0) {
            try {
                // mkdir creates only the last path level, which is enough here because the parent
                // is the storage root itself.
                if (new CheckForSDCard().isSDCardPresent()) {
                    apkStorage = new File(
                            Environment.getExternalStorageDirectory()
                                    + "/Trip Downloads");
                } else
                    Toast.makeText(ActivityBookingDetail.this, "Oops!! There is no SD Card.", Toast.LENGTH_SHORT).show();
                //If File is not present create directory
                if (!apkStorage.exists()) {
                    apkStorage.mkdir();
                    Log.e(TAG, "Directory Created.");
                }
                // An existing file of the same name is deleted and recreated, so downloading the
                // same archive twice replaces the first copy.
                outputFile = new File(apkStorage, downloadFileName); //Create Output file in Main File
                //Create New File if not present
                if (!outputFile.exists()) {
                    outputFile.createNewFile();
                    Log.e(TAG, "File Created");
                } else {
                    outputFile.delete();
                    outputFile.createNewFile();
                }
                try {
                    Log.d(TAG, "" + arg0[0]);
                    URL url = new URL(arg0[0]); // Create Download URl
                    URLConnection conection = url.openConnection();
                    conection.connect();
                    int lenghtOfFile = conection.getContentLength();
                    // download the file
                    InputStream input = new BufferedInputStream(url.openStream(), 8192);
                    // Output stream
                    DateTime = Utility.Datetime();
                    OutputStream output = new FileOutputStream(outputFile);
                    byte data[] = new byte[1024];
                    long total = 0;
                    int count;
                    while ((count = input.read(data)) != -1) {
                        total += count;
                        // publishing the progress....
                        publishProgress("" + (int) ((total * 100) / lenghtOfFile));
                        output.write(data, 0, count);
                    }
                    // closing streams
                    output.flush();
                    output.close();
                    input.close();
                } catch (Exception e) {
                    Log.e("Error: ", e.getMessage());
                }
                // The outer catch is the only place that sets false, and it also clears outputFile
                // so onPostExecute reports failure.
                resultdownload = "true";
            } catch (Exception e) {
                e.printStackTrace();
                outputFile = null;
                Log.e(TAG, "Download Error Exception " + e.getMessage());
                resultdownload = "false";
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(String... progress) {
            super.onProgressUpdate(progress);
            // The progress text published in doInBackground is parsed back to an int for the
            // shared pDialog.
            pDialog.setProgress(Integer.parseInt(progress[0]));
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                if (resultdownload.equalsIgnoreCase("true")) {
                    pDialog.dismiss();
                    if (outputFile != null) {
                        Toast.makeText(ActivityBookingDetail.this, "Download Completed", Toast.LENGTH_SHORT).show();
                        new Handler().postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                Toast.makeText(ActivityBookingDetail.this, "Download  File Contain in Trip Downloads", Toast.LENGTH_SHORT).show();
                            }
                        }, 3000);
                        deleteDownloadedZip();
                    } else {
                        Toast.makeText(ActivityBookingDetail.this, "Download failed", Toast.LENGTH_SHORT).show();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(ActivityBookingDetail.this, "Download Again", Toast.LENGTH_SHORT).show();
                            }
                        }, 3000);
                        Log.e(TAG, "Download Failed");
                    }
                } else {
                    pDialog.dismiss();
                    Toast.makeText(ActivityBookingDetail.this, "Download failed", Toast.LENGTH_SHORT).show();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(ActivityBookingDetail.this, "Download Again", Toast.LENGTH_SHORT).show();
                        }
                    }, 3000);

                    Log.e(TAG, "Download Failed");
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(ActivityBookingDetail.this, "Download failed", Toast.LENGTH_SHORT).show();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(ActivityBookingDetail.this, "Download Again", Toast.LENGTH_SHORT).show();
                    }
                }, 3000);
                Log.e(TAG, "Download Failed with Exception - " + e.getLocalizedMessage());

            }
            super.onPostExecute(result);
        }
    }

    /**
     * Same repeat rule as the PDF delete: status 1 sends DeleteZipLink again and any other status
     * stops.
     */
    private class HandlerDeleteDownloadedZip extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String response = (String) msg.obj;
            Log.d("test", "Response:" + response);
            if (response != null) {
                try {
                    progressBar.setVisibility(View.GONE);
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getInt("Status") == 1) {
                        deleteDownloadedZip();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Deletes the server's archive for the BookingId field through DeleteZipLink;
     * HandlerDeleteDownloadedZip repeats it while the status is 1.
     */
    private void deleteDownloadedZip() {
        String url = getResources().getString(R.string.urlCommonAPIWeb);
        CommonPayload commonPayload = new CommonPayload();
        commonPayload.setToken(Pref.getInstance(this).getToken());
        commonPayload.setApiname("DeleteZipLink");
        Payload payload = new Payload();
        payload.setBookingId(BookingId);
        commonPayload.setPayload(payload);
        Gson gson = new Gson();
        String sPayLoad = gson.toJson(commonPayload);
        Log.d("test", "Payload:" + sPayLoad);
        progressBar.setVisibility(View.VISIBLE);
        new ThreadGetResponsePost(this, new HandlerDeleteDownloadedZip(), url, sPayLoad).execute();
    }

    /**
     * Opens a chooser on the Trip Downloads folder when external storage is present and the folder
     * exists; otherwise it only shows a toast.
     */
    private void openDownloadedFolder() {
        if (new CheckForSDCard().isSDCardPresent()) {
            File apkStorage = new File(
                    Environment.getExternalStorageDirectory() + "/Trip Downloads");
            if (!apkStorage.exists()) {
                Toast.makeText(ActivityBookingDetail.this, "Right now there is no directory. Please download some file first.", Toast.LENGTH_SHORT).show();
            } else {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                Uri uri = Uri.parse(Environment.getExternalStorageDirectory().getPath() + "/Trip Downloads");
                // let a file manager open the downloads folder
                intent.setDataAndType(uri, "file/*");
                startActivity(Intent.createChooser(intent, "Open Download Folder"));
            }
        } else {
            Toast.makeText(ActivityBookingDetail.this, "Oops!! There is no SD Card.", Toast.LENGTH_SHORT).show();
        }
    }

    // handles voucher response recived

    public class HandleVoucherRespone extends Handler {
        /**
         * Runs for the first load and for every reload after refresh, cancellation or ticket flag
         * update, and rebuilds the screen from scratch each time.
         */
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            progressBar.setVisibility(View.GONE);
            String response = (String) msg.obj;
            Log.d("test", "Response:" + response);
            // totalAmount restarts at 0 so repeated loads do not add onto each other.
            totalAmount = 0;
            // Every response starts from false, for this branch and for voucherResponse.
            isItineraryAvailable = false;
            if (response != null) {
                // TourParser turns the reply into vouchers; an empty list means the reference was
                // not found, which closes the screen with a toast.
                ArrayList<SetterVoucher> list = TourParser.getVoucherList(response);
                if (list.size() > 0) {
                    proformaLayout.setVisibility(View.VISIBLE);
                    if (isfromPayment) {
                        if (getIntent().hasExtra("MYBOOKING")) {
                            // A booking opened from the my-booking lookup is shown only when the
                            // e-mail on the first voucher equals the e-mail given (case and surrounding spaces aside). Otherwise the
                            // screen closes.
                            if (list.get(0).getEmail().equalsIgnoreCase(bookingEmailId.trim())) {
                                voucherResponse(list);
                            } else {
                                finish();
                                Toast.makeText(ActivityBookingDetail.this, "Invalid Email Id", Toast.LENGTH_LONG).show();
                            }
                        } else {
                            voucherResponse(list);
                        }
                    } else {
                        // Booking-item path: only vouchers whose booking id appears in bookingIds
                        // are kept, compared as text. If bookingIds is null nothing is kept, and
                        // an empty result leaves the list, total and reference label untouched.
                        ArrayList<SetterVoucher> listVoucher = new ArrayList<SetterVoucher>();
                        if (bookingIds != null) {
                            // This loop only logs the whole id list, once per id.
                            for (int j = 0; j < bookingIds.size(); j++) {
                                Log.d("test", "Booking idS:" + String.valueOf(bookingIds));
                            }
                        }
                        if (bookingIds != null)
                            for (int i = 0; i < list.size(); i++) {
                                for (int j = 0; j < bookingIds.size(); j++) {
                                    if ((list.get(i).getBookingId() + "").equalsIgnoreCase(bookingIds.get(j) + "")) {
                                        listVoucher.add(list.get(i));
                                    }
                                }
                            }
                        if (listVoucher.size() > 0) {

                            ModelProformaInvoice.getInstance().setSetterVoucherArrayList(listVoucher);
                            for (int i = 0; i < listVoucher.size(); i++) {
                                for (int j = 0; j < listVoucher.get(i).getTourBookingList().size(); j++) {
                                    // A row whose status equals Cancelled in any case, or contains
                                    // Reject with that exact case, adds nothing; any other row
                                    // adds its amount and enables the itinerary. Rows of 100
                                    // Confirmed, 50 Cancelled and 30 Rejected give a total of 100.
                                    if (!listVoucher.get(i).getTourBookingList().get(j).getBookingStatus().equalsIgnoreCase("Cancelled") && !listVoucher.get(i).getTourBookingList().get(j).getBookingStatus().contains("Reject")) {
                                        isItineraryAvailable = true;
                                        totalAmount = totalAmount + listVoucher.get(i).getTourBookingList().get(j).getTotalAmount();
                                    } else {
                                        totalAmount = totalAmount + 0;
                                    }
                                }
                            }
                            if (isItineraryAvailable) {
                                linearLytItinerary.setVisibility(View.VISIBLE);
                            } else {
                                linearLytItinerary.setVisibility(View.GONE);
                            }
                            // The currency and factor for the grand total come from the first
                            // voucher of the unfiltered reply, not from the filtered list.
                            grand_total_value_tv.setText(list.get(0).getLocalCurrency() + " " + RaynaUtils.displayCurrency(getConvertedAmount(totalAmount, list.get(0).getLocalCurrencyFactor(), list.get(0).getLocalCurrency())));
                            booking_reference_no_tv.setText(listVoucher.get(0).getReferenceNo());
                            adapterBookingDetails = new AdapterBookingDetailsNew(ActivityBookingDetail.this, listVoucher,isfromPayment);
                            mVoucherListView.setAdapter(adapterBookingDetails);
                            // The height is fixed only after the adapter is set, because
                            // getItemHeightofListView reads the rows from the adapter.
                            getItemHeightofListView(mVoucherListView);
                        }
                    }
                } else {
                    finish();
                    Toast.makeText(ActivityBookingDetail.this, "Your Reference number is not valid", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    //voucher response pass
    public void voucherResponse(ArrayList<SetterVoucher> list) {
        ModelProformaInvoice.getInstance().setSetterVoucherArrayList(list);
        Log.d("test", "list of size:" + list.size());
        booking_reference_no_tv.setText(list.get(0).getReferenceNo());
        for (int i = 0; i < list.size(); i++) {
            for (int j = 0; j < list.get(i).getTourBookingList().size(); j++) {
                if (!list.get(i).getTourBookingList().get(j).getBookingStatus().equalsIgnoreCase("Cancelled") && !list.get(i).getTourBookingList().get(j).getBookingStatus().contains("Reject")) {
                    isItineraryAvailable = true;
                    totalAmount = totalAmount + list.get(i).getTourBookingList().get(j).getTotalAmount();
                } else {
                    totalAmount = totalAmount + 0;
                }
            }
        }
        if (isItineraryAvailable) {
            linearLytItinerary.setVisibility(View.VISIBLE);
        } else {
            linearLytItinerary.setVisibility(View.GONE);
        }
        grand_total_value_tv.setText(list.get(0).getLocalCurrency() + " " + RaynaUtils.displayCurrency(getConvertedAmount(totalAmount, list.get(0).getLocalCurrencyFactor(), list.get(0).getLocalCurrency())));
        adapterBookingDetails = new AdapterBookingDetailsNew(ActivityBookingDetail.this, list,isfromPayment);
        mVoucherListView.setAdapter(adapterBookingDetails);
        getItemHeightofListView(mVoucherListView);
        // The e-mail toast appears on every voucherResponse call when the screen was opened
        // after payment, including refreshes; the purchase is tracked there.
        if(getIntent().hasExtra("isfromPayment")){
            Toast.makeText(this,"Booking Voucher is sent on your Email Id", Toast.LENGTH_SHORT).show();
            trackBranoZaAfterPayment(list);
        }

        // Payload for the tracking event: the reference as id, total_price as price and revenue,
        // and one cart entry per booking row with name, service and travel date; here it is only
        // turned into JSON and logged.
        if (!isHitted) {
            isHitted = true;
            SetterMoEnginTrack setterMoEnginTrack = new SetterMoEnginTrack();
            setterMoEnginTrack.setId(bookingReferenceNo);
            setterMoEnginTrack.setPrice(total_price);
            setterMoEnginTrack.setRevenue(total_price);
            ArrayList<SetterMoEngageProductCart> listOfProduct = new ArrayList<SetterMoEngageProductCart>();
            for (int i = 0; i < list.size(); i++) {
                for (int j = 0; j < list.get(i).getTourBookingList().size(); j++) {
                    SetterMoEngageProductCart setterMoEngageProductCart = new SetterMoEngageProductCart();
                    setterMoEngageProductCart.setProductname(list.get(i).getTourBookingList().get(j).getProductName());
                    setterMoEngageProductCart.setServiceType(list.get(i).getTourBookingList().get(j).getServiceName());
                    setterMoEngageProductCart.setTravelDate(list.get(i).getTourBookingList().get(j).getTravelDate());
                    listOfProduct.add(setterMoEngageProductCart);
                }
            }
            setterMoEnginTrack.setListProductCart(listOfProduct);

            Gson gson = new Gson();
            String sPayload = gson.toJson(setterMoEnginTrack);

            try {
                JSONObject jsonObject = new JSONObject(sPayload);
                Log.d("test", "event:" + jsonObject.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Uses the same DeleteDownloadedVoucher API as the voucher delete, but keyed by the reference
     * number with the Proforma flag instead of a booking id.
     */
    private void deleteProformaPdf() {
        String url = getResources().getString(R.string.urlCommonAPIWeb);
        CommonPayload commonPayload = new CommonPayload();
        commonPayload.setToken(Pref.getInstance(this).getToken());
        commonPayload.setApiname("DeleteDownloadedVoucher");
        Payload payload = new Payload();
        payload.setReferenceNo(bookingReferenceNo);
        payload.setProforma(true);
        commonPayload.setPayload(payload);
        Gson gson = new Gson();
        String sPayLoad = gson.toJson(commonPayload);
        Log.d("test", "Payload:" + sPayLoad);
        progressBar.setVisibility(View.VISIBLE);
        new ThreadGetResponsePost(this, new HandlerDeleteDownloadedProforma(), url, sPayLoad).execute();

    }

    private class HandlerDeleteDownloadedProforma extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String response = (String) msg.obj;
            Log.d("test", "Response:" + response);
            if (response != null) {
                try {
                    progressBar.setVisibility(View.GONE);
                    JSONObject jsonObject = new JSONObject(response);
                    // Status 1 repeats the proforma delete request, with no limit; any other
                    // status ends the chain.
                    if (jsonObject.getInt("Status") == 1) {
                        deleteProformaPdf();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void trackBranoZaAfterPayment(ArrayList<SetterVoucher> list) {
        // Cart and order are both in AED and use totalAmount, so this must run after the totals
        // are summed in voucherResponse. The order id is the shopping transaction number of the
        // first voucher, and the shipping method ends as SHIPPED because the second set call wins.
        BOCart mBOCart = BOCart.create(totalAmount, totalAmount, "AED");
        BOOrder mBOOrder = BOOrder.create(list.get(0).getShoppingTransactionNumber(), totalAmount, totalAmount, "AED", "completed", "CREDIT CARD");
        mBOOrder.setShipping(0);
        mBOOrder.setTax(0);
        mBOOrder.setDiscount(0);
        mBOOrder.setShipping_method("");
        mBOOrder.updateOrderStatus("Complete");
        mBOOrder.setShipping_method("SHIPPED");
        ArrayList<BOProduct> lstBoProducts = new ArrayList<BOProduct>();
        if (list.size() > 0) {
            // Hotel rows are grouped by product id. The first voucher seen for a product is
            // stored, and each later voucher adds its adults and children into it and adds its row
            // amount at the same row index: vouchers for product 7 with 2 and 1 adults become one
            // entry with 3 adults. The merge writes into the stored voucher object, which is the
            // same instance held in list.
            Map<Integer, SetterVoucher> hotelMap = new HashMap<Integer, SetterVoucher>();
            for (int k = 0; k < list.size(); k++) {
                for (int i = 0; i < list.get(k).getTourBookingList().size(); i++) {
                    TourBookingList list1 = list.get(k).getTourBookingList().get(i);
                    if (list.get(k).getTourBookingList().get(i).getServiceName().equalsIgnoreCase("Hotel")) {
                        if (hotelMap.containsKey(list.get(k).getTourBookingList().get(i).getProductId())) {
                            SetterVoucher oldHotelData = hotelMap.get(list.get(k).getTourBookingList().get(i).getProductId());
                            int intValue = oldHotelData.getAdult();
                            oldHotelData.setAdult(intValue + list.get(k).getAdult());
                            intValue = oldHotelData.getChildren();
                            oldHotelData.setChildren(intValue + list.get(k).getChildren());
                            oldHotelData.getTourBookingList().get(i).setTotalAmount(oldHotelData.getTourBookingList().get(i).getTotalAmount() + list.get(k).getTourBookingList().get(i).getTotalAmount());
                            hotelMap.put(list.get(k).getTourBookingList().get(i).getProductId(), oldHotelData);
                        } else {
                            hotelMap.put(list.get(k).getTourBookingList().get(i).getProductId(), list.get(k));
                        }
                    }
                }
            }

            for (int k = 0; k < list.size(); k++) {
                for (int i = 0; i < list.get(k).getTourBookingList().size(); i++) {
                    TourBookingList item = list.get(k).getTourBookingList().get(i);
                   // Rows with no combo id or combo id 0 become products only for City Tour and
                   // Visa; Hotel rows are reported from hotelMap below, and other services are not
                   // reported.
                   if(list.get(k).getTourBookingList().get(i).getComboId()==null || list.get(k).getTourBookingList().get(i).getComboId()==0) {

                        if (list.get(k).getTourBookingList().get(i).getServiceName().equalsIgnoreCase("City Tour")) {
                            BOProduct product = BOProduct.create(item.getProductId() + "", item.getTotalAmount());
                            product.setName(item.getProductName());
                            product.setProductImageUrl(item.getHotelAddress());
                            // Tour quantity counts everyone on the voucher, for example 2 adults,
                            // 1 child and 1 infant give 4.
                            double totalNoPassengerTour = (list.get(k).getAdult() + list.get(k).getChildren()) + list.get(k).getInfant();
                            product.setQuantity(totalNoPassengerTour);
                            product.setSku("701008");
                            lstBoProducts.add(product);
                        } else if (list.get(k).getTourBookingList().get(i).getServiceName().equalsIgnoreCase("Visa")) {
                            BOProduct product = BOProduct.create(item.getProductId() + "", item.getTotalAmount());
                            product.setName(item.getProductName());
                            product.setProductImageUrl(item.getHotelAddress());
                            // Visa quantity is the voucher's NoOfVisa text parsed as a number, for
                            // example 3 gives 3.0.
                            double totalNoPassengerVisa = Double.parseDouble(list.get(k).getNoOfVisa());
                            Log.d("test","visa list qty :"+list.get(k).getNoOfVisa()+" total passengers "+totalNoPassengerVisa);
                            product.setQuantity(totalNoPassengerVisa);
                            product.setSku("701008");
                            lstBoProducts.add(product);
                        }
                    }
                    else{
                       // A combo row adds one product for its voucher, named by the combo name and
                       // priced at the whole totalAmount, and break skips that voucher's remaining
                       // rows so a combo is counted once per voucher.
                       BOProduct product = BOProduct.create(list.get(k).getTourBookingList().get(i).getComboId() + "", totalAmount);
                       product.setName(list.get(k).getComboName());
                       product.setProductImageUrl(item.getHotelAddress());
                       double totalNoPassengerTourCombo = (list.get(k).getAdult() + list.get(k).getChildren()) + list.get(k).getInfant();
                       product.setQuantity(totalNoPassengerTourCombo);
                       product.setSku("701008");
                       lstBoProducts.add(product);
                       break;
                   }

                }
            }
            // One product per hotel product id, priced and named from the first row of the merged
            // voucher, with adults plus children as quantity and infants left out.
            if (hotelMap.size() > 0) {
                for (Integer key : hotelMap.keySet()) {
                    SetterVoucher mHotel = hotelMap.get(key);

                    BOProduct product = BOProduct.create(mHotel.getTourBookingList().get(0).getProductId() + "", mHotel.getTourBookingList().get(0).getTotalAmount());
                    product.setName(mHotel.getTourBookingList().get(0).getProductName());
                    product.setProductImageUrl(mHotel.getTourBookingList().get(0).getHotelAddress());
                    double totalNoPassengerHotel = (mHotel.getAdult() + mHotel.getChildren());
                    product.setQuantity(totalNoPassengerHotel);
                    product.setSku("701008");
                    lstBoProducts.add(product);
                }
            }
        }

        Hashtable<String, String> updateProperties = null;
        Hashtable<String, String> custm = null;
        Log.d("test", "BranoZa completePurchaseOrderWithProperties event");
        // Both property tables are passed as null, so the order is reported with no extra custom
        // or update properties.
        BranoZa.getInstance().completePurchaseOrderWithProperties(mBOOrder, mBOCart, lstBoProducts, custm, updateProperties);
    }

    //handle download vouchermail recived
    public class HandlerDownloadVoucherPdfOrMail extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String response = (String) msg.obj;
            progressBar.setVisibility(View.GONE);
            if (response != null) {
                Log.d("test", "PdfOrMail Response:" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);

                    if (jsonObject.optInt("Status") == 0) {
                        String url;
                        if (isMail) {
                            Toast.makeText(ActivityBookingDetail.this, jsonObject.optString("Message"), Toast.LENGTH_LONG).show();
                        } else {
                            url = Utility.base64Decode(jsonObject.optString("PdfLink"));
                            Log.d("test", "Voucher url:" + url);
                            new DownloadFileFromURL("Voucher").execute(url);
                        }
                    } else {
                        Toast.makeText(ActivityBookingDetail.this, jsonObject.optString("Message"), Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    //handle downloaded file response recived
    public class HandlerDownloadTicketResponse extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String response = (String) msg.obj;
            progressBar.setVisibility(View.GONE);
            Log.d("test", "Response:" + response);
            String url;
            if (response != null) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.optInt("Status") == 0) {
                        url = Utility.base64Decode(jsonObject.optString("PdfLink"));
                        new DownloadFileFromURL("Ticket").execute(url);
                    } else {
                        Toast.makeText(ActivityBookingDetail.this, "Error while downloading the ticket please try again.", Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    //handle cancel response recived
    public class HandleCancelBookingResponseRecived extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String response = (String) msg.obj;
            progressBar.setVisibility(View.GONE);
            Log.d("test", "Response:" + response);
            if (response != null) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // The tour cancel shows the message and reloads on status 0, as the hotel cancel does.
                    Toast.makeText(ActivityBookingDetail.this, jsonObject.getString("Message"), Toast.LENGTH_LONG).show();
                    if (jsonObject.getInt("Status") == 0) {
                        getVoucherDetail(bookingReferenceNo);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Fetches a PDF into the external storage root as file type plus BookingId plus .pdf, for
     * example type Ticket with booking id 42 gives Ticket42.pdf. BookingId is read when the task
     * runs and again in onPostExecute, not when the task is created.
     */
    class DownloadFileFromURL extends AsyncTask<String, String, String> {
        private String pdfType;

        DownloadFileFromURL(String mPdfType) {
            pdfType = mPdfType;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            startDialog();
        }

        @Override

        protected String doInBackground(String... f_url) {
            int count;
            try {
                Log.d(TAG, "" + f_url[0]);
                URL url = new URL(f_url[0]);
                URLConnection conection = url.openConnection();
                conection.connect();
                int lenghtOfFile = conection.getContentLength();
                // download the file
                InputStream input = new BufferedInputStream(url.openStream(), 8192);
                // Output stream
                DateTime = Utility.Datetime();
                OutputStream output = new FileOutputStream(Environment.getExternalStorageDirectory() + "/" + pdfType + BookingId + ".pdf");
                byte data[] = new byte[1024];
                long total = 0;
                while ((count = input.read(data)) != -1) {
                    total += count;
                    // publishing the progress....
                    publishProgress("" + (int) ((total * 100) / lenghtOfFile));

                    output.write(data, 0, count);
                }
                // closing streams
                output.flush();
                output.close();
                input.close();
            } catch (Exception e) {
                Log.e("Error: ", e.getMessage());
            }

            return null;
        }

        @Override
        protected void onProgressUpdate(String... progress) {
            // setting progress percentage
            pDialog.setProgress(Integer.parseInt(progress[0]));
        }

        @Override
        protected void onPostExecute(String file_url) {
            // Success means the last published progress reached 100, that is, the bytes read equal
            // the content length; anything else closes the dialog with an error toast and sends no
            // follow-up request.
            if (pDialog.getProgress() == 100) {
                pDialog.dismiss();
                // Follow-up by file type: Itinerary deletes the itinerary, Proforma (matched in
                // any case) deletes the proforma, and otherwise, when TicketType is set, a type 1
                // Ticket updates the download flag while every other combination deletes the
                // downloaded voucher or ticket.
                if (pdfType.equals("Itinerary")) {
                    deleteItineraryDownloaded(bookingReferenceNo);
                } else if (pdfType.equalsIgnoreCase("proforma")) {
                    deleteProformaPdf();
                } else if (TicketType != null) {
                    if (TicketType.equals("1")) {
                        if (pdfType.equalsIgnoreCase("Ticket")) {
                            sendUpdatePdfDownloadFlagRequest();
                        } else {
                            deleteDownloadedPdf();
                        }
                    } else
                        deleteDownloadedPdf();
                }
                // Up to API 23 the file Uri is handed to the viewer directly; above that, a file
                // Uri passed to another app is refused, so a FileProvider content Uri with the
                // authority package name plus .provider is used instead.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
                    File pdfFile = new File(Environment.getExternalStorageDirectory() + "/" + pdfType + BookingId + ".pdf");
                    Uri path = Uri.fromFile(pdfFile);
                    Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
                    pdfIntent.setDataAndType(path, "application/pdf");
                    try {
                        startActivity(pdfIntent);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(ActivityBookingDetail.this, "No Application available to view PDF", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    Uri uri = FileProvider.getUriForFile(ActivityBookingDetail.this, getPackageName() + ".provider", new File(Environment.getExternalStorageDirectory().toString() + "/" + pdfType + BookingId + ".pdf"));
                    // Read and write access to the Uri is granted to every activity that answers a
                    // view intent, so whichever viewer the user picks can open the file.
                    List<ResolveInfo> resInfoList = getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                    for (ResolveInfo resolveInfo : resInfoList) {
                        String packageName = resolveInfo.activityInfo.packageName;
                        grantUriPermission(packageName, uri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    }
                    intent.setDataAndType(uri, "application/pdf");
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(ActivityBookingDetail.this, "No Application available to view PDF", Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                Toast.makeText(ActivityBookingDetail.this, "Error while downloading...", Toast.LENGTH_SHORT).show();
                pDialog.dismiss();
            }
        }

    }

    // handle update ticket flag recived
    public class HandlerUpdateTicketResponse extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String response = (String) msg.obj;
            pDialog.dismiss();
            Log.d("test", "Response:" + response);
            if (response != null) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int status = jsonObject.optInt("Status");
                    if (status == 0) {
                        getVoucherDetail(bookingReferenceNo);
                    } else {
                        Toast.makeText(ActivityBookingDetail.this, "Error while downloading the ticket please try again.", Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

    }

}
