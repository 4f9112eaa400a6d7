/*
 * Renders each HotelCancellationPolicy as a RecyclerView row of nine label/value pairs.
 * onCreateViewHolder inflates the row, and MyViewHolder finds all eighteen TextViews once for each
 * inflated row. onBindViewHolder then takes the entry, gives the value views MUSEO and the label
 * views MUSEO_1, and writes the room type, the date range, the cancellation duration window, the
 * nights charged and the percentages. A night count of zero is shown as "Full Stay", and any other
 * count gets an "N" suffix.
 */
package com.valrilio.goa.raynab2b.tariffsheet.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valrilio.goa.R;
import com.valrilio.goa.raynab2b.font.Fonts;
import com.valrilio.goa.raynab2b.tariffsheet.setter.HotelCancellationPolicy;

import java.util.List;

public class AdapterHotelCancellationPolicy extends RecyclerView.Adapter<AdapterHotelCancellationPolicy.MyViewHolder> {

    /**
     * Both getItemCount and onBindViewHolder read this list, which is the caller's reference as
     * passed to the constructor.
     */
    private List<HotelCancellationPolicy> arrayList;

    public AdapterHotelCancellationPolicy(List<HotelCancellationPolicy> arrayList) {
        this.arrayList = arrayList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false gives the row RecyclerView layout
        // params and leaves attaching the row to the RecyclerView.
        View rowView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_hotel_cancellation_policy_custom_list, parent, false);

        return new MyViewHolder(rowView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        // The entry is read at the holder's adapter position instead of the position parameter,
        // and every value field below comes from this one entry.
        HotelCancellationPolicy tempSetter = arrayList.get(holder.getAdapterPosition());

        // Fonts are set again on every bind because holders are recycled between rows; the value
        // views take MUSEO here, and the label views below take MUSEO_1.
        Fonts.getInstance().setTextViewFont(holder.txt_roomType_value, Fonts.MUSEO, false);
        Fonts.getInstance().setTextViewFont(holder.txt_fromDate_value, Fonts.MUSEO, false);
        Fonts.getInstance().setTextViewFont(holder.txt_toDate_value, Fonts.MUSEO, false);
        Fonts.getInstance().setTextViewFont(holder.txt_fromDuration_value, Fonts.MUSEO, false);
        Fonts.getInstance().setTextViewFont(holder.txt_toDuration_value, Fonts.MUSEO, false);
        Fonts.getInstance().setTextViewFont(holder.txt_cancellationNightsCharged_value, Fonts.MUSEO, false);
        Fonts.getInstance().setTextViewFont(holder.txt_cancellationPer_value, Fonts.MUSEO, false);
        Fonts.getInstance().setTextViewFont(holder.txt_noShowNightsCharged_value, Fonts.MUSEO, false);
        Fonts.getInstance().setTextViewFont(holder.txt_noShowPer_value, Fonts.MUSEO, false);

        Fonts.getInstance().setTextViewFont(holder.txt_roomType, Fonts.MUSEO_1, false);
        Fonts.getInstance().setTextViewFont(holder.txt_fromDate, Fonts.MUSEO_1, false);
        Fonts.getInstance().setTextViewFont(holder.txt_toDate, Fonts.MUSEO_1, false);
        Fonts.getInstance().setTextViewFont(holder.txt_fromDuration, Fonts.MUSEO_1, false);
        Fonts.getInstance().setTextViewFont(holder.txt_toDuration, Fonts.MUSEO_1, false);
        Fonts.getInstance().setTextViewFont(holder.txt_cancellationNightsCharged, Fonts.MUSEO_1, false);
        Fonts.getInstance().setTextViewFont(holder.txt_cancellationPer, Fonts.MUSEO_1, false);
        Fonts.getInstance().setTextViewFont(holder.txt_noShowNightsCharged, Fonts.MUSEO_1, false);
        Fonts.getInstance().setTextViewFont(holder.txt_noShowPer, Fonts.MUSEO_1, false);


        // Room type and dates are passed straight to setText as the getters return them.
        holder.txt_roomType_value.setText(tempSetter.getRaynaRoomTypeName());
        holder.txt_fromDate_value.setText(tempSetter.getFromDate());
        holder.txt_toDate_value.setText(tempSetter.getToDate());
        // String.valueOf hands setText text, because an int passed directly would pick the
        // setText(int) overload, which looks up a string resource.
        holder.txt_fromDuration_value.setText(String.valueOf(tempSetter.getCancellationFromDuration()));
        holder.txt_toDuration_value.setText(String.valueOf(tempSetter.getCancellationToDuration()));

        // A count of zero is shown as "Full Stay" instead of "0N". Any other count is concatenated
        // in its own string form, so an Integer 2 gives "2N". The call to intValue means the
        // getter returns a boxed number.
        if(tempSetter.getCancellationNights().intValue() == 0){
            holder.txt_cancellationNightsCharged_value.setText("Full Stay");
        }else{
            holder.txt_cancellationNightsCharged_value.setText(tempSetter.getCancellationNights()+"N");
        }
        // The percentage is shown as a bare number, with no "%" added here; for example, 50 shows
        // as "50".
        holder.txt_cancellationPer_value.setText(String.valueOf(tempSetter.getCancellationPercentage()));

        // No-show nights follow the same rule: zero shows "Full Stay", and 1 shows "1N".
        if(tempSetter.getNoShowNights().intValue() == 0){
            holder.txt_noShowNightsCharged_value.setText("Full Stay");
        }else{
            holder.txt_noShowNightsCharged_value.setText(tempSetter.getNoShowNights()+"N");
        }
        holder.txt_noShowPer_value.setText(String.valueOf(tempSetter.getNoShowPercentage()));
    }



    @Override
    public int getItemCount() {
        // There is one row for each policy entry, so an empty list shows no rows.
        return arrayList.size();
    }

    /**
     * Holds nine value views, named with a _value suffix, and the nine label views that match
     * them.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView txt_roomType_value, txt_fromDate_value, txt_toDate_value, txt_fromDuration_value, txt_toDuration_value, txt_cancellationNightsCharged_value, txt_cancellationPer_value, txt_noShowNightsCharged_value, txt_noShowPer_value,txt_roomType, txt_fromDate, txt_toDate, txt_fromDuration, txt_toDuration, txt_cancellationNightsCharged, txt_cancellationPer, txt_noShowNightsCharged, txt_noShowPer;


        public MyViewHolder(View itemView) {
            super(itemView);

            txt_roomType_value = (TextView) itemView.findViewById(R.id.txt_roomType_value);
            txt_fromDate_value = (TextView) itemView.findViewById(R.id.txt_fromDate_value);
            txt_toDate_value = (TextView) itemView.findViewById(R.id.txt_toDate_value);
            txt_fromDuration_value = (TextView) itemView.findViewById(R.id.txt_fromDuration_value);
            txt_toDuration_value = (TextView) itemView.findViewById(R.id.txt_toDuration_value);
            txt_cancellationNightsCharged_value = (TextView) itemView.findViewById(R.id.txt_cancellationNightsCharged_value);
            txt_cancellationPer_value = (TextView) itemView.findViewById(R.id.txt_cancellationPer_value);
            txt_noShowNightsCharged_value = (TextView) itemView.findViewById(R.id.txt_noShowNightsCharged_value);
            txt_noShowPer_value = (TextView) itemView.findViewById(R.id.txt_noShowPer_value);

            // The label views are looked up only so that onBindViewHolder can restyle them, since
            // no code here sets their text.
            txt_roomType = (TextView) itemView.findViewById(R.id.txt_roomType);
            txt_fromDate = (TextView) itemView.findViewById(R.id.txt_fromDate);
            txt_toDate = (TextView) itemView.findViewById(R.id.txt_toDate);
            txt_fromDuration = (TextView) itemView.findViewById(R.id.txt_fromDuration);
            txt_toDuration = (TextView) itemView.findViewById(R.id.txt_toDuration);
            txt_cancellationNightsCharged = (TextView) itemView.findViewById(R.id.txt_cancellationNightsCharged);
            txt_cancellationPer = (TextView) itemView.findViewById(R.id.txt_cancellationPer);
            txt_noShowNightsCharged = (TextView) itemView.findViewById(R.id.txt_noShowNightsCharged);
            txt_noShowPer = (TextView) itemView.findViewById(R.id.txt_noShowPer);
        }
    }
}
