/*
 * Builds each voucher row of the booking screen from the voucher's first booked item, and wires
 * its buttons to methods of the host activity. Viewing and visa upload instead store the voucher
 * in ModelVoucherDetailsNew and ModelUploadDocuments, for the started screen to read, and then
 * start that screen. The context must be an ActivityBookingDetail, and each voucher must hold at
 * least one booked item, or getView fails.
 */
package com.valrilio.goa.booking.adapters;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.valrilio.goa.R;
import com.valrilio.goa.Utils.RaynaUtils;
import com.valrilio.goa.booking.ActivityBookingDetail;
import com.valrilio.goa.booking.ActivityVoucherDetailNew;
import com.valrilio.goa.booking.model.ModelVoucherDetailsNew;
import com.valrilio.goa.booking.setters.SetterVoucher;
import com.valrilio.goa.booking.setters.TourBookingList;
import com.valrilio.goa.visamodule.visauploaddocument.ActivityVisaUploadDocument;
import com.valrilio.goa.visamodule.visauploaddocument.ModelUploadDocuments;

import java.util.ArrayList;

/**
 * One row per voucher of the booking: its product(s), status, date and amount, and the actions the
 * booking screen offers for it: view the voucher, download or e-mail it, download the ticket,
 * cancel, and upload a visa's documents.
 */
public class AdapterBookingDetailsNew extends BaseAdapter {
    private Context mContext;
    /**
     * Held by reference, not copied; the upload action copies all of it into ModelUploadDocuments.
     */
    private ArrayList<SetterVoucher> listVoucher;
    private boolean isFromPayment;

    public AdapterBookingDetailsNew(Context context, ArrayList<SetterVoucher> list, boolean isFromPayment) {
        this.mContext = context;
        this.listVoucher = list;
        this.isFromPayment = isFromPayment;
    }

    @Override
    public int getCount() {
        return listVoucher.size();
    }

    @Override
    public Object getItem(int position) {
        return listVoucher.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Rows are recycled, so everything below, including every listener and visibility, is set
        // again on each call. Skipping one would leave a previous voucher's value on the row.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_booking_detail_voucher, null);
        }
        final SetterVoucher voucher = listVoucher.get(position);
        // Status, service, date, ticket type and booking id all come from the first item, even for
        // a voucher of several items.
        final TourBookingList first = voucher.getTourBookingList().get(0);
        final ActivityBookingDetail activity = (ActivityBookingDetail) mContext;
        // A combo shows the voucher's combo name only when the name is present and the first
        // item's combo id is positive. For example, a combo id of 0 or null shows the product
        // name.
        String title = voucher.getComboName() != null && first.getComboId() != null && first.getComboId() > 0
                ? voucher.getComboName() : first.getProductName();
        ((TextView) convertView.findViewById(R.id.txtVoucherTitle)).setText(title + " (" + first.getServiceName() + ")");
        ((TextView) convertView.findViewById(R.id.txtVoucherStatus)).setText(first.getBookingStatus());
        ((TextView) convertView.findViewById(R.id.txtVoucherDate)).setText(RaynaUtils.getDateString(RaynaUtils.DATE_FORMAT.FORMAT6, RaynaUtils.DATE_FORMAT.FORMAT4, first.getTravelDate()));
        // Sums every item's total, then divides by the local currency factor when it is positive.
        // For example, items of 300 and 100 with factor 4 show 100. A null or zero factor leaves
        // the sum as is and avoids dividing by zero.
        double amount = 0;
        for (TourBookingList item : voucher.getTourBookingList()) {
            amount += item.getTotalAmount();
        }
        if (voucher.getLocalCurrencyFactor() != null && voucher.getLocalCurrencyFactor() > 0) {
            amount = amount / voucher.getLocalCurrencyFactor();
        }
        ((TextView) convertView.findViewById(R.id.txtVoucherAmount)).setText(voucher.getLocalCurrency() + " " + RaynaUtils.displayCurrency(amount));
        // Cancelled means the status equals Cancelled in any case, or contains Reject with that
        // exact case; the cancel loop below applies the same test per item.
        final boolean cancelled = first.getBookingStatus().equalsIgnoreCase("Cancelled") || first.getBookingStatus().contains("Reject");
        final boolean isVisa = first.getServiceName().equalsIgnoreCase("Visa");
        final boolean isHotel = first.getServiceName().equalsIgnoreCase("Hotel");

        convertView.findViewById(R.id.btnVoucherView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The detail screen is given the voucher through the shared model, so it is set
                // before the start, with position 0 stored alongside.
                ModelVoucherDetailsNew.getInstance().setSetterVoucher(voucher);
                ModelVoucherDetailsNew.getInstance().setPositionOfSelcetdVoucher(0);
                mContext.startActivity(new Intent(mContext, ActivityVoucherDetailNew.class));
            }
        });
        Button download = (Button) convertView.findViewById(R.id.btnVoucherDownload);
        Button mail = (Button) convertView.findViewById(R.id.btnVoucherMail);
        // A cancelled voucher offers neither download nor mail.
        download.setVisibility(cancelled ? View.GONE : View.VISIBLE);
        mail.setVisibility(cancelled ? View.GONE : View.VISIBLE);
        download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.checkStoragePermissionPdf(voucher.getReferenceNo(), first.getBookingId(), first.getTicketType(), "voucher");
            }
        });
        mail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.downloadVoucherPdfOrMail(voucher.getReferenceNo(), first.getBookingId(), "0", voucher.getEmail(), first.getTicketType());
            }
        });
        Button ticket = (Button) convertView.findViewById(R.id.btnVoucherTicket);
        // Tickets are offered only for services other than visa and hotel, and not for cancelled
        // vouchers.
        ticket.setVisibility(isVisa || isHotel || cancelled ? View.GONE : View.VISIBLE);
        ticket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button stays visible, but the ticket call is made only for a Vouchered item
                // that has a ticket type; otherwise the activity shows its not-available dialog.
                if (first.getTicketType() == null || !first.getBookingStatus().equalsIgnoreCase("Vouchered")) {
                    activity.showTicketNotAvailableDialog();
                } else {
                    activity.checkStoragePermission(voucher.getReferenceNo(), Integer.valueOf(first.getBookingId()), 0,
                            first.getComboId(), first.getTicketType(), first.getTicketCountList(), first.getTicketType());
                }
            }
        });
        Button cancel = (Button) convertView.findViewById(R.id.btnVoucherCancel);
        // Visas have no cancel button here; hotels keep it, although they have no ticket button.
        cancel.setVisibility(isVisa || cancelled ? View.GONE : View.VISIBLE);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reason field is read only when the confirm button is pressed, so the text
                // typed last is what is sent.
                final EditText reason = new EditText(mContext);
                reason.setHint("Reason for cancellation");
                new AlertDialog.Builder(mContext).setTitle("Cancel booking").setView(reason)
                        .setPositiveButton("Cancel booking", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (isHotel) {
                                    // A hotel is cancelled with one call using the first item's
                                    // booking id.
                                    activity.cancelBookingHotel(voucher, first.getBookingId(), reason.getText().toString());
                                } else {
                                    // a combo's voucher holds each of its tours: each one not cancelled yet is cancelled
                                    for (TourBookingList item : voucher.getTourBookingList()) {
                                        // Items already cancelled or rejected are skipped, so a
                                        // partly cancelled combo sends requests only for the rest.
                                        if (!item.getBookingStatus().equalsIgnoreCase("Cancelled") && !item.getBookingStatus().contains("Reject")) {
                                            activity.cancelBooking(voucher, item, reason.getText().toString());
                                        }
                                    }
                                }
                            }
                        }).setNegativeButton("Close", null).show();
            }
        });
        // A visa's passports and photos are uploaded from its row; the booking's vouchers are kept so that after an
        // upload the result screens offer the next visa of the booking still waiting for its documents.
        Button upload = (Button) convertView.findViewById(R.id.btnVoucherUpload);
        upload.setVisibility(isVisa && !cancelled ? View.VISIBLE : View.GONE);
        upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing first replaces the shared list rather than appending to it, so vouchers
                // of a previously opened booking do not remain.
                ModelUploadDocuments.getInstance().getListSetterVoucher().clear();
                ModelUploadDocuments.getInstance().getListSetterVoucher().addAll(listVoucher);
                ModelUploadDocuments.getInstance().setSetterCurrentVoucher(voucher);
                // Also set here, so screens reading ModelVoucherDetailsNew see the same voucher as
                // the upload screen.
                ModelVoucherDetailsNew.getInstance().setSetterVoucher(voucher);
                mContext.startActivity(new Intent(mContext, ActivityVisaUploadDocument.class));
            }
        });
        return convertView;
    }
}
