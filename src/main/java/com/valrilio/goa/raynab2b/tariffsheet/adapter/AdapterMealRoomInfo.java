/*
 * Lists each HotelMealRateWeek as one row that shows its room type name and its rate type. getView
 * reuses recycled rows through a ViewHolder stored in the view's tag, and it rewrites the font,
 * padding, text size and text every time. Row count and item lookup read the caller's list
 * directly.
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
import com.valrilio.goa.raynab2b.tariffsheet.setter.HotelMealRateWeek;

import java.util.List;

public class AdapterMealRoomInfo extends BaseAdapter {

    private List<HotelMealRateWeek> arrayList;
    private Context context;
    private LayoutInflater inflater;

    public AdapterMealRoomInfo(Context context, List<HotelMealRateWeek> arrayList) {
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

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // The inflater is fetched again on every call. It is only used when convertView is null.
        inflater = (LayoutInflater) context.getSystemService(
                Activity.LAYOUT_INFLATER_SERVICE);
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.layout_list_item_room_info, parent, false);
            holder.room_type_tv = convertView.findViewById(R.id.room_type_tv);
            holder.occupancy_tv = convertView.findViewById(R.id.occupancy_tv);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Fonts.getInstance().setTextViewFont(holder.room_type_tv, Fonts.MUSEO, false);
        Fonts.getInstance().setTextViewFont(holder.occupancy_tv, Fonts.MUSEO, false);

        // Padding is given in raw pixels, 8 at the top and 4 at the bottom, so its visual size
        // changes with screen density.
        holder.room_type_tv.setPadding(0, 8, 0, 4);
        holder.occupancy_tv.setPadding(0, 8, 0, 4);
        // getDimension already returns pixels scaled for the device, so the size is set in PX
        // units. Passing it as SP would scale it a second time.
        holder.room_type_tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.twelve_sp));
        holder.occupancy_tv.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                context.getResources().getDimension(R.dimen.twelve_sp));
        holder.room_type_tv.setText(arrayList.get(position).getRoomsTypeName());
        // The second column is labelled occupancy but shows getRateType.
        holder.occupancy_tv.setText(arrayList.get(position).getRateType());

        return convertView;
    }

    private class ViewHolder {
        private TextView room_type_tv, occupancy_tv;
    }
}
