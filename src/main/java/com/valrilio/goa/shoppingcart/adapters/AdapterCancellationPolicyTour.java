/*
 * Shows cancellation rules for tour or visa cart items as list rows. The constructor keys each row
 * by user-cart id for combo rows and by tour id otherwise. It marks repeated keys with "-1", so
 * only the first row of each key gets a tour-name header and separator. For the "Tour" service,
 * getView parses each row's dates and shows either a converted charge from the from-date or no
 * charge up to the to-date. Any other service name gets the visa option name and a refund note.
 */
package com.valrilio.goa.shoppingcart.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valrilio.goa.R;
import com.valrilio.goa.Utils.RaynaUtils;
import com.valrilio.goa.currency.RaynaCurrencyManager;
import com.valrilio.goa.shoppingcart.setters.AllServiceTypeCancellation;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class AdapterCancellationPolicyTour extends BaseAdapter {

    AllServiceTypeCancellation allServiceTypeCancellation;
    private Context context;
    private List<AllServiceTypeCancellation> allServiceTypeCancellationList;
    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
    private SimpleDateFormat format2 = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.ENGLISH);
    private Calendar calendar = Calendar.getInstance();
    private String serviceName;
    private String visaName;
    private int tourUserCartId;

    /**
     * Parallel to allServiceTypeCancellationList: entry i holds row i's key if that key first
     * appears there, else "-1".
     */
    private List<String> tourIdList = new ArrayList<>();

    public AdapterCancellationPolicyTour(Context context, List<AllServiceTypeCancellation> allServiceTypeCancellationList, String mServiceName, String mVisaName) {
        this.context = context;
        this.allServiceTypeCancellationList = allServiceTypeCancellationList;
        serviceName = mServiceName;
        visaName = mVisaName;

        for (int i = 0; i < allServiceTypeCancellationList.size(); i++) {
            AllServiceTypeCancellation tour = allServiceTypeCancellationList.get(i);
            // The null check must come first, because comparing a null Integer with 1 unboxes it
            // and throws. Example: combo rows with cart ids 7 and 7, then a plain row with tour id
            // "12", give "7", "-1", "12".
            if (tour.getIsCombo() != null && tour.getIsCombo() == 1) {
                if (!tourIdList.contains(tour.getUserCartId().toString())) {
                    tourIdList.add(i, tour.getUserCartId().toString());
                } else
                    tourIdList.add(i, "-1");
            } else {
                if (!tourIdList.contains(tour.getTourId())) {
                    tourIdList.add(i, tour.getTourId());
                } else
                    tourIdList.add(i, "-1");
            }
        }
    }

    @Override
    public int getCount() {
        return allServiceTypeCancellationList.size();
    }

    @Override
    public Object getItem(int position) {
        return allServiceTypeCancellationList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AllServiceTypeCancellation allServiceTypeCancellation = allServiceTypeCancellationList.get(position);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        ViewHolder holder;
        // A row is inflated only when convertView is missing; recycled rows carry their holder in
        // the tag.
        if (null == convertView) {
            holder = new ViewHolder();

            convertView = inflater.inflate(R.layout.layout_sc_cancellation_row, parent, false);
            convertView.setTag(holder);

            holder.txt_roomType = convertView.findViewById(R.id.txt_roomType);
            holder.txtLastDateToCancel = convertView.findViewById(R.id.txtLastDateToCancel);
            holder.txt_policyName = convertView.findViewById(R.id.txt_policyName);
            holder.txt_policyName_value = convertView.findViewById(R.id.txt_policyName_value);
            holder.lineSeparator = convertView.findViewById(R.id.view_room_separater);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (serviceName.equalsIgnoreCase("Tour")) {
            Log.d("testing", "i" + " :" + position);
            // Any key containing the text "-1" counts as a repeat row and gets no header.
            if (!tourIdList.get(position).contains("-1")) {
                holder.txt_roomType.setText("Tour Name : " + allServiceTypeCancellation.getTourName());
                holder.txt_roomType.setVisibility(View.VISIBLE);
                holder.lineSeparator.setVisibility(View.VISIBLE);
            } else {
                holder.txt_roomType.setVisibility(View.GONE);
                holder.lineSeparator.setVisibility(View.GONE);
            }
            // The source dates put a "T" between date and time; splitting and rejoining with a
            // space fits format. A value with no "T" has no second part, so reading [1] throws
            // ArrayIndexOutOfBoundsException, which the ParseException catch does not handle.
            String[] fromDateArray = allServiceTypeCancellation.getFromDate().split("T");
            String[] toDateArray = allServiceTypeCancellation.getToDate().split("T");
            // Both stay 0 if parsing fails, and format2 then prints the epoch instant.
            long fromDate = 0;
            long toDate = 0;

            try {
                calendar.setTime(format.parse(fromDateArray[0] + " " + fromDateArray[1]));
                fromDate = calendar.getTimeInMillis();
                calendar.setTime(format.parse(toDateArray[0] + " " + toDateArray[1]));
                toDate = calendar.getTimeInMillis();
            } catch (ParseException e) {
                e.printStackTrace();
            }

            Calendar cal = Calendar.getInstance();

            // A positive amount is charged from fromDate onward, after conversion by
            // getConvertedAmount; zero means free cancellation until toDate.
            if (allServiceTypeCancellation.getCancellationAmount() > 0.0) {
                String policyName = format2.format(fromDate) + " onwards";
                holder.txt_policyName.setText(policyName);
                String policyValue = "You will be charged " + RaynaCurrencyManager.currentCurrency + " " + RaynaUtils.displayCurrency(getConvertedAmount(allServiceTypeCancellation.getCancellationAmount()));
                holder.txt_policyName_value.setText(policyValue);
            } else {
                String policyName = format2.format(toDate) + " or earlier";
                holder.txt_policyName.setText(policyName);
                String policyValue = "No Charge";
                holder.txt_policyName_value.setText(policyValue);
            }
        } else {
            // Visa rows never set visibility or the value text, so a recycled tour row can keep
            // its old separator, value and visibility. The policy text is set at 100% and cleared otherwise.
            holder.txt_roomType.setText("Visa Option Name : " + visaName);
            if (allServiceTypeCancellation.getCancellationPercentage() == 100) {
                holder.txt_policyName.setText("Not Refundable");
            } else {
                holder.txt_policyName.setText("");
            }
        }
        return convertView;
    }

    private class ViewHolder {
        private TextView txt_roomType;
        private TextView txtLastDateToCancel;
        private TextView txt_policyName;
        private TextView txt_policyName_value;
        private View lineSeparator;
    }

    /**
     * Leaves the amount as is when the current currency is AED; otherwise it divides by the
     * exchange value, so 50 with a value of 2 gives 25.
     */
    private double getConvertedAmount(double price) {
        if (!RaynaCurrencyManager.currentCurrency.equals("AED")) {
            return price / RaynaCurrencyManager.currentCurrencyExchangeValue;
        }
        return price;
    }
}
