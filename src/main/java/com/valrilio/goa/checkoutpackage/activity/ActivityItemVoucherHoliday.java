/*
 * Shows one booked tour or hotel voucher on a single screen, filling its views from the
 * voucher-details and white-label singletons, which must already hold data. onCreate first binds
 * every view and reads the intent's service and position extras in initView. It then sets up the
 * toolbar and fonts, loads the logo and helpline numbers, and finally fills the body. The service
 * extra chooses how one shared set of views is used: "tour" relabels the hotel-style rows for tour
 * data, and any other value fills them with hotel data. Position indexes the tour or hotel list,
 * while package and passenger data come from index 0.
 */
package com.valrilio.goa.checkoutpackage.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.valrilio.goa.R;
import com.valrilio.goa.Utils.RaynaController;
import com.valrilio.goa.Utils.UlTagHandler;
import com.valrilio.goa.font.Fonts;
import com.valrilio.goa.holiday.modelvoucher.ModelVoucherDetails;
import com.valrilio.goa.pref.Pref;
import com.valrilio.goa.splashmodel.ModelWhiteLableAPIDetails;

/**
 * Implements View.OnClickListener so the toolbar back arrow can send its clicks to this activity's
 * onClick.
 */
public class ActivityItemVoucherHoliday extends AppCompatActivity implements View.OnClickListener {

    /**
     * linear8 holds the hotel address block, which is shown only in the hotel branch; the two
     * helpline layouts become tap targets that open the dialer once a contact exists for them.
     */
    private LinearLayout linear8,usefullinfolinLay,txtHelplineNumber1Layout,txtHelplineNumber2Layout;

    /**
     * Heading labels and hotel address lines; setTypeFace gives every one of these the heading
     * font MUSEO_1.
     */
    private TextView txtEmergencyVoucherDetailNumberLabel,supplier_reference_heading_tv,payment_conf_no_heading_tv,booking_date_heading_tv,
                      adult_heading_tv,child_heading_tv,pax_name_heading_tv,text_hotel1,text_hotel2,text_hotel3,text_hotel4;

    /**
     * Value of the "service" intent extra, compared case-insensitively with "tour" to choose
     * between the tour and hotel branches.
     */
    private String service;

    /**
     * Divider that the tour branch hides with GONE; the hotel branch leaves it as the layout
     * declares it.
     */
    private View separator_line;

    /**
     * Index into the tour or hotel detail list, read from the "position" extra; it is -1 when the
     * extra is absent.
     */
    private int position;

    private TextView txtHelpLineNumber1,txtHelplineNumber2,payment_conf_no,useful_Fullinfo_txtView,useful_info_txtView,tour_date_heading_tv,pick_up_heading_tv;

    /**
     * Fetched in the constructor, so it is ready before onCreate hands it to the network image
     * view.
     */
    private ImageLoader imageLoader;

    private NetworkImageView networkImageView;

    private Toolbar toolbar;

    private ImageView backArrowImage;

    /**
     * Value and heading views whose meaning depends on the branch: for tours, the check_in,
     * check_out and room_type rows carry duration, transfer type and start time under renamed
     * headings.
     */
    private TextView holiday_name_tv,
                     proforma_invoice_tv,
                     booking_reference_no_tv,
                     reference_number_tv,
                     tour_heading_tv,
                     supplier_reference_tv,
                     booking_date_tv,
                     tour_date_tv,
                     check_in_heading_tv,
                     check_in_tv,
                     check_out_tv,
                     room_type_heading_tv,
                     room_type_tv,
                     board_heading_tv,
                     board_tv,
                     adult_tv,
                     child_tv,
                     pick_up_tv,
                     pax_name_tv,
                     check_out_heading_tv;

    /**
     * Runs before onCreate and touches no views; it only takes the shared image loader from the
     * controller singleton.
     */
    public ActivityItemVoucherHoliday() {
        imageLoader = RaynaController.getInstance().getImageLoader();
    }

    /**
     * Converts HTML to styled text with the API the running device offers. From API 24 (N) it uses
     * compact mode, which separates block elements with single line breaks. Below that it uses the
     * older one-argument overload, which is why deprecation warnings are suppressed.
     */
    @SuppressWarnings("deprecation")
    public static Spanned fromHtml(String html){
        Spanned result;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            result = Html.fromHtml(html,Html.FROM_HTML_MODE_COMPACT);
        } else {
            result =  Html.fromHtml(html);
        }
        return result;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_item_voucher_holiday);
        // initView must run first: it assigns every view field and reads service and position, and
        // setTypeFace and the rest of onCreate use all of these.
        initView();
        initToolbar();
        // Fonts are applied before any text is set; later setText calls keep the typeface already
        // chosen.
        setTypeFace();

        String keyUrl;

        // The stored key URL picks which of two site roots prefixes the logo path: a
        // case-insensitive match on that one key selects the first root, and any other value
        // selects the second.
        if(Pref.getInstance(ActivityItemVoucherHoliday.this).getKeyUrl().equalsIgnoreCase("raynab2b")){
            keyUrl = "http://www.agency-portal.example/";
        } else {
            keyUrl = "http://www.holiday-site.example/";
        }

        // The logo URL is the chosen root followed by the first voucher entry's logo path, and the
        // network image view fetches it through the shared image loader.
        networkImageView.setImageUrl(keyUrl+ModelWhiteLableAPIDetails.geInstance().getSetterWhiteLableAPIDetails().getVoucher().get(0).getLogoUrl(),imageLoader);

        // set contact numbers
        if (ModelWhiteLableAPIDetails.geInstance().getSetterWhiteLableAPIDetails().getContact().size() > 0) {
            // Each helpline is filled only when the contact list is long enough. With one contact,
            // only the first row gets a number and a click listener; the second row keeps its
            // layout text and does nothing when tapped. The number is shown after a leading space.
            txtHelpLineNumber1.setText(" "+ModelWhiteLableAPIDetails.geInstance().getSetterWhiteLableAPIDetails().getContact().get(0).getConNumber());
            txtHelplineNumber1Layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // ACTION_DIAL opens the dialer with the number filled in and leaves placing
                    // the call to the user. The number is read from the model again at tap time
                    // rather than captured when the listener is set.
                    Intent intent=new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:"+ModelWhiteLableAPIDetails.geInstance().getSetterWhiteLableAPIDetails().getContact().get(0).getConNumber()));
                    startActivity(intent);
                }
            });

        }
        // The second helpline is set up the same way, but only when at least two contacts exist.
        if (ModelWhiteLableAPIDetails.geInstance().getSetterWhiteLableAPIDetails().getContact().size() > 1) {
            txtHelplineNumber2.setText(" "+ModelWhiteLableAPIDetails.geInstance().getSetterWhiteLableAPIDetails().getContact().get(1).getConNumber());
            txtHelplineNumber2Layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent=new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:"+ModelWhiteLableAPIDetails.geInstance().getSetterWhiteLableAPIDetails().getContact().get(1).getConNumber()));
                    startActivity(intent);
                }
            });
        }

        // The header reads as the package name followed by the short description in parentheses,
        // for example "Desert Safari (Evening)"; it always comes from the first package entry.
        holiday_name_tv.setText(ModelVoucherDetails.geInstance().getSetterVoucherDetails().getPackageDetails().get(0).getPackageName() + " (" + ModelVoucherDetails.geInstance().getSetterVoucherDetails().getPackageDetails().get(0).getShortDesc() + ")");
        reference_number_tv.setText("Reference Number " + ModelVoucherDetails.geInstance().getSetterVoucherDetails().getPackageDetails().get(0).getReferenceNo());
        // The match ignores case, so "Tour" or "TOUR" also take this branch; any other service
        // value, including null-safe strings like "hotel", falls to the hotel branch.
        if (service.equalsIgnoreCase("tour")){

            proforma_invoice_tv.setText("Voucher / Activities");

            booking_reference_no_tv.setText("Booking " + ModelVoucherDetails.geInstance().getSetterVoucherDetails().getPackageDetails().get(0).getBookingStatus() + " Voucher - Tours");

            // Tour-specific fields come from the tour list at position, while counts, booking
            // date, company and payment id come from package index 0.
            tour_heading_tv.setText(ModelVoucherDetails.geInstance().getSetterVoucherDetails().getTourDetail().get(position).getTourName());

            tour_heading_tv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_voucher_tour_20dp,0,0,0);

            // A company name of exactly "-" is treated as a placeholder and replaced with the
            // supplier_or_company string resource.
            if(ModelVoucherDetails.geInstance().getSetterVoucherDetails().getPackageDetails().get(0).getCompanyName().equalsIgnoreCase("-")){

                supplier_reference_tv.setText(getResources().getString(R.string.supplier_or_company));

            } else {
                
                supplier_reference_tv.setText(ModelVoucherDetails.geInstance().getSetterVoucherDetails().getPackageDetails().get(0).getCompanyName());
            }
            
            booking_date_tv.setText(ModelVoucherDetails.geInstance().getSetterVoucherDetails().getPackageDetails().get(0).getBookingDate());

            tour_date_tv.setText(ModelVoucherDetails.geInstance().getSetterVoucherDetails().getTourDetail().get(position).getTourDate());

            // The tour branch reuses hotel-shaped rows, so the check-in, check-out and room-type
            // headings from the layout are overwritten with duration, transfer type and timing
            // labels.
            check_in_heading_tv.setText("Tour Duration");

            check_in_tv.setText(ModelVoucherDetails.geInstance().getSetterVoucherDetails().getTourDetail().get(position).getDuration());

            check_out_heading_tv.setText("Transfer Type");

            check_out_tv.setText(ModelVoucherDetails.geInstance().getSetterVoucherDetails().getTourDetail().get(position).getTransferName());

            room_type_heading_tv.setText("Tour Timing");

            room_type_tv.setText(ModelVoucherDetails.geInstance().getSetterVoucherDetails().getTourDetail().get(position).getStartTime());

            // INVISIBLE, unlike GONE, keeps the board heading's space in the layout; board_tv is
            // not written in this branch, so it keeps its layout text.
            board_heading_tv.setVisibility(View.INVISIBLE);

            // String.valueOf makes setText show the count as text whatever its type; an int passed
            // straight in would select the resource-id overload of setText.
            adult_tv.setText(String.valueOf(ModelVoucherDetails.geInstance().getSetterVoucherDetails().getPackageDetails().get(0).getAdult()));

            child_tv.setText(String.valueOf(ModelVoucherDetails.geInstance().getSetterVoucherDetails().getPackageDetails().get(0).getChild()));

            pick_up_tv.setText(ModelVoucherDetails.geInstance().getSetterVoucherDetails().getTourDetail().get(position).getPickupPoint());

            // Only the first entry of the passenger list is shown.
            pax_name_tv.setText(ModelVoucherDetails.geInstance().getSetterVoucherDetails().getPassengerName().get(0).getFullName());

            useful_info_txtView.setText("Useful Information : TOUR");

            // The useful-information HTML is parsed with no image getter, so img tags are not
            // loaded. UlTagHandler is passed as the handler that Html calls for tags it does not
            // handle itself.
            useful_Fullinfo_txtView.setText(Html.fromHtml(ModelVoucherDetails.geInstance().getSetterVoucherDetails().getTourDetail().get(position).getUseFulInformation(), null, new UlTagHandler()));

            // The payment confirmation number is set in both branches, always from the first
            // package entry.
            payment_conf_no.setText(ModelVoucherDetails.geInstance().getSetterVoucherDetails().getPackageDetails().get(0).getPayId());

            // Hides the hotel address block and its divider; GONE removes their space so the rest
            // of the voucher closes up.
            linear8.setVisibility(View.GONE);
            
            separator_line.setVisibility(View.GONE);

        } else {
            
            // In the hotel branch the rows keep their layout headings and show stay dates, room
            // type and meal plan from the hotel list at position.
            proforma_invoice_tv.setText("Voucher / Accommodation");

            booking_reference_no_tv.setText("Booking " + ModelVoucherDetails.geInstance().getSetterVoucherDetails().getPackageDetails().get(0).getBookingStatus() + " Voucher - Hotel");

            tour_heading_tv.setText(ModelVoucherDetails.geInstance().getSetterVoucherDetails().getHotelDetail().get(position).getHotelName());

            tour_heading_tv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_voucher_hotel_20dp,0,0,0);

            // Tour date and pick-up headings become INVISIBLE. Their value views are not written
            // in this branch, so they show whatever the layout holds.
            tour_date_heading_tv.setVisibility(View.INVISIBLE);

            pick_up_heading_tv.setVisibility(View.INVISIBLE);

            if(ModelVoucherDetails.geInstance().getSetterVoucherDetails().getPackageDetails().get(0).getCompanyName().equalsIgnoreCase("-")){

                supplier_reference_tv.setText(getResources().getString(R.string.supplier_or_company));

            } else {

                supplier_reference_tv.setText(ModelVoucherDetails.geInstance().getSetterVoucherDetails().getPackageDetails().get(0).getCompanyName());

            }

            booking_date_tv.setText(ModelVoucherDetails.geInstance().getSetterVoucherDetails().getPackageDetails().get(0).getBookingDate());

            // The check-in and check-out rows show the hotel's from and to dates exactly as the
            // model returns them.
            check_in_tv.setText(ModelVoucherDetails.geInstance().getSetterVoucherDetails().getHotelDetail().get(position).getFromDate());

            check_out_tv.setText(ModelVoucherDetails.geInstance().getSetterVoucherDetails().getHotelDetail().get(position).getToDate());

            room_type_tv.setText(ModelVoucherDetails.geInstance().getSetterVoucherDetails().getHotelDetail().get(position).getRoomTypeName());

            board_tv.setText(ModelVoucherDetails.geInstance().getSetterVoucherDetails().getHotelDetail().get(position).getMealName());

            adult_tv.setText(String.valueOf(ModelVoucherDetails.geInstance().getSetterVoucherDetails().getPackageDetails().get(0).getAdult()));

            child_tv.setText(String.valueOf(ModelVoucherDetails.geInstance().getSetterVoucherDetails().getPackageDetails().get(0).getChild()));

            pax_name_tv.setText(ModelVoucherDetails.geInstance().getSetterVoucherDetails().getPassengerName().get(0).getFullName());

            useful_info_txtView.setText("Useful Information : HOTEL");

            useful_Fullinfo_txtView.setText(Html.fromHtml(ModelVoucherDetails.geInstance().getSetterVoucherDetails().getHotelDetail().get(position).getUseFulInformation(), null, new UlTagHandler()));

            // Shows the address block that the next lines fill: name and city, street address,
            // coordinates and hotel phone.
            linear8.setVisibility(View.VISIBLE);

            payment_conf_no.setText(ModelVoucherDetails.geInstance().getSetterVoucherDetails().getPackageDetails().get(0).getPayId());

            // Name and city are joined by a bare comma, for example "Harbour Inn,Lisbon".
            text_hotel1.setText(ModelVoucherDetails.geInstance().getSetterVoucherDetails().getHotelDetail().get(position).getHotelName() + "," + ModelVoucherDetails.geInstance().getSetterVoucherDetails().getHotelDetail().get(position).getCityName());

            text_hotel2.setText(ModelVoucherDetails.geInstance().getSetterVoucherDetails().getHotelDetail().get(position).getAddress());

            // Coordinates are printed as returned; latitude 25.2 and longitude 55.3 give "Lat:25.2
            // Long:55.3".
            text_hotel3.setText("Lat:" + ModelVoucherDetails.geInstance().getSetterVoucherDetails().getHotelDetail().get(position).getLatitude() + " " + "Long:" + ModelVoucherDetails.geInstance().getSetterVoucherDetails().getHotelDetail().get(position).getLongitude());

            text_hotel4.setText("Telephone:" + ModelVoucherDetails.geInstance().getSetterVoucherDetails().getHotelDetail().get(position).getHotelContactNo());


        }

    }

    /**
     * Applies the heading font MUSEO_1 to labels, headings and hotel address lines, and the body
     * font MUSEO to values and helpline numbers. It reads the view fields, so it must run after
     * initView.
     */
    private void setTypeFace(){

        Fonts.getInstance().setTextViewFont(txtEmergencyVoucherDetailNumberLabel,Fonts.MUSEO_1);
        Fonts.getInstance().setTextViewFont(txtHelpLineNumber1,Fonts.MUSEO);
        Fonts.getInstance().setTextViewFont(txtHelplineNumber2,Fonts.MUSEO);
        Fonts.getInstance().setTextViewFont(holiday_name_tv,Fonts.MUSEO_1);
        Fonts.getInstance().setTextViewFont(proforma_invoice_tv,Fonts.MUSEO_1);
        Fonts.getInstance().setTextViewFont(booking_reference_no_tv,Fonts.MUSEO_1);
        Fonts.getInstance().setTextViewFont(reference_number_tv,Fonts.MUSEO_1);
        Fonts.getInstance().setTextViewFont(tour_heading_tv,Fonts.MUSEO_1);
        Fonts.getInstance().setTextViewFont(supplier_reference_heading_tv,Fonts.MUSEO_1);
        Fonts.getInstance().setTextViewFont(payment_conf_no_heading_tv,Fonts.MUSEO_1);
        Fonts.getInstance().setTextViewFont(booking_date_heading_tv,Fonts.MUSEO_1);
        Fonts.getInstance().setTextViewFont(tour_date_heading_tv,Fonts.MUSEO_1);
        Fonts.getInstance().setTextViewFont(check_in_heading_tv,Fonts.MUSEO_1);
        Fonts.getInstance().setTextViewFont(check_out_heading_tv,Fonts.MUSEO_1);
        Fonts.getInstance().setTextViewFont(room_type_heading_tv,Fonts.MUSEO_1);
        Fonts.getInstance().setTextViewFont(board_heading_tv,Fonts.MUSEO_1);
        Fonts.getInstance().setTextViewFont(adult_heading_tv,Fonts.MUSEO_1);
        Fonts.getInstance().setTextViewFont(child_heading_tv,Fonts.MUSEO_1);
        Fonts.getInstance().setTextViewFont(pax_name_heading_tv,Fonts.MUSEO_1);
        Fonts.getInstance().setTextViewFont(pick_up_heading_tv,Fonts.MUSEO_1);
        Fonts.getInstance().setTextViewFont(supplier_reference_tv,Fonts.MUSEO);
        Fonts.getInstance().setTextViewFont(booking_date_tv,Fonts.MUSEO);
        Fonts.getInstance().setTextViewFont(tour_date_tv,Fonts.MUSEO);
        Fonts.getInstance().setTextViewFont(check_in_tv,Fonts.MUSEO);
        Fonts.getInstance().setTextViewFont(check_out_tv,Fonts.MUSEO);
        Fonts.getInstance().setTextViewFont(room_type_tv,Fonts.MUSEO);
        Fonts.getInstance().setTextViewFont(board_tv,Fonts.MUSEO);
        Fonts.getInstance().setTextViewFont(adult_tv,Fonts.MUSEO);
        Fonts.getInstance().setTextViewFont(child_tv,Fonts.MUSEO);
        Fonts.getInstance().setTextViewFont(pax_name_tv,Fonts.MUSEO);
        Fonts.getInstance().setTextViewFont(pick_up_tv,Fonts.MUSEO);
        Fonts.getInstance().setTextViewFont(text_hotel1,Fonts.MUSEO_1);
        Fonts.getInstance().setTextViewFont(text_hotel2,Fonts.MUSEO_1);
        Fonts.getInstance().setTextViewFont(text_hotel3,Fonts.MUSEO_1);
        Fonts.getInstance().setTextViewFont(text_hotel4,Fonts.MUSEO_1);

    }

    /**
     * Reads the two intent extras and binds every view field. No model data is read or written
     * here.
     */
    private void initView() {

        service = getIntent().getStringExtra("service");
        // Defaults to -1 if the caller did not supply a position.
        position = getIntent().getIntExtra("position",-1);

        networkImageView = (NetworkImageView)findViewById(R.id.image_network_voucherdetail);
        txtEmergencyVoucherDetailNumberLabel = (TextView) findViewById(R.id.txtEmergencyVoucherDetailNumberLabel);
        txtHelpLineNumber1 = (TextView) findViewById(R.id.txtHelplineNumber1);
        txtHelplineNumber2 = (TextView) findViewById(R.id.txtHelplineNumber2);
        holiday_name_tv = (TextView) findViewById(R.id.holiday_name_tv);
        proforma_invoice_tv = (TextView) findViewById(R.id.proforma_invoice_tv);
        booking_reference_no_tv = (TextView) findViewById(R.id.booking_reference_no_tv);
        reference_number_tv = (TextView) findViewById(R.id.reference_number_tv);
        tour_heading_tv = (TextView) findViewById(R.id.tour_heading_tv);
        tour_date_heading_tv = (TextView) findViewById(R.id.tour_date_heading_tv);
        pick_up_heading_tv = (TextView)findViewById(R.id.pick_up_heading_tv);
        supplier_reference_tv = (TextView) findViewById(R.id.supplier_reference_tv);
        booking_date_tv = (TextView) findViewById(R.id.booking_date_tv);
        check_in_tv = (TextView) findViewById(R.id.check_in_tv);
        check_out_tv = (TextView) findViewById(R.id.check_out_tv);
        room_type_tv = (TextView) findViewById(R.id.room_type_tv);
        board_tv = (TextView) findViewById(R.id.board_tv);
        adult_tv = (TextView) findViewById(R.id.adult_tv);
        child_tv = (TextView) findViewById(R.id.child_tv);
        pax_name_tv = (TextView) findViewById(R.id.pax_name_tv);
        tour_date_tv = (TextView) findViewById(R.id.tour_date_tv);
        check_in_heading_tv = (TextView) findViewById(R.id.check_in_heading_tv);
        check_out_heading_tv = (TextView) findViewById(R.id.check_out_heading_tv);
        room_type_heading_tv = (TextView) findViewById(R.id.room_type_heading_tv);
        board_heading_tv = (TextView) findViewById(R.id.board_heading_tv);
        pick_up_tv = (TextView) findViewById(R.id.pick_up_tv);
        supplier_reference_heading_tv = (TextView)findViewById(R.id.supplier_reference_heading_tv);
        payment_conf_no_heading_tv = (TextView)findViewById(R.id.payment_conf_no_heading_tv);
        booking_date_heading_tv = (TextView)findViewById(R.id.booking_date_heading_tv);
        adult_heading_tv = (TextView)findViewById(R.id.adult_heading_tv);
        child_heading_tv = (TextView)findViewById(R.id.child_heading_tv);
        pax_name_heading_tv = (TextView)findViewById(R.id.pax_name_heading_tv);
        payment_conf_no = (TextView)findViewById(R.id.payment_conf_no);
        txtHelplineNumber1Layout = (LinearLayout)findViewById(R.id.txtHelplineNumber1Layout);
        txtHelplineNumber2Layout = (LinearLayout)findViewById(R.id.txtHelplineNumber2Layout);
        useful_Fullinfo_txtView = (TextView)findViewById(R.id.useful_information_txtView);
        useful_info_txtView = (TextView)findViewById(R.id.useful_info_txtView);
        separator_line = findViewById(R.id.separator_line);
        linear8 = (LinearLayout)findViewById(R.id.linear8);
        text_hotel1 = (TextView) findViewById(R.id.text_hotel1);
        text_hotel2 = (TextView) findViewById(R.id.text_hotel2);
        text_hotel3 = (TextView) findViewById(R.id.text_hotel3);
        text_hotel4 = (TextView) findViewById(R.id.text_hotel4);
    }

    /**
     * Reuses the toolbar's drawer image view as a back arrow: it is made visible, given the arrow
     * icon and routed to onClick. The title is set to "Voucher" at 18sp.
     */
    private void initToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView activity_title = (TextView) toolbar.findViewById(R.id.toolbar_text);
        backArrowImage = (ImageView) toolbar.findViewById(R.id.sliding_drawer);
        backArrowImage.setVisibility(View.VISIBLE);
        backArrowImage.setImageResource(R.drawable.ic_action_bar_back_arrow);
        backArrowImage.setOnClickListener(this);
        activity_title.setText("Voucher");
        activity_title.setTextSize(18);
    }

    /**
     * Only the back arrow is handled: its id triggers onBackPressed, which by default finishes
     * this screen; other ids are ignored.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sliding_drawer:
                onBackPressed();
                break;

            default:
                break;
        }
    }
}
