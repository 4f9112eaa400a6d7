package com.valrilio.goa.checkoutpackage;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.valrilio.goa.Idle;
import com.valrilio.goa.R;
import com.valrilio.goa.currency.RaynaCurrencyManager;
import com.valrilio.goa.holiday.HolidayTestData;
import com.valrilio.goa.holiday.Screens;
import com.valrilio.goa.holiday.StartText;
import com.valrilio.goa.raynab2b.activity.ActivityHomeTest;
import com.valrilio.goa.raynab2b.login.activity.ActivityLoginRaynaB2BTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J15: an agent's holiday booking from the B2B bookings ("GetMyBooking", "GetVoucherDetailsPackageB2B"), its
 * cancellation policy, e-mailing the voucher ("SendPackageVoucherToUser") and cancelling ("CancelPackage"). */
@RunWith(RobolectricTestRunner.class)
public class PackageVoucherActivityTest {

    private static final String VOUCHER = "com.valrilio.goa.checkoutpackage.PackageVoucherActivity";

    private void answer(Activity activity, int button, String text) {
        activity.findViewById(button).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.email_edittext)).setText(text);
        dialog.findViewById(R.id.btnDialogForgotOk).performClick();
    }

    private void toast(final String text) {
        assertTrue(text, Idle.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return String.valueOf(ShadowToast.getTextOfLatestToast()).contains(text);
            }
        }));
    }

    @Test
    public void agentVoucherPolicyEmailAndCancel() throws Exception {
        HolidayTestData.whiteLabel();
        // as the B2B bookings' "view voucher" of a holiday booking starts it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Screens.of(VOUCHER));
        intent.putExtra("REF", "B2B-1005");
        intent.putExtra("FROM", "0");
        final Activity activity = Robolectric.buildActivity(Screens.of(VOUCHER), intent).setup().get();
        final TextView name = (TextView) activity.findViewById(R.id.package_name_text);
        assertTrue(Idle.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "Dubai Family Week".equals(name.getText().toString());
            }
        }));
        assertEquals("B2B-1005", ((TextView) activity.findViewById(R.id.voucher_refeNo)).getText().toString());

        activity.findViewById(R.id.send_cancellation_policy).performClick();
        Intent policy = shadowOf(activity).getNextStartedActivity();
        Activity policyScreen = Robolectric.buildActivity(Screens.of(policy.getComponent().getClassName()), policy).setup().get();
        String shown = StartText.of(policyScreen);
        // Creek View charges from 7 days before the 30-10-2026 check-in
        assertTrue(shown, shown.contains("23-10-2026") && shown.contains("30-10-2026"));

        answer(activity, R.id.book_email_voucher, "agent@mail.example");
        toast("Voucher sent to agent@mail.example");
        answer(activity, R.id.book_cancel_booking, "Guest changed plans");
        toast("Your cancellation request is received for B2B-1005");
        assertEquals("Your cancellation request is received for B2B-1005", ShadowToast.getTextOfLatestToast().trim());
    }

    /** The next screen of that class started (a screen another test left listening may start others between). */
    private static Intent started(final String name, final Intent first) {
        final Intent[] next = {first};
        assertTrue(name, Idle.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                if (next[0] == null || !next[0].getComponent().getClassName().endsWith(name)) {
                    next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                }
                return next[0] != null && next[0].getComponent().getClassName().endsWith(name);
            }
        }));
        return next[0];
    }

    @Test
    public void theAgentsListAndTheVoucherReadTheSame() {
        final Activity home = ActivityLoginRaynaB2BTest.start(started(".raynab2b.activity.ActivityHome",
                ActivityLoginRaynaB2BTest.logIn("AG20001", "ravi", "Agent#1")));
        try {
            // the home's offers first, as a user waits for them
            assertTrue(Idle.until(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return ((ViewPager) home.findViewById(R.id.home_view_pager)).getAdapter() != null;
                }
            }));
            ActivityHomeTest.drawer(home, "My Bookings");
            assertTrue(Idle.until(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return ((Spinner) home.findViewById(R.id.agent_details_spinner)).getCount() >= 8;
                }
            }));
            // every agent's holiday bookings, of any status
            int[] spinners = {R.id.agent_details_spinner, R.id.service_type_spinner, R.id.booking_status_spinner};
            String[] items = {"All", "Holidays", "All"};
            for (int i = 0; i < items.length; i++) {
                Spinner spinner = (Spinner) home.findViewById(spinners[i]);
                for (int j = 0; j < spinner.getCount(); j++) {
                    if (items[i].equals(spinner.getItemAtPosition(j).toString())) {
                        spinner.setSelection(j);
                    }
                }
                shadowOf(Looper.getMainLooper()).idle();
            }
            home.findViewById(R.id.go_tv).performClick();
            final Activity bookings = ActivityLoginRaynaB2BTest.start(started(".ActivityMyBookingDetails", null));
            final ExpandableListView list = (ExpandableListView) bookings.findViewById(R.id.expandable_list_view);
            assertTrue(Idle.until(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return list.getExpandableListAdapter() != null;
                }
            }));
            View group = list.getExpandableListAdapter().getGroupView(0, false, null, list);
            assertEquals("B2B-1005", ((TextView) group.findViewById(R.id.rt_number_tv)).getText().toString());
            View child = list.getExpandableListAdapter().getChildView(0, 0, true, null, list);
            assertEquals("20-Oct-2026", ((TextView) child.findViewById(R.id.booking_date_tv)).getText().toString());

            child.findViewById(R.id.view_voucher_tv).performClick();
            final Activity voucher = ActivityLoginRaynaB2BTest.start(started(".PackageVoucherActivity", null));
            final TextView status = (TextView) voucher.findViewById(R.id.voucher_bookingstatus);
            assertTrue(Idle.until(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return status.getText().length() > 0;
                }
            }));
            assertEquals(((TextView) group.findViewById(R.id.status_tv)).getText().toString(), status.getText().toString());
            assertEquals("20-10-2026", ((TextView) voucher.findViewById(R.id.voucher_bookingdate)).getText().toString());
        } finally {
            RaynaCurrencyManager.currentCurrency = "AED";
            RaynaCurrencyManager.currentCurrencyExchangeValue = 1.0;
        }
    }
}
