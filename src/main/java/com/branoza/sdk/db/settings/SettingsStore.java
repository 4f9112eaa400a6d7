/*
 * Reads the push settings from preferences on every getSettings call, through one shared instance
 * bound to the application context.
 */
package com.branoza.sdk.db.settings;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The host's push settings, kept in the "bo_settings.prefs" file: whether the user lets rich
 * pushes play (the GIF service asks before it plays).
 */
public class SettingsStore {

    private static SettingsStore instance = null;

    private final Context context;

    private SettingsStore(Context context) {
        // Holding the application context when there is one keeps the shared instance from holding
        // an activity.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized SettingsStore getInstance(Context context) {
        // The first caller's context is kept; later arguments are ignored.
        if (instance == null)
            instance = new SettingsStore(context);
        return instance;
    }

    public Settings getSettings() {
        SharedPreferences preferences = context.getSharedPreferences("bo_settings.prefs", Context.MODE_PRIVATE);
        // A missing "enabled" key reads as true, and each call reads the file again, so a changed
        // value shows on the next call.
        return new Settings(preferences.getBoolean("enabled", true));
    }

    public static class Settings {

        private final boolean enabled;

        public Settings(boolean enabled) {
            this.enabled = enabled;
        }

        public boolean isEnabled() {
            return enabled;
        }
    }
}
