/*
 * Shows one list row per checked tour day (XmlHotelTourDetail), paired with hotel data from the
 * first element of the hotel list and the room detail list. Every row therefore shows the same
 * hotel name, rating, room type, board basis and room count, and only the day title, image and
 * tour names change. getView uses the same holder pattern and row layout as the other itinerary
 * adapter. Tapping either the inner layout or the whole row opens HolidayItinerayPerDayDetails
 * with the package id, the day's unique id and the 0-based position as a string. Both lists must
 * be non-empty for the hotel fields to bind.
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
import com.valrilio.goa.holiday.model.HotelDetail;
import com.valrilio.goa.holiday.model.PkgRoomDetailList;
import com.valrilio.goa.holiday.model.XmlHotelTourDetail;
import com.valrilio.goa.holiday.modelvoucher.lstTour;
import com.valrilio.goa.splashmodel.ModelWhiteLableAPIDetails;

import java.util.ArrayList;
import java.util.List;

public class PackageItineraryListHotelXmlAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    /**
     * Only element 0 is read, for the hotel name and rating.
     */
    private ArrayList<HotelDetail> selectedHotelList;
    /**
     * The rows of the list; its size is the adapter's count.
     */
    private ArrayList<XmlHotelTourDetail> checkedTourList;
    private List<lstTour> itineraryList = new ArrayList<lstTour>();
    private ImageLoader imageLoader = RaynaController.getInstance()
            .getImageLoader();
    private Context context;
    private String[] dayArray;
    private int packageId;
    /**
     * Only element 0 is read, for room type, meal, supplier and room number.
     */
    List<PkgRoomDetailList> roomDetaillist;

    /**
     * Stores references to the passed lists and array without copying them.
     */
    public PackageItineraryListHotelXmlAdapter(Context context,
                                               ArrayList<HotelDetail> hotelList,
                                               ArrayList<XmlHotelTourDetail> tourList,
                                               List<PkgRoomDetailList> roomDetaillist, String[] dayArray, int mPackageId) {
        mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        selectedHotelList = hotelList;
        checkedTourList = tourList;
        this.context = context;
        this.dayArray = dayArray;
        packageId = mPackageId;
        this.roomDetaillist = roomDetaillist;
    }

    @Override
    public int getCount() {
        return checkedTourList.size();
    }

    @Override
    public Object getItem(int pos) {
        return checkedTourList.get(pos);
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Reads the tour directly by position, which gives the same object getItem would.
        final XmlHotelTourDetail tourgetail = checkedTourList.get(position);
        ViewHolder holder;
        // Inflates and looks up the children only when there is no recycled view; otherwise it
        // reuses the holder stored in the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.itineary_list_item,
                    parent, false);
            convertView.setTag(holder);
            holder.linear_layout_list_item = (LinearLayout) convertView
                    .findViewById(R.id.linear_layout_list_item);
            holder.txthotelTitle = (TextView) convertView
                    .findViewById(R.id.txthotelTitle);
            holder.txtTourNames = (TextView) convertView
                    .findViewById(R.id.txtTourNames);
            holder.txtTourText = (TextView) convertView
                    .findViewById(R.id.txtTourText);
            holder.txtRooms = (TextView) convertView.findViewById(R.id.txtRooms);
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
        // Any failure in this block, such as an empty hotel or room list or a null supplier name,
        // is printed and leaves the row partly bound.
        try {
            holder.itineraryImageview
                    .setDefaultImageResId(R.drawable.rayna_place_holder);

            String imagepath = ((ModelWhiteLableAPIDetails.geInstance()
                    .getSetterWhiteLableAPIDetails()).getCDN_Path())
                    + (tourgetail.getImagePath());
            // Spaces become %20 and backslashes become slashes; for example, "dir\a b.jpg" becomes
            // "dir/a%20b.jpg" after the CDN prefix.
            imagepath = imagepath.replace(" ", "%20").replace("\\", "/");
            holder.itineraryImageview.setImageUrl(imagepath,
                    imageLoader);

			Fonts.getInstance().setTextViewFont(holder.txthotelTitle, Fonts.MUSEO_1);
            // The title is built from the tour's own day value rather than dayArray, so day 3 in
            // city X reads "Day 3 in X".
            holder.txthotelTitle.setText("Day " + tourgetail.getDay()
                    + " in "
                    + PackagePref.getInstance(parent.getContext())
                    .getPACKAE_CITY_NAME());
            Fonts.getInstance().setTextViewFont(holder.txtTourNames, Fonts.MUSEO_1);
            Fonts.getInstance().setTextViewFont(holder.txtTourText, Fonts.MUSEO_1);
            Fonts.getInstance().setTextViewFont(holder.txtRooms, Fonts.MUSEO_1);
            Fonts.getInstance().setTextViewFont(holder.txtBroadBasis, Fonts.MUSEO_1);
            Fonts.getInstance().setTextViewFont(holder.txtRoomType, Fonts.MUSEO_1);
            Fonts.getInstance().setTextViewFont(holder.txthotelName, Fonts.MUSEO_1);
            Fonts.getInstance().setTextViewFont(holder.txthotelText, Fonts.MUSEO_1);
            // Always the first selected hotel, whatever the row position.
            holder.txthotelName.setText(selectedHotelList.get(0)
                    .getHotelName());
            holder.txtRoomType.setText("Room Type : "
                    + roomDetaillist.get(0)
                    .getRoomTypeName());
            // The board basis shows the room's meal id value after the label.
            holder.txtBroadBasis.setText("Board Basis : "
                    + roomDetaillist.get(0)
                    .getMealId());
            // For hotelbeds and gta, show one room when no room number is given
            if (!(roomDetaillist.get(0).getSupplierName().toLowerCase().equalsIgnoreCase("hotelbeds"))
                    &&
                    !(roomDetaillist.get(0).getSupplierName().toLowerCase().equalsIgnoreCase("gta"))) {
                // Suppliers other than these two show getRoomNo() without a fallback. The
                // comparison ignores case, so "GTA" and "HotelBeds" also take the other branch.
                holder.txtRooms.setText("Rooms : "
                        + roomDetaillist.get(0)
                        .getRoomNo());

            } else {
                // For the two named suppliers, a null room number falls back to the text "Rooms :
                // 1".
                if (roomDetaillist.get(0)
                        .getRoomNo() != null) {
                    holder.txtRooms.setText("Rooms : "
                            + roomDetaillist.get(0)
                            .getRoomNo());
                } else {
                    holder.txtRooms.setText("Rooms : 1");
                }

            }
            // Tint the filled stars (layer 2) and the empty stars (layer 0)
            LayerDrawable stars = (LayerDrawable) holder.holiday_rating_bar
                    .getProgressDrawable();
            stars.getDrawable(2).setColorFilter(
                    ContextCompat.getColor(context, R.color.colorstar),
                    PorterDuff.Mode.SRC_ATOP);
            stars.getDrawable(0).setColorFilter(
                    ContextCompat.getColor(context, R.color.colorstaruselceted),
                    PorterDuff.Mode.SRC_ATOP);

            // The double rating is narrowed to the float RatingBar takes, so 4.5 becomes 4.5f.
            double dRating =
                    selectedHotelList.get(0).getRating();
            holder.holiday_rating_bar
                    .setRating((float) dRating);
            // Tour names come from the tour's combined name field.
            holder.txtTourNames
                    .setText(tourgetail.getTourConncatName());

            // The inner layout opens the same day as the row (a 0-based position).
            holder.linear_layout_list_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context,
                            HolidayItinerayPerDayDetails.class);
                    intent.putExtra("PACKAGEID", packageId);
                    // The day's unique id is passed under the "itineraryId" key that the detail
                    // screen reads.
                    intent.putExtra("itineraryId",tourgetail.getUniqueDayId());
                    intent.putExtra("position", position + "");
                    context.startActivity(intent);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        // This listener on the whole row sends the same 0-based position as the inner layout.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context,
                        HolidayItinerayPerDayDetails.class);
                intent.putExtra("PACKAGEID", packageId);
                intent.putExtra("itineraryId",tourgetail.getUniqueDayId());
                intent.putExtra("position", position + "");
                context.startActivity(intent);
            }
        });
        return convertView;
    }


    /**
     * Holds the looked-up child views of one row so recycled rows skip the lookups.
     */
    private class ViewHolder {
        TextView txthotelTitle, txtTourNames, txtTourText, txtRooms,
                txthotelSubTitle, txthotelText, txtBroadBasis, txtRoomType,
                txthotelName, textItineraryDeacriptionTextView;
        ImageView img_right_arrow;
        RatingBar holiday_rating_bar;
        private CustomCircularNetworkImageView itineraryImageview;
        LinearLayout linear_layout_list_item;
    }
}
