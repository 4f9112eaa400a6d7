/*
 * Feeds a spinner from a list of LstNationlity entries, one TextView row per entry showing its
 * nationality text. Recycled rows are reused through a holder stored in each row's tag. The list
 * passed to the constructor or to notifyData is used directly, so getCount, getItem and getView
 * all read whatever list the field currently points to.
 */
package com.valrilio.goa.visamodule.nationality.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valrilio.goa.R;
import com.valrilio.goa.visamodule.visasetter.LstNationlity;

import java.util.ArrayList;
import java.util.List;

/**
 * Spinner adapter that shows each LstNationlity entry by its nationality text.
 */
public class AdapterNationality extends BaseAdapter {

    private static final String TAG = AdapterNationality.class.getSimpleName();
    List<LstNationlity> nationality;
    Context context;


    /**
     * Keeps the caller's list reference, so later edits to that list reach the screen only after
     * the view is told to refresh, for example through notifyData.
     */
    public AdapterNationality(Context context, List<LstNationlity> nationalities) {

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
        // Only a freshly inflated row needs its TextView looked up; a recycled row brings its
        // ViewHolder back through getTag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.spinner_natinality_item, null);
            convertView.setTag(holder);
            holder.txtNationality = (TextView) convertView.findViewById(R.id.txtNationality);


        } else {
            holder = (ViewHolder) convertView.getTag();

        }
        // Unlike AdapterLivingIn and AdapterNationalityCountry, no font is applied here, so rows
        // keep the layout's own typeface.
        holder.txtNationality.setText(nationality.get(i).getNationality());

        return convertView;
    }

    public void notifyData(ArrayList<LstNationlity> mCountryList) {
        // Replaces the backing list and triggers a redraw, after which getCount reports the new
        // list's size.
        this.nationality = mCountryList;
        notifyDataSetChanged();
    }

    private class ViewHolder {

        TextView txtNationality;



    }


}
