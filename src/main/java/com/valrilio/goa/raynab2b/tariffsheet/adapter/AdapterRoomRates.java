/*
 * Binds a list of HotelRateWeek entries to rows, each showing one entry's room type name and
 * occupancy. getView inflates a row once and caches its two TextViews in a ViewHolder kept in the
 * row's tag. On every bind it reapplies the font, padding and text size before setting the two
 * texts, so a reused row always gets the same styling.
 */
package com.valrilio.goa.raynab2b.tariffsheet.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valrilio.goa.R;
import com.valrilio.goa.raynab2b.font.Fonts;
import com.valrilio.goa.raynab2b.tariffsheet.setter.HotelRateWeek;

import java.util.List;

public class AdapterRoomRates extends BaseAdapter {
    private Context context;
    /**
     * Held as passed, so getCount and getView read the caller's list directly.
     */
    private List<HotelRateWeek> arrayList;
    /**
     * Fetched again from the context on every getView call, but only used when a row has to be
     * inflated.
     */
    private LayoutInflater inflater;

    public AdapterRoomRates(Context context, List<HotelRateWeek> hotelRateWeeks) {
        arrayList = hotelRateWeeks;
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

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Without a recycled row the layout is inflated and both views are looked up once; a
        // reused row takes its holder from the tag instead.
        if (convertView == null) {
            vh = new ViewHolder();
            convertView = inflater.inflate(R.layout.layout_list_item_room_info, parent, false);
            vh.room_type_tv = (TextView) convertView.findViewById(R.id.room_type_tv);
            vh.occupancy_tv = (TextView) convertView.findViewById(R.id.occupancy_tv);

            convertView.setTag(vh);
        } else vh = (ViewHolder) convertView.getTag();

        Fonts.getInstance().setTextViewFont(vh.room_type_tv, Fonts.MUSEO, false);
        Fonts.getInstance().setTextViewFont(vh.occupancy_tv, Fonts.MUSEO, false);

        // setPadding takes raw pixels, so these values are not scaled for screen density.
        vh.room_type_tv.setPadding(0, 8, 0, 4);
        vh.occupancy_tv.setPadding(0, 8, 0, 4);

        // getDimension already returns the twelve_sp resource in pixels, so passing it with
        // COMPLEX_UNIT_PX applies it without scaling it a second time.
        vh.room_type_tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.twelve_sp));
        vh.occupancy_tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.twelve_sp));

        vh.room_type_tv.setText(arrayList.get(position).getRoomsTypeName());
        vh.occupancy_tv.setText(arrayList.get(position).getOccupancy());

        return convertView;
    }

    private class ViewHolder {
        private TextView room_type_tv, occupancy_tv;
    }
}
