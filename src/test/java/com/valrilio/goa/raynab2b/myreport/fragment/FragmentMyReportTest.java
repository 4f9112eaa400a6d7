/*
 * Covers the My Reports page opened from the drawer under Robolectric. The voucher, receipt,
 * invoice, customer and profit tabs are filtered and run, and each detail screen is checked.
 * openReports logs in, opens the page and waits until a voucher page has a view, which comes only
 * after the tabs are rebuilt. Pages are found through the fragment managers rather than the pager
 * adapter. select, openTab, details, report and icons drive a page, then build the detail activity
 * from the intent the page fired. agent is a static helper that other test classes import to get a
 * logged-in agent without going through the login screen.
 */
package com.valrilio.goa.raynab2b.myreport.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.design.widget.TabLayout;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.Gson;
import com.valrilio.goa.ApiToken;
import com.valrilio.goa.Idle;
import com.valrilio.goa.R;
import com.valrilio.goa.currency.RaynaCurrencyManager;
import com.valrilio.goa.raynab2b.login.model.ModelLoginDetails;
import com.valrilio.goa.raynab2b.login.setter.SetterLoginDetails;
import com.valrilio.goa.raynab2b.myreport.activity.ActivityAllReportsDetails;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static com.valrilio.goa.raynab2b.activity.ActivityHomeTest.drawer;
import static com.valrilio.goa.raynab2b.login.activity.ActivityLoginRaynaB2BTest.home;
import static com.valrilio.goa.raynab2b.login.activity.ActivityLoginRaynaB2BTest.portalConfig;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The agent's five reports, from the B2B drawer's "My Reports" page, each filtered and opened in detail. */
@RunWith(RobolectricTestRunner.class)
public class FragmentMyReportTest {

    /** What a B2B login leaves behind for agent AG20001 (AgentId 20001), as the SignIn reply sets it. */
    public static void agent() throws Exception {
        // portalConfig and the token fetch run first. The login details singleton is then filled
        // straight from JSON shaped like a sign-in reply, so screens built next see a parent agent
        // with every right.
        portalConfig();
        ApiToken.fetch();
        ModelLoginDetails.getInstance().setSetterLoginDetails(new Gson().fromJson(
                "{\"AgentId\":\"20001\",\"AgentCode\":\"AG20001\",\"AgentName\":\"Ravi Menon\",\"UserName\":\"ravi\","
                        + "\"UserType\":\"Agent\",\"IsParent\":true,\"ParentId\":0,\"SubUserID\":\"-1\",\"MapCategoryId\":1,"
                        + "\"CurrencyShortName\":\"AED\",\"EmailId\":\"ravi@menon-travels.example\",\"HasTourRight\":true,"
                        + "\"HasHotelRight\":true,\"HasHolidaysRight\":true,\"HasTariffRight\":true}", SetterLoginDetails.class));
        // the B2B home shows prices in the agent's currency
        RaynaCurrencyManager.currentCurrency = "AED";
        // With the rate at 1.0, prices pass through unconverted.
        RaynaCurrencyManager.currentCurrencyExchangeValue = 1.0;
    }

    /**
     * The home activity, held as a FragmentActivity so its support fragment manager can be
     * searched for the report pages.
     */
    private FragmentActivity host;

    /** The agent's login switched the prices to its currency (USD). */
    @After
    public void backToAed() {
        // These are static fields. Without the reset, the next test in the process would start in
        // USD.
        RaynaCurrencyManager.currentCurrency = "AED";
        RaynaCurrencyManager.currentCurrencyExchangeValue = 1.0;
    }

    @Before
    public void openReports() {
        host = (FragmentActivity) home("AG20001", "ravi", "Agent#1");
        // The drawer helper opens the reports page inside this same host activity.
        drawer(host, "My Reports");
        // the tabs are rebuilt once the agent's sub-agents and sub-users arrive
        assertTrue(Idle.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                ViewPager pager = (ViewPager) host.findViewById(R.id.report_view_pager);
                // The pager and its adapter can be absent while the page loads. A voucher page
                // with a view means the rebuilt tabs are in place.
                return pager != null && pager.getAdapter() != null && tab(FragmentVoucher.class) != null;
            }
        }));
    }

    /** A report tab as shown (the pager re-uses the attached page when it is rebuilt). */
    private View tab(Class<? extends Fragment> type) {
        // The search goes two levels deep, through each top fragment of the host and then its
        // child fragments, because the report pages sit in a child fragment manager.
        for (Fragment f : host.getSupportFragmentManager().getFragments()) {
            for (Fragment page : f.getChildFragmentManager().getFragments()) {
                // Only a page with a created view counts, so a page torn down by a rebuild is
                // skipped. The method gives null when no match exists.
                if (type.isInstance(page) && page.getView() != null) {
                    return page.getView();
                }
            }
        }
        return null;
    }

    private View voucherTab() {
        return tab(FragmentVoucher.class);
    }

    /** Selects a report tab by its title and gives its page. */
    private View openTab(String title, Class<? extends Fragment> type) {
        TabLayout tabs = (TabLayout) host.findViewById(R.id.report_tabs);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // Titles are compared trimmed, so padding in the tab text does not matter. A title
            // that matches no tab leaves the selection as it was, and tab() then returns whatever
            // matching page already exists, or null.
            if (title.equals(tabs.getTabAt(i).getText().toString().trim())) {
                tabs.getTabAt(i).select();
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
        return tab(type);
    }

    private static void select(View page, int id, String item) {
        Spinner spinner = (Spinner) page.findViewById(id);
        for (int i = 0; i < spinner.getCount(); i++) {
            // The first spinner item whose toString matches exactly is selected. A missing item
            // fails the test with an AssertionError naming it.
            if (item.equals(spinner.getItemAtPosition(i).toString())) {
                spinner.setSelection(i);
                return;
            }
        }
        throw new AssertionError("no item " + item);
    }

    /** Runs the report of a page and gives the numbers of the rows its detail screen lists. */
    private String report(View page, String name) {
        ExpandableListView list = details(page, name);
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < list.getExpandableListAdapter().getGroupCount(); i++) {
            View group = list.getExpandableListAdapter().getGroupView(i, false, null, list);
            // The row numbers are joined with single spaces. For three groups this gives "A B C"
            // with no leading space, and an empty report gives "".
            rows.append(i == 0 ? "" : " ").append(((TextView) group.findViewById(R.id.rt_number_tv)).getText());
        }
        return rows.toString();
    }

    /** Runs the report of a page and gives the rows of its detail screen once they arrived. */
    private ExpandableListView details(View page, String name) {
        // The click only fires an intent. Robolectric does not start it, so the detail activity is
        // built from that intent below.
        page.findViewById(R.id.view_report_tv).performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        // The reportName extra tells the detail screen which report it shows. Checking it ties
        // each tab to its own report.
        assertEquals(name, next.getStringExtra("reportName"));
        final Activity details = Robolectric.buildActivity(ActivityAllReportsDetails.class, next).setup().get();
        final ExpandableListView list = (ExpandableListView) details.findViewById(R.id.expandable_list_view);
        assertTrue(Idle.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The adapter is set once the rows' reply has arrived.
                return list.getExpandableListAdapter() != null;
            }
        }));
        return list;
    }

    /** The icon each row of a report shows: the hotel's, the activities' or the holidays'. */
    private String icons(View page, String name) {
        ExpandableListView list = details(page, name);
        StringBuilder icons = new StringBuilder();
        for (int i = 0; i < list.getExpandableListAdapter().getGroupCount(); i++) {
            View group = list.getExpandableListAdapter().getGroupView(i, false, null, list);
            int[] ids = {R.id.item_icon_hotel_iv, R.id.item_icon_activities_iv, R.id.item_icon_holidays_iv};
            for (int k = 0; k < ids.length; k++) {
                // Every visible icon of a row is appended, named by its index in ids. A row with
                // no visible icon adds nothing, which is why the receipt gives "".
                if (group.findViewById(ids[k]).getVisibility() == View.VISIBLE) {
                    icons.append(i == 0 ? "" : " ").append(new String[]{"hotel", "activities", "holidays"}[k]);
                }
            }
        }
        return icons.toString();
    }

    /** A hotel's row shows the hotel icon, an activity's the activities icon (the voucher and the profit report). */
    @Test
    public void eachRowShowsItsServiceIcon() {
        // The voucher page is already shown, so no tab is selected here. Agent position 1 is the
        // first entry past the spinner's first item.
        View vouchers = voucherTab();
        ((Spinner) vouchers.findViewById(R.id.agent_details_spinner)).setSelection(1);
        select(vouchers, R.id.service_type_spinner, "Hotel");
        ((EditText) vouchers.findViewById(R.id.booking_ref_no_et)).setText("B2B-100");
        assertEquals("hotel", icons(vouchers, "voucher"));
        View profit = openTab("profit report", FragmentProfitReport.class);
        select(profit, R.id.agent_details_spinner, "All");
        select(profit, R.id.service_type_spinner, "Activities");
        ((EditText) profit.findViewById(R.id.booking_ref_no_et)).setText("B2B-100");
        // Three activity rows, each showing only the activities icon.
        assertEquals("activities activities activities", icons(profit, "profit"));
    }

    @Test
    public void voucherReportOfABookingOpensInDetail() {
        View page = voucherTab();
        ((Spinner) page.findViewById(R.id.agent_details_spinner)).setSelection(1);
        ((Spinner) page.findViewById(R.id.service_type_spinner)).setSelection(1);
        ((EditText) page.findViewById(R.id.booking_ref_no_et)).setText("B2B-1002");
        // This test does by hand what details does, so that it can also check the class name of
        // the started component.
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
        // The full booking reference matches exactly one row.
        assertEquals(1, list.getExpandableListAdapter().getGroupCount());
        View group = list.getExpandableListAdapter().getGroupView(0, false, null, list);
        assertEquals("B2B-1002", ((TextView) group.findViewById(R.id.rt_number_tv)).getText().toString());
    }

    /** The other four reports, each filtered by what its tab sends. */
    @Test
    public void receiptInvoiceCustomerAndProfitReportsOpenInDetail() {
        View receipts = openTab("receipts", FragmentReceipts.class);
        // The from-date field opens a DatePickerDialog, which is taken as the latest dialog.
        receipts.findViewById(R.id.from_date_tv).performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The month argument of updateDate is zero-based, as in Calendar.
        dialog.updateDate(2026, 9, 1);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling applies the chosen date to the page before the report is run.
        shadowOf(Looper.getMainLooper()).idle();
        // the agent's top-ups from 01-Oct-2026 to 31-Oct-2026
        assertEquals("TU00001", report(receipts, "receipt"));
        // a top-up is of no service: its row shows none of the service pictures
        assertEquals("", icons(receipts, "receipt"));

        // the agent's and its sub-user's activities whose reference starts B2B-100
        String[][] tabs = {{"invoices", "invoice", "B2B-1001 B2B-1003 B2B-1004"},
                {"customer report", "customer", "B2B-1001 B2B-1003 B2B-1004"},
                {"profit report", "profit", "B2B-1001 B2B-1003 B2B-1004"}};
        // types[i] is the page class of tabs[i]. asSubclass checks that it is a Fragment before
        // openTab gets it.
        Class<?>[] types = {FragmentInvoices.class, FragmentCustomerReport.class, FragmentProfitReport.class};
        for (int i = 0; i < tabs.length; i++) {
            View page = openTab(tabs[i][0], types[i].asSubclass(Fragment.class));
            select(page, R.id.agent_details_spinner, "All");
            select(page, R.id.service_type_spinner, "Activities");
            ((EditText) page.findViewById(R.id.booking_ref_no_et)).setText("B2B-100");
            // The report name is the assertion message, so a failure says which tab it was.
            assertEquals(tabs[i][1], tabs[i][2], report(page, tabs[i][1]));
        }
    }

    @Test
    public void reportsLeftBeforeTheSubAgentsComeLetTheNextPageShow() {
        ListView list = (ListView) host.findViewById(R.id.drawer_list);
        // Each drawer row is built through the adapter only to read its name. The click passes
        // that row and its position, as a tap would.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if ("My Reports".equals(((TextView) row.findViewById(R.id.item_name_tv)).getText().toString())) {
                list.performItemClick(row, i, i);
            }
        }
        // the agent goes on to the dashboard before the sub-agents have come
        drawer(host, "Dashboard");
        // Nothing waits for the reports page here. Dashboard is chosen at once, while its
        // sub-agent reply is still pending.
        assertTrue(Idle.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // each reply closes its "Please Wait..." dialog as it is handed over
                for (Dialog wait : ShadowDialog.getShownDialogs()) {
                    if (wait.isShowing()) {
                        return false;
                    }
                }
                // The confirmed count reaching 3 shows the dashboard filled in spite of the late
                // reply.
                return "3".equals(((TextView) host.findViewById(R.id.confirmed_value_tv)).getText().toString());
            }
        }));
    }

    @Test
    public void reportWithoutAnAgentChoiceIsRefused() {
        View page = voucherTab();
        // The agent spinner is left at its first entry.
        page.findViewById(R.id.view_report_tv).performClick();
        assertEquals("Please Select Agent or SubAgent", ShadowToast.getTextOfLatestToast());
        // getNextStartedActivity gives null here, so no detail screen was started.
        assertEquals(null, shadowOf(host).getNextStartedActivity());
    }
}
