/*
 * Backs an expandable list of receipt transactions. Each group row shows a parent's transaction
 * number with an expand arrow, and each child row shows one child record's date, type, amount and
 * remark. Group order comes from the parent list, and each group's children come from the map
 * keyed by that parent, so every lookup goes list position, then parent, then map entry, then
 * child position. Views are recycled through holders stored as view tags, and the amount is
 * converted at bind time using the shared current currency and exchange value.
 */
package com.valrilio.goa.raynab2b.myreport.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrilio.goa.R;
import com.valrilio.goa.currency.RaynaCurrencyManager;
import com.valrilio.goa.raynab2b.font.Fonts;
import com.valrilio.goa.raynab2b.myreport.setter.SetterReceiptsChild;
import com.valrilio.goa.raynab2b.myreport.setter.SetterReceiptsParent;
import com.valrilio.goa.raynab2b.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;

public class AdapterReceiptsDetails extends BaseExpandableListAdapter {

    private Context context;
    /**
     * Fixes group order; the list's group positions index into this list.
     */
    private ArrayList<SetterReceiptsParent> setterReceiptsParents;
    /**
     * Keyed by parent objects, so lookups rely on the parent type's equals and hashCode, and each
     * listed parent needs an entry.
     */
    private HashMap<SetterReceiptsParent, ArrayList<SetterReceiptsChild>> setterReceiptsChildren;

    /**
     * Stores references to the caller's list and map rather than copies.
     */
    public AdapterReceiptsDetails(Context mContext, ArrayList<SetterReceiptsParent> mSetterReceiptsParents, HashMap<SetterReceiptsParent, ArrayList<SetterReceiptsChild>> mSetterReceiptsChildren) {
        this.context = mContext;
        this.setterReceiptsParents = mSetterReceiptsParents;
        this.setterReceiptsChildren = mSetterReceiptsChildren;
    }

    @Override
    public int getGroupCount() {
        return this.setterReceiptsParents.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A parent with no map entry makes get return null and size() throw NullPointerException;
        // an empty list gives a group with no children.
        return this.setterReceiptsChildren.get(setterReceiptsParents.get(groupPosition)).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this.setterReceiptsParents.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return this.setterReceiptsChildren.get(setterReceiptsParents.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Positions double as ids, so ids are not stable across data changes, matching
        // hasStableIds returning false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder holder;
        // A recycled view already holds its GroupHolder as its tag, so inflation and view lookup
        // happen only when none is offered.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Reuses the shared report group layout but binds only the number text and the arrow;
            // the layout's other views keep their inflated state.
            convertView = inflater.inflate(R.layout.layout_list_item_parent_all_reports, null);

            holder = new GroupHolder();
            holder.transactionNoTV = (TextView) convertView.findViewById(R.id.rt_number_tv);
            holder.arrowDownIV = (ImageView) convertView.findViewById(R.id.arrow_down_iv);

            convertView.setTag(holder);
        } else {
            holder = (GroupHolder) convertView.getTag();
        }

        Fonts.getInstance().setTextViewFont(holder.transactionNoTV, Fonts.MUSEO_1, false);

        // Upside down while expanded; 360 degrees equals no rotation, which resets a recycled view
        // that was expanded.
        if (isExpanded) {
            holder.arrowDownIV.setRotation(180.0f);
        } else {
            holder.arrowDownIV.setRotation(360.0f);
        }

        holder.transactionNoTV.setText(setterReceiptsParents.get(groupPosition).getTranNo());

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        ChildHolder holder;
        // Fonts are set only at inflation because they persist when the view is recycled; text is
        // rebound on every call.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.layout_list_item_child_receipts, null);

            holder = new ChildHolder();

            holder.transactionDateTV = (TextView) convertView.findViewById(R.id.transaction_date_tv);
            holder.transactionTypeTV = (TextView) convertView.findViewById(R.id.transaction_type_tv);
            holder.amountTV = (TextView) convertView.findViewById(R.id.amount_tv);
            holder.remarkTV = (TextView) convertView.findViewById(R.id.remark_tv);

            holder.transactionDateHeadingTV = (TextView) convertView.findViewById(R.id.transaction_date_heading_tv);
            holder.transactionTypeHeadingTV = (TextView) convertView.findViewById(R.id.transaction_type_heading_tv);
            holder.amountHeadingTV = (TextView) convertView.findViewById(R.id.amount_heading_tv);
            holder.remarkHeadingTV = (TextView) convertView.findViewById(R.id.remark_heading_tv);

            Fonts.getInstance().setTextViewFont(holder.transactionDateTV, Fonts.MUSEO, false);
            Fonts.getInstance().setTextViewFont(holder.transactionTypeTV, Fonts.MUSEO, false);
            Fonts.getInstance().setTextViewFont(holder.amountTV, Fonts.MUSEO, false);
            Fonts.getInstance().setTextViewFont(holder.remarkTV, Fonts.MUSEO, false);

            Fonts.getInstance().setTextViewFont(holder.transactionDateHeadingTV, Fonts.MUSEO_1, false);
            Fonts.getInstance().setTextViewFont(holder.transactionTypeHeadingTV, Fonts.MUSEO_1, false);
            Fonts.getInstance().setTextViewFont(holder.amountHeadingTV, Fonts.MUSEO_1, false);
            Fonts.getInstance().setTextViewFont(holder.remarkHeadingTV, Fonts.MUSEO_1, false);

            convertView.setTag(holder);
        } else {
            holder = (ChildHolder) convertView.getTag();
        }

        holder.transactionDateTV.setText(this.setterReceiptsChildren.get(setterReceiptsParents.get(groupPosition)).get(childPosition).getTransactionDate());
        holder.transactionTypeTV.setText(this.setterReceiptsChildren.get(setterReceiptsParents.get(groupPosition)).get(childPosition).getTransactionType());

        String currency;
        // Both branches produce the code plus a space, for example "SAR " or "EUR ".
        if (RaynaCurrencyManager.currentCurrency.equals("AED") || RaynaCurrencyManager.currentCurrency.equals("SAR"))
            currency = RaynaCurrencyManager.currentCurrency.equals("AED") ? "AED " : "SAR ";
        else
            currency = RaynaCurrencyManager.currentCurrency + " ";

        double price = this.setterReceiptsChildren.get(setterReceiptsParents.get(groupPosition)).get(childPosition).getAmount();
        double convertedRate;
        // Amounts are shown as stored when the currency is AED; otherwise they are divided by the
        // exchange value. For example, 734.5 with a value of 3.6725 becomes 200.0 before
        // formatting. A zero exchange value yields Infinity, or NaN for a zero amount, rather than
        // an exception.
        if (!RaynaCurrencyManager.currentCurrency.equals("AED")) {
            convertedRate = price / RaynaCurrencyManager.currentCurrencyExchangeValue;
        } else {
            convertedRate = price;
        }

        holder.amountTV.setText(currency + Utils.displayCurrency(convertedRate));
        holder.remarkTV.setText(this.setterReceiptsChildren.get(setterReceiptsParents.get(groupPosition)).get(childPosition).getRemark());

        return convertView;
    }

    /**
     * Receipt child rows are display-only and report themselves as not selectable.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    /**
     * Caches a group row's number text and arrow so recycled rows skip findViewById.
     */
    private class GroupHolder {

        TextView transactionNoTV;

        ImageView arrowDownIV;
    }

    /**
     * Caches the child row's value views and its heading views; the headings are touched only to
     * set their fonts at inflation.
     */
    private class ChildHolder {

        TextView transactionDateTV, transactionTypeTV, amountTV, remarkTV;
        TextView transactionDateHeadingTV, transactionTypeHeadingTV, amountHeadingTV, remarkHeadingTV;
    }
}
