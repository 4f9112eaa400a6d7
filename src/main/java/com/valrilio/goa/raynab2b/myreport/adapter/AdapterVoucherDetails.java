/*
 * Feeds an expandable list of voucher bookings, with one group row per parent booking and one
 * child row per booking detail under it. Each group row shows the parent's reference number, its
 * status, a service-type icon and an arrow that turns when the group opens; each child row shows
 * dates, passenger, agent, service and an amount converted into the current display currency.
 * Children are fetched by using the parent object from the list as a key into the map, so the list
 * and the map must stay consistent. Row views are reused through holder objects kept in each
 * view's tag, so every bind must reset all state it changes.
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
import com.valrilio.goa.raynab2b.myreport.setter.SetterVoucherChild;
import com.valrilio.goa.raynab2b.myreport.setter.SetterVoucherParent;
import com.valrilio.goa.raynab2b.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;

public class AdapterVoucherDetails extends BaseExpandableListAdapter {

    private ArrayList<SetterVoucherParent> voucherParentList;
    /**
     * Child rows keyed by parent; every parent in voucherParentList needs an entry here, otherwise
     * the null lookup result makes getChildrenCount, getChild and getChildView throw.
     */
    private HashMap<SetterVoucherParent, ArrayList<SetterVoucherChild>> setterVoucherChildren;
    private Context context;

    /**
     * Keeps the caller's list and map by reference without copying, so later edits to them show up
     * once the list is told its data changed.
     */
    public AdapterVoucherDetails(Context mContext, ArrayList<SetterVoucherParent> mVoucherParentList, HashMap<SetterVoucherParent, ArrayList<SetterVoucherChild>> mSetterVoucherChildren) {
        this.context = mContext;
        this.voucherParentList = mVoucherParentList;
        this.setterVoucherChildren = mSetterVoucherChildren;
    }

    @Override
    public int getGroupCount() {
        return this.voucherParentList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Finds the group's parent by position, then counts that parent's entry in the map.
        return this.setterVoucherChildren.get(this.voucherParentList.get(groupPosition)).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this.voucherParentList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return this.setterVoucherChildren.get(this.voucherParentList.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are just positions; because hasStableIds returns false, the list does not rely on
        // these ids to track rows across data changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids restart at 0 in each group, so child ids are only unique within one group.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder holder;
        // Inflates and looks up the child views only when no recycled row is given; a reused row
        // brings its cached GroupHolder back through the tag.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.layout_list_item_parent_all_reports, null);
            holder = new GroupHolder();
            holder.rtTV = (TextView) convertView.findViewById(R.id.rt_number_tv);
            holder.statusTV = (TextView) convertView.findViewById(R.id.status_tv);
            holder.itemIconActivitiesIV = (ImageView) convertView.findViewById(R.id.item_icon_activities_iv);
            holder.itemIconHotelIV = (ImageView) convertView.findViewById(R.id.item_icon_hotel_iv);
            holder.itemIconHolidaysIV = (ImageView) convertView.findViewById(R.id.item_icon_holidays_iv);
            holder.arrowDownIV = (ImageView) convertView.findViewById(R.id.arrow_down_iv);
            convertView.setTag(holder);
        } else {
            holder = (GroupHolder) convertView.getTag();
        }
        // Fonts are applied on every bind here, whereas child rows get theirs once at creation.
        Fonts.getInstance().setTextViewFont(holder.rtTV, Fonts.MUSEO_1, false);
        Fonts.getInstance().setTextViewFont(holder.statusTV, Fonts.MUSEO_1, false);

        // A 180-degree rotation turns the arrow up for an open group; 360 is a full turn, which
        // looks the same as 0 and puts a reused arrow back to pointing down.
        if (isExpanded) {
            holder.arrowDownIV.setRotation(180);
        } else {
            holder.arrowDownIV.setRotation(360);
        }
        // The match ignores case, so "hotel" or "HOTEL" shows the hotel icon, and "Tour" shows the
        // activities icon; any other value falls through to the holidays icon. Each branch sets
        // all three icons because a reused row keeps whatever visibility its last bind left.
        if (this.voucherParentList.get(groupPosition).getServiceReport().equalsIgnoreCase("Hotel")) {
            holder.itemIconHotelIV.setVisibility(View.VISIBLE);
            holder.itemIconActivitiesIV.setVisibility(View.GONE);
            holder.itemIconHolidaysIV.setVisibility(View.GONE);
        } else if (this.voucherParentList.get(groupPosition).getServiceReport().equalsIgnoreCase("Tour")) {
            holder.itemIconActivitiesIV.setVisibility(View.VISIBLE);
            holder.itemIconHotelIV.setVisibility(View.GONE);
            holder.itemIconHolidaysIV.setVisibility(View.GONE);
        } else {
            holder.itemIconActivitiesIV.setVisibility(View.GONE);
            holder.itemIconHotelIV.setVisibility(View.GONE);
            holder.itemIconHolidaysIV.setVisibility(View.VISIBLE);
        }
        holder.rtTV.setText(this.voucherParentList.get(groupPosition).getPNRNo());
        holder.statusTV.setText(this.voucherParentList.get(groupPosition).getBookingStatus());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildHolder holder = null;
        // Fonts are set only when the row is created, since the styled views stay with the row
        // when it is reused.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.layout_list_item_child_voucher, null);
            holder = new ChildHolder();

            holder.bookingDateTV = (TextView) convertView.findViewById(R.id.booking_date_tv);
            holder.passengerNameTV = (TextView) convertView.findViewById(R.id.passenger_name_tv);
            holder.checkInTV = (TextView) convertView.findViewById(R.id.check_in_tv);
            holder.agentNameTV = (TextView) convertView.findViewById(R.id.agent_name_tv);
            holder.amountTV = (TextView) convertView.findViewById(R.id.amount_tv);
            holder.serviceTV = (TextView) convertView.findViewById(R.id.service_tv);

            holder.bookingDateHeadingTV = (TextView) convertView.findViewById(R.id.booking_date_heading_tv);
            holder.passengerNameHeadingTV = (TextView) convertView.findViewById(R.id.passenger_heading_tv);
            holder.checkInHeadingTV = (TextView) convertView.findViewById(R.id.check_in_heading_tv);
            holder.agentNameHeadingTV = (TextView) convertView.findViewById(R.id.agent_heading_tv);
            holder.amountHeadingTV = (TextView) convertView.findViewById(R.id.amount_heading_tv);
            holder.serviceHeadingTV = (TextView) convertView.findViewById(R.id.service_heading_tv);

            // Value fields use MUSEO and the heading labels use MUSEO_1; the headings only get a
            // font here and never get text from this adapter.
            Fonts.getInstance().setTextViewFont(holder.bookingDateTV, Fonts.MUSEO, false);
            Fonts.getInstance().setTextViewFont(holder.passengerNameTV, Fonts.MUSEO, false);
            Fonts.getInstance().setTextViewFont(holder.checkInTV, Fonts.MUSEO, false);
            Fonts.getInstance().setTextViewFont(holder.agentNameTV, Fonts.MUSEO, false);
            Fonts.getInstance().setTextViewFont(holder.amountTV, Fonts.MUSEO, false);
            Fonts.getInstance().setTextViewFont(holder.serviceTV, Fonts.MUSEO, false);

            Fonts.getInstance().setTextViewFont(holder.bookingDateHeadingTV, Fonts.MUSEO_1, false);
            Fonts.getInstance().setTextViewFont(holder.passengerNameHeadingTV, Fonts.MUSEO_1, false);
            Fonts.getInstance().setTextViewFont(holder.checkInHeadingTV, Fonts.MUSEO_1, false);
            Fonts.getInstance().setTextViewFont(holder.agentNameHeadingTV, Fonts.MUSEO_1, false);
            Fonts.getInstance().setTextViewFont(holder.amountHeadingTV, Fonts.MUSEO_1, false);
            Fonts.getInstance().setTextViewFont(holder.serviceHeadingTV, Fonts.MUSEO_1, false);
            convertView.setTag(holder);
        } else {
            holder = (ChildHolder) convertView.getTag();
        }
        holder.bookingDateTV.setText(this.setterVoucherChildren.get(this.voucherParentList.get(groupPosition)).get(childPosition).getCurrentBookingDate());
        holder.passengerNameTV.setText(this.setterVoucherChildren.get(this.voucherParentList.get(groupPosition)).get(childPosition).getCustomerName());
        holder.checkInTV.setText(this.setterVoucherChildren.get(this.voucherParentList.get(groupPosition)).get(childPosition).getCheckInDate());
        holder.agentNameTV.setText(this.setterVoucherChildren.get(this.voucherParentList.get(groupPosition)).get(childPosition).getAgentName());
        // Whichever branch runs, the label is the current currency code plus a space, for example
        // "SAR ".
        String displayCurrency = "";
        if (RaynaCurrencyManager.currentCurrency.equals("AED") || RaynaCurrencyManager.currentCurrency.equals("SAR")) {
            if (RaynaCurrencyManager.currentCurrency.equals("AED")) {
                displayCurrency = "AED ";
            } else {
                displayCurrency = "SAR ";
            }
        } else {
            displayCurrency = RaynaCurrencyManager.currentCurrency + " ";
        }
        double convertedRate = 0.0;
        // The stored total is treated as an AED figure: AED is shown unchanged, and any other
        // currency is found by dividing by the manager's exchange value. For example, 367.0 with
        // an exchange value of 3.67 gives 100.0.
        double price = this.setterVoucherChildren.get(this.voucherParentList.get(groupPosition)).get(childPosition).getBookingTotalAmount();
        if (!RaynaCurrencyManager.currentCurrency.equals("AED")){
            convertedRate = price / RaynaCurrencyManager.currentCurrencyExchangeValue;
        } else {
            convertedRate = price;
        }
        // The label comes before the converted figure as formatted by Utils.displayCurrency,
        // giving text like "SAR " followed by that formatted value.
        holder.amountTV.setText(displayCurrency + Utils.displayCurrency(convertedRate));
        holder.serviceTV.setText(this.setterVoucherChildren.get(this.voucherParentList.get(groupPosition)).get(childPosition).getServiceReport());
        return convertView;
    }

    /**
     * Returning false means a tap on a child row does not count as a child click.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    /**
     * Caches the child row's views so a reused row skips findViewById; it holds both the value
     * fields and their heading labels.
     */
    private class ChildHolder {
        TextView bookingDateTV, passengerNameTV, checkInTV, agentNameTV, amountTV, serviceTV;

        TextView bookingDateHeadingTV, passengerNameHeadingTV, checkInHeadingTV, agentNameHeadingTV, amountHeadingTV, serviceHeadingTV;
    }

    /**
     * Caches the group row's text views, its three service icons and the expand arrow, all reset
     * on each bind.
     */
    private class GroupHolder {
        TextView rtTV, statusTV;
        ImageView itemIconActivitiesIV, itemIconHotelIV, itemIconHolidaysIV, arrowDownIV;
    }
}
