/*
 * Fills a ListView or similar AdapterView with room capacity rows: room name, adult and child
 * capacity, and extra bed. Each row's layout is inflated once and its four TextViews are cached in
 * a tagged Viewholder. Every later getView call reuses that holder and rewrites the fonts, sizes
 * and texts.
 */
package com.valrilio.goa.raynab2b.tariffsheet.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valrilio.goa.R;
import com.valrilio.goa.raynab2b.font.Fonts;
import com.valrilio.goa.raynab2b.tariffsheet.setter.RoomCapacity;

import java.util.List;

public class AdapterHotelMaxOccupancy extends BaseAdapter {

    private List<RoomCapacity> arrayList;
    private Context context;

    /**
     * Keeps the context for the inflater service and uses the caller's list directly.
     */
    public AdapterHotelMaxOccupancy(Context context, List<RoomCapacity> arrayList) {
        this.arrayList = arrayList;
        this.context = context;
    }

    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return arrayList.get(position);
    }

    /**
     * Row ids are simply the positions, so they are not stable when the list changes.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * When convertView is null, the row is inflated and its views are cached. When it is not null,
     * the row is recycled and the cache is read back from the view's tag.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        Viewholder holder = null;
        if (convertView == null) {
            holder = new Viewholder();
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(
                    R.layout.layout_max_occupancy_custom_list, parent, false);

            holder.txt_roomType = convertView
                    .findViewById(R.id.txt_roomType);
            holder.txt_adult = convertView
                    .findViewById(R.id.txt_adult);
            holder.txt_child = convertView
                    .findViewById(R.id.txt_child);
            holder.txt_extraBed = convertView
                    .findViewById(R.id.txt_extraBed);

            // The tag is what lets the else branch find this holder again when Android hands back
            // the same view.
            convertView.setTag(holder);
        } else {
            holder = (Viewholder) convertView.getTag();
        }

        Fonts.getInstance().setTextViewFont(holder.txt_roomType, Fonts.MUSEO, false);
        Fonts.getInstance().setTextViewFont(holder.txt_adult, Fonts.MUSEO, false);
        Fonts.getInstance().setTextViewFont(holder.txt_child, Fonts.MUSEO, false);
        Fonts.getInstance().setTextViewFont(holder.txt_extraBed, Fonts.MUSEO,false);

        // A fixed 12sp is set in code, so it replaces any text size given in the layout XML.
        holder.txt_roomType.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
        holder.txt_adult.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
        holder.txt_child.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
        holder.txt_extraBed.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);

        // The adult column shows getRoomCapacity and the child column shows getChildCapacity.
        holder.txt_roomType.setText(arrayList.get(position)
                .getRoomName());
        holder.txt_adult.setText(arrayList.get(position)
                .getRoomCapacity());
        holder.txt_child.setText(arrayList.get(position)
                .getChildCapacity());
        holder.txt_extraBed.setText(arrayList.get(position)
                .getExtraBed());

        // These two are selected so that long room names and extra bed texts can marquee-scroll,
        // if the layout enables it.
        holder.txt_roomType.setSelected(true);
        holder.txt_extraBed.setSelected(true);

        return convertView;
    }

    private class Viewholder {
        private TextView txt_roomType, txt_adult, txt_child, txt_extraBed;
    }


}
