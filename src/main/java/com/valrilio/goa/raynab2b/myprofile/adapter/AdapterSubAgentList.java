/*
 * Expandable list adapter for sub-agents: each group is an agent code from parentsList, and its
 * children are the SubAgentList entries that childrenList stores under that code. Rows are bound
 * through holder objects kept in each view's tag, so recycled views skip the view lookups. Tapping
 * a child's edit text opens ActivitySubagentEditProfile with the group position. Tapping its
 * status area posts a status toggle through WebServicePOST, and a non-null response makes the
 * adapter call the parent fragment through ParentFragmentCommunicator.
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
import com.valrilio.goa.raynab2b.myprofile.ActivitySubagentEditProfile;
import com.valrilio.goa.raynab2b.myprofile.ParentFragmentCommunicator;
import com.valrilio.goa.raynab2b.myprofile.setter.SubAgentList;
import com.valrilio.goa.raynab2b.network.WebServicePOST;
import com.valrilio.goa.raynab2b.network.payload.Payload;
import com.valrilio.goa.raynab2b.network.payload.SetterPayload;
import com.valrilio.goa.raynab2b.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;

public class AdapterSubAgentList extends BaseExpandableListAdapter {
    private Context mContext;

    /**
     * Group keys in display order; every key must also be a key of childrenList, or the count and
     * bind lookups throw NullPointerException.
     */
    private ArrayList<String> parentsList;
    /**
     * Children per agent code; FragmentSubAgentProfile puts exactly one entry under each code.
     */
    private HashMap<String, ArrayList<SubAgentList>> childrenList;

    /**
     * Called after a status change gets a non-null response; it may be null if the hosting
     * fragment's parent does not implement the interface.
     */
    private ParentFragmentCommunicator communicator;

    public AdapterSubAgentList(Context mContext, ParentFragmentCommunicator communicator, ArrayList<String> parentsList, HashMap<String, ArrayList<SubAgentList>> childrenList) {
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
    public int getChildrenCount(int i) {
        // Resolves the group's agent code first, then counts the children stored under that code.
        return childrenList.get(parentsList.get(i)).size();
    }

    @Override
    public Object getGroup(int i) {
        return parentsList.get(i);
    }

    @Override
    public Object getChild(int i, int i1) {
        return childrenList.get(parentsList.get(i)).get(i1);
    }

    @Override
    public long getGroupId(int i) {
        // Ids are plain positions, which is why hasStableIds reports false.
        return i;
    }

    @Override
    public long getChildId(int i, int i1) {
        return i1;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, final boolean isExpanded, View view, ViewGroup viewGroup) {
        GroupHolder groupHolder;
        // A null view means there is nothing to recycle, so the row is inflated and its views are
        // cached in a holder on the tag; otherwise the cached holder is reused.
        if (view == null) {
            LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = layoutInflater.inflate(R.layout.layout_list_item_parent_my_profile, viewGroup, false);

            groupHolder = new GroupHolder();
            groupHolder.txt_agentCode = (TextView) view.findViewById(R.id.txt_title);
            groupHolder.iv_arrowDown = (ImageView) view.findViewById(R.id.iv_arrow_down);

            view.setTag(groupHolder);

        } else {
            groupHolder = (GroupHolder) view.getTag();
        }

        // The font is set on every bind, whether the row was recycled or not.
        Fonts.getInstance().setTextViewFont(groupHolder.txt_agentCode, Fonts.MUSEO_1, false);

        groupHolder.txt_agentCode.setText(parentsList.get(groupPosition));

        // Turns the arrow upside down while the group is open and back when it is closed.
        if (isExpanded) {
            groupHolder.iv_arrowDown.setRotation(180f);
        } else {
            groupHolder.iv_arrowDown.setRotation(0f);
        }

        return view;
    }

    @Override
    public View getChildView(final int groupPosition, int childPosition, boolean b, View view, ViewGroup viewGroup) {
        ChildHolder childHolder;
        if (view == null) {
            LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = layoutInflater.inflate(R.layout.layout_list_item_child_my_profile, viewGroup, false);

            childHolder = new ChildHolder();
            childHolder.txt_agentName_value = (TextView) view.findViewById(R.id.txt_agentName_value);
            childHolder.txt_phoneNo_value = (TextView) view.findViewById(R.id.txt_phoneNo_value);
            childHolder.txt_regDate_value = (TextView) view.findViewById(R.id.txt_regDate_value);
            childHolder.txt_status_value = (TextView) view.findViewById(R.id.txt_status_value);
            childHolder.txt_edit = (TextView) view.findViewById(R.id.txt_edit);
            childHolder.lay_status = (LinearLayout) view.findViewById(R.id.lay_status);
            childHolder.txt_agentName = (TextView) view.findViewById(R.id.txt_agentName);
            childHolder.txt_phoneNo = (TextView) view.findViewById(R.id.txt_phoneNo);
            childHolder.txt_regDate = (TextView) view.findViewById(R.id.txt_regDate);
            childHolder.txt_status = (TextView) view.findViewById(R.id.txt_status);

            view.setTag(childHolder);
        } else {
            childHolder = (ChildHolder) view.getTag();
        }

        Fonts.getInstance().setTextViewFont(childHolder.txt_agentName_value, Fonts.MUSEO, false);
        Fonts.getInstance().setTextViewFont(childHolder.txt_phoneNo_value, Fonts.MUSEO, false);
        Fonts.getInstance().setTextViewFont(childHolder.txt_regDate_value, Fonts.MUSEO, false);
        Fonts.getInstance().setTextViewFont(childHolder.txt_status_value, Fonts.MUSEO, false);
        Fonts.getInstance().setTextViewFont(childHolder.txt_edit, Fonts.MUSEO_1, false);
        Fonts.getInstance().setTextViewFont(childHolder.txt_agentName, Fonts.MUSEO_1, false);
        Fonts.getInstance().setTextViewFont(childHolder.txt_phoneNo, Fonts.MUSEO_1, false);
        Fonts.getInstance().setTextViewFont(childHolder.txt_regDate, Fonts.MUSEO_1, false);
        Fonts.getInstance().setTextViewFont(childHolder.txt_status, Fonts.MUSEO_1, false);

        childHolder.txt_agentName_value.setText(childrenList.get(parentsList.get(groupPosition)).get(childPosition).getAgentName());
        childHolder.txt_phoneNo_value.setText(childrenList.get(parentsList.get(groupPosition)).get(childPosition).getPhoneNo());
        childHolder.txt_regDate_value.setText(childrenList.get(parentsList.get(groupPosition)).get(childPosition).getRegistrationDate());
        // Any status other than Active, compared ignoring case, is shown as suspended.
        if (childrenList.get(parentsList.get(groupPosition)).get(childPosition).getStatusFlag().equalsIgnoreCase("Active")) {
            childHolder.txt_status_value.setText(mContext.getString(R.string.active));
        } else {
            childHolder.txt_status_value.setText(mContext.getString(R.string.suspended));
        }

        // The listener is replaced on every bind so a recycled row opens the editor for the group
        // it now shows; only the group position is sent, not the child position.
        childHolder.txt_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, ActivitySubagentEditProfile.class);
                intent.putExtra("position", groupPosition);
                mContext.startActivity(intent);
            }
        });

        // Copies the non-final parameter so the anonymous listener can capture it.
        final int childPos = childPosition;
        childHolder.lay_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no connection, the connection-failed notice is shown and no request is
                // sent.
                if (Utils.getConnectivityStatus(mContext) == Utils.TYPE_NOT_CONNECTED) {
                    Utils.connectionFailed(mContext);
                } else {
                    callServer(groupPosition, childPos);
                }
            }
        });

        return view;
    }

    /**
     * Builds the ChangeSubAgentStatus request with the saved token and the child's agent id, then
     * posts it as JSON. The flag sent is the opposite of the shown state: an Active agent sends 2,
     * and any other status sends 0.
     */
    private void callServer(int groupPosition, int childPosition) {
        SetterPayload setterPayload = new SetterPayload();
        setterPayload.setToken(Pref.getInstance(mContext).getToken());
        setterPayload.setApiName("ChangeSubAgentStatus");
        Payload payload = new Payload();
        payload.setAgentId(String.valueOf(childrenList.get(parentsList.get(groupPosition)).get(childPosition).getAgentID()));
        if (childrenList.get(parentsList.get(groupPosition)).get(childPosition).getStatusFlag().equalsIgnoreCase("Active")) {
            payload.setStatusFlag("2");
        } else {
            payload.setStatusFlag("0");
        }
        setterPayload.setPayload(payload);
        Gson gson = new Gson();

        Log.d("test", "payload: " + gson.toJson(setterPayload));

        // A new handler instance is passed to WebServicePOST together with the JSON body.
        new WebServicePOST(mContext, new HandlerSubAgentChangeStatusResponse(), "https://xmlapi.tourcompany.example/api/Common/GetCommonAPIDetails", gson.toJson(setterPayload)).execute();
    }

    /**
     * Treats msg.obj as the response string; any non-null response, whatever its content, triggers
     * the parent callback, and null does nothing.
     */
    private class HandlerSubAgentChangeStatusResponse extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            String jsonResponse = (String) msg.obj;

            if (jsonResponse != null) {
                communicator.callParentMethodFromChild();
            }
        }
    }

    @Override
    public boolean isChildSelectable(int i, int i1) {
        // Every child row reports itself selectable, so taps on it are delivered.
        return true;
    }

    /**
     * Caches a group row's title and arrow views for reuse.
     */
    private class GroupHolder {
        private TextView txt_agentCode;
        private ImageView iv_arrowDown;
    }

    /**
     * Caches a child row's value labels, caption labels, edit text and status area.
     */
    private class ChildHolder {
        private TextView txt_agentName_value;
        private TextView txt_phoneNo_value;
        private TextView txt_regDate_value;
        private TextView txt_status_value;
        private TextView txt_edit;
        private LinearLayout lay_status;

        private TextView txt_agentName;
        private TextView txt_phoneNo;
        private TextView txt_regDate;
        private TextView txt_status;
    }
}
