// Stand-in for Firebase Analytics: writes each event to the log (tag "FirebaseAnalytics") and sends nothing.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public final class FirebaseAnalytics {

    public static final class Event {
        public static final String SHARE = "share";
        public static final String VIEW_ITEM_LIST = "view_item_list";

        private Event() {
        }
    }

    public static final class Param {
        public static final String CONTENT_TYPE = "content_type";
        public static final String ITEM_ID = "item_id";
        public static final String SIGN_UP_METHOD = "sign_up_method";

        private Param() {
        }
    }

    private static FirebaseAnalytics instance;

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    /** Events with an empty name, or a name over 40 characters, are dropped, as Firebase drops them. */
    public void logEvent(String name, Bundle params) {
        // Only the length is checked here, whereas Firebase also drops names that don't start with
        // a letter, contain anything but letters, digits and underscores, or use a reserved
        // prefix.
        if (name == null || name.length() == 0 || name.length() > 40) {
            Log.w("FirebaseAnalytics", "Event dropped, invalid name: " + name);
            return;
        }
        StringBuilder line = new StringBuilder(name);
        if (params != null) {
            for (String key : params.keySet()) {
                line.append(' ').append(key).append('=').append(params.get(key));
            }
        }
        Log.i("FirebaseAnalytics", line.toString());
    }
}
