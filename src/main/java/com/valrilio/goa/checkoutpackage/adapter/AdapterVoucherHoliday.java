/*
 * Shows one holiday package booking's voucher as a RecyclerView list. Position 0 is a header for
 * the package, the next H rows are its hotels and the rows after those are its tours, all read
 * from one SetterVoucherDetails given to the constructor. Index arithmetic maps each adapter
 * position into the hotel or tour list, and bind-time listeners capture that index. Row actions
 * open per-item voucher screens, pass PDF and ticket downloads to the hosting
 * ActivityVoucherHolidayNew, or open input dialogs that post JSON requests for emailing a voucher
 * or cancelling a service. Replies come back on two Handler subclasses, which show toasts or
 * restart the activity. The context is cast to ActivityVoucherHolidayNew on those paths, so it
 * must be that activity.
 */
package com.valrilio.goa.checkoutpackage.adapter;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.google.gson.JsonSyntaxException;
import com.valrilio.goa.R;
import com.valrilio.goa.Utils.RaynaController;
import com.valrilio.goa.Utils.RaynaUtils;
import com.valrilio.goa.Utils.Utility;
import com.valrilio.goa.booking.setters.TicketCountList;
import com.valrilio.goa.checkoutpackage.activity.ActivityItemVoucherHoliday;
import com.valrilio.goa.checkoutpackage.activity.ActivityProformaHoliday;
import com.valrilio.goa.checkoutpackage.activity.ActivityVoucherHolidayNew;
import com.valrilio.goa.font.Fonts;
import com.valrilio.goa.holiday.modelvoucher.ModelVoucherDetails;
import com.valrilio.goa.holiday.modelvoucher.SetterVoucherDetails;
import com.valrilio.goa.network.NetworkManager;
import com.valrilio.goa.pref.Pref;
import com.valrilio.goa.splashmodel.ModelWhiteLableAPIDetails;
import com.valrilio.goa.thread.ThreadGetResponsePost;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;
import org.xml.sax.XMLReader;

/**
 * Adapter with three view types. The header uses its own holder. Hotel and tour rows share one
 * layout and one holder class, and bind relabels that layout for tours. Row count and type
 * boundaries come from the sizes of the hotel and tour lists, so changing those lists shifts every
 * position after the header.
 */
public class AdapterVoucherHoliday extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View types of the rows.
     */
    private static final int HEADER_DETAILS = 0;
    /**
     * Hotel and tour types inflate the same layout but stay separate types, so RecyclerView only
     * reuses a hotel holder for another hotel row and a tour holder for another tour row.
     */
    private static final int HOTEL_DETAILS = 1;
    private static final int TOUR_DETAILS = 2;

    /**
     * Rounds to at most two decimals and drops trailing zeros. For example, 33.3333 becomes
     * "33.33" and 25.0 becomes "25". US symbols force '.' as the decimal separator, so
     * Double.valueOf can parse the formatted text back. Under a locale with comma decimals that
     * parse would throw.
     */
    final DecimalFormat newFormat = new DecimalFormat("#.##", new DecimalFormatSymbols(Locale.US));
    /**
     * Used as a plain Context for inflation and resources. It is also cast to
     * ActivityVoucherHolidayNew for downloads and the restart after cancellation.
     */
    private Context mContext;
    /**
     * Shared Volley image loader from the controller singleton. It fetches the header logo into
     * the NetworkImageView.
     */
    private ImageLoader imageLoader = RaynaController.getInstance().getImageLoader();
    private boolean isBoolean = false;
    /**
     * Single data source for every row. getItemCount and getItemViewType both read its hotel and
     * tour list sizes, so those lists must stay in step with what the RecyclerView was last told.
     */
    private SetterVoucherDetails setterVoucherDetails;
    /**
     * Passed back unchanged as the "FROM" extra when a successful cancellation restarts the
     * voucher screen.
     */
    private String from;
    ProgressDialog pd;
    HolidayCancelInformationListAdapter holidayCancelInformationListAdapter;
    /**
     * Fields rather than locals: emailVoucher stores its flags here, and the dialog's OK listener
     * reads them later, so the values from the most recent emailVoucher call win.
     */
    boolean isHotel1;
    boolean isPerfoma1;

    /**
     * Only stores the three references. The voucher data is held, not copied, so later changes to
     * it show up on the next bind.
     */
    public AdapterVoucherHoliday(Context mContext,
                                 SetterVoucherDetails setterVoucherDetails,
                                 String from) {
        this.mContext = mContext;
        this.setterVoucherDetails = setterVoucherDetails;
        this.from = from;
    }


    /**
     * Holder for both hotel and tour rows. It looks up every view once, applies MUSEO_1 to
     * headings and action labels and MUSEO to values, and leaves all data and listeners to
     * onBindViewHolder.
     */
    public class ViewHolder1 extends RecyclerView.ViewHolder {
        private LinearLayout downloadTicketNotAvailableLayout;
        private ImageView imgInfo;
        private TextView downloadTicketNotTV, check_in_date_heading_tv, check_out_date_heading_tv, room_type_heading_tv, unit_heading_tv, hotel_supplier_no_heading_tv,
                tour_or_hotel_heading_tv, voucher_status_tv, check_in_date_tv, check_out_date_tv, room_type_name_tv, unit_tv, adult_tv, child_tv, passengers_tv,
                hotel_supplier_no_tv, tourNameTv, view_voucher_tv, send_by_mail_tv, download_pdf_tv, cancel_booking_tv, grand_total_heading_tv, adult_heading_tv,
                child_heading_tv, passengers_heading_tv, grand_total_value_tv, grandTotal_tv, txtPckageTitle, hotelNametv, bookingStatus, priceIndividual;
        private RelativeLayout layoutHeader;
        /**
         * Clickable containers. Bind attaches the cancel, PDF, email and view-voucher actions to
         * these, and some actions also to their text labels.
         */
        private LinearLayout linLaydownloadPdf, sendToEmail, cancelBooking, linLayTopLayout, imgViewVoucher;
        private ImageView imgArrowDown;
        private TableLayout tabLayMain;
        private LinearLayout mainLayout;

        /**
         * Runs once per created holder, not per bind, so the package status check at the end
         * reflects the data as it was when this holder was inflated.
         */
        public ViewHolder1(View itemView) {
            super(itemView);
            downloadTicketNotAvailableLayout = (LinearLayout) itemView.findViewById(R.id.downloadTicketNotAvailableLayout);
            imgInfo = (ImageView) itemView.findViewById(R.id.imgInfo);
            downloadTicketNotTV = (TextView) itemView.findViewById(R.id.downloadTicketNotTV);
            check_in_date_heading_tv = (TextView) itemView.findViewById(R.id.check_in_date_heading_tv);
            check_out_date_heading_tv = (TextView) itemView.findViewById(R.id.check_out_date_heading_tv);
            room_type_heading_tv = (TextView) itemView.findViewById(R.id.room_type_heading_tv);
            unit_heading_tv = (TextView) itemView.findViewById(R.id.unit_heading_tv);
            hotel_supplier_no_heading_tv = (TextView) itemView.findViewById(R.id.hotel_supplier_no_heading_tv);
            tour_or_hotel_heading_tv = (TextView) itemView.findViewById(R.id.tour_or_hotel_heading_tv);
            voucher_status_tv = (TextView) itemView.findViewById(R.id.voucher_status_tv);

            check_in_date_tv = (TextView) itemView.findViewById(R.id.check_in_date_tv);
            check_out_date_tv = (TextView) itemView.findViewById(R.id.check_out_date_tv);
            room_type_name_tv = (TextView) itemView.findViewById(R.id.room_type_name_tv);
            unit_tv = (TextView) itemView.findViewById(R.id.unit_tv);
            adult_tv = (TextView) itemView.findViewById(R.id.adult_tv);
            child_tv = (TextView) itemView.findViewById(R.id.child_tv);
            passengers_tv = (TextView) itemView.findViewById(R.id.passengers_tv);
            hotel_supplier_no_tv = (TextView) itemView.findViewById(R.id.hotel_supplier_no_tv);

            view_voucher_tv = (TextView) itemView.findViewById(R.id.view_voucher_tv);
            send_by_mail_tv = (TextView) itemView.findViewById(R.id.send_by_mail_tv);
            download_pdf_tv = (TextView) itemView.findViewById(R.id.download_pdf_tv);
            cancel_booking_tv = (TextView) itemView.findViewById(R.id.cancel_booking_tv);

            grand_total_heading_tv = (TextView) itemView.findViewById(R.id.grand_total_heading_tv);
            adult_heading_tv = (TextView) itemView.findViewById(R.id.adult_heading_tv);
            child_heading_tv = (TextView) itemView.findViewById(R.id.child_heading_tv);
            passengers_heading_tv = (TextView) itemView.findViewById(R.id.passengers_heading_tv);

            grand_total_value_tv = (TextView) itemView.findViewById(R.id.grand_total_value_tv);

            // A second total view, separate from grand_total_value_tv. Hotel rows put the package
            // base amount here and the item's own amount in grand_total_value_tv.
            grandTotal_tv = (TextView) itemView.findViewById(R.id.grand_total_value1_tv);

            // Despite its field name, bind fills this with the package title "name (short
            // description)".
            txtPckageTitle = (TextView) itemView.findViewById(R.id.tour_heading_tv);

            layoutHeader = (RelativeLayout) itemView.findViewById(R.id.linLayHeader);
            // Holds the hotel name for hotel rows and the tour name for tour rows.
            hotelNametv = (TextView) itemView.findViewById(R.id.tour_name_tv);

            bookingStatus = (TextView) itemView.findViewById(R.id.bookingStatusTV);
            priceIndividual = (TextView) itemView.findViewById(R.id.priceTV);
            /* Common Imagview*/
            imgArrowDown = (ImageView) itemView.findViewById(R.id.imageVoucherDown);

               /* LinearLayoyt*/
            tabLayMain = (TableLayout) itemView.findViewById(R.id.item_layout);
            // The collapsible body. Tapping tabLayMain toggles it between VISIBLE and GONE.
            mainLayout = (LinearLayout) itemView.findViewById(R.id.main_layout);
            imgViewVoucher = (LinearLayout) itemView.findViewById(R.id.viewVoucherLayout);
            linLaydownloadPdf = (LinearLayout) itemView.findViewById(R.id.downloadPdfLayout);
            sendToEmail = (LinearLayout) itemView.findViewById(R.id.sendToMailLayout);
            cancelBooking = (LinearLayout) itemView.findViewById(R.id.cancelBookingLayout);
            // Action strip that bind hides for items whose status is "Cancelled".
            linLayTopLayout = (LinearLayout) itemView.findViewById(R.id.linLayCommonTopVoucherDetails);

            // Headings and action labels get MUSEO_1. The value views further down get MUSEO.
            Fonts.getInstance().setTextViewFont(tour_or_hotel_heading_tv, Fonts.MUSEO_1);
            Fonts.getInstance().setTextViewFont(check_in_date_heading_tv, Fonts.MUSEO_1);
            Fonts.getInstance().setTextViewFont(check_out_date_heading_tv, Fonts.MUSEO_1);
            Fonts.getInstance().setTextViewFont(room_type_heading_tv, Fonts.MUSEO_1);
            Fonts.getInstance().setTextViewFont(unit_heading_tv, Fonts.MUSEO_1);
            Fonts.getInstance().setTextViewFont(hotel_supplier_no_heading_tv, Fonts.MUSEO_1);

            Fonts.getInstance().setTextViewFont(view_voucher_tv, Fonts.MUSEO_1);
            Fonts.getInstance().setTextViewFont(send_by_mail_tv, Fonts.MUSEO_1);
            Fonts.getInstance().setTextViewFont(download_pdf_tv, Fonts.MUSEO_1);
            Fonts.getInstance().setTextViewFont(cancel_booking_tv, Fonts.MUSEO_1);

            Fonts.getInstance().setTextViewFont(grand_total_heading_tv, Fonts.MUSEO_1);
            Fonts.getInstance().setTextViewFont(adult_heading_tv, Fonts.MUSEO_1);
            Fonts.getInstance().setTextViewFont(child_heading_tv, Fonts.MUSEO_1);
            Fonts.getInstance().setTextViewFont(passengers_heading_tv, Fonts.MUSEO_1);

            Fonts.getInstance().setTextViewFont(grand_total_value_tv, Fonts.MUSEO_1);

            Fonts.getInstance().setTextViewFont(voucher_status_tv, Fonts.MUSEO);
            Fonts.getInstance().setTextViewFont(check_in_date_tv, Fonts.MUSEO);
            Fonts.getInstance().setTextViewFont(check_out_date_tv, Fonts.MUSEO);
            Fonts.getInstance().setTextViewFont(room_type_name_tv, Fonts.MUSEO);
            Fonts.getInstance().setTextViewFont(unit_tv, Fonts.MUSEO);
            Fonts.getInstance().setTextViewFont(adult_tv, Fonts.MUSEO);
            Fonts.getInstance().setTextViewFont(child_tv, Fonts.MUSEO);
            Fonts.getInstance().setTextViewFont(passengers_tv, Fonts.MUSEO);
            Fonts.getInstance().setTextViewFont(hotel_supplier_no_tv, Fonts.MUSEO);
            Fonts.getInstance().setTextViewFont(hotelNametv, Fonts.MUSEO_1);

            Fonts.getInstance().setTextViewFont(bookingStatus, Fonts.MUSEO);
            Fonts.getInstance().setTextViewFont(priceIndividual, Fonts.MUSEO);

            // Needs at least one package entry with a non-null status, or the constructor throws.
            // The match ignores case. INVISIBLE keeps the labels' space, so the row layout does
            // not shift.
            if (setterVoucherDetails.getPackageDetails().get(0).getBookingStatus().equalsIgnoreCase("Completed")) {
                view_voucher_tv.setVisibility(View.INVISIBLE);
                send_by_mail_tv.setVisibility(View.INVISIBLE);
                download_pdf_tv.setVisibility(View.INVISIBLE);
                cancel_booking_tv.setVisibility(View.INVISIBLE);
            }
        }
    }


    /**
     * Header holder. It looks up the package title, total, reference, logo, the two helpline rows
     * and the proforma and voucher action labels, and sets their fonts.
     */
    public class ViewHolder0 extends RecyclerView.ViewHolder {
        private LinearLayout txtHelplineNumber1Layout, txtHelplineNumber2Layout;
        private TextView holiday_name_tv, grand_total_value_tv, booking_reference_no_tv, txtEmergencyVoucherDetailNumberLabel, txtHelpLineNumber1, txtHelplineNumber2, proforma_invoice_tv,
                view_proforma_tv, send_by_mail_tv, download_pdf_tv, grand_total_heading_tv, voucher_tv, cancel_booking_tv;
        private NetworkImageView networkImageView;

        public ViewHolder0(View itemView) {
            super(itemView);
            // These two rows are the tap targets that open the dialer. Bind wires them only when
            // the matching contact exists.
            txtHelplineNumber1Layout = (LinearLayout) itemView.findViewById(R.id.txtHelplineNumber1Layout);
            txtHelplineNumber2Layout = (LinearLayout) itemView.findViewById(R.id.txtHelplineNumber2Layout);
            holiday_name_tv = (TextView) itemView.findViewById(R.id.holiday_name_tv);
            grand_total_value_tv = (TextView) itemView.findViewById(R.id.grand_total_value_tv);
            booking_reference_no_tv = (TextView) itemView.findViewById(R.id.booking_reference_no_tv);
            networkImageView = (NetworkImageView) itemView.findViewById(R.id.image_network_voucherdetail);
            txtEmergencyVoucherDetailNumberLabel = (TextView) itemView.findViewById(R.id.txtEmergencyVoucherDetailNumberLabel);
            txtHelpLineNumber1 = (TextView) itemView.findViewById(R.id.txtHelplineNumber1);
            txtHelplineNumber2 = (TextView) itemView.findViewById(R.id.txtHelplineNumber2);

            proforma_invoice_tv = (TextView) itemView.findViewById(R.id.proforma_invoice_tv);
            view_proforma_tv = (TextView) itemView.findViewById(R.id.view_proforma_tv);
            send_by_mail_tv = (TextView) itemView.findViewById(R.id.send_by_mail_tv);
            download_pdf_tv = (TextView) itemView.findViewById(R.id.download_pdf_tv);

            grand_total_heading_tv = (TextView) itemView.findViewById(R.id.grand_total_heading_tv);
            voucher_tv = (TextView) itemView.findViewById(R.id.voucher_tv);
            cancel_booking_tv = (TextView) itemView.findViewById(R.id.cancel_booking_tv);


            // Label and titles use MUSEO_1. The helpline numbers and booking reference use MUSEO.
            Fonts.getInstance().setTextViewFont(txtEmergencyVoucherDetailNumberLabel, Fonts.MUSEO_1);
            Fonts.getInstance().setTextViewFont(txtHelpLineNumber1, Fonts.MUSEO);
            Fonts.getInstance().setTextViewFont(txtHelplineNumber2, Fonts.MUSEO);
            Fonts.getInstance().setTextViewFont(holiday_name_tv, Fonts.MUSEO_1);
            Fonts.getInstance().setTextViewFont(proforma_invoice_tv, Fonts.MUSEO_1);
            Fonts.getInstance().setTextViewFont(booking_reference_no_tv, Fonts.MUSEO);
            Fonts.getInstance().setTextViewFont(view_proforma_tv, Fonts.MUSEO_1);
            Fonts.getInstance().setTextViewFont(send_by_mail_tv, Fonts.MUSEO_1);
            Fonts.getInstance().setTextViewFont(download_pdf_tv, Fonts.MUSEO_1);
            Fonts.getInstance().setTextViewFont(grand_total_heading_tv, Fonts.MUSEO_1);
            Fonts.getInstance().setTextViewFont(grand_total_value_tv, Fonts.MUSEO_1);

            Fonts.getInstance().setTextViewFont(voucher_tv, Fonts.MUSEO_1);
            Fonts.getInstance().setTextViewFont(cancel_booking_tv, Fonts.MUSEO_1);
        }
    }


    /**
     * Inflates the header layout for type 0 and the shared detail layout for the hotel and tour
     * types. holder stays null for any other type, but getItemViewType only ever returns these
     * three values.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        RecyclerView.ViewHolder holder = null;

        View view;
        switch (viewType) {
            case HEADER_DETAILS:
                // The parent is passed so the root's layout params resolve against the
                // RecyclerView. attachToRoot is false because RecyclerView adds the view itself.
                view = inflater.inflate(R.layout.layout_header_voucher_holiday, parent, false);
                holder = new ViewHolder0(view);
                break;
            case HOTEL_DETAILS:
                view = inflater.inflate(R.layout.layout_item_voucher_holiday_details, parent, false);
                holder = new ViewHolder1(view);
                break;
            case TOUR_DETAILS:
                view = inflater.inflate(R.layout.layout_item_voucher_holiday_details, parent, false);
                holder = new ViewHolder1(view);
                break;
        }
        return holder;
    }

    /**
     * Switches on the holder's view type and fills it from setterVoucherDetails. position is final
     * and captured by the click listeners, so each listener acts on the index the row had when it
     * was bound.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        String url;
        switch (holder.getItemViewType()) {

            case HEADER_DETAILS:
                final ViewHolder0 viewHolder0 = (ViewHolder0) holder;
                // Title is "package name (short description)" from the first package entry, the
                // same text the detail rows show as their title.
                viewHolder0.holiday_name_tv.setText(setterVoucherDetails.getPackageDetails().get(0).getPackageName() + " (" + setterVoucherDetails.getPackageDetails().get(0).getShortDesc() + ")");
                // Outside AED, the base amount is divided by the currency factor, then rounded
                // through newFormat. In AED the raw amount is shown.
                Double total = setterVoucherDetails.getPackageDetails().get(0).getBaseAmount();
                if (!setterVoucherDetails.getPackageDetails().get(0).getCurrencyId().equalsIgnoreCase("AED")) { /* Decimal Currency Format*/
                    // Example: base amount 100 with factor 3.0 gives 33.333..., which formats to
                    // "33.33" and parses back to 33.33.
                    total = Double.valueOf(newFormat.format(total / setterVoucherDetails.getPackageDetails().get(0).getCurrencyFactor()));
                }
                // Double concatenation uses Double.toString, so a whole result such as 100/4 shows
                // as "25.0" after the currency id.
                viewHolder0.grand_total_value_tv.setText(setterVoucherDetails.getPackageDetails().get(0).getCurrencyId() + " " + total);
                // The reference number also feeds the PDF, email and cancel requests, but those
                // read it from the ModelVoucherDetails singleton, not from this adapter's data.
                viewHolder0.booking_reference_no_tv.setText("Booking Reference " + setterVoucherDetails.getPackageDetails().get(0).getReferenceNo());

                // Picks one of two fixed site roots by comparing the stored key URL preference,
                // ignoring case. The logo path from the white-label voucher config is appended to
                // it.
                if (Pref.getInstance(mContext).getKeyUrl().equalsIgnoreCase("raynab2b")) {
                    url = "http://www.partner-portal.example/";
                } else {
                    url = "http://www.travel-site.example/";
                }

                Log.d("Voucher Url:", url + ModelWhiteLableAPIDetails.geInstance().getSetterWhiteLableAPIDetails().getVoucher().get(0).getLogoUrl());
                // Needs at least one voucher entry in the white-label config, or get(0) throws
                // during bind.
                viewHolder0.networkImageView.setImageUrl(url + ModelWhiteLableAPIDetails.geInstance().getSetterWhiteLableAPIDetails().getVoucher().get(0).getLogoUrl(), imageLoader);

                // The first contact number is shown with a leading space. The dial listener reads
                // the number again from the singleton at tap time, so it uses whatever the config
                // holds then.
                if (ModelWhiteLableAPIDetails.geInstance().getSetterWhiteLableAPIDetails().getContact().size() > 0) {
                    viewHolder0.txtHelpLineNumber1.setText(" " + ModelWhiteLableAPIDetails.geInstance().getSetterWhiteLableAPIDetails().getContact().get(0).getConNumber());
                    viewHolder0.txtHelplineNumber1Layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // ACTION_DIAL only opens the dialer with the number filled in. It
                            // places no call, so it needs no call permission.
                            Intent callIntent = new Intent(Intent.ACTION_DIAL);
                            callIntent.setData(Uri.parse("tel:" + ModelWhiteLableAPIDetails.geInstance().getSetterWhiteLableAPIDetails().getContact().get(0).getConNumber()));
                            mContext.startActivity(callIntent);
                        }
                    });

                }

                // The second helpline is filled and wired only when the config has at least two
                // contacts. Otherwise the views keep their layout defaults.
                if (ModelWhiteLableAPIDetails.geInstance().getSetterWhiteLableAPIDetails().getContact().size() > 1) {
                    viewHolder0.txtHelplineNumber2.setText(" " + ModelWhiteLableAPIDetails.geInstance().
                            getSetterWhiteLableAPIDetails().getContact().get(1)
                            .getConNumber());

                    viewHolder0.txtHelplineNumber2Layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent callIntent = new Intent(Intent.ACTION_DIAL);
                            callIntent.setData(Uri.parse("tel:" + ModelWhiteLableAPIDetails.geInstance().getSetterWhiteLableAPIDetails().getContact().get(1).getConNumber()));
                            mContext.startActivity(callIntent);
                        }
                    });
                }

                // Exact "Vouchered" status, ignoring case, removes the header's cancel label from
                // the layout with GONE.
                if (setterVoucherDetails.getPackageDetails().get(0).getBookingStatus().equalsIgnoreCase("Vouchered")) {
                    viewHolder0.cancel_booking_tv.setVisibility(View.GONE);
                    viewHolder0.cancel_booking_tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
                }

                // Opens the proforma screen with no extras, so that screen must find the booking
                // through its own means.
                viewHolder0.view_proforma_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mContext.startActivity(new Intent(mContext, ActivityProformaHoliday.class));
                    }
                });
                // Header email goes through the proforma branch of emailVoucher: isPerforma true
                // and no tour id.
                viewHolder0.send_by_mail_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        emailVoucher(true, false, "");
                    }
                });
                break;

            // The header holds position 0, so hotel index is position - 1. For example, position 1
            // shows hotel 0 and position 3 shows hotel 2.
            case HOTEL_DETAILS:
                final ViewHolder1 viewHolder1 = (ViewHolder1) holder;
                viewHolder1.layoutHeader.setVisibility(View.VISIBLE);
                viewHolder1.hotelNametv.setText(setterVoucherDetails.getHotelDetail().get(position - 1).getHotelName());
                viewHolder1.tour_or_hotel_heading_tv.setText(setterVoucherDetails.getHotelDetail().get(position - 1).getHotelName());
                // Sets the hotel icon as the left compound drawable. The tour branch sets the tour
                // icon on the same view.
                viewHolder1.tour_or_hotel_heading_tv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_voucher_hotel_20dp, 0, 0, 0);

                // Hotels have no ticket download, so the ticket area is removed here. The tour
                // branch decides its visibility from the ticket fields.
                viewHolder1.downloadTicketNotAvailableLayout.setVisibility(View.GONE);
                // The status colour and text come from the hotel this row shows. Only Confirmed
                // changes the text colour. The other statuses change the background colour.
                if (setterVoucherDetails.getHotelDetail().get(position - 1).getStatus().equals("Vouchered")) {
                    viewHolder1.bookingStatus.setBackgroundColor(mContext.getResources().getColor(R.color.statusVouchered));
                } else if (setterVoucherDetails.getHotelDetail().get(position - 1).getStatus().equals("Cancelled")) {
                    viewHolder1.bookingStatus.setBackgroundColor(mContext.getResources().getColor(R.color.statusCancelled));
                } else if (setterVoucherDetails.getHotelDetail().get(position - 1).getStatus().equals("Completed")) {
                    viewHolder1.bookingStatus.setBackgroundColor(mContext.getResources().getColor(R.color.statusCompleted));
                } else if (setterVoucherDetails.getHotelDetail().get(position - 1).getStatus().equals("Confirmed")) {
                    viewHolder1.bookingStatus.setTextColor(mContext.getResources().getColor(R.color.statusConfirmed));
                }
                // Whatever the colour branch did, the raw status string is shown as the label
                // text.
                viewHolder1.bookingStatus.setText(setterVoucherDetails.getHotelDetail().get(position - 1).getStatus());

                viewHolder1.check_in_date_tv.setText(setterVoucherDetails.getHotelDetail().get(position - 1).getFromDate());
                viewHolder1.check_out_date_tv.setText(setterVoucherDetails.getHotelDetail().get(position - 1).getToDate());
                viewHolder1.room_type_name_tv.setText(setterVoucherDetails.getHotelDetail().get(position - 1).getRoomTypeName());
                // Unit shows the hotel's room count. The adult and child counts on the next lines
                // come from the package, so every hotel row shows the same counts.
                viewHolder1.unit_tv.setText(String.valueOf(setterVoucherDetails.getHotelDetail().get(position - 1).getNoofRooms()));
                viewHolder1.adult_tv.setText(String.valueOf(setterVoucherDetails.getPackageDetails().get(0).getAdult()));
                viewHolder1.child_tv.setText(String.valueOf(setterVoucherDetails.getPackageDetails().get(0).getChild()));
                // Joins the names of passengers whose service type id matches this row's hotel
                // id, separated by ", ". For example, "A" and "B" give "A, B". With no match the
                // text is empty.
                String passangerName = "";
                // Acts as a first-match flag: it only moves from 0 to 1, so only the first
                // matching name is added without a leading ", ".
                int count = 0;
                for (int k = 0; k < setterVoucherDetails.getPackagePaymentPassenger().size(); k++) {
                    if (setterVoucherDetails.getPackagePaymentPassenger().get(k).getServiceTypeId().equals(setterVoucherDetails.getHotelDetail().get(position - 1).getHotelId())) {
                        if (count == 0) {
                            count++;
                            passangerName = passangerName + setterVoucherDetails.getPackagePaymentPassenger().get(k).getFullName();
                        } else {
                            passangerName = passangerName + ", " + setterVoucherDetails.getPackagePaymentPassenger().get(k).getFullName();
                        }

                    }
                }
                viewHolder1.passengers_tv.setText(passangerName);
                // MARQUEE ellipsizing scrolls only while the view is selected, hence
                // setSelected(true). A repeat limit of -1 repeats forever, and horizontal
                // scrolling keeps the text on one line.
                viewHolder1.passengers_tv.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                viewHolder1.passengers_tv.setMarqueeRepeatLimit(-1);
                viewHolder1.passengers_tv.setSelected(true);
                viewHolder1.passengers_tv.setHorizontallyScrolling(true);

                // The hotel's own total, converted with the same currency-factor rule as the
                // header. Example: 150 with factor 3.0 shows as "50.0".
                Double total_price = setterVoucherDetails.getHotelDetail().get(position - 1).getTotalAmount();
                if (!setterVoucherDetails.getPackageDetails().get(0).getCurrencyId().equalsIgnoreCase("AED")) { /* Decimal Currency Format*/
                    total_price = Double.valueOf(newFormat.format(total_price / setterVoucherDetails.getPackageDetails().get(0).getCurrencyFactor()));
                }
                viewHolder1.grand_total_value_tv.setText(setterVoucherDetails.getPackageDetails().get(0).getCurrencyId() + " " + total_price);
                // The same converted hotel amount is shown twice: in the row's total and in the
                // collapsed price line.
                viewHolder1.priceIndividual.setText(setterVoucherDetails.getPackageDetails().get(0).getCurrencyId() + " " + total_price);

                // Package base amount converted the same way as the header total, so every hotel
                // row repeats the package grand total in grandTotal_tv.
                Double total_direct = setterVoucherDetails.getPackageDetails().get(0).getBaseAmount();
                if (!setterVoucherDetails.getPackageDetails().get(0).getCurrencyId().equalsIgnoreCase("AED")) { /* Decimal Currency Format*/
                    total_direct = Double.valueOf(newFormat.format(total_direct / setterVoucherDetails.getPackageDetails().get(0).getCurrencyFactor()));
                }
                viewHolder1.grandTotal_tv.setText(setterVoucherDetails.getPackageDetails().get(0).getCurrencyId() + " " + total_direct);

                viewHolder1.txtPckageTitle.setText(setterVoucherDetails.getPackageDetails().get(0).getPackageName() + " (" + setterVoucherDetails.getPackageDetails().get(0).getShortDesc() + ")");
                viewHolder1.txtPckageTitle.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                viewHolder1.txtPckageTitle.setMarqueeRepeatLimit(-1);
                viewHolder1.txtPckageTitle.setSelected(true);
                viewHolder1.txtPckageTitle.setHorizontallyScrolling(true);

                // Each bind resets the arrow to 180°, the expanded look that matches mainLayout
                // being VISIBLE.
                viewHolder1.imgArrowDown.setRotation(180f);

                // Tapping the table flips the body. GONE pairs with 360° (the arrow at rest) and
                // VISIBLE pairs with 180°.
                viewHolder1.tabLayMain.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (viewHolder1.mainLayout.getVisibility() == View.VISIBLE) {
                            viewHolder1.mainLayout.setVisibility(View.GONE);
                            viewHolder1.imgArrowDown.setRotation(360f);
                        } else {
                            viewHolder1.mainLayout.setVisibility(View.VISIBLE);
                            viewHolder1.imgArrowDown.setRotation(180f);
                        }
                    }
                });


                if (setterVoucherDetails.getHotelDetail().get(0).getStatus().equals("Cancelled")) {
                    viewHolder1.cancelBooking.setVisibility(View.GONE);
                    viewHolder1.linLayTopLayout.setVisibility(View.GONE);
                } else {
                    // Visibility is set on both branches, so a reused holder does not keep a GONE
                    // from an earlier bind of the cancel action.
                    viewHolder1.cancelBooking.setVisibility(View.VISIBLE);
                    viewHolder1.cancelBooking.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // Cancel sends the hotel id of the tapped row with service type
                            // "Hotel".
                            Integer serviceTypeId = setterVoucherDetails.getHotelDetail().get(position - 1).getHotelId();
                            // Opens the reason dialog. Only a non-empty reason goes on to
                            // cancelBooking with this id and type.
                            cancelBook(serviceTypeId, "Hotel");
                        }
                    });
                }

                // Opens the single-item voucher screen with service "hotel" and the hotel list
                // index. For example, adapter position 2 passes 1.
                viewHolder1.view_voucher_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent intent = new Intent(mContext, ActivityItemVoucherHoliday.class);
                        intent.putExtra("service", "hotel");
                        intent.putExtra("position", position - 1);
                        mContext.startActivity(intent);
                    }
                });

                // The icon container starts the same screen with the same extras as the label
                // above, so both tap targets behave the same.
                viewHolder1.imgViewVoucher.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent intent = new Intent(mContext, ActivityItemVoucherHoliday.class);
                        intent.putExtra("service", "hotel");
                        intent.putExtra("position", position - 1);
                        mContext.startActivity(intent);
                    }
                });

                // Passes the PDF download to the activity, which handles storage permission, with
                // the reference number, package booking id, true for a hotel item, and this row's
                // hotel id as text. The two package values are read from the ModelVoucherDetails
                // singleton.
                viewHolder1.linLaydownloadPdf.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ((ActivityVoucherHolidayNew) mContext).checkStoragePermissionPdf("" + ModelVoucherDetails.geInstance().getSetterVoucherDetails().getPackageDetails().get(0).getReferenceNo(),
                                "" + ModelVoucherDetails.geInstance().getSetterVoucherDetails().getPackageDetails().get(0).getPackageBookingId(), true,
                                setterVoucherDetails.getHotelDetail().get(position - 1).getHotelId().toString());
                    }
                });

                // Hotel email uses the hotel branch of emailVoucher: not proforma, isHotel true,
                // and no tour id.
                viewHolder1.sendToEmail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        emailVoucher(false, true, "");
                    }
                });
                break;

            case TOUR_DETAILS:
                final ViewHolder1 viewHolder2 = (ViewHolder1) holder;
                // The shared layout has hotel headings, so tour rows relabel them here: date,
                // option, transfer type and supplier reference.
                viewHolder2.check_in_date_heading_tv.setText("Tour Date");
                viewHolder2.check_out_date_heading_tv.setText("Tour Option");
                viewHolder2.room_type_heading_tv.setText("Transfer Type");
                viewHolder2.unit_heading_tv.setText("Supplier Ref.");

                // Tours have no supplier-number field, so its heading goes INVISIBLE and keeps its
                // space. The value view is hidden the same way further down.
                viewHolder2.hotel_supplier_no_heading_tv.setVisibility(View.INVISIBLE);

                // Tours start after the header and all hotels. With 2 hotels, hotelPosition is 3,
                // so position 3 maps to tour 0 and position 4 to tour 1. Both values are final so
                // the listeners below can capture them.
                final int hotelPosition = setterVoucherDetails.getHotelDetail().size() + 1;
                final int tourPosition = position - hotelPosition;

                viewHolder2.hotelNametv.setText(setterVoucherDetails.getTourDetail().get(tourPosition).getTourName());

                viewHolder2.tour_or_hotel_heading_tv.setText(setterVoucherDetails.getTourDetail().get(tourPosition).getTourName());
                viewHolder2.tour_or_hotel_heading_tv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_voucher_tour_20dp, 0, 0, 0);

                // Tour statuses change only the text colour, for all four known values. Matching
                // is case-sensitive, and an unknown status leaves the colour unchanged.
                if (setterVoucherDetails.getTourDetail().get(tourPosition).getStatus().equals("Vouchered")) {
                    viewHolder2.bookingStatus.setTextColor(mContext.getResources().getColor(R.color.statusVouchered));
                } else if (setterVoucherDetails.getTourDetail().get(tourPosition).getStatus().equals("Cancelled")) {
                    viewHolder2.bookingStatus.setTextColor(mContext.getResources().getColor(R.color.statusCancelled));
                } else if (setterVoucherDetails.getTourDetail().get(tourPosition).getStatus().equals("Completed")) {
                    viewHolder2.bookingStatus.setTextColor(mContext.getResources().getColor(R.color.statusCompleted));
                } else if (setterVoucherDetails.getTourDetail().get(tourPosition).getStatus().equals("Confirmed")) {
                    viewHolder2.bookingStatus.setTextColor(mContext.getResources().getColor(R.color.statusConfirmed));
                }
                viewHolder2.bookingStatus.setText(setterVoucherDetails.getTourDetail().get(tourPosition).getStatus());

                viewHolder2.check_in_date_tv.setText(setterVoucherDetails.getTourDetail().get(tourPosition).getTourDate());

                // Option names can be long, so this value scrolls as a marquee on one line, like
                // the passenger and title views.
                viewHolder2.check_out_date_tv.setText(setterVoucherDetails.getTourDetail().get(tourPosition).getTourOptionName());
                viewHolder2.check_out_date_tv.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                viewHolder2.check_out_date_tv.setMarqueeRepeatLimit(-1);
                viewHolder2.check_out_date_tv.setHorizontallyScrolling(true);
                viewHolder2.check_out_date_tv.setSelected(true);

                viewHolder2.room_type_name_tv.setText(setterVoucherDetails.getTourDetail().get(tourPosition).getTransferName());

                // A company name of exactly "-", ignoring case, means none was given, so the
                // supplier/company string resource is shown instead.
                if (setterVoucherDetails.getPackageDetails().get(0).getCompanyName().equalsIgnoreCase("-")) {
                    viewHolder2.unit_tv.setText(mContext.getString(R.string.supplier_or_company));
                } else {
                    viewHolder2.unit_tv.setText(setterVoucherDetails.getPackageDetails().get(0).getCompanyName());
                }
                viewHolder2.adult_tv.setText(String.valueOf(setterVoucherDetails.getPackageDetails().get(0).getAdult()));
                viewHolder2.child_tv.setText(String.valueOf(setterVoucherDetails.getPackageDetails().get(0).getChild()));

                // Tour rows show only the first name from the package-level passenger list, not
                // the per-service matching used for hotels. That list must be non-empty.
                viewHolder2.passengers_tv.setText(setterVoucherDetails.getPassengerName().get(0).getFullName());

                // Tour total, converted with the same currency-factor rule as the hotel and header
                // amounts.
                Double tour_total_price = setterVoucherDetails.getTourDetail().get(tourPosition).getTotalAmount();
                if (!setterVoucherDetails.getPackageDetails().get(0).getCurrencyId().equalsIgnoreCase("AED")) { /* Decimal Currency Format*/
                    tour_total_price = Double.valueOf(newFormat.format(tour_total_price / setterVoucherDetails.getPackageDetails().get(0).getCurrencyFactor()));
                }

                viewHolder2.grand_total_value_tv.setText(setterVoucherDetails.getPackageDetails().get(0).getCurrencyId() + " " + tour_total_price);
                viewHolder2.priceIndividual.setText(setterVoucherDetails.getPackageDetails().get(0).getCurrencyId() + " " + tour_total_price);

                // All three ticket flags are strings compared as "0" or "1". They are read once
                // here and, for the ticket type, captured by the listener below.
                String TicketType = setterVoucherDetails.getTourDetail().get(tourPosition).getTicketType();
                String IsTicketDownloded = setterVoucherDetails.getTourDetail().get(tourPosition).getIsTicketDownloded();
                String TicketNotAvialabel = setterVoucherDetails.getTourDetail().get(tourPosition).getTicketNotAvialabel();
                // If any flag is null, equalsIgnoreCase throws. The exception is only printed, and
                // the remaining visibility steps in this block are skipped for this bind.
                try {
                    // Ticket type "0" means no ticket, so the download/info area is removed. Any
                    // other value shows it.
                    if (TicketType.equalsIgnoreCase("0")) {
                        viewHolder2.downloadTicketNotAvailableLayout.setVisibility(View.GONE);
                    } else {
                        viewHolder2.downloadTicketNotAvailableLayout.setVisibility(View.VISIBLE);
                    }


                    // "0" means a ticket file is available, so the area reads "Download Ticket"
                    // with a download icon. Any other value shows the information label and icon.
                    if (TicketNotAvialabel.equalsIgnoreCase("0")) {
                        viewHolder2.downloadTicketNotTV.setText("Download Ticket");
                        viewHolder2.imgInfo.setBackgroundResource(R.drawable.ic_download_ticket_20dp);
                    } else {
                        viewHolder2.downloadTicketNotTV.setText("Information Ticket");
                        viewHolder2.imgInfo.setBackgroundResource(R.drawable.ic_voucher_info);
                    }

                    // A ticket already downloaded ("1") hides the cancel action at this point in
                    // the bind.
                    if (IsTicketDownloded.equalsIgnoreCase("1")) {
                        viewHolder2.cancelBooking.setVisibility(View.GONE);
                    } else {
                        viewHolder2.cancelBooking.setVisibility(View.VISIBLE);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Final copy captured by the click listener, so the listener reads the type as it
                // was at bind time.
                final String TicketType1 = TicketType;
                viewHolder2.downloadTicketNotAvailableLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Type "0" does nothing on tap. Type "1" opens the activity's download
                        // confirmation with the ticket count list. Any other type asks the
                        // activity to download the ticket PDF, after its storage permission check.
                        if (!TicketType1.equalsIgnoreCase("0")) {
                            if (TicketType1.equalsIgnoreCase("1")) {
                                // Without a ticket count list the confirmation dialog is not
                                // shown, so the tap does nothing visible.
                                if (setterVoucherDetails.getTourDetail().get(tourPosition).getTicketCountList() != null) {
                                    ((ActivityVoucherHolidayNew) mContext).openDownloadConformationDialog(setterVoucherDetails.getPackageDetails().get(0).getReferenceNo(),
                                            "" + setterVoucherDetails.getPackageDetails().get(0).getPackageBookingId(),
                                            "" + setterVoucherDetails.getTourDetail().get(tourPosition).getTourId(),
                                            "" + setterVoucherDetails.getTourDetail().get(tourPosition).getTourOptionId(), setterVoucherDetails.getTourDetail().get(tourPosition).getTicketCountList());
                                }

                                try {
                                    setterVoucherDetails.getTourDetail().get(tourPosition).getUseFulInformation();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                ((ActivityVoucherHolidayNew) mContext).checkStoragePermissionPdf_Tickting(setterVoucherDetails.getPackageDetails().get(0).getReferenceNo(),
                                        "" + setterVoucherDetails.getPackageDetails().get(0).getPackageBookingId(),
                                        "" + setterVoucherDetails.getTourDetail().get(tourPosition).getTourId(),
                                        "" + setterVoucherDetails.getTourDetail().get(tourPosition).getTourOptionId());

                            }
                        }
                    }
                });

                // The tour row starts in the expanded look, the same as hotel rows.
                viewHolder2.imgArrowDown.setRotation(180f);

                // Same collapse toggle as hotel rows: GONE with 360°, VISIBLE with 180°.
                viewHolder2.tabLayMain.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (viewHolder2.mainLayout.getVisibility() == View.VISIBLE) {
                            viewHolder2.mainLayout.setVisibility(View.GONE);
                            viewHolder2.imgArrowDown.setRotation(360f);
                        } else {
                            viewHolder2.mainLayout.setVisibility(View.VISIBLE);
                            viewHolder2.imgArrowDown.setRotation(180f);
                        }

                    }
                });
                // A cancelled tour loses both the cancel action and the top action strip.
                // Otherwise cancel is shown and sends this tour's id with service type "Tour".
                if (setterVoucherDetails.getTourDetail().get(tourPosition).getStatus().equals("Cancelled")) {
                    viewHolder2.cancelBooking.setVisibility(View.GONE);
                    viewHolder2.linLayTopLayout.setVisibility(View.GONE);
                } else {
                    viewHolder2.cancelBooking.setVisibility(View.VISIBLE);
                    viewHolder2.cancelBooking.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            Integer ServiceTypeId = setterVoucherDetails.getTourDetail().get(tourPosition).getTourId();
                            cancelBook(ServiceTypeId, "Tour");
                        }
                    });
                }

                // Hides the supplier-number value to match its hidden heading, keeping the space
                // with INVISIBLE.
                viewHolder2.hotel_supplier_no_tv.setVisibility(View.INVISIBLE);

                // Opens the single-item voucher screen with service "tour" and the index into the
                // tour list, not the adapter position.
                viewHolder2.view_voucher_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, ActivityItemVoucherHoliday.class);
                        intent.putExtra("service", "tour");
                        intent.putExtra("position", tourPosition);
                        mContext.startActivity(intent);
                    }
                });

                // Icon container with the same target and extras as the label above.
                viewHolder2.imgViewVoucher.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, ActivityItemVoucherHoliday.class);
                        intent.putExtra("service", "tour");
                        intent.putExtra("position", tourPosition);
                        mContext.startActivity(intent);
                    }
                });

                viewHolder2.send_by_mail_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });

                // Same PDF call as hotel rows, but with false for the hotel flag and this tour's
                // id as text.
                viewHolder2.linLaydownloadPdf.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ((ActivityVoucherHolidayNew) mContext).checkStoragePermissionPdf("" + ModelVoucherDetails.geInstance().getSetterVoucherDetails().getPackageDetails().get(0).getReferenceNo(),
                                "" + ModelVoucherDetails.geInstance().getSetterVoucherDetails().getPackageDetails().get(0).getPackageBookingId(), false,
                                setterVoucherDetails.getTourDetail().get(tourPosition).getTourId().toString());
                    }
                });

                // Tour email uses the last branch of emailVoucher, which sends this tour id as
                // TourId.
                viewHolder2.sendToEmail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        emailVoucher(false, false, setterVoucherDetails.getTourDetail().get(tourPosition).getTourId().toString());
                    }
                });

                break;
        }
    }

    /**
     * One header plus every hotel and every tour. For example, 2 hotels and 3 tours give 6 rows.
     */
    @Override
    public int getItemCount() {
        return setterVoucherDetails.getHotelDetail().size() + setterVoucherDetails.getTourDetail().size() + 1;
    }

    /**
     * With 2 hotels: position 0 is the header, 1 and 2 are hotels, and 3 onward are tours. Every
     * position past the hotels is treated as a tour.
     */
    @Override
    public int getItemViewType(int position) {
        return position == 0 ? HEADER_DETAILS : position < setterVoucherDetails.getHotelDetail().size() + 1 ? HOTEL_DETAILS : TOUR_DETAILS;
    }

    /**
     * Reuses the forgot-password dialog layout, relabelled, to ask for an email address. OK
     * dismisses it, checks the address, then builds one of three requests: proforma PDF when
     * isPerforma is set, otherwise a hotel voucher PDF when isHotel is set, otherwise a tour
     * voucher PDF for tourId. Each is posted to the package-detail URL, and the reply goes to
     * HandlerSendEmail.
     */
    public void emailVoucher(boolean isPerforma, boolean isHotel, final String tourId) {
        isHotel1 = isHotel;
        isPerfoma1 = isPerforma;
        LayoutInflater li = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent because the view becomes the dialog's content below.
        View viewLay = li.inflate(R.layout.forgot_password_dialog, null);
        final EditText emailAddress = (EditText) viewLay.findViewById(R.id.email_edittext);
        // Tints the field's background (its underline) with the toolbar colour. SRC_ATOP recolours
        // the drawable's pixels while keeping their shape.
        emailAddress.getBackground().setColorFilter(mContext.getResources().getColor(R.color.app_toolbar), PorterDuff.Mode.SRC_ATOP);
        Fonts.getInstance().setEditTextFont(emailAddress, Fonts.MUSEO_1);
        emailAddress.setTextSize(16);

        TextView reset_password_text = (TextView) viewLay.findViewById(R.id.reset_password_text);
        Fonts.getInstance().setTextViewFont(reset_password_text, Fonts.MUSEO_1);
        reset_password_text.setText("Email Voucher");

        TextView text_email = (TextView) viewLay.findViewById(R.id.text_email);
        Fonts.getInstance().setTextViewFont(text_email, Fonts.MUSEO_1);
        text_email.setText("Email");

        TextView txtDescription = (TextView) viewLay.findViewById(R.id.text_description);
        Fonts.getInstance().setTextViewFont(txtDescription, Fonts.MUSEO_1);
        txtDescription.setText("Please enter your valid email id, Where the voucher is to be sent.");

        // No title bar, and not cancelable: back and outside taps do not close it, so only the two
        // buttons do.
        final Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(viewLay);
        dialog.setCancelable(false);

        Button btnDialogForgotCancel = (Button) viewLay.findViewById(R.id.btnDialogForgotCancel);
        Button btnDialogForgotOk = (Button) viewLay.findViewById(R.id.btnDialogForgotOk);
        Fonts.getInstance().setButtonFont(btnDialogForgotCancel, Fonts.MUSEO_1);
        Fonts.getInstance().setButtonFont(btnDialogForgotOk, Fonts.MUSEO_1);


        // dialog.findViewById finds the same buttons looked up from viewLay above, since that view
        // is the dialog's content.
        dialog.findViewById(R.id.btnDialogForgotCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.findViewById(R.id.btnDialogForgotOk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before validation, so an invalid address ends with a toast and
                // the user must start again.
                dialog.dismiss();
                String emailId = emailAddress.getText().toString();
                // Both helpline reads run before the email check and need the contact list to hold
                // at least two entries. With fewer, get throws and nothing is sent.
                String helplineNumber1 = ModelWhiteLableAPIDetails.geInstance().getSetterWhiteLableAPIDetails().getContact().get(0).getConNumber();
                String helplineNumber2 = ModelWhiteLableAPIDetails.geInstance().getSetterWhiteLableAPIDetails().getContact().get(1).getConNumber();
                // Only an address that passes the email check leads to a request. Otherwise the
                // toast below is shown.
                if (RaynaUtils.isValidEmail(emailId)) {
                    // All three request types go to the same package-detail endpoint. The apiname
                    // field inside the body selects the operation.
                    String url = NetworkManager.getInstance().getPackageDetail();
                    if (isPerfoma1) {
                        // Proforma request: the token plus a payload with agent id, package
                        // booking id, reference number, the download flag, the email, and IsB2B.
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("token", Pref.getInstance(mContext).getToken());
                            jsonObject.put("apiname", "GetProformaPdfLinkPackage");

                            JSONObject payload = new JSONObject();
                            payload.put("AgentId", "" + ModelWhiteLableAPIDetails.geInstance().getSetterWhiteLableAPIDetails().getHome().get(0).getAgentId());
                            payload.put("BookingId", "" + ModelVoucherDetails.geInstance().getSetterVoucherDetails().getPackageDetails().get(0).getPackageBookingId());
                            payload.put("ReferenceNo", "" + ModelVoucherDetails.geInstance().getSetterVoucherDetails().getPackageDetails().get(0).getReferenceNo());
                            // The download flag goes out as the string "1", while IsB2B below is
                            // the number 1 or 2. JSONObject keeps these types in the output.
                            payload.put("IsDownloadVoucher", "1");
                            payload.put("EmailId", "" + emailId);
                            // IsB2B is 1 when the stored key URL matches the B2B key, ignoring
                            // case, and 2 otherwise. The same rule picks the Url value in the
                            // other requests.
                            if (Pref.getInstance(mContext).getKeyUrl().equalsIgnoreCase("raynab2b")) {
                                payload.put("IsB2B", 1);
                            } else {
                                payload.put("IsB2B", 2);
                            }
                            jsonObject.put("payload", payload);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        Log.d("test", "emailVoucher payload:" + jsonObject.toString());
                        // Posts the JSON text to url. The reply reaches a new HandlerSendEmail as
                        // msg.obj.
                        new ThreadGetResponsePost(mContext, new HandlerSendEmail(), url, jsonObject.toString()).execute();
                    } else {
                        if (isHotel1) {
                            // Hotel voucher request: like the proforma body, plus a site Url, both
                            // helpline numbers and a logo URL. Its BookingId is taken from the
                            // hotel list.
                            JSONObject jsonObject = new JSONObject();
                            try {
                                jsonObject.put("apiname", "GetVoucherPdfLinkHotel");
                                jsonObject.put("token", Pref.getInstance(mContext).getToken());

                                JSONObject payload = new JSONObject();
                                payload.put("AgentId", ModelWhiteLableAPIDetails.geInstance().getSetterWhiteLableAPIDetails().getHome().get(0).getAgentId());
                                payload.put("BookingId", ModelVoucherDetails.geInstance().getSetterVoucherDetails().getHotelDetail().get(0).getHotelId());
                                payload.put("ReferenceNo", "" + ModelVoucherDetails.geInstance().getSetterVoucherDetails().getPackageDetails().get(0).getReferenceNo());
                                payload.put("IsDownloadVoucher", "1");
                                payload.put("EmailId", "" + emailId);
                                if (Pref.getInstance(mContext).getKeyUrl().equalsIgnoreCase("raynab2b")) {
                                    payload.put("Url", "www.partner-portal.example");
                                    payload.put("IsB2B", 1);
                                } else {
                                    payload.put("Url", "www.tour-site.example");
                                    payload.put("IsB2B", 2);
                                }
                                payload.put("UserEmergency1", helplineNumber1);
                                payload.put("UserEmergency2", helplineNumber2);
                                // Logo URL is a fixed site root plus the website logo path from
                                // the white-label home config.
                                payload.put("VoucherLogoUrl", "http://www.travel-site.example/" + ModelWhiteLableAPIDetails.geInstance().getSetterWhiteLableAPIDetails().getHome().get(0).getWebSiteLogo());

                                jsonObject.put("payload", payload);

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            Log.d("test", "emailVoucher payload:" + jsonObject.toString());
                            new ThreadGetResponsePost(mContext, new HandlerSendEmail(), url, jsonObject.toString()).execute();
                        } else {
                            // Tour voucher request: same fields as the hotel request, but
                            // BookingId is the package booking id and TourId carries the tour
                            // chosen on the row.
                            JSONObject jsonObject = new JSONObject();
                            try {
                                jsonObject.put("apiname", "GetVoucherPdfLinkTour");
                                jsonObject.put("token", Pref.getInstance(mContext).getToken());

                                JSONObject payload = new JSONObject();
                                payload.put("AgentId", "" + ModelWhiteLableAPIDetails.geInstance().getSetterWhiteLableAPIDetails().getHome().get(0).getAgentId());
                                payload.put("BookingId", "" + ModelVoucherDetails.geInstance().getSetterVoucherDetails().getPackageDetails().get(0).getPackageBookingId());
                                payload.put("ReferenceNo", "" + ModelVoucherDetails.geInstance().getSetterVoucherDetails().getPackageDetails().get(0).getReferenceNo());
                                payload.put("TourId", tourId);
                                payload.put("IsDownloadVoucher", "1");
                                payload.put("EmailId", "" + emailId);
                                if (Pref.getInstance(mContext).getKeyUrl().equalsIgnoreCase("raynab2b")) {
                                    payload.put("Url", "www.partner-portal.example");
                                    payload.put("IsB2B", 1);
                                } else {
                                    payload.put("Url", "www.tour-site.example");
                                    payload.put("IsB2B", 2);
                                }
                                payload.put("UserEmergency1", helplineNumber1);
                                payload.put("UserEmergency2", helplineNumber2);
                                payload.put("VoucherLogoUrl", "http://www.travel-site.example/" + ModelWhiteLableAPIDetails.geInstance().getSetterWhiteLableAPIDetails().getHome().get(0).getWebSiteLogo());

                                jsonObject.put("payload", payload);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            Log.d("test", "emailVoucher payload:" + jsonObject.toString());
                            new ThreadGetResponsePost(mContext, new HandlerSendEmail(), url, jsonObject.toString()).execute();
                        }
                    }

                } else {
                    // Shown when the email check fails. Nothing is sent.
                    Toast.makeText(mContext, "please enter (valid) email id", Toast.LENGTH_LONG).show();
                }

            }
        });
        dialog.show();
    }

    /**
     * Reuses the same dialog layout as emailVoucher, turning the email field into a reason field.
     * OK dismisses the dialog and, for any non-empty reason, calls cancelBooking with the given
     * service id and type. Cancel only dismisses it.
     */
    public void cancelBook(final Integer serviceTypeId, final String ServiceType) {
        LayoutInflater li = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View viewLay = li.inflate(R.layout.forgot_password_dialog, null);
        final EditText emailAddress = (EditText) viewLay.findViewById(R.id.email_edittext);
        TextView text_email = (TextView) viewLay.findViewById(R.id.text_email);
        emailAddress.getBackground().setColorFilter(mContext.getResources().getColor(R.color.app_toolbar), PorterDuff.Mode.SRC_ATOP);
        Fonts.getInstance().setEditTextFont(emailAddress, Fonts.MUSEO_1);
        emailAddress.setHint("Enter Reason");
        emailAddress.setTextSize(16);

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


        final Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(viewLay);
        dialog.setCancelable(false);
        dialog.findViewById(R.id.btnDialogForgotCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        final String s = serviceTypeId + "";
        // Final copies so the OK listener can capture the id and type passed to this call.
        final Integer serviceId = serviceTypeId;
        final String serviceType = ServiceType;
        dialog.findViewById(R.id.btnDialogForgotOk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                String reasonText = emailAddress.getText().toString();
                // Any non-empty text passes, including only spaces. An empty field gets a toast
                // and no request.
                if (reasonText.length() > 0) {
                    cancelBooking(reasonText, serviceId, serviceType);
                } else {
                    Toast.makeText(mContext, "Please Enter Reason For Cancel Booking!", Toast.LENGTH_SHORT).show();
                }
            }
        });
        dialog.show();
    }

    /**
     * Builds a CancelPackage request and posts it to the package-detail URL, with the reply going
     * to HandleCancelBooking. The payload carries agent id, package booking id and reference
     * number from the singletons, the reason, the package email from this adapter's data, the B2B
     * flag with its site url, and the service id and type.
     */
    public void cancelBooking(String reasonText, Integer serviceId, String serviceType) {
        String url = NetworkManager.getInstance().getPackageDetail();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("token", Pref.getInstance(mContext).getToken());
            jsonObject.put("apiname", "CancelPackage");
            JSONObject payload = new JSONObject();
            payload.put("AgentId", "" + ModelWhiteLableAPIDetails.geInstance().getSetterWhiteLableAPIDetails().getHome().get(0).getAgentId());
            payload.put("BookingId", "" + ModelVoucherDetails.geInstance().getSetterVoucherDetails().getPackageDetails().get(0).getPackageBookingId());
            payload.put("ReferenceNumber", "" + ModelVoucherDetails.geInstance().getSetterVoucherDetails().getPackageDetails().get(0).getReferenceNo());
            payload.put("Reason", reasonText);
            // The contact email comes from this adapter's data, while the booking id and reference
            // number above come from the ModelVoucherDetails singleton.
            payload.put("Email", setterVoucherDetails.getPackageDetails().get(0).getEmailId());
            if (Pref.getInstance(mContext).getKeyUrl().equalsIgnoreCase("raynab2b")) {
                payload.put("IsB2B", 1);
                payload.put("url", "www.partner-portal.example");

            } else {
                payload.put("IsB2B", 2);
                payload.put("url", "www.tour-site.example");
            }

            // For hotels this is the hotel id with type "Hotel"; for tours it is the tour id with
            // type "Tour".
            payload.put("ServiceTypeId", serviceId);
            payload.put("ServiceType", serviceType);

            jsonObject.put("payload", payload);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d("test", "cancelBooking payload:" + jsonObject.toString());
        // The cancellation result arrives asynchronously on a new HandleCancelBooking.
        new ThreadGetResponsePost(mContext, new HandleCancelBooking(), url, jsonObject.toString()).execute();
    }

    /**
     * Receives the cancel reply text in msg.obj and ignores a null reply. A reply containing
     * "Already" (case-sensitive) only shows a fixed toast. Any other reply is shown as is, then
     * the voucher activity finishes and starts again with the same reference and FROM extras, so
     * the list reloads from the server.
     */
    public class HandleCancelBooking extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String response = (String) msg.obj;
            Log.d("test", "Response:" + response);
            if (response != null) {
                try {
                    // A substring test on the raw reply, not a parsed field. For example, "Booking
                    // Already Cancelled" matches, but "already" in lower case does not.
                    if (response.contains("Already")) {
                        Toast.makeText(mContext, "Booking Already Cancelled", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(mContext, response, Toast.LENGTH_SHORT).show();
                        // refresh Listing data
                        ((ActivityVoucherHolidayNew) mContext).finish();
                        // The new activity gets REF from the singleton's first package entry and
                        // FROM from this adapter, so it opens the same booking.
                        Intent intent = new Intent(mContext, ActivityVoucherHolidayNew.class);
                        intent.putExtra("REF", ModelVoucherDetails.geInstance().getSetterVoucherDetails().getPackageDetails().get(0).getReferenceNo());
                        intent.putExtra("FROM", from);
                        mContext.startActivity(intent);

                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    Utility.showMessage(mContext, "Data Not Available");
                }
            }

        }
    }

    /* Email send Handler */
    private class HandlerSendEmail extends Handler {
        /**
         * Parses the reply as JSON and reads Status, Message and PdfLink. If any of the three is
         * missing, getString throws; the exception is only printed, so no toast appears. On
         * success the server's Message is toasted whatever the status is. A null reply is ignored.
         */
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String response = (String) msg.obj;
            Log.d("test", "Response:" + response);
            if (response != null) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String stausMail = jsonObject.getString("Status");
                    String stausMailMsg = jsonObject.getString("Message");
                    jsonObject.getString("PdfLink");
                    Log.d("Status and Msg", stausMail + " " + stausMailMsg);
                    if (stausMail.equalsIgnoreCase("0")) {
                        Toast.makeText(mContext, stausMailMsg, Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(mContext, stausMailMsg.toString(), Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }
    }


    /**
     * Html.fromHtml hands tags it does not handle itself, such as ul and li, to this handler. Each
     * closing ul adds a newline, and each opening li adds a newline, a tab and a bullet. For
     * example, "<ul><li>A</li><li>B</li></ul>" becomes "\n\t•A\n\t•B\n".
     */
    public class UlTagHandler implements Html.TagHandler {

        @Override
        public void handleTag(boolean opening, String tag, Editable output,
                              XMLReader xmlReader) {
            if (tag.equals("ul") && !opening)
                output.append("\n");
            if (tag.equals("li") && opening)
                output.append("\n\t\u2022");
        }
    }


    /**
     * Shows cancellation details as HTML in a popup. Lists are rendered through UlTagHandler, and
     * the close icon dismisses the dialog.
     */
    private void showSpinnerDialog(String infoCancelltion) {
        final Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.popup_cancellation_details_holiday);
        // Replaces the dialog's default window background with transparent, so only the popup
        // layout's own drawing shows.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Full width and content height. Set after setContentView so these window sizes apply to
        // the popup as shown.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView txtTitleCustomePoupSpiner = (TextView) dialog.findViewById(R.id.txtcanceldetails);
        Button btnok = (Button) dialog.findViewById(R.id.btnok);

        Fonts.getInstance().setTextViewFont(txtTitleCustomePoupSpiner, Fonts.MUSEO);
        Fonts.getInstance().setTextViewFont(btnok, Fonts.MUSEO);

        // A null image getter means any img tags in the text get no custom image loading. List
        // tags go to UlTagHandler.
        txtTitleCustomePoupSpiner.setText(Html.fromHtml(infoCancelltion, null, new UlTagHandler()));
        ImageView img_close_cancelPolicy = (ImageView) dialog.findViewById(R.id.img_close_cancelPolicy);
        img_close_cancelPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();

    }


}
