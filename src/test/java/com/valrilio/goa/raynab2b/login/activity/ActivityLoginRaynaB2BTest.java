/*
 * Tests the B2B login screen and holds the helpers the other B2B test classes import statically.
 * open and start build activities, next reads the last started intent, and portalConfig seeds the
 * state the login expects. logIn and home drive a login and its landing page, and popupList finds
 * the list of the last pop-up. The Before method runs portalConfig for every test here, and logIn
 * runs it again so callers in other classes get the same state. The tests cover the route to the
 * home, the server's error toast, local field validation and the two links.
 */
package com.valrilio.goa.raynab2b.login.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.Gson;
import com.valrilio.goa.ActivitySplashTest;
import com.valrilio.goa.Idle;
import com.valrilio.goa.R;
import com.valrilio.goa.Utils.AppPreference;
import com.valrilio.goa.currency.RaynaCurrencyManager;
import com.valrilio.goa.pref.Pref;
import com.valrilio.goa.raynab2b.activity.ActivityForgotPassword;
import com.valrilio.goa.raynab2b.activity.ActivityHome;
import com.valrilio.goa.raynab2b.activity.ActivityRegister;
import com.valrilio.goa.raynab2b.login.model.ModelLoginDetails;
import com.valrilio.goa.splashmodel.ModelWhiteLableAPIDetails;
import com.valrilio.goa.splashsetter.SetterWhiteLableAPIDetails;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The B2B login screen, as the B2B start leaves it (portal config stored, key URL "raynab2b").
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityLoginRaynaB2BTest {

    /** Starts the screen an intent names, as the system would start it. */
    public static Activity start(Intent intent) {
        try {
            // The class is resolved by name so that an intent captured from a shadow can be
            // replayed as a real start; the intent must name a component, and a class that is not
            // an Activity fails asSubclass.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            // A missing class becomes an AssertionError, so callers need no checked exception and
            // the test fails at this point.
            throw new AssertionError(e);
        }
    }

    public static Activity open(Class<? extends Activity> type) {
        // setup takes the activity through create, start and resume, so its views can be looked up
        // as soon as this returns.
        return Robolectric.buildActivity(type).setup().get();
    }

    public static String next(Activity activity) {
        // Robolectric's getNextStartedActivity takes the intent off its queue, so a second call
        // sees only a later start, or null if there is none.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /** What the B2B start stores before it opens the login: the portal's white-label config. */
    public static void portalConfig() {
        Pref.getInstance(RuntimeEnvironment.getApplication()).setKeyUrl("raynab2b");
        // The currency state is reset before its network listener is registered, and both happen
        // before the white-label config is set.
        ActivitySplashTest.freshCurrency();
        RaynaCurrencyManager.getInstance().registerNetworkListener();
        ModelWhiteLableAPIDetails.geInstance().setCurrentUrl("www.b2b-portal.example");
        // The config has one home entry with the company name, the tour, hotel and holiday flags,
        // a voucher logo, a rate category and a single credit-limit payment option; the splash
        // test reads the same company name from a real start.
        ModelWhiteLableAPIDetails.geInstance().setSetterWhiteLableAPIDetails(new Gson().fromJson(
                "{\"Status\":0,\"Home\":[{\"AgentId\":12085,\"GuestUserId\":90002,\"CompanyName\":\"Partner Portal\","
                        + "\"CompanyId\":\"PP12085\",\"WebSiteLogo\":\"images/logo/12085.png\",\"Tour\":true,"
                        + "\"Hotel\":true,\"Holidays\":true}],\"Voucher\":[{\"LogoUrl\":\"images/voucher/12085.png\"}],\"RateCategoryId\":2,"
                        + "\"Payment\":[{\"PayName\":\"Credit Limit\",\"PaymentType\":\"0\"}]}",
                SetterWhiteLableAPIDetails.class));
    }

    /** Logs in through the screen; gives the intent it starts next (null when it stays). */
    public static Intent logIn(String code, String user, String password) {
        // The config is reapplied so a static caller from another test class reaches the login in
        // the state the B2B start leaves.
        portalConfig();
        final Activity activity = open(ActivityLoginRaynaB2B.class);
        ((EditText) activity.findViewById(R.id.agent_id_et)).setText(code);
        ((EditText) activity.findViewById(R.id.user_name_et)).setText(user);
        ((EditText) activity.findViewById(R.id.password_et)).setText(password);
        activity.findViewById(R.id.login_tv).performClick();
        // A one-element array lets the anonymous Callable hand the intent back, because it may
        // capture only final locals.
        final Intent[] next = new Intent[1];
        Idle.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                next[0] = shadowOf(activity).getNextStartedActivity();
                // The wait ends on either outcome: an intent on success or a toast on failure.
                // After a failure next[0] stays null, which is what the wrong-password test
                // asserts. The wait's own result is ignored, so a timeout also gives null.
                return next[0] != null || ShadowToast.getLatestToast() != null;
            }
        });
        return next[0];
    }

    /** Logs in and opens the home once its offer tabs are shown (a page left before its reply cannot take it). */
    public static Activity home(String code, String user, String password) {
        // start cannot replay a null intent, so home serves only credentials that log in; a tab
        // count above zero shows that the home's offers reply has been applied.
        final Activity home = start(logIn(code, user, password));
        assertTrue(Idle.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((TabLayout) home.findViewById(R.id.tabs)).getTabCount() > 0;
            }
        }));
        return home;
    }

    /** The list of the pop-up menu last shown (the B2B home's user menu). */
    public static ListView popupList() {
        // Idling the main looper first lets a pop-up shown by a posted action actually appear
        // before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        View view = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Each first child is followed down until a ListView is found; every wrapper on that path
        // must be a ViewGroup or the cast fails.
        while (!(view instanceof ListView)) {
            view = ((ViewGroup) view).getChildAt(0);
        }
        return (ListView) view;
    }

    @Before
    public void config() {
        portalConfig();
    }

    @Test
    public void agentLogsInAndReachesTheB2bHome() {
        // The code is typed in lower case, yet the stored agent code read below is upper case.
        Intent next = logIn("ag20001", "ravi", "Agent#1");
        assertNotNull(next);
        assertEquals(ActivityHome.class.getName(), next.getComponent().getClassName());
        // The home is started with the flag that makes it use the logged-in agent's currency,
        // which the login details give as USD.
        assertTrue(next.getBooleanExtra("isLoginUserCurrency", false));
        assertEquals("AG20001", ModelLoginDetails.getInstance().getSetterLoginDetails().getAgentCode());
        assertEquals("USD", ModelLoginDetails.getInstance().getSetterLoginDetails().getCurrencyShortName());
        // another agent of the portal gets a cart (user id) of its own
        String ravi = new AppPreference(RuntimeEnvironment.getApplication()).getUserId();
        logIn("AG20002", "sara", "Agent#2");
        assertNotEquals(ravi, new AppPreference(RuntimeEnvironment.getApplication()).getUserId());
    }

    @Test
    public void wrongPasswordShowsTheServerMessage() {
        // A rejected login gives null because the wait ended on the toast while no intent had been
        // started.
        assertNull(logIn("AG20001", "ravi", "wrong"));
        assertEquals("Invalid user name or password", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyFieldsAreMarkedAndNothingIsSent() {
        Activity activity = open(ActivityLoginRaynaB2B.class);
        activity.findViewById(R.id.login_tv).performClick();
        // The agent code field must show the exact string resource; the password field only needs
        // some error; a null next shows that nothing was started.
        assertEquals(activity.getString(R.string.error_agentId), ((EditText) activity.findViewById(R.id.agent_id_et)).getError().toString());
        assertNotNull(((EditText) activity.findViewById(R.id.password_et)).getError());
        assertNull(next(activity));
    }

    @Test
    public void forgotPasswordAndRegisterOpenTheirScreens() {
        Activity activity = open(ActivityLoginRaynaB2B.class);
        activity.findViewById(R.id.forgot_pass_tv).performClick();
        // next takes each intent off the queue, so the second check sees only the register start.
        assertEquals(ActivityForgotPassword.class.getName(), next(activity));
        activity.findViewById(R.id.register_btn).performClick();
        assertEquals(ActivityRegister.class.getName(), next(activity));
    }
}
