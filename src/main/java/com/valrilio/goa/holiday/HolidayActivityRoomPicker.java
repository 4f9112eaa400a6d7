/*
 * Lets the user edit rooms in an accordion-style expandable list, where each group is one room
 * from the shared SetterModel list. On create it makes sure the model holds at least one room,
 * seeding it with the model's initial room, and gives the adapter that same list object. Group
 * clicks expand or collapse with animation, and the expand and collapse listeners track
 * previousGroup so that one group at most stays open. An "addRoom" extra asks the adapter to
 * append a room straight away. On destroy each room is mapped into a Room payload, numbered from
 * 1.
 */
package com.valrilio.goa.holiday;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ExpandableListView;

import com.valrilio.goa.R;
import com.valrilio.goa.holiday.adapter.AdpaterExpandableView;
import com.valrilio.goa.holiday.model.SetterModel;
import com.valrilio.goa.holiday.payloadSetter.Room;
import com.valrilio.goa.holiday.payloadSetter.SetterRoom;
import com.valrilio.goa.holiday.views.AnimatedExpandableListView;

import java.util.ArrayList;
import java.util.List;

public class HolidayActivityRoomPicker extends Activity {

    private AnimatedExpandableListView expListView;
    /**
     * Index of the expanded group, or -1 when none is tracked; the expand and collapse listeners
     * keep it current.
     */
    private int previousGroup = -1;
    private AdpaterExpandableView expListAdapter;
    private ArrayList<SetterRoom> listSetterRooms;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_holiday_expandable);
        // A fully transparent background, so the screen behind shows through the window.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        expListView = (AnimatedExpandableListView) findViewById(R.id.expandableListView);

        //here we set the groups and child
        if (SetterModel.getInstance().getListSettRooms() == null || (SetterModel.getInstance().getListSettRooms() != null && SetterModel.getInstance().getListSettRooms().size() == 0)) {
            listSetterRooms = new ArrayList<>();
            final SetterModel setterModel = SetterModel.getInstance();
            final SetterRoom setterRoom = setterModel.getInitialRoom();
            listSetterRooms.add(setterRoom);
            setterModel.setListSettRooms(listSetterRooms);
        } else {
            listSetterRooms = SetterModel.getInstance().getListSettRooms();
        }

        //initialize the adapter
        expListAdapter = new AdpaterExpandableView(this, listSetterRooms, expListView);

        //initialize the listview
        expListView.setAdapter(expListAdapter);


        //code to open fist group of view at the time of start
        if (SetterModel.getInstance().getListSettRooms().size() == 1) {
            showGroup(0);
        }

        //this will be used to act as an accordian
        expListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            @Override
            public boolean onGroupClick(ExpandableListView parent, View v,
                                        int groupPosition, long id) {
                // We call collapseGroupWithAnimation(int) and
                // expandGroupWithAnimation(int) to animate group
                // expansion/collapse.
                if (expListView.isGroupExpanded(groupPosition)) {
                    expListView.collapseGroupWithAnimation(groupPosition);
                    Log.d("test", "group expanded");
                } else {
                    Log.d("test", "group closed");
                    expListView.expandGroupWithAnimation(groupPosition);
                }
                // Returning true consumes the click, so the list's default toggle does not run on
                // top of the animated one.
                return true;
            }

        });

        expListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                // Example: with group 0 open, expanding group 2 collapses 0, whose collapse
                // listener sets previousGroup to -1; the assignment below then sets it to 2, so
                // the order of these steps matters.
                if (groupPosition != previousGroup)
                    expListView.collapseGroup(previousGroup);

                Log.d("test", "on expand");
                previousGroup = groupPosition;
            }
        });

        expListView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
            @Override
            public void onGroupCollapse(int groupPosition) {
                Log.d("test", "on colappse" + groupPosition);
                previousGroup = -1;
            }
        });

        // The extra is read only when present, and getBooleanExtra falls back to false.
        boolean isAddRoom = false;
        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().containsKey("addRoom"))
                isAddRoom = getIntent().getBooleanExtra("addRoom", false);
        }

        if (isAddRoom) {
            expListAdapter.addRoom();
        }
    }

    /**
     * Collapses the tracked group, or group 0 when none is tracked, then expands pos. In onCreate
     * this runs before the listeners are set, so previousGroup stays -1 even though group 0 is
     * open.
     */
    public void showGroup(int pos) {
        if (previousGroup != -1) {
            expListView.collapseGroup(previousGroup);
        } else {
            expListView.collapseGroup(0);
        }
        expListView.expandGroup(pos);
    }

    /**
     * Slides out the view at pos only when the open group is the one just before it, for example
     * previousGroup 1 and pos 2. getChildAt counts the views currently laid out, so pos addresses
     * a visible row, not a group index.
     */
    public void setanimationforChild(int pos) {
        Log.d("test", "Previous Group:" + previousGroup + "current pos:" + pos);
        if (previousGroup == pos - 1) {
            Animation mAnimation = AnimationUtils.loadAnimation(this,
                    R.anim.slide_out);

            mAnimation.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {

                    // The refresh waits for the animation to end so the data change does not
                    // redraw the view mid-slide.
                    expListAdapter.notifyDataSetChanged();

                }
            });
            // getChildAt returns null for an index outside the laid-out children, and that case is
            // skipped.
            if (expListView.getChildAt(pos) != null) {
                expListView.getChildAt(pos).startAnimation(mAnimation);
            }
        }

    }

    @Override
    protected void onDestroy() {
        // Builds one Room per SetterRoom, with numbers stored as strings. Example: the second room
        // with 2 adults and 1 child gets RoomNo "2", NoofAdults "2" and NoofChild "1".
        List<Room> listRoom = new ArrayList<>();

        for (int i = 0; i < listSetterRooms.size(); i++) {

            Room room = new Room();

            SetterRoom setterRoom = listSetterRooms.get(i);

            room.setRoomNo("" + (i + 1));
            room.setNoofChild("" + setterRoom.getListSetterChildren().size());
            room.setNoofAdults("" + setterRoom.getNoOfAdults());


            // Child ages are read only when the room has children, and a null first child is
            // skipped.
            if (setterRoom.getListSetterChildren().size() > 0) {
                if (setterRoom.getListSetterChildren().get(0) != null) {
                    room.setChild1Age("" + setterRoom.getListSetterChildren().get(0).getChildAge());
                }

                if (setterRoom.getListSetterChildren().size() > 1) {
                    if (setterRoom.getListSetterChildren().get(1) != null) {
                        room.setChild1Age("" + setterRoom.getListSetterChildren().get(0).getChildAge());
                    }
                }

            }

            listRoom.add(room);

        }

        super.onDestroy();
    }

}
