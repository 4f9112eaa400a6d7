/*
 * Feeds a ListView with HotelStopSale entries, one row each showing room type, from-date and
 * to-date. getView inflates the row layout only when the ListView passes no recycled view, and
 * caches that row's three TextViews in a Viewholder stored as the view's tag. On every call, for
 * new and recycled rows alike, it resets the font and the 12sp size and then binds the text of
 * entry i. getCount and getItem read the list given to the constructor.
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
import com.valrilio.goa.raynab2b.tariffsheet.setter.HotelStopSale;

import java.util.List;

public class AdapterBlackOutDates extends BaseAdapter {

    /**
     * Positions index directly into this list, and the adapter keeps the caller's list reference
     * instead of building its own.
     */
    private List<HotelStopSale> arrayList;
    private Context context;

    public AdapterBlackOutDates(Context context, List<HotelStopSale> arrayList) {
        this.arrayList = arrayList;
        this.context = context;
    }

    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public Object getItem(int i) {
        return arrayList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Ids are just positions, so an id follows the row's place in the list, not a particular
        // entry.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        Viewholder viewholder = null;

        // A null view means there is no row to recycle, so the row is inflated and its TextViews
        // are looked up once; otherwise the holder cached in the tag is reused.
        if (view == null) {
            viewholder = new Viewholder();

            LayoutInflater layoutInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Passing the parent with attachToRoot false resolves the row's layout params against
            // the ListView, and the ListView then adds the row itself.
            view = layoutInflater.inflate(R.layout.layout_black_out_sales_custom_list, viewGroup, false);

            viewholder.txt_roomType = (TextView) view.findViewById(R.id.txt_roomType);
            viewholder.txt_fromDate = (TextView) view.findViewById(R.id.txt_fromDate);
            viewholder.txt_toDate = (TextView) view.findViewById(R.id.txt_toDate);

            view.setTag(viewholder);
        } else {
            viewholder = (Viewholder) view.getTag();
        }

        // Font and size are set again on every bind, not only at inflation, so a recycled row
        // always ends up with the same styling.
        Fonts.getInstance().setTextViewFont(viewholder.txt_roomType, Fonts.MUSEO, false);
        Fonts.getInstance().setTextViewFont(viewholder.txt_fromDate, Fonts.MUSEO, false);
        Fonts.getInstance().setTextViewFont(viewholder.txt_toDate, Fonts.MUSEO, false);

        viewholder.txt_roomType.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        viewholder.txt_fromDate.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        viewholder.txt_toDate.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);

        viewholder.txt_roomType.setText(arrayList.get(i).getRoomType());
        viewholder.txt_fromDate.setText(arrayList.get(i).getFromDate());
        viewholder.txt_toDate.setText(arrayList.get(i).getToDate());

        // Selecting the TextView is what lets a marquee-configured TextView scroll, so a long
        // room-type name can move across the row.
        viewholder.txt_roomType.setSelected(true);

        return view;
    }

    /**
     * Holds the three looked-up TextViews so that recycled rows skip findViewById.
     */
    private class Viewholder {

        private TextView txt_roomType, txt_fromDate, txt_toDate;
    }
}
