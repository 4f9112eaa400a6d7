/*
 * Checks the empty result of the top-up period search. A payload with an agent type and a from and
 * to date is put in the shared ModelTopUpPayload singleton, as the Top Up page's Search would
 * leave it, and only then is the details screen built; the test polls until the screen's "no
 * records" text is visible.
 */
package com.valrilio.goa.raynab2b.topup.activity;

import android.app.Activity;
import android.view.View;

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
import static org.junit.Assert.assertTrue;

/** J14's empty case: a period without top-ups, as the Top Up page's "Search" hands it over (the listed case runs from the Top Up page in FragmentTopUpTest). */
@RunWith(RobolectricTestRunner.class)
public class ActivityTopUpDetailsTest {

    /**
     * Runs the shared agent() step from FragmentMyReportTest before each test, so every search is
     * made after that login.
     */
    @Before
    public void logIn() throws Exception {
        agent();
    }

    /**
     * The singleton must hold the payload before the activity is built, because setup() takes the
     * screen through its creation at once.
     */
    private Activity search(String from, String to) {
        SetterTopUpPayload payload = new SetterTopUpPayload();
        payload.setAgentType("Agent Type");
        payload.setFromDate(from);
        payload.setToDate(to);
        ModelTopUpPayload.getInstance().setSetterTopUpPayload(payload);
        return Robolectric.buildActivity(ActivityTopUpDetails.class).setup().get();
    }

    @Test
    public void aPeriodWithoutTopUpsSaysNoRecords() {
        final Activity activity = search("01/01/2026", "31/01/2026");
        // Idle.until keeps idling and checking the condition, and its result is asserted, so the
        // test fails if the no-records text never becomes visible.
        assertTrue(Idle.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.findViewById(R.id.no_records_tv).getVisibility() == View.VISIBLE;
            }
        }));
    }
}
