/*
 * Backs a list-style AdapterView with the time slots whose indices are in filteredPositions; each
 * index points into setterTimeSlot.getTimeSlot(). Each cell shows the slot's start time and is
 * coloured by its status and available count, with a border colour and raised elevation when the
 * slot is selected. isEnabled makes sold-out slots untappable, and also any slot whose available
 * count is lower than the adult plus child count read from TourModel.
 */
package com.valrilio.goa.tourmodule.adapters;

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
import com.valrilio.goa.tourmodule.TourModel;
import com.valrilio.goa.tourmodule.setters.SetterTimeSlot;
import com.valrilio.goa.tourmodule.setters.TimeSlot;

import java.util.ArrayList;
import java.util.List;

public class AdapterTourTimeSlot2 extends BaseAdapter {
    private LayoutInflater inflater;
    private Context context;
    private SetterTimeSlot setterTimeSlot;
    /**
     * filteredPositions maps adapter positions to indices in the full slot list; getCount and
     * getItem both go through it.
     */
    private ArrayList<Integer> filteredPositions;
    
    public AdapterTourTimeSlot2(Context context, SetterTimeSlot setterTimeSlot, ArrayList<Integer> filteredPositions) {
        this.context = context;
        this.setterTimeSlot =  setterTimeSlot;
        this.filteredPositions = filteredPositions;
    }
    
    @Override
    public int getCount() {
        return filteredPositions.size();
    }
    
    @Override
    public Object getItem(int position) {
        return setterTimeSlot.getTimeSlot().get(filteredPositions.get(position));
    }
    
    /**
     * Returns the full, unfiltered list, so an adapter position must be translated through
     * filteredPositions before indexing it.
     */
    public List<TimeSlot> getList() {
        return setterTimeSlot.getTimeSlot();
    }
    
    /**
     * The id is the filtered position itself, not the slot's index in the full list.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        
        TimeSlot timeSlot = (TimeSlot) getItem(position);
    
        // A new row is inflated only when the view cannot be reused; its holder is stored as the
        // tag and read back on reuse, avoiding repeated findViewById calls.
        if(convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.layout_tour_time_slot_row2, parent, false);
            holder.txt_timeSlot = convertView.findViewById(R.id.txt_timeSlot);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
    
        String timeSlottext = RaynaUtils.getDateString(RaynaUtils.DATE_FORMAT.FORMAT6, RaynaUtils.DATE_FORMAT.FORMAT7, timeSlot.getStartDateTime());
        holder.txt_timeSlot.setText(timeSlottext);
        
        // Status and available are strings parsed with Integer.parseInt, so a non-numeric value
        // throws NumberFormatException. With status 0, an available count of 11 is drawn in the
        // available colour and 10 or fewer in the limited colour; a status other than 0 or 2 gets
        // no colouring here.
        if(Integer.parseInt(timeSlot.getStatus()) == 0) {
            if(Integer.parseInt(timeSlot.getAvailable()) > 10) {
                holder.txt_timeSlot.setBackgroundColor(ContextCompat.getColor(context, R.color.tourTimeslot_Available));
                if(timeSlot.isSelected()) {
                    // setElevation exists only from API 21, so older devices show the selection by
                    // the colorScorpion border alone.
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
            } else { // limited availability
                holder.txt_timeSlot.setBackgroundColor(ContextCompat.getColor(context, R.color.tourTimeslot_LimitedAvailability));
                if(timeSlot.isSelected()) {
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
        } else if(Integer.parseInt(timeSlot.getStatus()) == 2) { // sold out
            holder.txt_timeSlot.setBackgroundColor(ContextCompat.getColor(context, R.color.tourTimeslot_SoldOut));
            if(timeSlot.isSelected()) {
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
        return convertView;
    }
    
    @Override
    public void notifyDataSetInvalidated() {
        super.notifyDataSetInvalidated();
    }
    
    /**
     * Example: 2 adults and 1 child make 3, so a slot with available "5" is enabled and one with
     * "2" is not. Status "2" is checked first as a string and disables the cell whatever the
     * count.
     */
    @Override
    public boolean isEnabled(int position) {
        if(((TimeSlot)getItem(position)).getStatus().equalsIgnoreCase("2")) {
            return false;
        } else if((Integer.parseInt(TourModel.getInstance().getNoOfAdult()) +
                Integer.parseInt(TourModel.getInstance().getNoOfChild())) <= Integer.parseInt(((TimeSlot)getItem(position)).getAvailable())) {
            return true;
        }
        return false;
    }
    
    class ViewHolder {
        private TextView txt_timeSlot;
    }
    
}
