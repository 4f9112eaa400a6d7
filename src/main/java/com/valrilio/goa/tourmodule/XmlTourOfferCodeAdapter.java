/*
 * Lists tour offer codes with their discount and lets the user copy a code into one of two
 * horizontal tour adapters. getView inflates each row once, caches its text views in a ViewHolder
 * and attaches the apply listener. On every call it then binds the code and discount of the offer
 * at that position. The apply click goes to the combo adapter when one was passed, otherwise to
 * the tours adapter, and does nothing if both are null.
 */
package com.valrilio.goa.tourmodule;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valrilio.goa.R;
import com.valrilio.goa.font.Fonts;
import com.valrilio.goa.tourmodule.categories.AdapterHorizontaTours;
import com.valrilio.goa.tourmodule.categories.AdapterHorizontalTourCombo;
import com.valrilio.goa.tourmodule.setters.TourOffer;

import java.util.ArrayList;

public class XmlTourOfferCodeAdapter extends BaseAdapter {


    ArrayList<TourOffer> tourOfferList = new ArrayList<>();
    AdapterHorizontalTourCombo adapterHorizontalTourCombo;
    AdapterHorizontaTours adapterHorizontaTours;
    public Context context;

    public XmlTourOfferCodeAdapter(Context context, ArrayList<TourOffer> tourOfferList, AdapterHorizontalTourCombo adapterHorizontalTourCombo, AdapterHorizontaTours adapterHorizontaTours) {
        this.context = context;
        this.tourOfferList = tourOfferList;
        this.adapterHorizontalTourCombo = adapterHorizontalTourCombo;
        this.adapterHorizontaTours = adapterHorizontaTours;
    }


    @Override
    public int getCount() {
        // The constructor replaces the initial empty list, so passing null there makes this call
        // throw.
        return tourOfferList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the TourOffer; a caller that needs the offer must read
        // tourOfferList.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.popup_offer_code_tour_row, null);
            convertView.setTag(holder);
            holder.txt_offerCode = (TextView) convertView.findViewById(R.id.txt_offerCode);
            holder.txtoffer_apply = (TextView) convertView.findViewById(R.id.txtoffer_apply);
            holder.txtOfferDiscount = (TextView) convertView.findViewById(R.id.txtOfferDiscount);

            Fonts.getInstance().setTextViewFont(holder.txt_offerCode, Fonts.MUSEO_1);
            Fonts.getInstance().setTextViewFont(holder.txtoffer_apply, Fonts.MUSEO);
            Fonts.getInstance().setTextViewFont(holder.txtOfferDiscount, Fonts.MUSEO);

            // The listener is added only when a row is first inflated, and it reads
            // holder.txt_offerCode at click time, so a recycled row copies whatever code it was
            // last bound to.
            holder.txtoffer_apply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (adapterHorizontalTourCombo != null) {
                        adapterHorizontalTourCombo.copyOfferCode(holder.txt_offerCode);
                    } else if (adapterHorizontaTours != null) {
                        adapterHorizontaTours.copyOfferCode(holder.txt_offerCode);
                    }
                }
            });


        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final TourOffer item = tourOfferList.get(position);
        holder.txt_offerCode.setText(item.getBookingCode());

        // For an offer whose getPer() gives 10, the row reads "This Tour have Discount 10%".
        holder.txtOfferDiscount.setText("This Tour have Discount " + item.getPer() + "%");
        return convertView;
    }


    private class ViewHolder {
        TextView txt_offerCode, txtoffer_apply, txtOfferDiscount;
    }


}
