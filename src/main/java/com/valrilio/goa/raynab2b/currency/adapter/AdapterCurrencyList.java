/*
 * Binds currency entries to list rows that show each entry's short name and symbol. A row is
 * inflated only when no recycled view is given; its two TextViews are cached in a Holder tag and
 * get their fonts at that point. Later calls only rebind the text for the requested position.
 */
package com.valrilio.goa.raynab2b.currency.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valrilio.goa.R;
import com.valrilio.goa.raynab2b.currency.setter.SetterCurrencyListResponse;
import com.valrilio.goa.raynab2b.font.Fonts;

import java.util.ArrayList;

public class AdapterCurrencyList extends BaseAdapter {

    private ArrayList<SetterCurrencyListResponse> list;
    private Context context;

    /**
     * Holds the caller's list by reference, so later changes to it show once the adapter is
     * notified.
     */
    public AdapterCurrencyList(Context context, ArrayList<SetterCurrencyListResponse> mList)
    {
        this.context = context;
        list = mList;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if(convertView == null)
        {
            // Inflates with no parent, so the root's layout params from the XML are not applied.
            convertView = View.inflate(context, R.layout.layout_list_item_currency, null);
            holder = new Holder();
            holder.currencyNameTV = (TextView) convertView.findViewById(R.id.currency_name_tv);
            holder.currencySymbolTV = (TextView) convertView.findViewById(R.id.currency_symbol_tv);

            Fonts.getInstance().setTextViewFont(holder.currencyNameTV, Fonts.MUSEO, false);
            Fonts.getInstance().setTextViewFont(holder.currencySymbolTV, Fonts.MUSEO, false);

            convertView.setTag(holder);
        }
        else
        {
            holder = (Holder) convertView.getTag();
        }

        // Only the text is rebound on reuse; the fonts set at inflation stay on the recycled
        // views.
        holder.currencyNameTV.setText(list.get(position).getCurrencyShortname());
        holder.currencySymbolTV.setText(list.get(position).getCurrencySymbol());

        return convertView;
    }

    private class Holder
    {
        private TextView currencyNameTV, currencySymbolTV;
    }
}
