/*
 * Placeholder adapter that shows one empty, fading hotel_list_item1 row per entry in the given
 * list; no hotel data is bound, so only the list's size matters.
 */
package com.valrilio.goa.hotel.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;

import com.valrilio.goa.R;
import com.valrilio.goa.hotel.setters.LstHotelDetail;

import java.util.ArrayList;

public class AdapterHotelListDummy extends BaseAdapter {

    private Context context;
    private ArrayList<LstHotelDetail> listHotelDetail;

    public AdapterHotelListDummy(Context context, ArrayList<LstHotelDetail> listHotelDetail) {
        this.context = context;
        this.listHotelDetail = listHotelDetail;
    }

    public ArrayList<LstHotelDetail> getList() {
        return listHotelDetail;
    }

    @Override
    public int getCount() {
        return listHotelDetail.size();
    }

    @Override
    public Object getItem(final int position) {
        return listHotelDetail.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Rows are inflated only when none is recycled, and nothing is bound to them.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.hotel_list_item1, parent, false);
        }

        // The fade is loaded and started on every bind, recycled rows included, so rows fade in
        // again as they scroll back into view.
        Animation animview = AnimationUtils.loadAnimation(context, R.anim.fade);
        convertView.startAnimation(animview);

        return convertView;
    }
}
