/*
 * Reaches the sign-up page of the login activity and exercises its form. signUpPage taps the
 * new-user link and waits until the country spinner has a selectable country. pageWithoutCountries
 * discards every AsyncTask started while the login activity opens from the home, and countryReply
 * feeds a reply straight into the fragment's private handler by reflection. fill types the whole
 * form and submits it, so each call is one complete submit attempt. The tests cover a successful
 * sign-up, the refusals for country, terms and a taken email, replies that are not a country list,
 * and the terms link.
 */
package com.valrilio.goa.login;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.valrilio.goa.ActivitySplashTest;
import com.valrilio.goa.Idle;
import com.valrilio.goa.R;
import com.valrilio.goa.RaynaToursActivity;
import com.valrilio.goa.Utils.AppPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Constructor;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sign up from the login screen's "new user" link; the T&C page it links to. */
@RunWith(RobolectricTestRunner.class)
public class SignUpFragmentTest {

    /** The login screen from the home's drawer, turned to its sign-up page, with the countries loaded. */
    static View signUpPage(RaynaTourLoginAcivity login) {
        // page(login, LoginFragment.class) gives the login fragment's view, and the toolbar title
        // confirms that the tap switched the activity to the sign-up page.
        RaynaTourLoginAcivityTest.page(login, LoginFragment.class).findViewById(R.id.new_user_Text).performClick();
        assertEquals("Sign Up", ((TextView) login.findViewById(R.id.toolbar_text)).getText().toString());
        final View form = RaynaTourLoginAcivityTest.page(login, SignUpFragment.class);
        // Position 0 is refused as "no country" in a later test, so a count above 1 means at least
        // one selectable country has arrived.
        assertTrue(Idle.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((Spinner) form.findViewById(R.id.country_spinner)).getCount() > 1;
            }
        }));
        return form;
    }

    /** The sign-up page as it opens with its country call held back, so that the test hands it the reply. */
    static SignUpFragment pageWithoutCountries() {
        RaynaToursActivity home = ActivitySplashTest.startHome();
        // This executor drops every command, so tasks started while the login activity opens never
        // run. Passing null right after the login is built puts the default executor back for
        // later tasks.
        ShadowPausedAsyncTask.overrideExecutor(new Executor() {
            @Override
            public void execute(Runnable command) {
            }
        });
        RaynaTourLoginAcivity login = RaynaTourLoginAcivityTest.fromTheHome(home);
        ShadowPausedAsyncTask.overrideExecutor(null);
        RaynaTourLoginAcivityTest.page(login, LoginFragment.class).findViewById(R.id.new_user_Text).performClick();
        // Looks up the SignUpFragment instance in the fragment manager and fails with an
        // AssertionError, rather than returning null, when it is not there.
        for (Fragment f : login.getSupportFragmentManager().getFragments()) {
            if (f instanceof SignUpFragment) {
                return (SignUpFragment) f;
            }
        }
        throw new AssertionError("no sign-up page");
    }

    /** Hands the page a country list reply as WebServiceGET does (null when the call fails). */
    static void countryReply(SignUpFragment page, String reply) throws Exception {
        // The nested HandlerCountryListResponse class is constructed with the fragment as its
        // outer instance, and setAccessible allows that when it is not public. Calling
        // handleMessage directly runs the reply on the test thread without posting it to a looper.
        Constructor<?> handler = Class.forName(SignUpFragment.class.getName() + "$HandlerCountryListResponse").getDeclaredConstructor(SignUpFragment.class);
        handler.setAccessible(true);
        Message msg = new Message();
        // obj carries the raw reply string, and null stands for a failed call.
        msg.obj = reply;
        ((Handler) handler.newInstance(page)).handleMessage(msg);
    }

    /**
     * Both password fields get the same value, so only name, email, country position and the terms
     * box change between attempts. A country of 0 or INVALID_POSITION selects no country.
     */
    static void fill(View form, String name, String email, int country, boolean agreed) {
        ((EditText) form.findViewById(R.id.editTextName)).setText(name);
        ((EditText) form.findViewById(R.id.editTextEmail)).setText(email);
        ((EditText) form.findViewById(R.id.editTextPassword)).setText("Pass#1");
        ((EditText) form.findViewById(R.id.editTextConfirmPassword)).setText("Pass#1");
        ((Spinner) form.findViewById(R.id.country_spinner)).setSelection(country);
        ((CheckBox) form.findViewById(R.id.tcCheckbox)).setChecked(agreed);
        form.findViewById(R.id.btn_signUp_submit).performClick();
    }

    @Test
    public void newUserSignsUpAndIsSignedIn() {
        RaynaTourLoginAcivity login = RaynaTourLoginAcivityTest.fromTheHome(ActivitySplashTest.startHome());
        View form = signUpPage(login);
        // nanoTime makes the address new on every run, so the "already registered" refusal cannot
        // hit this sign-up.
        String email = "noor." + System.nanoTime() + "@mail.example";
        fill(form, "Noor", email, 1, true);
        // The login activity finishing marks a successful sign-up. After that, the preferences
        // must hold the login flag, the entered name and the email.
        assertTrue(RaynaTourLoginAcivityTest.finishes(login));
        AppPreference user = new AppPreference(login);
        assertTrue(user.getLoginFlag());
        assertEquals("Noor", user.getUserName());
        assertEquals(email, user.getEmail());
        // The stored user id must differ from the guest user id that the preferences also keep.
        assertFalse(user.getUserId().equals(String.valueOf(user.getGuestUserId())));
    }

    @Test
    public void signUpNeedsACountryTheTermsAndANewEmail() {
        RaynaTourLoginAcivity login = RaynaTourLoginAcivityTest.fromTheHome(ActivitySplashTest.startHome());
        View form = signUpPage(login);
        // Three attempts are made on the same form in order: country position 0, then the terms
        // box unchecked, then an address the server reports as taken. Each refusal is matched by
        // its toast text.
        fill(form, "Noor", "noor@mail.example", 0, true);
        assertTrue(RaynaTourLoginAcivityTest.toast("Please select country"));
        fill(form, "Noor", "noor@mail.example", 1, false);
        assertTrue(RaynaTourLoginAcivityTest.toast("You must agree Terms and Conditions to utilize our Services"));
        fill(form, "Asha", "asha.rao@mail.example", 1, true);
        assertTrue(RaynaTourLoginAcivityTest.toast("This email address is already registered"));
        // After all three refusals the activity is still open and no login flag has been set.
        assertFalse(login.isFinishing());
        assertFalse(new AppPreference(login).getLoginFlag());
    }

    @Test
    public void aCountryReplyThatIsNoListAsksToTryAgain() throws Exception {
        SignUpFragment page = pageWithoutCountries();
        // An HTML page instead of a country list leaves the spinner with no entries and shows
        // "Please Try Again".
        countryReply(page, "<html><body>Service Unavailable</body></html>");
        assertEquals(0, ((Spinner) page.getView().findViewById(R.id.country_spinner)).getCount());
        assertEquals("Please Try Again", ShadowToast.getTextOfLatestToast());
        // The toast count is taken before the null reply to prove that it shows a second toast,
        // not just the same latest text left over from the HTML reply.
        int shown = ShadowToast.shownToastCount();
        countryReply(page, null);
        assertEquals(shown + 1, ShadowToast.shownToastCount());
        assertEquals("Please Try Again", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void signUpWithNoCountriesAsksForACountry() throws Exception {
        SignUpFragment page = pageWithoutCountries();
        countryReply(page, "<html><body>Service Unavailable</body></html>");
        // With no entries the spinner has no valid position, so INVALID_POSITION is passed, and
        // the submit is refused with the country toast.
        fill(page.getView(), "Noor", "noor@mail.example", AdapterView.INVALID_POSITION, true);
        assertEquals("Please select country", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void termsLinkOpensTheTermsPage() {
        RaynaTourLoginAcivity login = RaynaTourLoginAcivityTest.fromTheHome(ActivitySplashTest.startHome());
        signUpPage(login).findViewById(R.id.tcTextView).performClick();
        Intent intent = shadowOf(login).getNextStartedActivity();
        // Building ActivityTandC from the started intent gives it the extras the link passed, and
        // the toolbar title shows which terms page opened.
        ActivityTandC terms = Robolectric.buildActivity(ActivityTandC.class, intent).setup().get();
        assertEquals("General Terms And Conditions", ((TextView) terms.findViewById(R.id.toolbar_text)).getText().toString());
        // Tapping the sliding_drawer view on the terms page finishes it.
        terms.findViewById(R.id.sliding_drawer).performClick();
        assertTrue(terms.isFinishing());
    }
}
