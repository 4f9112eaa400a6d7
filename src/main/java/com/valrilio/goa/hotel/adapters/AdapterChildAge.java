/*
 * Shows one selectable circle per age text and writes the chosen age into the SetterChildren it
 * was given. Every bind marks the circle whose 1-based position equals the child's age. A tap
 * stores the new age and asks the parent AdpaterExpandableView to redraw.
 */
package com.valrilio.goa.hotel.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valrilio.goa.R;
import com.valrilio.goa.font.Fonts;
import com.valrilio.goa.hotel.setters.SetterChildren;

/**
 * Horizontal list of the ages a child can have; tapping one stores its 1-based position as the
 * child's age and redraws the room list.
 */
public class AdapterChildAge extends RecyclerView.Adapter<AdapterChildAge.ViewHolder> {

    private final String[] ages;
    /**
     * Shared with the room list, so a tap changes the child there directly.
     */
    private SetterChildren setterChildren;
    private AdpaterExpandableView adpaterExpandableView;

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtChildAge;

        public ViewHolder(View itemView) {
            super(itemView);
            txtChildAge = (TextView) itemView.findViewById(R.id.txtChildAge);
        }
    }

    public AdapterChildAge(String[] ages, SetterChildren setterChildren, AdpaterExpandableView adpaterExpandableView) {
        this.ages = ages;
        this.setterChildren = setterChildren;
        this.adpaterExpandableView = adpaterExpandableView;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.custom_view, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        Fonts.getInstance().setTextViewFont(holder.txtChildAge, Fonts.MUSEO);
        holder.txtChildAge.setText(ages[position]);
        // The age is 1-based, so an age of 3 marks the third circle, index 2, and a null age marks
        // none. The else branch clears the background because holders are reused for other
        // positions.
        if (setterChildren.getChildAge() != null && setterChildren.getChildAge() == position + 1) {
            holder.txtChildAge.setBackgroundResource(R.drawable.text_color_circle);
        } else {
            holder.txtChildAge.setBackgroundResource(0);
        }
        holder.txtChildAge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition reads the holder's current position, since the position
                // captured at bind time can be out of date by the time the click comes.
                setterChildren.setChildAge(holder.getAdapterPosition() + 1);
                adpaterExpandableView.notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return ages.length;
    }
}
