/*
 * Shared set-up and polling waits for the visa tests. reset clears the VisaModel singleton and
 * stores the white-label settings that the screens read at start. shows and next poll through
 * Idle.until for a text or for a started activity, because the screens load their data
 * asynchronously.
 */
package com.valrilio.goa.visamodule;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.Gson;
import com.valrilio.goa.Idle;
import com.valrilio.goa.pref.Pref;
import com.valrilio.goa.splashmodel.ModelWhiteLableAPIDetails;
import com.valrilio.goa.splashsetter.SetterWhiteLableAPIDetails;

import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/** Test helper for the visa screens: the state the start-up leaves behind, and waits on what the user sees. */
public final class Visas {
    private Visas() {
    }

    /** A fresh visa selection and the white-label settings the splash stores (CDN path, agent, site). */
    public static void reset() {
        // Clearing the static instance drops the previous test's country, nationality and option.
        VisaModel.visaModel = null;
        // Pref is initialised with the application context before any screen reads its
        // preferences.
        Pref.getInstance(RuntimeEnvironment.getApplication());
        ModelWhiteLableAPIDetails.geInstance().setSetterWhiteLableAPIDetails(new Gson().fromJson(
                "{\"CDN_Path\":\"https://cdn.example/\",\"Home\":[{\"AgentId\":11981,\"GuestUserId\":90001}]}",
                SetterWhiteLableAPIDetails.class));
        ModelWhiteLableAPIDetails.geInstance().setCurrentUrl("www.shop-site.example");
    }

    /** Waits until the text view shows text. */
    public static boolean shows(final TextView view, final String text) {
        return Idle.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(view.getText().toString());
            }
        });
    }

    /** Waits for the screen the activity starts next, and returns its intent. */
    public static Intent next(final Activity activity) {
        final Intent[] next = new Intent[1];
        // The result of until is ignored. If nothing starts in time, next returns null and the
        // caller's own assertion fails on it.
        Idle.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // getNextStartedActivity removes the intent it returns, so a later call to next
                // waits for the activity started after this one.
                next[0] = shadowOf(activity).getNextStartedActivity();
                return next[0] != null;
            }
        });
        return next[0];
    }
}
