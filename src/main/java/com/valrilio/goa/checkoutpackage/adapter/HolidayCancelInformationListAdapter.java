/*
 * Lists a hotel's cancellation policies in a BaseAdapter, one row per LstPackageHotelCancelpolicy,
 * each reading "from TO to: currency amount". Rows are inflated from the
 * popup_cancellation_details_holiday layout and reused through a ViewHolder kept in the view's
 * tag, and the amount is converted on every getView from the current currency state in
 * RaynaCurrencyManager.
 */
package com.valrilio.goa.checkoutpackage.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.valrilio.goa.R;
import com.valrilio.goa.Utils.RaynaUtils;
import com.valrilio.goa.currency.RaynaCurrencyManager;
import com.valrilio.goa.font.Fonts;
import com.valrilio.goa.holiday.model.LstPackageHotelCancelpolicy;

import java.util.List;

public class HolidayCancelInformationListAdapter extends BaseAdapter {

    public Context context;
    public List<LstPackageHotelCancelpolicy> lstPackageHotelCancelpolicies;

    public HolidayCancelInformationListAdapter(Context context, List<LstPackageHotelCancelpolicy> lstPackageHotelCancelpolicies) {

        this.context = context;
        // The list is kept by reference, so later changes to it show up in the next getCount and
        // getView.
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
        // The position doubles as the id, so an id does not stay with a policy if the list
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Views are looked up and the font applied only when a new row is inflated; a recycled row
        // gets its holder back from the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(context, R.layout.popup_cancellation_details_holiday, null);
            convertView.setTag(viewHolder);

            viewHolder.txtcanceldetails = (TextView) convertView.findViewById(R.id.txtcanceldetails);
            viewHolder.btnok = (Button) convertView.findViewById(R.id.btnok);

            Fonts.getInstance().setTextViewFont(viewHolder.txtcanceldetails, Fonts.MUSEO);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Charges are held in AED and shown in the current currency, as HolidayCancelListAdapter
        // shows them.
        LstPackageHotelCancelpolicy policy = lstPackageHotelCancelpolicies.get(position);
        // Example: 100 in AED with an exchange value of 4 shows as 25 in the current currency; a
        // zero exchange value would give Infinity, since this is double division.
        double charges = policy.getCharges();
        if (!RaynaCurrencyManager.currentCurrency.equals("AED")) {
            charges = charges / RaynaCurrencyManager.currentCurrencyExchangeValue;
        }
        viewHolder.txtcanceldetails.setText(policy.getFromDate() + " TO " + policy.getToDate() + ": "
                + RaynaCurrencyManager.currentCurrency + " " + RaynaUtils.displayCurrency(charges));

        return convertView;
    }

    /**
     * Caches a row's views so reuse skips findViewById.
     */
    private class ViewHolder {

        TextView txtcanceldetails;
        Button btnok;
    }

}
