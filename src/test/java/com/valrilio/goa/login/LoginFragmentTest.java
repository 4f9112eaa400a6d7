/*
 * Creates a fresh account through the web API, signs in on the login screen opened from the home's
 * drawer, then checks what the push SDK stored. The "id_ph_em" shared preferences must hold the
 * e-mail and the GuestId the sign-up returned, and the SDK's temporary-persist table must hold a
 * queued payload whose first event is "Signin" with the e-mail under its update parameters. The
 * nanoTime e-mail keeps each run's sign-up new, so it is never refused as already registered.
 */
package com.valrilio.goa.login;

import android.database.Cursor;

import com.branoza.sdk.db.BODBContract;
import com.valrilio.goa.ActivitySplashTest;
import com.valrilio.goa.R;
import com.valrilio.goa.RaynaToursActivity;
import com.valrilio.goa.pref.Pref;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Signing in names the user to the push SDK (identity kept for every payload) and queues its
 * "Signin" event, as PayloadBuilder builds app events.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginFragmentTest {

    @Test
    public void signInIdentifiesTheUserToThePushSdk() throws Exception {
        RaynaToursActivity home = ActivitySplashTest.startHome();
        String email = "push." + System.nanoTime() + "@mail.example";
        // The GuestId in the sign-up reply is the id the preferences must later hold, as a string.
        int id = RaynaTourLoginAcivityTest.post(R.string.urlCommonAPIWeb, "{\"apiname\":\"GuestUserSignUp\",\"token\":\""
                + Pref.getInstance(home).getToken() + "\",\"payload\":{\"UserId\":\"11981\",\"FirstName\":\"Noor\",\"EmailId\":\""
                + email + "\",\"Country\":\"13\",\"Password\":\"Pass#9\"}}").getInt("GuestId");

        RaynaTourLoginAcivity login = RaynaTourLoginAcivityTest.fromTheHome(home);
        RaynaTourLoginAcivityTest.signIn(login, email, "Pass#9");
        assertTrue(RaynaTourLoginAcivityTest.finishes(login));

        assertEquals(email, home.getSharedPreferences("id_ph_em", 0).getString("em", ""));
        assertEquals(String.valueOf(id), home.getSharedPreferences("id_ph_em", 0).getString("id", ""));
        Cursor c = home.getContentResolver().query(BODBContract.PERSIST_TEMPORARY_URI, null,
                BODBContract.PersistTemporaryEntry.KEY_TYPE + "=3", null, null);
        JSONObject signIn = null;
        // Keeps the last payload whose first event is named "Signin"; if none matches, signIn
        // stays null and the final assertion fails with a NullPointerException instead of an
        // assertion error.
        while (c.moveToNext()) {
            JSONObject payload = new JSONObject(c.getString(c.getColumnIndex(BODBContract.PersistTemporaryEntry.KEY_PAYLOAD)));
            if (payload.getJSONArray("e").getJSONObject(0).getString("n").equals("Signin"))
                signIn = payload.getJSONArray("e").getJSONObject(0);
        }
        // The cursor is closed before the assertion, so a failing check does not leave it open.
        c.close();
        assertEquals(email, signIn.getJSONObject("ep").getJSONObject("update").getString("Email_id"));
    }
}
