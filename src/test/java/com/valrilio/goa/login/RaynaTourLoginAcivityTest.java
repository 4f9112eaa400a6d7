/*
 * Tests the login screen and holds static helpers that LoginFragmentTest and SignUpFragmentTest
 * reuse: post calls the web API directly to prepare accounts and carts, fromTheHome builds the
 * login screen from the intent the home's drawer starts, page finds a fragment's view, signIn
 * fills and submits the form, and finishes and toast poll for outcomes through Idle.until. The
 * tests cover e-mail sign-in and logout, empty and wrong input, a tablet landscape layout,
 * concierge mode, Google and Facebook results, and forgot password. Google and Facebook test hooks
 * hold static user state, which the @After clears so no signed-in account carries into later
 * tests.
 */
package com.valrilio.goa.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.Session;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInApi;
import com.valrilio.goa.ActivitySplashTest;
import com.valrilio.goa.Idle;
import com.valrilio.goa.R;
import com.valrilio.goa.RaynaToursActivity;
import com.valrilio.goa.RaynaToursActivityTest;
import com.valrilio.goa.Utils.AppPreference;
import com.valrilio.goa.pref.Pref;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** E-mail, concierge, Google and Facebook sign-in, and forgot password, on the login screen the home's drawer opens. */
@RunWith(RobolectricTestRunner.class)
public class RaynaTourLoginAcivityTest {

    @After
    public void noSocialUser() {
        // Clearing both hooks after every test keeps the result of one test independent of the
        // order the tests run in.
        GoogleSignInApi.setSignedInAccountForTest(null);
        Session.setUserForTest(null);
    }

    /** A call of the test's own to the stand-in (as the other parts' screens would make it). */
    static JSONObject post(int url, String body) throws Exception {
        // The URL is read from a string resource, so callers pass an R.string id rather than a
        // URL.
        HttpURLConnection c = (HttpURLConnection) new URL(RuntimeEnvironment.getApplication().getString(url)).openConnection();
        c.setRequestMethod("POST");
        // Output must be enabled before getOutputStream, or the request body cannot be written.
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        OutputStream out = c.getOutputStream();
        out.write(body.getBytes("UTF-8"));
        out.close();
        InputStream in = c.getInputStream();
        // The "\A" delimiter makes the Scanner return the whole stream as one token; an empty
        // reply would throw NoSuchElementException.
        JSONObject reply = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
        in.close();
        return reply;
    }

    /** The login screen as the home's drawer opens it. */
    static RaynaTourLoginAcivity fromTheHome(RaynaToursActivity home) {
        RaynaToursActivityTest.drawer(home, "Login");
        // Robolectric records started activities without launching them, so the login screen is
        // built from the intent the drawer item started.
        Intent intent = shadowOf(home).getNextStartedActivity();
        return Robolectric.buildActivity(RaynaTourLoginAcivity.class, intent).setup().get();
    }

    /**
     * Returns the root view of the first support fragment of the given type; the cast means the
     * activity must be the login screen, and an AssertionError naming the type is thrown if no
     * such fragment is attached.
     */
    static View page(Activity activity, Class<? extends Fragment> type) {
        for (Fragment f : ((RaynaTourLoginAcivity) activity).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * Fills and submits without waiting, so callers follow with finishes, toast or their own
     * Idle.until.
     */
    static void signIn(Activity login, String email, String password) {
        View form = page(login, LoginFragment.class);
        ((EditText) form.findViewById(R.id.editText_mail)).setText(email);
        ((EditText) form.findViewById(R.id.editTextPassword)).setText(password);
        form.findViewById(R.id.btn_signIn_submit).performClick();
    }

    /**
     * Returns Idle.until's result for the finishing check, which tests pass to assertTrue.
     */
    static boolean finishes(final Activity activity) {
        return Idle.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        });
    }

    /**
     * Compares only against the latest toast, so a matching toast that a later one replaced does
     * not count.
     */
    static boolean toast(final String text) {
        return Idle.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    @Test
    public void emailSignInShowsTheUserAndCartCountOnTheHome() throws Exception {
        RaynaToursActivity home = ActivitySplashTest.startHome();
        // a user of the shop with one tour in the cart
        String email = "cart." + System.nanoTime() + "@mail.example";
        String token = Pref.getInstance(home).getToken();
        // The GuestId of the new account ties the cart row below to this user through GuestUserId.
        int id = post(R.string.urlCommonAPIWeb, "{\"apiname\":\"GuestUserSignUp\",\"token\":\"" + token + "\",\"payload\":{\"UserId\":\"11981\","
                + "\"FirstName\":\"Mina\",\"EmailId\":\"" + email + "\",\"Country\":\"13\",\"Password\":\"Pass#9\"}}").getInt("GuestId");
        // A single cart item with one adult, so the drawer's count must read "1" after sign-in.
        post(R.string.urlCommonAPIWeb, "{\"apiname\":\"SaveShoppingCartv1\",\"token\":\"" + token + "\",\"payload\":{\"IsCombo\":0,"
                + "\"lstShoppingCart\":[{\"GuestUserId\":" + id + ",\"TourOptionId\":7001,\"TransferType\":41,\"NoOfAdults\":1,"
                + "\"NoOfChilds\":0,\"TravelDate\":\"2027/01/10\"}]}}");

        RaynaTourLoginAcivity login = fromTheHome(home);
        assertEquals("Login", ((TextView) login.findViewById(R.id.toolbar_text)).getText().toString());
        signIn(login, email, "Pass#9");
        assertTrue(finishes(login));

        // the home heard the cart count (it was not resumed)
        ListView drawer = (ListView) home.findViewById(R.id.left_drawer_list);
        // Drawer position 2 is the row with the cart count; getView with no recycled view builds
        // it from the adapter's current data, which is how the count is checked without resuming
        // the home.
        TextView count = (TextView) drawer.getAdapter().getView(2, null, drawer).findViewById(R.id.txtCount);
        assertEquals(View.VISIBLE, count.getVisibility());
        assertEquals("1", count.getText().toString());
        assertEquals("Mina", ((TextView) home.findViewById(R.id.userNameTxt)).getText().toString());
        assertEquals(String.valueOf(id), new AppPreference(home).getUserId());

        // logging out makes a guest again
        shadowOf(drawer).performItemClick(drawer.getAdapter().getCount() - 1);
        assertEquals("Guest", ((TextView) home.findViewById(R.id.userNameTxt)).getText().toString());
        // After logout the user id falls back to the guest user id, and the login flag is cleared.
        assertEquals(String.valueOf(new AppPreference(home).getGuestUserId()), new AppPreference(home).getUserId());
        assertFalse(new AppPreference(home).getLoginFlag());
    }

    @Test
    public void emptyOrWrongCredentialsAreMarked() {
        RaynaTourLoginAcivity login = fromTheHome(ActivitySplashTest.startHome());
        View form = page(login, LoginFragment.class);
        signIn(login, "", "");
        // The empty e-mail error is checked with no wait, while the wrong-password error below is
        // waited for because it comes from the server's reply.
        assertEquals("Please enter the valid email address", ((TextView) form.findViewById(R.id.email_empty_text)).getText().toString());
        assertEquals(View.VISIBLE, form.findViewById(R.id.email_empty_text).getVisibility());

        signIn(login, "asha.rao@mail.example", "wrong");
        final TextView passwordError = (TextView) form.findViewById(R.id.pass_empty_text);
        assertTrue(Idle.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return passwordError.getVisibility() == View.VISIBLE;
            }
        }));
        assertEquals("Please enter the valid password", passwordError.getText().toString());
        // The form stays visible and the screen stays open after a refused password.
        assertEquals(View.VISIBLE, form.findViewById(R.id.rayna_login_scrollview).getVisibility());
        assertFalse(login.isFinishing());
        assertFalse(new AppPreference(login).getLoginFlag());
    }

    @Test
    @Config(qualifiers = "xlarge-land")
    public void tabletInLandscapeSignsIn() {
        RaynaTourLoginAcivity login = fromTheHome(ActivitySplashTest.startHome());
        signIn(login, "asha.rao@mail.example", "Secret#1");
        assertTrue(finishes(login));
        assertEquals("asha.rao@mail.example", new AppPreference(login).getEmail());
    }

    @Test
    public void conciergeSignsInWithItsId() {
        // the chooser's concierge portal, then the login screen
        ActivitySplashTest.startHome();
        // The key URL is set before the screen is created, so the login fragment shows the
        // concierge field and hides Google; the screen is built directly, not through the drawer.
        Pref.getInstance(RuntimeEnvironment.getApplication()).setKeyUrl("concierge");
        RaynaTourLoginAcivity login = Robolectric.setupActivity(RaynaTourLoginAcivity.class);
        View form = page(login, LoginFragment.class);
        assertEquals(View.VISIBLE, form.findViewById(R.id.editText_ConceiegeId).getVisibility());
        assertEquals(View.GONE, form.findViewById(R.id.google_login_button).getVisibility());
        assertEquals("BEL-00002", ((EditText) form.findViewById(R.id.editText_ConceiegeId)).getText().toString());
        // The concierge id field comes prefilled, so submitting with no typing signs in as that
        // concierge.
        form.findViewById(R.id.btn_signIn_submit).performClick();
        assertTrue(finishes(login));
        AppPreference user = new AppPreference(login);
        assertTrue(user.getLoginFlag());
        assertEquals("BEL-00002", user.getUserId());
        assertEquals("Palm Hotel", user.getHotelName());
    }

    @Test
    public void googleSignInOrItsCancel() {
        RaynaTourLoginAcivity login = fromTheHome(ActivitySplashTest.startHome());
        View form = page(login, LoginFragment.class);
        // no account on the device: cancelled, and the form is back
        form.findViewById(R.id.google_login_button).performClick();
        Intent signIn = shadowOf(login).getNextStartedActivity();
        // A cancelled Google result leaves the form showing and the screen open.
        shadowOf(login).receiveResult(signIn, Activity.RESULT_CANCELED, new Intent());
        assertEquals(View.VISIBLE, form.findViewById(R.id.rayna_login_scrollview).getVisibility());
        assertFalse(login.isFinishing());

        GoogleSignInApi.setSignedInAccountForTest(new GoogleSignInAccount("g-77", "lina.g@mail.example", "Lina G"));
        form.findViewById(R.id.google_login_button).performClick();
        // With the test account set, an OK result signs in and stores the account's e-mail.
        shadowOf(login).receiveResult(shadowOf(login).getNextStartedActivity(), Activity.RESULT_OK, new Intent());
        assertTrue(finishes(login));
        assertTrue(new AppPreference(login).getLoginFlag());
        assertEquals("lina.g@mail.example", new AppPreference(login).getEmail());
    }

    @Test
    public void facebookSignIn() {
        Map<String, Object> user = new HashMap<>();
        user.put("id", "fb-42");
        user.put("first_name", "Rami");
        user.put("last_name", "K");
        user.put("email", "rami.k@mail.example");
        Session.setUserForTest(user);
        RaynaTourLoginAcivity login = fromTheHome(ActivitySplashTest.startHome());
        page(login, LoginFragment.class).findViewById(R.id.facebook_login_button).performClick();
        // Facebook's login screen hands its result back to the login screen (Facebook's request code)
        login.onActivityResult(64206, Activity.RESULT_OK, new Intent());
        assertTrue(finishes(login));
        assertTrue(new AppPreference(login).getLoginFlag());
        assertEquals("rami.k@mail.example", new AppPreference(login).getEmail());
    }

    @Test
    public void forgotPasswordSaysWhereTheNewOneWent() {
        RaynaTourLoginAcivity login = fromTheHome(ActivitySplashTest.startHome());
        View form = page(login, LoginFragment.class);
        // Each pair is an e-mail to enter and the toast it must bring; the dialog is fetched again
        // on every pass because each click on the link opens a new one.
        for (String[] c : new String[][]{{"asha.rao@mail.example", "A new password has been sent to asha.rao@mail.example"},
                {"nobody@mail.example", "This email address is not registered"}}) {
            form.findViewById(R.id.forgot_password_text).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            ((EditText) dialog.findViewById(R.id.email_edittext)).setText(c[0]);
            dialog.findViewById(R.id.btnDialogForgotOk).performClick();
            assertTrue(toast(c[1]));
            assertEquals(View.VISIBLE, form.findViewById(R.id.rayna_login_scrollview).getVisibility());
        }
    }
}
