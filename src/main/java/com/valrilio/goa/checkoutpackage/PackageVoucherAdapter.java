/*
 * Adapter for booking voucher rows. It counts and returns the entries of the booking detail list
 * given to the constructor, and inflates pckg_voucher_row for each row. A ViewHolder is stored as
 * the tag of each newly inflated row and read back when that row view is recycled. The nationality
 * and the booking list passed in are kept in fields beside the detail list.
 */
package com.valrilio.goa.checkoutpackage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valrilio.goa.R;
import com.valrilio.goa.visamodule.MyBookingObject;

import java.util.ArrayList;

public class PackageVoucherAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater mInflater;
    private String userNationality;
    private ArrayList<String> mVoucherObject = new ArrayList<String>();
    private ArrayList<Object> bookingDetailList = new ArrayList<Object>();
    private ArrayList<MyBookingObject> myBookingListObject;

    public PackageVoucherAdapter(Context context, ArrayList<Object> objectArrayList, String userNationality, ArrayList<MyBookingObject> myBookingListObject1) {
        this.context = context;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The caller's list is stored as is, replacing the empty default, so the same list object
        // backs the adapter. A null list makes getCount throw NullPointerException.
        this.bookingDetailList = objectArrayList;
        this.userNationality = userNationality;
        this.myBookingListObject = myBookingListObject1;
    }

    @Override
    public int getCount() {
        return bookingDetailList.size();
    }

    @Override
    public Object getItem(int position) {
        return bookingDetailList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are simply positions, so an entry's id changes whenever it moves in the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // A new row is inflated with attachToRoot false, because the list view attaches rows
        // itself. A non-null convertView is a recycled row, and its tagged holder is reused.
        if(convertView == null){
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.pckg_voucher_row, parent,false);
            convertView.setTag(holder);

        }else{
            holder = (ViewHolder) convertView.getTag();
        }

        Object bookingObject = getItem(position);

        return convertView;
    }

    /**
     * Per-row holder kept as the row view's tag. Its fields are named after the voucher's labels
     * and values, some of them shared between tour and visa entries.
     */
    private class ViewHolder {
        private TextView refNoTxt, paymentConfirmTxt, tourOrVisaNameTxt, bookingOrAppDateTxt, bookingOrAppDateVal,
                travelDaeTxt, leadPassengerTx, bookingSatusTxt, mobileTxt,
                custEmailTxt;

        public TextView visapassPortNameTxt;
        public TextView reportingTimeOrAppyForVal;
        public TextView pickupPointOrNationalityVal;
        public TextView pickupPointOrNationality;
        public TextView tranTypeOrProcesingTimeVal;
        public TextView tranTypeOrProcesingTime;
        public TextView tourTimeOrProcesingTypeVal;
        public TextView tourTimeOrProcesingType;
        public TextView tourOrVisaTxt;

        private LinearLayout bookingstatusLayouot;
        public LinearLayout visaPassPortNameLayout,totalNoOfAppliedlayout;


        private LinearLayout tourtimeTypeLayout;

        private LinearLayout noOfChildLayout;
        private TextView noOfChildTxt;

        private LinearLayout noOfAdultLayout;
        private TextView noOfAdultTxt;

        private TextView totalAmtTxt;
        public TextView voucherHeadingTxt;

        private TextView reporttimeOrAppyForTxt;
        public TextView totalNoOfApplicationText;

    }
}
