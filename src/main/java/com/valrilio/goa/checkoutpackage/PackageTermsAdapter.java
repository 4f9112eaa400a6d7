/*
 * Binds two parallel lists into terms rows. Each row takes its title from list and its description
 * from descList at the same index, and there is one row per entry of list. A recycled row keeps
 * its ViewHolder as the view tag, so the text views are looked up only when the row is first
 * inflated.
 */
package com.valrilio.goa.checkoutpackage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valrilio.goa.R;

import java.util.ArrayList;

public class PackageTermsAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater mInflater;
    private ArrayList<String> list;
    private ArrayList<String> descList;

    public PackageTermsAdapter (Context context, ArrayList<String> list, ArrayList<String> descList) {
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        this.list = list;
        this.descList = descList;
    }

    @Override
    public int getCount() {
        // Only list sets the count, so descList must hold at least as many entries, or getView
        // throws IndexOutOfBoundsException.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.pckg_terms_row, parent, false);
            convertView.setTag(holder);

            holder.titleTextView = (TextView)convertView.findViewById( R.id.terms_title_text );
            holder.descrText = (TextView)convertView.findViewById( R.id.terms_desc_text );
        } else
            holder = (ViewHolder)convertView.getTag();


        // The first row hides its title. Visibility is set in both branches because a recycled
        // view may still carry the state of another position.
        if (position == 0){
            holder.titleTextView.setVisibility( View.GONE );
        }else{
            holder.titleTextView.setVisibility( View.VISIBLE );
        }

        holder.titleTextView.setText( list.get(position) );
        holder.descrText.setText( descList.get(position) );

        return convertView;
    }

    private class ViewHolder {
        private TextView titleTextView;
        private TextView descrText;
    }
}
