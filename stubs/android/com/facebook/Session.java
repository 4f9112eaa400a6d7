// Stand-in for Facebook SDK 3's Session: no Facebook app or account is here, so opening answers "cancelled" (CLOSED_LOGIN_FAILED) unless a test sets a user.
package com.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Session {

    public interface StatusCallback {
        void call(Session session, SessionState state, Exception exception);
    }

    private static volatile Map<String, Object> userForTest;
    private static volatile Session activeSession;

    private final String applicationId;
    private volatile SessionState state = SessionState.CREATED;
    private volatile Map<String, Object> user;

    Session(String applicationId) {
        this.applicationId = applicationId;
    }

    /**
     * For tests: the Facebook user the next sessions open for, as the fields the Graph API would give
     * ("id", "first_name", "last_name", "email", ...); null (the default) makes opening answer "cancelled".
     */
    public static void setUserForTest(Map<String, Object> fields) {
        userForTest = fields == null ? null : Collections.unmodifiableMap(new HashMap<String, Object>(fields));
    }

    public static Session getActiveSession() {
        return activeSession;
    }

    public static void setActiveSession(Session session) {
        activeSession = session;
    }

    public SessionState getState() {
        return state;
    }

    public boolean isOpened() {
        return state.isOpened();
    }

    /** The signed-in user's fields while the session is open, else null. */
    Map<String, Object> getUser() {
        return state.isOpened() ? user : null;
    }

    /** Opens at once for the test's user; otherwise the login counts as cancelled and the session closes. */
    public void openForRead(OpenRequest openRequest) {
        if (state != SessionState.CREATED) {
            throw new UnsupportedOperationException("Session: an attempt was made to open an already opened session.");
        }
        Map<String, Object> fields = userForTest;
        // Opens or fails at once, with no login activity and no StatusCallback, whereas the SDK's
        // openForRead starts a login and reports state changes to the callback.
        if (fields != null && applicationId != null && openRequest != null) {
            user = fields;
            state = SessionState.OPENED;
        } else {
            state = SessionState.CLOSED_LOGIN_FAILED;
        }
    }

    /** No login screen runs here, so no result belongs to the session. */
    public boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Always false, whereas the SDK's onActivityResult completes a pending login with the
        // result.
        return false;
    }

    public static final class Builder {

        private String applicationId;

        public Builder(Context context) {
        }

        public Builder setApplicationId(String applicationId) {
            this.applicationId = applicationId;
            return this;
        }

        public Session build() {
            return new Session(applicationId);
        }
    }

    public static class OpenRequest {

        private List<String> permissions = new ArrayList<String>();
        private SessionLoginBehavior loginBehavior = SessionLoginBehavior.SSO_WITH_FALLBACK;

        public OpenRequest(Activity activity) {
        }

        public OpenRequest setPermissions(List<String> permissions) {
            this.permissions = new ArrayList<String>(permissions);
            return this;
        }

        public OpenRequest setLoginBehavior(SessionLoginBehavior loginBehavior) {
            this.loginBehavior = loginBehavior;
            return this;
        }
    }
}
