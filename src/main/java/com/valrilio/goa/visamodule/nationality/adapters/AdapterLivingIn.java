/*
 * Supplies spinner rows for a list of LstLiving entries, showing each entry's living name in one
 * TextView set in the MUSEO font. The adapter keeps the list it is given by reference. notifyData
 * swaps in a new list and asks the view to redraw, so edits to the old list after a swap no longer
 * reach the adapter.
 */
package com.valrilio.goa.visamodule.nationality.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valrilio.goa.R;
import com.valrilio.goa.font.Fonts;
import com.valrilio.goa.visamodule.visasetter.LstLiving;

import java.util.ArrayList;
import java.util.List;

public class AdapterLivingIn extends BaseAdapter {

    private static final String TAG = AdapterNationality.class.getSimpleName();
    List<LstLiving> livingList;
    Context context;


    public AdapterLivingIn(Context context, List<LstLiving> livings) {

        this.context = context;
        livingList = livings;
    }

    @Override
    public int getCount() {
        return livingList.size();
    }

    @Override
    public Object getItem(int position) {
        return livingList.get(position);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {

        final ViewHolder holder;
        // A null convertView means no row is free for reuse, so a new row is inflated and its
        // holder is stored as the tag. Otherwise the holder saved on the recycled row is read
        // back, which skips the findViewById lookup.
        if (convertView == null) {
            holder = new ViewHolder();
            // With a null root, the row's layout_ attributes are not resolved against a parent.
            convertView = View.inflate(context, R.layout.spinner_natinality_item, null);
            convertView.setTag(holder);
            holder.txtNationality = (TextView) convertView.findViewById(R.id.txtNationality);


        } else {
            holder = (ViewHolder) convertView.getTag();

        }
        // Text and font are set on every call, for new and recycled rows alike, so a reused row
        // never keeps the previous entry's name. i must lie in 0..getCount()-1, or get throws
        // IndexOutOfBoundsException.
        holder.txtNationality.setText(livingList.get(i).getLivingName());
        Fonts.getInstance().setTextViewFont(holder.txtNationality,Fonts.MUSEO);
        return convertView;
    }

    public void notifyData(ArrayList<LstLiving> mCountryList) {
        // Stores the passed list itself, not a copy.
        this.livingList = mCountryList;
        notifyDataSetChanged();
    }

    private class ViewHolder {

        TextView txtNationality;



    }


}
