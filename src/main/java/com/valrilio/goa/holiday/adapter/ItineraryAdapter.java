/*
 * Fills a list of itinerary days, pairing each entry's name with the day label at the same index
 * in dayArray. Each row caches its two text views in a ViewHolder stored as the row's tag, so
 * recycled rows skip the view lookups. dayArray must be at least as long as the itinerary list, or
 * binding throws ArrayIndexOutOfBoundsException.
 */
package com.valrilio.goa.holiday.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valrilio.goa.R;
import com.valrilio.goa.holiday.model.Itenerarylst;

import java.util.ArrayList;
import java.util.List;

/**
 * Itineray List Adapter for itinerary list
 */

public class ItineraryAdapter extends BaseAdapter
{
     private LayoutInflater mInflater;
     /**
      * The empty list only applies until the constructor replaces it with the caller's list, which
      * is used directly rather than copied.
      */
     private List<Itenerarylst> itineraryList = new ArrayList<>();
     private String[] dayArray;
     private Context context;
     public ItineraryAdapter(Context context, List<Itenerarylst> mLstPackageItinerary, String[] dayArray)
     {
         mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
         itineraryList = mLstPackageItinerary;
         this.context = context;
         this.dayArray = dayArray;
     }

     @Override
     public int getCount()
     {
         return itineraryList.size();
     }

     @Override
     public Object getItem(int position)
     {
         return itineraryList.get(position);
     }

     @Override
     public long getItemId(int position)
     {
         return position;
     }

     @Override
     public View getView(int position, View convertView, ViewGroup parent)
     {
         Itenerarylst packageItinerary = (Itenerarylst) getItem(position);

         ViewHolder holder;
         // New rows are inflated and get a holder set as the tag; recycled rows fetch that holder
         // back, so the tag must never be replaced elsewhere.
         if (convertView == null)
         {
             holder = new ViewHolder();
             convertView = mInflater.inflate(R.layout.itinerary_description_adapter, parent, false);
             convertView.setTag(holder);
             holder.dayTextView = (TextView) convertView.findViewById(R.id.day_one_text);
             holder.dayValueTextValue = (TextView) convertView.findViewById(R.id.day_one_value);
         }
         else
         {
             holder = (ViewHolder) convertView.getTag();
         }

         Log.d("Value", packageItinerary.getItenararyName());
         // The label comes from dayArray by position, e.g. position 0 shows dayArray[0] beside the
         // first entry's name.
         holder.dayTextView.setText(dayArray[position]);
         holder.dayValueTextValue.setText((packageItinerary.getItenararyName()));

         return convertView;
     }

     private class ViewHolder
     {
         TextView dayTextView;
         TextView dayValueTextValue;
     }
}
