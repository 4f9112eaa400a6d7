/*
 * Shows one list row per itinerary entry (lstTour), with hotel details for the same day drawn from
 * the shared ModelCustomHotelTourSelection singleton. getView inflates itineary_list_item once per
 * recycled view and caches its children in a ViewHolder. On every bind it fills the row from three
 * sources, all indexed by the same row position: itineraryList, dayArray and the singleton's hotel
 * list. dayArray and that hotel list must therefore hold at least getCount() entries. Tapping the
 * row opens HolidayItinerayPerDayDetails with the package id, the itinerary id and a 1-based day
 * position.
 */
package com.valrilio.goa.holiday.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.LayerDrawable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.valrilio.goa.R;
import com.valrilio.goa.Utils.RaynaController;
import com.valrilio.goa.font.Fonts;
import com.valrilio.goa.holiday.CustomCircularNetworkImageView;
import com.valrilio.goa.holiday.HolidayItinerayPerDayDetails;
import com.valrilio.goa.holiday.PackagePref.PackagePref;
import com.valrilio.goa.holiday.modelvoucher.lstTour;
import com.valrilio.goa.holiday.payloadSetter.CustomHotelTourDatum;
import com.valrilio.goa.holiday.payloadSetter.ModelCustomHotelTourSelection;
import com.valrilio.goa.splashmodel.ModelWhiteLableAPIDetails;

import java.util.ArrayList;
import java.util.List;

public class PackageItineraryListAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	/**
	 * Starts as an empty list but is replaced by the constructor's list, which sets the row count.
	 */
	private List<lstTour> itineraryList = new ArrayList<lstTour>();
	/**
	 * One image loader from the app controller serves every row's network image.
	 */
	private ImageLoader imageLoader = RaynaController .getInstance().getImageLoader();
	private Context context;
	/**
	 * Labels for the row titles, read by row position, so element 0 titles the first row.
	 */
	private String []dayArray; 
private int packageId;
	/**
	 * Keeps references to the passed list and array, not copies, so later changes to them show up
	 * on the next refresh.
	 */
	public PackageItineraryListAdapter(Context context,
			List<lstTour> mLstPackageItinerary, String[] dayArray,int mPackageId) {
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		itineraryList = mLstPackageItinerary;
		this.context = context; 
		this.dayArray = dayArray;
		packageId = mPackageId;
	}

	@Override
	public int getCount() {
		// Only itineraryList sets the count; the day labels and hotel selections are never checked
		// against it.
		return itineraryList.size();
	}

	@Override
	public Object getItem(int pos) {
		return itineraryList.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		// The row position doubles as the id, so ids are not stable if the list is reordered.
		return pos;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final lstTour packageItinerary = (lstTour) getItem(position);
		ViewHolder holder;
		// A null convertView means there is no recycled row: inflate the layout and look up each
		// child once. A recycled row reuses the holder kept in its tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.itineary_list_item,
					parent, false);
			// The holder is tagged before its fields are filled; this works because the tag holds
			// the same object that is filled below.
			convertView.setTag(holder);
			holder.linear_layout_list_item = (LinearLayout) convertView
					.findViewById(R.id.linear_layout_list_item);
			holder.txthotelTitle = (TextView) convertView
					.findViewById(R.id.txthotelTitle);
			holder.txtTourNames = (TextView) convertView
					.findViewById(R.id.txtTourNames);
			holder.txtTourText = (TextView) convertView
					.findViewById(R.id.txtTourText);
			holder.txtRooms = (TextView) convertView
					.findViewById(R.id.txtRooms);
			holder.txtBroadBasis = (TextView) convertView
					.findViewById(R.id.txtBroadBasis);
			holder.txtRoomType = (TextView) convertView
					.findViewById(R.id.txtRoomType);
			holder.txthotelName = (TextView) convertView
					.findViewById(R.id.txthotelName);
			holder.txthotelText = (TextView) convertView
					.findViewById(R.id.txthotelText);
			holder.holiday_rating_bar = (RatingBar) convertView
					.findViewById(R.id.holiday_rating_bar);
		holder.itineraryImageview = (CustomCircularNetworkImageView) convertView.findViewById(R.id.imghotelIcon);
			holder.img_right_arrow = (ImageView) convertView
					.findViewById(R.id.img_right_arrow);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Any exception while binding, such as a short dayArray or hotel list or a null CDN path,
		// is only printed. The row is then returned with whatever was set before the failure.
		try {
			// The placeholder is set before the URL so it shows while the image loads.
			holder.itineraryImageview
							.setDefaultImageResId(R.drawable.rayna_place_holder);
				
					String imagepath = ((ModelWhiteLableAPIDetails.geInstance()
							.getSetterWhiteLableAPIDetails()).getCDN_Path())
							+ (packageItinerary.getImagePath());
					// Spaces are percent-encoded and backslashes turned into slashes, so a CDN
					// path plus "dir\a b.jpg" becomes ".../dir/a%20b.jpg".
					imagepath = imagepath.replace(" ", "%20").replace("\\", "/");
						holder.itineraryImageview.setImageUrl(imagepath,
                                imageLoader);

			
			Fonts.getInstance().setTextViewFont(holder.txthotelTitle, Fonts.MUSEO_1);
			// The title joins the day label with the saved package city; for example, "Day 1" and
			// city "X" give "Day 1 in X".
			holder.txthotelTitle.setText(dayArray[position]+" in "
					+ PackagePref.getInstance(parent.getContext())
							.getPACKAE_CITY_NAME());
			Fonts.getInstance().setTextViewFont(holder.txtTourNames, Fonts.MUSEO_1);
			Fonts.getInstance().setTextViewFont(holder.txtTourText, Fonts.MUSEO_1);
			Fonts.getInstance().setTextViewFont(holder.txtRooms, Fonts.MUSEO_1);
			Fonts.getInstance().setTextViewFont(holder.txtBroadBasis, Fonts.MUSEO_1);
			Fonts.getInstance().setTextViewFont(holder.txtRoomType, Fonts.MUSEO_1);
			Fonts.getInstance().setTextViewFont(holder.txthotelName, Fonts.MUSEO_1);
			Fonts.getInstance().setTextViewFont(holder.txthotelText, Fonts.MUSEO_1);
			// The hotel name, room type, meal type, unit count and rating each re-read the
			// singleton selection at this row's position. This pairs day N of the itinerary with
			// the Nth chosen hotel entry.
			holder.txthotelName
					.setText(((CustomHotelTourDatum) ModelCustomHotelTourSelection
							.getInstance().getCustomHotelTourSelection()
							.getCustomHotelTourDatum().get(position))
							.getHotelName());
			holder.txtRoomType
					.setText("Room Type : "
							+ ((CustomHotelTourDatum) ModelCustomHotelTourSelection
									.getInstance()
									.getCustomHotelTourSelection()
									.getCustomHotelTourDatum().get(position))
									.getRoomType());
			holder.txtBroadBasis
					.setText("Board Basis : "
							+ ((CustomHotelTourDatum) ModelCustomHotelTourSelection
									.getInstance()
									.getCustomHotelTourSelection()
									.getCustomHotelTourDatum().get(position))
									.getMealType());
			// The unit count is wrapped in text, so 2 shows as "Rooms : 2 Units".
			holder.txtRooms
					.setText("Rooms : "
							+ ((CustomHotelTourDatum) ModelCustomHotelTourSelection
									.getInstance()
									.getCustomHotelTourSelection()
									.getCustomHotelTourDatum().get(position))
									.getNoofUnit() + " Units");
			// Tint the filled stars (layer 2) and the empty stars (layer 0)
			LayerDrawable stars = (LayerDrawable) holder.holiday_rating_bar
					.getProgressDrawable();
			// SRC_ATOP paints the color only over each layer's drawn pixels, so the stars keep
			// their shape.
			stars.getDrawable(2).setColorFilter(
					ContextCompat.getColor(context, R.color.colorstar),
					PorterDuff.Mode.SRC_ATOP);
			stars.getDrawable(0).setColorFilter(
					ContextCompat.getColor(context, R.color.colorstaruselceted),
					PorterDuff.Mode.SRC_ATOP);

			holder.holiday_rating_bar
					.setRating(((CustomHotelTourDatum) ModelCustomHotelTourSelection
							.getInstance().getCustomHotelTourSelection()
							.getCustomHotelTourDatum().get(position))
							.getRating());
			holder.txtTourNames
					.setText(packageItinerary.getItenararyName());
			
			// A new listener is set on every bind because recycled rows would otherwise open the
			// day they first showed. The final position and packageItinerary are captured for the
			// click.
			holder.linear_layout_list_item.setOnClickListener(new View.OnClickListener() {
	            @Override
	            public void onClick(View v) {
	                Intent intent = new Intent(context,
	                        HolidayItinerayPerDayDetails.class);
	                intent.putExtra("PACKAGEID",packageId);
	                intent.putExtra("itineraryId",packageItinerary.getItenararyId());
	                // The position is sent as a 1-based string, so the first row sends "1".
	                intent.putExtra("position", position+1+"");
	                context.startActivity(intent);
	            }
	        });
		} catch (Exception e) {
			e.printStackTrace();
		}

		return convertView;
	}

	/**
	 * Caches the child views of one inflated row so getView skips findViewById on recycled rows.
	 */
	private class ViewHolder {
		TextView txthotelTitle, txtTourNames, txtTourText, txtRooms, txthotelSubTitle,
				txthotelText, txtBroadBasis, txtRoomType, txthotelName,
				textItineraryDeacriptionTextView;
		RatingBar holiday_rating_bar;
		ImageView img_right_arrow;
		private CustomCircularNetworkImageView itineraryImageview;
		LinearLayout linear_layout_list_item;
	}
}
