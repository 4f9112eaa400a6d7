// Stand-in for Firebase's FirebaseInstanceId: a token made on the device (a random UUID) and kept in the app's SharedPreferences.
package com.google.firebase.iid;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public final class FirebaseInstanceId {

    private static final String PREFS = "com.google.firebase.iid.stand_in";
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    private String token;

    private FirebaseInstanceId() {
    }

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    /** The token: made once, then the same until the app's data is cleared. */
    public synchronized String getToken() {
        if (token != null) {
            return token;
        }
        SharedPreferences prefs = prefs();
        token = prefs == null ? null : prefs.getString("token", null);
        if (token == null) {
            // The token is made at once here, whereas Firebase's getToken can return null until a
            // token arrives from its servers.
            token = UUID.randomUUID().toString();
            if (prefs != null) {
                prefs.edit().putString("token", token).commit();
            }
        }
        return token;
    }

    /** The real class finds the app through its own content provider; this finds the running application. */
    private static SharedPreferences prefs() {
        try {
            Context app = (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            return app == null ? null : app.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        } catch (Exception e) {
            return null;
        }
    }
}
