/*
 * Shows one booking voucher on screen, filled from two shared singletons: the white-label settings
 * (logo path and helpline contacts) and the voucher model (its booking list and the index of the
 * selected booking). onCreate runs in a fixed order. It inflates the layout, binds views in
 * initView, sets up the toolbar and applies fonts. It then picks a visa, hotel or tour layout from
 * the first booking's service name, and fills the fields shared by all three. Every value is read
 * from the singletons when needed, so both models must be populated before this activity starts.
 */
package com.valrilio.goa.booking;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.google.common.base.Strings;
import com.valrilio.goa.R;
import com.valrilio.goa.Utils.DefaultExceptionHandler;
import com.valrilio.goa.Utils.RaynaController;
import com.valrilio.goa.Utils.RaynaUtils;
import com.valrilio.goa.booking.model.ModelVoucherDetailsNew;
import com.valrilio.goa.booking.setters.TourBookingList;
import com.valrilio.goa.font.Fonts;
import com.valrilio.goa.splashmodel.ModelWhiteLableAPIDetails;
import com.valrilio.goa.splashsetter.Contact;
import com.valrilio.goa.splashsetter.Voucher;
import com.valrilio.goa.visamodule.PassengerDetail;

/**
 * Implements View.OnClickListener so the toolbar back arrow can register this instance as its
 * listener; no other view in this class registers it.
 */
public class ActivityVoucherDetailNew extends AppCompatActivity implements View.OnClickListener {


    private Toolbar toolbar;
    /**
     * Visa-only value and heading views; the value views are filled in the visa branch of
     * onCreate, while the heading views only receive fonts here.
     */
    private TextView txtVisaVoucherNationalityType, txtVisaVoucherNationalityHeading, txtVisaVoucherTxtNoOfApp, txtVisaVoucherTxtNoOfAppHeading, txtVisaVoucherProcessingType, txtVisaVoucherProcessingTypeHeading;
    private TextView txtVisaVoucherProcessingTime, txtVisaVoucherProcessingTimeHeading, txtRemarks;
    private TextView txtEmergencyVoucherDetailNumberLabel;
    private ImageView backArrowImage;
    /**
     * Container layouts whose visibility onCreate switches between VISIBLE and GONE for each
     * service kind, so only the matching section shows.
     */
    private LinearLayout mLayoutRemarks, linLayAdditionalLayoutVisa, linLay_other_details, txtHelplineNumber1Layout, txtHelplineNumber2Layout, linLayHotelInfo;
    private LinearLayout linLayTourVoucherDetailsUsefullInfo, additionalLayoutForHotel, linLayPickUpPointTour, additionalLayoutForTour;
    private RatingBar ratingBar;
    private TextView tour_date_heading_tv, booking_reference_no_tv, proforma_invoice_tv;
    private TextView txtHelpLineNumber1, txtHelplineNumber2;
    private TextView booking_date_tv, supplier_reference_tv, supplier_reference_heading_tv;
    private TextView adult_tv, check_in_tv, check_out_tv, tour_timing_tv, booking_date_heading_tv, payment_conf_no_heading_tv, transfer_type_name_tv;
    private TextView child_tv, text_hotel_name, text_hotel_address, text_hotel_latlong, text_hotel_contact, other_detail_tv;
    private TextView pax_name_tv, other_detail_header_tv, pick_up_tv;
    private TextView pax_name_heading_tv, check_in_heading_tv, check_out_date_heading_tv;
    private TextView adult_heading_tv1, child_heading_tv1, usefulInfoHeadingTV, usefulInfoTV;
    private TextView adult_tv1, child_tv1, payment_conf_no;
    private TextView txtTour_duration_tv, reference_number_tv, tour_date_tv, tour_heading_tv;
    /**
     * Shared image loader taken from the controller singleton when the activity object is
     * constructed; the NetworkImageView needs it to fetch the voucher logo.
     */
    private ImageLoader imageLoader = RaynaController.getInstance().getImageLoader();
    private RelativeLayout relLay_other_details;
    private NetworkImageView networkImageView;
    /**
     * Stays in its layout state until onCreate decodes a base64 PNG barcode into it and makes it
     * visible.
     */
    private ImageView mXmlCodeImageview;


    /**
     * Reads both singletons on nearly every line instead of caching them in locals, so any null
     * along a getter chain throws here and the screen fails to open.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // The layout must be inflated before initView, because findViewById returns null for views
        // that are not yet in the hierarchy.
        setContentView(R.layout.activity_voucher_detail_new);

        // The handler is installed only when the controller flag is set, and it replaces the
        // default handler for every thread in the process, not just this screen.
        if (RaynaController.isHandleException)
            Thread.setDefaultUncaughtExceptionHandler(new DefaultExceptionHandler(ActivityVoucherDetailNew.this));

        // initView must run first, because initToolbar's listener setup and every font call in
        // setTypeFace dereference the fields it assigns.
        initView();
        initToolbar();
        setTypeFace();

        // The base host is chosen by a case-insensitive comparison with the current white-label
        // URL; the logo path from the first voucher-settings entry is appended to it, so that path
        // must be relative.
        String url = "";
        if (ModelWhiteLableAPIDetails.geInstance().getCurrentUrl().equalsIgnoreCase("www.partner-portal.example")) {
            url = "http://www.partner-portal.example/";
        } else {
            url = "http://www.travel-shop.example/";
        }
        Log.d("test", "url:" + url);
        // Index into the tour booking list, chosen before this screen opens; most per-booking
        // reads below use it, but the service-kind checks and some hotel fields read index 0
        // instead.
        int positionOfLastVoucher = ModelVoucherDetailsNew.getInstance().getPositionOfSelcetdVoucher();

        // setImageUrl starts an asynchronous fetch through the shared loader; get(0) requires the
        // white-label voucher list to be non-empty.
        networkImageView.setImageUrl(url + ModelWhiteLableAPIDetails.geInstance().getSetterWhiteLableAPIDetails().getVoucher().get(0).getLogoUrl(), imageLoader);
        Log.d("test", "white label url:" + ModelWhiteLableAPIDetails.geInstance().getSetterWhiteLableAPIDetails().getVoucher().get(0).getLogoUrl());
        // The first helpline row is filled and made tappable only when at least one contact
        // exists; a leading space pads the number after its label.
        if (ModelWhiteLableAPIDetails.geInstance().getSetterWhiteLableAPIDetails().getContact().size() > 0) {
            txtHelpLineNumber1.setText(" " + ModelWhiteLableAPIDetails.geInstance().getSetterWhiteLableAPIDetails().getContact().get(0).getConNumber());
            txtHelplineNumber1Layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // ACTION_DIAL opens the dialer with the number filled in but does not place
                    // the call, so no call permission is needed; the number is re-read from the
                    // singleton at click time.
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:" + ModelWhiteLableAPIDetails.geInstance().getSetterWhiteLableAPIDetails().getContact().get(0).getConNumber()));
                    startActivity(intent);
                }
            });
        }
        // Same as the first helpline, but only when two or more contacts exist; with exactly one
        // contact, the second row keeps its layout text and has no click listener.
        if (ModelWhiteLableAPIDetails.geInstance().getSetterWhiteLableAPIDetails().getContact().size() > 1) {
            txtHelplineNumber2.setText(" " + ModelWhiteLableAPIDetails.geInstance().getSetterWhiteLableAPIDetails().getContact().get(1).getConNumber());
            txtHelplineNumber2Layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:" + ModelWhiteLableAPIDetails.geInstance().getSetterWhiteLableAPIDetails().getContact().get(1).getConNumber()));
                    startActivity(intent);
                }
            });
        }
        // Concatenating "" forces string conversion of the reference number, so setText receives
        // text whatever type the getter returns.
        reference_number_tv.setText("Reference Number " + ModelVoucherDetailsNew.getInstance().getSetterVoucher().getReferenceNo() + "");
        // Default heading is the selected product name; the visa branch overwrites it with the
        // room type appended, and the tour branch sets it again.
        tour_heading_tv.setText(ModelVoucherDetailsNew.getInstance().getSetterVoucher().getTourBookingList().get(positionOfLastVoucher).getProductName());

        // The voucher kind comes from the first booking's service name, compared ignoring case:
        // "Visa" or "Hotel", and any other value is shown as a tour or activity.
        if (ModelVoucherDetailsNew.getInstance().getSetterVoucher().getTourBookingList().get(0).getServiceName().equalsIgnoreCase("Visa")) {
            // Example: product "Tourist Visa" with room type "30 Days" gives the heading "Tourist
            // Visa (30 Days)".
            String title = ModelVoucherDetailsNew.getInstance().getSetterVoucher().getTourBookingList().get(positionOfLastVoucher).getProductName() + " (" +
                    ModelVoucherDetailsNew.getInstance().getSetterVoucher().getTourBookingList().get(positionOfLastVoucher).getRoomType() + ")";
            tour_heading_tv.setText(title);
            linLayAdditionalLayoutVisa.setVisibility(View.VISIBLE);
            additionalLayoutForTour.setVisibility(View.GONE);
            tour_date_heading_tv.setText(getResources().getString(R.string.travellDate));
            txtVisaVoucherTxtNoOfApp.setText(ModelVoucherDetailsNew.getInstance().getSetterVoucher().getNoOfVisa());
            tour_date_tv.setVisibility(View.VISIBLE);
            // The travel date is converted by the shared date utility from FORMAT1 to FORMAT4; the
            // tour branch uses FORMAT9 for the same field.
            tour_date_tv.setText(RaynaUtils.getDateString(RaynaUtils.DATE_FORMAT.FORMAT1, RaynaUtils.DATE_FORMAT.FORMAT4, ModelVoucherDetailsNew.getInstance().getSetterVoucher().getTourBookingList().get(positionOfLastVoucher).getTravelDate()));
            linLayPickUpPointTour.setVisibility(View.GONE);
            usefulInfoHeadingTV.setText("Useful Information : Visa");
            // The relative variant exists from API 17 and places the icon on the start side, so it
            // flips in right-to-left layouts; older devices fall back to a fixed left-side icon.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                tour_heading_tv.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_vouchar_visa_20dp, 0, 0, 0);
            } else {
                tour_heading_tv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_vouchar_visa_20dp, 0, 0, 0);
            }

            // Processing type and nationality are shown as received, and processing time gets a
            // suffix: a value of 3 shows as "3 Days".
            txtVisaVoucherProcessingType.setText(ModelVoucherDetailsNew.getInstance().getSetterVoucher().getProcessingType());
            txtVisaVoucherProcessingTime.setText(ModelVoucherDetailsNew.getInstance().getSetterVoucher().getProcessingTime() + " Days");
            txtVisaVoucherNationalityType.setText(ModelVoucherDetailsNew.getInstance().getSetterVoucher().getNationality());
            // Joins passenger names: the first name as is, and each later one after a comma and a
            // newline. For example, A, B, C becomes "A,\nB,\nC"; an empty list leaves an empty
            // string.
            String name = "";

            for (int i = 0; i < ModelVoucherDetailsNew.getInstance().getSetterVoucher().getPassengerDetails().size(); i++) {
                if (i == 0) {
                    name = name + "" + ModelVoucherDetailsNew.getInstance().getSetterVoucher().getPassengerDetails().get(i).getName();
                } else {
                    name = name + "," + "\n" + "" + ModelVoucherDetailsNew.getInstance().getSetterVoucher().getPassengerDetails().get(i).getName();
                }
            }

            // The remarks row is shown whenever the special request is non-null, so an empty
            // request still shows the "Remarks: " label with no text.
            if (ModelVoucherDetailsNew.getInstance().getSetterVoucher().getSpecialRequest() != null) {
                mLayoutRemarks.setVisibility(View.VISIBLE);
                txtRemarks.setText("Remarks: " + ModelVoucherDetailsNew.getInstance().getSetterVoucher().getSpecialRequest());
            }
            pax_name_tv.setText(name);
            // For visas, the status line and title are fixed texts, not values from the model, and
            // the hotel info block is hidden.
            booking_reference_no_tv.setText("Application In Process");
            proforma_invoice_tv.setText("Voucher / Visa");
            linLayHotelInfo.setVisibility(View.GONE);
        } else if (ModelVoucherDetailsNew.getInstance().getSetterVoucher().getTourBookingList().get(0).getServiceName().equalsIgnoreCase("Hotel")) {
            // In the hotel branch, the booking status fills the status line, and the date row is
            // reused under a "Room Type" heading to show the room type.
            proforma_invoice_tv.setText("Voucher / Accommodation");
            booking_reference_no_tv.setText(ModelVoucherDetailsNew.getInstance().getSetterVoucher().getBookingStatus());
            additionalLayoutForTour.setVisibility(View.GONE);
            additionalLayoutForHotel.setVisibility(View.VISIBLE);
            linLayAdditionalLayoutVisa.setVisibility(View.GONE);
            tour_date_heading_tv.setVisibility(View.VISIBLE);
            linLayPickUpPointTour.setVisibility(View.GONE);
            tour_date_tv.setVisibility(View.VISIBLE);
            tour_date_heading_tv.setText("Room Type");
            usefulInfoHeadingTV.setText("Useful Information : Hotel");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                tour_heading_tv.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_voucher_hotel_20dp, 0, 0, 0);
            } else {
                tour_heading_tv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_voucher_hotel_20dp, 0, 0, 0);
            }
            // Room type and the check-in and check-out dates come from booking 0, while hotel
            // name, address, phone, coordinates and stars below come from the selected index.
            tour_date_tv.setText(ModelVoucherDetailsNew.getInstance().getSetterVoucher().getTourBookingList().get(0).getRoomType());
            // The counts are concatenated with "" because TextView.setText(int) would treat a bare
            // int as a string resource id.
            adult_tv1.setText(ModelVoucherDetailsNew.getInstance().getSetterVoucher().getAdult() + "");
            child_tv1.setText(ModelVoucherDetailsNew.getInstance().getSetterVoucher().getChildren() + "");
            check_in_tv.setText(RaynaUtils.getDateString(RaynaUtils.DATE_FORMAT.FORMAT1, RaynaUtils.DATE_FORMAT.FORMAT4, ModelVoucherDetailsNew.getInstance().getSetterVoucher().getTourBookingList().get(0).getTravelDate()));
            check_out_tv.setText(RaynaUtils.getDateString(RaynaUtils.DATE_FORMAT.FORMAT1, RaynaUtils.DATE_FORMAT.FORMAT4, ModelVoucherDetailsNew.getInstance().getSetterVoucher().getTourBookingList().get(0).getCheckOutDate()));

            // Same name joining as in the visa branch: comma plus newline between names, and an
            // empty string for no passengers.
            String name = "";

            for (int i = 0; i < ModelVoucherDetailsNew.getInstance().getSetterVoucher().getPassengerDetails().size(); i++) {
                if (i == 0) {
                    name = name + "" + ModelVoucherDetailsNew.getInstance().getSetterVoucher().getPassengerDetails().get(i).getName();
                } else {
                    name = name + "," + "\n" + "" + ModelVoucherDetailsNew.getInstance().getSetterVoucher().getPassengerDetails().get(i).getName();
                }
            }

            if (ModelVoucherDetailsNew.getInstance().getSetterVoucher().getSpecialRequest() != null) {
                mLayoutRemarks.setVisibility(View.VISIBLE);
                txtRemarks.setText("Remarks: " + ModelVoucherDetailsNew.getInstance().getSetterVoucher().getSpecialRequest());
            }
            text_hotel_name.setText(ModelVoucherDetailsNew.getInstance().getSetterVoucher().getTourBookingList().get(positionOfLastVoucher).getProductName());
            text_hotel_address.setText(ModelVoucherDetailsNew.getInstance().getSetterVoucher().getTourBookingList().get(positionOfLastVoucher).getHotelAddress());
            // Null telephone, latitude and longitude are each replaced by " - " so "null" is never
            // shown; for example, latitude null and longitude "55.3" gives "Lat :  -  Log : 55.3".
            String contactNo;
            if (ModelVoucherDetailsNew.getInstance().getSetterVoucher().getTourBookingList().get(positionOfLastVoucher).getTelePhoneNo() != null) {
                contactNo = ModelVoucherDetailsNew.getInstance().getSetterVoucher().getTourBookingList().get(positionOfLastVoucher).getTelePhoneNo();
            } else {
                contactNo = " - ";
            }

            text_hotel_contact.setText("Telephone : " + contactNo);
            String lat;
            if (ModelVoucherDetailsNew.getInstance().getSetterVoucher().getTourBookingList().get(positionOfLastVoucher).getLatitude() != null) {
                lat = ModelVoucherDetailsNew.getInstance().getSetterVoucher().getTourBookingList().get(positionOfLastVoucher).getLatitude();
            } else {
                lat = " - ";
            }
            String log;
            if (ModelVoucherDetailsNew.getInstance().getSetterVoucher().getTourBookingList().get(positionOfLastVoucher).getLongitude() != null) {
                log = ModelVoucherDetailsNew.getInstance().getSetterVoucher().getTourBookingList().get(positionOfLastVoucher).getLongitude();
            } else {
                log = " - ";
            }
            text_hotel_latlong.setText("Lat : " + lat + " Log : " + log);

            // RatingBar takes a float, so the star category is cast before display.
            ratingBar.setRating((float) ModelVoucherDetailsNew.getInstance().getSetterVoucher().getTourBookingList().get(positionOfLastVoucher).getStarCategory());
            linLayHotelInfo.setVisibility(View.VISIBLE);
            pax_name_tv.setText(name);

            // A supplier reference other than "-" is shown as is. For "-", a fixed brand label
            // replaces it only when the supplier name is "OTH" (case ignored); otherwise the "-"
            // itself is shown.
            if (!ModelVoucherDetailsNew.getInstance().getSetterVoucher().getSupplierRefNo().equalsIgnoreCase("-")) {
                supplier_reference_tv.setText(ModelVoucherDetailsNew.getInstance().getSetterVoucher().getSupplierRefNo());
            } else {
                if (!ModelVoucherDetailsNew.getInstance().getSetterVoucher().getSupplierName().equalsIgnoreCase("OTH")) {
                    supplier_reference_tv.setText(ModelVoucherDetailsNew.getInstance().getSetterVoucher().getSupplierRefNo());
                } else {
                    supplier_reference_tv.setText("Travel Shop");
                }
            }

        } else {
            // Tour branch: shows the tour section and pickup row, and takes a single passenger
            // name string instead of joining the passenger list.
            additionalLayoutForTour.setVisibility(View.VISIBLE);
            linLayAdditionalLayoutVisa.setVisibility(View.GONE);
            linLayPickUpPointTour.setVisibility(View.VISIBLE);
            tour_date_heading_tv.setText(getResources().getString(R.string.tour_date));
            usefulInfoHeadingTV.setText("Useful Information : Tour");

            pax_name_tv.setText(ModelVoucherDetailsNew.getInstance().getSetterVoucher().getPassengerName());
            // Tour dates are rendered with FORMAT9 rather than the FORMAT4 used for visa and hotel
            // dates.
            tour_date_tv.setText(RaynaUtils.getDateString(RaynaUtils.DATE_FORMAT.FORMAT1, RaynaUtils.DATE_FORMAT.FORMAT9, ModelVoucherDetailsNew.getInstance().getSetterVoucher().getTourBookingList().get(positionOfLastVoucher).getTravelDate()));
            booking_reference_no_tv.setText("Booking Confirmed Voucher - Tours");
            proforma_invoice_tv.setText("Voucher / Activities");
            tour_heading_tv.setText(ModelVoucherDetailsNew.getInstance().getSetterVoucher().getTourBookingList().get(positionOfLastVoucher).getProductName());

            // Duration is set only when non-null; otherwise the view keeps whatever text the
            // layout gives it.
            if (ModelVoucherDetailsNew.getInstance().getSetterVoucher().getDuration() != null) {
                txtTour_duration_tv.setText(ModelVoucherDetailsNew.getInstance().getSetterVoucher().getDuration());
            }
            linLayHotelInfo.setVisibility(View.GONE);
            // XML-supplier bookings show the agent voucher number, but only when the status is
            // "Vouchered" or "In Queue", compared ignoring case.
            // Other statuses show "-". Non-XML bookings always show "Travel Shop".
            if (ModelVoucherDetailsNew.getInstance().getSetterVoucher().getTourBookingList().get(positionOfLastVoucher).getIsXMLSupplier())//Booking is with xml supplier
            {
                if ((ModelVoucherDetailsNew.getInstance().getSetterVoucher().getTourBookingList().get(positionOfLastVoucher).getBookingStatus().equalsIgnoreCase("Vouchered")) || (ModelVoucherDetailsNew.getInstance().getSetterVoucher().getTourBookingList().get(positionOfLastVoucher).getBookingStatus().equalsIgnoreCase("In Queue"))) {
                    supplier_reference_tv.setText(ModelVoucherDetailsNew.getInstance().getSetterVoucher().getTourBookingList().get(positionOfLastVoucher).getAgentVoucherNo());
                } else {
                    supplier_reference_tv.setText("-");
                }
            } else {
                supplier_reference_tv.setText("Travel Shop");
            }

        }
        // Runs for every service kind. The ticket type is null-checked before equals("2") to avoid
        // a NullPointerException, and when the barcode shows, a non-null agent voucher number
        // replaces the supplier reference set in the branch above.
        if (ModelVoucherDetailsNew.getInstance().getSetterVoucher().getTourBookingList().get(positionOfLastVoucher).getIspaymentverified() == 0 && ModelVoucherDetailsNew.getInstance().getSetterVoucher().getTourBookingList().get(positionOfLastVoucher).getTicketType() != null && ModelVoucherDetailsNew.getInstance().getSetterVoucher().getTourBookingList().get(positionOfLastVoucher).getTicketType().equals("2")) {
            // Stripping the data-URI header leaves only the base64 payload. BitmapFactory returns
            // null for bytes that are not a valid image, and the view is then left with no image.
            byte[] decodedString = Base64.decode(ModelVoucherDetailsNew.getInstance().getSetterVoucher().getTourBookingList().get(positionOfLastVoucher).getBarcodeImageUrl().replace("data:image/png;base64,", ""), Base64.DEFAULT);
            Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
            mXmlCodeImageview.setImageBitmap(decodedByte);
            mXmlCodeImageview.setVisibility(View.VISIBLE);
            if (ModelVoucherDetailsNew.getInstance().getSetterVoucher().getTourBookingList().get(positionOfLastVoucher).getAgentVoucherNo() != null) {
                supplier_reference_tv.setText(ModelVoucherDetailsNew.getInstance().getSetterVoucher().getTourBookingList().get(positionOfLastVoucher).getAgentVoucherNo());
            }
        }

        // Fields from here on are filled for every service kind, mostly from the selected booking.
        payment_conf_no.setText(ModelVoucherDetailsNew.getInstance().getSetterVoucher().getShoppingTransactionNumber());

        booking_date_tv.setText(RaynaUtils.getDateString(RaynaUtils.DATE_FORMAT.FORMAT1, RaynaUtils.DATE_FORMAT.FORMAT4, ModelVoucherDetailsNew.getInstance().getSetterVoucher().getBookingDate()));
        transfer_type_name_tv.setText(ModelVoucherDetailsNew.getInstance().getSetterVoucher().getTourBookingList().get(positionOfLastVoucher).getTransferType());
        tour_timing_tv.setText(ModelVoucherDetailsNew.getInstance().getSetterVoucher().getTourBookingList().get(positionOfLastVoucher).getTourStartTime());
        adult_tv.setText(ModelVoucherDetailsNew.getInstance().getSetterVoucher().getAdult() + "");
        // Example: 2 children and 1 infant gives "2 Child 1 Infant".
        child_tv.setText(ModelVoucherDetailsNew.getInstance().getSetterVoucher().getChildren() + " Child " + ModelVoucherDetailsNew.getInstance().getSetterVoucher().getInfant() + " Infant");
        // A non-empty pickup fills the pickup row. Otherwise non-empty operations details replace
        // that row with the red detail rows. If both are empty, the pickup row keeps the
        // visibility the branch gave it.
        if (!Strings.isNullOrEmpty(ModelVoucherDetailsNew.getInstance().getSetterVoucher().getTourBookingList().get(positionOfLastVoucher).getPickup()))
            pick_up_tv.setText(ModelVoucherDetailsNew.getInstance().getSetterVoucher().getTourBookingList().get(positionOfLastVoucher).getPickup());
        else if (!Strings.isNullOrEmpty(ModelVoucherDetailsNew.getInstance().getSetterVoucher().getTourBookingList().get(positionOfLastVoucher).getOperationsDetails())) {
            linLayPickUpPointTour.setVisibility(View.GONE);
            relLay_other_details.setVisibility(View.VISIBLE);
            getOtherDetails(ModelVoucherDetailsNew.getInstance().getSetterVoucher().getTourBookingList().get(positionOfLastVoucher).getOperationsDetails());
        }


        // Runs for every service kind after the branch, so the remarks row shows whenever a
        // special request is present, whichever branch ran.
        if (ModelVoucherDetailsNew.getInstance().getSetterVoucher().getSpecialRequest() != null) {
            mLayoutRemarks.setVisibility(View.VISIBLE);
            txtRemarks.setText("Remarks: " + ModelVoucherDetailsNew.getInstance().getSetterVoucher().getSpecialRequest());
        }


        // Essential information wins when non-null and non-empty; otherwise important information
        // is used when merely non-null, even if empty; with neither, the view keeps its layout
        // text.
        String usefulInfo = null;
        if (ModelVoucherDetailsNew.getInstance().getSetterVoucher().getTourBookingList().get(positionOfLastVoucher).getEssentialInformation() != null && !ModelVoucherDetailsNew.getInstance().getSetterVoucher().getTourBookingList().get(positionOfLastVoucher).getEssentialInformation().isEmpty()) {
            usefulInfo = ModelVoucherDetailsNew.getInstance().getSetterVoucher().getTourBookingList().get(positionOfLastVoucher).getEssentialInformation();
        } else if (ModelVoucherDetailsNew.getInstance().getSetterVoucher().getTourBookingList().get(positionOfLastVoucher).getImportantInfo() != null) {
            usefulInfo = ModelVoucherDetailsNew.getInstance().getSetterVoucher().getTourBookingList().get(positionOfLastVoucher).getImportantInfo();
        }
        if (usefulInfo != null) {
            // From API 24 fromHtml needs an explicit mode flag, and LEGACY keeps the older parsing
            // behaviour; earlier devices use the single-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                usefulInfoTV.setText(Html.fromHtml(usefulInfo, Html.FROM_HTML_MODE_LEGACY));
            } else {
                usefulInfoTV.setText(Html.fromHtml(usefulInfo));
            }
        }
    }

    /**
     * Splits on "/" and appends one red TextView per piece, so "Meet at lobby/Bring ID" gives two
     * rows. Trailing empty pieces are dropped by split, but a leading "/" yields an empty first
     * row, and existing rows are never cleared, so a second call appends duplicates.
     */
    private void getOtherDetails(String operationsDetails) {
        String[] details = operationsDetails.split("/");
        for (int i = 0; i < details.length; i++) {
            TextView mTextView = new TextView(this);
            mTextView.setText(details[i]);
            mTextView.setTextColor(Color.RED);

            linLay_other_details.addView(mTextView);
        }

    }

    /**
     * Only the toolbar back arrow is handled; super.onBackPressed finishes this activity by
     * default, and clicks from any other id fall through and are ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sliding_drawer:
                super.onBackPressed();
                break;
        }
    }

    /**
     * The toolbar is used as a plain layout view and is never installed as the support action bar,
     * so its title and back arrow are set directly on its child views.
     */
    private void initToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // Both child views are looked up inside the toolbar, so their ids must exist in the
        // toolbar's own layout.
        TextView mTitleTextView = (TextView) toolbar.findViewById(R.id.toolbar_text);
        backArrowImage = (ImageView) toolbar.findViewById(R.id.sliding_drawer);
        backArrowImage.setVisibility(View.VISIBLE);
        backArrowImage.setImageResource(R.drawable.ic_action_bar_back_arrow);
        backArrowImage.setOnClickListener(this);
        mTitleTextView.setText("Voucher");
        mTitleTextView.setTextSize(18f);
    }

    /**
     * Uses MUSEO_1 for most headings and labels, MUSEO for values and MUSEO_2 for the product
     * heading; any field still null, because initView has not run, would throw here.
     */
    private void setTypeFace() {
        Fonts.getInstance().setTextViewFont(txtEmergencyVoucherDetailNumberLabel, Fonts.MUSEO_1);
        Fonts.getInstance().setTextViewFont(txtHelpLineNumber1, Fonts.MUSEO);
        Fonts.getInstance().setTextViewFont(txtHelplineNumber2, Fonts.MUSEO);
        Fonts.getInstance().setTextViewFont(reference_number_tv, Fonts.MUSEO_1);
        Fonts.getInstance().setTextViewFont(tour_heading_tv, Fonts.MUSEO_2);
        Fonts.getInstance().setTextViewFont(text_hotel_name, Fonts.MUSEO_1);
        Fonts.getInstance().setTextViewFont(txtVisaVoucherNationalityHeading, Fonts.MUSEO_1);
        Fonts.getInstance().setTextViewFont(txtVisaVoucherNationalityType, Fonts.MUSEO);

        Fonts.getInstance().setTextViewFont(txtVisaVoucherTxtNoOfAppHeading, Fonts.MUSEO_1);
        Fonts.getInstance().setTextViewFont(txtVisaVoucherTxtNoOfApp, Fonts.MUSEO);

        Fonts.getInstance().setTextViewFont(txtVisaVoucherProcessingTypeHeading, Fonts.MUSEO_1);
        Fonts.getInstance().setTextViewFont(txtVisaVoucherProcessingType, Fonts.MUSEO);

        Fonts.getInstance().setTextViewFont(txtVisaVoucherProcessingTimeHeading, Fonts.MUSEO_1);
        Fonts.getInstance().setTextViewFont(txtVisaVoucherProcessingTime, Fonts.MUSEO);

        Fonts.getInstance().setTextViewFont(supplier_reference_heading_tv, Fonts.MUSEO_1);
        Fonts.getInstance().setTextViewFont(supplier_reference_tv, Fonts.MUSEO);
        Fonts.getInstance().setTextViewFont(payment_conf_no_heading_tv, Fonts.MUSEO_1);
        Fonts.getInstance().setTextViewFont(payment_conf_no, Fonts.MUSEO);
        Fonts.getInstance().setTextViewFont(booking_date_heading_tv, Fonts.MUSEO_1);
        Fonts.getInstance().setTextViewFont(booking_date_tv, Fonts.MUSEO);

        Fonts.getInstance().setTextViewFont(pax_name_heading_tv, Fonts.MUSEO_1);
        Fonts.getInstance().setTextViewFont(pax_name_tv, Fonts.MUSEO);
        Fonts.getInstance().setTextViewFont(tour_date_heading_tv, Fonts.MUSEO_1);
        Fonts.getInstance().setTextViewFont(text_hotel_address, Fonts.MUSEO);
        Fonts.getInstance().setTextViewFont(text_hotel_latlong, Fonts.MUSEO);
        Fonts.getInstance().setTextViewFont(text_hotel_contact, Fonts.MUSEO);


        Fonts.getInstance().setTextViewFont(booking_reference_no_tv, Fonts.MUSEO_1);
        Fonts.getInstance().setTextViewFont(proforma_invoice_tv, Fonts.MUSEO_1);

        Fonts.getInstance().setTextViewFont(adult_heading_tv1, Fonts.MUSEO_1);
        Fonts.getInstance().setTextViewFont(child_heading_tv1, Fonts.MUSEO_1);
        Fonts.getInstance().setTextViewFont(adult_tv1, Fonts.MUSEO);
        Fonts.getInstance().setTextViewFont(child_tv1, Fonts.MUSEO);


        Fonts.getInstance().setTextViewFont(check_in_heading_tv, Fonts.MUSEO_1);
        Fonts.getInstance().setTextViewFont(check_out_date_heading_tv, Fonts.MUSEO_1);

        Fonts.getInstance().setTextViewFont(check_in_tv, Fonts.MUSEO);
        Fonts.getInstance().setTextViewFont(check_out_tv, Fonts.MUSEO);
        Fonts.getInstance().setTextViewFont(tour_date_tv, Fonts.MUSEO);
        Fonts.getInstance().setTextViewFont(usefulInfoHeadingTV, Fonts.MUSEO_1);
        Fonts.getInstance().setTextViewFont(usefulInfoTV, Fonts.MUSEO);
        Fonts.getInstance().setTextViewFont(other_detail_header_tv, Fonts.MUSEO_1);
        Fonts.getInstance().setTextViewFont(other_detail_tv, Fonts.MUSEO);
    }


    /**
     * Binds every view field from the inflated layout; an id missing from
     * activity_voucher_detail_new leaves its field null and fails later where it is used.
     */
    private void initView() {
        // The other-details container and its list are bound here, and onCreate makes the
        // container visible only when operations details replace the pickup row.
        relLay_other_details = (RelativeLayout) findViewById(R.id.relLay_other_details);
        other_detail_header_tv = (TextView) findViewById(R.id.other_detail_header_tv);
        other_detail_tv = (TextView) findViewById(R.id.other_detail_tv);

        networkImageView = (NetworkImageView) findViewById(R.id.image_network_voucherdetail);
        txtEmergencyVoucherDetailNumberLabel = (TextView) findViewById(R.id.txtEmergencyVoucherDetailNumberLabel);
        txtHelpLineNumber1 = (TextView) findViewById(R.id.txtHelplineNumber1);
        txtHelplineNumber2 = (TextView) findViewById(R.id.txtHelplineNumber2);
        reference_number_tv = (TextView) findViewById(R.id.reference_number_tv);
        tour_heading_tv = (TextView) findViewById(R.id.tour_heading_tv);
        text_hotel_name = (TextView) findViewById(R.id.text_hotel_name);
        text_hotel_address = (TextView) findViewById(R.id.text_hotel_address);
        text_hotel_latlong = (TextView) findViewById(R.id.text_hotel_latlong);
        text_hotel_contact = (TextView) findViewById(R.id.text_hotel_contact);
        ratingBar = (RatingBar) findViewById(R.id.ratingBarHotel);
        payment_conf_no = (TextView) findViewById(R.id.payment_conf_no);
        booking_date_tv = (TextView) findViewById(R.id.booking_date_tv);
        transfer_type_name_tv = (TextView) findViewById(R.id.transfer_type_name_tv);
        // Barcode image view that onCreate fills and makes visible only for bookings that meet the
        // ticket-type and payment-flag condition.
        mXmlCodeImageview = (ImageView) findViewById(R.id.imgXmlCode);


        tour_timing_tv = (TextView) findViewById(R.id.tour_timing_tv);
        adult_tv = (TextView) findViewById(R.id.adult_tv);
        child_tv = (TextView) findViewById(R.id.child_tv);
        pax_name_tv = (TextView) findViewById(R.id.pax_name_tv);
        pick_up_tv = (TextView) findViewById(R.id.pick_up_tv);

        tour_date_tv = (TextView) findViewById(R.id.tour_date_tv);
        adult_heading_tv1 = (TextView) findViewById(R.id.adult_heading_tv1);
        adult_tv1 = (TextView) findViewById(R.id.adult_tv1);
        child_heading_tv1 = (TextView) findViewById(R.id.child_heading_tv1);
        child_tv1 = (TextView) findViewById(R.id.child_tv1);
        check_in_heading_tv = (TextView) findViewById(R.id.check_in_heading_tv);
        check_in_tv = (TextView) findViewById(R.id.check_in_tv);
        check_out_date_heading_tv = (TextView) findViewById(R.id.check_out_date_heading_tv);
        check_out_tv = (TextView) findViewById(R.id.check_out_tv);
        txtTour_duration_tv = (TextView) findViewById(R.id.tour_duration_tv);
        // The three per-kind sections (tour, visa, hotel) that the branches in onCreate toggle
        // between VISIBLE and GONE.
        additionalLayoutForTour = (LinearLayout) findViewById(R.id.additionalLayoutForTour);
        linLayAdditionalLayoutVisa = (LinearLayout) findViewById(R.id.linLayAdditionalLayoutVisa);
        additionalLayoutForHotel = (LinearLayout) findViewById(R.id.additionalLayoutForHotel);
        txtVisaVoucherTxtNoOfAppHeading = (TextView) findViewById(R.id.txtVisaVoucherTxtNoOfAppHeading);
        txtVisaVoucherTxtNoOfApp = (TextView) findViewById(R.id.txtVisaVoucherTxtNoOfApp);
        txtVisaVoucherNationalityHeading = (TextView) findViewById(R.id.txtVisaVoucherNationalityHeading);
        txtVisaVoucherNationalityType = (TextView) findViewById(R.id.txtVisaVoucherNationalityType);
        txtVisaVoucherProcessingTypeHeading = (TextView) findViewById(R.id.txtVisaVoucherProcessingTypeHeading);
        txtVisaVoucherProcessingType = (TextView) findViewById(R.id.txtVisaVoucherProcessingType);
        txtVisaVoucherProcessingTimeHeading = (TextView) findViewById(R.id.txtVisaVoucherProcessingTimeHeading);
        txtVisaVoucherProcessingTime = (TextView) findViewById(R.id.txtVisaVoucherProcessingTime);
        supplier_reference_heading_tv = (TextView) findViewById(R.id.supplier_reference_heading_tv);
        supplier_reference_tv = (TextView) findViewById(R.id.supplier_reference_tv);
        payment_conf_no_heading_tv = (TextView) findViewById(R.id.payment_conf_no_heading_tv);
        linLayPickUpPointTour = (LinearLayout) findViewById(R.id.linLayPickUpPointTour);
        booking_date_heading_tv = (TextView) findViewById(R.id.booking_date_heading_tv);
        pax_name_heading_tv = (TextView) findViewById(R.id.pax_name_heading_tv);
        tour_date_heading_tv = (TextView) findViewById(R.id.tour_date_heading_tv);
        booking_reference_no_tv = (TextView) findViewById(R.id.booking_reference_no_tv);
        proforma_invoice_tv = (TextView) findViewById(R.id.proforma_invoice_tv);
        mLayoutRemarks = (LinearLayout) findViewById(R.id.lytRemarks);
        linLayHotelInfo = (LinearLayout) findViewById(R.id.linLayHotelInfo);
        txtRemarks = (TextView) findViewById(R.id.txtRemarks);
        // Parent for the rows getOtherDetails creates at runtime; it must be a LinearLayout so
        // added rows stack in order.
        linLay_other_details = (LinearLayout) findViewById(R.id.linLay_other_details);
        txtHelplineNumber1Layout = (LinearLayout) findViewById(R.id.txtHelplineNumber1Layout);
        txtHelplineNumber2Layout = (LinearLayout) findViewById(R.id.txtHelplineNumber2Layout);
        usefulInfoHeadingTV = (TextView) findViewById(R.id.usefulInfoHeadingTV);
        usefulInfoTV = (TextView) findViewById(R.id.usefulInfoTV);
    }
}
