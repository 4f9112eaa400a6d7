/*
 * Binds a list of hotel cancellation-policy entries to rows that show the from date, the to date
 * and the charge. getView inflates popup_cancellation_list_row only when no recycled row is given,
 * and caches its three TextViews in a ViewHolder stored as the view's tag. It then fills them from
 * the entry at that position. Dates are parsed and printed again in the same MM/dd/yyyy HH:mm:ss
 * pattern, and the charge is converted out of AED using the shared rate in RaynaCurrencyManager.
 */
package com.valrilio.goa.holiday.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valrilio.goa.R;
import com.valrilio.goa.currency.RaynaCurrencyManager;
import com.valrilio.goa.font.Fonts;
import com.valrilio.goa.holiday.model.LstPackageHotelCancelpolicy;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class HolidayCancelListAdapter extends BaseAdapter {
    public Context context;
    public List<LstPackageHotelCancelpolicy> lstPackageHotelCancelpolicies;

    private SimpleDateFormat simpleDateFormat;

    /**
     * Keeps the caller's list by reference, so getCount, getItem and getView read whatever that
     * list holds at call time.
     */
    public HolidayCancelListAdapter(Context context, List<LstPackageHotelCancelpolicy> lstHotelCancelpolicies) {
        this.context = context;
        this.lstPackageHotelCancelpolicies = lstHotelCancelpolicies;

    }

    @Override
    public int getCount() {
        return lstPackageHotelCancelpolicies.size();
    }

    @Override
    public Object getItem(int position) {
        return lstPackageHotelCancelpolicies.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position serves as the id, so an id names a slot rather than a particular policy
        // once the list changes.
        return position;
    }

    private class ViewHolder {
        TextView txt_Popup_CancellationFrom, txt_Popup_CancellationTo, txt_Popup_Cancellation_Price;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder holder;

        // A null view means there is no recycled row, so the layout is inflated and its views are
        // looked up once. Otherwise the holder saved as the tag is reused, which avoids a
        // findViewById per bind.
        if (view == null) {
            holder = new ViewHolder();

            view = View.inflate(context, R.layout.popup_cancellation_list_row, null);

            view.setTag(holder);

            holder.txt_Popup_CancellationFrom = (TextView) view.findViewById(R.id.txt_Popup_CancellationFrom);
            holder.txt_Popup_CancellationTo = (TextView) view.findViewById(R.id.txt_Popup_CancellationTo);
            holder.txt_Popup_Cancellation_Price = (TextView) view.findViewById(R.id.txt_Popup_Cancellation_Price);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        String inputString1 = lstPackageHotelCancelpolicies.get(position).getFromDate();
        String inputString2 = lstPackageHotelCancelpolicies.get(position).getToDate();

        Date date1 = null;
        Date date2 = null;
        // Parsing and then formatting with the same pattern normalises the text, so single-digit
        // fields accepted by the lenient parser come back zero-padded. If parsing fails, that date
        // stays null.
        try {
            date1 = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.ENGLISH).parse(inputString1);
            date2 = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.ENGLISH).parse(inputString2);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String check_in_data = "";
        String check_to_data = "";
        // A failed parse hands format a null date, which throws. The catch leaves that string and
        // any after it empty, so the row shows a blank date instead of crashing.
        try {
            check_in_data = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.ENGLISH).format(date1);
            check_to_data = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.ENGLISH).format(date2);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Rounded text is parsed back with Double.valueOf, so it must use '.' as decimal separator
        DecimalFormat newFormat = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.ENGLISH));
        Double amount = this.lstPackageHotelCancelpolicies.get(position).getCharges();
        Double finalPrice = 0.0;

        // Charges are held in AED. For any other currency the charge is divided by the rate and
        // rounded to two places, e.g. 100 / 3.67 = 27.2479... formats to "27.25" and parses back
        // to 27.25. In AED the charge is shown unrounded.
        if (!RaynaCurrencyManager.currentCurrency.equals("AED")) {
            finalPrice = Double.valueOf(newFormat.format(amount / RaynaCurrencyManager.currentCurrencyExchangeValue));
        } else finalPrice = amount;

        holder.txt_Popup_CancellationFrom.setText(check_in_data);
        holder.txt_Popup_CancellationTo.setText(check_to_data);
        // Concatenating a Double uses Double.toString, so a whole amount prints as "USD 10.0" and
        // one decimal as "USD 27.5".
        holder.txt_Popup_Cancellation_Price.setText(RaynaCurrencyManager.currentCurrency + " " + finalPrice);

        Fonts.getInstance().setTextViewFont(holder.txt_Popup_CancellationFrom, Fonts.MUSEO);
        Fonts.getInstance().setTextViewFont(holder.txt_Popup_CancellationTo, Fonts.MUSEO);
        Fonts.getInstance().setTextViewFont(holder.txt_Popup_Cancellation_Price, Fonts.MUSEO);

        return view;
    }

}
