/*
 * Expandable list adapter for the booking filter. Group and child views show the names from titles
 * and children. Each child's check box reads and writes a static flag of MyBookingManager, chosen
 * by the pair of service title and status text through isChecked and setChecked. Because the flags
 * are static, every instance shares them, clearAllFilters resets them for all, and the getters
 * report what any instance set.
 */
package com.valrilio.goa.booking.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.valrilio.goa.R;
import com.valrilio.goa.booking.MyBookingManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Booking filter: groups are services (Tour, Visa, Holidays, Hotel), children their statuses, each
 * with a check box. The choices live in MyBookingManager's static flags, so they stay checked when
 * the dialog is opened again.
 */
public class ExpandableFliterMyBooking extends BaseExpandableListAdapter {
    private Context mContext;
    /**
     * Group titles, indexed in step with children: children.get(i) holds the statuses of
     * titles.get(i).
     */
    private List<String> titles;
    private ArrayList<ArrayList<String>> children;

    public ExpandableFliterMyBooking(Context context, List<String> titles, ArrayList<ArrayList<String>> children) {
        this.mContext = context;
        this.titles = titles;
        this.children = children;
    }

    @Override
    public int getGroupCount() {
        return titles.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Needs a status list for every title.
        return children.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return titles.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return children.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are plain positions, so they are not stable if the lists change.
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.list_group, null);
        }
        ((TextView) convertView.findViewById(R.id.listTitle)).setText(titles.get(groupPosition));
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item, null);
        }
        // The status text is captured for the listener, so the flag written matches the row as it
        // was bound.
        final String status = children.get(groupPosition).get(childPosition);
        ((TextView) convertView.findViewById(R.id.expandedListItem)).setText(status);
        // The box is set from the flags on every bind, because recycled rows carry another child's
        // state.
        final CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.checkbox);
        checkBox.setChecked(isChecked(titles.get(groupPosition), status));
        // A click listener rather than a checked-change listener, so the setChecked call above,
        // made while binding, writes no flag. By the time it runs the click has already toggled
        // the box, so isChecked gives the new state.
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setChecked(titles.get(groupPosition), status, checkBox.isChecked());
            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Maps a title and a status to one flag. Any service other than Tour, Visa and Holidays is
     * read as Hotel, and each branch's last case takes every unmatched status. For example, a Tour
     * status other than the four named reads isTourPaymentDeclined, and every Visa status shares
     * isApplicationProcess.
     */
    private boolean isChecked(String service, String status) {
        if (service.equals("Tour")) {
            return status.equals("On Request") ? MyBookingManager.isTourOnRequest : status.equals("Vouchered") ? MyBookingManager.isTourVouchered
                    : status.equals("Completed") ? MyBookingManager.isTourComplted : status.equals("Cancelled") ? MyBookingManager.isTourCancelled
                    : MyBookingManager.isTourPaymentDeclined;
        } else if (service.equals("Visa")) {
            return MyBookingManager.isApplicationProcess;
        } else if (service.equals("Holidays")) {
            return status.equals("Vouchered") ? MyBookingManager.isPckgVouchered : status.equals("Completed") ? MyBookingManager.isPckgComplted
                    : MyBookingManager.isPckgCancelled;
        }
        return status.equals("On Request") ? MyBookingManager.isHotelOnRequest : status.equals("Vouchered") ? MyBookingManager.isHotelVouchered
                : status.equals("Completed") ? MyBookingManager.isHotelComplted : MyBookingManager.isHotelCancelled;
    }

    /**
     * Must keep the same mapping as isChecked, or a box would show one flag while its click writes
     * another. For example, Hotel with Completed both reads and writes isHotelComplted.
     */
    private void setChecked(String service, String status, boolean checked) {
        if (service.equals("Tour")) {
            if (status.equals("On Request")) MyBookingManager.isTourOnRequest = checked;
            else if (status.equals("Vouchered")) MyBookingManager.isTourVouchered = checked;
            else if (status.equals("Completed")) MyBookingManager.isTourComplted = checked;
            else if (status.equals("Cancelled")) MyBookingManager.isTourCancelled = checked;
            else MyBookingManager.isTourPaymentDeclined = checked;
        } else if (service.equals("Visa")) {
            MyBookingManager.isApplicationProcess = checked;
        } else if (service.equals("Holidays")) {
            if (status.equals("Vouchered")) MyBookingManager.isPckgVouchered = checked;
            else if (status.equals("Completed")) MyBookingManager.isPckgComplted = checked;
            else MyBookingManager.isPckgCancelled = checked;
        } else {
            if (status.equals("On Request")) MyBookingManager.isHotelOnRequest = checked;
            else if (status.equals("Vouchered")) MyBookingManager.isHotelVouchered = checked;
            else if (status.equals("Completed")) MyBookingManager.isHotelComplted = checked;
            else MyBookingManager.isHotelCancelled = checked;
        }
    }

    /**
     * Resets all thirteen flags and redraws, so visible boxes show unchecked at once and later
     * dialogs open with nothing chosen.
     */
    public void clearAllFilters() {
        MyBookingManager.isTourOnRequest = MyBookingManager.isTourVouchered = MyBookingManager.isTourComplted = false;
        MyBookingManager.isTourCancelled = MyBookingManager.isTourPaymentDeclined = MyBookingManager.isApplicationProcess = false;
        MyBookingManager.isPckgVouchered = MyBookingManager.isPckgComplted = MyBookingManager.isPckgCancelled = false;
        MyBookingManager.isHotelOnRequest = MyBookingManager.isHotelVouchered = false;
        MyBookingManager.isHotelComplted = MyBookingManager.isHotelCancelled = false;
        notifyDataSetChanged();
    }

    /**
     * These getters read the static flags, so they return what any instance or clearAllFilters
     * last set, not state held by this adapter.
     */
    public boolean isTourOnRequest() {
        return MyBookingManager.isTourOnRequest;
    }

    public boolean isTourVouchered() {
        return MyBookingManager.isTourVouchered;
    }

    public boolean isTourComplted() {
        return MyBookingManager.isTourComplted;
    }

    public boolean isTourCancelled() {
        return MyBookingManager.isTourCancelled;
    }

    public boolean isTourPaymentDeclined() {
        return MyBookingManager.isTourPaymentDeclined;
    }

    public boolean getIsApplicationProcess() {
        return MyBookingManager.isApplicationProcess;
    }

    public boolean isPckgVouchered() {
        return MyBookingManager.isPckgVouchered;
    }

    public boolean isPckgComplted() {
        return MyBookingManager.isPckgComplted;
    }

    public boolean isPckgCancelled() {
        return MyBookingManager.isPckgCancelled;
    }

    public boolean isHotelOnRequest() {
        return MyBookingManager.isHotelOnRequest;
    }

    public boolean isHotelVouchered() {
        return MyBookingManager.isHotelVouchered;
    }

    public boolean isHotelComplted() {
        return MyBookingManager.isHotelComplted;
    }

    public boolean isHotelCancelled() {
        return MyBookingManager.isHotelCancelled;
    }
}
