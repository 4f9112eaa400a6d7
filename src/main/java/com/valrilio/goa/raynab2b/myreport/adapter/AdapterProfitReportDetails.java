/*
 * Backs an expandable list of profit-report entries. Each group row is one parent record showing
 * its PNR number, a service icon and an expand arrow. Each child row shows one child record's
 * booking date, agent, service, and buy, sell, profit and cumulative-profit amounts. Group order
 * comes from the parent list, and each group's children come from the map keyed by that parent, so
 * every lookup goes list position, then parent, then map entry, then child position. Row views are
 * recycled through holder objects stored as view tags, and amounts are converted at bind time
 * using the shared current currency and exchange value.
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
import com.valrilio.goa.raynab2b.myreport.setter.SetterProfitReportChild;
import com.valrilio.goa.raynab2b.myreport.setter.SetterProfitReportParent;
import com.valrilio.goa.raynab2b.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;

public class AdapterProfitReportDetails extends BaseExpandableListAdapter {

    private Context context;
    /**
     * Fixes group order; every group position the list passes in is an index into this list.
     */
    private ArrayList<SetterProfitReportParent> profitReportParentList;
    /**
     * Keyed by the parent objects themselves, so lookups depend on the parent type's equals and
     * hashCode, and every parent in the list needs an entry here.
     */
    private HashMap<SetterProfitReportParent, ArrayList<SetterProfitReportChild>> setterProfitReportChildren;

    /**
     * Stores references to the caller's list and map without copying them, so the caller's later
     * changes to either are what this adapter reads on its next call.
     */
    public AdapterProfitReportDetails(Context mContext, ArrayList<SetterProfitReportParent> mProfitReportParents, HashMap<SetterProfitReportParent, ArrayList<SetterProfitReportChild>> mSetterProfitReportChildren) {
        this.context = mContext;
        this.profitReportParentList = mProfitReportParents;
        this.setterProfitReportChildren = mSetterProfitReportChildren;
    }

    @Override
    public int getGroupCount() {
        return this.profitReportParentList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A parent missing from the map makes get return null, so size() throws
        // NullPointerException; an empty child list gives a group that expands to nothing.
        return this.setterProfitReportChildren.get(profitReportParentList.get(groupPosition)).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this.profitReportParentList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return this.setterProfitReportChildren.get(profitReportParentList.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, so the same id can name a different item after the data
        // changes, which is why hasStableIds reports false.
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
        // Inflation and the findViewById lookups happen only when no recycled view is offered; a
        // recycled view already carries its GroupHolder as its tag.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.layout_list_item_parent_all_reports, null);

            holder = new GroupHolder();

            holder.rtTV = (TextView) convertView.findViewById(R.id.rt_number_tv);

            holder.itemIconActivitiesIV = (ImageView) convertView.findViewById(R.id.item_icon_activities_iv);
            holder.itemIconHotelIV = (ImageView) convertView.findViewById(R.id.item_icon_hotel_iv);
            holder.arrowDownIV = (ImageView) convertView.findViewById(R.id.arrow_down_iv);
            holder.itemIconHolidaysIV = (ImageView) convertView.findViewById(R.id.item_icon_holidays_iv);

            convertView.setTag(holder);
        } else {
            holder = (GroupHolder) convertView.getTag();
        }

        Fonts.getInstance().setTextViewFont(holder.rtTV, Fonts.MUSEO_1, false);

        // The arrow is turned upside down while the group is expanded; 360 degrees looks the same
        // as no rotation, so a recycled view that was expanded is turned back.
        if (isExpanded) {
            holder.arrowDownIV.setRotation(180.0f);
        } else {
            holder.arrowDownIV.setRotation(360.0f);
        }

        // Each branch sets all three icons because a recycled view may still show another row's
        // icon. Any service other than Hotel or Activities (case-insensitive) shows the holidays
        // icon, and a null service throws NullPointerException.
        if (profitReportParentList.get(groupPosition).getServiceReport().equalsIgnoreCase("Hotel")) {
            holder.itemIconHotelIV.setVisibility(View.VISIBLE);
            holder.itemIconActivitiesIV.setVisibility(View.GONE);
            holder.itemIconHolidaysIV.setVisibility(View.GONE);
        } else if (profitReportParentList.get(groupPosition).getServiceReport().equalsIgnoreCase("Activities")) {
            holder.itemIconActivitiesIV.setVisibility(View.VISIBLE);
            holder.itemIconHotelIV.setVisibility(View.GONE);
            holder.itemIconHolidaysIV.setVisibility(View.GONE);
        } else {
            holder.itemIconActivitiesIV.setVisibility(View.GONE);
            holder.itemIconHotelIV.setVisibility(View.GONE);
            holder.itemIconHolidaysIV.setVisibility(View.VISIBLE);
        }

        holder.rtTV.setText(profitReportParentList.get(groupPosition).getPNRNo());

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildHolder holder;
        // Fonts are set only at inflation because they stay with the view when it is recycled;
        // only text is rebound on every call below.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.layout_list_item_child_profit_report, null);

            holder = new ChildHolder();

            holder.bookingDateTV = (TextView) convertView.findViewById(R.id.booking_date_tv);
            holder.buying_amount_tv = (TextView) convertView.findViewById(R.id.buying_amount_tv);
            holder.selling_amount_tv = (TextView) convertView.findViewById(R.id.selling_amount_tv);
            holder.agentNameTV = (TextView) convertView.findViewById(R.id.agent_name_tv);
            holder.profit_tv = (TextView) convertView.findViewById(R.id.profit_tv);
            holder.cumulative_profit_tv = (TextView) convertView.findViewById(R.id.cumulative_profit_tv);
            holder.serviceTV = (TextView) convertView.findViewById(R.id.service_tv);

            holder.bookingDateHeadingTV = (TextView) convertView.findViewById(R.id.booking_date_heading_tv);
            holder.buying_amount_heading_tv = (TextView) convertView.findViewById(R.id.buying_amount_heading_tv);
            holder.selling_amount_heading_tv = (TextView) convertView.findViewById(R.id.selling_amount_heading_tv);
            holder.agentNameHeadingTV = (TextView) convertView.findViewById(R.id.agent_heading_tv);
            holder.profit_heading_tv = (TextView) convertView.findViewById(R.id.profit_heading_tv);
            holder.serviceHeadingTV = (TextView) convertView.findViewById(R.id.service_heading_tv);
            holder.cumulative_profit_heading_tv = (TextView) convertView.findViewById(R.id.cumulative_profit_heading_tv);


            Fonts.getInstance().setTextViewFont(holder.bookingDateTV, Fonts.MUSEO, false);
            Fonts.getInstance().setTextViewFont(holder.buying_amount_tv, Fonts.MUSEO, false);
            Fonts.getInstance().setTextViewFont(holder.selling_amount_tv, Fonts.MUSEO, false);
            Fonts.getInstance().setTextViewFont(holder.agentNameTV, Fonts.MUSEO, false);
            Fonts.getInstance().setTextViewFont(holder.profit_tv, Fonts.MUSEO, false);
            Fonts.getInstance().setTextViewFont(holder.cumulative_profit_tv, Fonts.MUSEO, false);
            Fonts.getInstance().setTextViewFont(holder.serviceTV, Fonts.MUSEO, false);

            Fonts.getInstance().setTextViewFont(holder.bookingDateHeadingTV, Fonts.MUSEO_1, false);
            Fonts.getInstance().setTextViewFont(holder.buying_amount_heading_tv, Fonts.MUSEO_1, false);
            Fonts.getInstance().setTextViewFont(holder.selling_amount_heading_tv, Fonts.MUSEO_1, false);
            Fonts.getInstance().setTextViewFont(holder.agentNameHeadingTV, Fonts.MUSEO_1, false);
            Fonts.getInstance().setTextViewFont(holder.serviceHeadingTV, Fonts.MUSEO_1, false);
            Fonts.getInstance().setTextViewFont(holder.profit_heading_tv, Fonts.MUSEO_1, false);
            Fonts.getInstance().setTextViewFont(holder.cumulative_profit_heading_tv, Fonts.MUSEO_1, false);
            Fonts.getInstance().setTextViewFont(holder.serviceHeadingTV, Fonts.MUSEO_1, false);

            convertView.setTag(holder);
        } else {
            holder = (ChildHolder) convertView.getTag();
        }

        holder.bookingDateTV.setText(this.setterProfitReportChildren.get(profitReportParentList.get(groupPosition)).
                get(childPosition).getCurrentBookingDate());
        holder.agentNameTV.setText(this.setterProfitReportChildren.get(profitReportParentList.get(groupPosition)).
                get(childPosition).getAgentName());

        String currency;
        // Either branch yields the currency code followed by a space, for example "AED " or "USD
        // ".
        if (RaynaCurrencyManager.currentCurrency.equals("AED") || RaynaCurrencyManager.currentCurrency.equals("SAR"))
            currency = RaynaCurrencyManager.currentCurrency.equals("AED") ? "AED " : "SAR ";
        else
            currency = RaynaCurrencyManager.currentCurrency + " ";

        double convertedRate1;
        double buyingPrice = this.setterProfitReportChildren.get(profitReportParentList.get(groupPosition)).get(childPosition).getBuy();
        double convertedRate2;
        double sellingPrice = this.setterProfitReportChildren.get(profitReportParentList.get(groupPosition)).get(childPosition).getSell();
        double convertedRate3;
        double profit = this.setterProfitReportChildren.get(profitReportParentList.get(groupPosition)).get(childPosition).getProfit();
        double convertedRate4;
        // The cumulative-profit cell is filled from getBalanceData.
        double cumulativeProfit = this.setterProfitReportChildren.get(profitReportParentList.get(groupPosition)).get(childPosition).getBalanceData();

        // Amounts are shown as stored when the currency is AED; otherwise each is divided by the
        // exchange value before formatting. For example, a buy of 367.25 with a value of 3.6725
        // becomes 100.0. A value of 0 would give Infinity rather than throw an exception.
        if (!RaynaCurrencyManager.currentCurrency.equals("AED")) {
            convertedRate1 = buyingPrice / RaynaCurrencyManager.currentCurrencyExchangeValue;
            convertedRate2 = sellingPrice / RaynaCurrencyManager.currentCurrencyExchangeValue;
            convertedRate3 = profit / RaynaCurrencyManager.currentCurrencyExchangeValue;
            convertedRate4 = cumulativeProfit / RaynaCurrencyManager.currentCurrencyExchangeValue;
        } else {
            convertedRate1 = buyingPrice;
            convertedRate2 = sellingPrice;
            convertedRate3 = profit;
            convertedRate4 = cumulativeProfit;
        }

        // All four amounts share the same prefix and formatter, so the buy, sell, profit and
        // cumulative columns always appear in one currency.
        holder.buying_amount_tv.setText(currency + Utils.displayCurrency(convertedRate1));
        holder.selling_amount_tv.setText(currency + Utils.displayCurrency(convertedRate2));
        holder.profit_tv.setText(currency + Utils.displayCurrency(convertedRate3));
        holder.cumulative_profit_tv.setText(currency + Utils.displayCurrency(convertedRate4));
        holder.serviceTV.setText(this.setterProfitReportChildren.get(profitReportParentList.get(groupPosition)).
                get(childPosition).getServiceReport());

        return convertView;
    }

    /**
     * Child rows only display report figures; none is reported as selectable.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    /**
     * Caches a group row's subviews so that rebinding a recycled row skips findViewById.
     */
    private class GroupHolder {

        TextView rtTV;

        ImageView arrowDownIV;
        ImageView itemIconActivitiesIV, itemIconHotelIV, itemIconHolidaysIV;

    }

    /**
     * Caches a child row's value views and heading views; the heading views are kept only so their
     * fonts can be set at inflation, since their text is never changed here.
     */
    private class ChildHolder {

        TextView bookingDateTV, buying_amount_tv, selling_amount_tv, agentNameTV,
                profit_tv, cumulative_profit_tv, serviceTV;

        TextView bookingDateHeadingTV, buying_amount_heading_tv, selling_amount_heading_tv,
                agentNameHeadingTV, profit_heading_tv, cumulative_profit_heading_tv, serviceHeadingTV;
    }
}
