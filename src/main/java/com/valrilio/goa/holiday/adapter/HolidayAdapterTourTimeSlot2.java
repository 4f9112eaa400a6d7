/*
 * Lists a filtered subset of tour time slots, each row showing a slot's start time and coloured by
 * its availability. filteredPositions holds indices into the SetterTimeSlot's full list, so
 * getCount and getItem work in filtered rows while getList exposes the whole list. getView
 * resolves each row through getItem and reformats the start date with RaynaUtils. It then chooses
 * colours and elevation from the slot's status, available count and selection flag.
 */
package com.valrilio.goa.holiday.adapter;

import android.content.Context;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valrilio.goa.R;
import com.valrilio.goa.Utils.RaynaUtils;
import com.valrilio.goa.tourmodule.setters.SetterTimeSlot;
import com.valrilio.goa.tourmodule.setters.TimeSlot;

import java.util.ArrayList;
import java.util.List;

public class HolidayAdapterTourTimeSlot2 extends BaseAdapter {

    private LayoutInflater inflater;
    private Context context;
    private SetterTimeSlot setterTimeSlot;
    private ArrayList<Integer> filteredPositions;

    public HolidayAdapterTourTimeSlot2(Context context, SetterTimeSlot list, ArrayList<Integer> filteredPositions) {
        this.context = context;
        this.setterTimeSlot = list;
        this.filteredPositions = filteredPositions;
    }

    @Override
    public int getCount() {
        // The row count is the filter size: an empty filter shows no rows even when the full list
        // has slots.
        return filteredPositions.size();
    }

    @Override
    public Object getItem(int position) {
        // Maps a row to the full list through filteredPositions: with filtered positions [2, 5],
        // row 1 returns slot 5.
        return setterTimeSlot.getTimeSlot().get(filteredPositions.get(position));
    }

    public List<TimeSlot> getList() {
        // Returns the unfiltered list, so callers must map a row through filteredPositions before
        // indexing it.
        return setterTimeSlot.getTimeSlot();
    }

    @Override
    public long getItemId(int position) {
        // The id is the filtered row number, not the slot's index in the full list.
        return position;
    }

    class ViewHolder {
        private TextView txt_timeSlot;
    }


    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ViewHolder holder;
        // Going through getItem means the row shows the slot the filter points at, not the slot at
        // the same index in the full list.
        final TimeSlot timeSlot = (TimeSlot) getItem(position);

        // On first inflation the TextView is cached in the view's tag; recycled views reuse that
        // holder instead of looking it up again.
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.layout_tour_time_slot_row2, viewGroup, false);
            holder.txt_timeSlot = (TextView) view.findViewById(R.id.txt_timeSlot);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Parses the start date string with the FORMAT6 pattern and reformats it with FORMAT7 for
        // display.
        String timeSlottext =
                RaynaUtils.getDateString(RaynaUtils.DATE_FORMAT.FORMAT6, RaynaUtils.DATE_FORMAT.FORMAT7,
                        timeSlot.getStartDateTime());
        holder.txt_timeSlot.setText(timeSlottext);


        // Status and available arrive as strings and are parsed on every bind; a non-numeric value
        // throws NumberFormatException. For status 0, more than 10 available picks the available
        // colour and 10 or fewer picks the limited colour, so "11" is available and "10" is
        // limited.
        if (Integer.parseInt(timeSlot.getStatus()) == 0) { // for availability selected and unselected
            if (Integer.parseInt(timeSlot.getAvailable()) > 10) {
                holder.txt_timeSlot.setBackgroundColor(ContextCompat.getColor(context, R.color.tourTimeslot_Available));
                if (timeSlot.isSelected()) {
                    // setElevation exists only from Lollipop, so older devices skip it. A selected
                    // row gets five_dp elevation and colorScorpion as the second colour. An
                    // unselected row is reset to 0 elevation with its fill colour passed twice,
                    // which clears a selected look left on a recycled row.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        holder.txt_timeSlot.setElevation(RaynaUtils.dpToPx(R.dimen.five_dp));
                    }
                    RaynaUtils.customRectangleView(context, holder.txt_timeSlot, R.color.tourTimeslot_Available, R.color.colorScorpion, 4, 1);
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        holder.txt_timeSlot.setElevation(0);
                    }
                    RaynaUtils.customRectangleView(context, holder.txt_timeSlot, R.color.tourTimeslot_Available, R.color.tourTimeslot_Available, 4, 1);
                }
            } else { // for lastfew and selected unselected states
                holder.txt_timeSlot.setBackgroundColor(ContextCompat.getColor(context, R.color.tourTimeslot_LimitedAvailability));
                if (timeSlot.isSelected()) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        holder.txt_timeSlot.setElevation(RaynaUtils.dpToPx(R.dimen.five_dp));
                    }
                    RaynaUtils.customRectangleView(context, holder.txt_timeSlot, R.color.tourTimeslot_LimitedAvailability, R.color.colorScorpion, 4, 1);
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        holder.txt_timeSlot.setElevation(0);
                    }
                    RaynaUtils.customRectangleView(context, holder.txt_timeSlot, R.color.tourTimeslot_LimitedAvailability, R.color.tourTimeslot_LimitedAvailability, 4, 1);
                }
            }
        } else if (Integer.parseInt(timeSlot.getStatus()) == 2) { // for sold out available
            {

                holder.txt_timeSlot.setBackgroundColor(ContextCompat.getColor(context, R.color.tourTimeslot_SoldOut));
                if (timeSlot.isSelected()) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        holder.txt_timeSlot.setElevation(RaynaUtils.dpToPx(R.dimen.five_dp));
                    }
                    RaynaUtils.customRectangleView(context, holder.txt_timeSlot, R.color.tourTimeslot_SoldOut, R.color.colorScorpion, 4, 1);
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        holder.txt_timeSlot.setElevation(0);
                    }
                    RaynaUtils.customRectangleView(context, holder.txt_timeSlot, R.color.tourTimeslot_SoldOut, R.color.tourTimeslot_SoldOut, 4, 1);
                }
            }
        }
        return view;
    }

    @Override
    public void notifyDataSetInvalidated() {
        super.notifyDataSetInvalidated();
    }
}
