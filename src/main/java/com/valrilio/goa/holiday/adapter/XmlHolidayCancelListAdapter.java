/*
 * ListView adapter for a hotel cancellation-policy popup, one row per PackageHotelRoomCancellst.
 * getView reuses recycled rows through a ViewHolder stored in the view tag. It reformats the from
 * and to dates from month-first to day-first. It converts the agent cancellation price from AED
 * into the current currency of RaynaCurrencyManager, and prints a room count whose fallback
 * depends on the supplier.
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
import com.valrilio.goa.holiday.model.PackageHotelRoomCancellst;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class XmlHolidayCancelListAdapter extends BaseAdapter {
    public List<PackageHotelRoomCancellst> lstPackageHotelCancelpolicies;
    public Context context;
    private SimpleDateFormat simpleDateFormat;

    public XmlHolidayCancelListAdapter(Context context, List<PackageHotelRoomCancellst> lstPackageHotelCancelpolicies) {
        this.context = context;
        this.lstPackageHotelCancelpolicies = lstPackageHotelCancelpolicies;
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
        // The id is just the position, so it is not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        // Views are looked up only when a new row is inflated; a recycled convertView reuses its
        // holder and is filled with the data of this position.
        if (convertView == null) {
            holder = new ViewHolder();

            convertView = View.inflate(context, R.layout.popup_cancellation_list_row, null);

            // Setting the tag before the lookups is fine, because the holder fields are filled
            // through the same reference.
            convertView.setTag(holder);

            holder.txt_Popup_CancellationFrom = (TextView) convertView.findViewById(R.id.txt_Popup_CancellationFrom);
            holder.txt_Popup_CancellationTo = (TextView) convertView.findViewById(R.id.txt_Popup_CancellationTo);
            holder.txt_Popup_Cancellation_Price = (TextView) convertView.findViewById(R.id.txt_Popup_Cancellation_Price);
            holder.txt_roomNo = (TextView) convertView.findViewById(R.id.txt_roomNo);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
            String fromDate = lstPackageHotelCancelpolicies.get(position).getFromDate();
            String toDate = lstPackageHotelCancelpolicies.get(position).getToDate();

            Date parsedFromDate = null;
            Date parsedToDate = null;
            // Both parses share one try. If the from date fails to parse, the to date is not
            // parsed either, and both stay null.
            try {
                parsedFromDate = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.ENGLISH).parse(fromDate);
                parsedToDate = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.ENGLISH).parse(toDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            String shownFromDate = "", shownToDate = "";

            try {
                // Formatting a null Date throws, and the exception is caught here, so an
                // unparseable date shows as an empty string. The output swaps the day and month,
                // keeping the time.
                shownFromDate = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.ENGLISH).format(parsedFromDate);
                shownToDate = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.ENGLISH).format(parsedToDate);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The English symbols give '.' as the decimal separator, which Double.valueOf needs to
            // read the formatted text back.
            final DecimalFormat newFormat = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.ENGLISH));
            Double amount = Double.parseDouble(lstPackageHotelCancelpolicies.get(position).getAgentCancellationPrice());
            Double agentCancellationPrice = 0.0;
            // Prices arrive in AED. For another currency the amount is divided by the exchange
            // value and rounded to at most two decimals: 100 at a rate of 3.6725 gives 27.229...,
            // which shows as 27.23.
            if (!RaynaCurrencyManager.currentCurrency.equals("AED"))
                agentCancellationPrice = Double.valueOf(newFormat.format(amount / RaynaCurrencyManager.currentCurrencyExchangeValue));
            else
                agentCancellationPrice = amount;
            holder.txt_Popup_CancellationFrom.setText(shownFromDate);
            holder.txt_Popup_CancellationTo.setText(shownToDate);
            // Shows the currency code, a space and Double.toString of the amount, so a whole
            // amount shows a trailing ".0".
            holder.txt_Popup_Cancellation_Price.setText(RaynaCurrencyManager.currentCurrency + " " + agentCancellationPrice);

            // The supplier name is matched ignoring case. For hotelbeds and gta a null room number
            // falls back to "Rooms : 1". For other suppliers, string concatenation prints a null
            // room number as the text null.
            if (lstPackageHotelCancelpolicies.get(position).getSupplierName().toLowerCase().equalsIgnoreCase("hotelbeds") || lstPackageHotelCancelpolicies.get(position).getSupplierName().toLowerCase().equalsIgnoreCase("gta")) {
                    if (lstPackageHotelCancelpolicies.get(position).getRoomNo() != null) {
                        holder.txt_roomNo.setText("Rooms : " + lstPackageHotelCancelpolicies.get(position).getRoomNo());
                    } else {
                        holder.txt_roomNo.setText("Rooms : 1");
                    }
                } else {
                    holder.txt_roomNo.setText("Rooms : " + lstPackageHotelCancelpolicies.get(position).getRoomNo());
                }
            // Fonts are set on every call, covering both new and recycled rows; txt_roomNo keeps
            // the layout's own font.
            Fonts.getInstance().setTextViewFont(holder.txt_Popup_CancellationFrom, Fonts.MUSEO);
            Fonts.getInstance().setTextViewFont(holder.txt_Popup_CancellationTo, Fonts.MUSEO);
            Fonts.getInstance().setTextViewFont(holder.txt_Popup_Cancellation_Price, Fonts.MUSEO);

        return convertView;
    }

    private class ViewHolder {
        TextView txt_Popup_CancellationFrom, txt_Popup_CancellationTo, txt_Popup_Cancellation_Price, txt_roomNo;

    }
}
