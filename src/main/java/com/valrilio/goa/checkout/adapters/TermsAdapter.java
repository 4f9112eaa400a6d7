/*
 * Shows terms and conditions as list rows, each with a title and a description taken from the
 * caller's SetterTermsAndConditions entries. Rows are recycled through a ViewHolder kept in the
 * view tag, and a row whose title is empty hides its title view.
 */
package com.valrilio.goa.checkout.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valrilio.goa.R;
import com.valrilio.goa.checkout.setters.SetterTermsAndConditions;
import com.valrilio.goa.font.Fonts;

import java.util.ArrayList;

public class TermsAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<SetterTermsAndConditions> setterTermsAndConditionsArrayList;
    private LayoutInflater mInflater;

    public TermsAdapter(Context context, ArrayList<SetterTermsAndConditions> mSetterTermsAndConditionsArrayList) {
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        this.setterTermsAndConditionsArrayList = mSetterTermsAndConditionsArrayList;
    }

    @Override
    public int getCount() {
        return setterTermsAndConditionsArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflating against the parent without attaching keeps the row's layout params, while
            // the ListView adds the row itself.
            convertView = mInflater.inflate(R.layout.terms_row, parent, false);
            convertView.setTag(holder);
            holder.titleTextView = (TextView) convertView.findViewById(R.id.terms_title_text);
            holder.descrText = (TextView) convertView.findViewById(R.id.terms_desc_text);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Visibility is set in both branches because a recycled row may have been hidden for an
        // earlier entry. Only an exactly empty title hides the view, so a title of spaces still
        // shows.
        if (setterTermsAndConditionsArrayList.get(position).getTermsAndConditionTittle().equalsIgnoreCase(""))
            holder.titleTextView.setVisibility(View.GONE);
        else
            holder.titleTextView.setVisibility(View.VISIBLE);
        // The text is set even when the view is hidden, so its content always matches the current
        // entry.
        holder.titleTextView.setText(setterTermsAndConditionsArrayList.get(position).getTermsAndConditionTittle());
        holder.descrText.setText(setterTermsAndConditionsArrayList.get(position).getTermsAndConditionDescription());

        // Both views use the same font, applied again on each bind.
        Fonts.getInstance().setTextViewFont(holder.titleTextView, Fonts.MUSEO_1);
        Fonts.getInstance().setTextViewFont(holder.descrText, Fonts.MUSEO_1);

        return convertView;
    }

    /**
     * Caches the two text views so they are looked up only once per inflated row.
     */
    private class ViewHolder {
        private TextView titleTextView;
        private TextView descrText;
    }
}
