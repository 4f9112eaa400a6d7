/*
 * Backs an expandable room picker: each group is one room from listRooms, and each room has a
 * single child row that holds its editor (adult and child counters, one age picker per child, and
 * the Add Room and Done buttons). The group header shows one icon per adult and per child, and has
 * a remove button that slides the row out before the room is deleted. Every change to the rooms
 * goes through notifyDataSetChanged, which this class overrides to recompute the traveller total
 * in the HotelModel singleton. The plus buttons and addRoom read that total back to enforce their
 * limits. The context is cast to ActivityRoomPicker to expand groups and run animations, so it
 * must be that activity.
 */
package com.valrilio.goa.hotel.adapters;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valrilio.goa.R;
import com.valrilio.goa.font.Fonts;
import com.valrilio.goa.hotel.activity.ActivityRoomPicker;
import com.valrilio.goa.hotel.model.HotelModel;
import com.valrilio.goa.hotel.setters.SetterChildren;
import com.valrilio.goa.hotel.setters.SetterRoom;
import com.valrilio.goa.holiday.views.AnimatedExpandableListView;

import java.util.ArrayList;

public class AdpaterExpandableView extends AnimatedExpandableListView.AnimatedExpandableListAdapter {

    /**
     * Holds the caller's list by reference and changes it in place (counters, added rooms, removed
     * rooms), so getListRooms returns the edited state.
     */
    private ArrayList<SetterRoom> listRooms;
    /**
     * Cast to ActivityRoomPicker for showGroup and setanimationforChild. finish() on it closes the
     * picker.
     */
    private Activity context;

    /**
     * Reassigned for every age row built in getChildView, so after a bind these fields point only
     * at the last child's row.
     */
    private RecyclerView recyclerView;
    private RecyclerView.Adapter adapter;
    private TextView txtChildAge;
    private TextView txtAgeSelectMessage;

    public AdpaterExpandableView(Activity context, ArrayList<SetterRoom> listRooms) {
        this.context = context;
        this.listRooms = listRooms;
    }

    public ArrayList<SetterRoom> getListRooms() {
        return listRooms;
    }

    /**
     * Each room has exactly one child row, so the boxed childPosition serves as the child item.
     */
    @Override
    public Object getChild(int groupPosition, int childPosition) {

        return childPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getRealChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        return null;
    }

    @Override
    public int getRealChildrenCount(int groupPosition) {
        return 0;
    }

    /**
     * Builds the editor for one room. It reuses or inflates the row, rebuilds the age rows, writes
     * the counts, then attaches listeners that capture groupPosition, so every click acts on this
     * room's SetterRoom.
     */
    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        LayoutInflater inflater = context.getLayoutInflater();
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_child_item, parent, false);
        }

        final TextView txtViewAdultCoutText = (TextView) convertView.findViewById(R.id.adultCountTxt);
        final TextView txtViewChildCountText = (TextView) convertView.findViewById(R.id.childCountTxt);
        final TextView text1 = (TextView) convertView.findViewById(R.id.text1);
        final TextView text2 = (TextView) convertView.findViewById(R.id.text2);
        final TextView text11 = (TextView) convertView.findViewById(R.id.text11);
        final TextView text21 = (TextView) convertView.findViewById(R.id.text21);

        final TextView btnAddRoom = (TextView) convertView.findViewById(R.id.btnAddRoom);
        final TextView btnDone = (TextView) convertView.findViewById(R.id.btnDone);

        final ImageView minusimageView = (ImageView) convertView.findViewById(R.id.minusimageView);
        final ImageView plusimageView = (ImageView) convertView.findViewById(R.id.plusimageView);

        final ImageView minusChildimageView = (ImageView) convertView.findViewById(R.id.minusChildimageView);
        final ImageView plusChildimageView = (ImageView) convertView.findViewById(R.id.plusChildimageView);

        final LinearLayout linearLayoutAge = (LinearLayout) convertView.findViewById(R.id.itemLinLayChildAge);

        // A recycled row still holds the age rows from its last bind. Clearing them first keeps
        // the row count equal to this room's child count.
        linearLayoutAge.removeAllViews();

        Fonts.getInstance().setTextViewFont(txtViewAdultCoutText, Fonts.MUSEO);
        Fonts.getInstance().setTextViewFont(txtViewChildCountText, Fonts.MUSEO);
        Fonts.getInstance().setTextViewFont(text1, Fonts.MUSEO);
        Fonts.getInstance().setTextViewFont(text2, Fonts.MUSEO);
        Fonts.getInstance().setTextViewFont(text11, Fonts.MUSEO);
        Fonts.getInstance().setTextViewFont(text21, Fonts.MUSEO);
        Fonts.getInstance().setTextViewFont(btnAddRoom, Fonts.MUSEO);
        Fonts.getInstance().setTextViewFont(btnDone, Fonts.MUSEO);

        // Adds one age-selector row per child, in list order, so row i belongs to child i.
        if (listRooms.get(groupPosition).getListSetterChildren() != null) {
            for (int i = 0; i < listRooms.get(groupPosition).getListSetterChildren().size(); i++) {

                View view = inflater.inflate(R.layout.layout_age_selector, parent, false);

                txtChildAge = (TextView) view.findViewById(R.id.txtAgeOfChildSelector);
                txtAgeSelectMessage = (TextView) view.findViewById(R.id.message);

                Fonts.getInstance().setTextViewFont(txtChildAge, Fonts.MUSEO);

                // An age of 0 means no age has been chosen yet (new children start at 0). Such a
                // row shows a red prompt that names the child by its 1-based index.
                if (listRooms.get(groupPosition).getListSetterChildren().get(i).getChildAge() == 0) {
                    txtChildAge.setText("Please select age of child " + (i + 1));
                    txtChildAge.setTextColor(context.getResources().getColor(R.color.colorRed));
                } else {
                    txtChildAge.setText("Age of Child " + (i + 1));
                    txtChildAge.setTextColor(context.getResources().getColor(R.color.text_color));
                }

                recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
                LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
                recyclerView.setLayoutManager(layoutManager);
                recyclerView.setItemAnimator(new DefaultItemAnimator());

                recyclerView.setHasFixedSize(true);
                recyclerView.setItemViewCacheSize(12);

                // Each child's picker gets its own AdapterChildAge, built from the same age
                // strings, the SetterChildren it edits, and this adapter.
                final String[] ages = context.getResources().getStringArray(R.array.values);
                adapter = new AdapterChildAge(ages, listRooms.get(groupPosition).getListSetterChildren().get(i), this);
                recyclerView.setAdapter(adapter);

                // Scrolls so the list starts three positions before the stored age. For example,
                // age 7 starts the list at position 4.
                layoutManager.scrollToPosition(listRooms.get(groupPosition).getListSetterChildren().get(i).getChildAge() - 3);

                linearLayoutAge.addView(view);
            }
        }

        // The adult count comes from the model on each bind. The child count below falls back to
        // "0" when the room has no children list.
        txtViewAdultCoutText.setText(listRooms.get(groupPosition).getNoOfAdults() + "");

        if (listRooms.get(groupPosition).getListSetterChildren() != null) {
            txtViewChildCountText.setText(listRooms.get(groupPosition).getListSetterChildren().size() + "");
        } else {
            txtViewChildCountText.setText("0");
        }

        // Closes the picker only when every child in every room has an age. Otherwise
        // isValidChildAge shows a toast and expands the first room that fails.
        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (isValidChildAge()) {
                    try {
                        context.finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
        });

        minusimageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Keeps at least one adult per room: at 1 the count stays put.
                // notifyDataSetChanged still runs, which also refreshes the stored total.
                int count = listRooms.get(groupPosition).getNoOfAdults();

                if (count > 1) {
                    txtViewAdultCoutText.setText("" + (--count));
                    listRooms.get(groupPosition).setNoOfAdults(count);
                }

                notifyDataSetChanged();
            }
        });

        plusimageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Two limits apply in order. The first is the overall traveller total in
                // HotelModel (kept current by the notifyDataSetChanged override) against
                // MAXIMUM_NO_OF_COUNT. The second is this room's adults plus children against
                // MAXIMUM_NO_OF_PAX_IN_ROOM. Each failure shows its own toast.
                if (HotelModel.getInstance().getTotalNoOfTravellers() < HotelModel.MAXIMUM_NO_OF_COUNT) {
                    if (listRooms.get(groupPosition).getNoOfAdults() +
                            listRooms.get(groupPosition).getListSetterChildren().size() < HotelModel.MAXIMUM_NO_OF_PAX_IN_ROOM) {

                        int count = listRooms.get(groupPosition).getNoOfAdults();
                        // The count text is set at once, then stored on the room. The rebind that
                        // follows redraws the header icons and updates the total.
                        txtViewAdultCoutText.setText("" + (++count));
                        listRooms.get(groupPosition).setNoOfAdults(count);

                        notifyDataSetChanged();
                    } else {
                        Toast.makeText(context, "You can select maximum 4 people in one room",
                                Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(context, "You can select maximum 36 people",
                            Toast.LENGTH_SHORT).show();
                }
            }
        });

        minusChildimageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Removes the most recently added child, so the remaining children keep their
                // order and their age rows.
                if (listRooms.get(groupPosition).getListSetterChildren() != null) {
                    int count = listRooms.get(groupPosition).getListSetterChildren().size();

                    if (count > 0) {
                        listRooms.get(groupPosition).getListSetterChildren().remove(count - 1);
                        notifyDataSetChanged();
                    }
                }
            }
        });

        plusChildimageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Adding a child passes the same total and per-room checks as adding an adult, and
                // then a separate per-room child cap.
                if (HotelModel.getInstance().getTotalNoOfTravellers() < HotelModel.MAXIMUM_NO_OF_COUNT) {
                    if (listRooms.get(groupPosition).getNoOfAdults() +
                            listRooms.get(groupPosition).getListSetterChildren().size() < HotelModel.MAXIMUM_NO_OF_PAX_IN_ROOM) {

                        int childrenInRoom = listRooms.get(groupPosition).getListSetterChildren().size();

                        // A room may hold at most 2 children, so the toast reports the current
                        // child count, which is 2 at this point.
                        if (childrenInRoom < 2 ) {

                            // The text shows the new count before the child is actually appended
                            // below.
                            int count = listRooms.get(groupPosition).getListSetterChildren().size();
                            txtViewChildCountText.setText("" + (++count));

                            SetterChildren setterChildren = new SetterChildren();
                            // A new child starts at age 0 (unselected). That makes its age row
                            // show the red prompt and makes isValidChildAge fail until an age is
                            // picked.
                            setterChildren.setChildAge(0);

                            if (listRooms.get(groupPosition).getListSetterChildren() == null) {
                                ArrayList<SetterChildren> arrayList = new ArrayList<>();
                                listRooms.get(groupPosition).setListSetterChildren(arrayList);
                            }

                            listRooms.get(groupPosition).getListSetterChildren().add(setterChildren);

                            notifyDataSetChanged();

                        } else {
                            Toast.makeText(context, "You can select maximum " + childrenInRoom + " child in one room", Toast.LENGTH_SHORT).show();
                        }

                    } else {
                        Toast.makeText(context, "You can select maximum 4 people in one room", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(context, "You can select maximum 36 people", Toast.LENGTH_SHORT).show();
                }
            }
        });

        btnAddRoom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addRoom();
            }
        });

        return convertView;
    }

    /**
     * Appends a room only while both the traveller total and the room count in HotelModel are
     * under their maximums. It then refreshes the total and expands the new last group through the
     * activity. Both failure branches show the same toast.
     */
    public void addRoom() {
        if (HotelModel.getInstance().getTotalNoOfTravellers() < HotelModel.MAXIMUM_NO_OF_COUNT) {
            if (HotelModel.getInstance().getSetterRoomArrayList().size() < HotelModel.MAXIMUM_NO_OF_ROOMS) {

                SetterRoom setterRoom = HotelModel.getInstance().getInitialRoom();

                // With 35 travellers only one more person fits
                if(HotelModel.getInstance().getTotalNoOfTravellers() == 35){
                    setterRoom.setNoOfAdults(1);
                }
                listRooms.add(setterRoom);
                notifyDataSetChanged();
                ((ActivityRoomPicker) context).showGroup(listRooms.size() - 1);
            } else {
                Toast toast = Toast.makeText(context, "You can select maximum 36 people and/or maximum 9 rooms",
                        Toast.LENGTH_SHORT);
                toast.show();
            }
        } else {
            Toast toast = Toast.makeText(context, "You can select maximum 36 people and/or maximum 9 rooms", Toast.LENGTH_SHORT);
            toast.show();
        }
    }


    /**
     * Every room expands to exactly one row, the editor built in getChildView.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {

        return listRooms.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return listRooms.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    /**
     * Builds a room header: a row of person icons, the room label and the counts text, plus the
     * remove button. Remove is hidden while only one room exists.
     */
    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.layout_group_item, parent, false);
        }

        final View myView = convertView;

        TextView txtRoomName = (TextView) convertView.findViewById(R.id.textRommName);
        TextView txtAdultChildCountHeader = (TextView) convertView.findViewById(R.id.txtadultAndChildCountHeader);

        final LinearLayout paxLayout = (LinearLayout) convertView.findViewById(R.id.lin_pax_count);
        // Clears the icons left on a recycled header so the icon row matches this room's counts.
        paxLayout.removeAllViews();


        // One adult icon per adult.
        if (listRooms.get(groupPosition).getNoOfAdults() > 0) {
            for (int i = 0; i < listRooms.get(groupPosition).getNoOfAdults(); i++) {
                ImageView adult = new ImageView(context);
                adult.setBackgroundResource(R.drawable.ic_adult_dark);
                paxLayout.addView(adult);
            }
        }

        if (listRooms.get(groupPosition).getListSetterChildren().size() > 0) {
            for (int i = 0; i < listRooms.get(groupPosition).getListSetterChildren().size(); i++) {
                SetterChildren child = listRooms.get(groupPosition).getListSetterChildren().get(i);
                ImageView childIcon = new ImageView(context);
                // Children are drawn by age band: under 3 gets the infant icon (this includes 0,
                // not yet chosen), 3 to 6 gets the kids icon, and 7 or more gets the child icon.
                // For example, age 5 gives ic_kids.
                if (child.getChildAge() < 3) {
                    childIcon.setBackgroundResource(R.drawable.ic_infant);
                } else if (child.getChildAge() >= 3 && child.getChildAge() < 7) {
                    childIcon.setBackgroundResource(R.drawable.ic_kids);
                } else {
                    childIcon.setBackgroundResource(R.drawable.ic_child_dark);
                }
                paxLayout.addView(childIcon);
            }
        }

        /*
        * Remove Room Selector Button
        * */
        final ImageView imgRemove = (ImageView) convertView.findViewById(R.id.imgRemove);

        Fonts.getInstance().setTextViewFont(txtRoomName, Fonts.MUSEO);
        Fonts.getInstance().setTextViewFont(txtAdultChildCountHeader, Fonts.MUSEO);

        // The header text reads, for example, "2 Adults  1 Child". The counts are shown as
        // numbers, with no plural handling.
        final String noOfAdult = listRooms.get(groupPosition).getNoOfAdults() + " Adults";
        final String noOfChild = listRooms.get(groupPosition).getListSetterChildren().size() + " Child";

        // Rooms are labelled from 1, so group 0 shows as room 1. Labels follow the position and
        // renumber after a removal.
        txtRoomName.setText(context.getResources().getString(R.string.guest_in_room) + " " + (groupPosition + 1));
        txtAdultChildCountHeader.setText(noOfAdult + "  " + noOfChild);

        // With a single room, the remove button is hidden and that room is expanded on every
        // header bind.
        if (listRooms.size() == 1) {
            imgRemove.setVisibility(View.GONE);
            ((ActivityRoomPicker) context).showGroup(listRooms.size() - 1);
        } else {
            imgRemove.setVisibility(View.VISIBLE);
        }

        imgRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If only one room remains, removing it closes the picker instead of leaving zero
                // rooms.
                if (listRooms.size() == 1) {
                    context.finish();
                } else {

                    // The room is deleted only when the slide-out animation ends, so the row
                    // animates before the list changes. The removed index is the groupPosition
                    // captured when the header was bound.
                    Animation animSlideOut = AnimationUtils.loadAnimation(context, R.anim.slide_out);
                    animSlideOut.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }


                        @Override
                        public void onAnimationEnd(Animation animation) {
                            // Deleting shifts later rooms down by one. The rebind renumbers their
                            // labels and recomputes the traveller total.
                            listRooms.remove(groupPosition);
                            notifyDataSetChanged();
                        }
                    });
                    myView.startAnimation(animSlideOut);
                    ((ActivityRoomPicker) context).setanimationforChild(groupPosition + 1);
                }
            }
        });
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Sums adults plus children over all rooms and stores the result in HotelModel, which the add
     * limits compare against. For example, rooms of (2 adults, 1 child) and (1 adult, 0 children)
     * give 4.
     */
    public void updateTotalNumberOfCount() {
        int totalNumberofCount = 0;
        for (int i = 0; i < listRooms.size(); i++) {
            SetterRoom setterRoom = listRooms.get(i);
            totalNumberofCount = totalNumberofCount + setterRoom.getNoOfAdults() + setterRoom.getListSetterChildren().size();
        }

        Log.d("test", "totalmember adapter: " + totalNumberofCount);

        HotelModel.getInstance().setTotalNoOfTravellers(totalNumberofCount);
    }

    /**
     * Scans rooms and then children in order, and stops at the first child whose age is null or 0.
     * It shows a toast with 1-based numbers, expands that room and returns false. For example, an
     * unset first child in the second room gives "Please select child 1 age for room 2!". With no
     * children at all it returns true.
     */
    public Boolean isValidChildAge() {
        for (int i = 0; i < listRooms.size(); i++) {
            for (int j = 0; j < listRooms.get(i).getListSetterChildren().size(); j++) {
                if (listRooms.get(i).getListSetterChildren().get(j).getChildAge() == null || listRooms.get(i).getListSetterChildren().get(j).getChildAge() == 0) {
                    Toast.makeText(context, "Please select child "+ (j+1) +" age " + "for room " +  (i+1) +"!", Toast.LENGTH_SHORT).show();

                    ((ActivityRoomPicker) context).showGroup(i);
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Runs super first, then recounts travellers, so every path that changes the rooms also keeps
     * the HotelModel total in step for the next limit check.
     */
    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        updateTotalNumberOfCount();
    }
}
