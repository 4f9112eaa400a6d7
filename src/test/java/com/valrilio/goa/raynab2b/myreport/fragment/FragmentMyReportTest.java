package com.valrilio.goa.raynab2b.myreport.fragment;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.Gson;
import com.valrilio.goa.ApiToken;
import com.valrilio.goa.Idle;
import com.valrilio.goa.R;
import com.valrilio.goa.raynab2b.login.model.ModelLoginDetails;
import com.valrilio.goa.raynab2b.login.setter.SetterLoginDetails;
import com.valrilio.goa.raynab2b.myreport.activity.ActivityAllReportsDetails;
import com.valrilio.goa.raynab2b.myreport.model.ModelSubAgentList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static com.valrilio.goa.raynab2b.login.activity.ActivityLoginRaynaB2BTest.portalConfig;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J8: the agent's reports, from the B2B drawer's "My Reports" page, opened in detail. */
@RunWith(RobolectricTestRunner.class)
public class FragmentMyReportTest {

    /** What a B2B login leaves behind for agent AG20001 (AgentId 20001), as the SignIn reply sets it. */
    public static void agent() throws Exception {
        portalConfig();
        ApiToken.fetch();
        ModelLoginDetails.getInstance().setSetterLoginDetails(new Gson().fromJson(
                "{\"AgentId\":\"20001\",\"AgentCode\":\"AG20001\",\"AgentName\":\"Ravi Menon\",\"UserName\":\"ravi\","
                        + "\"UserType\":\"Agent\",\"IsParent\":true,\"ParentId\":0,\"SubUserID\":\"-1\",\"MapCategoryId\":1,"
                        + "\"CurrencyShortName\":\"AED\",\"EmailId\":\"ravi@menon-travels.example\",\"HasTourRight\":true,"
                        + "\"HasHotelRight\":true,\"HasHolidaysRight\":true,\"HasTariffRight\":true}", SetterLoginDetails.class));
    }

    private FragmentActivity host;

    @Before
    public void openReports() throws Exception {
        agent();
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new FragmentMyReport()).commitNow();
        // the tabs are rebuilt once the agent's sub-agents and sub-users arrive
        assertTrue(Idle.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ModelSubAgentList.getInstance().getSetterSubUserListArrayList() != null;
            }
        }));
        Idle.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return false;
            }
        }, 300);
    }

    /** The voucher tab as shown (the pager re-uses the attached page when it is rebuilt). */
    private View voucherTab() {
        for (Fragment f : host.getSupportFragmentManager().getFragments()) {
            for (Fragment page : f.getChildFragmentManager().getFragments()) {
                if (page instanceof FragmentVoucher) {
                    return page.getView();
                }
            }
            if (f instanceof FragmentVoucher) {
                return f.getView();
            }
        }
        return null;
    }

    @Test
    public void voucherReportOfABookingOpensInDetail() {
        View page = voucherTab();
        ((Spinner) page.findViewById(R.id.agent_details_spinner)).setSelection(1);
        ((Spinner) page.findViewById(R.id.service_type_spinner)).setSelection(1);
        ((EditText) page.findViewById(R.id.booking_ref_no_et)).setText("B2B-1002");
        page.findViewById(R.id.view_report_tv).performClick();

        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(ActivityAllReportsDetails.class.getName(), next.getComponent().getClassName());
        assertEquals("voucher", next.getStringExtra("reportName"));
        final Activity details = Robolectric.buildActivity(ActivityAllReportsDetails.class, next).setup().get();
        final ExpandableListView list = (ExpandableListView) details.findViewById(R.id.expandable_list_view);
        assertTrue(Idle.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getExpandableListAdapter() != null;
            }
        }));
        assertEquals(1, list.getExpandableListAdapter().getGroupCount());
        View group = list.getExpandableListAdapter().getGroupView(0, false, null, list);
        assertEquals("B2B-1002", ((TextView) group.findViewById(R.id.rt_number_tv)).getText().toString());
    }

    @Test
    public void reportWithoutAnAgentChoiceIsRefused() {
        View page = voucherTab();
        page.findViewById(R.id.view_report_tv).performClick();
        assertEquals("Please Select Agent or SubAgent", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(host).getNextStartedActivity());
    }
}
