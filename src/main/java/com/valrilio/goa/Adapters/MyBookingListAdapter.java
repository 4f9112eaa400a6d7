/*
 * Shows the user's bookings in a list, where each row carries a reference number, a service name,
 * a product or combo name, a service icon and a status coloured by its text. Rows are recycled
 * through a ViewHolder kept in each view's tag. The adapter keeps the caller's list by reference,
 * and updatedData swaps in a new list and redraws. Tapping a row opens the holiday voucher screen
 * for package bookings. Any other booking is first stored in the MyBookingManager singleton, and
 * then the booking detail screen opens.
 */
package com.valrilio.goa.Adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrilio.goa.R;
import com.valrilio.goa.booking.ActivityBookingDetail;
import com.valrilio.goa.booking.MyBookingManager;
import com.valrilio.goa.booking.setters.BookingListObject;
import com.valrilio.goa.checkoutpackage.activity.ActivityVoucherHolidayNew;

import java.util.ArrayList;

public class MyBookingListAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    /**
     * Holds the list the caller passed in, not a copy, so changes the caller makes to it show up
     * after the next redraw.
     */
    private ArrayList<BookingListObject> mMyBookingObject = new ArrayList<>();
    private Context context;

    /**
     * The inflater is fetched once here and reused for every new row. The context is kept because
     * getView needs it for colours and strings and the click listener needs it to start
     * activities.
     */
    public MyBookingListAdapter(Context context, ArrayList<BookingListObject> mData) {
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mMyBookingObject = mData;
        this.context = context;
    }

    @Override
    public int getCount() {
        return mMyBookingObject.size();
    }

    @Override
    public Object getItem(int position) {
        return mMyBookingObject.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across updatedData or any
        // reordering of the list.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        BookingListObject bookingListObject = (BookingListObject) getItem(position);
        ViewHolder viewHolder;
        // A new row is inflated and its child views looked up only when there is no recycled view.
        // A recycled view brings its holder back through the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.my_booking_list_adapter, parent, false);
            convertView.setTag(viewHolder);
            viewHolder.referenceNoTextView = convertView.findViewById(R.id.reference_value);
            viewHolder.serviceNameTextView = convertView.findViewById(R.id.name_value);
            viewHolder.travelTourName = convertView.findViewById(R.id.city_tour_name);
            viewHolder.bookingStatusTextView = convertView.findViewById(R.id.booking_status_value);
            viewHolder.bookingStatusTextView.setSelected(true);
            viewHolder.img_bookingIcon = convertView.findViewById(R.id.img_bookingIcon);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        bookingListObject.getBookingDate();
        bookingListObject.getTravelDate();
        viewHolder.referenceNoTextView.setText(bookingListObject.getReferenceNo());
        viewHolder.serviceNameTextView.setText(bookingListObject.getServiceName());

        // A combo id of "0" marks a single product, so the product name is shown; any other combo
        // id shows the combo name. getComboId must not return null, because equalsIgnoreCase is
        // called on it.
        if (mMyBookingObject.get(position).getComboId().equalsIgnoreCase("0")) {
            viewHolder.travelTourName.setText(bookingListObject.getProductName());
        } else {
            viewHolder.travelTourName.setText(bookingListObject.getComboName());
        }
        // Service names match without regard to case, so "Hotel" and "HOTEL" both get the hotel
        // icon.
        if (bookingListObject.getServiceName().equalsIgnoreCase("tour")) {
            viewHolder.img_bookingIcon.setImageResource(R.drawable.ic_voucher_tour_20dp);
        } else if (bookingListObject.getServiceName().equalsIgnoreCase("visa")) {
            viewHolder.img_bookingIcon.setImageResource(R.drawable.ic_vouchar_visa_20dp);
        } else if (bookingListObject.getServiceName().equalsIgnoreCase("hotel")) {
            viewHolder.img_bookingIcon.setImageResource(R.drawable.ic_voucher_hotel_20dp);
        } else if (bookingListObject.getServiceName().equalsIgnoreCase("package")) {
            viewHolder.img_bookingIcon.setImageResource(R.drawable.ic_voucher_package);
        }
        // The raw status text is set first; the visa "In Process" branch below is the only one
        // that replaces it, using a string resource.
        viewHolder.bookingStatusTextView.setText(bookingListObject.getBookingStatus());
        // Exact matches are tested in order before the contains check, so an exact "Cancelled"
        // never reaches it. The contains test is case-sensitive: "Rejected" gets statusReject,
        // while "rejected" falls through to statusOnRequest, as does any unlisted status.
        if (bookingListObject.getBookingStatus().equalsIgnoreCase("Confirmed")) {
            viewHolder.bookingStatusTextView.setTextColor(context.getResources().getColor(R.color.statusConfirmed));
        } else if (bookingListObject.getBookingStatus().equalsIgnoreCase("Cancelled")) {
            viewHolder.bookingStatusTextView.setTextColor(context.getResources().getColor(R.color.statusCancelled));
        } else if (bookingListObject.getBookingStatus().equalsIgnoreCase("Vouchered")) {
            viewHolder.bookingStatusTextView.setTextColor(context.getResources().getColor(R.color.statusVouchered));
        } else if (bookingListObject.getBookingStatus().equalsIgnoreCase("In Process")) {
            // An "In Process" status is coloured by service: tour gets statusCompleted, visa gets
            // statusApplicationInProcess plus replacement text, and anything else gets
            // statusApplicationInProcess with the original text.
            if (bookingListObject.getServiceName().equalsIgnoreCase("tour")) {
                viewHolder.bookingStatusTextView.setTextColor(context.getResources().getColor(R.color.statusCompleted));
            } else if (bookingListObject.getServiceName().equalsIgnoreCase("visa")) {
                viewHolder.bookingStatusTextView.setText(context.getResources().getString(R.string.application_in_process));
                viewHolder.bookingStatusTextView.setTextColor(context.getResources().getColor(R.color.statusApplicationInProcess));
            } else {
                viewHolder.bookingStatusTextView.setTextColor(context.getResources().getColor(R.color.statusApplicationInProcess));
            }
        } else if (bookingListObject.getBookingStatus().equalsIgnoreCase("Completed")) {
            viewHolder.bookingStatusTextView.setTextColor(context.getResources().getColor(R.color.statusCompleted));
        } else if (bookingListObject.getBookingStatus().equalsIgnoreCase("Payment Declined")) {
            viewHolder.bookingStatusTextView.setTextColor(context.getResources().getColor(R.color.statusPaymentDecline));
        } else if (bookingListObject.getBookingStatus().equalsIgnoreCase("In Queue")) {
            viewHolder.bookingStatusTextView.setTextColor(context.getResources().getColor(R.color.statusInQueue));
        } else if (bookingListObject.getBookingStatus().contains("Reject")) {
            viewHolder.bookingStatusTextView.setTextColor(context.getResources().getColor(R.color.statusReject));
        } else {
            viewHolder.bookingStatusTextView.setTextColor(context.getResources().getColor(R.color.statusOnRequest));
        }
        // A new listener is attached on every bind, replacing the one from the row's previous
        // position. The list is read at click time, so after updatedData it opens the item now at
        // that index.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Package bookings are keyed only by reference number, with FROM set to "0". Other
                // bookings pass the whole object through the manager singleton rather than through
                // intent extras, so it must be set before startActivity.
                if (mMyBookingObject.get(position).getServiceName().equalsIgnoreCase("Package")) {
                    Intent mIntent = new Intent(context, ActivityVoucherHolidayNew.class);
                    mIntent.putExtra("REF", mMyBookingObject.get(position).getReferenceNo());
                    mIntent.putExtra("FROM", "0");
                    context.startActivity(mIntent);
                } else {
                    Intent mIntent = new Intent(context, ActivityBookingDetail.class);
                    MyBookingManager.getInstance().setCurrentBookingItem(mMyBookingObject.get(position));
                    context.startActivity(mIntent);
                }
            }
        });
        return convertView;
    }

    /**
     * Caches the child views found once per inflated row, so rebinding a recycled row skips
     * findViewById.
     */
    private class ViewHolder {
        TextView serviceNameTextView, referenceNoTextView, bookedDateTextView, travelDateTextView, travelTourName;
        TextView totalAdultChildTextView, totalPriceTextView, bookingStatusTextView;
        private ImageView img_bookingIcon;
    }

    /**
     * Replaces the backing list reference and asks the list view to call getView again for visible
     * rows.
     */
    public void updatedData(ArrayList<BookingListObject> mData) {
        this.mMyBookingObject = mData;
        notifyDataSetChanged();
    }
}
