/*
 * Binds a list of holidays to rows that show the date, weekday and holiday name, one row per
 * HolidayList entry in list order. Row views are recycled through a ViewHolder kept in the view
 * tag, so findViewById runs only when a row is first inflated.
 */
package com.valrilio.goa.visamodule.visaadapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valrilio.goa.R;
import com.valrilio.goa.visamodule.visasetter.HolidayList;

import java.util.List;

public class AdapterVisaHolidayList extends BaseAdapter {

    private LayoutInflater inflater;
    /**
     * Held by reference from the constructor; changes made to this list show up once the adapter
     * is told its data changed.
     */
    List<HolidayList> setterHolidayLists;
    Context context;

    public AdapterVisaHolidayList(Context context, List<HolidayList> setterHolidayLists) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        this.setterHolidayLists = setterHolidayLists;
    }


    @Override
    public int getCount() {
        Log.d("HolidayAdapter_Array", String.valueOf(setterHolidayLists.size()));
        return setterHolidayLists.size();
    }

    @Override
    public Object getItem(int i) {
        return setterHolidayLists.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Positions double as item ids.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            viewHolder = new ViewHolder();
            view = inflater.inflate(R.layout.layout_visa_holiday_list_adapter, viewGroup, false);

            viewHolder.holiday_date = view.findViewById(R.id.holiday_list_date);
            viewHolder.holiday_day = view.findViewById(R.id.holiday_list_day);
            viewHolder.holiday_holidayName = view.findViewById(R.id.holiday_list_holidayname);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        // All three fields are rewritten on each bind, so a recycled row does not keep another
        // holiday's text.
        viewHolder.holiday_date.setText(setterHolidayLists.get(i).getHolidayDate());
        viewHolder.holiday_day.setText(setterHolidayLists.get(i).getWeekDay());
        viewHolder.holiday_holidayName.setText(setterHolidayLists.get(i).getHolidayName());

        return view;
    }

    /**
     * Caches the three text views of one row, looked up when that row view is inflated.
     */
    private class ViewHolder {
        TextView holiday_date, holiday_day, holiday_holidayName;

    }


}
