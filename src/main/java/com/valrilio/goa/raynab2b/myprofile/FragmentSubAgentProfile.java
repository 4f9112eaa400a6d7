/*
 * Shows the logged-in parent agent's sub-agents as an expandable list, with one group per agent
 * code and a single child row holding that agent's details. When the view is created, it reads the
 * cached profile response from ModelGetAgentProfileResponse. It fills the list only if that cache
 * is non-null and the login details mark the user as a parent and not a sub-user; otherwise the
 * list stays as inflated. The parent fragment, cast to ParentFragmentCommunicator in onAttach, is
 * handed to the adapter so the adapter can call back after a status change. The create button
 * opens ActivitySubAgentRegister.
 */
package com.valrilio.goa.raynab2b.myprofile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.valrilio.goa.R;
import com.valrilio.goa.raynab2b.font.Fonts;
import com.valrilio.goa.raynab2b.login.model.ModelLoginDetails;
import com.valrilio.goa.raynab2b.myprofile.adapter.AdapterSubAgentList;
import com.valrilio.goa.raynab2b.myprofile.model.ModelGetAgentProfileResponse;
import com.valrilio.goa.raynab2b.myprofile.setter.SetterGetAgentProfileResponse;
import com.valrilio.goa.raynab2b.myprofile.setter.SubAgentList;

import java.util.ArrayList;
import java.util.HashMap;

public class FragmentSubAgentProfile extends Fragment {

    private View view;

    private TextView txt_manageSubagent;
    private TextView btn_createSubagent, txt_noData;
    private ExpandableListView expandable_list_view;
    private FloatingActionButton fab;

    /**
     * Parent fragment as cast in onAttach; stays null when there is no parent or the cast fails,
     * and is passed as is to the adapter.
     */
    private ParentFragmentCommunicator communicator;
    private ArrayList<SetterGetAgentProfileResponse> setterProfileList;

    public FragmentSubAgentProfile() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // A parent that does not implement ParentFragmentCommunicator throws
            // ClassCastException here, which is only logged and leaves communicator null.
            communicator = ((ParentFragmentCommunicator) getParentFragment());
        } catch (Exception e) {
            Log.e("test", "exception: " + e);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_sub_agent_profile, container, false);

        // initView must run before setTypeFace and setParsedData, since both use the views it
        // looks up.
        initView();
        setTypeFace();

        // All three checks must pass, so the list is built only for a parent account that is not a
        // sub-user and only once the profile response has been cached.
        if (ModelGetAgentProfileResponse.getInstance().getSetterGetAgentProfileResponseArrayList() != null
                && ModelLoginDetails.getInstance().getSetterLoginDetails().isParent()
                && !ModelLoginDetails.getInstance().getSetterLoginDetails().isSubuser()) {
            setterProfileList = ModelGetAgentProfileResponse.getInstance().getSetterGetAgentProfileResponseArrayList();
            setParsedData(setterProfileList);
        }

        return view;
    }

    private void setTypeFace() {
        Fonts.getInstance().setTextViewFont(txt_manageSubagent, Fonts.MUSEO, false);
        Fonts.getInstance().setTextViewFont(btn_createSubagent, Fonts.MUSEO, false);
        Fonts.getInstance().setTextViewFont(txt_noData, Fonts.MUSEO, false);
    }

    public void callParentMethod() {
        // Passes the parent fragment to this fragment's own onAttachFragment hook.
        onAttachFragment(getParentFragment());
    }

    private void initView() {
        txt_manageSubagent = (TextView) view.findViewById(R.id.txt_manageSubagent);
        btn_createSubagent = (TextView) view.findViewById(R.id.btn_createSubagent);
        txt_noData = (TextView) view.findViewById(R.id.txt_noData);
        expandable_list_view = (ExpandableListView) view.findViewById(R.id.expandable_list_view);
        fab = (FloatingActionButton) view.findViewById(R.id.fab);

        btn_createSubagent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().startActivity(new Intent(getActivity(), ActivitySubAgentRegister.class));
            }
        });

        // The floating button scrolls the list back to its first row.
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                expandable_list_view.smoothScrollToPosition(0);
            }
        });

        expandable_list_view.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {

            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int i1, int i2) {
                // Hides the button while one of the first three rows is at the top and shows it
                // from the fourth on; for example, firstVisibleItem 2 hides it and 3 shows it.
                if (firstVisibleItem == 0 || firstVisibleItem == 1 || firstVisibleItem == 2) {
                    fab.hide();
                } else {
                    fab.show();
                }
            }
        });
    }

    /**
     * Reads only the first response entry, so the list must hold at least one entry or get(0)
     * throws. An empty sub-agent list shows the no-data text in place of the list.
     */
    public void setParsedData(ArrayList<SetterGetAgentProfileResponse> setterProfileList) {

        if (setterProfileList.get(0).getSubAgentList().size() == 0) {
            txt_noData.setVisibility(View.VISIBLE);
            expandable_list_view.setVisibility(View.GONE);
        } else {
            txt_noData.setVisibility(View.GONE);
            expandable_list_view.setVisibility(View.VISIBLE);

            ArrayList<String> parentsList = new ArrayList<>();
            HashMap<String, ArrayList<SubAgentList>> childrenList = new HashMap<>();

            // Each sub-agent becomes one group titled by its agent code, with a one-item child
            // list; for codes A and B, parentsList is [A, B] and the map holds A to the first
            // agent and B to the second. Two sub-agents with the same code share one map entry,
            // the later replacing the earlier.
            for (int i = 0; i < setterProfileList.get(0).getSubAgentList().size(); i++) {
                parentsList.add(i, setterProfileList.get(0).getSubAgentList().get(i).getAgentCode());

                ArrayList<SubAgentList> childItems = new ArrayList<>();
                childItems.add(0, setterProfileList.get(0).getSubAgentList().get(i));

                childrenList.put(parentsList.get(i), childItems);
            }

            AdapterSubAgentList adapterSubAgentList = new AdapterSubAgentList(getActivity(), communicator, parentsList, childrenList);
            expandable_list_view.setAdapter(adapterSubAgentList);
            adapterSubAgentList.notifyDataSetChanged();

            // Keeps at most one group open: expanding a group collapses the one expanded before
            // it.
            expandable_list_view.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
                // Starts at -1 because no group has been expanded yet; it lives in this listener,
                // so it resets whenever setParsedData installs a new one.
                int previousGroup = -1;

                @Override
                public void onGroupExpand(int i) {
                    if (i != previousGroup)
                        expandable_list_view.collapseGroup(previousGroup);
                    previousGroup = i;
                }
            });
        }
    }
}
