/*
 * Builds a read-only proforma invoice screen from the booking vouchers in the ModelProformaInvoice
 * singleton and the white-label details in ModelWhiteLableAPIDetails. onCreate binds views through
 * initView, sets up the toolbar and fonts, and fills the header from the first voucher. It then
 * walks every voucher, adding one card to the tickets-and-excursions list and, for each voucher
 * that is not cancelled or rejected, a card to the cancellation-charges section. A running
 * totalAmount field sums every booking line that is neither cancelled nor rejected. Each displayed
 * sum goes through getConvertedAmount, which divides by the first voucher's currency factor unless
 * the currency is AED.
 */
package com.valrilio.goa.booking;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.valrilio.goa.R;
import com.valrilio.goa.Utils.DefaultExceptionHandler;
import com.valrilio.goa.Utils.RaynaController;
import com.valrilio.goa.Utils.RaynaUtils;
import com.valrilio.goa.booking.model.ModelProformaInvoice;
import com.valrilio.goa.booking.setters.SetterVoucher;
import com.valrilio.goa.booking.setters.TourBookingList;
import com.valrilio.goa.visamodule.CancellationPolicy;
import com.valrilio.goa.font.Fonts;
import com.valrilio.goa.splashmodel.ModelWhiteLableAPIDetails;
import com.valrilio.goa.splashsetter.Contact;
import com.valrilio.goa.splashsetter.Voucher;

/**
 * Acts as its own click listener, and only the toolbar's back arrow is routed here; the helpline
 * rows use their own anonymous listeners.
 */
public class ActivityProformaInvoice extends AppCompatActivity implements View.OnClickListener {

    private Toolbar toolbar;
    private ImageView backArrowImage;

    private TextView text1, text2, reference_number_tv, supplier_name_heading_tv, supplier_name_tv, tickets_heading_tv, cancellation_heading_tv;
    private TextView booking_ref_heading_tv, booking_ref_tv, emailIdHeadingTV, emailIdTV, mobileHeadingTV, mobileTV;
    private TextView pay_id_heading_tv, pay_id_tv, pax_name_heading_tv, pax_name_tv;
    private TextView total_amount1_heading_tv;
    /**
     * cancellationLayout wraps the whole cancellation section, and cancellationChargesLayout is
     * the container inside it that receives one card per eligible voucher.
     */
    private LinearLayout ticketsAndExcursionsLayout, cancellationChargesLayout, txtHelplineNumber1Layout, txtHelplineNumber2Layout, cancellationLayout;
    private NetworkImageView networkImageView;
    /**
     * Taken from the controller singleton when the activity object is constructed; the
     * NetworkImageView uses it to fetch and cache the logo.
     */
    private ImageLoader imageLoader = RaynaController.getInstance().getImageLoader();
    private TextView txtEmergencyVoucherDetailNumberLabel;
    private TextView txtHelpLineNumber1, txtHelplineNumber2;
    private TextView proforma_invoice_tv;

    /**
     * Grand total across all vouchers, built up in onCreate and shown once at the end; cancelled
     * and rejected booking lines add zero to it.
     */
    private double totalAmount = 0.00;
    /**
     * Read during construction, before onCreate runs, so the voucher list must already hold at
     * least one entry or creation fails with an index error. The same code labels every amount on
     * the screen and decides in getConvertedAmount whether any conversion happens.
     */
    private String currency = ModelProformaInvoice.getInstance().getSetterVoucherArrayList().get(0).getLocalCurrency();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_proforma_invoice);
        // Installs a process-wide uncaught-exception handler only when the controller flag is on;
        // otherwise the platform default stays in place.
        if (RaynaController.isHandleException) {
            Thread.setDefaultUncaughtExceptionHandler(new DefaultExceptionHandler(ActivityProformaInvoice.this));
        }
        // initView must run before setTypeFace and every setText below, because they all read the
        // fields it assigns.
        initView();
        initToolbar();
        setTypeFace();

        // The logo host depends on the current white-label URL: a case-insensitive match keeps the
        // first base, and anything else switches to the second. The logo path is then appended to
        // that base.
        String whiteLableGujjuUrl = "http://www.agency-portal.example/";
        if (!ModelWhiteLableAPIDetails.geInstance().getCurrentUrl().equalsIgnoreCase("www.agency-portal.example")) {
            whiteLableGujjuUrl = "http://www.tour-site.example/";
        }
        // Reads the first white-label voucher entry, so that list must not be empty.
        networkImageView.setImageUrl(whiteLableGujjuUrl + ModelWhiteLableAPIDetails.geInstance().getSetterWhiteLableAPIDetails().getVoucher().get(0).getLogoUrl(), imageLoader);
        // The first helpline row is filled only when at least one contact exists; with none, the
        // row keeps its layout text and gets no click handler.
        if (ModelWhiteLableAPIDetails.geInstance().getSetterWhiteLableAPIDetails().getContact().size() > 0) {
            txtHelpLineNumber1.setText(" " + ModelWhiteLableAPIDetails.geInstance().getSetterWhiteLableAPIDetails().getContact().get(0).getConNumber());
            // The number is read again from the singleton at click time rather than captured here.
            // ACTION_DIAL only opens the dialer with the number filled in and places no call.
            txtHelplineNumber1Layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:" + ModelWhiteLableAPIDetails.geInstance().getSetterWhiteLableAPIDetails()
                            .getContact().get(0).getConNumber()));
                    startActivity(intent);
                }
            });
        }

        // The second helpline row needs at least two contacts and follows the same pattern, using
        // index 1.
        if (ModelWhiteLableAPIDetails.geInstance().getSetterWhiteLableAPIDetails().getContact().size() > 1) {
            txtHelplineNumber2.setText(" " + ModelWhiteLableAPIDetails.geInstance().getSetterWhiteLableAPIDetails().getContact().get(1).getConNumber());
            txtHelplineNumber2Layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:" + ModelWhiteLableAPIDetails.geInstance().getSetterWhiteLableAPIDetails()
                            .getContact().get(1).getConNumber()));
                    startActivity(intent);
                }
            });
        }


        // Every header field comes from the first voucher only, even when several vouchers are
        // listed below.
        reference_number_tv.setText("Reference Number " + ModelProformaInvoice.getInstance().getSetterVoucherArrayList().get(0).getReferenceNo());

        booking_ref_tv.setText(ModelProformaInvoice.getInstance().getSetterVoucherArrayList().get(0).getReferenceNo());
        pay_id_tv.setText(ModelProformaInvoice.getInstance().getSetterVoucherArrayList().get(0).getShoppingTransactionNumber());
        emailIdTV.setText(ModelProformaInvoice.getInstance().getSetterVoucherArrayList().get(0).getEmail());
        mobileTV.setText(ModelProformaInvoice.getInstance().getSetterVoucherArrayList().get(0).getMobile());
        // A TextView runs marquee scrolling only while it is selected, so this lets a long email
        // scroll if the layout uses marquee ellipsizing.
        emailIdTV.setSelected(true);

        pax_name_tv.setText(ModelProformaInvoice.getInstance().getSetterVoucherArrayList().get(0).getPassengerName());
        // The heading is overwritten in code, so this row shows the payment method whatever the
        // layout's default text says.
        supplier_name_heading_tv.setText("Payment Type:");
        supplier_name_tv.setText(ModelProformaInvoice.getInstance().getSetterVoucherArrayList().get(0).getPaymentMethod());


        // Declared outside the loop because tourName is still needed after the per-service
        // branches, when the cancellation card is titled.
        String tourName, tourDate = null;
        double amount1;


        // One pass per voucher. Each pass builds a fresh ticket card and, for eligible vouchers, a
        // cancellation card, keeping the vouchers in list order.
        for (int i = 0; i < ModelProformaInvoice.getInstance().getSetterVoucherArrayList().size(); i++) {


            // Resetting these stops a previous voucher's name, date or subtotal from carrying into
            // this card; amount1 is this voucher's subtotal.
            tourName = null;
            tourDate = null;
            amount1 = 0;


            // Sums the voucher's booking lines into both the voucher subtotal and the grand total.
            // For example, lines of 100 Confirmed, 50 Cancelled and 30 "Supplier Reject" give
            // amount1 = 100 and add 100 to totalAmount.
            for (int j = 0; j < ModelProformaInvoice.getInstance().getSetterVoucherArrayList().get(i).getTourBookingList().size(); j++) {
                double totalAmountTemp = ModelProformaInvoice.getInstance().getSetterVoucherArrayList().get(i).getTourBookingList().get(j).getTotalAmount();

                // "Cancelled" is matched case-insensitively, while "Reject" is a case-sensitive
                // substring test, so "Rejected" and "Supplier Reject" both count as zero.
                if (ModelProformaInvoice.getInstance().getSetterVoucherArrayList().get(i).getTourBookingList().get(j).getBookingStatus().equalsIgnoreCase("Cancelled"))
                    totalAmountTemp = 0.0;
                else if (ModelProformaInvoice.getInstance().getSetterVoucherArrayList().get(i).getTourBookingList().get(j).getBookingStatus().contains("Reject"))
                    totalAmountTemp = 0.0;
                totalAmount = totalAmount + totalAmountTemp;
                amount1 = amount1 + totalAmountTemp;


                // After the loop this holds the travel date of the last booking line, or null when
                // there are none. Only the plain tour branch reads it.
                tourDate = ModelProformaInvoice.getInstance().getSetterVoucherArrayList().get(i).getTourBookingList().get(j).getTravelDate();
            }

            // Inflated without a parent, so the card joins the screen only at the addView after
            // the cancellation section.
            View listItemView = View.inflate(this, R.layout.layout_list_item_tickets_and_excursions, null);
            TextView tour_heading_tv = (TextView) listItemView.findViewById(R.id.tour_heading_tv);
            TextView voucher_status_tv = (TextView) listItemView.findViewById(R.id.voucher_status_tv);
            TextView value_tv = (TextView) listItemView.findViewById(R.id.value_tv);
            TextView ticket_tv = (TextView) listItemView.findViewById(R.id.ticket_tv);
            TextView total_amount_tv = (TextView) listItemView.findViewById(R.id.total_amount_tv);
            TextView tour_date_tv = (TextView) listItemView.findViewById(R.id.tour_date_tv);
            TextView tour_date_heading_tv = (TextView) listItemView.findViewById(R.id.tour_date_heading_tv);
            TextView ticket_heading_tv = (TextView) listItemView.findViewById(R.id.ticket_heading_tv);
            TextView value_heading_tv = (TextView) listItemView.findViewById(R.id.value_heading_tv);
            TextView total_amount_heading_tv = (TextView) listItemView.findViewById(R.id.total_amount_heading_tv);

            // These containers are shown or hidden below according to the service type of the
            // voucher's first booking line.
            LinearLayout linlayProcessingType = (LinearLayout) listItemView.findViewById(R.id.linLayProcessingTime);
            LinearLayout detailsLayout = (LinearLayout) listItemView.findViewById(R.id.detailsLayout);
            LinearLayout tourDetailsLayout = (LinearLayout) listItemView.findViewById(R.id.tourDetailsLayout);
            LinearLayout statusLayout = (LinearLayout) listItemView.findViewById(R.id.statusLayout);
            LinearLayout totalAmountLayout = (LinearLayout) listItemView.findViewById(R.id.totalAmountLayout);

            TextView txtVisaHeadingTvProcessingType = (TextView) listItemView.findViewById(R.id.txtVisaHeadingTvProcessingType);
            TextView txtVisaHeadingTvProcessingTypeHeading = (TextView) listItemView.findViewById(R.id.txtVisaHeadingTvProcessingTypeHeading);
            Fonts.getInstance().setTextViewFont(txtVisaHeadingTvProcessingTypeHeading, Fonts.MUSEO_1);
            Fonts.getInstance().setTextViewFont(txtVisaHeadingTvProcessingType, Fonts.MUSEO);

             /*Additional View For Hotel*/
            TextView txt_chechIn = (TextView) listItemView.findViewById(R.id.txt_chechIn);
            TextView txt_chechIn_value = (TextView) listItemView.findViewById(R.id.txt_chechIn_value);
            TextView txt_chechOut = (TextView) listItemView.findViewById(R.id.txt_chechOut);
            TextView txt_chechOut_value = (TextView) listItemView.findViewById(R.id.txt_chechOut_value);
            LinearLayout linLay_additionalHotel = (LinearLayout) listItemView.findViewById(R.id.linLay_additionalHotel);
            Fonts.getInstance().setTextViewFont(txt_chechIn, Fonts.MUSEO_1);
            Fonts.getInstance().setTextViewFont(txt_chechIn_value, Fonts.MUSEO);
            Fonts.getInstance().setTextViewFont(txt_chechOut, Fonts.MUSEO_1);
            Fonts.getInstance().setTextViewFont(txt_chechOut_value, Fonts.MUSEO);

            // Alias for the current voucher, used by the rest of this pass.
            SetterVoucher setterVoucher = ModelProformaInvoice.getInstance().getSetterVoucherArrayList().get(i);

            // Shows the raw status text; only the visa in-process case below replaces it with a
            // string resource.
            voucher_status_tv.setText(ModelProformaInvoice.getInstance().getSetterVoucherArrayList().get(i).getBookingStatus());


            // Picks the status color with case-insensitive equality tests. "Reject" is a substring
            // test, and any status not matched falls to the on-request color.
            if (setterVoucher.getBookingStatus().equalsIgnoreCase("Confirmed")) {
                voucher_status_tv.setTextColor(ContextCompat.getColor(ActivityProformaInvoice.this, R.color.statusConfirmed));
            } else if (setterVoucher.getBookingStatus().equalsIgnoreCase("Cancelled")) {
                voucher_status_tv.setTextColor(ContextCompat.getColor(ActivityProformaInvoice.this, R.color.statusCancelled));
            } else if (setterVoucher.getBookingStatus().equalsIgnoreCase("Vouchered")) {
                voucher_status_tv.setTextColor(ContextCompat.getColor(ActivityProformaInvoice.this, R.color.statusVouchered));
            } else if (setterVoucher.getBookingStatus().equalsIgnoreCase("In Process") || setterVoucher.getBookingStatus().equalsIgnoreCase("In Progress")) {
                String serviceTypeTemp = setterVoucher.getTourBookingList().get(0).getServiceName().toLowerCase().trim();
                switch (serviceTypeTemp) {
                    case "city tour":
                        voucher_status_tv.setTextColor(ContextCompat.getColor(ActivityProformaInvoice.this, R.color.statusCompleted));
                        voucher_status_tv.setTextColor(ContextCompat.getColor(ActivityProformaInvoice.this, R.color.redbutton));
                        break;
                    case "visa":
                        voucher_status_tv.setText(getResources().getString(R.string.application_in_process));
                        voucher_status_tv.setTextColor(ContextCompat.getColor(ActivityProformaInvoice.this, R.color.statusApplicationInProcess));
                        break;
                    default:
                        voucher_status_tv.setTextColor(ContextCompat.getColor(ActivityProformaInvoice.this, R.color.statusApplicationInProcess));
                        break;
                }
            } else if (setterVoucher.getBookingStatus().equalsIgnoreCase("Completed")) {
                voucher_status_tv.setTextColor(ContextCompat.getColor(ActivityProformaInvoice.this, R.color.statusCompleted));
            } else if (setterVoucher.getBookingStatus().equalsIgnoreCase("Payment Declined")) {
                voucher_status_tv.setTextColor(ContextCompat.getColor(ActivityProformaInvoice.this, R.color.statusPaymentDecline));
            } else if (setterVoucher.getBookingStatus().equalsIgnoreCase("In Queue")) {
                voucher_status_tv.setTextColor(ContextCompat.getColor(ActivityProformaInvoice.this, R.color.statusInQueue));
            } else if (setterVoucher.getBookingStatus().contains("Reject")) {
                voucher_status_tv.setTextColor(ContextCompat.getColor(ActivityProformaInvoice.this, R.color.statusReject));
            } else {
                voucher_status_tv.setTextColor(ContextCompat.getColor(ActivityProformaInvoice.this, R.color.statusOnRequest));
            }

            // A voucher with no booking lines skips every branch below, so its card keeps the
            // layout's default labels and only the amounts are filled in.
            if (setterVoucher.getTourBookingList().size() > 0) {

                // Only the first booking line's service name decides the card style: Visa, Hotel,
                // or anything else treated as a tour or combo.
                if (setterVoucher.getTourBookingList().get(0).getServiceName().equalsIgnoreCase("Visa")) {

                    linlayProcessingType.setVisibility(View.VISIBLE);
                    tourName = setterVoucher.getTourBookingList().get(0).getProductName();
                    tour_heading_tv.setText(tourName);
                    ticket_heading_tv.setText(getResources().getString(R.string.noOfApplication));
                    tour_date_heading_tv.setText(getResources().getString(R.string.processing_type));

                    // In the visa style the ticket slot shows the number of visas and the date
                    // slot shows the processing type; processing time gets a " Days" suffix.
                    ticket_tv.setText(setterVoucher.getNoOfVisa());
                    tour_date_tv.setText(setterVoucher.getProcessingType());
                    txtVisaHeadingTvProcessingType.setText(setterVoucher.getProcessingTime() + " Days");

                } else if (setterVoucher.getTourBookingList().get(0).getServiceName().equalsIgnoreCase("Hotel")) {

                    // The hotel style swaps the processing-time row for the check-in and check-out
                    // rows. Both dates are converted from FORMAT1 to FORMAT4, and check-in comes
                    // from the first line's travel date.
                    linlayProcessingType.setVisibility(View.GONE);
                    linLay_additionalHotel.setVisibility(View.VISIBLE);

                    tourName = setterVoucher.getTourBookingList().get(0).getProductName();
                    tour_heading_tv.setText(tourName);
                    tour_date_heading_tv.setText(getResources().getString(R.string.room_type));

                    tour_date_tv.setText(setterVoucher.getTourBookingList().get(0).getRoomType());
                    txt_chechIn_value.setText(RaynaUtils.getDateString(RaynaUtils.DATE_FORMAT.FORMAT1, RaynaUtils.DATE_FORMAT.FORMAT4, setterVoucher.getTourBookingList().get(0).getTravelDate()));
                    txt_chechOut_value.setText(RaynaUtils.getDateString(RaynaUtils.DATE_FORMAT.FORMAT1, RaynaUtils.DATE_FORMAT.FORMAT4, setterVoucher.getTourBookingList().get(0).getCheckOutDate()));
                    ticket_heading_tv.setText(getResources().getString(R.string.occupancy));
                    // Hotel occupancy lists adults and children only, unlike the tour styles,
                    // which also list infants.
                    ticket_tv.setText(setterVoucher.getAdult() + " Adult " + setterVoucher.getChildren() + " Child ");
                } else {


                    linlayProcessingType.setVisibility(View.GONE);
                    // A non-empty combo name marks a bundle. The card's own status and details
                    // rows are hidden, and each booking line gets its own sub-card inside
                    // tourDetailsLayout.
                    if (setterVoucher.getComboName() != null && !setterVoucher.getComboName().equalsIgnoreCase("")) {
                        tourName = setterVoucher.getComboName();
                        statusLayout.setVisibility(View.GONE);
                        detailsLayout.setVisibility(View.GONE);
                        for (int m = 0; m < setterVoucher.getTourBookingList().size(); m++) {
                            // Each sub-card reuses the same item layout, with the processing row
                            // and total row hidden so only the line's name, passengers, date,
                            // value and status remain.
                            View subItemView = View.inflate(this, R.layout.layout_list_item_tickets_and_excursions, null);

                            TextView tour_heading_tv_sub = (TextView) subItemView.findViewById(R.id.tour_heading_tv);
                            TextView tour_date_heading_tv_sub = (TextView) subItemView.findViewById(R.id.tour_date_heading_tv);
                            TextView ticket_heading_tv_sub = (TextView) subItemView.findViewById(R.id.ticket_heading_tv);
                            TextView value_heading_tv_sub = (TextView) subItemView.findViewById(R.id.value_heading_tv);

                            LinearLayout linLayProcessingType_Sub = (LinearLayout) subItemView.findViewById(R.id.linLayProcessingTime);
                            linLayProcessingType_Sub.setVisibility(View.GONE);

                            TextView tour_date_tv_sub = (TextView) subItemView.findViewById(R.id.tour_date_tv);
                            TextView ticket_tv_sub = (TextView) subItemView.findViewById(R.id.ticket_tv);
                            TextView voucher_status_tv_sub = (TextView) subItemView.findViewById(R.id.voucher_status_tv);
                            TextView value_tv_sub = (TextView) subItemView.findViewById(R.id.value_tv);

                            LinearLayout totalAmountLayout_Sub = (LinearLayout) subItemView.findViewById(R.id.totalAmountLayout);
                            totalAmountLayout_Sub.setVisibility(View.GONE);

                            Fonts.getInstance().setTextViewFont(tour_heading_tv_sub, Fonts.MUSEO_1);
                            Fonts.getInstance().setTextViewFont(tour_date_heading_tv_sub, Fonts.MUSEO_1);
                            Fonts.getInstance().setTextViewFont(ticket_heading_tv_sub, Fonts.MUSEO_1);
                            Fonts.getInstance().setTextViewFont(value_heading_tv_sub, Fonts.MUSEO_1);
                            Fonts.getInstance().setTextViewFont(voucher_status_tv_sub, Fonts.MUSEO);
                            Fonts.getInstance().setTextViewFont(value_tv_sub, Fonts.MUSEO);
                            Fonts.getInstance().setTextViewFont(ticket_tv_sub, Fonts.MUSEO);
                            Fonts.getInstance().setTextViewFont(tour_date_tv_sub, Fonts.MUSEO);


                            tour_heading_tv_sub.setText(setterVoucher.getTourBookingList().get(m).getProductName());
                            // The passenger counts come from the voucher rather than the line, so
                            // every sub-card in a combo shows the same counts.
                            ticket_tv_sub.setText(setterVoucher.getAdult() + " Adult " + setterVoucher.getChildren() + " Child " + setterVoucher.getInfant() + " Infant");


                            // Shown as stored, without the displayDate formatting that the plain
                            // tour branch applies.
                            tour_date_tv_sub.setText(setterVoucher.getTourBookingList().get(m).getTravelDate());
                            // Cancelled or rejected lines show zero, matching the zero the
                            // subtotal loop added for them. Other lines are converted: 100 with a
                            // factor of 4 and a non-AED currency shows 25.
                            if (setterVoucher.getTourBookingList().get(m).getBookingStatus().equalsIgnoreCase("Cancelled") || setterVoucher.getTourBookingList().get(m).getBookingStatus().contains("Reject")) {
                                value_tv_sub.setText(currency + " 0");

                            } else
                                value_tv_sub.setText(currency + " " + RaynaUtils.displayCurrency(getConvertedAmount((setterVoucher.getTourBookingList().get(m).getTotalAmount()))));
                            voucher_status_tv_sub.setText(setterVoucher.getTourBookingList().get(m).getBookingStatus());


                            // Colors the sub-card status by that booking line's own status; a
                            // status that no branch matches gets the on-request color.
                            if (setterVoucher.getTourBookingList().get(m).getBookingStatus().equalsIgnoreCase("Confirmed")) {
                                voucher_status_tv_sub.setTextColor(getResources().getColor(R.color.statusConfirmed));
                            } else if (setterVoucher.getTourBookingList().get(m).getBookingStatus().equalsIgnoreCase("Cancelled")) {
                                voucher_status_tv_sub.setTextColor(getResources().getColor(R.color.statusCancelled));
                            } else if (setterVoucher.getTourBookingList().get(m).getBookingStatus().equalsIgnoreCase("Vouchered")) {
                                voucher_status_tv_sub.setTextColor(getResources().getColor(R.color.statusVouchered));
                            } else if (setterVoucher.getTourBookingList().get(m).getBookingStatus().equalsIgnoreCase("In Process") || setterVoucher.getBookingStatus().equalsIgnoreCase("In Progress")) {
                                voucher_status_tv.setTextColor(ContextCompat.getColor(ActivityProformaInvoice.this, R.color.redbutton));
                                voucher_status_tv_sub.setTextColor(getResources().getColor(R.color.statusCompleted));
                            } else if (setterVoucher.getTourBookingList().get(m).getBookingStatus().equalsIgnoreCase("Completed")) {
                                voucher_status_tv_sub.setTextColor(getResources().getColor(R.color.statusCompleted));
                            } else if (setterVoucher.getBookingStatus().equalsIgnoreCase("Payment Declined")) {
                                voucher_status_tv.setTextColor(ContextCompat.getColor(ActivityProformaInvoice.this, R.color.statusPaymentDecline));
                            } else {
                                voucher_status_tv_sub.setTextColor(getResources().getColor(R.color.statusOnRequest));
                            }
                            // The sub-card goes inside the parent card, so a combo voucher renders
                            // as one card holding a row per booking line.
                            tourDetailsLayout.addView(subItemView);
                        }
                    } else {
                        // In the plain tour style the title comes from the first line, while the
                        // date is the last line's travel date, formatted through displayDate.
                        tourName = setterVoucher.getTourBookingList().get(0).getProductName();
                        tour_date_heading_tv.setText(getResources().getString(R.string.tour_date));
                        tour_date_tv.setText(RaynaUtils.displayDate(tourDate));
                        ticket_heading_tv.setText(getResources().getString(R.string.ticket));
                        ticket_tv.setText(setterVoucher.getAdult() + " Adult " + setterVoucher.getChildren() + " Child " + setterVoucher.getInfant() + " Infant");
                    }
                    // For combos this is the combo name; otherwise it is the first line's product
                    // name set just above.
                    tour_heading_tv.setText(tourName);
                }
            }


            // Fonts are applied after the branches and cover the card's main views whichever style
            // was chosen.
            Fonts.getInstance().setTextViewFont(tour_heading_tv, Fonts.MUSEO_1);
            Fonts.getInstance().setTextViewFont(tour_date_heading_tv, Fonts.MUSEO_1);
            Fonts.getInstance().setTextViewFont(ticket_heading_tv, Fonts.MUSEO_1);
            Fonts.getInstance().setTextViewFont(value_heading_tv, Fonts.MUSEO_1);
            Fonts.getInstance().setTextViewFont(total_amount_heading_tv, Fonts.MUSEO_1);
            Fonts.getInstance().setTextViewFont(voucher_status_tv, Fonts.MUSEO_1);
            Fonts.getInstance().setTextViewFont(value_tv, Fonts.MUSEO);
            Fonts.getInstance().setTextViewFont(ticket_tv, Fonts.MUSEO);
            Fonts.getInstance().setTextViewFont(total_amount_tv, Fonts.MUSEO);
            Fonts.getInstance().setTextViewFont(tour_date_tv, Fonts.MUSEO);

            // Both fields show the same converted voucher subtotal; the grand total is converted
            // separately at the end of onCreate.
            value_tv.setText(currency + " " + RaynaUtils.displayCurrency(getConvertedAmount((amount1))));

            total_amount_tv.setText(currency + " " + RaynaUtils.displayCurrency(getConvertedAmount((amount1))));


            // Hides the shared cancellation section whenever any voucher is cancelled or rejected.
            // It is made visible again after the loop when any voucher added a cancellation card.
            if (ModelProformaInvoice.getInstance().getSetterVoucherArrayList().get(i).getBookingStatus().equalsIgnoreCase("cancelled") || ModelProformaInvoice.getInstance().getSetterVoucherArrayList().get(i).getBookingStatus().contains("Reject")) {
                cancellationLayout.setVisibility(View.GONE);
            } else {
                // One cancellation card per eligible voucher, titled with tourName. The title is
                // null when the voucher has no booking lines.
                View cancellationChargesListItemView = View.inflate(this, R.layout.layout_list_item_cancellation_charges, null);
                TextView tour_heading_tv_can = (TextView) cancellationChargesListItemView.findViewById(R.id.tour_heading_tv);
                Fonts.getInstance().setTextViewFont(tour_heading_tv_can, Fonts.MUSEO_1);
                LinearLayout cancellationLayout_FOR_SUPP = (LinearLayout) cancellationChargesListItemView.findViewById(R.id.cancellationLayout);
                tour_heading_tv_can.setText(tourName);
                // A row view is inflated for each policy, but it reaches the card only inside the
                // branches below, so a policy with no matching booking line is never shown.
                for (int k = 0; k < setterVoucher.getCancellationPolicy().size(); k++) {
                    View policyListItemView = View.inflate(this, R.layout.layout_item_cancellation_charges, null);
                    LinearLayout lay_policy = (LinearLayout) policyListItemView.findViewById(R.id.lay_policy);
                    LinearLayout lay_policy_forTour = (LinearLayout) policyListItemView.findViewById(R.id.lay_policy_forTour);
                    View dottedLine = policyListItemView.findViewById(R.id.dotted_seperater);
                    // Starts in the generic date-range layout; the tour branches switch to the
                    // from/to layout with its separate fields.
                    lay_policy.setVisibility(View.VISIBLE);
                    lay_policy_forTour.setVisibility(View.GONE);

                    TextView cancellation_date_tv = (TextView) policyListItemView.findViewById(R.id.cancellation_date_tv);
                    TextView cancellation_amount_tv = (TextView) policyListItemView.findViewById(R.id.cancellation_amount_tv);
                    TextView cancellation_date_tv_fromTour = (TextView) policyListItemView.findViewById(R.id.cancellation_date_tv_fromTour);
                    TextView cancellation_date_tv_toTour = (TextView) policyListItemView.findViewById(R.id.cancellation_date_tv_toTour);
                    TextView cancellation_date_tv_Tour = (TextView) policyListItemView.findViewById(R.id.cancellation_date_tv_Tour);
                    TextView cancellation_amount_tv_forTour = (TextView) policyListItemView.findViewById(R.id.cancellation_amount_tv_forTour);
                    TextView tourNameTV = (TextView) policyListItemView.findViewById(R.id.tourNameTV);

                    Fonts.getInstance().setTextViewFont(cancellation_date_tv, Fonts.MUSEO);
                    Fonts.getInstance().setTextViewFont(cancellation_amount_tv, Fonts.MUSEO);
                    Fonts.getInstance().setTextViewFont(cancellation_date_tv_fromTour, Fonts.MUSEO);
                    Fonts.getInstance().setTextViewFont(cancellation_date_tv_toTour, Fonts.MUSEO);
                    Fonts.getInstance().setTextViewFont(cancellation_date_tv_Tour, Fonts.MUSEO);
                    Fonts.getInstance().setTextViewFont(cancellation_amount_tv_forTour, Fonts.MUSEO);

                    // Draws a separator under every policy except the last; with 3 policies, k = 0
                    // and 1 show it and k = 2 hides it.
                    if ((k) < (setterVoucher.getCancellationPolicy().size() - 1)) {
                        dottedLine.setVisibility(View.VISIBLE);
                    } else
                        dottedLine.setVisibility(View.GONE);

                    // For combos each policy is matched to a booking line by id. The line's id is
                    // a string parsed with Integer.parseInt, so a non-numeric id throws
                    // NumberFormatException.
                    if (setterVoucher.getComboName() != null && !setterVoucher.getComboName().equalsIgnoreCase("")) {

                        for (int z = 0; z < setterVoucher.getTourBookingList().size(); z++) {
                            if (Integer.parseInt(setterVoucher.getTourBookingList().get(z).getBookingId()) == setterVoucher.getCancellationPolicy().get(k).getBookingId()) {
                                // Only booking lines that are not cancelled get a policy row,
                                // labelled with that line's product name.
                                if (!setterVoucher.getTourBookingList().get(z).getBookingStatus().equalsIgnoreCase("Cancelled")) {
                                    tourNameTV.setText(setterVoucher.getTourBookingList().get(z).getProductName());
                                    lay_policy.setVisibility(View.GONE);
                                    lay_policy_forTour.setVisibility(View.VISIBLE);
                                    cancellation_date_tv_fromTour.setText(RaynaUtils.getDateString(RaynaUtils.DATE_FORMAT.FORMAT15, RaynaUtils.DATE_FORMAT.FORMAT16, setterVoucher.getCancellationPolicy().get(k).getFromDate()));
                                    cancellation_date_tv_toTour.setText(RaynaUtils.getDateString(RaynaUtils.DATE_FORMAT.FORMAT15, RaynaUtils.DATE_FORMAT.FORMAT16, setterVoucher.getCancellationPolicy().get(k).getToDate()));
                                    // The policy amount is turned into a double and converted like
                                    // every other amount on the screen.
                                    cancellation_amount_tv_forTour.setText(currency + " " + RaynaUtils.displayCurrency(getConvertedAmount(setterVoucher.getCancellationPolicy().get(k).getCancellationAmount().doubleValue())));
                                    cancellationLayout_FOR_SUPP.addView(policyListItemView);
                                }
                            }
                        }
                    } else {
                        // Outside combos, city-tour lines use the from/to layout with FORMAT15 to
                        // FORMAT16 dates and no product name. Other services use one "from TO to"
                        // line with FORMAT13 to FORMAT4 dates.
                        if (!setterVoucher.getBookingStatus().equalsIgnoreCase("Cancelled")) {
                            for (int z = 0; z < setterVoucher.getTourBookingList().size(); z++) {
                                if (setterVoucher.getTourBookingList().get(z).getServiceName().equalsIgnoreCase("city tour")) {
                                    lay_policy.setVisibility(View.GONE);
                                    lay_policy_forTour.setVisibility(View.VISIBLE);
                                    tourNameTV.setVisibility(View.GONE);
                                    cancellation_date_tv_fromTour.setText(RaynaUtils.getDateString(RaynaUtils.DATE_FORMAT.FORMAT15, RaynaUtils.DATE_FORMAT.FORMAT16, setterVoucher.getCancellationPolicy().get(k).getFromDate()));
                                    cancellation_date_tv_toTour.setText(RaynaUtils.getDateString(RaynaUtils.DATE_FORMAT.FORMAT15, RaynaUtils.DATE_FORMAT.FORMAT16, setterVoucher.getCancellationPolicy().get(k).getToDate()));
                                    cancellation_amount_tv_forTour.setText(currency + " " + RaynaUtils.displayCurrency(getConvertedAmount(setterVoucher.getCancellationPolicy().get(k).getCancellationAmount().doubleValue())));
                                    cancellationLayout_FOR_SUPP.addView(policyListItemView);
                                } else {
                                    lay_policy.setVisibility(View.VISIBLE);
                                    lay_policy_forTour.setVisibility(View.GONE);
                                    tourNameTV.setVisibility(View.GONE);
                                    cancellation_date_tv.setText(RaynaUtils.getDateString(RaynaUtils.DATE_FORMAT.FORMAT13, RaynaUtils.DATE_FORMAT.FORMAT4, setterVoucher.getCancellationPolicy().get(k).getFromDate()) + " TO " + RaynaUtils.getDateString(RaynaUtils.DATE_FORMAT.FORMAT13, RaynaUtils.DATE_FORMAT.FORMAT4, setterVoucher.getCancellationPolicy().get(k).getToDate()));
                                    cancellation_amount_tv.setText(currency + " " + RaynaUtils.displayCurrency(getConvertedAmount(setterVoucher.getCancellationPolicy().get(k).getCancellationAmount().doubleValue())));
                                    cancellationLayout_FOR_SUPP.addView(policyListItemView);
                                }
                            }
                        }
                    }
                }

                // With no policies, a placeholder row hides the generic layout and shows the
                // no-policy text instead, so the card is never left empty.
                if (setterVoucher.getCancellationPolicy().size() == 0) {
                    View policyListItemView = View.inflate(this, R.layout.layout_item_cancellation_charges, null);
                    policyListItemView.findViewById(R.id.lay_policy).setVisibility(View.GONE);
                    TextView txt_noPolicy = (TextView) policyListItemView.findViewById(R.id.txt_noPolicy);
                    Fonts.getInstance().setTextViewFont(txt_noPolicy, Fonts.MUSEO);
                    txt_noPolicy.setVisibility(View.VISIBLE);
                    cancellationLayout_FOR_SUPP.addView(policyListItemView);
                }
                // The card is added even if none of its policy rows matched a booking line, so it
                // can show only its title.
                cancellationChargesLayout.addView(cancellationChargesListItemView);
            }

            // The ticket card is appended after any cancellation work, so the ticket list keeps
            // the voucher order.
            ticketsAndExcursionsLayout.addView(listItemView);


        }

        if (cancellationChargesLayout.getChildCount() > 0) {
            cancellationLayout.setVisibility(View.VISIBLE);
        }

        // The grand total is converted once as a whole. Vouchers of 100 and 60 with a factor of 4
        // and a non-AED currency show 160 / 4 = 40, formatted by displayCurrency.
        total_amount1_heading_tv.setText("Total Amount " + currency + " " + RaynaUtils.displayCurrency(getConvertedAmount((totalAmount))));
    }


    /**
     * Uses MUSEO_1 for headings and labels and MUSEO for values. It reads fields assigned in
     * initView, so it must run after it.
     */
    private void setTypeFace() {
        Fonts.getInstance().setTextViewFont(txtEmergencyVoucherDetailNumberLabel, Fonts.MUSEO_1);
        Fonts.getInstance().setTextViewFont(proforma_invoice_tv, Fonts.MUSEO_1);
        Fonts.getInstance().setTextViewFont(booking_ref_heading_tv, Fonts.MUSEO_1);
        Fonts.getInstance().setTextViewFont(pay_id_heading_tv, Fonts.MUSEO_1);
        Fonts.getInstance().setTextViewFont(pax_name_heading_tv, Fonts.MUSEO_1);
        Fonts.getInstance().setTextViewFont(supplier_name_heading_tv, Fonts.MUSEO_1);
        Fonts.getInstance().setTextViewFont(tickets_heading_tv, Fonts.MUSEO_1);
        Fonts.getInstance().setTextViewFont(total_amount1_heading_tv, Fonts.MUSEO_1);
        Fonts.getInstance().setTextViewFont(cancellation_heading_tv, Fonts.MUSEO_1);
        Fonts.getInstance().setTextViewFont(text1, Fonts.MUSEO_1);
        Fonts.getInstance().setTextViewFont(text2, Fonts.MUSEO_1);
        Fonts.getInstance().setTextViewFont(reference_number_tv, Fonts.MUSEO_1);
        Fonts.getInstance().setTextViewFont(txtHelpLineNumber1, Fonts.MUSEO);
        Fonts.getInstance().setTextViewFont(txtHelplineNumber2, Fonts.MUSEO);
        Fonts.getInstance().setTextViewFont(pay_id_tv, Fonts.MUSEO);
        Fonts.getInstance().setTextViewFont(pax_name_tv, Fonts.MUSEO);
        Fonts.getInstance().setTextViewFont(supplier_name_tv, Fonts.MUSEO);
        Fonts.getInstance().setTextViewFont(booking_ref_tv, Fonts.MUSEO);
        Fonts.getInstance().setTextViewFont(emailIdHeadingTV, Fonts.MUSEO_1);
        Fonts.getInstance().setTextViewFont(emailIdTV, Fonts.MUSEO);
        Fonts.getInstance().setTextViewFont(mobileHeadingTV, Fonts.MUSEO_1);
        Fonts.getInstance().setTextViewFont(mobileTV, Fonts.MUSEO);


    }


    /**
     * The toolbar's sliding_drawer image is reused as a back arrow with this activity as its
     * listener. The title is set in code, and setTextSize(18) is taken in scaled pixels.
     */
    private void initToolbar() {

        toolbar = (Toolbar) findViewById(R.id.toolbar);

        TextView toolbar_text = (TextView) toolbar.findViewById(R.id.toolbar_text);

        backArrowImage = (ImageView) toolbar.findViewById(R.id.sliding_drawer);
        backArrowImage.setVisibility(View.VISIBLE);
        backArrowImage.setImageResource(R.drawable.ic_action_bar_back_arrow);
        backArrowImage.setOnClickListener(this);
        toolbar_text.setText("Proforma Invoice");
        toolbar_text.setTextSize(18);

    }


    /**
     * Binds every header, helpline and section view that onCreate and setTypeFace use. Toolbar
     * views are looked up separately in initToolbar.
     */
    private void initView() {
        networkImageView = (NetworkImageView) findViewById(R.id.image_network_voucherdetail);
        txtEmergencyVoucherDetailNumberLabel = (TextView) findViewById(R.id.txtEmergencyVoucherDetailNumberLabel);
        txtHelpLineNumber1 = (TextView) findViewById(R.id.txtHelplineNumber1);
        txtHelplineNumber2 = (TextView) findViewById(R.id.txtHelplineNumber2);

        proforma_invoice_tv = (TextView) findViewById(R.id.proforma_invoice_tv);

        booking_ref_tv = (TextView) findViewById(R.id.booking_ref_tv);
        reference_number_tv = (TextView) findViewById(R.id.reference_number_tv);
        pay_id_tv = (TextView) findViewById(R.id.pay_id_tv);
        pax_name_tv = (TextView) findViewById(R.id.pax_name_tv);
        text1 = (TextView) findViewById(R.id.text1);
        text2 = (TextView) findViewById(R.id.text2);

        booking_ref_heading_tv = (TextView) findViewById(R.id.booking_ref_heading_tv);
        pay_id_heading_tv = (TextView) findViewById(R.id.pay_id_heading_tv);
        pax_name_heading_tv = (TextView) findViewById(R.id.pax_name_heading_tv);
        supplier_name_heading_tv = (TextView) findViewById(R.id.supplier_name_heading_tv);
        supplier_name_tv = (TextView) findViewById(R.id.supplier_name_tv);
        tickets_heading_tv = (TextView) findViewById(R.id.tickets_heading_tv);
        cancellation_heading_tv = (TextView) findViewById(R.id.cancellation_heading_tv);


        total_amount1_heading_tv = (TextView) findViewById(R.id.total_amount1_heading_tv);

        ticketsAndExcursionsLayout = (LinearLayout) findViewById(R.id.ticketsAndExcursionsLayout);
        cancellationChargesLayout = (LinearLayout) findViewById(R.id.cancellationChargesLayout);

        txtHelplineNumber1Layout = (LinearLayout) findViewById(R.id.txtHelplineNumber1Layout);
        txtHelplineNumber2Layout = (LinearLayout) findViewById(R.id.txtHelplineNumber2Layout);

        cancellationLayout = (LinearLayout) findViewById(R.id.cancellationLayout);

        emailIdHeadingTV = (TextView) findViewById(R.id.emailIdHeadingTV);
        emailIdTV = (TextView) findViewById(R.id.emailIdTV);

        mobileHeadingTV = (TextView) findViewById(R.id.mobileHeadingTV);
        mobileTV = (TextView) findViewById(R.id.mobileTV);

    }


    /**
     * Only the back arrow's id is handled, and it runs the default back behavior, which finishes
     * this screen.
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
     * AED amounts pass through unchanged; any other currency is divided by the first voucher's
     * factor. For example, 200 with a factor of 4 gives 50. The parameter shadows the totalAmount
     * field, and only the parameter is used. Because this is double division, a factor of zero
     * gives Infinity or NaN rather than an exception.
     */
    private double getConvertedAmount(double totalAmount) {
        double amount = totalAmount;
        if (!currency.equals("AED")) {
            amount = totalAmount / ModelProformaInvoice.getInstance().getSetterVoucherArrayList().get(0).getLocalCurrencyFactor();
        }

        return amount;
    }
}
