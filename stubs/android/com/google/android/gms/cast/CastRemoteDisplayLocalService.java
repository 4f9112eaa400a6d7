// Stand-in for Google Play services' CastRemoteDisplayLocalService: holds only what the two decompiled cast files beside it use; casts nothing.
package com.google.android.gms.cast;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;
import android.view.Display;

import com.google.android.gms.common.api.Status;

import java.lang.ref.WeakReference;

public abstract class CastRemoteDisplayLocalService extends Service {

    public interface Callbacks {
        void onRemoteDisplaySessionError(Status errorReason);
    }

    public static final class NotificationSettings {
    }

    /** The app's callbacks, held weakly; empty when none is set. */
    WeakReference<Callbacks> zzepa = new WeakReference<Callbacks>(null);

    private Display display;
    private NotificationSettings notificationSettings;

    /** Logs a debug message. */
    void zzdv(String message) {
        Log.d("CastRemoteDisplayLocalService", message);
    }

    /** Sets the display being cast to; null clears it (the remote display stopped). */
    static void access$7700(CastRemoteDisplayLocalService service, Display display) {
        service.display = display;
    }

    /** Applies new notification settings. */
    static void access$6800(CastRemoteDisplayLocalService service, NotificationSettings settings) {
        service.notificationSettings = settings;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
