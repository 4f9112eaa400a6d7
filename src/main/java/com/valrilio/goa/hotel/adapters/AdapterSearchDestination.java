/*
 * Binds SetterDestination suggestions to item_search_destination rows, showing the part of each
 * name before the first comma as the title and the country below it, with child views cached in a
 * ViewHolder tag.
 */
package com.valrilio.goa.hotel.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valrilio.goa.R;
import com.valrilio.goa.font.Fonts;
import com.valrilio.goa.hotel.setters.SetterDestination;

import java.util.List;

public class AdapterSearchDestination extends BaseAdapter {

    private Context context;
    private List<SetterDestination> listHotelDetail;

    public AdapterSearchDestination(Context context, List<SetterDestination> listHotelDetail) {
        this.context = context;
        this.listHotelDetail = listHotelDetail;
    }

    public List<SetterDestination> getList() {
        return listHotelDetail;
    }

    @Override
    public int getCount() {
        return listHotelDetail.size();
    }

    @Override
    public SetterDestination getItem(int position) {
        return listHotelDetail.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ViewHolder viewHolder;
        // Child views are looked up once per inflated row and reused from the tag for recycled
        // rows.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_search_destination, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.txthotelTitle = (TextView) convertView.findViewById(R.id.txthotelTitle);
            viewHolder.txtHotelAddress = (TextView) convertView.findViewById(R.id.txthotelAddress);


            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        SetterDestination setterHotels = getItem(position);

        Fonts.getInstance().setTextViewFont(viewHolder.txthotelTitle, Fonts.MUSEO_1);
        Fonts.getInstance().setTextViewFont(viewHolder.txtHotelAddress, Fonts.MUSEO);


        // Keeps the text before the first comma and appends ", " so it reads into the country
        // line: "Paris,Ile-de-France" shows "Paris, ". A name without a comma is shown whole.
        viewHolder.txthotelTitle.setText(setterHotels.getName().split(",")[0]+", ");
        viewHolder.txtHotelAddress.setText(setterHotels.getCountry());


        return convertView;
    }

    /**
     * Holds the two text views so recycled rows skip findViewById.
     */
    private class ViewHolder {
        TextView txthotelTitle, txtHotelAddress;


    }

}
