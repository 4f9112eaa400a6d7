/*
 * Feeds an ExpandableListView with invoice data. Each group row shows a parent's PNR number and a
 * service icon. Each child row shows a booking date, customer name, check-in date, agent name and
 * a booking total rescaled by the current exchange value. Children come from a map keyed by the
 * parent object, so every parent in the list needs an entry there. Rows are reused through holders
 * kept in the view tag, and the group rows inflate the same layout as the customer report's group
 * rows.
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
import com.valrilio.goa.raynab2b.myreport.setter.SetterInvoicesChild;
import com.valrilio.goa.raynab2b.myreport.setter.SetterInvoicesParent;
import com.valrilio.goa.raynab2b.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;

public class AdapterInvoicesDetails extends BaseExpandableListAdapter {

	private Context context;
	private ArrayList<SetterInvoicesParent> invoiceParentsList;
	/**
	 * Children are looked up by the parent object itself, so lookup relies on the parent type's
	 * equals and hashCode. The list and map are stored by reference and read on every call.
	 */
	private HashMap<SetterInvoicesParent, ArrayList<SetterInvoicesChild>> setterInvoicesChildren;

	public AdapterInvoicesDetails(Context mContext,
			ArrayList<SetterInvoicesParent> mInvoicesParentList,
			HashMap<SetterInvoicesParent, ArrayList<SetterInvoicesChild>> mSetterInvoicesChildren) {
		this.context = mContext;
		this.invoiceParentsList = mInvoicesParentList;
		this.setterInvoicesChildren = mSetterInvoicesChildren;
	}

	@Override
	public int getGroupCount() {
		return invoiceParentsList.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// A parent with no map entry makes get return null, and the size call then throws a
		// NullPointerException. An empty list gives a group with no children.
		return setterInvoicesChildren.get(
				invoiceParentsList.get(groupPosition)).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return invoiceParentsList.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return setterInvoicesChildren.get(
				invoiceParentsList.get(groupPosition)).get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Ids are positions, and hasStableIds returns false, so the list does not rely on ids to
		// track records across data changes.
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
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		GroupHolder holder;
		// Views are inflated and looked up only for a fresh row. A recycled row returns its
		// GroupHolder through the tag, so the tag must always be a GroupHolder.
		if (convertView == null) {
			LayoutInflater mInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = mInflater.inflate(R.layout.layout_list_item_parent_all_reports, null);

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
		
		// Both states set the rotation because recycled rows keep their last rotation. 360 degrees
		// looks the same as 0.
		if (isExpanded) {
			holder.arrowDownIV.setRotation(180);
		} else {
			holder.arrowDownIV.setRotation(360);
		}

		// The service string picks one icon, ignoring case: "Hotel" shows the hotel icon, "Tour"
		// the activities icon, and anything else the holidays icon. Every branch hides the other
		// two for recycled rows, and a null service value throws.
		if (invoiceParentsList.get(groupPosition).getServiceReport().equalsIgnoreCase("Hotel")) {
			holder.itemIconHotelIV.setVisibility(View.VISIBLE);
			holder.itemIconActivitiesIV.setVisibility(View.GONE);
			holder.itemIconHolidaysIV.setVisibility(View.GONE);
		} else if (invoiceParentsList.get(groupPosition).getServiceReport().equalsIgnoreCase("Tour")) {
			holder.itemIconActivitiesIV.setVisibility(View.VISIBLE);
			holder.itemIconHotelIV.setVisibility(View.GONE);
			holder.itemIconHolidaysIV.setVisibility(View.GONE);
		}else{
			holder.itemIconActivitiesIV.setVisibility(View.GONE);
			holder.itemIconHotelIV.setVisibility(View.GONE);
			holder.itemIconHolidaysIV.setVisibility(View.VISIBLE);
		}
		
		holder.rtTV.setText(invoiceParentsList.get(groupPosition).getPNRNo());

		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		ChildHolder holder;
		if (convertView == null) {
			LayoutInflater mInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = mInflater.inflate(
					R.layout.layout_list_item_child_invoices, null);

			holder = new ChildHolder();
			holder.bookingDateTV = (TextView) convertView
					.findViewById(R.id.booking_date_tv);
			holder.passengerNameTV = (TextView) convertView
					.findViewById(R.id.passenger_name_tv);
			holder.checkInTV = (TextView) convertView
					.findViewById(R.id.check_in_tv);
			holder.agentNameTV = (TextView) convertView
					.findViewById(R.id.agent_name_tv);
			holder.amountTV = (TextView) convertView.findViewById(R.id.amount_tv);
			
			holder.bookingDateHeadingTV = (TextView) convertView.findViewById(R.id.booking_date_heading_tv);
			holder.passengerNameHeadingTV = (TextView) convertView.findViewById(R.id.passenger_heading_tv);
			holder.checkInHeadingTV = (TextView) convertView.findViewById(R.id.check_in_heading_tv);
			holder.agentNameHeadingTV = (TextView) convertView.findViewById(R.id.agent_heading_tv);
			holder.amountHeadingTV = (TextView) convertView.findViewById(R.id.amount_heading_tv);

			// Fonts are set only at inflation, because a recycled row keeps them.
			Fonts.getInstance().setTextViewFont(holder.bookingDateTV, Fonts.MUSEO, false);
			Fonts.getInstance().setTextViewFont(holder.passengerNameTV, Fonts.MUSEO, false);
			Fonts.getInstance().setTextViewFont(holder.checkInTV, Fonts.MUSEO, false);
			Fonts.getInstance().setTextViewFont(holder.agentNameTV, Fonts.MUSEO, false);
			Fonts.getInstance().setTextViewFont(holder.amountTV, Fonts.MUSEO, false);
			
			Fonts.getInstance().setTextViewFont(holder.bookingDateHeadingTV, Fonts.MUSEO_1, false);
			Fonts.getInstance().setTextViewFont(holder.passengerNameHeadingTV, Fonts.MUSEO_1, false);
			Fonts.getInstance().setTextViewFont(holder.checkInHeadingTV, Fonts.MUSEO_1, false);
			Fonts.getInstance().setTextViewFont(holder.agentNameHeadingTV, Fonts.MUSEO_1, false);
			Fonts.getInstance().setTextViewFont(holder.amountHeadingTV, Fonts.MUSEO_1, false);

			convertView.setTag(holder);
		} else {
			holder = (ChildHolder) convertView.getTag();
		}

		holder.bookingDateTV.setText(setterInvoicesChildren.get(invoiceParentsList.get(groupPosition)).get(childPosition).getCurrentBookingDate());
		holder.passengerNameTV.setText(setterInvoicesChildren.get(invoiceParentsList.get(groupPosition)).get(childPosition).getCustomerName());
		holder.checkInTV.setText(setterInvoicesChildren.get(invoiceParentsList.get(groupPosition)).get(childPosition).getCheckInDate());
		holder.agentNameTV.setText(setterInvoicesChildren.get(invoiceParentsList.get(groupPosition)).get(childPosition).getAgentName());

		// The prefix is the current currency code plus a space. For example, "USD" gives "USD ".
		String currency = "";
		if (RaynaCurrencyManager.currentCurrency.equals("AED") || RaynaCurrencyManager.currentCurrency.equals("SAR")) {
			if (RaynaCurrencyManager.currentCurrency.equals("AED")) {
				currency = "AED ";
			} else {
				currency = "SAR ";
			}
		} else {
			currency = RaynaCurrencyManager.currentCurrency + " ";
		}

		double price = setterInvoicesChildren.get(invoiceParentsList.get(groupPosition)).get(childPosition).getBookingTotalAmount();
		
		// The total is divided by the current exchange value unless the currency is AED. For
		// example, a stored total of 200 with an exchange value of 4 is formatted from 50. A zero
		// exchange value would give Infinity, or NaN for a zero total.
		if (!RaynaCurrencyManager.currentCurrency.equals("AED")) {
			price = price / RaynaCurrencyManager.currentCurrencyExchangeValue;
		} 
		
		holder.amountTV.setText("" + (currency + Utils.displayCurrency(price)));

		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Child rows are not selectable, so taps on them are not reported as child clicks.
		return false;
	}

	private class GroupHolder {
		TextView rtTV;
		ImageView arrowDownIV, itemIconActivitiesIV, itemIconHotelIV, itemIconHolidaysIV;
	}

	/**
	 * Caches each child row's value and heading views. The heading views are touched only to set
	 * fonts.
	 */
	private class ChildHolder {
		TextView bookingDateTV, passengerNameTV, checkInTV, agentNameTV, amountTV;
		TextView bookingDateHeadingTV, passengerNameHeadingTV, checkInHeadingTV, agentNameHeadingTV, amountHeadingTV;
	}

}
