/*
 * Robolectric tests for the launch activity, plus static helpers that other test classes reuse to
 * get past it. runSplashWith resets the currency state, builds the splash with an optional launch
 * intent and idles the main looper for up to 15 seconds until the splash starts its next screen.
 * startHome then builds the home activity from that intent. setStartFlags posts version and
 * temp-off flags to a localhost endpoint so the splash takes the forced-update or disabled branch;
 * those tests restore the defaults in finally so later tests get a normal start. Before each test
 * the package is given a signature for the splash to read.
 */
package com.valrilio.goa;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.Signature;
import android.net.Uri;
import android.widget.TextView;

import com.valrilio.goa.Utils.AppPreference;
import com.valrilio.goa.currency.RaynaCurrencyManager;
import com.valrilio.goa.pref.Pref;
import com.valrilio.goa.tourmodule.ActivityComboDetail;
import com.valrilio.goa.tourmodule.TourModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The launcher: token, config, splash animation, update/disabled branches, guest id, deep links. */
@RunWith(RobolectricTestRunner.class)
public class ActivitySplashTest {

    /** An installed app is signed; the splash logs its signature. */
    @Before
    public void signed() {
        signApp();
    }

    /**
     * Writes one signature into Robolectric's package info for this app, so code that reads the
     * app's signatures finds a non-empty array. It is public and static so startHome can do the
     * same outside this class's Before hook.
     */
    public static void signApp() {
        shadowOf(app().getPackageManager()).getInternalMutablePackageInfo(app().getPackageName()).signatures =
                new Signature[]{new Signature("0102")};
    }

    /** Runs the splash as the launcher does (optionally with a deep link) and returns the screen it starts. */
    public static Intent runSplash(Uri link) {
        // A null link means a plain launcher start with no intent at all; otherwise the link is
        // wrapped in an ACTION_VIEW intent, the form in which a tapped link arrives.
        return runSplashWith(link == null ? null : new Intent(Intent.ACTION_VIEW, link));
    }

    /**
     * A new process's currency state: AED at rate 1, heard by no screen (those that earlier tests
     * left open, never destroyed, would take the replies and changes of this one).
     */
    public static void freshCurrency() {
        // Deregistering before dropping the instance detaches the listener the old manager holds,
        // so screens left open by earlier tests stop receiving this run's currency replies.
        RaynaCurrencyManager.getInstance().deregisterListener();
        // Nulls the private static mInstance by reflection, which is the only way a test can reach
        // it, so the instance used above is no longer the one held there.
        ReflectionHelpers.setStaticField(RaynaCurrencyManager.class, "mInstance", null);
        // The current currency and its rate are static fields outside the instance, so they are
        // reset separately to AED at 1.0.
        RaynaCurrencyManager.currentCurrency = "AED";
        RaynaCurrencyManager.currentCurrencyExchangeValue = 1.0;
    }

    /** Runs the splash with the intent that starts it (a link, a push's tap) and returns the screen it starts. */
    public static Intent runSplashWith(Intent launch) {
        freshCurrency();
        final Activity splash = Robolectric.buildActivity(ActivitySplash.class, launch).setup().get();
        // A one-element array lets the anonymous Callable hand back the intent it found, because
        // captured locals must be effectively final.
        final Intent[] next = new Intent[1];
        Idle.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // getNextStartedActivity consumes the intent, so it is stored in next[0] the
                // moment it is seen rather than read again after the wait.
                next[0] = shadowOf(splash).getNextStartedActivity();
                return next[0] != null;
            }
        }, 15000);
        // This is null if nothing was started within the timeout; callers then fail on their own
        // assertions about the intent.
        return next[0];
    }

    /** A returning user's start (the currency already chosen): splash, then the home it opens. */
    public static RaynaToursActivity startHome() {
        signApp();
        // Marking the first launch as done gives a returning user's start, so the splash goes
        // straight on to the home.
        new AppPreference(app()).setFIRST_TIME_APP_LAUCH(1);
        // The splash's intent is replayed into a freshly built home activity, because Robolectric
        // records started activities without creating them.
        return Robolectric.buildActivity(RaynaToursActivity.class, runSplash(null)).setup().get();
    }

    static void setStartFlags(int minAppVersion, boolean tempOff) throws Exception {
        // The localhost endpoint holds the start-up flags that the splash's config reads. The call
        // must return 200, or the test fails before any splash runs.
        HttpURLConnection c = (HttpURLConnection) new URL("http://localhost/__api_client").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        OutputStream out = c.getOutputStream();
        // The JSON body is built by concatenation, with both values written unquoted; for example,
        // 3 and false give "MinAppVersion":3,"TempOff":false.
        out.write(("{\"UserName\":\"DubaiVisa\",\"MinAppVersion\":" + minAppVersion + ",\"TempOff\":" + tempOff + "}").getBytes("UTF-8"));
        out.close();
        assertEquals(200, c.getResponseCode());
    }

    @Test
    public void coldStartLoadsTheConfigAndOpensTheHome() {
        Intent home = runSplash(null);
        assertNotNull(home);
        assertEquals(RaynaToursActivity.class.getName(), home.getComponent().getClassName());
        // A non-empty token and the stored key URL show that the token call and the config load
        // both finished before the home was started.
        assertFalse(Pref.getInstance(app()).getToken().isEmpty());
        assertEquals("raynab2c", Pref.getInstance(app()).getKeyUrl());
        // a new install is the guest the stand-in made for it
        assertFalse("0".equals(new AppPreference(app()).getUserId()));
        // The user id of a new install is replaced by its guest id, so the two stored values must
        // be equal.
        assertEquals(String.valueOf(new AppPreference(app()).getGuestUserId()), new AppPreference(app()).getUserId());
        // the B2C portal does not show hotel suppliers (IsShowSupplier 0)
        assertFalse(Pref.getInstance(app()).getShowSupplier());
    }

    /** Two installs are two guests: each start of a new install (user id "0") keeps a guest id of its own, so no cart is shared. */
    @Test
    public void eachInstallIsAGuestOfItsOwn() {
        runSplash(null);
        String first = new AppPreference(app()).getUserId();
        // Setting the user id back to "0" makes the second run act like another install's first
        // start, which has to receive a different guest id.
        new AppPreference(app()).setUserId("0");  // another install's first start
        runSplash(null);
        assertFalse(first.equals(new AppPreference(app()).getUserId()));
    }

    @Test
    public void forcedUpdateShowsTheUpdateScreenInsteadOfTheHome() throws Exception {
        // A minimum version of 3 makes the splash take the forced-update branch and show a dialog
        // instead of starting a next screen.
        setStartFlags(3, false);
        try {
            // The splash is built directly instead of through runSplash, because runSplash waits
            // for a started activity and this branch never starts one before the click.
            final Activity splash = Robolectric.buildActivity(ActivitySplash.class).setup().get();
            assertTrue(Idle.until(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    // The dialog is identified by its update button, so a different dialog showing
                    // first does not end the wait.
                    return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                            && ShadowDialog.getLatestDialog().findViewById(R.id.update_app) != null;
                }
            }, 15000));
            Dialog dialog = ShadowDialog.getLatestDialog();
            dialog.findViewById(R.id.update_app).performClick();
            Intent store = shadowOf(splash).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, store.getAction());
            // Tapping update opens the store listing through ACTION_VIEW on a package-details URI
            // and finishes the splash.
            assertTrue(store.getData().toString().contains("details?id="));
            assertTrue(splash.isFinishing());
        } finally {
            // Restores version 1 and not-disabled, even when an assertion above failed, so later
            // tests see the normal start.
            setStartFlags(1, false);
        }
    }

    @Test
    public void disabledAppOnlyOffersExit() throws Exception {
        // TempOff true combined with an acceptable version of 1 isolates the disabled branch from
        // the update branch.
        setStartFlags(1, true);
        try {
            final Activity splash = Robolectric.buildActivity(ActivitySplash.class).setup().get();
            assertTrue(Idle.until(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                            && ShadowDialog.getLatestDialog().findViewById(R.id.txt_alert_header) != null;
                }
            }, 15000));
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertEquals("App Disabled", ((TextView) dialog.findViewById(R.id.txt_alert_header)).getText().toString());
            // The positive button is the only way out of this dialog: it finishes the splash and
            // starts nothing.
            dialog.findViewById(R.id.BTN_positive).performClick();
            assertTrue(splash.isFinishing());
            assertEquals(null, shadowOf(splash).getNextStartedActivity());
        } finally {
            setStartFlags(1, false);
        }
    }

    @Test
    public void comboDeepLinkOpensTheCombo() {
        // The combo id and city id in the query string must end up as the tour model's current
        // combo and city, and the started intent is flagged as coming from a notification.
        Intent next = runSplash(Uri.parse("https://www.tripshop.example/tour/combo/detail/?cityid=14644&id=801&tourname=Safari"));
        assertEquals(ActivityComboDetail.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("FromNotification", false));
        assertEquals(801, TourModel.getInstance().getCurrentComboNormal().getComboId().intValue());
        assertEquals(14644, TourModel.getInstance().getCurrentPrefferCity().getCityId().intValue());
    }

    @Test
    public void categoryDeepLinkWithoutAVisitedCityOpensTheHome() {
        // With no last visited city, a category link has no city to open, so the splash falls back
        // to the home.
        Pref.getInstance(app()).setLastVisitedCityId("");  // Pref outlives a test
        Intent next = runSplash(Uri.parse("https://www.tripshop.example/tour/catagory/"));
        assertEquals(RaynaToursActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void eachDeepLinkOpensItsScreen() {
        // a visa seen before (the visa-detail link reopens the last one)
        Pref.getInstance(app()).setLastVisitedVisaId("301");
        // The visa-detail route reopens the stored visa option, so these ids have to be set before
        // the loop runs that route.
        Pref.getInstance(app()).setLastVisitedVisaOptionId("3011");
        String site = "https://www.tripshop.example";
        String[][] routes = {
                {"/tour/detail/?tourId=501&name=Safari", "com.valrilio.goa.tourmodule.ActivityTourDetail"},
                {"/tour/list/", "com.valrilio.goa.tourmodule.ActivitySelectTourCity"},
                {"/signin/", "com.valrilio.goa.login.RaynaTourLoginAcivity"},
                {"/shoppingCart/", "com.valrilio.goa.shoppingcart.ActivityShoppingCart"},
                {"/visa/list/", "com.valrilio.goa.visamodule.ActivityVisaCategories"},
                {"/visa/countryList/?CountryId=13&CountryName=UAE", "com.valrilio.goa.visamodule.ActivityVisaSearch"},
                {"/visa/detail/?CountryId=13&CountryName=UAE&LivingId=1&VisaOptionId=3011", "com.valrilio.goa.visamodule.VisaDetailsActivity"},
                {"/package/detail/?CountryId=13&CityId=14644&CityName=Dubai", "com.valrilio.goa.holiday.HolidaySearch"},
                {"/hotel/detail", "com.valrilio.goa.hotel.activity.ActivityHotel"},
                {"/about/", RaynaToursActivity.class.getName()}};
        // Every route is a full splash run with fresh currency state; the path is used as the
        // assertion message, so a failure names the route that broke.
        for (String[] route : routes) {
            Intent next = runSplash(Uri.parse(site + route[0]));
            assertEquals(route[0], route[1], next.getComponent().getClassName());
            // Routes that carry parameters also check what was parsed from them: the tour id in
            // the model, the country name extra, the notification flag as the string "1", and the
            // package city id and name extras.
            if (route[0].startsWith("/tour/detail/")) {
                assertEquals(501, TourModel.getInstance().getCurrentTourNormal().getCityTourID().intValue());
            } else if (route[0].startsWith("/visa/countryList/")) {
                assertEquals("UAE", next.getStringExtra("CountryName"));
            } else if (route[0].startsWith("/visa/detail/")) {
                assertEquals("1", next.getStringExtra("FromNotification"));
            } else if (route[0].startsWith("/package/detail/")) {
                assertEquals(14644, next.getIntExtra("CITYID", 0));
                assertEquals("Dubai", next.getStringExtra("CITYNAME"));
            }
        }
    }

    /**
     * Robolectric's application context, used by the helpers in this class and by other test
     * classes in the package.
     */
    static android.content.Context app() {
        return org.robolectric.RuntimeEnvironment.getApplication();
    }
}
