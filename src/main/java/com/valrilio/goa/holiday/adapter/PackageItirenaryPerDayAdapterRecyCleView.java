/*
 * Adapter that lists one itinerary day in a RecyclerView. Row 0 shows the hotel from the first
 * entry of the day's itinerary list, and each later row shows one tour from that same entry's tour
 * list. onBindViewHolder reuses one row layout for both kinds. The hotel branch shows the
 * description, rating and room views and removes the compound icons. The tour branch hides those
 * views and adds icons for the tour option and the transfer type.
 */
package com.valrilio.goa.holiday.adapter;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.LayerDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.valrilio.goa.R;
import com.valrilio.goa.Utils.RaynaController;
import com.valrilio.goa.font.Fonts;
import com.valrilio.goa.holiday.CustomCircularNetworkImageView;
import com.valrilio.goa.holiday.model.PackageItineraryPerDay;
import com.valrilio.goa.holiday.model.lstItenary;
import com.valrilio.goa.holiday.model.lsttour;

public class PackageItirenaryPerDayAdapterRecyCleView extends RecyclerView.Adapter<PackageItirenaryPerDayAdapterRecyCleView.ViewHolder> {
    /**
     * Static, so any value stored here is shared by every instance of this adapter.
     */
    private static ClickListener clickListener;
    /**
     * Taken once from the RaynaController singleton when the adapter is built, then passed to
     * every setImageUrl call for hotel and tour images.
     */
    private ImageLoader imageLoader = RaynaController.getInstance().getImageLoader();
    private Context context;
    /**
     * Read through its getters on every bind and never copied, so rows reflect the object's state
     * at bind time.
     */
    private PackageItineraryPerDay lstPackageItineraryPerDay;

    private LayoutInflater mInflater;
    private String[] dayArray;

    /**
     * Stores references only, with no copying; the inflater obtained here is separate from the one
     * onCreateViewHolder gets from the parent.
     */
    public PackageItirenaryPerDayAdapterRecyCleView(Context context, PackageItineraryPerDay mPackageItineraryPerDay, String[] dayArray) {
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.lstPackageItineraryPerDay = mPackageItineraryPerDay;
        this.context = context;
        this.dayArray = dayArray;
    }

    @Override
    public PackageItirenaryPerDayAdapterRecyCleView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // attachToRoot is false because RecyclerView attaches the row itself, while the parent
        // still supplies the layout params.
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.itineary_daybyday_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Position picks the row kind: 0 binds the hotel, and any other position binds the tour at
        // index position - 1 of the first itinerary entry's tour list.
        switch (position) {
            case 0:
                // first row shows the hotel of the day
                holder.setData(lstPackageItineraryPerDay.getLstItenary().get(position));
                Fonts.getInstance().setTextViewFont(holder.txtDescription, Fonts.MUSEO);

                // The description is treated as HTML, so markup in it is rendered rather than
                // shown as text.
                holder.txtDescription.setText(Html.fromHtml(lstPackageItineraryPerDay.getLstItenary().get(position).getDescription()));
                holder.txtDescription.setVisibility(View.VISIBLE);
                holder.itineraryText.setVisibility(View.VISIBLE);
                holder.dividerViewSecond.setVisibility(View.VISIBLE);
                holder.view2.setVisibility(View.VISIBLE);
                holder.ic_unitName.setVisibility(View.VISIBLE);
                holder.hotel_meal.setVisibility(View.VISIBLE);
                // Clears any icons a tour binding left on this recycled row.
                holder.hotel_name.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                holder.hotel_room.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                Fonts.getInstance().setTextViewFont(holder.txthotelName, Fonts.MUSEO);
                holder.txthotelName.setText(lstPackageItineraryPerDay.getLstItenary().get(position).getHotelName());

                Fonts.getInstance().setTextViewFont(holder.txthotelLocation, Fonts.MUSEO);
                holder.txthotelLocation.setText(lstPackageItineraryPerDay.getLstItenary().get(position).getLocation());
                // The rating must be integer text such as "4". Otherwise Integer.parseInt throws
                // NumberFormatException, and this branch has no catch around it.
                holder.holiday_rating_bar.setProgress(Integer.parseInt(lstPackageItineraryPerDay.getLstItenary().get(position).getRating()));
                // In RatingBar's standard layered drawable, layer 2 is the filled progress and
                // layer 0 the background. The filters tint filled stars with colorstar and empty
                // stars with the other colour.
                LayerDrawable stars = (LayerDrawable) holder.holiday_rating_bar.getProgressDrawable();
                stars.getDrawable(2).setColorFilter(ContextCompat.getColor(context, R.color.colorstar), PorterDuff.Mode.SRC_ATOP);
                stars.getDrawable(0).setColorFilter(ContextCompat.getColor(context, R.color.colorstaruselceted), PorterDuff.Mode.SRC_ATOP);
                holder.holiday_rating_bar.setVisibility(View.VISIBLE);
                Fonts.getInstance().setTextViewFont(holder.hotel_name, Fonts.MUSEO_1);
                Fonts.getInstance().setTextViewFont(holder.hotel_room, Fonts.MUSEO_1);
                Fonts.getInstance().setTextViewFont(holder.hotel_meal, Fonts.MUSEO_1);
                // Room types longer than 25 characters are cut. For example, a 30-character type
                // shows its first 25 characters followed by " ...".
                if (lstPackageItineraryPerDay.getLstItenary().get(position).getRoomType().length() > 25) {
                    holder.hotel_name.setText(lstPackageItineraryPerDay.getLstItenary().get(position).getRoomType().substring(0, 25) + " ...");
                }else{
                    holder.hotel_name.setText(lstPackageItineraryPerDay.getLstItenary().get(position).getRoomType());
                }
                holder.hotel_room.setText(lstPackageItineraryPerDay.getLstItenary().get(position).getMealType());
                // Only a unit of exactly 1 is singular: 1 gives "1 Room", while 0 gives "0 Rooms"
                // and 3 gives "3 Rooms".
                if (lstPackageItineraryPerDay.getLstItenary().get(position).getUnit() == 1) {
                    holder.hotel_meal.setText(lstPackageItineraryPerDay.getLstItenary().get(position).getUnit()+" Room");
                } else {
                    holder.hotel_meal.setText(lstPackageItineraryPerDay.getLstItenary().get(position).getUnit()+" Rooms");
                }
                try {
                    // Spaces become %20 and backslashes become forward slashes, so "img\a b.jpg"
                    // turns into "img/a%20b.jpg". If the image path is null, the exception is
                    // caught and the view keeps its earlier image.
                    String imagepath = lstPackageItineraryPerDay.getLstItenary().get(position).getHotelImage().replace(" ", "%20").replace("\\", "/");
                    holder.imghotelIcon.setImageUrl(imagepath, imageLoader);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            default:
                // following rows show the tours of the day
                try {
                    // All of the tour binding is inside this try. An exception, such as a missing
                    // tour at position - 1, stops the binding part way and leaves the row with
                    // whatever it already showed.
                    holder.setDataTour(lstPackageItineraryPerDay.getLstItenary().get(0).getLsttour().get(position - 1));
                    // Rows recycle between the hotel and tour layouts; the hotel branch sets the
                    // views hidden here back to visible and clears the icons set below.
                    holder.txtDescription.setVisibility(View.GONE);
                    holder.itineraryText.setVisibility(View.GONE);
                    holder.dividerViewSecond.setVisibility(View.INVISIBLE);
                    holder.holiday_rating_bar.setVisibility(View.GONE);
                    holder.view2.setVisibility(View.GONE);
                    holder.ic_unitName.setVisibility(View.GONE);

                    holder.hotel_meal.setVisibility(View.GONE);
                    Fonts.getInstance().setTextViewFont(holder.txthotelName, Fonts.MUSEO);
                    holder.txthotelName.setText(lstPackageItineraryPerDay.getLstItenary().get(0).getLsttour().get(position - 1).getTourName());

                    Fonts.getInstance().setTextViewFont(holder.txthotelLocation, Fonts.MUSEO);
                    holder.txthotelLocation.setText(lstPackageItineraryPerDay.getLstItenary().get(0).getLsttour().get(position - 1).getLocation());
                    Fonts.getInstance().setTextViewFont(holder.hotel_name, Fonts.MUSEO_1);
                    Fonts.getInstance().setTextViewFont(holder.hotel_room, Fonts.MUSEO_1);
                    Fonts.getInstance().setTextViewFont(holder.hotel_meal, Fonts.MUSEO_1);
                    // The bag icon added here, along with the transfer icons below, is cleared
                    // again when the row is rebound as the hotel row.
                    holder.hotel_name.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_tour_new_bag, 0, 0, 0);

                    if (lstPackageItineraryPerDay.getLstItenary().get(0).getLsttour().get(position - 1).getTransferName() != null) {
                        holder.hotel_room.setText(lstPackageItineraryPerDay.getLstItenary().get(0).getLsttour().get(position - 1).getTransferName());
                        // The match is case-sensitive: "Sharing" in the transfer name picks the
                        // sharing icon, and any other non-null name picks the private icon.
                        if(lstPackageItineraryPerDay.getLstItenary().get(0).getLsttour().get(position - 1).getTransferName().contains("Sharing")){
                            holder.hotel_room.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_sharng, 0, 0, 0);

                        }else {
                            holder.hotel_room.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_private, 0, 0, 0);
                        }
                    } else {
                        // With no transfer name, both the text and the icon are reset, so a
                        // recycled row shows no leftover transfer.
                        holder.hotel_room.setText("");
                        holder.hotel_room.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    }


                    if (lstPackageItineraryPerDay.getLstItenary().get(0).getLsttour().get(position - 1).getTourOptionName() != null) {
                        if (lstPackageItineraryPerDay.getLstItenary().get(0).getLsttour().get(position - 1).getTourOptionName().length() > 25) {
                            holder.hotel_name.setText(lstPackageItineraryPerDay.getLstItenary().get(0).getLsttour().get(position - 1).getTourOptionName().substring(0, 25) + " ...");
                        }else{
                            holder.hotel_name.setText(lstPackageItineraryPerDay.getLstItenary().get(0).getLsttour().get(position - 1).getTourOptionName());

                        }

                    } else {
                        // A null option name also clears the transfer icon on hotel_room, even
                        // when a transfer name was set just above.
                        holder.hotel_name.setText("");
                        holder.hotel_room.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        holder.hotel_name.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

                    }
                    try {
                        // Paths are normalised the same way as the hotel image. This inner try
                        // means a failed image does not skip the rest of the row.
                        String imagepath = lstPackageItineraryPerDay.getLstItenary().get(0).getLsttour().get(position - 1).getTourImage().replace(" ", "%20").replace("\\", "/");
                        holder.imghotelIcon.setImageUrl(imagepath, imageLoader);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }

    }

    @Override
    public int getItemCount() {
        // One hotel row plus one row per tour, so 3 tours give 4 rows. This needs at least one
        // itinerary entry and a non-null tour list; an empty itinerary list makes get(0) throw.
        return lstPackageItineraryPerDay.getLstItenary().get(0).getLsttour().size() + 1;
    }

    /**
     * Caches the row's views. The same holder serves both the hotel and the tour bindings.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        RelativeLayout relativeLayout;
        CustomCircularNetworkImageView imghotelIcon;
        TextView txthotelName, txthotelLocation, txtDescription, hotel_name, hotel_room, hotel_meal;
        RatingBar holiday_rating_bar;
        lstItenary packageItinerary;
        lsttour mLsttour;
        ImageView  ic_hotelname,ic_roomName, ic_unitName;
        TextView itineraryText;
        View view1, view2,dividerViewSecond;

        public ViewHolder(View itemView) {
            super(itemView);
            // Every row routes clicks to onClick below, which has an empty body.
            itemView.setOnClickListener(this);
            relativeLayout = (RelativeLayout) itemView.findViewById(R.id.relativeLayout);
            imghotelIcon = (CustomCircularNetworkImageView) itemView.findViewById(R.id.imghotelIcon);
            txthotelName = (TextView) itemView.findViewById(R.id.txthotelName);
            holiday_rating_bar = (RatingBar) itemView.findViewById(R.id.holiday_rating_bar);
            hotel_name = (TextView) itemView.findViewById(R.id.hotel_name);
            hotel_room = (TextView) itemView.findViewById(R.id.hotel_room);
            // hotel_meal is bound to the hotel_noof_room id; the hotel branch fills it with the
            // room count.
            hotel_meal = (TextView) itemView.findViewById(R.id.hotel_noof_room);
            txthotelLocation = (TextView) itemView.findViewById(R.id.txthotelLocation);
            txtDescription = (TextView) itemView.findViewById(R.id.txtDescription);
            dividerViewSecond= (View) itemView.findViewById(R.id.dividerViewSecond);

            itineraryText = (TextView) itemView.findViewById(R.id.itineraryText);
            view1 = (View) itemView.findViewById(R.id.view1);
            view2 = (View) itemView.findViewById(R.id.view2);
            ic_hotelname = (ImageView) itemView.findViewById(R.id.ic_hotelname);
            ic_roomName = (ImageView) itemView.findViewById(R.id.ic_roomName);
            ic_unitName = (ImageView) itemView.findViewById(R.id.ic_unitName);


        }

        @Override
        public void onClick(View v) {
        }

        /**
         * Keeps the bound itinerary entry on the holder; the tour branch uses setDataTour instead.
         */
        public void setData(lstItenary packageItinerary) {
            this.packageItinerary = packageItinerary;
        }

        public void setDataTour(lsttour mLsttour) {
            this.mLsttour = mLsttour;
        }
    }

    /**
     * Callback contract that receives the clicked row's adapter position and its view.
     */
    public interface ClickListener {
        void onItemClick(int position, View v);

        void onItemLongClick(int position, View v);
    }


}
