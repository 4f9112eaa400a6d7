// Stand-in for Facebook SDK 3's SessionTracker: hands out the given Session, or the active one; built not tracking, as the app builds it, it reports nothing.
package com.facebook.internal;

import android.content.Context;

import com.facebook.Session;

public class SessionTracker {

    private Session session;

    public SessionTracker(Context context, Session.StatusCallback callback, Session session, boolean startTracking) {
        // Ignores callback and startTracking; the SDK's tracker reports state changes.
        this.session = session;
    }

    /** The tracked session: the one given, else the active session. */
    public Session getSession() {
        return session != null ? session : Session.getActiveSession();
    }

    public void setSession(Session session) {
        this.session = session;
    }
}
