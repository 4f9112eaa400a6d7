/*
 * Feeds a list of strings to an AdapterView as one text row each. Recycled rows keep their view
 * lookup in a tag-stored holder, and notifyData swaps in a new list, such as a filtered one, and
 * refreshes.
 */
package com.valrilio.goa.Adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valrilio.goa.R;
import com.valrilio.goa.font.Fonts;

import java.util.ArrayList;

public class InquireNowAdapter extends BaseAdapter {
    private static final String TAG = InquireNowAdapter.class.getSimpleName();

    Context context;
    ArrayList<String> nationality;

    public InquireNowAdapter(Context context, ArrayList<String> nationality) {
        this.context = context;
        this.nationality = nationality;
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
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row stores its holder as the view tag so a recycled row can get its TextView back
        // without calling findViewById again.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.spinner_natinality_item, null);
            convertView.setTag(holder);

            holder.txtNationality = (TextView) convertView.findViewById(R.id.txtNationality);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.txtNationality.setText(nationality.get(position));
        // The font is reapplied on every call, including for recycled rows.
        Fonts.getInstance().setTextViewFont(holder.txtNationality, Fonts.MUSEO);

        return convertView;
    }

    /**
     * The given list replaces the adapter's reference without copying; getCount and getView read
     * from it afterwards.
     */
    public void notifyData(ArrayList<String> nationalityFilter) {
        nationality = nationalityFilter;
        notifyDataSetChanged();
    }


    private class ViewHolder {
        TextView txtNationality;
    }

}
