/*
 * Supplies booking groups and their detail rows to an ExpandableListView. Groups come from an
 * ordered parent list. Each group's children are looked up in a HashMap keyed by that group's
 * parent object, so both structures must share the same parent instances. Group rows show the PNR,
 * the status, an icon chosen by service type and an arrow turned by expansion state. Child rows
 * show dates, names and pay type, toggle a nested hotel section, open a passenger popup and launch
 * a voucher screen chosen by service type. Row views are recycled, with their looked-up child
 * views cached as a holder in each row's tag.
 */
package com.valrilio.goa.raynab2b.mybooking.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valrilio.goa.R;
import com.valrilio.goa.booking.ActivityBookingDetail;
import com.valrilio.goa.checkoutpackage.PackageVoucherActivity;
import com.valrilio.goa.raynab2b.font.Fonts;
import com.valrilio.goa.raynab2b.mybooking.setter.SetterMyBookingChild;
import com.valrilio.goa.raynab2b.mybooking.setter.SetterMyBookingParent;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Holds references to the caller's list and map rather than copies, so group and child positions
 * refer directly to that data.
 */
public class AdapterMyBookingDetails extends BaseExpandableListAdapter {
    private Context context;
    /**
     * Defines group order: group position n is the parent at index n.
     */
    private ArrayList<SetterMyBookingParent> myBookingParentList;
    /**
     * Every parent in myBookingParentList needs an entry here, because getChildrenCount, getChild
     * and getChildView call methods on the list looked up for it.
     */
    private HashMap<SetterMyBookingParent, ArrayList<SetterMyBookingChild>> setterMyBookingChildren;

    //constructor of adapter
    public AdapterMyBookingDetails(Context context, ArrayList<SetterMyBookingParent> myBookingParentList, HashMap<SetterMyBookingParent,
            ArrayList<SetterMyBookingChild>> setterMyBookingChildren) {
        this.context = context;
        this.myBookingParentList = myBookingParentList;
        this.setterMyBookingChildren = setterMyBookingChildren;
    }

    //number of parent groups of expandable list view
    @Override
    public int getGroupCount() {
        // One group per parent object, in list order.
        return myBookingParentList.size();
    }

    //number of children in a group of expandable list view
    @Override
    public int getChildrenCount(int groupPosition) {
        // Finds the group's child list through its parent key; with the data built by
        // ActivityMyBookingDetails this is always 1.
        return setterMyBookingChildren.get(myBookingParentList.get(groupPosition)).size();
    }

    //get the group
    @Override
    public Object getGroup(int groupPosition) {
        return myBookingParentList.get(groupPosition);
    }

    //get the child
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Two-step lookup: the parent at groupPosition gives the key, then childPosition indexes
        // that parent's child list.
        return setterMyBookingChildren.get(myBookingParentList.get(groupPosition)).get(childPosition);
    }

    //get the group Id
    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions; since hasStableIds is false, the list does not rely on them to
        // follow items when data changes.
        return groupPosition;
    }

    //get the child Id
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Only the child position is used, so children in different groups share ids; for example,
        // the first child of every group has id 0.
        return childPosition;
    }

    //check has Stable Id
    @Override
    public boolean hasStableIds() {
        return false;
    }

    //make the getGroupView
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A null convertView means a new row: inflate it, look up its views once and store them in
        // the tag. Otherwise reuse the holder from the recycled row.
        GroupHolder groupHolder;
        if (convertView == null) {
            LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated without a parent, so the layout_* attributes on the layout's root view are
            // not applied.
            convertView = layoutInflater.inflate(R.layout.layout_list_item_parent_my_booking, null);
            groupHolder = new GroupHolder();
            groupHolder.rtTV = (TextView) convertView.findViewById(R.id.rt_number_tv);
            groupHolder.statusTV = (TextView) convertView.findViewById(R.id.status_tv);
            groupHolder.itemIconActivitiesIV = (ImageView) convertView.findViewById(R.id.item_icon_activities_iv);
            groupHolder.itemIconHotelIV = (ImageView) convertView.findViewById(R.id.item_icon_hotel_iv);
            groupHolder.arrowDownIV = (ImageView) convertView.findViewById(R.id.arrow_down_iv);
            groupHolder.itemIconHolidaysIV = (ImageView)convertView.findViewById(R.id.item_icon_holidays_iv);
            convertView.setTag(groupHolder);
        } else {
            groupHolder = (GroupHolder) convertView.getTag();
        }
        //set the font family for text view
        Fonts.getInstance().setTextViewFont(groupHolder.rtTV, Fonts.MUSEO_1, false);
        // Fonts are set on every bind here, whereas child rows set theirs only when first
        // inflated.
        Fonts.getInstance().setTextViewFont(groupHolder.statusTV, Fonts.MUSEO_1, false);

        // 180 degrees turns the arrow over while the group is open. 360 is a full turn, so a
        // closed group shows the arrow as drawn. Both branches are needed because a recycled row
        // keeps its last rotation.
        if (isExpanded) {
            groupHolder.arrowDownIV.setRotation(180f);
        } else {
            groupHolder.arrowDownIV.setRotation(360f);
        }
        // Service type is compared without regard to case: "Hotel" shows the hotel icon, "Tour"
        // the activities icon and any other value the holidays icon. Each branch sets all three
        // visibilities so a recycled row never keeps the previous row's icon.
        if (myBookingParentList.get(groupPosition).getServiceType().equalsIgnoreCase("Hotel")) {
            groupHolder.itemIconHotelIV.setVisibility(View.VISIBLE);
            groupHolder.itemIconActivitiesIV.setVisibility(View.GONE);
            groupHolder.itemIconHolidaysIV.setVisibility(View.GONE);
        } else if (myBookingParentList.get(groupPosition).getServiceType().equalsIgnoreCase("Tour")) {
            groupHolder.itemIconActivitiesIV.setVisibility(View.VISIBLE);
            groupHolder.itemIconHotelIV.setVisibility(View.GONE);
            groupHolder.itemIconHolidaysIV.setVisibility(View.GONE);
        } else {
            groupHolder.itemIconActivitiesIV.setVisibility(View.GONE);
            groupHolder.itemIconHotelIV.setVisibility(View.GONE);
            groupHolder.itemIconHolidaysIV.setVisibility(View.VISIBLE);
        }
        //parent value
        groupHolder.rtTV.setText(myBookingParentList.get(groupPosition).getPNRNo());
        // Texts are set on every bind so a recycled row never shows another group's PNR or status.
        groupHolder.statusTV.setText(myBookingParentList.get(groupPosition).getBookingStatus());
        return convertView;
    }

    //make the get Child View
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Final because the click listeners created below capture this row's holder.
        final ChildHolder childHolder;
        if (convertView == null) {
            LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(R.layout.layout_list_item_child_my_booking, null);
            childHolder = new ChildHolder();
            childHolder.bookingDateTV = (TextView) convertView.findViewById(R.id.booking_date_tv);
            childHolder.customerNameTV = (TextView) convertView.findViewById(R.id.customer_name_tv);
            childHolder.agentNameTV = (TextView) convertView.findViewById(R.id.agent_name_tv);
            childHolder.cancelDateTV = (TextView) convertView.findViewById(R.id.cancel_date_tv);
            childHolder.cancellationDeadLineTV = (TextView) convertView.findViewById(R.id.cancellation_deadLine_tv);
            childHolder.paymentTypeTV = (TextView) convertView.findViewById(R.id.payment_type_tv);
            childHolder.passengersTV = (TextView) convertView.findViewById(R.id.passengers_tv);
            childHolder.cancelTV = (TextView) convertView.findViewById(R.id.cancel_tv);
            childHolder.cancellationPolicyTV = (TextView) convertView.findViewById(R.id.cancellation_policy_tv);
            childHolder.layoutHotelParent = (LinearLayout) convertView.findViewById(R.id.layout_hotel_parent);
            childHolder.layoutHotelChild = (LinearLayout) convertView.findViewById(R.id.layout_hotel_child);
            childHolder.arrowDownIV = (ImageView) convertView.findViewById(R.id.arrow_down_iv);
            // OR-ing in the underline flag keeps the text view's existing paint flags. This is
            // done only on inflation because the flags stay with the recycled view.
            childHolder.passengersTV.setPaintFlags(childHolder.passengersTV.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            childHolder.cancelTV.setPaintFlags(childHolder.cancelTV.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            childHolder.cancellationPolicyTV.setPaintFlags(childHolder.cancellationPolicyTV.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

            //TextView for header family
            childHolder.viewVoucherTV = (TextView) convertView.findViewById(R.id.view_voucher_tv);                                            // view voucher
            childHolder.bookingDateHeadingTV = (TextView) convertView.findViewById(R.id.booking_date_heading_tv);                             // booking date header
            childHolder.customerNameHeadingTV = (TextView) convertView.findViewById(R.id.customer_heading_tv);                                // customer name header
            childHolder.agentNameHeadingTV = (TextView) convertView.findViewById(R.id.agent_heading_tv);                                      // Agent name header
            childHolder.cancelDateHeadingTV = (TextView) convertView.findViewById(R.id.cancel_date_heading_tv);                               // cancel date header
            childHolder.cancellationDeadLineHeadingTV = (TextView) convertView.findViewById(R.id.cancellation_deadLine_heading_tv);           // cancellation dead line header
            childHolder.paymentTypeHeadingTV = (TextView) convertView.findViewById(R.id.payment_type_heading_tv);                             // payment type header
            childHolder.payAmountHeadingTV = (TextView) convertView.findViewById(R.id.pay_amount_heading_tv);                           // pay amount header
            childHolder.payAmountTV = (TextView)convertView.findViewById(R.id.pay_amount_tv);
            childHolder.remainingAmountHeadingTV = (TextView)convertView.findViewById(R.id.remaining_amount_heading_tv);
            childHolder.remainingAmountTV = (TextView)convertView.findViewById(R.id.remaining_amount_tv);

            //Set Fonts
            Fonts.getInstance().setTextViewFont(childHolder.bookingDateHeadingTV, Fonts.MUSEO_1, false);                                            // booking date header
            Fonts.getInstance().setTextViewFont(childHolder.customerNameHeadingTV, Fonts.MUSEO_1, false);                                           // customer name header
            Fonts.getInstance().setTextViewFont(childHolder.agentNameHeadingTV, Fonts.MUSEO_1, false);                                             // Agent name header
            Fonts.getInstance().setTextViewFont(childHolder.cancelDateHeadingTV, Fonts.MUSEO_1, false);                                            // cancel date header
            Fonts.getInstance().setTextViewFont(childHolder.cancellationDeadLineHeadingTV, Fonts.MUSEO_1, false);                                   // cancellation dead line header
            Fonts.getInstance().setTextViewFont(childHolder.paymentTypeHeadingTV, Fonts.MUSEO_1, false);                                            // payment type header
            Fonts.getInstance().setTextViewFont(childHolder.viewVoucherTV, Fonts.MUSEO_1, false);                                                    // View Voucher
            Fonts.getInstance().setTextViewFont(childHolder.payAmountHeadingTV, Fonts.MUSEO_1, false);                                          // pay amount header
            Fonts.getInstance().setTextViewFont(childHolder.remainingAmountHeadingTV, Fonts.MUSEO_1, false);                                          // remaining amount header

            //TextView for Value family
            Fonts.getInstance().setTextViewFont(childHolder.bookingDateTV, Fonts.MUSEO, false);                                                   // booking date value
            Fonts.getInstance().setTextViewFont(childHolder.customerNameTV, Fonts.MUSEO, false);                                                  // customer name value
            Fonts.getInstance().setTextViewFont(childHolder.agentNameTV, Fonts.MUSEO, false);                                                    // Agent name value
            Fonts.getInstance().setTextViewFont(childHolder.cancelDateTV, Fonts.MUSEO, false);                                                   // cancel date value
            Fonts.getInstance().setTextViewFont(childHolder.cancellationDeadLineTV, Fonts.MUSEO, false);                                          // cancellation dead line value
            Fonts.getInstance().setTextViewFont(childHolder.paymentTypeTV, Fonts.MUSEO, false);                                                   // payment type value
            Fonts.getInstance().setTextViewFont(childHolder.payAmountTV, Fonts.MUSEO, false);                                                 // pay amount value
            Fonts.getInstance().setTextViewFont(childHolder.remainingAmountTV, Fonts.MUSEO, false);                                                 // remaining amount value

            // Caching the holder lets later binds skip every findViewById call above.
            convertView.setTag(childHolder);
        } else {
            childHolder = (ChildHolder) convertView.getTag();
        }
        //child values
        childHolder.bookingDateTV.setText(setterMyBookingChildren.get(myBookingParentList.get(groupPosition)).get(childPosition).getCurrentBookingDate());
        // Each value is reached through the group's parent key and then childPosition, the same
        // lookup getChild uses.
        childHolder.customerNameTV.setText(setterMyBookingChildren.get(myBookingParentList.get(groupPosition)).get(childPosition).getCustomerName());
        childHolder.agentNameTV.setText(setterMyBookingChildren.get(myBookingParentList.get(groupPosition)).get(childPosition).getAgentName());
        // Only the cancellation date goes through String.valueOf, so its value is turned into text
        // whatever its type.
        childHolder.cancelDateTV.setText(String.valueOf(setterMyBookingChildren.get(myBookingParentList.get
                (groupPosition)).get(childPosition).getCancellationDate()));
        // The child's charge date fills the cancellation-deadline field.
        childHolder.cancellationDeadLineTV.setText(setterMyBookingChildren.get(myBookingParentList.get(groupPosition)).get(childPosition).getChargeDate());
        childHolder.paymentTypeTV.setText(setterMyBookingChildren.get(myBookingParentList.get(groupPosition)).get(childPosition).getPayType());

        //click listener to expand or collapse the hotel layout
        childHolder.layoutHotelParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles this row's nested hotel section and turns its arrow to match. A new
                // listener is attached on every bind so it always refers to the current holder. If
                // the section were INVISIBLE, neither branch would match and the click would do
                // nothing.
                if (childHolder.layoutHotelChild.getVisibility() == View.GONE) {
                    childHolder.layoutHotelChild.setVisibility(View.VISIBLE);
                    childHolder.arrowDownIV.setRotation(180.0f);
                } else if (childHolder.layoutHotelChild.getVisibility() == View.VISIBLE) {
                    childHolder.layoutHotelChild.setVisibility(View.GONE);
                    childHolder.arrowDownIV.setRotation(360f);
                }
            }
        });

        //click listener for passengers
        childHolder.passengersTV.setOnClickListener(new View.OnClickListener() {
            // Every row opens the same popup; no booking data from the row is passed to it.
            @Override
            public void onClick(View v) {
                //show the passenger details popup
                passengerDetailsPopup();
            }
        });

        // groupPosition is captured when the row is bound, so the click acts on the group this row
        // was showing at that time.
        childHolder.viewVoucherTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tour and Hotel bookings open ActivityBookingDetail. Every other service type
                // (the agent's holiday packages) opens the B2B package voucher, with "FROM" set to "0".
                if (myBookingParentList.get(groupPosition).getServiceType().equalsIgnoreCase("Tour") ||
                        (myBookingParentList.get(groupPosition).getServiceType().equalsIgnoreCase("Hotel"))) {
                    // Receives the booking's PNR as REF plus a flag marking that it was opened
                    // from this list. The context is the hosting activity, so startActivity needs
                    // no new-task flag.
                    Intent intent = new Intent(context, ActivityBookingDetail.class);
                    intent.putExtra("REF", myBookingParentList.get(groupPosition).getPNRNo());
                    intent.putExtra("IS_FROM_MY_BOOKING", true);
                    context.startActivity(intent);
                } else {
                    // The package voucher screen gets the same PNR under REF.
                    Intent intent = new Intent(context, PackageVoucherActivity.class);
                    intent.putExtra("REF", myBookingParentList.get(groupPosition).getPNRNo());
                    intent.putExtra("FROM", "0");
                    context.startActivity(intent);
                }
            }
        });
        return convertView;
    }

    //check is child selected view
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child rows are not selectable; their inner views still react through their own click
        // listeners.
        return false;
    }

    //make the passengers details popup
    private void passengerDetailsPopup() {
        // Builds a new dialog on each call, with no title bar and a transparent window background.
        // The window is sized to fill the screen, so the popup layout supplies all visible
        // framing.
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_popup_tour_details);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Not cancelable, so the back key and outside touches do nothing; only the close icon
        // dismisses it.
        dialog.setCancelable(false);
        ImageView imageView = (ImageView) dialog.findViewById(R.id.close_popup_iv);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing through cancel dismisses the dialog; a new one is built on the next
                // passengers click.
                dialog.cancel();
            }
        });
        dialog.show();
    }
    //view Holder for Group
    private class GroupHolder {
        /**
         * Cached group-row views; getGroupView fills them on every bind.
         */
        TextView rtTV, statusTV;
        ImageView itemIconActivitiesIV, itemIconHotelIV, arrowDownIV, itemIconHolidaysIV;
    }
    //view Holder for Child
    private class ChildHolder {
        /**
         * Header texts only get their fonts at inflation; the value texts also get fresh data on
         * every bind.
         */
        TextView bookingDateTV, customerNameTV, agentNameTV, cancelDateTV, cancellationDeadLineTV, paymentTypeTV, passengersTV, cancelTV,
                cancellationPolicyTV, viewVoucherTV, bookingDateHeadingTV, customerNameHeadingTV, agentNameHeadingTV, cancelDateHeadingTV, cancellationDeadLineHeadingTV,
                paymentTypeHeadingTV, payAmountHeadingTV, payAmountTV, remainingAmountHeadingTV, remainingAmountTV;
        LinearLayout layoutHotelParent, layoutHotelChild;
        ImageView arrowDownIV;
    }
}
