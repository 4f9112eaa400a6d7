/*
 * Persists one BranoZaConfig in the private SharedPreferences file bo_param_config.prefs under the
 * key config. saveConfig serializes the config to a string, Base64-encodes its bytes without line
 * breaks and commits synchronously, and getConfig decodes and deserializes the same string. A
 * single process-wide instance is created on the first getInstance call and keeps that call's
 * Context; Contexts passed to later calls are ignored. Both methods are synchronized on that
 * instance.
 */
package com.branoza.sdk.db;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.branoza.sdk.app.BranoZaConfig;
import com.branoza.sdk.util.Logger;

public class ConfigStore {
    private static ConfigStore instance = null;
    private Context context = null;

    private ConfigStore(Context context) {
        this.context = context;
    }

    public static synchronized ConfigStore getInstance(Context context) {
        if (instance == null) {
            instance = new ConfigStore(context);
        }
        return instance;
    }

    public synchronized BranoZaConfig getConfig() {
        BranoZaConfig config = null;
        try {
            SharedPreferences mPrefs = context.getSharedPreferences("bo_param_config.prefs", Context.MODE_PRIVATE);
            String prefsvalue = mPrefs.getString("config", "");
            // A missing or empty entry returns null without decoding; a decode or deserialize
            // error is logged and also yields null.
            if (prefsvalue.length() > 0) {
                String decodedConfig = new String(Base64.decode(prefsvalue.getBytes(),Base64.NO_WRAP));
                config = BranoZaConfig.deserialize(decodedConfig);
            }
        } catch (Exception e) {
            Logger.logError(e.toString()+"!!!");
        }
        return config;
    }

    public synchronized void saveConfig(BranoZaConfig config) {
        try {
            SharedPreferences prefs = context.getSharedPreferences("bo_param_config.prefs", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("config", Base64.encodeToString(config.serialize().getBytes(),Base64.NO_WRAP));
            editor.commit();
        } catch (Exception e) {
            Logger.logError(e.toString()+"!!!!");
        }
    }
}
