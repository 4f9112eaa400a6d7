/*
 * Shows a list of holiday destination cities and opens HolidaySearch for the city the user taps.
 * Each row has a network image, the upper-cased city name and a "From <currency>" label. The
 * constructor snapshots the given list into arraylist, and filter rebuilds the displayed list in
 * place from that snapshot, then calls notifyDataSetChanged so getCount and getView see the
 * filtered entries. Image URLs are built from the white-label CDN path in
 * ModelWhiteLableAPIDetails. A tap writes the chosen city into SetterModel,
 * PackagePrefPassingDeatail and PackagePref before starting the search screen.
 */
package com.valrilio.goa.holiday.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.valrilio.goa.R;
import com.valrilio.goa.Utils.RaynaController;
import com.valrilio.goa.currency.RaynaCurrencyManager;
import com.valrilio.goa.font.Fonts;
import com.valrilio.goa.holiday.HolidaySearch;
import com.valrilio.goa.holiday.PackagePref.PackagePref;
import com.valrilio.goa.holiday.PackagePref.PackagePrefPassingDeatail;
import com.valrilio.goa.holiday.model.CityPackagelst;
import com.valrilio.goa.holiday.model.SetterModel;
import com.valrilio.goa.splashmodel.ModelWhiteLableAPIDetails;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class HolidayCategoryAdapter extends BaseAdapter {
    private static final String TAG = HolidayCategoryAdapter.class.getSimpleName();
    private LayoutInflater mLayoutInflater;
    private List<CityPackagelst> mHolidayObjectsList;
    /**
     * This is the shared Volley ImageLoader from RaynaController, and every row's NetworkImageView
     * loads through it.
     */
    private ImageLoader imageLoader = RaynaController.getInstance().getImageLoader();
    private Context mContext;

    private String regionId;
    /**
     * Holds an unfiltered copy of the initial items. filter always rebuilds from this copy, so
     * entries dropped by an earlier query can return.
     */
    private ArrayList<CityPackagelst> arraylist;

    public HolidayCategoryAdapter(Context context, List<CityPackagelst> theList) {
        mLayoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mContext = context;
        // The caller's list itself is displayed and, through filter, is cleared and refilled in
        // place, so the caller sees its contents change too.
        mHolidayObjectsList = theList;
        arraylist = new ArrayList<>();
        arraylist.addAll(mHolidayObjectsList);
    }

    @Override
    public int getCount() {
        return mHolidayObjectsList.size();
    }

    @Override
    public Object getItem(int position) {
        return mHolidayObjectsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        // A null convertView means no recycled row is available. The layout is inflated against
        // parent without attaching it, and its views are looked up once; otherwise the cached
        // holder is reused.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mLayoutInflater.inflate(
                    R.layout.holiday_category_item, parent, false);
            convertView.setTag(viewHolder);
            viewHolder.firstImageLayout = (RelativeLayout) convertView
                    .findViewById(R.id.first_image_layout);
            viewHolder.firstImage = (NetworkImageView) convertView
                    .findViewById(R.id.holiday_first_image);
            viewHolder.holidayFirstTextView = (TextView) convertView
                    .findViewById(R.id.holiday_name_text);
            viewHolder.holidayFirstCountTextView = (TextView) convertView
                    .findViewById(R.id.holiday_first_count_text);
            viewHolder.fromTextView = (TextView) convertView
                    .findViewById(R.id.from_aed_text);
            viewHolder.fromTextValue = (TextView) convertView
                    .findViewById(R.id.from_aed_value);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final CityPackagelst holidayCategotyObject = mHolidayObjectsList.get(position);
        // The placeholder drawable is shown while the remote image loads.
        viewHolder.firstImage.setDefaultImageResId(R.drawable.rayna_place_holder);

        String imagepath = ModelWhiteLableAPIDetails.geInstance().getSetterWhiteLableAPIDetails().getCDN_Path() + "packageimages/" + holidayCategotyObject.getCountryId() + "/" + holidayCategotyObject.getCityId() + "/" + holidayCategotyObject.getImagePath();
        Log.d("test", imagepath);
        // The URL is the CDN path plus packageimages/countryId/cityId/imagePath. Spaces and
        // backslashes are rewritten, e.g. "beach view\a.jpg" ends as "beach%20view/a.jpg", and
        // only spaces are percent-encoded.
        imagepath = imagepath.replace(" ", "%20");
        imagepath = imagepath.replace("\\", "/");
        viewHolder.firstImage.setImageUrl(imagepath, imageLoader);
        Fonts.getInstance().setTextViewFont(viewHolder.holidayFirstTextView, Fonts.MUSEO_1);
        viewHolder.holidayFirstTextView.setText(holidayCategotyObject.getCityName().toUpperCase());
        Fonts.getInstance().setTextViewFont(viewHolder.holidayFirstCountTextView, Fonts.MUSEO);
        // Both price labels are INVISIBLE rather than GONE, so they keep their space in the row,
        // and fromTextValue is never filled here.
        viewHolder.fromTextView.setVisibility(View.INVISIBLE);
        viewHolder.fromTextValue.setVisibility(View.INVISIBLE);
        Fonts.getInstance().setTextViewFont(viewHolder.fromTextView, Fonts.MUSEO);
        // Every branch yields "From " followed by the current currency code, e.g. "From AED",
        // "From SAR" or "From USD".
        if (RaynaCurrencyManager.currentCurrency.equals("AED") || RaynaCurrencyManager.currentCurrency.equals("SAR")) {
            if (RaynaCurrencyManager.currentCurrency.equals("AED")) {
                viewHolder.fromTextView.setText("From AED");
            } else {
                viewHolder.fromTextView.setText("From SAR");
            }
        } else {
            viewHolder.fromTextView.setText("From " + RaynaCurrencyManager.currentCurrency);
        }


        viewHolder.firstImageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Room selections are cleared and the itinerary edit status is set to "0" before a
                // new search, so choices from an earlier package are not reused.
                SetterModel.getInstance().setListSettRooms(null);
                SetterModel.getInstance().setListSettRooms(null);
                PackagePrefPassingDeatail.getInstance(mContext).setITNERYEDIT_STATUS("0");
                // Country id, city id and city name travel as intent extras. The name is also
                // saved to PackagePref with "" appended, which turns a null name into the text
                // "null".
                Intent intent = new Intent(parent.getContext(), HolidaySearch.class);
                intent.putExtra("COUNTRYID", holidayCategotyObject.getCountryId());
                intent.putExtra("CITYID", holidayCategotyObject.getCityId());
                intent.putExtra("CITYNAME", holidayCategotyObject.getCityName());
                PackagePref.getInstance(parent.getContext()).setPACKAE_CITY_NAME(holidayCategotyObject.getCityName() + "");
                parent.getContext().startActivity(intent);
            }
        });

        return convertView;
    }

    private class ViewHolder {
        private RelativeLayout firstImageLayout, secondImageLayout, thirdImageLayout;
        private NetworkImageView firstImage, secondImage, thirdImage;
        private TextView holidayFirstTextView, holidayFirstCountTextView;
        private TextView holidaySecondTextView, holidaySecondCountTextView;
        private TextView holidayThirdTextView, holidayThirdCountTextView;
        private TextView fromTextView, fromTextValue;
    }

    /**
     * Matching is a case-insensitive substring test in the default locale, e.g. "dub" keeps
     * "Dubai", and an empty query restores every item. A null query throws at toLowerCase.
     */
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        mHolidayObjectsList.clear();
        if (charText.length() == 0) {
            mHolidayObjectsList.addAll(arraylist);
        } else {
            for (CityPackagelst city : arraylist) {
                if (city.getCityName().toLowerCase(Locale.getDefault()).contains(charText)) {
                    mHolidayObjectsList.add(city);
                }
            }
        }
        // This call makes the attached view redraw with the new count and items.
        notifyDataSetChanged();
    }

}
