/*
 * Drives the agent profile page reached from the home's user menu under Robolectric. The tests
 * check the credit figures, the profile edit, and suspending, editing and creating sub-agents and
 * sub-users. Each test starts from openProfile, which logs in through the shared login helper,
 * opens the user popup, picks its first entry and waits until the credit limit shows, so every
 * test runs against a loaded profile. The tab, child and status helpers reach the profile pager's
 * tabs and read rows straight from each page's expandable list adapter. Checks poll with
 * Idle.until because replies arrive after the click, and the currency statics the login changes
 * are reset after each test.
 */
package com.valrilio.goa.raynab2b.myprofile;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.valrilio.goa.Idle;
import com.valrilio.goa.R;
import com.valrilio.goa.currency.RaynaCurrencyManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static com.valrilio.goa.raynab2b.activity.ActivityHomeTest.drawer;
import static com.valrilio.goa.raynab2b.login.activity.ActivityLoginRaynaB2BTest.home;
import static com.valrilio.goa.raynab2b.login.activity.ActivityLoginRaynaB2BTest.popupList;
import static com.valrilio.goa.raynab2b.login.activity.ActivityLoginRaynaB2BTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The agent's profile from the home's user menu: credit, profile edit, sub-agents, sub-users. */
@RunWith(RobolectricTestRunner.class)
public class FragmentMyProfileTest {

    /**
     * The home activity returned by the login helper. The profile is shown inside it, so every
     * view lookup in these tests goes through this field.
     */
    private Activity home;

    @Before
    public void openProfile() {
        // Every test logs in afresh here, so nothing in the home carries over from an earlier test
        // except static fields.
        home = home("AG20001", "ravi", "Agent#1");
        home.findViewById(R.id.user_info_layout).performClick();
        // Position 0 of the user popup opens the profile, as the credit-limit wait below confirms.
        // The item view is passed as null because only the position is given.
        popupList().performItemClick(null, 0, 0);
        // The wait is for the exact credit-limit text, not just the view, so tests begin only once
        // the profile reply is on screen and shown in the agent's currency rather than AED.
        assertTrue(until(R.id.txt_creditLimit_value, "USD 13614.70"));
    }

    @After
    public void backToAed() {
        // The currency fields are static, and the login switched them to USD. Without this reset a
        // later test in the same process would start in USD.
        RaynaCurrencyManager.currentCurrency = "AED";
        RaynaCurrencyManager.currentCurrencyExchangeValue = 1.0;
    }

    /**
     * Polls until the view with this id exists and its text equals text exactly. A missing view
     * counts as not yet, so the check can start before the page is inflated. The cast assumes the
     * id names a TextView.
     */
    private boolean until(final int id, final String text) {
        return Idle.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                View v = home.findViewById(id);
                return v != null && text.equals(((TextView) v).getText().toString());
            }
        });
    }

    private void tab(int index) {
        ((TabLayout) home.findViewById(R.id.tabLayout)).getTabAt(index).select();
        // Selecting a tab posts the page change to the main looper. Idling the looper runs that
        // work, so the next lookup sees the selected page.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private View child(int tab, int group) {
        ViewPager pager = (ViewPager) home.findViewById(R.id.viewpager);
        // getView is null until the pager has created this page, so callers select the tab first;
        // otherwise the findViewById below fails on null.
        View page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(tab).getView();
        ExpandableListView list = (ExpandableListView) page.findViewById(R.id.expandable_list_view);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        // A new child view is built for row 0 of the group, with no recycled view given. The
        // toggle tests click on it, so they rely on the listeners the adapter sets when it binds
        // the row.
        return adapter.getChildView(group, 0, true, null, list);
    }

    /** The status shown in the first row of a tab (the reloaded pager shows its first tab: the user picks the tab again). */
    private String status(int tab) {
        ViewPager pager = (ViewPager) home.findViewById(R.id.viewpager);
        // A null view means the page is not created yet. Reselecting the tab creates it before
        // child reads from it.
        if (((FragmentPagerAdapter) pager.getAdapter()).getItem(tab).getView() == null) {
            tab(tab);
        }
        return ((TextView) child(tab, 0).findViewById(R.id.txt_status_value)).getText().toString();
    }

    private void toast(String text) {
        Idle.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Any toast ends the wait. The assertEquals below is what pins which message came.
                return ShadowToast.getLatestToast() != null;
            }
        });
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void profileShowsCreditInTheAgentsCurrency() {
        // Credit available shows the USD prefix and two decimals, matching the currency the login
        // set.
        assertEquals("USD 10211.03", ((TextView) home.findViewById(R.id.txt_creditAvailable_value)).getText().toString());
        assertEquals("Menon Travels", ((TextView) home.findViewById(R.id.txt_travelAgencyName_value)).getText().toString());
        assertEquals("Dubai", ((TextView) home.findViewById(R.id.txt_city_value)).getText().toString());
    }

    @Test
    public void profileLeftBeforeItsReplyLeavesTheHomeShown() {
        // The first back leaves the fully loaded profile, and the home has to come back with no
        // wait dialog open.
        home.onBackPressed();
        assertTrue(homeShown());
        home.findViewById(R.id.user_info_layout).performClick();
        popupList().performItemClick(null, 0, 0);
        // the agent goes back before the profile has come
        home.onBackPressed();
        // The second back came while the profile reply was still pending. homeShown still has to
        // see no dialog showing and the home tabs filled.
        assertTrue(homeShown());
    }

    @Test
    public void profileLeftByTheDrawerBeforeItsReplyLetsTheNextPageShow() {
        home.onBackPressed();
        home.findViewById(R.id.user_info_layout).performClick();
        popupList().performItemClick(null, 0, 0);
        // the agent picks the dashboard before the profile, and the home it passes through, have come
        drawer(home, "Dashboard");
        assertTrue(until(R.id.confirmed_value_tv, "3"));
    }

    /** The home's offer tabs are shown and every reply has been handed over (each closes its "Please Wait..."). */
    private boolean homeShown() {
        return Idle.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Any dialog still showing, such as a wait dialog, means a reply is not yet handed
                // over, so the poll goes on.
                for (Dialog wait : ShadowDialog.getShownDialogs()) {
                    if (wait.isShowing()) {
                        return false;
                    }
                }
                // A positive tab count shows the home's tab layout has been filled.
                return ((TabLayout) home.findViewById(R.id.tabs)).getTabCount() > 0;
            }
        });
    }

    @Test
    public void editProfileSavesTheNewName() {
        home.findViewById(R.id.btn_editProfile).performClick();
        // getNextStartedActivity takes the intent off Robolectric's queue, so it can be read only
        // once.
        Intent next = shadowOf(home).getNextStartedActivity();
        final Activity edit = start(next);
        // The city field is filled from the profile. Waiting for it keeps the save from sending a
        // half-loaded form.
        assertTrue(Idle.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "Dubai".equals(((EditText) edit.findViewById(R.id.edTxt_city)).getText().toString());
            }
        }));
        ((EditText) edit.findViewById(R.id.edTxt_name)).setText("Ravi K Menon");
        edit.findViewById(R.id.btn_save).performClick();
        toast("Profile of AG20001 updated successfully");
        // Success is both the toast naming the agent code and the edit screen finishing.
        assertTrue(Idle.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return edit.isFinishing();
            }
        }));
    }

    @Test
    public void subAgentIsSuspendedAndActivatedAgain() {
        tab(1);
        // Each click on the status area of the first sub-agent row flips its status. The first
        // click suspends it.
        child(1, 0).findViewById(R.id.lay_status).performClick();
        assertTrue(Idle.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // child rebuilds the row view on every poll, so the text read is the adapter's
                // current state, not a stale view.
                return home.getString(R.string.suspended).equals(((TextView) child(1, 0).findViewById(R.id.txt_status_value)).getText().toString());
            }
        }));
        // The second click on the same row must bring the status back to active.
        child(1, 0).findViewById(R.id.lay_status).performClick();
        assertTrue(Idle.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return home.getString(R.string.active).equals(((TextView) child(1, 0).findViewById(R.id.txt_status_value)).getText().toString());
            }
        }));
    }

    @Test
    public void subAgentMarkupIsEdited() {
        tab(1);
        child(1, 0).findViewById(R.id.txt_edit).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        // With -1 as the default, a missing extra fails the check instead of passing as 0.
        // Position 0 is the row clicked.
        assertEquals(0, next.getIntExtra("position", -1));
        final Activity edit = start(next);
        // The markup field starts at the row's current value 5, which is then changed to 7 and
        // saved.
        assertEquals("5", ((EditText) edit.findViewById(R.id.markup_et)).getText().toString());
        ((EditText) edit.findViewById(R.id.markup_et)).setText("7");
        edit.findViewById(R.id.register_tv).performClick();
        toast("Profile of AG20002 updated successfully");
        assertTrue(edit.isFinishing());
    }

    @Test
    public void subAgentIsCreated() {
        tab(1);
        home.findViewById(R.id.btn_createSubagent).performClick();
        final Activity create = start(shadowOf(home).getNextStartedActivity());
        ((EditText) create.findViewById(R.id.company_name_et)).setText("Lulu Holidays");
        ((EditText) create.findViewById(R.id.agent_name_et)).setText("Lulu Das");
        ((EditText) create.findViewById(R.id.email_et)).setText("lulu@lulu-holidays.example");
        ((EditText) create.findViewById(R.id.mobile_et)).setText("+971550000888");
        ((EditText) create.findViewById(R.id.user_name_et)).setText("lulu");
        ((EditText) create.findViewById(R.id.password_et)).setText("Lulu#1");
        ((EditText) create.findViewById(R.id.markup_et)).setText("4");
        create.findViewById(R.id.register_tv).performClick();
        assertTrue(Idle.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return create.isFinishing();
            }
        }));
        // The code after the prefix is not fixed by the test, so only the prefix is checked.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Sub-agent AG"));
        // back on the profile, its tabs are fetched again
        assertTrue(FragmentMyProfile.initiateCallServer);
    }

    @Test
    public void subUserIsSuspendedAndActivatedAgain() {
        tab(2);
        // Unlike the sub-agent test, the polls go through status, which reselects the tab when the
        // pager has been rebuilt and so reads from a created page.
        child(2, 0).findViewById(R.id.lay_status).performClick();
        assertTrue(Idle.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // These compare against literal strings, not the string resources the sub-agent
                // test uses.
                return "Suspended".equals(status(2));
            }
        }));
        child(2, 0).findViewById(R.id.lay_status).performClick();
        assertTrue(Idle.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "Active".equals(status(2));
            }
        }));
    }

    @Test
    public void subUserIsCreated() {
        tab(2);
        home.findViewById(R.id.btn_createSubuser).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        final Activity create = start(next);
        ((EditText) create.findViewById(R.id.agent_name_et)).setText("Omar Desk");
        ((EditText) create.findViewById(R.id.email_et)).setText("omar@menon-travels.example");
        ((EditText) create.findViewById(R.id.mobile_et)).setText("+971550000777");
        ((EditText) create.findViewById(R.id.user_name_et)).setText("omar");
        ((EditText) create.findViewById(R.id.password_et)).setText("Omar#1");
        // The first submit has no right checked, so the tour checkbox carries an error and the
        // screen stays open.
        create.findViewById(R.id.register_tv).performClick();
        assertTrue(((CheckBox) create.findViewById(R.id.cb_tour)).getError() != null);
        ((CheckBox) create.findViewById(R.id.cb_tour)).setChecked(true);
        // With the tour right checked, the second submit goes through.
        create.findViewById(R.id.register_tv).performClick();
        Idle.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return create.isFinishing();
            }
        });
        // The new sub-user's code is not fixed by the test, so only its prefix is checked.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Sub-user SU"));
    }

    @Test
    public void subUserRightsAreUpdated() {
        tab(2);
        // Opens the rights edit of the first sub-user through the intent the row's edit link
        // fires.
        child(2, 0).findViewById(R.id.txt_edit).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        final Activity edit = start(next);
        ((CheckBox) edit.findViewById(R.id.cb_holiday)).setChecked(true);
        edit.findViewById(R.id.btn_save).performClick();
        // The toast names that first sub-user's code, which shows the update went to the row
        // clicked.
        toast("Sub-user SU30001 updated successfully");
    }
}
