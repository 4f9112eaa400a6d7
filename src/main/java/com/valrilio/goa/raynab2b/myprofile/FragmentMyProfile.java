/*
 * Hosts the profile pages in a tabbed ViewPager once the agent profile has been fetched. On the
 * first resume after its view is created, it posts a GetAgentProfileDtl request for the logged-in
 * agent. HandlerMyProfileResponse parses the reply, stores it in ModelGetAgentProfileResponse and
 * only then builds the three tabs, so FragmentAgentProfile finds the shared list when its view is
 * created. Child pages can ask for a new fetch through callParentMethodFromChild, and a good reply
 * rebuilds the pager.
 */
package com.valrilio.goa.raynab2b.myprofile;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.valrilio.goa.R;
import com.valrilio.goa.pref.Pref;
import com.valrilio.goa.raynab2b.font.Fonts;
import com.valrilio.goa.raynab2b.login.model.ModelLoginDetails;
import com.valrilio.goa.raynab2b.myprofile.adapter.AdapterMyProfile;
import com.valrilio.goa.raynab2b.myprofile.model.ModelGetAgentProfileResponse;
import com.valrilio.goa.raynab2b.myprofile.parser.ParserMyProfile;
import com.valrilio.goa.raynab2b.myprofile.setter.SetterGetAgentProfileResponse;
import com.valrilio.goa.raynab2b.network.WebServicePOST;
import com.valrilio.goa.raynab2b.network.payload.Payload;
import com.valrilio.goa.raynab2b.network.payload.SetterPayload;
import com.valrilio.goa.raynab2b.utils.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class FragmentMyProfile extends Fragment implements ParentFragmentCommunicator {

    private final String TAG = FragmentMyProfile.class.getSimpleName();
    private FragmentAgentProfile fragmentAgentProfile;
    private FragmentSubAgentProfile fragmentSubAgentProfile;
    private FragmentSubUserProfile fragmentSubUserProfile;
    private TextView txt_title;
    private ViewPager viewpager;
    private TabLayout tabLayout;
    private View view;

    /**
     * Static and shared by every instance. It is set in onCreateView and cleared at the end of
     * onResume, so only the first resume after inflation fetches.
     */
    public static boolean initiateCallServer;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.layout_fragment_my_profile, container, false);
        initiateCallServer = true;

        initView();
        setTypeFace();

        return view;
    }

    private void setTypeFace() {
        Fonts.getInstance().setTextViewFont(txt_title, Fonts.MUSEO_1, true);
    }

    @Override
    public void onResume() {
        super.onResume();

        if (initiateCallServer) {

                // When offline, connectionFailed is called and nothing is sent. The flag is still
                // cleared, so the pager stays empty until the view is created again.
                if (Utils.getConnectivityStatus(getActivity()) == Utils.TYPE_NOT_CONNECTED) {
                    Utils.connectionFailed(getActivity());
                } else {
                    callServer();
                }

        }

        initiateCallServer = false;
    }

    /**
     * Sends the same request as FragmentAgentProfile.callServer, but here the reply drives the
     * pager instead of filling views directly.
     */
    public void callServer() {

        SetterPayload setterPayload = new SetterPayload();
        setterPayload.setToken(Pref.getInstance(getActivity()).getToken());
        setterPayload.setApiName("GetAgentProfileDtl");

        Payload payload = new Payload();
        payload.setAgentId(ModelLoginDetails.getInstance().getSetterLoginDetails().getAgentId());
        setterPayload.setPayload(payload);

        Gson gson = new Gson();
        Log.d(TAG, "payload:" + gson.toJson(payload));

        WebServicePOST webServicePOST = new WebServicePOST(getActivity(), new HandlerMyProfileResponse(),
                "https://xmlapi.travelapi.example/api/Common/GetCommonAPIDetails", gson.toJson(setterPayload));
        webServicePOST.execute();

    }

    /**
     * The tabs are built only after a non-null, parseable response that arrives while the page is
     * shown. Failures leave the pager empty; a page already left ignores its response.
     */
    private class HandlerMyProfileResponse extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String response = (String) msg.obj;
            if (response != null && isAdded()) {

                try {

                    // As in FragmentAgentProfile, text that is not a JSON array throws
                    // JSONException, which is only printed, so no tabs are built.
                    JSONArray jsonArray = new JSONArray(response);

                    ArrayList<SetterGetAgentProfileResponse> setterMyProfileList = ParserMyProfile.getListAgentProfileDtl(jsonArray.toString());
                    // The list must be stored before initViewPager runs, because
                    // FragmentAgentProfile reads it from this model in onCreateView.
                    ModelGetAgentProfileResponse.getInstance().setSetterGetAgentProfileResponseArrayList(setterMyProfileList);

                    initViewPager();

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }


        }
    }

    private void initView() {
        txt_title = (TextView) view.findViewById(R.id.txt_title);
        viewpager = (ViewPager) view.findViewById(R.id.viewpager);
        tabLayout = (TabLayout) view.findViewById(R.id.tabLayout);

        // The three child fragments are created once per view and reused each time initViewPager
        // builds a new adapter.
        fragmentAgentProfile = new FragmentAgentProfile();
        fragmentSubAgentProfile = new FragmentSubAgentProfile();
        fragmentSubUserProfile = new FragmentSubUserProfile();
    }

    /**
     * Both lists are built in the same order with three entries each and passed together to
     * AdapterMyProfile: the agent profile first, then the subagent page, then the subuser page.
     */
    private void initViewPager() {

        // Clears the tabs from an earlier reply before setupWithViewPager fills them again, so a
        // refetch does not add duplicate tabs.
        if(tabLayout.getTabCount() > 0) tabLayout.removeAllTabs();

        ArrayList<Fragment> fragmentArrayList = new ArrayList<Fragment>();
        fragmentArrayList.add(fragmentAgentProfile);
        fragmentArrayList.add(fragmentSubAgentProfile);
        fragmentArrayList.add(fragmentSubUserProfile);

        ArrayList<String> pagerTitleList = new ArrayList<String>();
        pagerTitleList.add("Profile Details");
        pagerTitleList.add("Subagent");
        pagerTitleList.add("Subuser");

        /**
         * IMPORTANT: use getChildFragmentManager over getFragmentManager when inside a Fragment
         */
        AdapterMyProfile adapterMyProfile = new AdapterMyProfile(getChildFragmentManager(), fragmentArrayList, pagerTitleList);
        viewpager.setAdapter(adapterMyProfile);
        // setupWithViewPager creates the tabs from the adapter's page titles; passing true makes
        // the tabs follow later changes to the adapter.
        tabLayout.setupWithViewPager(viewpager, true);
    }

    @Override
    public void callParentMethodFromChild() {
        callServer();
    }
}
