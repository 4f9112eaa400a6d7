/*
 * Renders LstNationlity entries as spinner rows showing the nationality text in the MUSEO font. It
 * uses the same inflate-once, reuse-by-tag row pattern as AdapterNationality. Data enters through
 * the constructor or notifyData, and each stores the given list itself rather than a copy.
 */
package com.valrilio.goa.visamodule.nationality.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valrilio.goa.R;
import com.valrilio.goa.font.Fonts;
import com.valrilio.goa.visamodule.visasetter.LstNationlity;

import java.util.ArrayList;
import java.util.List;

public class AdapterNationalityCountry extends BaseAdapter {

    private static final String TAG = AdapterNationality.class.getSimpleName();
    List<LstNationlity> nationality;
    Context context;


    public AdapterNationalityCountry(Context context, List<LstNationlity> nationalities) {

        this.context = context;
        nationality = nationalities;
    }

    @Override
    public int getCount() {
        return nationality.size();
    }

    @Override
    public Object getItem(int position) {
        return nationality.get(position);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {

        final ViewHolder holder;
        // The holder is attached with setTag before its TextView is looked up. This works because
        // the holder object is filled in place and the tag refers to that same object.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.spinner_natinality_item, null);
            convertView.setTag(holder);
            holder.txtNationality = (TextView) convertView.findViewById(R.id.txtNationality);


        } else {
            holder = (ViewHolder) convertView.getTag();

        }
        // Every bind rewrites both the text and the font, so a recycled row shows the entry at
        // index i and not the one it held before.
        holder.txtNationality.setText(nationality.get(i).getNationality());
        Fonts.getInstance().setTextViewFont(holder.txtNationality,Fonts.MUSEO);
        return convertView;
    }

    /**
     * Takes an ArrayList while the field is a List. The new list replaces the old one outright,
     * and notifyDataSetChanged makes the spinner ask again for the count and the views.
     */
    public void notifyData(ArrayList<LstNationlity> mCountryList) {
        this.nationality = mCountryList;
        notifyDataSetChanged();
    }

    private class ViewHolder {

        TextView txtNationality;



    }


}
