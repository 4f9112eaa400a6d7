/*
 * Supplies rows for a currency Spinner from a list of currency entries, where the entry at index 0
 * acts as a hint that cannot be selected. getView inflates a row only when no recycled view is
 * given, caches its three TextViews in a Viewholder tag, and rebinds them on every call. isEnabled
 * and getView both treat position 0 specially, so the list must hold the hint entry first.
 */
package com.valrilio.goa.raynab2b.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valrilio.goa.R;
import com.valrilio.goa.raynab2b.font.Fonts;
import com.valrilio.goa.raynab2b.utils.currencylist.SetterCurrencyList;

import java.util.ArrayList;

public class AdapterCurrencyList extends BaseAdapter {

    private ArrayList<SetterCurrencyList> mList;
    private Context mContext;
    private LayoutInflater inflater;

    /**
     * Keeps the caller's list by reference, so later changes to it show once the adapter is
     * notified; the inflater is created once here and reused for each new row.
     */
    public AdapterCurrencyList(Context context, ArrayList<SetterCurrencyList> list) {
        this.mContext = context;
        this.mList = list;
        this.inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so an id stays tied to an entry only while the list
        // order is unchanged.
        return i;
    }

    @Override
    public boolean isEnabled(int position) {
        if(position==0) {
            // Disable the first item from Spinner
            // First item will be use for hint
            return false;
        }
        else {
            return true;
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Viewholder holder;
        if(convertView == null) {
            holder = new Viewholder();

            convertView = inflater.inflate(R.layout.layout_spinner_currency, parent, false);
            holder.currencySymbol = (TextView) convertView.findViewById(R.id.txt_currencySymbol);
            holder.currencyShortName = (TextView) convertView.findViewById(R.id.txt_currencyShortName);
            holder.currencyFullName = (TextView) convertView.findViewById(R.id.txt_currencyFullName);

            convertView.setTag(holder);
        } else {
            holder = (Viewholder) convertView.getTag();
        }

        // Fonts are reapplied on every bind, including recycled rows, not only when a row is
        // inflated.
        Fonts.getInstance().setTextViewFont(holder.currencySymbol, Fonts.MUSEO, false);
        Fonts.getInstance().setTextViewFont(holder.currencyShortName, Fonts.MUSEO, false);
        Fonts.getInstance().setTextViewFont(holder.currencyFullName, Fonts.MUSEO, false);

       // Each branch sets visibility and colour explicitly because a recycled row may move between
       // the hint position and a normal one; e.g. a row first drawn at position 0 has its symbol
       // GONE and must be made VISIBLE again when reused at position 3.
       if(position==0) {
           // Set the hint text color gray
           holder.currencySymbol.setVisibility(View.GONE);
           holder.currencyShortName.setVisibility(View.GONE);
           holder.currencyFullName.setText(mList.get(position).getCurrencyFullName());
           holder.currencyFullName.setTextColor(Color.GRAY);
       }
       else {
           holder.currencySymbol.setVisibility(View.VISIBLE);
           holder.currencyShortName.setVisibility(View.VISIBLE);

           holder.currencySymbol.setText(mList.get(position).getCurrencySymbol());
           // Wraps the short name in parentheses, e.g. USD is shown as "(USD)".
           String cur_shortName = "("+ mList.get(position).getCurrencyShortname() +")";
           holder.currencyShortName.setText(cur_shortName);

           holder.currencyFullName.setText(mList.get(position).getCurrencyFullName());

           holder.currencyShortName.setTextColor(Color.BLACK);
           holder.currencySymbol.setTextColor(Color.BLACK);
           holder.currencyFullName.setTextColor(Color.BLACK);
       }

        return convertView;
    }

    /**
     * Stored in the row's tag so findViewById runs only when a row is first inflated.
     */
    private class Viewholder {
        private TextView currencySymbol, currencyShortName, currencyFullName;
    }
}
