/*
 * Shows one child's selectable ages as list items and writes the tapped choice into that child's
 * SetterChildren. The stored value is the item position plus one, not the item's label text. Each
 * bind highlights the item whose position plus one equals the stored age. After a tap the owning
 * AdpaterExpandableView is notified instead of this adapter. That rebuilds the room's child view
 * with a new instance of this adapter, which redraws the highlight from the stored value.
 */
package com.valrilio.goa.holiday.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.graphics.drawable.Drawable;

import com.valrilio.goa.R;
import com.valrilio.goa.holiday.payloadSetter.SetterChildren;
import com.valrilio.goa.raynab2b.font.Fonts;

public class AdapterChildAgeHoliday extends RecyclerView.Adapter<AdapterChildAgeHoliday.ViewHolder> {

    private final String[] ages;
    private SetterChildren setterChildren;
    private AdpaterExpandableView adpaterExpandableView;
    private int selectedIndex;
    private RecyclerView recyclerView;

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtChildAge;
        Drawable defaultBackground;

        public ViewHolder(final View itemView) {
            super(itemView);
            txtChildAge = (TextView) itemView.findViewById(R.id.txtChildAge);
            // Captured in the constructor, before any bind changes the background, so a recycled
            // holder that last showed the selection circle can be returned to the layout's own
            // look.
            defaultBackground = txtChildAge.getBackground();

        }
    }

    public AdapterChildAgeHoliday(String[] numbers, SetterChildren setterChildren, AdpaterExpandableView adpaterExpandableView) {
        this.ages = numbers;
        this.setterChildren = setterChildren;
        this.adpaterExpandableView = adpaterExpandableView;
    }


    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    // Usually involves inflating a layout from XML and returning the holder
    @Override
    public AdapterChildAgeHoliday.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);

        View view = inflater.inflate(R.layout.custom_view, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final AdapterChildAgeHoliday.ViewHolder holder, final int position) {
        Fonts.getInstance().setTextViewFont(holder.txtChildAge, Fonts.MUSEO, false);
        holder.txtChildAge.setText(ages[holder.getAdapterPosition()]);
        // A null age means nothing has been picked yet; it is tested first so the Integer is never
        // unboxed while null. With a stored age of 3, only the item at position 2 gets the circle.
        if (setterChildren.getChildAge()!=null && setterChildren.getChildAge()==(holder.getAdapterPosition()+1))
        {
            holder.txtChildAge.setBackgroundResource(R.drawable.text_color_circle);
        }
        else
        {
            holder.txtChildAge.setBackgroundDrawable(holder.defaultBackground);
        }

        holder.txtChildAge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read from the holder at click time rather than from the bound
                // parameter, so tapping the item at position 0 stores age 1.
                setterChildren.setChildAge(holder.getAdapterPosition() + 1);
                adpaterExpandableView.notifyDataSetChanged();
            }
        });
        holder.txtChildAge.setTag(holder.getAdapterPosition());
    }

    @Override
    public int getItemCount() {
        return ages.length;
    }


}
