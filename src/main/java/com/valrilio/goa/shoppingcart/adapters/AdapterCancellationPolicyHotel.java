/*
 * Shows a hotel booking's cancellation rules as list rows, one per HotelCancellst entry. The
 * constructor builds roomCountList so that getView shows a room header and separator only on the
 * first row of each room number. getView builds that header from the room type, meal id and
 * supplier name. It then parses the row's dates and shows either a converted charge from the
 * from-date or no charge up to the to-date.
 */
package com.valrilio.goa.shoppingcart.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valrilio.goa.R;
import com.valrilio.goa.Utils.RaynaUtils;
import com.valrilio.goa.currency.RaynaCurrencyManager;
import com.valrilio.goa.shoppingcart.setters.HotelCancellst;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class AdapterCancellationPolicyHotel extends BaseAdapter {

    private Context context;
    private List<HotelCancellst> hotelCancellstList;
    /**
     * Same length and order as hotelCancellstList: entry i holds that row's room number if it is
     * the first row with it, otherwise "-1".
     */
    private List<String> roomCountList;
    private Calendar calendar = Calendar.getInstance();
    private String lstRoomName = "";
    /**
     * Parses source dates month-first on a 12-hour clock with AM/PM; format2 prints the same
     * instant day-first.
     */
    private SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", Locale.ENGLISH);
    private SimpleDateFormat format2 = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss a", Locale.ENGLISH);
    private String mRoomTypeName;

    public AdapterCancellationPolicyHotel(Context context, List<HotelCancellst> hotelCancellst, String RoomTypeName) {
        this.context = context;
        hotelCancellstList = hotelCancellst;
        roomCountList = new ArrayList<>();
        mRoomTypeName = RoomTypeName;
        // Because i always equals the list's size here, add(i, ...) appends. Example: room numbers
        // "1", "1", "2" give "1", "-1", "2", so the second row of room 1 gets no header.
        for (int i = 0; i < hotelCancellst.size(); i++) {
            HotelCancellst cancellation = hotelCancellst.get(i);
            if (!roomCountList.contains(cancellation.getRoomNo())) {
                roomCountList.add(i, cancellation.getRoomNo());
            } else
                roomCountList.add(i, "-1");
        }
    }

    @Override
    public int getCount() {
        return hotelCancellstList.size();
    }

    @Override
    public Object getItem(int position) {
        return hotelCancellstList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HotelCancellst hotelCancellst = hotelCancellstList.get(position);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        ViewHolder holder;
        // Only a missing convertView is inflated; a recycled row brings its holder in its tag, so
        // each view must be set on both branches of every condition below.
        if (null == convertView) {
            holder = new ViewHolder();

            convertView = inflater.inflate(R.layout.layout_sc_cancellation_row, parent, false);
            convertView.setTag(holder);

            holder.lineSeparator = convertView.findViewById(R.id.view_room_separater);
            holder.txt_roomType = convertView.findViewById(R.id.txt_roomType);
            holder.txtLastDateToCancel = convertView.findViewById(R.id.txtLastDateToCancel);
            holder.txt_policyName = convertView.findViewById(R.id.txt_policyName);
            holder.txt_policyName_value = convertView.findViewById(R.id.txt_policyName_value);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (roomCountList.get(position) != "-1") {

            String roomTypeName = "";

            // The "Room N: " prefix needs more than two rows and a first-seen room numbered "2".
            // For example "1", "-1", "2" qualifies, but "1", "2" does not, because its size is
            // only 2.
            if (roomCountList.size() > 2 && roomCountList.contains("2")) {

                roomTypeName = "Room " + hotelCancellst.getRoomNo() + ": ";
            }

            // A type name without "-" gets "-" plus the meal id up to its first colon, so a meal
            // id "X:Y" adds "-X".
            if (hotelCancellst.getRoomTypeName().contains("-")) {
                holder.txt_roomType.setText(roomTypeName + hotelCancellst.getRoomTypeName());
            } else {
                holder.txt_roomType.setText(roomTypeName + hotelCancellst.getRoomTypeName() + "-" + hotelCancellst.getMealId().split(":")[0]);
            }

            // These supplier checks replace the text set just above. A Trvaco row among several
            // rows drops the meal part. A Hotelbeds row, or a Trvaco row in a one-row list, shows
            // the room type name given to the constructor.
            if (roomCountList.size() > 1 && hotelCancellst.getSupplierName().equalsIgnoreCase("Trvaco")) {
                holder.txt_roomType.setText(roomTypeName + hotelCancellst.getRoomTypeName());
            } else if (hotelCancellst.getSupplierName().equalsIgnoreCase("Hotelbeds") || hotelCancellst.getSupplierName().equalsIgnoreCase("Trvaco")) {
                holder.txt_roomType.setText(roomTypeName + mRoomTypeName);
            }
            holder.txt_roomType.setVisibility(View.VISIBLE);
            holder.lineSeparator.setVisibility(View.VISIBLE);

        } else {
            holder.txt_roomType.setVisibility(View.GONE);
            holder.lineSeparator.setVisibility(View.GONE);
        }


        // Both stay 0 if either parse fails, and format2 then prints the epoch instant in the
        // device time zone.
        long fromDate = 0;
        long toDate = 0;

        try {
            calendar.setTime(format.parse(hotelCancellst.getFromDate()));
            fromDate = calendar.getTimeInMillis();
            calendar.setTime(format.parse(hotelCancellst.getToDate()));
            toDate = calendar.getTimeInMillis();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // A positive agent price is charged from fromDate on; zero or less means cancelling is
        // free until toDate. parseDouble throws on text that is not a number.
        if (Double.parseDouble(hotelCancellst.getAgentCancellationPrice()) > 0) {
            String policyName = format2.format(fromDate) + " onwards";
            holder.txt_policyName.setText(policyName);
            String policyValue = "You will be charged " + RaynaCurrencyManager.currentCurrency + " " + RaynaUtils.displayCurrency(getConvertedAmount(Double.parseDouble(hotelCancellst.getAgentCancellationPrice())));
            holder.txt_policyName_value.setText(policyValue);
        } else {
            String policyName = format2.format(toDate) + " or earlier";
            holder.txt_policyName.setText(policyName);
            String policyValue = "No Charge";
            holder.txt_policyName_value.setText(policyValue);
        }

        return convertView;
    }

    private class ViewHolder {
        private TextView txt_roomType;
        private TextView txt_policyName;
        private TextView txt_policyName_value;
        private TextView txtLastDateToCancel;
        private View lineSeparator;
    }

    /**
     * Returns the price as is when the current currency is AED; otherwise it divides by the
     * exchange value, so 400 with a value of 4 gives 100.
     */
    private double getConvertedAmount(double price) {
        if (!RaynaCurrencyManager.currentCurrency.equals("AED")) {
            return price / RaynaCurrencyManager.currentCurrencyExchangeValue;
        }
        return price;
    }
}
