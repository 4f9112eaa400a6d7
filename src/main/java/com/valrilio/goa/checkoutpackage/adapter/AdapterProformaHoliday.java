/*
 * Renders a holiday booking's proforma invoice as a RecyclerView list built from one
 * SetterVoucherDetails object and the white-label settings singleton. Rows come in a fixed order:
 * a header with logo, helplines and customer details, one row per hotel, one row per tour, and a
 * footer with the net total and cancellation charges. getItemViewType maps a position to one of
 * four view types, and onCreateViewHolder inflates one of three layouts for it. onBindViewHolder
 * fills that row, turning the position back into an index into the hotel or tour list. Hotel and
 * tour rows share one layout and holder, and tour binding relabels or hides the hotel-only parts.
 * Each amount is divided by the package currency factor and rounded to two decimals, unless the
 * currency id is AED.
 */
package com.valrilio.goa.checkoutpackage.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.valrilio.goa.R;
import com.valrilio.goa.Utils.RaynaController;
import com.valrilio.goa.font.Fonts;
import com.valrilio.goa.holiday.modelvoucher.SetterVoucherDetails;
import com.valrilio.goa.pref.Pref;
import com.valrilio.goa.splashmodel.ModelWhiteLableAPIDetails;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The adapter caches nothing per row. Each bind reads straight from setterVoucherDetails and, for
 * the header, from the ModelWhiteLableAPIDetails singleton. Header, hotel, tour and footer rows
 * all read getPackageDetails().get(0), so the data object needs at least one package-details entry
 * before any row is bound.
 */
public class AdapterProformaHoliday extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Shared formatter for every converted amount: at most two fraction digits and no forced
     * trailing zeros. For example, 33.333 formats as "33.33", and 10.0 formats as "10", which
     * after parsing back into a Double is shown as "10.0". The US symbols keep the string
     * parseable by Double.valueOf.
     */
    final DecimalFormat newFormat = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US));
    private SetterVoucherDetails setterVoucherDetails;
    private Context mContext;
    /**
     * Volley ImageLoader taken once from the RaynaController singleton when the adapter is
     * constructed; the header's NetworkImageView loads the logo through it.
     */
    private ImageLoader imageLoader = RaynaController.getInstance().getImageLoader();


    /**
     * View type ids.
     */
    private static final int HEADER_DETAILS = 0;
    private static final int HOTEL_DETAILS = 1;
    private static final int TOUR_DETAILS = 2;
    private static final int FOOTER_DETAILS = 3;

    /**
     * The context is used for colors, strings, inflating cancellation rows and starting the dial
     * intent. The details object is kept by reference, so getItemCount and getItemViewType see its
     * lists as they are each time RecyclerView asks.
     */
    public AdapterProformaHoliday(Context context, SetterVoucherDetails mSetterVoucherDetails) {
        this.mContext = context;
        this.setterVoucherDetails = mSetterVoucherDetails;
    }


    /**
     * Picks a layout by view type. The header and footer each get their own layout and holder,
     * while HOTEL_DETAILS and TOUR_DETAILS both inflate the same list-item layout into a
     * ViewHolder1. A view type outside the four constants returns null, and getItemViewType never
     * produces one.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case HEADER_DETAILS:
                View v1 = inflater.inflate(R.layout.layout_header_proforma_holiday, parent, false);
                viewHolder = new ViewHolder0(v1);
                break;

            case HOTEL_DETAILS:
                View v2 = inflater.inflate(R.layout.layout_list_item_proforma_holiday, parent, false);
                viewHolder = new ViewHolder1(v2);
                break;

            case TOUR_DETAILS:
                View v3 = inflater.inflate(R.layout.layout_list_item_proforma_holiday, parent, false);
                viewHolder = new ViewHolder1(v3);
                break;

            case FOOTER_DETAILS:
                View v4 = inflater.inflate(R.layout.layout_footer_proforma_holiday, parent, false);
                viewHolder = new ViewHolder2(v4);
                break;
        }
        return viewHolder;
    }

    /**
     * Binds one row according to its view type. Hotel rows use position - 1 because the header
     * occupies position 0, and tour rows subtract the hotel count plus one. The header and footer
     * read the first package entry; the footer also walks the whole cancellation-policy list.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        switch (holder.getItemViewType()) {

            case HEADER_DETAILS:
                ViewHolder0 vhHeader = (ViewHolder0) holder;

                String imgUrl = "";

                // The stored key URL chooses the base that the voucher logo path is appended to.
                // The comparison ignores case, and any other value takes the second base.
                if (Pref.getInstance(mContext).getKeyUrl().equalsIgnoreCase("raynab2b")) {
                    imgUrl = "http://www.agencyportal.example/";
                } else {
                    imgUrl = "http://www.holidayshop.example/";
                }

                // Expects the white-label voucher list to hold at least one entry; the first
                // entry's logo path is appended to the chosen base and loaded into the header
                // image.
                vhHeader.networkImageView.setImageUrl(imgUrl + ModelWhiteLableAPIDetails.geInstance().getSetterWhiteLableAPIDetails().getVoucher().get(0).getLogoUrl(), imageLoader);
                // With no contacts, neither helpline gets text or a click listener. With one
                // contact, only the first is filled; the second needs at least two entries.
                if (ModelWhiteLableAPIDetails.geInstance().getSetterWhiteLableAPIDetails().getContact().size() > 0) {
                    vhHeader. txtHelpLineNumber1.setText(" " + ModelWhiteLableAPIDetails.geInstance().getSetterWhiteLableAPIDetails().getContact().get(0).getConNumber());
                    vhHeader.txtHelplineNumber1Layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // ACTION_DIAL opens the dialer with the number filled in but does not
                            // place the call. The number is read again from the singleton at click
                            // time, not from the shown text, which carries a leading space.
                            Intent callIntent = new Intent(Intent.ACTION_DIAL);
                            callIntent.setData(Uri.parse("tel:" + ModelWhiteLableAPIDetails.geInstance().getSetterWhiteLableAPIDetails().getContact().get(0).getConNumber()));
                            mContext.startActivity(callIntent);
                        }
                    });
                }
                if (ModelWhiteLableAPIDetails.geInstance().getSetterWhiteLableAPIDetails().getContact().size() > 1) {
                    vhHeader. txtHelplineNumber2.setText(" " + ModelWhiteLableAPIDetails.geInstance().getSetterWhiteLableAPIDetails().getContact().get(1).getConNumber());
                    vhHeader. txtHelplineNumber2Layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent callIntent = new Intent(Intent.ACTION_DIAL);
                            callIntent.setData(Uri.parse("tel:" + ModelWhiteLableAPIDetails.geInstance().getSetterWhiteLableAPIDetails().getContact().get(1).getConNumber()));
                            mContext.startActivity(callIntent);
                        }
                    });

                }
                // Header text comes from the first package entry only. The reference number
                // appears twice: prefixed with "Reference Number " here and bare in
                // booking_ref_tv.
                vhHeader.holiday_name_tv.setText(setterVoucherDetails.getPackageDetails().get(0).getPackageName() + " (" + setterVoucherDetails.getPackageDetails().get(0).getShortDesc() + ")");
                vhHeader.reference_number_tv.setText("Reference Number " + setterVoucherDetails.getPackageDetails().get(0).getReferenceNo());
                vhHeader.booking_ref_tv.setText(setterVoucherDetails.getPackageDetails().get(0).getReferenceNo());
                // Only the first passenger's full name is shown, so the passenger list must hold
                // at least one entry.
                vhHeader.pax_name_tv.setText(setterVoucherDetails.getPassengerName().get(0).getFullName());

                // A company name of "-" is treated as a placeholder and replaced by the
                // supplier_or_company string resource; any other value is shown as received.
                if (setterVoucherDetails.getPackageDetails().get(0).getCompanyName().equalsIgnoreCase("-")) {
                    vhHeader.supplier_name_tv.setText(mContext.getString(R.string.supplier_or_company));
                } else {
                    vhHeader.supplier_name_tv.setText(setterVoucherDetails.getPackageDetails().get(0).getCompanyName());
                }
                vhHeader.customer_email_tv.setText(setterVoucherDetails.getPackageDetails().get(0).getEmailId());
                vhHeader.customer_mob_no_tv.setText(setterVoucherDetails.getPackageDetails().get(0).getMobileNo());
                vhHeader.pay_id_tv.setText(setterVoucherDetails.getPackageDetails().get(0).getPayId());
                break;

            case HOTEL_DETAILS:
                ViewHolder1 viewHolderItem = (ViewHolder1) holder;


                // Hotel index is position - 1, so position 1 reads hotel 0 and position 2 reads
                // hotel 1.
                viewHolderItem.tickets_heading_tv.setText("Accommodation");
                String name = setterVoucherDetails.getHotelDetail().get(position - 1).getHotelName() + "," + setterVoucherDetails.getHotelDetail().get(position - 1).getCityName();
                String address = setterVoucherDetails.getHotelDetail().get(position - 1).getAddress();
                viewHolderItem.tour_heading_tv.setText(name);
                viewHolderItem.tour_heading_tv_address.setText(address);
                // Status color is picked by an exact, case-sensitive match on four values. Any
                // other status leaves the current text color unchanged, while the status text
                // itself is shown in every case.
                if (setterVoucherDetails.getHotelDetail().get(position - 1).getStatus().equals("Vouchered")) {
                    viewHolderItem.voucher_status_tv.setTextColor(mContext.getResources().getColor(R.color.statusVouchered));
                } else if (setterVoucherDetails.getHotelDetail().get(position - 1).getStatus().equals("Cancelled")) {
                    viewHolderItem.voucher_status_tv.setTextColor(mContext.getResources().getColor(R.color.statusCancelled));
                } else if (setterVoucherDetails.getHotelDetail().get(position - 1).getStatus().equals("Completed")) {
                    viewHolderItem.voucher_status_tv.setTextColor(mContext.getResources().getColor(R.color.statusCompleted));
                } else if (setterVoucherDetails.getHotelDetail().get(position - 1).getStatus().equals("Confirmed")) {
                    viewHolderItem.voucher_status_tv.setTextColor(mContext.getResources().getColor(R.color.statusConfirmed));
                }
                viewHolderItem.voucher_status_tv.setText(setterVoucherDetails.getHotelDetail().get(position - 1).getStatus());
                viewHolderItem.check_in_tv.setText(setterVoucherDetails.getHotelDetail().get(position - 1).getFromDate());
                viewHolderItem.check_out_tv.setText(setterVoucherDetails.getHotelDetail().get(position - 1).getToDate());
                viewHolderItem.room_type_tv.setText(setterVoucherDetails.getHotelDetail().get(position - 1).getRoomTypeName());
                viewHolderItem.board_tv.setText(setterVoucherDetails.getHotelDetail().get(position - 1).getMealName());
                // Occupancy comes from the package, not from the hotel, so every hotel and tour
                // row shows the same adult and child counts.
                viewHolderItem.occupancy_tv.setText(setterVoucherDetails.getPackageDetails().get(0).getAdult() + " Adult, " + setterVoucherDetails.getPackageDetails().get(0).getChild() + " Child");
                // Converted only when the currency id is not AED: the stored amount is divided by
                // the package currency factor. For example, 100 with factor 3 gives 33.333...,
                // which is formatted to "33.33" and shown as "<currency id> 33.33". With AED the
                // raw Double is shown, so 150 appears as "150.0".
                Double baseAmount = setterVoucherDetails.getHotelDetail().get(position - 1).getTotalAmount();
                if (!setterVoucherDetails.getPackageDetails().get(0).getCurrencyId().equalsIgnoreCase("AED")) {
                    // Rounding goes through a formatted string and back into a Double, so
                    // newFormat uses US symbols to keep '.' as decimal separator whatever the
                    // default locale is. Trailing zeros are not kept, so 12.50 shows as "12.5".
                    baseAmount = (Double.valueOf(newFormat.format(baseAmount / setterVoucherDetails.getPackageDetails().get(0).getCurrencyFactor())));
                }
                // value_tv and total_amount_tv show the same amount, because each row holds a
                // single item.
                viewHolderItem.value_tv.setText(setterVoucherDetails.getPackageDetails().get(0).getCurrencyId() + " " + baseAmount);
                viewHolderItem.total_amount_tv.setText(setterVoucherDetails.getPackageDetails().get(0).getCurrencyId() + " " + baseAmount);
                break;

            case TOUR_DETAILS:
                ViewHolder1 viewHolderItemTour = (ViewHolder1) holder;
                viewHolderItemTour.tickets_heading_tv.setText("Ticket and Excursions");
                // Tours start right after the header and all hotels, so the tour index is position
                // minus (hotel count + 1). With 2 hotels, position 3 maps to tour 0 and position 5
                // maps to tour 2.
                int pos = setterVoucherDetails.getHotelDetail().size() + 1;
                int tp = position - pos;

                // Tour rows reuse the hotel layout. The address, check-out fields, room-type block
                // and the view separator are hidden, and the check-in and occupancy headings are
                // relabeled "Tour Date" and "Ticket".
                viewHolderItemTour.tour_heading_tv_address.setVisibility(View.GONE);
                viewHolderItemTour.tour_heading_tv.setText(setterVoucherDetails.getTourDetail().get(tp).getTourName());

                if (setterVoucherDetails.getTourDetail().get(tp).getStatus().equals("Vouchered")) {
                    viewHolderItemTour.voucher_status_tv.setTextColor(mContext.getResources().getColor(R.color.statusVouchered));
                } else if (setterVoucherDetails.getTourDetail().get(tp).getStatus().equals("Cancelled")) {
                    viewHolderItemTour.voucher_status_tv.setTextColor(mContext.getResources().getColor(R.color.statusCancelled));
                } else if (setterVoucherDetails.getTourDetail().get(tp).getStatus().equals("Completed")) {
                    viewHolderItemTour.voucher_status_tv.setTextColor(mContext.getResources().getColor(R.color.statusCompleted));
                } else if (setterVoucherDetails.getTourDetail().get(tp).getStatus().equals("Confirmed")) {
                    viewHolderItemTour.voucher_status_tv.setTextColor(mContext.getResources().getColor(R.color.statusConfirmed));
                }
                viewHolderItemTour.voucher_status_tv.setText(setterVoucherDetails.getTourDetail().get(tp).getStatus());
                viewHolderItemTour.check_in_heading_tv.setText("Tour Date");
                viewHolderItemTour.check_in_tv.setText(setterVoucherDetails.getTourDetail().get(tp).getTourDate());
                viewHolderItemTour.check_out_heading_tv.setVisibility(View.GONE);
                viewHolderItemTour.check_out_tv.setVisibility(View.GONE);
                viewHolderItemTour.room_type_layout.setVisibility(View.GONE);
                viewHolderItemTour.view.setVisibility(View.GONE);
                viewHolderItemTour.occupancy_heading_tv.setText("Ticket");
                viewHolderItemTour.occupancy_tv.setText(setterVoucherDetails.getPackageDetails().get(0).getAdult() + " Adult, " + setterVoucherDetails.getPackageDetails().get(0).getChild() + " Child");
                Double baseAmountTour = setterVoucherDetails.getTourDetail().get(tp).getTotalAmount();
                // Same AED rule and two-decimal rounding as hotel rows, using the first package
                // entry's currency id and factor.
                if (!setterVoucherDetails.getPackageDetails().get(0).getCurrencyId().equalsIgnoreCase("AED")) {
                    baseAmountTour = (Double.valueOf(newFormat.format(baseAmountTour / setterVoucherDetails.getPackageDetails().get(0).getCurrencyFactor())));
                }
                viewHolderItemTour.value_tv.setText(setterVoucherDetails.getPackageDetails().get(0).getCurrencyId() + " " + baseAmountTour);
                viewHolderItemTour.total_amount_tv.setText(setterVoucherDetails.getPackageDetails().get(0).getCurrencyId() + " " + baseAmountTour);
                break;


            case FOOTER_DETAILS:
                ViewHolder2 viewHolderFooter = (ViewHolder2) holder;
                // The footer total is the package base amount, not a sum of the row amounts shown
                // above it. It is converted with the same AED rule.
                Double netAmount = setterVoucherDetails.getPackageDetails().get(0).getBaseAmount();

                if (!setterVoucherDetails.getPackageDetails().get(0).getCurrencyId().equalsIgnoreCase("AED")) {
                    netAmount = (Double.valueOf(newFormat.format(netAmount / setterVoucherDetails.getPackageDetails().get(0).getCurrencyFactor())));
                }

                viewHolderFooter.total_amount_tv.setText("Total Net Amount: " + setterVoucherDetails.getPackageDetails().get(0).getCurrencyId() + " " + netAmount);
                viewHolderFooter.holiday_name_tv.setText(setterVoucherDetails.getPackageDetails().get(0).getPackageName());
                // Each cancellation policy adds its own row to cancellationLayout. Rows from an
                // earlier bind are removed first, so binding the footer again does not repeat them.
                viewHolderFooter.cancellationLayout.removeAllViews();
                // With an empty policy list the loop never runs, and the container stays empty
                // after the clear above.
                for (int cp = 0; cp < setterVoucherDetails.getCancellationPolicy().size(); cp++) {
                    // Each policy row is inflated fresh with no parent and styled here, because
                    // these rows are built directly in the loop without a view holder.
                    View view = View.inflate(mContext, R.layout.layout_item_cancellation_charges, null);
                    TextView cancellation_date_tv = (TextView) view.findViewById(R.id.cancellation_date_tv);
                    TextView cancellation_amount_tv = (TextView) view.findViewById(R.id.cancellation_amount_tv);
                    TextView tourNameTV = (TextView) view.findViewById(R.id.tourNameTV);
                    Fonts.getInstance().setTextViewFont(cancellation_date_tv,Fonts.MUSEO);
                    Fonts.getInstance().setTextViewFont(cancellation_amount_tv,Fonts.MUSEO);
                    Fonts.getInstance().setTextViewFont(tourNameTV,Fonts.MUSEO_1);
                    String fromData = setterVoucherDetails.getCancellationPolicy().get(cp).getFromDate();
                    String toData = setterVoucherDetails.getCancellationPolicy().get(cp).getToDate();
                    // Parses the policy's date-time strings and rewrites them as day/month/year,
                    // dropping the time. Both strings are parsed before either is reassigned. If
                    // either fails to parse, both stay exactly as received and the stack trace is
                    // printed.
                    SimpleDateFormat curFormater = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                    try {
                        Date dateObj = curFormater.parse(fromData);
                        Date dateToObj = curFormater.parse(toData);
                        SimpleDateFormat postFormater = new SimpleDateFormat("dd/MM/yyyy");
                        fromData = postFormater.format(dateObj);
                        toData = postFormater.format(dateToObj);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    cancellation_date_tv.setText(fromData + " TO " + toData);
                    // Charges follow the same AED conversion as the other amounts, using the
                    // package's currency id and factor rather than anything stored on the policy.
                    Double amountCancellationCharges = setterVoucherDetails.getCancellationPolicy().get(cp).getCharges();

                    if (!setterVoucherDetails.getPackageDetails().get(0).getCurrencyId().equalsIgnoreCase("AED")) {
                        amountCancellationCharges = (Double.valueOf(newFormat.format(amountCancellationCharges / setterVoucherDetails.getPackageDetails().get(0).getCurrencyFactor())));
                    }

                    cancellation_amount_tv.setText(setterVoucherDetails.getPackageDetails().get(0).getCurrencyId() + " " + amountCancellationCharges);
                    // The row label comes from the policy entry's own package name, not from the
                    // package details used for the footer title.
                    tourNameTV.setText(setterVoucherDetails.getCancellationPolicy().get(cp).getPackageName());
                    viewHolderFooter.cancellationLayout.addView(view);
                }
                break;
        }
    }

    /**
     * Adds two rows beyond the hotels and tours, for the header and the footer. With no hotels or
     * tours the list still shows those two rows; for example, 2 hotels and 3 tours give 7 rows.
     */
    @Override
    public int getItemCount() {
        return setterVoucherDetails.getHotelDetail().size() + setterVoucherDetails.getTourDetail().size() + 2;
    }

    // Header first, then the hotels, then the tours, footer last.
    @Override
    public int getItemViewType(int position) {
        // Worked example with 2 hotels and 3 tours: position 0 is the header, and 1 and 2 satisfy
        // position < 3, so they are hotels. Position 6 equals 2 + 3 + 1 and is the footer, and 3
        // to 5 fall through to tours. The footer test comes before the tour default, or the last
        // position would be bound as a tour.
        return position == 0 ? HEADER_DETAILS : position < setterVoucherDetails.getHotelDetail().size() + 1 ? HOTEL_DETAILS : position == (setterVoucherDetails.getHotelDetail().size() + setterVoucherDetails.getTourDetail().size() + 1) ? FOOTER_DETAILS : TOUR_DETAILS;
    }

    /**
     * Holder for the header row. The heading and label views are looked up only to receive fonts;
     * onBindViewHolder fills the value views, the logo and the helplines.
     */
    public class ViewHolder0 extends RecyclerView.ViewHolder {
        private NetworkImageView networkImageView;
        private TextView proforma_invoice_tv;
        private TextView holiday_name_tv;
        private TextView reference_number_tv;
        private TextView booking_ref_heading_tv, pay_id_heading_tv, pax_name_heading_tv, supplier_name_heading_tv, customer_email_heading_tv, customer_mob_no_heading_tv;
        private TextView booking_ref_tv, pay_id_tv, pax_name_tv, supplier_name_tv, customer_email_tv, customer_mob_no_tv;
        private LinearLayout txtHelplineNumber1Layout;
        private LinearLayout txtHelplineNumber2Layout;
        private TextView txtEmergencyVoucherDetailNumberLabel;
        private TextView txtHelpLineNumber1;
        private TextView txtHelplineNumber2;

        public ViewHolder0(View itemView) {
            super(itemView);
            txtHelplineNumber1Layout = (LinearLayout) itemView.findViewById(R.id.txtHelplineNumber1Layout);
            txtHelplineNumber2Layout = (LinearLayout) itemView.findViewById(R.id.txtHelplineNumber2Layout);
            holiday_name_tv = (TextView) itemView.findViewById(R.id.holiday_name_tv);
            reference_number_tv = (TextView) itemView.findViewById(R.id.reference_number_tv);
            networkImageView = (NetworkImageView) itemView.findViewById(R.id.image_network_voucherdetail);
            txtEmergencyVoucherDetailNumberLabel = (TextView) itemView.findViewById(R.id.txtEmergencyVoucherDetailNumberLabel);
            txtHelpLineNumber1=(TextView)itemView.findViewById(R.id.txtHelplineNumber1);
            txtHelplineNumber2=(TextView)itemView.findViewById(R.id.txtHelplineNumber2);
            proforma_invoice_tv = (TextView) itemView.findViewById(R.id.proforma_invoice_tv);
            booking_ref_heading_tv = (TextView) itemView.findViewById(R.id.booking_ref_heading_tv);
            pay_id_heading_tv = (TextView) itemView.findViewById(R.id.pay_id_heading_tv);
            pax_name_heading_tv = (TextView) itemView.findViewById(R.id.pax_name_heading_tv);
            supplier_name_heading_tv = (TextView) itemView.findViewById(R.id.supplier_name_heading_tv);
            customer_email_heading_tv = (TextView) itemView.findViewById(R.id.customer_email_heading_tv);
            customer_mob_no_heading_tv = (TextView) itemView.findViewById(R.id.customer_mob_no_heading_tv);
            booking_ref_tv = (TextView) itemView.findViewById(R.id.booking_ref_tv);
            pay_id_tv = (TextView) itemView.findViewById(R.id.pay_id_tv);
            pax_name_tv = (TextView) itemView.findViewById(R.id.pax_name_tv);
            supplier_name_tv = (TextView) itemView.findViewById(R.id.supplier_name_tv);
            customer_email_tv = (TextView) itemView.findViewById(R.id.customer_email_tv);
            customer_mob_no_tv = (TextView) itemView.findViewById(R.id.customer_mob_no_tv);

            // Fonts are applied once, when the holder is created, so rebinding a recycled header
            // does not restyle these views.
            Fonts.getInstance().setTextViewFont(txtEmergencyVoucherDetailNumberLabel,Fonts.MUSEO_1);
            Fonts.getInstance().setTextViewFont(txtHelpLineNumber1,Fonts.MUSEO);
            Fonts.getInstance().setTextViewFont(txtHelplineNumber2,Fonts.MUSEO);
            Fonts.getInstance().setTextViewFont(holiday_name_tv,Fonts.MUSEO_1);
            Fonts.getInstance().setTextViewFont(proforma_invoice_tv,Fonts.MUSEO_1);
            Fonts.getInstance().setTextViewFont(reference_number_tv,Fonts.MUSEO_1);
            Fonts.getInstance().setTextViewFont(booking_ref_heading_tv,Fonts.MUSEO_1);
            Fonts.getInstance().setTextViewFont(pay_id_heading_tv,Fonts.MUSEO_1);
            Fonts.getInstance().setTextViewFont(pax_name_heading_tv,Fonts.MUSEO_1);
            Fonts.getInstance().setTextViewFont(supplier_name_heading_tv,Fonts.MUSEO_1);
            Fonts.getInstance().setTextViewFont(customer_email_heading_tv,Fonts.MUSEO_1);
            Fonts.getInstance().setTextViewFont(customer_mob_no_heading_tv,Fonts.MUSEO_1);
            Fonts.getInstance().setTextViewFont(booking_ref_tv,Fonts.MUSEO);
            Fonts.getInstance().setTextViewFont(pay_id_tv,Fonts.MUSEO);
            Fonts.getInstance().setTextViewFont(pax_name_tv,Fonts.MUSEO);
            Fonts.getInstance().setTextViewFont(supplier_name_tv,Fonts.MUSEO);
            Fonts.getInstance().setTextViewFont(customer_email_tv,Fonts.MUSEO);
            Fonts.getInstance().setTextViewFont(customer_mob_no_tv,Fonts.MUSEO);
        }
    }

    /**
     * Shared holder for hotel and tour rows. It keeps the views that tour binding hides or
     * relabels: the check-out views, room_type_layout, view, and the check-in and occupancy
     * headings.
     */
    public class ViewHolder1 extends RecyclerView.ViewHolder {
        private TextView board_tv;
        private TextView occupancy_heading_tv;
        private TextView occupancy_tv;
        private TextView value_heading_tv;
        private TextView value_tv;
        private TextView tickets_heading_tv;
        private TextView tour_heading_tv;
        private TextView tour_heading_tv_address;
        private TextView voucher_status_tv;
        private TextView check_in_heading_tv;
        private TextView check_in_tv;
        private TextView check_out_heading_tv;
        private TextView check_out_tv;
        private TextView room_type_heading_tv;
        private TextView room_type_tv;
        private TextView board_heading_tv;
        private TextView total_amount_heading_tv;
        private TextView total_amount_tv;
        private LinearLayout room_type_layout;
        private View view;

        public ViewHolder1(View itemView) {
            super(itemView);
            board_tv = (TextView) itemView.findViewById(R.id.board_tv);
            occupancy_heading_tv = (TextView) itemView.findViewById(R.id.occupancy_heading_tv);
            occupancy_tv = (TextView) itemView.findViewById(R.id.occupancy_tv);
            value_heading_tv = (TextView) itemView.findViewById(R.id.value_heading_tv);
            value_tv = (TextView) itemView.findViewById(R.id.value_tv);
            tickets_heading_tv = (TextView) itemView.findViewById(R.id.tickets_heading_tv);
            tour_heading_tv = (TextView) itemView.findViewById(R.id.tour_heading_tv);
            voucher_status_tv = (TextView) itemView.findViewById(R.id.voucher_status_tv);
            check_in_heading_tv = (TextView) itemView.findViewById(R.id.check_in_heading_tv);
            check_in_tv = (TextView) itemView.findViewById(R.id.check_in_tv);
            check_out_heading_tv = (TextView) itemView.findViewById(R.id.check_out_heading_tv);
            check_out_tv = (TextView) itemView.findViewById(R.id.check_out_tv);
            room_type_heading_tv = (TextView) itemView.findViewById(R.id.room_type_heading_tv);
            room_type_tv = (TextView) itemView.findViewById(R.id.room_type_tv);
            board_heading_tv = (TextView) itemView.findViewById(R.id.board_heading_tv);
            total_amount_heading_tv = (TextView) itemView.findViewById(R.id.total_amount_heading_tv);
            total_amount_tv = (TextView) itemView.findViewById(R.id.total_amount_tv);
            room_type_layout = (LinearLayout) itemView.findViewById(R.id.room_type_layout);
            // Looked up by a generic id and used only to be hidden on tour rows.
            view = itemView.findViewById(R.id.view);
            tour_heading_tv_address = (TextView) itemView.findViewById(R.id.tour_heading_tv_address);


            // Headings get MUSEO_1 and values get MUSEO; fonts are set once per holder, whichever
            // of the two row types is bound into it later.
            Fonts.getInstance().setTextViewFont(tickets_heading_tv,Fonts.MUSEO_1);
            Fonts.getInstance().setTextViewFont(board_tv,Fonts.MUSEO);
            Fonts.getInstance().setTextViewFont(occupancy_heading_tv,Fonts.MUSEO_1);
            Fonts.getInstance().setTextViewFont(occupancy_tv,Fonts.MUSEO);
            Fonts.getInstance().setTextViewFont(value_heading_tv,Fonts.MUSEO_1);
            Fonts.getInstance().setTextViewFont(value_tv,Fonts.MUSEO);
            Fonts.getInstance().setTextViewFont(total_amount_heading_tv,Fonts.MUSEO_1);
            Fonts.getInstance().setTextViewFont(total_amount_tv,Fonts.MUSEO);
            Fonts.getInstance().setTextViewFont(tour_heading_tv,Fonts.MUSEO_1);
            Fonts.getInstance().setTextViewFont(tour_heading_tv_address,Fonts.MUSEO_1);
            Fonts.getInstance().setTextViewFont(voucher_status_tv,Fonts.MUSEO);
            Fonts.getInstance().setTextViewFont(check_in_heading_tv,Fonts.MUSEO_1);
            Fonts.getInstance().setTextViewFont(check_in_tv,Fonts.MUSEO);
            Fonts.getInstance().setTextViewFont(check_out_heading_tv,Fonts.MUSEO_1);
            Fonts.getInstance().setTextViewFont(check_out_tv,Fonts.MUSEO);
            Fonts.getInstance().setTextViewFont(room_type_heading_tv,Fonts.MUSEO_1);
            Fonts.getInstance().setTextViewFont(room_type_tv,Fonts.MUSEO);
            Fonts.getInstance().setTextViewFont(board_heading_tv,Fonts.MUSEO_1);
        }
    }

    /**
     * Holder for the footer row. cancellationLayout is the container that onBindViewHolder clears
     * and refills with one inflated row per cancellation policy.
     */
    public class ViewHolder2 extends RecyclerView.ViewHolder {
        private TextView total_amount_tv;
        private TextView holiday_name_tv;
        private LinearLayout cancellationLayout;
        private TextView cancellation_heading_tv;

        public ViewHolder2(View itemView) {
            super(itemView);
            total_amount_tv = (TextView) itemView.findViewById(R.id.total_amount_tv);
            holiday_name_tv = (TextView) itemView.findViewById(R.id.holiday_name_tv);
            cancellationLayout = (LinearLayout) itemView.findViewById(R.id.cancellationLayout);
            cancellation_heading_tv = (TextView) itemView.findViewById(R.id.cancellation_heading_tv);


            // Only the footer's fixed views are styled here; each cancellation row sets its own
            // fonts when it is inflated during binding.
            Fonts.getInstance().setTextViewFont(total_amount_tv,Fonts.MUSEO_1);
            Fonts.getInstance().setTextViewFont(holiday_name_tv,Fonts.MUSEO_1);
            Fonts.getInstance().setTextViewFont(cancellation_heading_tv,Fonts.MUSEO_1);
        }
    }
}
