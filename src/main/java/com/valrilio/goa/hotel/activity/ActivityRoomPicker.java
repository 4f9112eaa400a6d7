/*
 * Shows the rooms of the search as an animated accordion over a transparent window. onCreate makes
 * sure HotelModel holds at least one room and hands that same list to AdpaterExpandableView. It
 * then wires group clicks, expands and collapses so that at most one room is open, with
 * previousGroup recording which. The public showGroup and setanimationforChild read the same
 * previousGroup from outside onCreate.
 */
package com.valrilio.goa.hotel.activity;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ExpandableListView;

import com.valrilio.goa.R;
import com.valrilio.goa.hotel.adapters.AdpaterExpandableView;
import com.valrilio.goa.hotel.model.HotelModel;
import com.valrilio.goa.hotel.setters.SetterRoom;
import com.valrilio.goa.holiday.views.AnimatedExpandableListView;

import java.util.ArrayList;

/**
 * Rooms and guests of a hotel search, one accordion group per room. The list edited is
 * HotelModel's own room list, which ActivityHotel reads back in onResume.
 */
public class ActivityRoomPicker extends Activity {

    private AnimatedExpandableListView expListView;
    private AdpaterExpandableView expListAdapter;
    /**
     * Index of the open group, or -1 when none is open.
     */
    private int previousGroup = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_holiday_expandable);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        expListView = (AnimatedExpandableListView) findViewById(R.id.expandableListView);

        ArrayList<SetterRoom> listSetterRooms = HotelModel.getInstance().getSetterRoomArrayList();
        // With no rooms yet, a single initial room is stored back into HotelModel, so the list the
        // adapter edits is the one HotelModel holds.
        if (listSetterRooms == null || listSetterRooms.size() == 0) {
            listSetterRooms = new ArrayList<>();
            listSetterRooms.add(HotelModel.getInstance().getInitialRoom());
            HotelModel.getInstance().setSetterRoomArrayList(listSetterRooms);
        }

        expListAdapter = new AdpaterExpandableView(this, listSetterRooms);
        expListView.setAdapter(expListAdapter);

        if (listSetterRooms.size() == 1) {
            showGroup(0);
        }

        expListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                if (expListView.isGroupExpanded(groupPosition)) {
                    expListView.collapseGroupWithAnimation(groupPosition);
                } else {
                    expListView.expandGroupWithAnimation(groupPosition);
                }
                // Returning true stops the list's own expand and collapse, so only the animated
                // versions run.
                return true;
            }
        });

        expListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                // Example: with room 0 open, room 1 is tapped. Room 0 is collapsed, which sets
                // previousGroup to -1 through the collapse listener, and the next line then sets
                // it to 1.
                if (groupPosition != previousGroup)
                    expListView.collapseGroup(previousGroup);
                previousGroup = groupPosition;
            }
        });

        expListView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
            @Override
            public void onGroupCollapse(int groupPosition) {
                previousGroup = -1;
            }
        });

        // The new room is added only when the caller asks for it, after the existing rooms are
        // shown.
        if (getIntent().getBooleanExtra("addRoom", false)) {
            expListAdapter.addRoom();
        }
    }

    /**
     * Opens only the group at pos, closing the one open before it.
     */
    public void showGroup(int pos) {
        if (previousGroup != -1) {
            expListView.collapseGroup(previousGroup);
        }
        expListView.expandGroup(pos);
    }

    /**
     * Slides out the row at pos when the room just removed before it was the open one.
     */
    public void setanimationforChild(int pos) {
        // getChildAt counts the rows on screen, group and child rows alike, and gives null past
        // the last one; the check skips the animation then.
        if (previousGroup == pos - 1 && expListView.getChildAt(pos) != null) {
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.slide_out);
            expListView.getChildAt(pos).startAnimation(animation);
        }
    }
}
