/*
 * Runs the room picker. Each group is one SetterRoom from listRooms, with a header showing its
 * counts and a remove control. Each room has exactly one child view, which holds the adult and
 * child steppers, one age selector row per child, and the add-room and done buttons. Every edit
 * changes the SetterRoom objects directly and then calls notifyDataSetChanged, which is overridden
 * to recompute the guest total across rooms into the SetterModel singleton. The plus buttons and
 * addRoom check that total. Adding and removing rooms call into HolidayActivityRoomPicker, so the
 * Activity passed in must be that class.
 */
package com.valrilio.goa.holiday.adapter;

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
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valrilio.goa.R;
import com.valrilio.goa.font.Fonts;
import com.valrilio.goa.holiday.HolidayActivityRoomPicker;
import com.valrilio.goa.holiday.model.SetterModel;
import com.valrilio.goa.holiday.payloadSetter.SetterChildren;
import com.valrilio.goa.holiday.payloadSetter.SetterRoom;
import com.valrilio.goa.holiday.views.AnimatedExpandableListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AdpaterExpandableView extends AnimatedExpandableListView.AnimatedExpandableListAdapter {
    private Activity context;
    private Map<String, List<String>> laptopCollections;
    private List<String> laptops;
    private Context mContext;
    private ArrayList<SetterRoom> listRooms;
    private ExpandableListView expandableListView;
    public int selectedAge=1;
    /**
     * Reassigned for every child's age row in getChildView, so after a bind this field and adapter
     * hold only the last row built.
     */
    private RecyclerView recyclerView;
    private RecyclerView.Adapter adapter;

    public AdpaterExpandableView(Activity context, ArrayList<SetterRoom> listRooms, ExpandableListView expandableListView) {
        this.context = context;
        this.listRooms = listRooms;
        this.expandableListView = expandableListView;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // The child object is just its position; the child view reads everything it shows from
        // listRooms by group position.
        return childPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getRealChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {


        return null;
    }

    @Override
    public int getRealChildrenCount(int groupPosition) {
        return 0;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        LayoutInflater inflater = this.context.getLayoutInflater();
        // A reused convertView still carries its previous listeners and age rows, which is why
        // every listener is set again below and the age container is emptied before it is
        // refilled.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_holiday_child_item, null);
        }
        final TextView txtViewAdultCoutText = (TextView) convertView.findViewById(R.id.adultCountTxt);
        final TextView txtViewChildCountText = (TextView) convertView.findViewById(R.id.childCountTxt);
       final LinearLayout linearLayoutAge = (LinearLayout) convertView.findViewById(R.id.itemLinLayChildAge);
        TextView text1 = (TextView) convertView.findViewById(R.id.text1);
        TextView text2 = (TextView) convertView.findViewById(R.id.text2);

        TextView btnAddRoom = (TextView) convertView.findViewById(R.id.btnAddRoom);
        TextView btnDone = (TextView) convertView.findViewById(R.id.btnDone);

        Fonts.getInstance().setTextViewFont(txtViewAdultCoutText, Fonts.MUSEO);
        Fonts.getInstance().setTextViewFont(txtViewChildCountText, Fonts.MUSEO);
        Fonts.getInstance().setTextViewFont(text1, Fonts.MUSEO);
        Fonts.getInstance().setTextViewFont(text2, Fonts.MUSEO);
        Fonts.getInstance().setTextViewFont(btnAddRoom, Fonts.MUSEO);
        Fonts.getInstance().setTextViewFont(btnDone, Fonts.MUSEO);

        convertView.findViewById(R.id.btnDone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The screen closes only when every child in every room has an age; otherwise
                // isValidChildAge has already shown its toast.
                if (isValidChildAge())
                {
                    try{
                        context.finish();
                    }catch (Exception e)
                    {
                        e.printStackTrace();

                    }
                }



            }
        });

        // Set the Age
        linearLayoutAge.removeAllViews();
        // One selector row is built per SetterChildren after the container was cleared, so a
        // reused view never keeps stale rows. A room with two children gets rows labelled Age of
        // Child 1 and Age of Child 2, each with its own horizontal list.
        if (listRooms.get(groupPosition).getListSetterChildren()!=null)
        {
            for (int i = 0; i < listRooms.get(groupPosition).getListSetterChildren().size(); i++) {
                View view = inflater.inflate(R.layout.layout_holiday_age_selector, parent, false);
                final TextView txtChildAge = (TextView) view.findViewById(R.id.txtAgeOfChildSelector);
                txtChildAge.setText("Age of Child " + (i + 1));
                linearLayoutAge.addView(view);
                recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
                LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
                recyclerView.setLayoutManager(layoutManager);
                recyclerView.setItemAnimator(new DefaultItemAnimator());
                recyclerView.setHasFixedSize(true);
                recyclerView.setItemViewCacheSize(12);
                String[] ages = context.getResources().getStringArray(R.array.values);
                // Each row's adapter is bound to that one child's SetterChildren and to this
                // adapter. A tap there records the age and rebuilds this view through
                // notifyDataSetChanged.
                adapter = new AdapterChildAgeHoliday(ages, listRooms.get(groupPosition).getListSetterChildren().get(i),this);
                recyclerView.setAdapter(adapter);
                recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);

                    }

                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);


                    }
                });
            }
        }
        txtViewAdultCoutText.setText(listRooms.get(groupPosition).getNoOfAdults() + "");
        if (listRooms.get(groupPosition).getListSetterChildren()!=null)
        {
            txtViewChildCountText.setText(listRooms.get(groupPosition).getListSetterChildren().size() + "");
        }else
        {
            txtViewChildCountText.setText("0");
        }
        convertView.findViewById(R.id.minusimageView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int count = listRooms.get(groupPosition).getNoOfAdults();
                // Keeps at least one adult per room: at 1 adult the tap changes nothing but still
                // notifies.
                if (count > 1) {
                    count--;
                    txtViewAdultCoutText.setText(count + "");
                    listRooms.get(groupPosition).setNoOfAdults(count);
                }
                notifyDataSetChanged();

            }
        });

        convertView.findViewById(R.id.plusimageView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Three checks run in order. First, the cached guest total across all rooms must
                // be below SetterModel.MAXIMUM_NO_OF_COUNT. Next, the room's adults plus children
                // must be below 9. Last, the adults alone must be below 9. A room with 7 adults
                // and 2 children holds 9 people, so the tap only shows a toast.
                if (SetterModel.getInstance().getTotalNoOfCount() < SetterModel.MAXIMUM_NO_OF_COUNT) {
                    int totalNumberOfPeopleInRoom = listRooms.get(groupPosition).getNoOfAdults() +listRooms.get(groupPosition).getListSetterChildren().size();
                    if (totalNumberOfPeopleInRoom < 9) {
                        int totalAtulsInRoom= listRooms.get(groupPosition).getNoOfAdults();
                        if (totalAtulsInRoom<9)
                        {
                            int count = listRooms.get(groupPosition).getNoOfAdults();
                            count++;
                            txtViewAdultCoutText.setText(count + "");
                            listRooms.get(groupPosition).setNoOfAdults(count);
                        }else
                        {
                            Toast.makeText(context, "You can select maximum 9 Adults in one room", Toast.LENGTH_SHORT).show();

                        }


                        // Notifying also recomputes the stored total, so the next tap is checked
                        // against the updated count.
                        notifyDataSetChanged();

                    } else {
                        Toast.makeText(context, "You can select maximum 9 Adults in one room", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Toast.makeText(context, "You can select maximum 9 peoples", Toast.LENGTH_SHORT).show();
                }
            }
        });


        convertView.findViewById(R.id.minusChildimageView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listRooms.get(groupPosition).getListSetterChildren()!=null)
                {
                    int count = listRooms.get(groupPosition).getListSetterChildren().size();
                    if (count>0)
                    {
                        // Removes the most recently added child together with any age chosen for
                        // it; with zero children the tap does nothing.
                        listRooms.get(groupPosition).getListSetterChildren().remove(count-1);
                        notifyDataSetChanged();
                    }
                }

            }
        });

        convertView.findViewById(R.id.plusChildimageView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                if (SetterModel.getInstance().getTotalNoOfCount() < SetterModel.MAXIMUM_NO_OF_COUNT) {
                  // Uses the same total and per-room checks as the adult plus button, and adds a
                  // cap of 2 children per room. With 1 adult and 1 child the count goes to 2, and
                  // a further tap shows the toast.
                  int totalNumberOfPeopleInRoom= listRooms.get(groupPosition).getNoOfAdults()+listRooms.get(groupPosition).getListSetterChildren().size();

                    if (totalNumberOfPeopleInRoom<9)
                    {
                        int count = listRooms.get(groupPosition).getListSetterChildren().size();
                        if (count < 2) {
                            count++;
                            txtViewChildCountText.setText(count + "");

                            //add setter child to array list
                            SetterChildren setterChildren = new SetterChildren();
                            // The children list is created on first use so the new SetterChildren
                            // has somewhere to go.
                            if (listRooms.get(groupPosition).getListSetterChildren() == null) {
                                ArrayList<SetterChildren> arrayList = new ArrayList<SetterChildren>();
                                listRooms.get(groupPosition).setListSetterChildren(arrayList);
                            }
                            listRooms.get(groupPosition).getListSetterChildren().add(setterChildren);
                            notifyDataSetChanged();
                        } else {
                            Toast.makeText(context, "You can select 2 Child in one room", Toast.LENGTH_SHORT).show();
                        }
                    }
                    else
                    {
                        Toast.makeText(context, "You can select maximum 9 members in one room", Toast.LENGTH_SHORT).show();

                    }



                } else {
                    Toast.makeText(context, "You can select maximum 9 peoples", Toast.LENGTH_SHORT).show();
                }

            }
        });

        convertView.findViewById(R.id.btnAddRoom).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addRoom();
            }
        });
        return convertView;
    }

    public void addRoom() {
        // A room is added only while the cached guest total is below the maximum and SetterModel's
        // room list holds fewer than 9 entries. When the total is exactly 8, the new room's adults
        // are set to 1.
        if (SetterModel.getInstance().getTotalNoOfCount() < SetterModel.MAXIMUM_NO_OF_COUNT && SetterModel.getInstance().getListSettRooms().size() < 9) {
            SetterRoom setterRoom = SetterModel.getInstance().getInitialRoom();
            if (SetterModel.getInstance().getTotalNoOfCount() == 8) {
                setterRoom.setNoOfAdults(1);
            }
            // The list is updated and notified before showGroup, so the new group at index size
            // minus one exists when the activity is asked to show it.
            listRooms.add(setterRoom);
            notifyDataSetChanged();
            ((HolidayActivityRoomPicker) context).showGroup(listRooms.size() - 1);

        } else {
            Toast.makeText(context, "You can select maximum 9 peoples", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Every room has exactly one child row, which carries the whole editor for that room.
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
        // Ids equal group positions, so removing a room shifts the ids of every room after it.
        return groupPosition;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.layout_holiday_group_item, null);
        }
        final View myView = convertView;
        TextView txtRoomName = (TextView) convertView.findViewById(R.id.textRommName);
        txtRoomName.setText("Guest In Room " + (groupPosition + 1));
        TextView txtAdultChildCountHeader = (TextView) convertView.findViewById(R.id.txtadultAndChildCountHeader);
        Fonts.getInstance().setTextViewFont(txtRoomName, Fonts.MUSEO);
        Fonts.getInstance().setTextViewFont(txtAdultChildCountHeader, Fonts.MUSEO);
        String noOfAdult = listRooms.get(groupPosition).getNoOfAdults() + " Adults";
        // The header reads, for example, "2 Adults  1 Child", with two spaces between the parts.
        String noOfChild = listRooms.get(groupPosition).getListSetterChildren().size() + " Child";
        txtAdultChildCountHeader.setText(noOfAdult+"  "+ noOfChild);
        Log.d("test", "no of Adults:" + noOfAdult + noOfChild);

        final ImageView imgRemove = (ImageView) convertView.findViewById(R.id.imgRemove);
        imgRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removing the only room closes the screen instead of leaving an empty list.
                if (listRooms.size() == 1) {
                    context.finish();
                } else {
                    // The room is removed only when slide_out ends, so the header animates out
                    // while its data still exists. The removal uses the groupPosition captured
                    // when this header was bound. setanimationforChild is called at once with the
                    // position of the group that follows it.
                    Animation animation = AnimationUtils.loadAnimation(context, R.anim.slide_out);
                    animation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            listRooms.remove(groupPosition);
                            notifyDataSetChanged();
                        }
                    });


                    myView.startAnimation(animation);
                    ((HolidayActivityRoomPicker) context).setanimationforChild(groupPosition + 1);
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
     * Sums adults plus children over every room and stores the result in SetterModel for the limit
     * checks. Rooms of (2 adults, 1 child) and (1 adult, 0 children) give 4.
     */
    public void updateTotalNumberOfCout() {
        int totalNumberofCount = 0;
        for (int i = 0; i < listRooms.size(); i++) {
            SetterRoom setterRoom = listRooms.get(i);
            totalNumberofCount += setterRoom.getNoOfAdults() + setterRoom.getListSetterChildren().size();
        }
        SetterModel.getInstance().setTotalNoOfCount(totalNumberofCount);
    }

    /**
     * Returns false at the first child in any room whose age is null, showing a single toast.
     * Returns true when every child has an age or when no room has children.
     */
    public Boolean isValidChildAge(){
        //Child Age
        for (int i= 0 ; i< listRooms.size();i++){
            for (int j=0 ; j<listRooms.get(i).getListSetterChildren().size();j++){
                if (listRooms.get(i).getListSetterChildren().get(j).getChildAge() == null){
                    Toast.makeText(context, "please Select All Child Age", Toast.LENGTH_SHORT).show();
                    return false;
                }
            }
        }
        return true;
    }
    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        updateTotalNumberOfCout();

    }
}
