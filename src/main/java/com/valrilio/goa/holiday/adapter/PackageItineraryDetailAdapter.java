/*
 * Feeds a ListView with one row per itinerary entry. Each row shows the day label from dayArray at
 * the same position, the itinerary name and description, and an image loaded through the shared
 * Volley loader. Rows reuse recycled views through a ViewHolder stored in the view's tag.
 */
package com.valrilio.goa.holiday.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.valrilio.goa.R;
import com.valrilio.goa.Utils.RaynaController;
import com.valrilio.goa.holiday.model.Itenerarylst;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for the day by day itinerary details.
 */
public class PackageItineraryDetailAdapter extends BaseAdapter {
    /**
     * This empty list is replaced by the constructor argument, which is kept by reference.
     */
    private List<Itenerarylst> itineraryList = new ArrayList<>();
    private ImageLoader imageLoader = RaynaController.getInstance().getImageLoader();
    private LayoutInflater mInflater;
    private String[] dayArray;
    private Context context;

    /**
     * Initializes the inflater and list details.
     * @param context      the context of the activity
     * @param mLstPackageItinerary list of holiday itineraries
     * @param dayArray list of days till the duration of the tour
     */
    public PackageItineraryDetailAdapter(Context context, List<Itenerarylst> mLstPackageItinerary, String dayArray[]) {
        // A single inflater is obtained once from the context and reused for every new row.
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        itineraryList = mLstPackageItinerary;
        this.context = context;
        this.dayArray = dayArray;
    }

    @Override
    public int getCount() {
        return itineraryList.size();
    }

    @Override
    public Object getItem(int position) {
        return itineraryList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position serves as the id, so ids do not stay with an entry if the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final Itenerarylst packageItinerary = (Itenerarylst) getItem(position);
        ViewHolder holder;
        // Widget lookups happen only when a view is first inflated. Recycled views return their
        // stored holder from the tag.
        if(convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.itinerary_detail_description_adapter, parent, false);
            convertView.setTag(holder);

            holder.dayTextView = (TextView) convertView.findViewById(R.id.day_one_text);
            holder.dayValueTextValue = (TextView) convertView.findViewById(R.id.text_day_value);
            holder.itineraryImageview = (NetworkImageView) convertView.findViewById(R.id.itinerary_image);
            holder.textItineraryDeacriptionTextView = (TextView) convertView.findViewById(R.id.text_itinerary_description);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The placeholder shows until the image URL loads, and also when the load fails.
        holder.itineraryImageview.setDefaultImageResId(R.drawable.rayna_place_holder);
        holder.itineraryImageview.setImageUrl(packageItinerary.getImagePath(), imageLoader);
        holder.dayValueTextValue.setText(packageItinerary.getItenararyName());
        holder.textItineraryDeacriptionTextView.setText(packageItinerary.getDescription());
        // dayArray needs at least as many entries as the itinerary list; otherwise this index
        // throws.
        holder.dayTextView.setText(dayArray[position]);

        return convertView;
    }

    /**
     * Holds the four widgets looked up for one row.
     */
    private class ViewHolder {
        private NetworkImageView itineraryImageview;
        TextView textItineraryDeacriptionTextView, dayTextView, dayValueTextValue;

    }
}
