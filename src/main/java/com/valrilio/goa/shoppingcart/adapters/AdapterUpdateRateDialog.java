/*
 * Lists price changes for a rate-update dialog, one row per ObjectUpdatedRatesDetail. getView
 * shows each row's title with its old and new prices, both converted by getAmount into the current
 * currency. It hides any row whose two prices are equal.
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
import com.valrilio.goa.shoppingcart.setters.ObjectUpdatedRatesDetail;

import java.util.ArrayList;

public class AdapterUpdateRateDialog extends BaseAdapter {

    private Context context;
    /**
     * Holds the caller's list by reference, so changes to it appear once the adapter is told to
     * refresh.
     */
    ArrayList<ObjectUpdatedRatesDetail> ratesDetails;

    public AdapterUpdateRateDialog(Context context, ArrayList<ObjectUpdatedRatesDetail> ratesDetails) {
        this.context = context;
        this.ratesDetails = ratesDetails;
    }

    @Override
    public int getCount() {
        return ratesDetails.size();
    }

    @Override
    public Object getItem(int position) {
        return ratesDetails.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ObjectUpdatedRatesDetail ratesDetail = (ObjectUpdatedRatesDetail) getItem(position);
        ViewHolder holder;
        // Views are looked up once per inflated row and kept in the holder stored as the row's
        // tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_dialog_update_rate_item, parent, false);
            holder.txtTitle = (TextView) convertView.findViewById(R.id.txtTitle);
            holder.txtValue1 = (TextView) convertView.findViewById(R.id.txtValue1);
            holder.txtValue2 = (TextView) convertView.findViewById(R.id.txtValue2);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Prices are compared as unboxed doubles, so a null price throws here. The else branch
        // must restore VISIBLE, because a recycled view may have been hidden for an earlier
        // unchanged row.
        if(ratesDetail.getNewPrice().doubleValue() == ratesDetail.getOldPrice().doubleValue()){
            convertView.setVisibility(View.GONE);
        } else {
            convertView.setVisibility(View.VISIBLE);
            holder.txtTitle.setText(ratesDetail.getTitle());
            // txtValue1 gets the old price and txtValue2 the new one, each prefixed with the
            // current currency code.
            holder.txtValue1.setText(RaynaCurrencyManager.currentCurrency + " " + RaynaUtils.displayCurrency(getAmount(ratesDetail.getOldPrice()).doubleValue()));
            holder.txtValue2.setText(RaynaCurrencyManager.currentCurrency + " " + RaynaUtils.displayCurrency(getAmount(ratesDetail.getNewPrice()).doubleValue()));
        }
        return convertView;
    }

    private class ViewHolder {
        TextView txtTitle;
        TextView txtValue1;
        TextView txtValue2;
    }

    /**
     * Returns the amount as is for AED; otherwise it divides by the exchange value, so 30 with a
     * value of 3 gives 10.
     */
    private Double getAmount(Double amount) {
        if (!RaynaCurrencyManager.currentCurrency.equals("AED")) {
            return amount / RaynaCurrencyManager.currentCurrencyExchangeValue;
        } else {
            return amount;
        }
    }
}
