/*
 * Loads the voucher for a booked holiday package, shows it in a list, and lets the user download
 * the voucher or ticket PDFs. On creation it posts a GetVoucherDetailsPackage request through
 * ThreadGetResponsePost. HandleVoucherResponse parses the reply, stores it in the
 * ModelVoucherDetails singleton and gives it to AdapterVoucherHoliday. Both download chains follow
 * the same steps: a storage permission check, a request for a PDF link, a handler that decodes the
 * link and starts DownloadFileFromURLHoliday, and, once the file is complete, a follow-up server
 * request before the file opens in a PDF viewer. The later steps read the first package entry from
 * ModelVoucherDetails, so the voucher reply must have arrived before any download starts.
 */
package com.valrilio.goa.checkoutpackage.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.PorterDuff;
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
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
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
import com.valrilio.goa.booking.setters.TicketCountList;
import com.valrilio.goa.checkoutpackage.adapter.AdapterVoucherHoliday;
import com.valrilio.goa.commonpayload.CommonPayload;
import com.valrilio.goa.commonpayload.Payload;
import com.valrilio.goa.currency.RaynaCurrencyManager;
import com.valrilio.goa.font.Fonts;
import com.valrilio.goa.holiday.modelvoucher.ModelVoucherDetails;
import com.valrilio.goa.holiday.modelvoucher.SetterVoucherDetails;
import com.valrilio.goa.holiday.shoppingcart.ShoppingCartManager;
import com.valrilio.goa.network.NetworkManager;
import com.valrilio.goa.pref.Pref;
import com.valrilio.goa.raynab2b.activity.ActivityHome;
import com.valrilio.goa.settersnotification.SetterMoEngageProductCart;
import com.valrilio.goa.settersnotification.SetterMoEnginTrack;
import com.valrilio.goa.splashmodel.ModelWhiteLableAPIDetails;
import com.valrilio.goa.thread.ThreadGetResponsePost;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityVoucherHolidayNew extends AppCompatActivity implements View.OnClickListener {
    private Toolbar toolbar;
    private ImageView backArrowImage;
    private ProgressBar progressBar;
    private RecyclerView voucher_rv;
    /**
     * Parsed voucher reply. HandleVoucherResponse sets it and TrackingMoEngageEvent reads it; it
     * stays null until the first reply is parsed.
     */
    SetterVoucherDetails signInObject;
    /**
     * Confirmation dialog built by openDownloadConformationDialog; its Yes and No listeners
     * dismiss it through this field.
     */
    private AlertDialog pdfDialog;
    /**
     * Value of the FROM intent extra. "1" enables the tracking event and makes back navigation
     * restart the home screen; the value is also passed to the adapter.
     */
    public static String from;
    /**
     * Progress dialog created by startDialog before each download; onPostExecute uses its final
     * progress to decide whether the file arrived complete.
     */
    private ProgressDialog pDialog;
    /**
     * Ids saved by checkStoragePermissionPdf_Tickting. The option id is sent later as Optionid by
     * deleteDownloadedPdf_Tickting once the ticket file is complete.
     */
    String bookingId_deletepdf, optionId_deletepdf;
    /**
     * The currency code followed by a space, the time stamp taken when a download starts, and the
     * booking reference from the REF extra.
     */
    private String currency,DateTime,bookingReferenceNo;
    /**
     * Static, so every instance of this screen shares it. While it is true the tracking event is
     * not sent again.
     */
    private static boolean isHitted = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before initView and initToolbar look up their views by id.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voucher_holiday_new);
        initView();
        initToolbar();

    }

    private void initToolbar() {
        // The toolbar's sliding_drawer image serves as the back arrow; its clicks go to onClick in
        // this class.
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView titleTextView = (TextView) toolbar.findViewById(R.id.toolbar_text);
        backArrowImage = (ImageView) toolbar.findViewById(R.id.sliding_drawer);
        backArrowImage.setVisibility(View.VISIBLE);
        backArrowImage.setImageResource(R.drawable.ic_action_bar_back_arrow);
        backArrowImage.setOnClickListener(this);
        titleTextView.setText("Voucher");
        titleTextView.setTextSize(18);

    }

    private void initView() {

        // Both extras are read before the request is built. The FROM extra must be present,
        // because it is compared with equalsIgnoreCase below without a null check.
        from = getIntent().getStringExtra("FROM");
        bookingReferenceNo= getIntent().getStringExtra("REF");
        progressBar = (ProgressBar) findViewById(R.id.progressBarVoucherAct);
        voucher_rv = (RecyclerView) findViewById(R.id.voucher_rv);

        // Every branch produces the code plus one space; for example "AED" gives "AED " and "USD"
        // gives "USD ".
        if (RaynaCurrencyManager.currentCurrency.equals("AED") || RaynaCurrencyManager.currentCurrency.equals("SAR")) {
            if (RaynaCurrencyManager.currentCurrency.equals("AED")) {
                currency = "AED ";
            } else {
                currency = "SAR ";
            }
        } else {
            currency = RaynaCurrencyManager.currentCurrency + " ";
        }

        // Tints the spinner with the toolbar colour using MULTIPLY, so it stays visible until a
        // handler hides it.
        progressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.app_toolbar),
                android.graphics.PorterDuff.Mode.MULTIPLY);
        progressBar.setVisibility(View.VISIBLE);
        // An entry with FROM "1" resets the shared flag so this load may fire the tracking event
        // once. Any other entry sets the flag, so no later reply fires it until a "1" entry resets
        // it. Both paths send the same request.
        if (from.equalsIgnoreCase("1")) {
            isHitted = false;
            getVoucherDetail(bookingReferenceNo);
        }else{
            isHitted = true;
            getVoucherDetail(bookingReferenceNo);
        }
    }

    /**
     * Builds a CommonPayload with the API name, the stored token and a Payload carrying the agent
     * id, the reference and booking id "0". It serializes this with Gson and posts it to the
     * package URL. The reply string reaches HandleVoucherResponse as msg.obj.
     */
    public void getVoucherDetail(String referenceNumber) {

        progressBar.setVisibility(View.VISIBLE);
        String url = NetworkManager.getInstance().getPackageDetail();
        CommonPayload setterTourCategoriesPayload = new CommonPayload();
        setterTourCategoriesPayload.setApiname("GetVoucherDetailsPackage");
        setterTourCategoriesPayload.setToken(Pref.getInstance(ActivityVoucherHolidayNew.this).getToken());
        Payload payload = new Payload();
        // The agent id comes from the first home entry of the white-label details, so that list
        // must hold at least one entry.
        payload.setAgentId(String.valueOf((ModelWhiteLableAPIDetails.geInstance().getSetterWhiteLableAPIDetails().getHome().get(0).getAgentId())));
        payload.setReferenceNo(referenceNumber);
        payload.setBookingId("0");
        setterTourCategoriesPayload.setPayload(payload);

        Gson gson = new Gson();
        String sPayLoad = gson.toJson(setterTourCategoriesPayload);
        Log.d("test", "Payload:" + gson.toJson(payload));
        // A no-argument Handler binds to the Looper of the creating thread; this method runs from
        // onCreate, so the reply is handled on the main thread and may touch views.
        HandleVoucherResponse handlerVoucherRes = new HandleVoucherResponse();
        new ThreadGetResponsePost(ActivityVoucherHolidayNew.this, handlerVoucherRes, url, sPayLoad).execute();

    }


    public class HandleVoucherResponse extends Handler {
        /**
         * Runs on the main thread with the reply string in msg.obj. The progress bar is hidden
         * first, so a null reply or a parse failure leaves an empty list without a spinner.
         */
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            progressBar.setVisibility(View.GONE);
            String response = (String) msg.obj;

            Log.d("test", "Response:" + response);

            if (response != null) {
                try {
                    Gson gson = new Gson();
                    signInObject = gson.fromJson(response, SetterVoucherDetails.class);

                    // The voucher is treated as unusable unless package details are present and
                    // the hotel, tour and passenger lists each have at least one entry. Otherwise
                    // a message is shown and the screen closes.
                    if(signInObject.getPackageDetails() == null || signInObject.getHotelDetail().size() == 0 || signInObject.getTourDetail().size() == 0
                    || signInObject.getPassengerName().size() == 0) {
                        Utility.showMessage(ActivityVoucherHolidayNew.this, "Data Not Available");
                        finish();
                    }else {
                    // The reply is stored in the singleton before the adapter is built, because
                    // the download and delete methods later read the package details from there.
                    ModelVoucherDetails.geInstance().setSetterVoucherDetails(signInObject);
                    AdapterVoucherHoliday adapterVoucherHoliday = new AdapterVoucherHoliday(ActivityVoucherHolidayNew.this, ModelVoucherDetails.geInstance().getSetterVoucherDetails(), from);
                    RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(ActivityVoucherHolidayNew.this);
                    voucher_rv.setLayoutManager(mLayoutManager);
                    voucher_rv.setItemAnimator(new DefaultItemAnimator());
                    voucher_rv.setAdapter(adapterVoucherHoliday);

                        // The tracking event is sent only when the preference flag is 0 and the
                        // shared flag is still false. The flag is set before the call, so a
                        // repeated reply does not send it twice.
                        if(Pref.getInstance(ActivityVoucherHolidayNew.this).getIsMoengage() == 0){
                            if(!isHitted) {
                                isHitted = true;
                                TrackingMoEngageEvent();
                            }
                        }
                    }
                } catch (JsonSyntaxException e) {
                    // Malformed JSON is only logged; the spinner is already hidden and the list
                    // stays empty.
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed already finishes this screen. The cart clearing and the navigation
        // below then run while it is closing.
        super.onBackPressed();
        ShoppingCartManager.getInstance().clearActivity();
        ShoppingCartManager.getInstance().sendClearShoppingCartCallBack();

        // For FROM "1" the home screen is restarted with CLEAR_TOP and NEW_TASK, so existing
        // instances above it in the task are closed. The target is ActivityHome when the stored
        // key URL matches the B2B value, and RaynaToursActivity otherwise.
        String webUrl = Pref.getInstance(this).getKeyUrl();
        if (from.equalsIgnoreCase("1")) {
            if (webUrl.equalsIgnoreCase("raynab2b")) {
                Intent newIntent = new Intent(ActivityVoucherHolidayNew.this, ActivityHome.class);
                newIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(newIntent);
            } else {
                Intent newIntent = new Intent(ActivityVoucherHolidayNew.this, RaynaToursActivity.class);
                newIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(newIntent);
            }
        } else {
            // For other entries the screen simply closes, returning to whatever opened it.
            finish();
        }
    }

    @Override
    public void onClick(View v) {

        // Only the toolbar back arrow is handled. It repeats the onBackPressed navigation without
        // calling super, so this screen closes only through finish in the non-"1" case.
        switch (v.getId()) {

            case R.id.sliding_drawer:

                ShoppingCartManager.getInstance().clearActivity();
                ShoppingCartManager.getInstance().sendClearShoppingCartCallBack();

                String webUrl = Pref.getInstance(this).getKeyUrl();
                if (from.equalsIgnoreCase("1")) {
                    if (webUrl.equalsIgnoreCase("raynab2b")) {
                        Intent newIntent = new Intent(ActivityVoucherHolidayNew.this, ActivityHome.class);
                        newIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(newIntent);
                    } else {
                        Intent newIntent = new Intent(ActivityVoucherHolidayNew.this, RaynaToursActivity.class);
                        newIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(newIntent);
                    }
                } else {
                    finish();
                }
                break;
        }
    }

    private void TrackingMoEngageEvent() {
        // Id, price and revenue come from the first package entry, so the package list must be
        // non-empty, which HandleVoucherResponse has already checked.
        SetterMoEnginTrack setterMoEnginTrack = new SetterMoEnginTrack();
        setterMoEnginTrack.setId(signInObject.getPackageDetails().get(0).getReferenceNo());
        setterMoEnginTrack.setPrice(signInObject.getPackageDetails().get(0).getTotalAmount());
        setterMoEnginTrack.setRevenue(signInObject.getPackageDetails().get(0).getTotalAmount());
        ArrayList<SetterMoEngageProductCart> listOfProduct = new ArrayList<>();
        // One product entry per package, each tagged with service type "Package" and carrying that
        // package's name and travel date.
        for (int i = 0; i < signInObject.getPackageDetails().size(); i++) {
            SetterMoEngageProductCart setterMoEngageProductCart = new SetterMoEngageProductCart();
            setterMoEngageProductCart.setProductname(signInObject.getPackageDetails().get(i).getPackageName());
            setterMoEngageProductCart.setServiceType("Package");
            setterMoEngageProductCart.setTravelDate(signInObject.getPackageDetails().get(i).getTravelDate());
            listOfProduct.add(setterMoEngageProductCart);
        }
        setterMoEnginTrack.setListProductCart(listOfProduct);

        Gson gson = new Gson();
        Gson gsonbew = new Gson();
        gsonbew.toJson(setterMoEnginTrack);
        // The track object is serialized to JSON and only written to the log.
        String s1 = gson.toJson(setterMoEnginTrack);
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(s1);
            Log.d("test", "Track Event: Package purchase: " + jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    public void checkStoragePermissionPdf(String referenceNo, String bookingId, Boolean isHotel, String id) {


        // Permission handling for the voucher download. From API 23 the storage write permission
        // is checked at run time; when it is missing, a request with code 1 is made and this call
        // does not download anything.
        int currentAPIVersion = Build.VERSION.SDK_INT;
        Boolean IsHotel;
        String HotelOrTourId = id;

        // Copies the flag into a local Boolean; isHotel must not be null, since the if unboxes it.
        if (isHotel) {
            IsHotel = true;
        }
        else {
            IsHotel = false;
        }
        if (currentAPIVersion >= android.os.Build.VERSION_CODES.M) {

            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {

                Log.d("test", "Permission is granted");
                downloadHolidayVoucherPdf(referenceNo, bookingId, "1", IsHotel, HotelOrTourId);

            } else {

                Log.d("test", "Permission is revoked");
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            }
        } else { // permission is automatically granted on sdk<23 upon installation
            Log.d("test", "Permission is granted");
            downloadHolidayVoucherPdf(referenceNo, bookingId, "1", IsHotel, HotelOrTourId);
        }
    }

    private void startDialog() {
        // Builds a new horizontal dialog running from 0 to 100 on each call, replacing the
        // previous pDialog. It stays cancelable, so the user can close it while the download
        // continues.
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Downloading file. Please wait...");
        pDialog.setIndeterminate(false);
        pDialog.setMax(100);
        pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pDialog.setCancelable(true);
        pDialog.show();
    }

    /**
     * Builds a raw JSON request for a voucher PDF link. The booking id and reference in the
     * payload come from the first package entry in ModelVoucherDetails, not from the referenceNo
     * and bookingId arguments.
     */
    public void downloadHolidayVoucherPdf(String referenceNo, String bookingId, String isDownloadPdf, Boolean isHotel, String id) {

        // The contact list needs at least two entries; get(1) fails otherwise.
        String helplineNumber1 = ModelWhiteLableAPIDetails.geInstance().getSetterWhiteLableAPIDetails().getContact().get(0).getConNumber();
        String helplineNumber2 = ModelWhiteLableAPIDetails.geInstance().getSetterWhiteLableAPIDetails().getContact().get(1).getConNumber();
        String url = NetworkManager.getInstance().getPackageDetail();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("token", Pref.getInstance(this).getToken());

            // The hotel path uses GetVoucherPdfLinkHotel. The tour path uses GetVoucherPdfLinkTour
            // and additionally sends the given id as TourId; the other fields are the same in
            // both.
            if (isHotel) {
                jsonObject.put("apiname", "GetVoucherPdfLinkHotel");
                JSONObject payload = new JSONObject();
                payload.put("AgentId", "" + ModelWhiteLableAPIDetails.geInstance().getSetterWhiteLableAPIDetails().getHome().get(0).getAgentId());
                payload.put("BookingId", "" + ModelVoucherDetails.geInstance().getSetterVoucherDetails().getPackageDetails().get(0).getPackageBookingId());
                payload.put("ReferenceNo", "" + ModelVoucherDetails.geInstance().getSetterVoucherDetails().getPackageDetails().get(0).getReferenceNo());
                payload.put("IsDownloadVoucher", "1");
                payload.put("EmailId", "");
                // The portal URL and IsB2B value depend on the stored key URL: "1" for the B2B
                // value, "2" for any other value.
                if (Pref.getInstance(this).getKeyUrl().equalsIgnoreCase("raynab2b")) {
                    payload.put("Url", "www.agency-portal.example");
                    payload.put("IsB2B", "1");
                }else{
                    payload.put("Url", "www.tours-portal.example");
                    payload.put("IsB2B", "2");
                }
                payload.put("UserEmergency1",helplineNumber1);
                payload.put("UserEmergency2",helplineNumber2);
                // The logo URL is a fixed prefix followed by the logo path stored in the first
                // home entry.
                payload.put("VoucherLogoUrl","http://www.travel-site.example/"+ModelWhiteLableAPIDetails.geInstance().getSetterWhiteLableAPIDetails().getHome().get(0).getWebSiteLogo());
                jsonObject.put("payload", payload);
            } else {
                jsonObject.put("apiname", "GetVoucherPdfLinkTour");
                JSONObject payload = new JSONObject();
                payload.put("AgentId", "" + ModelWhiteLableAPIDetails.geInstance().getSetterWhiteLableAPIDetails().getHome().get(0).getAgentId());
                payload.put("BookingId", "" + ModelVoucherDetails.geInstance().getSetterVoucherDetails().getPackageDetails().get(0).getPackageBookingId());
                payload.put("ReferenceNo", "" + ModelVoucherDetails.geInstance().getSetterVoucherDetails().getPackageDetails().get(0).getReferenceNo());
                payload.put("TourId", id);
                payload.put("IsDownloadVoucher", "1");
                payload.put("EmailId", "");
                if (Pref.getInstance(this).getKeyUrl().equalsIgnoreCase("raynab2b")) {
                    payload.put("Url", "www.agency-portal.example");
                    payload.put("IsB2B", "1");
                }else{
                    payload.put("Url", "www.tours-portal.example");
                    payload.put("IsB2B", "2");
                }
                payload.put("UserEmergency1",helplineNumber1);
                payload.put("UserEmergency2",helplineNumber2);
                payload.put("VoucherLogoUrl","http://www.travel-site.example/"+ModelWhiteLableAPIDetails.geInstance().getSetterWhiteLableAPIDetails().getHome().get(0).getWebSiteLogo());
                jsonObject.put("payload", payload);
            }

        } catch (JSONException e) {
            // A JSONException is only logged; the request is still sent with whatever fields were
            // added before the failure.
            e.printStackTrace();
        }

        Log.d("test", "downLoadPdf Payload:" + jsonObject.optJSONObject("payload"));
        // The spinner stays visible until HandlerDownloadVoucherPdfOrMail hides it on the reply.
        progressBar.setVisibility(View.VISIBLE);
        HandlerDownloadVoucherPdfOrMail handlerDownloadVoucherPdfOrMail = new HandlerDownloadVoucherPdfOrMail();
        new ThreadGetResponsePost(ActivityVoucherHolidayNew.this, handlerDownloadVoucherPdfOrMail, url, jsonObject.toString()).execute();

    }


    public class HandlerDownloadVoucherPdfOrMail extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // The reply must be JSON with a PdfLink field, which is decoded with
            // Utility.base64Decode to get the file URL.
            String response = (String) msg.obj;
            progressBar.setVisibility(View.GONE);
            if (response != null) {
                Log.d("test", "PdfOrMail Response:" + response);
                try {

                    JSONObject jsonObject = new JSONObject(response);
                    String url = Utility.base64Decode(jsonObject.optString("PdfLink"));
                    Log.d("test", "Voucher url:" + url);
                    // The "Voucher" tag names the saved file and makes onPostExecute send
                    // deleteDownloadedPdf after a complete download.
                    new DownloadFileFromURLHoliday("Voucher").execute(url);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /*  this is used for deleting downloaded voucher pdf*/

    public void deleteDownloadedPdf() {

        // Called from onPostExecute after a voucher file is fully saved. It posts
        // DeleteDownloadedVoucherPackage for the first package's reference with IsProforma false,
        // and its reply is handled by HandlerDeleteDownloadVoucherPdfOrMail.
        String url = NetworkManager.getInstance().getPackageDetail();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("token", Pref.getInstance(this).getToken());
            jsonObject.put("apiname", "DeleteDownloadedVoucherPackage");
            JSONObject payload = new JSONObject();
            payload.put("ReferenceNo", "" + ModelVoucherDetails.geInstance().getSetterVoucherDetails().getPackageDetails().get(0).getReferenceNo());
            payload.put("IsProforma", false);
            jsonObject.put("payload", payload);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        Log.d("test", "deletePdfPackage Payload:" + jsonObject.optJSONObject("payload"));
        progressBar.setVisibility(View.VISIBLE);
        HandlerDeleteDownloadVoucherPdfOrMail handlerDeleteDownloadVoucherPdfOrMail = new HandlerDeleteDownloadVoucherPdfOrMail();
        new ThreadGetResponsePost(ActivityVoucherHolidayNew.this, handlerDeleteDownloadVoucherPdfOrMail, url, jsonObject.toString()).execute();

    }

    public class HandlerDeleteDownloadVoucherPdfOrMail extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Status is read with getInt, so a reply without a numeric Status throws a
            // JSONException, which is only logged.
            String response = (String) msg.obj;
            progressBar.setVisibility(View.GONE);
            if (response != null) {
                Log.d("test", "PdfOrMail Response:" + response);
                try {

                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getInt("Status") == 1) {
                        deleteDownloadedPdf();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /********
     * This is used to check permission of downloading Tickting PDF
     *********/
    public void checkStoragePermissionPdf_Tickting(String referenceNo, String bookingId, String tourId, String optionId) {

        // The option id is stored here because the download's completion step reads it later, when
        // deleteDownloadedPdf_Tickting builds its request. It must be set before the ticket
        // download finishes.
        optionId_deletepdf = optionId;
        bookingId_deletepdf = bookingId;
        int currentAPIVersion = Build.VERSION.SDK_INT;

        // The same run-time permission rule as checkStoragePermissionPdf: without the permission,
        // the request is made and no download starts in this call.
        if (currentAPIVersion >= android.os.Build.VERSION_CODES.M) {

            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {

                Log.d("test", "Permission is granted");

                downloadTickting(referenceNo, bookingId, tourId);

            } else {

                Log.d("test", "Permission is revoked");
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            }
        } else { //permission is automatically granted on sdk<23 upon installation
            Log.d("test", "Permission is granted");
            downloadTickting(referenceNo, bookingId, tourId);
        }
    }

    /******
     * This is used to send the valid request for downloading tickting Pdf
     ******/

    public void downloadTickting(String rtNo, String bookingId, String tourId) {

        // Ticket links come from the common web API URL in the string resources rather than the
        // package URL. The request is GetPdfLink with service type Package and the given tour id.
        String url = getResources().getString(R.string.urlCommonAPIWeb);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("token", Pref.getInstance(this).getToken());
            jsonObject.put("apiname", "GetPdfLink");
            JSONObject payload = new JSONObject();
            payload.put("ReferenceNo", "" + rtNo);
            payload.put("BookingId", "" + bookingId);
            payload.put("servicetype", "Package");
            payload.put("TourId", tourId);
            jsonObject.put("payload", payload);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        Log.d("test", "downloadTickting payload:" + jsonObject.optJSONObject("payload"));
        progressBar.setVisibility(View.VISIBLE);
        HandleDownloadTickting handleDownloadTickting = new HandleDownloadTickting();
        new ThreadGetResponsePost(ActivityVoucherHolidayNew.this, handleDownloadTickting, url, jsonObject.toString()).execute();

    }

    /**********
     * This is used to handle  response of downloading tickting
     *********/

    public class HandleDownloadTickting extends Handler {

        /**
         * Decodes the PdfLink the same way as the voucher handler. The "Tickting" tag makes the
         * file name start with Tickting and sends the option update after a complete download.
         */
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            String response = (String) msg.obj;
            progressBar.setVisibility(View.GONE);
            if (response != null) {
                Log.d("test", "PdfTickting Response:" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);

                    String url = Utility.base64Decode(jsonObject.optString("PdfLink"));
                    Log.d("test", "Tickting url:" + url);
                    new DownloadFileFromURLHoliday("Tickting").execute(url);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }
    }


    /******
     * This is used to handle  showing download pdf conformation dialog
     *********/
    public void openDownloadConformationDialog(String referenceNo, String bookingId, String tourId, String tourOPtionId, List<TicketCountList> ticketCountList) {
        // Builds the confirmation dialog from download_pdf_dialog. It adds one validity row per
        // ticketCountList entry, so a list of three entries gives three rows and an empty list
        // gives none.
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View view = inflater.inflate(R.layout.download_pdf_dialog, null);
        Button mTextPdfDialogNo = (Button) view.findViewById(R.id.textPdfDialogNo);
        Button mTextPdfDialogYes = (Button) view.findViewById(R.id.textPdfDialogYes);
        TextView mTxtPdfDownload = (TextView) view.findViewById(R.id.txtPdfDesc);
        LinearLayout mLytValidity = (LinearLayout) view.findViewById(R.id.lytValidity);
        TextView[] mValidityText = new TextView[ticketCountList.size()];
        TextView mTextImpNotification = (TextView) view.findViewById(R.id.textImpNotification);
        for(int i=0; i < ticketCountList.size(); i++){
            mValidityText[i] = new TextView(this);
            // Each row wraps its content and is appended to lytValidity in list order.
            final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            try {
                // If building the text throws, the error is logged and the row is still added,
                // just without text.
                mValidityText[i].setText("No of Tickets: "+ticketCountList.get(i).getNoOfTicket()+ " Valid Till: "+ ticketCountList.get(i).getExpiryDate());
            }catch (Exception e){
                e.printStackTrace();
            }

            mValidityText[i].setTextSize(12);
            // setPadding takes pixels: 16 on the left and 8 on the other sides.
            mValidityText[i].setPadding(16, 8,8, 8);
            mValidityText[i].setTextColor(Color.BLACK);
            mValidityText[i].setLayoutParams(params);
            Fonts.getInstance().setTextViewFont(mValidityText[i], Fonts.MUSEO_1);
            mLytValidity.addView(mValidityText[i]);
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        mTextPdfDialogNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No only dismisses the dialog; nothing is requested.
                pdfDialog.dismiss();
            }
        });
        mTextPdfDialogYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Yes dismisses the dialog, shows the spinner and goes through the permission
                // check, which stores the option id before requesting the ticket link.
                pdfDialog.dismiss();
                progressBar.setVisibility(View.VISIBLE);
                checkStoragePermissionPdf_Tickting(referenceNo, "" + bookingId, tourId, tourOPtionId);
            }
        });

        builder.setView(view);
        // show() creates, shows and returns the dialog, so pdfDialog is assigned before either
        // button can be tapped.
        pdfDialog = builder.show();
        builder.create();

        Fonts.getInstance().setTextViewFont(mTextImpNotification, Fonts.MUSEO_2);
        Fonts.getInstance().setButtonFont(mTextPdfDialogNo, Fonts.MUSEO_1);
        Fonts.getInstance().setTextViewFont(mTxtPdfDownload, Fonts.MUSEO_1);
        Fonts.getInstance().setButtonFont(mTextPdfDialogYes, Fonts.MUSEO_1);
        // Touches outside do not close the dialog. The window background is made transparent, so
        // only the inflated layout's own background shows.
        pdfDialog.setCanceledOnTouchOutside(false);
        pdfDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /*****
     * This is done to delete Tickting pdf from folder
     ******/

    public void deleteDownloadedPdf_Tickting() {

        // Called after a ticket file is fully saved. It posts UpdateDownloadTicketForPackage with
        // the stored option id; if no id was stored, "" + null sends the text "null".
        String url = getResources().getString(R.string.urlCommonAPIWeb);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("token", Pref.getInstance(this).getToken());
            jsonObject.put("apiname", "UpdateDownloadTicketForPackage");
            JSONObject payload = new JSONObject();
            payload.put("Optionid", "" + optionId_deletepdf);
            jsonObject.put("payload", payload);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        Log.d("test", "deletePdfPackage Payload:" + jsonObject.optJSONObject("payload"));
        progressBar.setVisibility(View.VISIBLE);
        HandlerDeleteDownloadTicktingPdf handlerDeleteDownloadTicktingPdf = new HandlerDeleteDownloadTicktingPdf();
        new ThreadGetResponsePost(ActivityVoucherHolidayNew.this, handlerDeleteDownloadTicktingPdf, url, jsonObject.toString()).execute();

    }

    public class HandlerDeleteDownloadTicktingPdf extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Uses the same reply handling as the voucher delete handler: Status is read with
            // getInt, and parse errors are only logged.
            String response = (String) msg.obj;
            progressBar.setVisibility(View.GONE);
            if (response != null) {
                Log.d("test", "PdfOrMail Response:" + response);
                try {

                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getInt("Status") == 1) {
                        deleteDownloadedPdf_Tickting();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /***********
     * THis is used to downlaod Tickting PDF or Voucher Pdf
     ******/
    class DownloadFileFromURLHoliday extends AsyncTask<String, String, String> {

        /**
         * Downloads a PDF in the background to external storage. The tag "Voucher" or "Tickting"
         * serves as the file-name prefix and picks the follow-up request; any tag other than
         * Voucher takes the ticket path.
         */
        private String pdfType;

        DownloadFileFromURLHoliday(String pdfType) {
            this.pdfType = pdfType;
        }

        @Override
        protected void onPreExecute() {
            // Runs on the main thread before doInBackground, so pDialog exists before any progress
            // update or onPostExecute reads it.
            super.onPreExecute();
            startDialog();
        }

        @Override
        protected String doInBackground(String... f_url) {
            int count;
            try {
                // The first connection supplies only the content length, which is -1 when the
                // server does not report one. The bytes are read through a second stream opened by
                // url.openStream.
                URL url = new URL(f_url[0]);
                URLConnection conection = url.openConnection();
                conection.connect();
                int lenghtOfFile = conection.getContentLength();

                InputStream input = new BufferedInputStream(url.openStream(), 8192);
                DateTime = Utility.Datetime();
                // For tag "Voucher" and booking id 5120 the file is "<external
                // storage>/Voucher5120.pdf". onPostExecute rebuilds the same path, so both
                // expressions must stay identical. A new download for the same package and tag
                // overwrites the file.
                OutputStream output = new FileOutputStream(Environment.getExternalStorageDirectory() + "/"+pdfType+ ModelVoucherDetails.geInstance().getSetterVoucherDetails().getPackageDetails().get(0).getPackageBookingId().toString() + ".pdf");

                // Copies up to 1024 bytes per read from a stream buffered with 8192 bytes.
                byte data[] = new byte[1024];

                long total = 0;

                while ((count = input.read(data)) != -1) {
                    total += count;
                    // Progress is the share of the reported content length, as a percentage. For
                    // example, 4096 of 8192 bytes gives 50. Without a content length, 100 is
                    // published once the stream ends.
                    if (lenghtOfFile > 0)
                        publishProgress("" + (int) ((total * 100) / lenghtOfFile));
                    output.write(data, 0, count);
                }
                if (lenghtOfFile <= 0)
                    publishProgress("100");

                output.flush();
                output.close();
                input.close();
            } catch (Exception e) {
                // Any failure is only logged and null is returned. The dialog's progress then
                // stays below 100, which onPostExecute treats as a failed download.
                Log.e("Error: ", "" + e.getMessage(), e);
            }

            return null;
        }

        @Override
        protected void onProgressUpdate(String... progress) {
            // Each progress string is a whole percentage from publishProgress and is parsed back
            // into the dialog.
            pDialog.setProgress(Integer.parseInt(progress[0]));
        }

        @Override
        protected void onPostExecute(String file_url) {
            // Success means the progress reached exactly 100. With integer division, 8191 of 8192
            // bytes gives 99, so a stream that ends early shows the error toast.
            if (pDialog.getProgress() == 100) {
                pDialog.dismiss();

                // The follow-up request is sent before the viewer opens, whether or not a viewer
                // app is found.
                if (pdfType.equalsIgnoreCase("Voucher"))
                deleteDownloadedPdf();
                else
                    deleteDownloadedPdf_Tickting();

                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
                    File pdfFile = new File(Environment.getExternalStorageDirectory() + "/"+pdfType+ ModelVoucherDetails.geInstance().getSetterVoucherDetails().getPackageDetails().get(0).getPackageBookingId().toString() + ".pdf");


                    Uri path = Uri.fromFile(pdfFile);
                    Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
                    pdfIntent.setDataAndType(path, "application/pdf");
                    // FLAG_ACTIVITY_CLEAR_TOP is the only flag set on this intent.
                    pdfIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                    try {
                        startActivity(pdfIntent);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(ActivityVoucherHolidayNew.this, "No Application available to view PDF", Toast.LENGTH_SHORT).show();
                    }
                } else {

                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    // The authority is the package name plus ".provider". getUriForFile throws
                    // unless a FileProvider with that authority covers the external storage path.
                    Uri uri = FileProvider.getUriForFile(ActivityVoucherHolidayNew.this,
                            getPackageName() + ".provider",
                            new File(Environment.getExternalStorageDirectory().toString() + "/"+pdfType+ ModelVoucherDetails.geInstance().getSetterVoucherDetails().getPackageDetails().get(0).getPackageBookingId().toString() + ".pdf"));

                    intent.setDataAndType(uri, "application/pdf");
                    // Read and write access is granted to every app that can handle the PDF
                    // intent, so whichever viewer is picked can open the content URI.
                    List<ResolveInfo> resInfoList = getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                    for (ResolveInfo resolveInfo : resInfoList) {
                        String packageName = resolveInfo.activityInfo.packageName;
                        grantUriPermission(packageName, uri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    }
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // addFlags keeps CLEAR_TOP from setFlags and also grants read access to the
                    // launched viewer.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(ActivityVoucherHolidayNew.this, "No Application available to view PDF", Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                // Shown both when the download failed and when the known content length was not
                // fully received.
                Toast.makeText(ActivityVoucherHolidayNew.this, "Error while downloading...", Toast.LENGTH_SHORT).show();
                pDialog.dismiss();
            }
        }
    }

}
