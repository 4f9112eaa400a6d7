/*
 * Shows the logged-in parent agent's sub-users as an expandable list, with one group per sub-user
 * code and a single child row carrying that sub-user's record. On view creation, it pulls the
 * cached profile response from ModelGetAgentProfileResponse. It populates the list only when that
 * cache exists and the login details say the user is a parent and not a sub-user. The parent
 * fragment, cast to ParentFragmentCommunicator in onAttach, is passed to AdapterSubUserList, and
 * the create button opens ActivitySubUserRegister.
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
import com.valrilio.goa.raynab2b.myprofile.adapter.AdapterSubUserList;
import com.valrilio.goa.raynab2b.myprofile.model.ModelGetAgentProfileResponse;
import com.valrilio.goa.raynab2b.myprofile.setter.SetterGetAgentProfileResponse;
import com.valrilio.goa.raynab2b.myprofile.setter.SubUserList;

import java.util.ArrayList;
import java.util.HashMap;

public class FragmentSubUserProfile extends Fragment {

    private View view;

    private TextView txt_manageSubuser;
    private TextView btn_createSubuser, txt_noData;
    private ExpandableListView expandable_list_view;
    private FloatingActionButton fab;

    /**
     * Holds the parent fragment after onAttach; it is null if the parent is missing or does not
     * implement the interface, and the adapter then receives null.
     */
    private ParentFragmentCommunicator communicator;
    private ArrayList<SetterGetAgentProfileResponse> setterProfileList;

    public FragmentSubUserProfile() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // A failed cast throws ClassCastException, which is only logged, leaving communicator
            // unset.
            communicator = ((ParentFragmentCommunicator) getParentFragment());
        } catch (Exception e) {
            Log.e("test", "exception: " + e);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_sub_user_profile, container, false);

        // The views must be looked up before fonts are applied or data is bound, since both steps
        // read these fields.
        initView();
        setTypeFace();

        // The list is filled only for a parent account that is not a sub-user, and only after the
        // profile response has been cached.
        if (ModelGetAgentProfileResponse.getInstance().getSetterGetAgentProfileResponseArrayList() != null
                && ModelLoginDetails.getInstance().getSetterLoginDetails().isParent()
                && !ModelLoginDetails.getInstance().getSetterLoginDetails().isSubuser()) {
            setterProfileList = ModelGetAgentProfileResponse.getInstance().getSetterGetAgentProfileResponseArrayList();
            setParsedData(setterProfileList);
        }

        return view;
    }

    private void setTypeFace() {
        Fonts.getInstance().setTextViewFont(txt_manageSubuser, Fonts.MUSEO, false);
        Fonts.getInstance().setTextViewFont(btn_createSubuser, Fonts.MUSEO, false);
        Fonts.getInstance().setTextViewFont(txt_noData, Fonts.MUSEO, false);
    }

    public void callParentMethod() {
        // Hands the parent fragment to this fragment's own onAttachFragment hook.
        onAttachFragment(getParentFragment());
    }

    private void initView() {
        txt_manageSubuser = (TextView) view.findViewById(R.id.txt_manageSubuser);
        btn_createSubuser = (TextView) view.findViewById(R.id.btn_createSubuser);
        txt_noData = (TextView) view.findViewById(R.id.txt_noData);
        expandable_list_view = (ExpandableListView) view.findViewById(R.id.expandable_list_view);
        fab = (FloatingActionButton) view.findViewById(R.id.fab);

        btn_createSubuser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().startActivity(new Intent(getActivity(), ActivitySubUserRegister.class));
            }
        });

        // Tapping the floating button smooth-scrolls back to the top row.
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
                // Rows 0 to 2 at the top count as near the top and hide the button; once row 3 or
                // later is first visible, it shows.
                if (firstVisibleItem == 0 || firstVisibleItem == 1 || firstVisibleItem == 2) {
                    fab.hide();
                } else {
                    fab.show();
                }
            }
        });
    }

    /**
     * Uses only element 0 of the response list, which therefore must not be empty. No sub-users
     * means the no-data text is shown and the list is removed from layout.
     */
    public void setParsedData(ArrayList<SetterGetAgentProfileResponse> setterProfileList) {

        if (setterProfileList.get(0).getSubUserList().size() == 0) {
            txt_noData.setVisibility(View.VISIBLE);
            expandable_list_view.setVisibility(View.GONE);
        } else {
            txt_noData.setVisibility(View.GONE);
            expandable_list_view.setVisibility(View.VISIBLE);

            ArrayList<String> parentsList = new ArrayList<>();
            HashMap<String, ArrayList<SubUserList>> childrenList = new HashMap<>();

            // For sub-users with codes X and Y, parentsList becomes [X, Y] and the map holds X to
            // [first sub-user] and Y to [second sub-user], so each group expands to one details
            // row. A repeated code overwrites the earlier map entry.
            for (int i = 0; i < setterProfileList.get(0).getSubUserList().size(); i++) {
                parentsList.add(i, setterProfileList.get(0).getSubUserList().get(i).getSubUserCode());

                ArrayList<SubUserList> childItems = new ArrayList<>();
                childItems.add(0, setterProfileList.get(0).getSubUserList().get(i));

                childrenList.put(parentsList.get(i), childItems);
            }

            // The adapter receives the communicator so it can reach the parent fragment.
            AdapterSubUserList adapterSubUserList = new AdapterSubUserList(getActivity(), communicator, parentsList, childrenList);
            expandable_list_view.setAdapter(adapterSubUserList);

            // Only one group stays expanded: opening a different group collapses the previous one.
            expandable_list_view.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
                // -1 marks that nothing has been expanded yet; it is reset each time a new
                // listener is installed.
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
