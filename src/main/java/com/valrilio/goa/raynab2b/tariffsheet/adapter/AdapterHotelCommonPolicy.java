/*
 * Feeds a ListView with HotelCommonPolicy entries, each row showing a policy name above its
 * management text, both parsed as HTML. getView inflates the row and caches its two TextViews in a
 * Viewholder tag when there is no recycled view; otherwise it reuses the cached holder. On every
 * call it then sets the label and value fonts and renders both strings through Html.fromHtml. From
 * API 24 it uses the overload that takes a flags argument, and below that it uses the one-argument
 * form.
 */
package com.valrilio.goa.raynab2b.tariffsheet.adapter;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valrilio.goa.R;
import com.valrilio.goa.raynab2b.font.Fonts;
import com.valrilio.goa.raynab2b.tariffsheet.setter.HotelCommonPolicy;

import java.util.List;

public class AdapterHotelCommonPolicy extends BaseAdapter {

    /**
     * Positions index directly into this caller-supplied list, and item ids are simply those
     * positions.
     */
    private List<HotelCommonPolicy> arrayList;
    private Context context;

    public AdapterHotelCommonPolicy(Context context, List<HotelCommonPolicy> arrayList) {
        this.arrayList = arrayList;
        this.context = context;
    }

    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public Object getItem(int i) {
        return arrayList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        Viewholder viewholder = null;

        // Inflation and the view lookups happen only when the ListView has no row to recycle; a
        // recycled row brings its holder in the tag.
        if (view == null) {
            viewholder = new Viewholder();

            LayoutInflater layoutInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = layoutInflater.inflate(R.layout.layout_hotel_common_policy_details, viewGroup, false);

            viewholder.txt_policyName = (TextView) view.findViewById(R.id.txt_policyName);
            viewholder.txt_policyName_value = (TextView) view.findViewById(R.id.txt_policyName_value);

            view.setTag(viewholder);
        } else {
            viewholder = (Viewholder) view.getTag();
        }

        // Fonts are set again on each bind so that recycled rows keep the label font MUSEO_1 and
        // the value font MUSEO.
        Fonts.getInstance().setTextViewFont(viewholder.txt_policyName, Fonts.MUSEO_1, false);
        Fonts.getInstance().setTextViewFont(viewholder.txt_policyName_value, Fonts.MUSEO, false);

        // Html.fromHtml(String, int) exists only from API 24 (N), so older devices use the
        // one-argument form, which behaves like FROM_HTML_MODE_LEGACY.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            viewholder.txt_policyName.setText(Html.fromHtml(arrayList.get(i).getCommonPolicyName(), Html.FROM_HTML_MODE_LEGACY));
        else
            viewholder.txt_policyName.setText(Html.fromHtml(arrayList.get(i).getCommonPolicyName()));

        // The same version check is repeated for the management text, so markup such as <b> shows
        // as styled text rather than as literal tags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            viewholder.txt_policyName_value.setText(Html.fromHtml(arrayList.get(i).getCommonPolicyManagementText(), Html.FROM_HTML_MODE_LEGACY));
        else
            viewholder.txt_policyName_value.setText(Html.fromHtml(arrayList.get(i).getCommonPolicyManagementText()));

        return view;
    }

    /**
     * Caches the name and text views so that recycled rows skip findViewById.
     */
    private class Viewholder {
        private TextView txt_policyName, txt_policyName_value;
    }
}
