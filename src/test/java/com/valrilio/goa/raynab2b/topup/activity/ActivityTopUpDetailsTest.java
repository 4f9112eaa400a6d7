package com.valrilio.goa.raynab2b.topup.activity;

import android.app.Activity;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.valrilio.goa.Idle;
import com.valrilio.goa.R;
import com.valrilio.goa.raynab2b.topup.model.ModelTopUpPayload;
import com.valrilio.goa.raynab2b.topup.setter.SetterTopUpPayload;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import static com.valrilio.goa.raynab2b.myreport.fragment.FragmentMyReportTest.agent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J14: past top-ups of the agent in a period, as the Top Up page's "Search" hands them over. */
@RunWith(RobolectricTestRunner.class)
public class ActivityTopUpDetailsTest {

    @Before
    public void logIn() throws Exception {
        agent();
    }

    private Activity search(String from, String to) {
        SetterTopUpPayload payload = new SetterTopUpPayload();
        payload.setAgentType("Agent Type");
        payload.setFromDate(from);
        payload.setToDate(to);
        ModelTopUpPayload.getInstance().setSetterTopUpPayload(payload);
        return Robolectric.buildActivity(ActivityTopUpDetails.class).setup().get();
    }

    @Test
    public void topUpsOfThePeriodAreListed() {
        Activity activity = search("01/10/2026", "30/11/2026");
        final ExpandableListView list = (ExpandableListView) activity.findViewById(R.id.expandable_list_view);
        assertTrue(Idle.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getExpandableListAdapter() != null;
            }
        }));
        assertEquals(2, list.getExpandableListAdapter().getGroupCount());
        View child = list.getExpandableListAdapter().getChildView(0, 0, true, null, list);
        assertEquals("TU00001", ((TextView) list.getExpandableListAdapter().getGroupView(0, false, null, list)
                .findViewById(R.id.rt_number_tv)).getText().toString());
        assertEquals("5000.00", ((TextView) child.findViewById(R.id.received_amount_tv)).getText().toString());
    }

    @Test
    public void aPeriodWithoutTopUpsSaysNoRecords() {
        final Activity activity = search("01/01/2026", "31/01/2026");
        assertTrue(Idle.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.findViewById(R.id.no_records_tv).getVisibility() == View.VISIBLE;
            }
        }));
    }
}
