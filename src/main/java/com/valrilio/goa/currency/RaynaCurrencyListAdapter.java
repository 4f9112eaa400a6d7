/*
 * Fills a ListView with currency rows. Each row shows the full name, the symbol and the short code
 * of the entry at its position in the list passed in.
 */
package com.valrilio.goa.currency;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valrilio.goa.R;
import com.valrilio.goa.raynab2b.currency.setter.SetterCurrencyListResponse;

import java.util.ArrayList;

public class RaynaCurrencyListAdapter extends BaseAdapter {


    //----------------------------------------Variable declaration---------------------------------//
    Context context;
    private ArrayList<SetterCurrencyListResponse> setterCurrencyListResponses;

    public RaynaCurrencyListAdapter(Context context, ArrayList<SetterCurrencyListResponse> mSetterCurrencyListResponses) {
        this.context = context;
        // Keeps the caller's list itself rather than a copy, so changes made to that list show
        // after notifyDataSetChanged.
        this.setterCurrencyListResponses = mSetterCurrencyListResponses;
    }

    @Override
    public int getCount() {
        // The row count follows the list size, and getView reads entries by that same position.
        return setterCurrencyListResponses.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int sel, View view, ViewGroup viewGroup) {
        View convertView = view;
        // A recycled row is reused and only its texts are replaced; a new row is inflated with no
        // parent.
        if (view == null)
            convertView = View.inflate(context, R.layout.currency_list_layout, null);
        TextView currencyTitleText = (TextView) convertView.findViewById(R.id.currency_title);
        currencyTitleText.setText(setterCurrencyListResponses.get(sel).getCurrencyFullName() );
        TextView currencySymbol = (TextView) convertView.findViewById(R.id.currency_symbol);
        currencySymbol.setText(setterCurrencyListResponses.get(sel).getCurrencySymbol());
        TextView currencyAbbrevationText = (TextView) convertView.findViewById(R.id.currency_abbrevations);
        currencyAbbrevationText.setText(setterCurrencyListResponses.get(sel).getCurrencyShortname());

        return convertView;
    }
}
