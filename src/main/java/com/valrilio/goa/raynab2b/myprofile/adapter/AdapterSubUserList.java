/*
 * Shows an agent's sub-users as an expandable list. Each group is one name string from
 * parentsList, and its children are the SubUserList entries stored under that same string in
 * childrenList. A child row shows name, phone, creation date and status, plus an edit link that
 * opens ActivitySubuserEditProfile and a status area that, when the device is online, posts a
 * status-flip request through WebServicePOST. The reply reaches
 * HandlerSubUserChangeStatusResponse, which only notifies the parent through
 * ParentFragmentCommunicator; nothing in this class modifies parentsList or childrenList.
 */
package com.valrilio.goa.raynab2b.myprofile.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.valrilio.goa.R;
import com.valrilio.goa.pref.Pref;
import com.valrilio.goa.raynab2b.font.Fonts;
import com.valrilio.goa.raynab2b.myprofile.ActivitySubuserEditProfile;
import com.valrilio.goa.raynab2b.myprofile.ParentFragmentCommunicator;
import com.valrilio.goa.raynab2b.myprofile.setter.SubUserList;
import com.valrilio.goa.raynab2b.network.WebServicePOST;
import com.valrilio.goa.raynab2b.network.payload.Payload;
import com.valrilio.goa.raynab2b.network.payload.SetterPayload;
import com.valrilio.goa.raynab2b.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;

public class AdapterSubUserList extends BaseExpandableListAdapter {
    private Context mContext;
    /**
     * Keyed by the same strings held in parentsList. Every group name must have a list here,
     * because getChildrenCount, getChild, getChildView and callServer use the lookup result
     * without a null check.
     */
    private HashMap<String, ArrayList<SubUserList>> childrenList;
    /**
     * The order of this list fixes group positions: position n shows parentsList.get(n) and uses
     * it as the key into childrenList.
     */
    private ArrayList<String> parentsList;
    /**
     * Receives callParentMethodFromChild after a status change gets a non-null response.
     */
    private ParentFragmentCommunicator communicator;

    public AdapterSubUserList(Context mContext, ParentFragmentCommunicator communicator, ArrayList<String> parentsList, HashMap<String, ArrayList<SubUserList>> childrenList) {
        this.childrenList = childrenList;
        this.mContext = mContext;
        this.parentsList = parentsList;
        this.communicator = communicator;
    }

    @Override
    public int getGroupCount() {
        return parentsList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Two-step lookup from position to group name to child list. For example, with parentsList
        // ["A","B"], group 1 returns the size of childrenList.get("B").
        return childrenList.get(parentsList.get(groupPosition)).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return parentsList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return childrenList.get(parentsList.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, which is why hasStableIds reports false: after the lists
        // change, the same id can point at a different row.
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
        // A recycled row carries its GroupHolder in its tag, so findViewById runs only when a row
        // is first inflated.
        if (convertView == null) {
            holder = new GroupHolder();
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.layout_list_item_parent_my_profile, parent, false);

            holder.txt_agentCode = (TextView) convertView.findViewById(R.id.txt_title);
            holder.iv_arrowDown = (ImageView) convertView.findViewById(R.id.iv_arrow_down);

            convertView.setTag(holder);
        } else {
            holder = (GroupHolder) convertView.getTag();
        }

        Fonts.getInstance().setTextViewFont(holder.txt_agentCode, Fonts.MUSEO_1, false);
        holder.txt_agentCode.setText(parentsList.get(groupPosition));

        // The arrow turns 180 degrees while the group is open and back to 0 when it closes. Both
        // branches are needed because a recycled row keeps its previous rotation.
        if (isExpanded)
            holder.iv_arrowDown.setRotation(180);
        else
            holder.iv_arrowDown.setRotation(0);

        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildHolder holder;
        // Same holder pattern as getGroupView: the views are looked up once on inflation, then
        // reused through the tag.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.layout_list_item_child_my_profile, parent, false);

            holder = new ChildHolder();

            holder.txt_agentName_value = (TextView) convertView.findViewById(R.id.txt_agentName_value);
            holder.txt_phoneNo_value = (TextView) convertView.findViewById(R.id.txt_phoneNo_value);
            holder.txt_regDate_value = (TextView) convertView.findViewById(R.id.txt_regDate_value);
            holder.txt_status_value = (TextView) convertView.findViewById(R.id.txt_status_value);
            holder.txt_edit = (TextView) convertView.findViewById(R.id.txt_edit);
            holder.lay_status = (LinearLayout) convertView.findViewById(R.id.lay_status);

            holder.txt_agentName = (TextView) convertView.findViewById(R.id.txt_agentName);
            holder.txt_phoneNo = (TextView) convertView.findViewById(R.id.txt_phoneNo);
            holder.txt_regDate = (TextView) convertView.findViewById(R.id.txt_regDate);
            holder.txt_status = (TextView) convertView.findViewById(R.id.txt_status);

            convertView.setTag(holder);
        } else {
            holder = (ChildHolder) convertView.getTag();
        }

        // Fonts and texts are reapplied on every bind, not only on inflation, so a recycled row
        // never shows another sub-user's values.
        Fonts.getInstance().setTextViewFont(holder.txt_agentName_value, Fonts.MUSEO, false);
        Fonts.getInstance().setTextViewFont(holder.txt_phoneNo_value, Fonts.MUSEO, false);
        Fonts.getInstance().setTextViewFont(holder.txt_regDate_value, Fonts.MUSEO, false);
        Fonts.getInstance().setTextViewFont(holder.txt_status_value, Fonts.MUSEO, false);
        Fonts.getInstance().setTextViewFont(holder.txt_edit, Fonts.MUSEO_1, false);

        Fonts.getInstance().setTextViewFont(holder.txt_agentName, Fonts.MUSEO_1, false);
        Fonts.getInstance().setTextViewFont(holder.txt_phoneNo, Fonts.MUSEO_1, false);
        Fonts.getInstance().setTextViewFont(holder.txt_regDate, Fonts.MUSEO_1, false);
        Fonts.getInstance().setTextViewFont(holder.txt_status, Fonts.MUSEO_1, false);

        // Only the name and date labels get strings here; the phone and status labels keep
        // whatever text the layout gives them.
        holder.txt_agentName.setText(mContext.getString(R.string.username));
        holder.txt_regDate.setText(mContext.getString(R.string.created_date));

        // Each value is fetched again through the group name and child index, the same path
        // getChild uses.
        holder.txt_agentName_value.setText(childrenList.get(parentsList.get(groupPosition)).get(childPosition).getUserName());
        holder.txt_phoneNo_value.setText(childrenList.get(parentsList.get(groupPosition)).get(childPosition).getPhoneNo());
        holder.txt_regDate_value.setText(childrenList.get(parentsList.get(groupPosition)).get(childPosition).getRegistrationDate());
        holder.txt_status_value.setText(childrenList.get(parentsList.get(groupPosition)).get(childPosition).getStatusFlag());

        // A new listener replaces the old one on every bind, so a recycled row always acts on its
        // current positions; capturing those positions is why the parameters are final.
        holder.txt_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View statusView) {
                Intent intent = new Intent(mContext, ActivitySubuserEditProfile.class);
                // Only the group index goes into the extra named position; the child index is not
                // passed to the edit screen.
                intent.putExtra("position", groupPosition);
                mContext.startActivity(intent);
            }
        });

        holder.lay_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View statusView) {
                // When offline, Utils.connectionFailed is shown and no request is sent.
                if (Utils.getConnectivityStatus(mContext) == Utils.TYPE_NOT_CONNECTED) {
                    Utils.connectionFailed(mContext);
                } else {
                    callServer(groupPosition, childPosition);
                }
            }
        });
        return convertView;
    }

    /**
     * Builds the ChangeSubUserStatus request: a SetterPayload carries the saved token from Pref
     * and wraps a Payload with the sub-user's id and the flag to switch to, and the whole envelope
     * is sent as JSON.
     */
    private void callServer(int groupPosition, int childPosition) {
        SetterPayload setterPayload = new SetterPayload();

        setterPayload.setToken(Pref.getInstance(mContext).getToken());
        setterPayload.setApiName("ChangeSubUserStatus");

        Payload payload = new Payload();
        payload.setAgentId(String.valueOf(childrenList.get(parentsList.get(groupPosition)).get(childPosition).getSubUserID()));
        // The new flag inverts the shown status. "Active" in any letter case, e.g. "ACTIVE", gives
        // "0"; every other text, such as "Inactive", gives "1".
        if (childrenList.get(parentsList.get(groupPosition)).get(childPosition).getStatusFlag().equalsIgnoreCase("Active")) {
            payload.setStatusFlag("0");
        } else {
            payload.setStatusFlag("1");
        }

        setterPayload.setPayload(payload);

        Gson gson = new Gson();
        // the token stays out of the log
        Log.d("test", "payload: " + gson.toJson(payload));

        // The Handler is created on the thread running the click listener, so handleMessage later
        // runs on that thread's Looper.
        new WebServicePOST(mContext,
                new HandlerSubUserChangeStatusResponse(),
                "https://xmlapi.b2b-portal.example/api/Common/GetCommonAPIDetails",
                gson.toJson(setterPayload))
                .execute();
    }

    /**
     * Children report themselves as selectable, so the list can deliver child clicks.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Caches the two group-row views; stored with setTag so a recycled row skips findViewById.
     */
    private class GroupHolder {
        private TextView txt_agentCode;
        private ImageView iv_arrowDown;
    }

    /**
     * Caches the child-row label views, value views, edit link and status area, reused the same
     * way as GroupHolder.
     */
    private class ChildHolder {
        private TextView txt_agentName, txt_phoneNo, txt_regDate, txt_status;
        private TextView txt_agentName_value, txt_phoneNo_value, txt_regDate_value, txt_status_value, txt_edit;
        private LinearLayout lay_status;
    }

    /**
     * Takes WebServicePOST's result as a String in msg.obj. A null object is ignored; the text is
     * not inspected, so any non-null reply triggers the parent callback.
     */
    private class HandlerSubUserChangeStatusResponse extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String response = (String) msg.obj;
            if (response != null) {
                communicator.callParentMethodFromChild();
            }
        }
    }
}
