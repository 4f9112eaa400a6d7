/*
 * Shows tour time slots as a three-column grid whose columns are available, sold-out and
 * limited-availability slots, with row i showing entry i of each column's index list. Each index
 * list holds positions into setterTimeSlot.getTimeSlot(), so all three columns read from and write
 * to the same shared TimeSlot objects. Tapping an available or limited cell marks every slot with
 * the same event ID as selected and all others as unselected, then reports each match to the
 * hosting ActivityTourTimeSlot and redraws the whole grid. The context passed in must be that
 * activity, because the click handler casts it. ListSeparator adds vertical spacing between rows.
 */
package com.valrilio.goa.tourmodule.adapters;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.valrilio.goa.R;
import com.valrilio.goa.Utils.RaynaUtils;
import com.valrilio.goa.font.Fonts;
import com.valrilio.goa.tourmodule.ActivityTourTimeSlot;
import com.valrilio.goa.tourmodule.setters.SetterTimeSlot;
import com.valrilio.goa.tourmodule.setters.TimeSlot;

import java.util.ArrayList;

public class AdapterTourTimeSlot extends RecyclerView.Adapter<AdapterTourTimeSlot.TimeSlotViewHolder> {
    
    private Context context;
    private SetterTimeSlot setterTimeSlot;
    /**
     * Each list holds indices into setterTimeSlot.getTimeSlot(), not the slots themselves, and
     * fills one column; the lists may differ in length.
     */
    private ArrayList<Integer> availableList, soldOutList, limitedList;
    
    public AdapterTourTimeSlot(Context context, SetterTimeSlot setterTimeSlot, ArrayList<Integer> availableList, ArrayList<Integer> soldOutList, ArrayList<Integer> limitedList) {
        this.context = context;
        this.setterTimeSlot = setterTimeSlot;
        this.availableList = availableList;
        this.soldOutList = soldOutList;
        this.limitedList = limitedList;
    }
    
    /**
     * The row layout is inflated without attaching it to the parent, as RecyclerView requires; it
     * holds all three column cells.
     */
    @Override
    public TimeSlotViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.layout_tour_time_slot_row, viewGroup, false);
        return new TimeSlotViewHolder(view);
    }
    
    /**
     * Each of the three columns is bound the same way: the cell shows only when its list has an
     * entry at this row index, and otherwise it is hidden.
     */
    @Override
    public void onBindViewHolder(TimeSlotViewHolder holder, int i) {
        String txt_timeSlot;
        // INVISIBLE rather than GONE keeps the empty cell's space, so the cells of shorter columns
        // stay lined up under their headers.
        if(availableList.size() > i) {
            holder.lay1.setVisibility(View.VISIBLE);
            TimeSlot timeSlot = setterTimeSlot.getTimeSlot().get(availableList.get(i));
            // The label is the formatted start time followed by the available count in brackets,
            // for example a start time then " (12)".
            txt_timeSlot = RaynaUtils.getDateString(RaynaUtils.DATE_FORMAT.FORMAT6, RaynaUtils.DATE_FORMAT.FORMAT7, timeSlot.getStartDateTime()) + " (" + timeSlot.getAvailable() + ")";
            holder.txt_timeSlot1.setText(txt_timeSlot);
            
            // Both branches must set the text and the size, because a reused holder may still
            // carry the state of another slot: a selected slot gets a check mark and a fourteen_dp
            // marker, an unselected one gets no text and a ten_dp marker.
            if(timeSlot.isSelected()) {
                holder.txt_selection1.setText("\u2713");
    
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) holder.txt_selection1.getLayoutParams();
                params.height = (int) context.getResources().getDimension(R.dimen.fourteen_dp);
                params.width = (int) context.getResources().getDimension(R.dimen.fourteen_dp);
                holder.txt_selection1.setLayoutParams(params);
            } else {
                holder.txt_selection1.setText("");
    
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) holder.txt_selection1.getLayoutParams();
                params.height = (int) context.getResources().getDimension(R.dimen.ten_dp);
                params.width = (int) context.getResources().getDimension(R.dimen.ten_dp);
                holder.txt_selection1.setLayoutParams(params);
            }
        } else {
            holder.lay1.setVisibility(View.INVISIBLE);
        }
        
        // Sold-out cells are drawn like the other columns but have no click listener, so they can
        // show a selection only if it was set elsewhere.
        if (soldOutList.size() > i) {
            holder.lay2.setVisibility(View.VISIBLE);
            TimeSlot timeSlot = setterTimeSlot.getTimeSlot().get(soldOutList.get(i));
            txt_timeSlot = RaynaUtils.getDateString(RaynaUtils.DATE_FORMAT.FORMAT6, RaynaUtils.DATE_FORMAT.FORMAT7, timeSlot.getStartDateTime()) + " (" + timeSlot.getAvailable() + ")";
            holder.txt_timeSlot2.setText(txt_timeSlot);
            if (timeSlot.isSelected()) {
                holder.txt_selection2.setText("\u2713");
    
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) holder.txt_selection2.getLayoutParams();
                params.height = (int) context.getResources().getDimension(R.dimen.fourteen_dp);
                params.width = (int) context.getResources().getDimension(R.dimen.fourteen_dp);
                holder.txt_selection2.setLayoutParams(params);
            } else {
                holder.txt_selection2.setText("");
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) holder.txt_selection2.getLayoutParams();
                params.height = (int) context.getResources().getDimension(R.dimen.ten_dp);
                params.width = (int) context.getResources().getDimension(R.dimen.ten_dp);
                holder.txt_selection2.setLayoutParams(params);
            }
        } else {
            holder.lay2.setVisibility(View.INVISIBLE);
        }
        
        // Same binding as the available column, reading from limitedList.
        if (limitedList.size() > i) {
            holder.lay3.setVisibility(View.VISIBLE);
            TimeSlot timeSlot = setterTimeSlot.getTimeSlot().get(limitedList.get(i));
            txt_timeSlot = RaynaUtils.getDateString(RaynaUtils.DATE_FORMAT.FORMAT6, RaynaUtils.DATE_FORMAT.FORMAT7, timeSlot.getStartDateTime()) + " (" + timeSlot.getAvailable() + ")";
            holder.txt_timeSlot3.setText(txt_timeSlot);
            if (timeSlot.isSelected()) {
                holder.txt_selection3.setText("\u2713");
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) holder.txt_selection3.getLayoutParams();
                params.height = (int) context.getResources().getDimension(R.dimen.fourteen_dp);
                params.width = (int) context.getResources().getDimension(R.dimen.fourteen_dp);
                holder.txt_selection3.setLayoutParams(params);
            } else {
                holder.txt_selection3.setText("");
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) holder.txt_selection3.getLayoutParams();
                params.height = (int) context.getResources().getDimension(R.dimen.ten_dp);
                params.width = (int) context.getResources().getDimension(R.dimen.ten_dp);
                holder.txt_selection3.setLayoutParams(params);
            }
        } else {
            holder.lay3.setVisibility(View.INVISIBLE);
        }
    }
    
    /**
     * The row count is the length of the longest column list. With sizes available 3, sold out 1
     * and limited 5, the third branch is skipped and 5 is returned; rows 3 and 4 then show only
     * the limited cell.
     */
    @Override
    public int getItemCount() {
        if(availableList.size() >= limitedList.size() && availableList.size() >= soldOutList.size()) {
            return  availableList.size();
        } else if(limitedList.size() >= availableList.size() && limitedList.size() >= soldOutList.size()) {
            return  limitedList.size();
        } else if(soldOutList.size() >= limitedList.size() && soldOutList.size() >= availableList.size()) {
            return  soldOutList.size();
        } else {
            return 0;
        }
    }
    
    /**
     * Holds the three cells of one row; fonts and backgrounds are applied once in the constructor,
     * and onBindViewHolder changes only text, marker size and visibility.
     */
    class TimeSlotViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private FrameLayout lay1, lay2, lay3;
        private TextView txt_timeSlot1, txt_timeSlot2, txt_timeSlot3;
        private TextView txt_selection1, txt_selection2, txt_selection3;
        private View view_whiteCircle1, view_whiteCircle2, view_whiteCircle3;
        
        TimeSlotViewHolder(View itemView) {
            super(itemView);
            lay1 = itemView.findViewById(R.id.lay1);
            lay2 = itemView.findViewById(R.id.lay2);
            lay3 = itemView.findViewById(R.id.lay3);
            
            txt_timeSlot1 = itemView.findViewById(R.id.txt_timeSlot1);
            txt_timeSlot2 = itemView.findViewById(R.id.txt_timeSlot2);
            txt_timeSlot3 = itemView.findViewById(R.id.txt_timeSlot3);
            
            txt_selection1 = itemView.findViewById(R.id.txt_selection1);
            txt_selection2 = itemView.findViewById(R.id.txt_selection2);
            txt_selection3 = itemView.findViewById(R.id.txt_selection3);
    
            view_whiteCircle1 = itemView.findViewById(R.id.view_whiteCircle1);
            view_whiteCircle2 = itemView.findViewById(R.id.view_whiteCircle2);
            view_whiteCircle3 = itemView.findViewById(R.id.view_whiteCircle3);
            
            Fonts.getInstance().setTextViewFont(txt_timeSlot1, Fonts.MUSEO_1);
            Fonts.getInstance().setTextViewFont(txt_timeSlot2, Fonts.MUSEO_1);
            Fonts.getInstance().setTextViewFont(txt_timeSlot3, Fonts.MUSEO_1);
            
            Fonts.getInstance().setTextViewFont(txt_selection1, Fonts.MUSEO_1);
            Fonts.getInstance().setTextViewFont(txt_selection2, Fonts.MUSEO_1);
            Fonts.getInstance().setTextViewFont(txt_selection3, Fonts.MUSEO_1);
            
            RaynaUtils.customRectangleView(context, txt_timeSlot1, R.color.tourTimeslot_background, R.color.tourTimeslot_background, 4, 0);
            RaynaUtils.customRectangleView(context, txt_timeSlot2, R.color.tourTimeslot_background, R.color.tourTimeslot_background, 4, 0);
            RaynaUtils.customRectangleView(context, txt_timeSlot3, R.color.tourTimeslot_background, R.color.tourTimeslot_background, 4, 0);
    
            // The white circles and the selection markers use a corner value of 10, while the time
            // labels use 4.
            RaynaUtils.customRectangleView(context, view_whiteCircle1, R.color.white, R.color.white, 10, 0);
            RaynaUtils.customRectangleView(context, view_whiteCircle2, R.color.white, R.color.white, 10, 0);
            RaynaUtils.customRectangleView(context, view_whiteCircle3, R.color.white, R.color.white, 10, 0);
    
            // Each column's selection marker takes its column's colour, so a check mark in that
            // column appears in that colour.
            RaynaUtils.customRectangleView(context, txt_selection1, R.color.tourTimeslot_Available, R.color.tourTimeslot_Available, 10, 0);
            RaynaUtils.customRectangleView(context, txt_selection2, R.color.tourTimeslot_SoldOut, R.color.tourTimeslot_SoldOut, 10, 0);
            RaynaUtils.customRectangleView(context, txt_selection3, R.color.tourTimeslot_LimitedAvailability, R.color.tourTimeslot_LimitedAvailability, 10, 0);
            
            // lay2 is not registered, so taps on sold-out cells never reach onClick.
            lay1.setOnClickListener(this);
            lay3.setOnClickListener(this);
        }
        
        /**
         * Selection runs over the whole shared slot list, not just the tapped column, so picking a
         * slot clears any selection in the other columns as well.
         */
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.lay1:
                    for (int i = 0; i < setterTimeSlot.getTimeSlot().size(); i++) {
                        TimeSlot timeSlot = setterTimeSlot.getTimeSlot().get(i);
                        // The tapped slot is found by mapping the adapter position through
                        // availableList. Matching is by event ID, ignoring case, so every slot
                        // with that ID is selected and storeTimeSlotSelection is called once per
                        // match, with that slot's list index and its start time in FORMAT8.
                        if (timeSlot.getEventID().equalsIgnoreCase(setterTimeSlot.getTimeSlot().get(availableList.get(getAdapterPosition())).getEventID())) {
                            setterTimeSlot.getTimeSlot().get(i).setSelected(true);
                            ((ActivityTourTimeSlot) context).storeTimeSlotSelection(setterTimeSlot.getTimeSlot().get(i), i,
                                    RaynaUtils.getDateString(RaynaUtils.DATE_FORMAT.FORMAT6, RaynaUtils.DATE_FORMAT.FORMAT8, timeSlot.getStartDateTime()));
                        } else {
                            setterTimeSlot.getTimeSlot().get(i).setSelected(false);
                        }
                    }
                    // The full refresh is needed because the old selection may sit in any row or
                    // column.
                    AdapterTourTimeSlot.this.notifyDataSetChanged();
                    break;
                case R.id.lay3:
                    for (int i = 0; i < setterTimeSlot.getTimeSlot().size(); i++) {
                        TimeSlot timeSlot = setterTimeSlot.getTimeSlot().get(i);
                        // Same as the lay1 case, but the tapped slot is looked up through
                        // limitedList.
                        if (timeSlot.getEventID().equalsIgnoreCase(setterTimeSlot.getTimeSlot().get(limitedList.get(getAdapterPosition())).getEventID())) {
                            setterTimeSlot.getTimeSlot().get(i).setSelected(true);
                            ((ActivityTourTimeSlot) context).storeTimeSlotSelection(setterTimeSlot.getTimeSlot().get(i), i,
                                    RaynaUtils.getDateString(RaynaUtils.DATE_FORMAT.FORMAT6, RaynaUtils.DATE_FORMAT.FORMAT8, timeSlot.getStartDateTime()));
                        } else {
                            setterTimeSlot.getTimeSlot().get(i).setSelected(false);
                        }
                    }
                    AdapterTourTimeSlot.this.notifyDataSetChanged();
                    break;
            }
        }
    }
    
    /**
     * Spacing is kept in dp and converted to pixels with dpToPx on each offset call.
     */
    public static class ListSeparator extends RecyclerView.ItemDecoration {
        private int spacing;
        public ListSeparator(int spacingInDp) {
            spacing = spacingInDp;
        }
        
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            int position = parent.getChildViewHolder(view).getAdapterPosition();
            // Only the first row gets spacing above as well as below, so each gap between rows,
            // and the gap at the top, is one spacing. For example, with 8, row 0 gets 8 dp above
            // and 8 dp below, and row 1 gets 0 above and 8 below.
            if(position == 0) {
                outRect.set(0, RaynaUtils.dpToPx(spacing), 0, RaynaUtils.dpToPx(spacing));
            } else {
                outRect.set(0, 0, 0, RaynaUtils.dpToPx(spacing));
            }
        }
    }
}
