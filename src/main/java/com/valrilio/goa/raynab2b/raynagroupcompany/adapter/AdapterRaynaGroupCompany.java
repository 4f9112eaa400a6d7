/*
 * Feeds a grid view: getCount and getItem come from the logo array. getView reuses a cell when the
 * grid hands one back and inflates a new one only when convertView is null. It then sets the logo
 * and the name for that position.
 */
package com.valrilio.goa.raynab2b.raynagroupcompany.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrilio.goa.R;

/**
 * Grid of the group companies' logos with their names, one cell per drawable id, in the given order.
 */
public class AdapterRaynaGroupCompany extends BaseAdapter {

    private Context mContext;
    /**
     * Drawable ids of the logos. Their order sets the cell order, so it must match the name array
     * read in getView, which must be at least as long.
     */
    private Integer[] logoIds;

    public AdapterRaynaGroupCompany(Context context, Integer[] logoIds) {
        this.mContext = context;
        this.logoIds = logoIds;
    }

    @Override
    public int getCount() {
        return logoIds.length;
    }

    @Override
    public Object getItem(int position) {
        return logoIds[position];
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, since the array has no other key.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // attachToRoot is false so the cell takes the grid's layout params while the grid adds
            // the view itself.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_grid_item_group_company, parent, false);
        }
        ((ImageView) convertView.findViewById(R.id.group_company_logo_iv)).setImageResource(logoIds[position]);
        // The company's name under its logo (R.array.group_companies is in the same order).
        ((TextView) convertView.findViewById(R.id.group_company_name_tv)).setText(mContext.getResources().getStringArray(R.array.group_companies)[position]);
        return convertView;
    }
}
