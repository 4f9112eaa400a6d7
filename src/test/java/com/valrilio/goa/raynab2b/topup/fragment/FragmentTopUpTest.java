/*
 * Exercises the B2B drawer's Top Up page after a real login. Paying a top-up walks the amount
 * field, the card form and the payment page, with the page's answer delivered on a separate
 * thread; searching a period picks dates through the date dialog and lists the results on the
 * details screen. Other tests check that an empty or lone-point amount, missing dates and a month
 * of letters are refused and that a 15-digit card is accepted. Login, drawer and activity start
 * come from the shared helpers home, drawer and start.
 */
package com.valrilio.goa.raynab2b.topup.fragment;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.valrilio.goa.Idle;
import com.valrilio.goa.R;
import com.valrilio.goa.currency.RaynaCurrencyManager;
import com.valrilio.goa.raynab2b.topup.activity.ActivityTopUpDetails;
import com.valrilio.goa.raynab2b.topup.activity.ActivityTopUpPayment;
import com.valrilio.goa.raynab2b.topup.activity.ActivityTopUpPaymentInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.util.concurrent.Callable;

import static com.valrilio.goa.raynab2b.activity.ActivityHomeTest.drawer;
import static com.valrilio.goa.raynab2b.login.activity.ActivityLoginRaynaB2BTest.home;
import static com.valrilio.goa.raynab2b.login.activity.ActivityLoginRaynaB2BTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The B2B drawer's "Top Up" page: pay a top-up by card; list the top-ups of a period. */
@RunWith(RobolectricTestRunner.class)
public class FragmentTopUpTest {

    /**
     * The home activity left by the latest openTopUp; each test reads the Top Up page's views from
     * it.
     */
    private Activity home;

    /** The agent's login switched the prices to its currency (USD). */
    @After
    public void backToAed() {
        // Both are static, so they stay set across tests unless reset here after each one.
        RaynaCurrencyManager.currentCurrency = "AED";
        RaynaCurrencyManager.currentCurrencyExchangeValue = 1.0;
    }

    /**
     * Logs in with the given agent code, user and password and opens the drawer's "Top Up" entry,
     * leaving the page on home.
     */
    private void openTopUp(String code, String user, String password) {
        home = home(code, user, password);
        drawer(home, "Top Up");
    }

    @Test
    public void topUpIsPaidByCardAndSaved() throws Exception {
        // the sub-agent pays: a top-up raises the payer's credit, and the profile test reads the agent's
        openTopUp("AG20002", "sara", "Agent#2");
        ((EditText) home.findViewById(R.id.edTxt_depositAmount)).setText("100");
        // With 100 entered, Pay Now must start the card form instead of flagging the field.
        home.findViewById(R.id.btn_payNow).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(ActivityTopUpPaymentInfo.class.getName(), next.getComponent().getClassName());

        // The card form is run from the very intent Pay Now started, then filled and applied.
        Activity card = start(next);
        ((EditText) card.findViewById(R.id.checkout_payment_card_number)).setText("4111111111111111");
        ((EditText) card.findViewById(R.id.payment_card_name)).setText("Ravi Menon");
        ((EditText) card.findViewById(R.id.expiry_value)).setText("12/29");
        ((EditText) card.findViewById(R.id.cvv_value)).setText("123");
        card.findViewById(R.id.apply_tv).performClick();
        next = shadowOf(card).getNextStartedActivity();
        assertEquals(ActivityTopUpPayment.class.getName(), next.getComponent().getClassName());

        // the payment page gets the card and the amount with the 3.5 % gateway charge
        ActivityTopUpPayment payment = (ActivityTopUpPayment) start(next);
        WebView web = (WebView) payment.findViewById(R.id.webView);
        ShadowWebView page = shadowOf(web);
        // As in ActivityTopUpPaymentTest the finished load is faked by hand; the amount 103.5 is
        // 100 plus 3.5 % of 100, and the expiry 12/29 arrives split into month 12 and year 29.
        page.getWebViewClient().onPageFinished(web, page.getLastLoadedUrl());
        assertTrue(page.getLastLoadedUrl().startsWith("javascript:ProcessPayment('4111111111111111','Ravi Menon','123','12','29','103.5','"));

        // the page's answer comes on the WebView's JavaBridge thread
        final ActivityTopUpPayment.WebAppInterface app = (ActivityTopUpPayment.WebAppInterface) page.getJavascriptInterface("app");
        Thread bridge = new Thread(new Runnable() {
            @Override
            public void run() {
                // A Success status with a payment id is the page's approval; the screen then
                // reports the top-up as added.
                app.process("ORD000001", "PAY-777", "Success");
            }
        });
        bridge.start();
        bridge.join();
        // Polled rather than read once, and asserted, so the test fails if the success toast never
        // shows.
        assertTrue(Idle.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "TopUp added successfully".equals(ShadowToast.getTextOfLatestToast());
            }
        }));
    }

    @Test
    public void topUpsOfAPeriodAreListed() {
        openTopUp("AG20001", "ravi", "Agent#1");
        // Tapping the from field opens a DatePickerDialog, taken as the latest dialog shown.
        home.findViewById(R.id.txt_fromDate).performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from 0, so 9 is the tenth month; the positive button applies the
        // date and idling the looper lets both date fields update.
        dialog.updateDate(2026, 9, 1);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // the to date follows 30 days later
        assertEquals("31/10/2026", ((TextView) home.findViewById(R.id.txt_toDate)).getText().toString());
        // With both dates set, Search starts the details screen instead of the missing-dates
        // toast.
        home.findViewById(R.id.btn_search).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(ActivityTopUpDetails.class.getName(), next.getComponent().getClassName());

        Activity details = start(next);
        final ExpandableListView list = (ExpandableListView) details.findViewById(R.id.expandable_list_view);
        // The test polls until the list has an adapter and only then counts its groups.
        assertTrue(Idle.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getExpandableListAdapter() != null;
            }
        }));
        assertEquals(1, list.getExpandableListAdapter().getGroupCount());
        // Group and child views are built straight from the adapter, with no layout pass, to read
        // the first group's top-up number and its first child's received amount.
        assertEquals("TU00001", ((TextView) list.getExpandableListAdapter().getGroupView(0, false, null, list)
                .findViewById(R.id.rt_number_tv)).getText().toString());
        View child = list.getExpandableListAdapter().getChildView(0, 0, true, null, list);
        assertEquals("5000.00", ((TextView) child.findViewById(R.id.received_amount_tv)).getText().toString());
    }

    @Test
    public void payNeedsAnAmountAndSearchNeedsDates() {
        openTopUp("AG20001", "ravi", "Agent#1");
        // With the amount empty, Pay Now sets an error on the field instead of starting an
        // activity.
        home.findViewById(R.id.btn_payNow).performClick();
        assertEquals(home.getString(R.string.error_deposit_amount),
                ((EditText) home.findViewById(R.id.edTxt_depositAmount)).getError().toString());
        // Search with neither date set toasts instead; the null next activity then covers both
        // buttons.
        home.findViewById(R.id.btn_search).performClick();
        assertEquals("Please Enter From date and To date.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void aLoneDecimalPointIsNoAmount() {
        openTopUp("AG20001", "ravi", "Agent#1");
        EditText amount = (EditText) home.findViewById(R.id.edTxt_depositAmount);
        // A lone point is no number: the converted amount beside it stays empty and Pay Now still
        // flags the field.
        amount.setText(".");
        assertEquals("", ((EditText) home.findViewById(R.id.edTxt_depositAmountIn)).getText().toString());
        home.findViewById(R.id.btn_payNow).performClick();
        assertEquals(home.getString(R.string.error_deposit_amount), amount.getError().toString());
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    /** The card form of a top-up of 100, filled with the given card number and expiry, applied. */
    private Activity applyCard(String number, String expiry) {
        // Always the first agent and a 4-digit CVV, so only the card number and expiry differ
        // between the tests that call it.
        openTopUp("AG20001", "ravi", "Agent#1");
        ((EditText) home.findViewById(R.id.edTxt_depositAmount)).setText("100");
        home.findViewById(R.id.btn_payNow).performClick();
        Activity card = start(shadowOf(home).getNextStartedActivity());
        ((EditText) card.findViewById(R.id.checkout_payment_card_number)).setText(number);
        ((EditText) card.findViewById(R.id.payment_card_name)).setText("Ravi Menon");
        ((EditText) card.findViewById(R.id.expiry_value)).setText(expiry);
        ((EditText) card.findViewById(R.id.cvv_value)).setText("1234");
        // Apply returns the form either way; callers check its toast and whether a payment page
        // was started.
        card.findViewById(R.id.apply_tv).performClick();
        return card;
    }

    @Test
    public void aMonthWithLettersIsAnInvalidMonth() {
        // A month of letters must be refused with a toast before any payment page starts.
        Activity card = applyCard("4111111111111111", "ab/29");
        assertEquals("Invalid month", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(card).getNextStartedActivity());
    }

    @Test
    public void aFifteenDigitAmexCardGoesToThePaymentPage() {
        // A 15-digit number passes the form's checks and reaches the payment page.
        Activity card = applyCard("378282246310005", "12/29");
        Intent next = shadowOf(card).getNextStartedActivity();
        assertEquals(ActivityTopUpPayment.class.getName(), next.getComponent().getClassName());
    }
}
