/*
 * Feeds the policy sections to a list view. getView inflates a row only when no recycled row is
 * offered, keeps the row's two text views in a ViewHolder stored as its tag, and fills them from
 * the section at that position. The list is kept by reference, so changes to it show after the
 * adapter is notified.
 */
package com.valrilio.goa.privacypolicy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valrilio.goa.R;
import com.valrilio.goa.font.Fonts;
import com.valrilio.goa.privacypolicy.setter.SetterPrivacyPolicy;

import java.util.ArrayList;

/**
 * Lists the privacy policy sections, each with its title and description, in the row layout of the
 * checkout terms list (the screen shares that list's layout too).
 */
public class AdapterPrivacyPolicy extends BaseAdapter {
    private LayoutInflater mInflater;
    private ArrayList<SetterPrivacyPolicy> setterPrivacyPolicyArrayList;

    public AdapterPrivacyPolicy(Context context, ArrayList<SetterPrivacyPolicy> setterPrivacyPolicyArrayList) {
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.setterPrivacyPolicyArrayList = setterPrivacyPolicyArrayList;
    }

    @Override
    public int getCount() {
        return setterPrivacyPolicyArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return setterPrivacyPolicyArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the section's own id, not its position.
        return setterPrivacyPolicyArrayList.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.terms_row, parent, false);
            // The tag is set before the holder's fields are filled; it is the same object, so the
            // lookups below are still seen through the tag.
            convertView.setTag(holder);
            holder.titleTextView = (TextView) convertView.findViewById(R.id.terms_title_text);
            holder.descrText = (TextView) convertView.findViewById(R.id.terms_desc_text);
            // Fonts are set once per inflated row, and recycled rows keep them.
            Fonts.getInstance().setTextViewFont(holder.titleTextView, Fonts.MUSEO_1);
            Fonts.getInstance().setTextViewFont(holder.descrText, Fonts.MUSEO);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The text is set on every call, because a recycled row still shows the section it held
        // before.
        holder.titleTextView.setText(setterPrivacyPolicyArrayList.get(position).getPrivacyPolicyTitle());
        holder.descrText.setText(setterPrivacyPolicyArrayList.get(position).getPrivacyPolicyDescription());
        return convertView;
    }

    private class ViewHolder {
        private TextView titleTextView;
        private TextView descrText;
    }
}
