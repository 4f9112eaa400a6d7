/*
 * RecyclerView adapter with one row per lstTourDayMap entry, each inflated from the tour-included
 * layout. The list passed to the constructor is held by reference, so delete() removes entries
 * from the caller's own list. The holder looks up three parallel groups of tour, option, transfer,
 * hotel and room views, plus a city label, an amount and a network image. Binding currently reads
 * only the entry for the row.
 */
package com.valrilio.goa.holiday.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.valrilio.goa.R;
import com.valrilio.goa.Utils.RaynaController;
import com.valrilio.goa.holiday.HolidayManager;
import com.valrilio.goa.holiday.model.PackageTourObject;
import com.valrilio.goa.holiday.model.lstTourDayMap;

import java.util.ArrayList;
import java.util.List;

public class PackageTourIncludedAdapter2 extends RecyclerView.Adapter<PackageTourIncludedAdapter2.TourIncludedViewHolder> {
    private ImageLoader imageLoader = RaynaController.getInstance().getImageLoader();
    /**
     * The empty list from this initializer is replaced in the constructor by the caller's list.
     */
    private List<lstTourDayMap> mLstTourDayMap = new ArrayList<>();
    private Context context;
    private String[] dayArray;
    /**
     * Fetched from the HolidayManager singleton once, at construction. A tour object set on the
     * manager later is not picked up by this adapter.
     */
    private PackageTourObject mHolidayHotelTourListObject;
    int size;

    public PackageTourIncludedAdapter2(Context context, List<lstTourDayMap> mLstTourDayMap, String[] dayArray) {
        this.context = context;
        this.mLstTourDayMap = mLstTourDayMap;
        this.dayArray = dayArray;
        mHolidayHotelTourListObject = HolidayManager.getInstance().getPackageTourObject();

    }

    /**
     * notifyItemRemoved must follow the removal so RecyclerView animates only that row and shifts
     * later positions. List.remove throws for an out-of-range position before any notification is
     * sent.
     */
    public void delete(int position) {
        mLstTourDayMap.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public TourIncludedViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tour_included_item, parent, false);
        return new TourIncludedViewHolder(view);
    }


    @Override
    public void onBindViewHolder(TourIncludedViewHolder holder, int position) {
        // Looks the entry up by holder.getAdapterPosition() rather than by the position argument.
        lstTourDayMap mLstTourDayMap2 = this.mLstTourDayMap.get(holder.getAdapterPosition());
    }

    @Override
    public int getItemCount() {
        // The count follows the shared list directly, so removals made through delete() are
        // reflected immediately.
        return mLstTourDayMap.size();
    }

    /**
     * The unsuffixed views, the _1 views and the _2 views form three matching groups, tied to
     * tour1, tour2 and tour3 with their text views.
     */
    public class TourIncludedViewHolder extends RecyclerView.ViewHolder {

        LinearLayout hotel_selected_details, hotel_selected_options, hotel_selected_details_1, hotel_selected_options_1;
        LinearLayout hotel_selected_details_2, hotel_selected_options_2;
        TextView hotel_done, hotel_done_1, tour_options, share_tranfer, hotel_name, hotel_room;
        TextView tour_options_1, share_tranfer_1, hotel_name_1, hotel_room_1;
        TextView city_name_text,hotel_amount, txt_hotel_day_value, select_text;
        TextView hotel_done_2, tour_options_2, share_tranfer_2, hotel_name_2, hotel_room_2;
        private NetworkImageView itineraryImageview;

        TextView tour1, tour2, tour3, tour1txt, tour2txt, tour3txt;

        public TourIncludedViewHolder(View itemView) {
            super(itemView);
            city_name_text = (TextView) itemView.findViewById(R.id.city_name_text);
            select_text = (TextView) itemView.findViewById(R.id.select_text);
            hotel_amount = (TextView) itemView.findViewById(R.id.hotel_amount);

            itineraryImageview = (NetworkImageView) itemView.findViewById(R.id.holiday_first_image);
            txt_hotel_day_value = (TextView) itemView.findViewById(R.id.txt_hotel_day_value);
            hotel_done = (TextView) itemView.findViewById(R.id.hotel_done);

            hotel_selected_options = (LinearLayout) itemView.findViewById(R.id.hotel_selected_options);
            hotel_selected_details = (LinearLayout) itemView.findViewById(R.id.hotel_selected_details);
            tour_options = (TextView) itemView.findViewById(R.id.tour_options);
            share_tranfer = (TextView) itemView.findViewById(R.id.share_tranfer);
            hotel_name = (TextView) itemView.findViewById(R.id.hotel_name);
            hotel_room = (TextView) itemView.findViewById(R.id.hotel_room);
            tour1 = (TextView) itemView.findViewById(R.id.tour1);
            tour1txt = (TextView) itemView.findViewById(R.id.tour1txt);

            hotel_done_1 = (TextView) itemView.findViewById(R.id.hotel_done_1);
            hotel_selected_options_1 = (LinearLayout) itemView.findViewById(R.id.hotel_selected_options_1);
            hotel_selected_details_1 = (LinearLayout) itemView.findViewById(R.id.hotel_selected_details_1);
            tour_options_1 = (TextView) itemView.findViewById(R.id.tour_options_1);
            share_tranfer_1 = (TextView) itemView.findViewById(R.id.share_tranfer_1);
            hotel_name_1 = (TextView) itemView.findViewById(R.id.hotel_name_1);
            hotel_room_1 = (TextView) itemView.findViewById(R.id.hotel_room_1);
            tour2 = (TextView) itemView.findViewById(R.id.tour2);
            tour2txt = (TextView) itemView.findViewById(R.id.tour2txt);

            hotel_done_2 = (TextView) itemView.findViewById(R.id.hotel_done_2);
            hotel_selected_options_2 = (LinearLayout) itemView.findViewById(R.id.hotel_selected_options_2);
            hotel_selected_details_2 = (LinearLayout) itemView.findViewById(R.id.hotel_selected_details_2);
            tour_options_2 = (TextView) itemView.findViewById(R.id.tour_options_2);
            share_tranfer_2 = (TextView) itemView.findViewById(R.id.share_tranfer_2);
            hotel_name_2 = (TextView) itemView.findViewById(R.id.hotel_name_2);
            hotel_room_2 = (TextView) itemView.findViewById(R.id.hotel_room_2);
            tour3 = (TextView) itemView.findViewById(R.id.tour3);
            tour3txt = (TextView) itemView.findViewById(R.id.tour3txt);

            // Volley's NetworkImageView shows this placeholder until an image URL is set and
            // loaded.
            itineraryImageview.setDefaultImageResId(R.drawable.rayna_place_holder);

        }
    }


}
