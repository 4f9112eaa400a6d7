/*
 * Shows hotel discount policies in a RecyclerView, one card per HotelDiscountPolicy, with each
 * field drawn as a label and value pair. onCreateViewHolder inflates the row layout, and
 * MyViewHolder looks up all 26 TextViews once per row. onBindViewHolder then gives the labels and
 * values their fonts and copies the policy's fields into the value views, so a recycled row never
 * keeps an older policy's text. getItemCount ties the number of rows to the list's size. The offer
 * description is parsed as HTML, and the other values are set exactly as the getters return them.
 */
package com.valrilio.goa.raynab2b.tariffsheet.adapter;

import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valrilio.goa.R;
import com.valrilio.goa.raynab2b.font.Fonts;
import com.valrilio.goa.raynab2b.tariffsheet.setter.HotelDiscountPolicy;

import java.util.List;

import static android.text.Html.FROM_HTML_MODE_LEGACY;

/**
 * Adapter over a caller-supplied list. The caller must call RecyclerView's notify methods after
 * changing that list so the rows stay in step with it.
 */
public class AdapterHotelDiscountPolicy extends RecyclerView.Adapter<AdapterHotelDiscountPolicy.MyViewHolder> {

    /**
     * The caller's own list object, kept as given. getItemCount and onBindViewHolder both read it
     * on every call, so its size and order decide the rows.
     */
    private List<HotelDiscountPolicy> arrayList;

    /**
     * Stores the list reference only. A null list is accepted here, but it fails with a
     * NullPointerException when getItemCount first runs.
     */
    public AdapterHotelDiscountPolicy(List<HotelDiscountPolicy> arrayList) {
        this.arrayList = arrayList;

    }

    /**
     * Passing parent with attachToRoot false lets the row's layout params come from the
     * RecyclerView, and RecyclerView itself adds the row later.
     */
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater li = LayoutInflater.from(parent.getContext());
        View view = li.inflate(R.layout.layout_hotel_discount_policy_custom_list, parent, false);
        return new MyViewHolder(view);
    }

    /**
     * Every field is written on each bind, because the holder may last have shown a different
     * policy when it is reused.
     */
    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // The passed index is replaced by the holder's current adapter position. That position is
        // RecyclerView.NO_POSITION (-1) while an adapter change is still pending.
        position = holder.getAdapterPosition();
        final HotelDiscountPolicy setter = arrayList.get(position);


        //Value
        Fonts.getInstance().setTextViewFont(holder.txt_discountName_value, Fonts.MUSEO, false);
        Fonts.getInstance().setTextViewFont(holder.txt_offerCode_value, Fonts.MUSEO, false);
        Fonts.getInstance().setTextViewFont(holder.txt_market_value, Fonts.MUSEO, false);
        Fonts.getInstance().setTextViewFont(holder.txt_bookingPeriod_value, Fonts.MUSEO, false);
        Fonts.getInstance().setTextViewFont(holder.txt_stayPeriod_value, Fonts.MUSEO, false);
        Fonts.getInstance().setTextViewFont(holder.txt_roomType_value, Fonts.MUSEO, false);
        Fonts.getInstance().setTextViewFont(holder.txt_boardType_value, Fonts.MUSEO, false);
        Fonts.getInstance().setTextViewFont(holder.txt_occupancy_value, Fonts.MUSEO, false);
        Fonts.getInstance().setTextViewFont(holder.txt_minimumNights_value, Fonts.MUSEO, false);
        Fonts.getInstance().setTextViewFont(holder.txt_freeNights_value, Fonts.MUSEO, false);
        Fonts.getInstance().setTextViewFont(holder.txt_discount_value, Fonts.MUSEO, false);
        Fonts.getInstance().setTextViewFont(holder.txt_refundable_value, Fonts.MUSEO, false);
        Fonts.getInstance().setTextViewFont(holder.txt_offerDescription_value, Fonts.MUSEO, false);

        //Key
        Fonts.getInstance().setTextViewFont(holder.txt_discountName, Fonts.MUSEO_1, false);
        Fonts.getInstance().setTextViewFont(holder.txt_offerCode, Fonts.MUSEO_1, false);
        Fonts.getInstance().setTextViewFont(holder.txt_market, Fonts.MUSEO_1, false);
        Fonts.getInstance().setTextViewFont(holder.txt_bookingPeriod, Fonts.MUSEO_1, false);
        Fonts.getInstance().setTextViewFont(holder.txt_stayPeriod, Fonts.MUSEO_1, false);
        Fonts.getInstance().setTextViewFont(holder.txt_roomType, Fonts.MUSEO_1, false);
        Fonts.getInstance().setTextViewFont(holder.txt_boardType, Fonts.MUSEO_1, false);
        Fonts.getInstance().setTextViewFont(holder.txt_occupancy, Fonts.MUSEO_1, false);
        Fonts.getInstance().setTextViewFont(holder.txt_minimumNights, Fonts.MUSEO_1, false);
        Fonts.getInstance().setTextViewFont(holder.txt_freeNights, Fonts.MUSEO_1, false);
        Fonts.getInstance().setTextViewFont(holder.txt_discount, Fonts.MUSEO_1, false);
        Fonts.getInstance().setTextViewFont(holder.txt_refundable, Fonts.MUSEO_1, false);
        Fonts.getInstance().setTextViewFont(holder.txt_offerDescription, Fonts.MUSEO_1, false);

        // Each value view gets the matching getter's result. Several names differ from their view,
        // for example offer code shows getBookingCode, market shows getRegion, and discount shows
        // getRate.
        holder.txt_discountName_value.setText(setter.getDiscountName());
        holder.txt_offerCode_value.setText(setter.getBookingCode());
        holder.txt_market_value.setText(setter.getRegion());
        holder.txt_bookingPeriod_value.setText(setter.getBookingPeriod());
        holder.txt_stayPeriod_value.setText(setter.getStayPeriod());
        holder.txt_roomType_value.setText(setter.getRoomTypeName());
        holder.txt_boardType_value.setText(setter.getBoardTypeName());
        holder.txt_occupancy_value.setText(setter.getOccupancyName());
        holder.txt_minimumNights_value.setText(setter.getMinimumNights());
        holder.txt_freeNights_value.setText(setter.getFreeNights());
        holder.txt_discount_value.setText(setter.getRate());
        holder.txt_refundable_value.setText(setter.getIsRefundable());
        // From API 24 (N) the flag-taking fromHtml is used, and legacy mode separates block
        // elements with blank lines. Older devices have only the one-argument form, which behaves
        // the same way.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            holder.txt_offerDescription_value.setText(Html.fromHtml(setter.getOfferDescription(), FROM_HTML_MODE_LEGACY));
        } else {
            holder.txt_offerDescription_value.setText(Html.fromHtml(setter.getOfferDescription()));
        }

        // A TextView only runs marquee scrolling while it is selected, so this lets a long room
        // type scroll if the layout enables marquee ellipsizing.
        holder.txt_roomType_value.setSelected(true);
    }


    /**
     * Zero rows when the list is empty.
     */
    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    /**
     * Holds the label views and their matching _value views, found once when the holder is created
     * so that binding needs no lookups.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {


        private TextView txt_discountName, txt_offerCode, txt_market, txt_bookingPeriod, txt_stayPeriod, txt_roomType, txt_boardType,
                txt_occupancy, txt_minimumNights, txt_freeNights, txt_discount, txt_refundable, txt_offerDescription,txt_discountName_value,
        txt_offerCode_value,txt_market_value,txt_bookingPeriod_value,txt_stayPeriod_value,txt_roomType_value, txt_boardType_value,txt_occupancy_value,
                txt_minimumNights_value,txt_freeNights_value,txt_discount_value,txt_refundable_value,txt_offerDescription_value;

        /**
         * Each id must exist in the inflated row layout. Otherwise findViewById returns null, and
         * binding fails when it sets a font or text on that view.
         */
        public MyViewHolder(View itemView) {
            super(itemView);


            txt_discountName = itemView.findViewById(R.id.txt_discountName);
            txt_offerCode = itemView.findViewById(R.id.txt_offerCode);
            txt_market = itemView.findViewById(R.id.txt_market);
            txt_bookingPeriod = itemView.findViewById(R.id.txt_bookingPeriod);
            txt_stayPeriod = itemView.findViewById(R.id.txt_stayPeriod);
            txt_roomType = itemView.findViewById(R.id.txt_roomType);
            txt_boardType = itemView.findViewById(R.id.txt_boardType);
            txt_occupancy = itemView.findViewById(R.id.txt_occupancy);
            txt_minimumNights = itemView.findViewById(R.id.txt_minimumNights);
            txt_freeNights = itemView.findViewById(R.id.txt_freeNights);
            txt_discount = itemView.findViewById(R.id.txt_discount);
            txt_refundable = itemView.findViewById(R.id.txt_refundable);
            txt_offerDescription = itemView.findViewById(R.id.txt_offerDescription);

            txt_discountName_value = itemView.findViewById(R.id.txt_discountName_value);
            txt_offerCode_value = itemView.findViewById(R.id.txt_offerCode_value);
            txt_market_value = itemView.findViewById(R.id.txt_market_value);
            txt_bookingPeriod_value = itemView.findViewById(R.id.txt_bookingPeriod_value);
            txt_stayPeriod_value = itemView.findViewById(R.id.txt_stayPeriod_value);
            txt_roomType_value = itemView.findViewById(R.id.txt_roomType_value);
            txt_boardType_value = itemView.findViewById(R.id.txt_boardType_value);
            txt_occupancy_value = itemView.findViewById(R.id.txt_occupancy_value);
            txt_minimumNights_value = itemView.findViewById(R.id.txt_minimumNights_value);
            txt_freeNights_value = itemView.findViewById(R.id.txt_freeNights_value);
            txt_discount_value = itemView.findViewById(R.id.txt_discount_value);
            txt_refundable_value = itemView.findViewById(R.id.txt_refundable_value);
            txt_offerDescription_value = itemView.findViewById(R.id.txt_offerDescription_value);
        }
    }


}
