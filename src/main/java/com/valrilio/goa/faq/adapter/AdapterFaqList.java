/*
 * Lists FAQ categories, one row per SetterFaq showing its category name, and turns a tap on a row
 * into a launch of the detail screen. The click handler puts the entry's detail text and category
 * into the Intent extras under the RaynaConstants keys, and the detail activity reads them from
 * there. Rows reuse a tagged view holder, so the two view lookups happen only when a row is first
 * inflated.
 */
package com.valrilio.goa.faq.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valrilio.goa.R;
import com.valrilio.goa.Utils.RaynaConstants;
import com.valrilio.goa.faq.activity.ActivityFaqDetailList;
import com.valrilio.goa.faq.setter.SetterFaq;

import java.util.ArrayList;

public class AdapterFaqList extends BaseAdapter {
    private LayoutInflater layoutInflater;
    private ArrayList<SetterFaq> setterFaqArrayList;
    private String TAG = AdapterFaqList.class.getSimpleName();
    private Context mContext;

    public AdapterFaqList(Context context, ArrayList<SetterFaq> mSetterFaqArrayList) {
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mContext = context;
        this.setterFaqArrayList = mSetterFaqArrayList;
    }

    @Override
    public int getCount() {
        return setterFaqArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // attachToRoot is false so the row takes its layout params from the list while the
            // list itself adds the view.
            convertView = layoutInflater.inflate(R.layout.faq_list_item, parent, false);
            convertView.setTag(viewHolder);
            viewHolder.titleTextView = (TextView) convertView.findViewById(R.id.title);
            viewHolder.faqlayout=(LinearLayout)convertView.findViewById(R.id.faq_layout);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        Log.d("CateGoryId:",setterFaqArrayList.get(position).getFAQCategory());
        viewHolder.titleTextView.setText(setterFaqArrayList.get(position).getFAQCategory());
        // A new listener is set on every bind and replaces the one left from the row's earlier
        // position, so a recycled row opens the entry it currently shows. position is final so the
        // anonymous class can capture it.
        viewHolder.faqlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(mContext, ActivityFaqDetailList.class);
                // Detail and category are read from the list when the row is clicked, not when it
                // is bound, so a change to the list in between shows up in the extras.
                intent.putExtra(RaynaConstants.FAQ_DETAILS,setterFaqArrayList.get(position).getFAQDetail());
                intent.putExtra(RaynaConstants.FAQ_TITLE,setterFaqArrayList.get(position).getFAQCategory());
                mContext.startActivity(intent);
            }
        });


        return convertView;
    }

    private class ViewHolder {
        private TextView titleTextView;
        private LinearLayout faqlayout;
    }
}
