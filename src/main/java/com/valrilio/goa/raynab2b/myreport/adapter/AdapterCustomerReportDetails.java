/*
 * Feeds an ExpandableListView with a customer report. Each group row shows one parent record's PNR
 * number, booking status and a service icon. Each child row shows one entry's dates, names, debit,
 * credit, balance, cumulative balance, service and against-PNR detail. A group's children are
 * found by looking up the parent object in the map, so the parent list and the map must agree.
 * Both row builders reuse recycled rows through holder objects kept in the view tag. Money columns
 * are rescaled by RaynaCurrencyManager's exchange value at bind time.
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
import com.valrilio.goa.raynab2b.myreport.setter.SetterCustomerReportChild;
import com.valrilio.goa.raynab2b.myreport.setter.SetterCustomerReportParent;
import com.valrilio.goa.raynab2b.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;

public class AdapterCustomerReportDetails extends BaseExpandableListAdapter {

	private Context context;
	/**
	 * Sets the group order: each position maps to one parent, and that same object is the key for
	 * its children in the map below.
	 */
	private ArrayList<SetterCustomerReportParent> customerReportParentList;
	/**
	 * Children are looked up by the parent object itself, so lookup depends on the parent type's
	 * equals and hashCode. A parent missing from the map makes get return null, and the size or
	 * child calls then throw a NullPointerException.
	 */
	private HashMap<SetterCustomerReportParent, ArrayList<SetterCustomerReportChild>> setterCustomerReportChildren;

	public AdapterCustomerReportDetails(Context mContext,
			ArrayList<SetterCustomerReportParent> mCustomerReportParentList,
			HashMap<SetterCustomerReportParent, ArrayList<SetterCustomerReportChild>> mSetterCustomerReportChildren) {
		// The list and map are stored as given, not copied, and every later call reads them
		// directly.
		this.context = mContext;
		this.customerReportParentList = mCustomerReportParentList;
		this.setterCustomerReportChildren = mSetterCustomerReportChildren;
	}

	@Override
	public int getGroupCount() {
		return customerReportParentList.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// An empty child list is allowed and gives a group that expands to nothing.
		return setterCustomerReportChildren.get(
				customerReportParentList.get(groupPosition)).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return customerReportParentList.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return setterCustomerReportChildren.get(
				customerReportParentList.get(groupPosition)).get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Ids are positions, and hasStableIds returns false, so the list does not treat an id as
		// naming the same record after the data changes.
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
		// Views are inflated and looked up only for a fresh row. A recycled row brings its
		// GroupHolder back through the tag, so the tag set here must always be a GroupHolder.
		if (convertView == null) {
			LayoutInflater mInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = mInflater.inflate(R.layout.layout_list_item_parent_all_reports, null);

			holder = new GroupHolder();
			holder.rtTV = (TextView) convertView.findViewById(R.id.rt_number_tv);
			holder.statusTV = (TextView) convertView.findViewById(R.id.status_tv);
			holder.itemIconActivitiesIV = (ImageView) convertView.findViewById(R.id.item_icon_activities_iv);
			holder.itemIconHotelIV = (ImageView) convertView.findViewById(R.id.item_icon_hotel_iv);
			holder.arrowDownIV = (ImageView) convertView.findViewById(R.id.arrow_down_iv);
			holder.itemIconHolidaysIV = (ImageView) convertView.findViewById(R.id.item_icon_holidays_iv);
			convertView.setTag(holder);
		} else {
			holder = (GroupHolder) convertView.getTag();
		}

		// Group fonts are reapplied on every bind, not only when the row is inflated.
		Fonts.getInstance().setTextViewFont(holder.rtTV, Fonts.MUSEO_1, false);
		Fonts.getInstance().setTextViewFont(holder.statusTV, Fonts.MUSEO_1, false);
		
		// Both branches set the rotation because a recycled row keeps whatever rotation it last
		// had. 360 degrees looks the same as 0, so a collapsed arrow returns to its resting
		// direction.
		if (isExpanded) {
			holder.arrowDownIV.setRotation(180);
		} else {
			holder.arrowDownIV.setRotation(360);
		}

		// The service string picks exactly one of three icons, ignoring case: "Hotel" shows the
		// hotel icon, "Tour" the activities icon, and any other value the holidays icon. Each
		// branch also hides the other two because recycled rows keep their old visibility. A null
		// service value throws here.
		if (customerReportParentList.get(groupPosition).getServiceReport().equalsIgnoreCase("Hotel")) {
			holder.itemIconHotelIV.setVisibility(View.VISIBLE);
			holder.itemIconActivitiesIV.setVisibility(View.GONE);
			holder.itemIconHolidaysIV.setVisibility(View.GONE);
		} else if (customerReportParentList.get(groupPosition).getServiceReport().equalsIgnoreCase("Tour")) {
			holder.itemIconActivitiesIV.setVisibility(View.VISIBLE);
			holder.itemIconHotelIV.setVisibility(View.GONE);
			holder.itemIconHolidaysIV.setVisibility(View.GONE);
		}else{
			holder.itemIconActivitiesIV.setVisibility(View.GONE);
			holder.itemIconHotelIV.setVisibility(View.GONE);
			holder.itemIconHolidaysIV.setVisibility(View.VISIBLE);
		}
		
		holder.rtTV.setText(customerReportParentList.get(groupPosition).getPNRNo());
		holder.statusTV.setText(customerReportParentList.get(groupPosition).getBookingStatus());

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
					R.layout.layout_list_item_child_customer_report, null);

			holder = new ChildHolder();
			holder.bookingDateTV = (TextView) convertView
					.findViewById(R.id.booking_date_tv);
			holder.passengerNameTV = (TextView) convertView
					.findViewById(R.id.passenger_name_tv);
			holder.checkInTV = (TextView) convertView
					.findViewById(R.id.check_in_tv);
			holder.agentNameTV = (TextView) convertView
					.findViewById(R.id.agent_name_tv);
			holder.debitTV = (TextView) convertView.findViewById(R.id.debit_tv);
			holder.creditTV = (TextView) convertView
					.findViewById(R.id.credit_tv);
			holder.balanceTV = (TextView) convertView
					.findViewById(R.id.balance_tv);
			holder.cumulativeBalanceTV = (TextView) convertView
					.findViewById(R.id.cumulative_balance_tv);
			holder.serviceTV = (TextView) convertView
					.findViewById(R.id.service_tv);
			holder.detailTV = (TextView) convertView.findViewById(R.id.detail_tv);
			
			holder.bookingDateHeadingTV = (TextView) convertView.findViewById(R.id.booking_date_heading_tv);
			holder.passengerNameHeadingTV = (TextView) convertView.findViewById(R.id.passenger_heading_tv);
			holder.checkInHeadingTV = (TextView) convertView.findViewById(R.id.check_in_heading_tv);
			holder.agentNameHeadingTV = (TextView) convertView.findViewById(R.id.agent_heading_tv);
			holder.debitHeadingTV = (TextView) convertView.findViewById(R.id.debit_heading_tv);
			holder.serviceHeadingTV = (TextView) convertView.findViewById(R.id.service_heading_tv);
			holder.creditHeadingTV = (TextView) convertView.findViewById(R.id.credit_heading_tv);
			holder.balanceHeadingTV = (TextView) convertView.findViewById(R.id.balance_heading_tv);
			holder.cumulativeBalanceHeadingTV = (TextView) convertView.findViewById(R.id.cumulative_balance_heading_tv);
			holder.detailHeadingTV = (TextView) convertView.findViewById(R.id.detail_heading_tv);

			// Child fonts are set only when the row is first inflated, since a recycled row keeps
			// them.
			Fonts.getInstance().setTextViewFont(holder.bookingDateTV, Fonts.MUSEO, false);
			Fonts.getInstance().setTextViewFont(holder.passengerNameTV, Fonts.MUSEO, false);
			Fonts.getInstance().setTextViewFont(holder.checkInTV, Fonts.MUSEO, false);
			Fonts.getInstance().setTextViewFont(holder.agentNameTV, Fonts.MUSEO, false);
			Fonts.getInstance().setTextViewFont(holder.debitTV, Fonts.MUSEO, false);
			Fonts.getInstance().setTextViewFont(holder.creditTV, Fonts.MUSEO, false);
			Fonts.getInstance().setTextViewFont(holder.serviceTV, Fonts.MUSEO, false);
			Fonts.getInstance().setTextViewFont(holder.balanceTV, Fonts.MUSEO, false);
			Fonts.getInstance().setTextViewFont(holder.cumulativeBalanceTV, Fonts.MUSEO, false);
			Fonts.getInstance().setTextViewFont(holder.detailTV, Fonts.MUSEO, false);
			
			Fonts.getInstance().setTextViewFont(holder.bookingDateHeadingTV, Fonts.MUSEO_1, false);
			Fonts.getInstance().setTextViewFont(holder.passengerNameHeadingTV, Fonts.MUSEO_1, false);
			Fonts.getInstance().setTextViewFont(holder.checkInHeadingTV, Fonts.MUSEO_1, false);
			Fonts.getInstance().setTextViewFont(holder.agentNameHeadingTV, Fonts.MUSEO_1, false);
			Fonts.getInstance().setTextViewFont(holder.serviceHeadingTV, Fonts.MUSEO_1, false);
			Fonts.getInstance().setTextViewFont(holder.debitHeadingTV, Fonts.MUSEO_1, false);
			Fonts.getInstance().setTextViewFont(holder.creditHeadingTV, Fonts.MUSEO_1, false);
			Fonts.getInstance().setTextViewFont(holder.cumulativeBalanceHeadingTV, Fonts.MUSEO_1, false);
			Fonts.getInstance().setTextViewFont(holder.detailHeadingTV, Fonts.MUSEO_1, false);
			Fonts.getInstance().setTextViewFont(holder.serviceHeadingTV, Fonts.MUSEO_1, false);

			convertView.setTag(holder);
		} else {
			holder = (ChildHolder) convertView.getTag();
		}

		// Each field reads the child found by parent lookup and then child index, so childPosition
		// must lie within that parent's list.
		holder.bookingDateTV.setText(setterCustomerReportChildren.get(customerReportParentList.get(groupPosition)).get(childPosition).getCurrentBookingDate());
		holder.passengerNameTV.setText(setterCustomerReportChildren.get(customerReportParentList.get(groupPosition)).get(childPosition).getCustomerName());
		holder.checkInTV.setText(setterCustomerReportChildren.get(customerReportParentList.get(groupPosition)).get(childPosition).getCheckInDate());
		holder.agentNameTV.setText(setterCustomerReportChildren.get(customerReportParentList.get(groupPosition)).get(childPosition).getAgentName());

		// The prefix is the current currency code followed by a space. For example, "USD" gives
		// "USD ", and AED and SAR give "AED " and "SAR ".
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
		
		double debitPrice = setterCustomerReportChildren.get(customerReportParentList.get(groupPosition)).get(childPosition).getDebit();
		double creditPrice = setterCustomerReportChildren.get(customerReportParentList.get(groupPosition)).get(childPosition).getCredit();
		double balancePrice = setterCustomerReportChildren.get(customerReportParentList.get(groupPosition)).get(childPosition).getBalance();
		
		// Debit, credit and balance are divided by the current exchange value unless the currency
		// is AED, in which case they are shown as stored. For example, a stored debit of 100 with
		// an exchange value of 4 is formatted from 25. An exchange value of zero would give
		// Infinity, or NaN for a zero amount, since this is double division.
		if (!RaynaCurrencyManager.currentCurrency.equals("AED")) {
			debitPrice = debitPrice / RaynaCurrencyManager.currentCurrencyExchangeValue;
			creditPrice = creditPrice / RaynaCurrencyManager.currentCurrencyExchangeValue;
			balancePrice = balancePrice / RaynaCurrencyManager.currentCurrencyExchangeValue;
		} 
		
		holder.debitTV.setText("" + currency + Utils.displayCurrency(debitPrice));
		holder.creditTV.setText("" + currency + Utils.displayCurrency(creditPrice));
		holder.balanceTV.setText(currency + Utils.displayCurrency(balancePrice));
		// The cumulative balance is shown as its raw value, with no currency prefix and no
		// conversion, unlike the three columns above.
		holder.cumulativeBalanceTV.setText(setterCustomerReportChildren.get(customerReportParentList.get(groupPosition)).get(childPosition).getBalanceData() + "");
		holder.serviceTV.setText(setterCustomerReportChildren.get(customerReportParentList.get(groupPosition)).get(childPosition).getServiceReport());
		holder.detailTV.setText(setterCustomerReportChildren.get(customerReportParentList.get(groupPosition)).get(childPosition).getAgainstPNR());

		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Child rows are not selectable, so taps on them are not reported as child clicks.
		return false;
	}

	/**
	 * Caches the group row's views so a recycled row skips the findViewById lookups.
	 */
	private class GroupHolder {
		TextView rtTV, statusTV;
		ImageView arrowDownIV, itemIconActivitiesIV, itemIconHotelIV, itemIconHolidaysIV;
	}

	/**
	 * Caches each child row's value and heading views. The heading views are used only to set
	 * fonts at inflation.
	 */
	private class ChildHolder {
		TextView bookingDateTV, passengerNameTV, checkInTV, agentNameTV, debitTV, creditTV, balanceTV, cumulativeBalanceTV, serviceTV, detailTV;
		TextView bookingDateHeadingTV, passengerNameHeadingTV, checkInHeadingTV, agentNameHeadingTV, debitHeadingTV, serviceHeadingTV, creditHeadingTV, balanceHeadingTV, cumulativeBalanceHeadingTV, detailHeadingTV;
	}

}
