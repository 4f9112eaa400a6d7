/*
 * Builds list rows of visa countries. Each row shows a country image loaded over the network
 * through Volley's ImageLoader, plus a title that ends in Visa. Tapping the image records the
 * country as last visited in Pref, stores the chosen Listofvisa on the VisaModel singleton and
 * opens ActivityVisaSearch with the country name as an extra. The adapter works on its own copy of
 * the list, which is refreshed only through setData.
 */
package com.valrilio.goa.visamodule.visaadapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.valrilio.goa.R;
import com.valrilio.goa.Utils.RaynaController;
import com.valrilio.goa.font.Fonts;
import com.valrilio.goa.pref.Pref;
import com.valrilio.goa.visamodule.ActivityVisaSearch;
import com.valrilio.goa.visamodule.VisaModel;
import com.valrilio.goa.visamodule.visasetter.Listofvisa;

import java.util.ArrayList;
import java.util.List;

public class AdapterVisaActivity extends BaseAdapter {

    private static final String TAG = AdapterVisaActivity.class.getSimpleName();

    private int[] visaCategoryImage;
    private int[] visaTypeImage;
    private List<Listofvisa> mVisaCountryList;
    /**
     * Taken once from the RaynaController singleton at construction and shared by every row's
     * NetworkImageView.
     */
    private ImageLoader imageLoader = RaynaController.getInstance().getImageLoader();
    private LayoutInflater layoutInflater;
    private Context context;

    public AdapterVisaActivity(Context context, ArrayList<Listofvisa> listOfVisa) {
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        this.context = context;
        // Copies the entries into a new list, so later changes to the caller's ArrayList do not
        // reach this adapter until setData is called.
        mVisaCountryList = new ArrayList<>();
        mVisaCountryList.addAll(listOfVisa);
    }

    @Override
    public int getCount() {
        return mVisaCountryList.size();
    }

    @Override
    public Object getItem(int position) {
        return mVisaCountryList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id, so an id follows the index and not the entry once
        // setData reorders the list.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final ViewHolder holder;

        if (convertView == null) {

            holder = new ViewHolder();
            // Inflating against parent with attachToRoot false lets the row's layout_ parameters
            // resolve against the list without attaching the view here.
            convertView = layoutInflater.inflate(R.layout.visa_adapter, parent, false);
            convertView.setTag(holder);

            holder.visaFirstImageView = (NetworkImageView) convertView.findViewById(R.id.visa_first_image);
            holder.visaTypeTextView = (TextView) convertView.findViewById(R.id.visa_type_text);
            // Runs only when a row is first inflated; binding a recycled row does not repeat it.
            RaynaController.getInstance().marqueeTextView(holder.visaTypeTextView);
            holder.visaSubText = (TextView)convertView.findViewById(R.id.visa_sub_text);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Fonts.getInstance().setTextViewFont(holder.visaTypeTextView,Fonts.MUSEO_1);
        // The description is still written into visaSubText below, but the view is set to GONE on
        // every bind, so it does not show.
        holder.visaSubText.setVisibility(View.GONE);

        final Listofvisa countryArrayListObject = mVisaCountryList.get(position);

        // The default image is set before the URL so the placeholder shows while the request runs.
        // Setting a new URL also replaces a recycled row's old picture.
        holder.visaFirstImageView.setDefaultImageResId(R.drawable.gujju_water_mark);
        holder.visaFirstImageView.setImageUrl(countryArrayListObject.getImagePath(), imageLoader);
        holder.visaSubText.setText(countryArrayListObject.getDescription());

        // Avoid showing "Visa" twice when the country name already contains it
        if (countryArrayListObject.getCountryName().toLowerCase().contains("visa")){
            // For example, "Schengen Visa" lowercases to text that contains "visa" and is shown
            // unchanged, while "Dubai" becomes "Dubai Visa". A null country name throws
            // NullPointerException at the toLowerCase call above.
            holder.visaTypeTextView.setText(countryArrayListObject.getCountryName());
        }else{
            holder.visaTypeTextView.setText(countryArrayListObject.getCountryName() + " Visa");
        }

        // setTextSize(float) takes scaled pixels, so 18 follows the user's font-size setting.
        holder.visaTypeTextView.setTextSize(18);
        // A new listener is set on every bind, so a recycled image opens the entry now bound at
        // this position and not the one it showed before.
        holder.visaFirstImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Pref.getInstance(context).setKeyLastVisitedVisaCountryName(countryArrayListObject.getCountryName());
                Intent startVisaSearch = new Intent(context, ActivityVisaSearch.class);
                // Stored on the singleton before startActivity is called, so the selection is
                // already in place when the new activity is launched.
                VisaModel.getInstance().setCurrentVisaCountry(mVisaCountryList.get(position));
                startVisaSearch.putExtra("VISA_CATEGORY_NAME", countryArrayListObject.getCountryName());
                context.startActivity(startVisaSearch);

        }
        });




        return convertView;
    }

    /**
     * Caches the views looked up for one inflated row, stored as that row's tag, so rebinding
     * skips findViewById.
     */
    private class ViewHolder {


        private RelativeLayout relativeLayout;
        private RelativeLayout imageChildFirst;
        private RelativeLayout imageChildSecond;
        private TextView visaTypeTextView;
        private TextView visaSubText;
        private TextView secondImageVisaTypeTextView;
        private TextView thirdImageVisaTypeTextView;
        private NetworkImageView visaFirstImageView;
        private NetworkImageView visaSecondImageview;
        private NetworkImageView visaThirdImageView;
        private LinearLayout linearImageLayout;
    }


    public void setData(ArrayList<Listofvisa> listVisa) {
        // Builds a fresh copy instead of editing the old list. notifyDataSetChanged then makes the
        // list ask again for getCount and rebind the visible rows.
        mVisaCountryList = new ArrayList<>();
        mVisaCountryList.addAll(listVisa);
        notifyDataSetChanged();
    }


}
