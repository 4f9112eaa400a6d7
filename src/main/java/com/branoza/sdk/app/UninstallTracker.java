/*
 * Listens for package removals while the project is not closed. If the removed package is this
 * app, the removal is only logged. If this app's own package equals one fixed package name, the
 * removal of any other package is reported as a JSON event through ReportSender on an AsyncTask.
 * The receiver stores its context in a static field that ReportTask reads, so the task depends on
 * onReceive having set that field first.
 */
package com.branoza.sdk.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.branoza.sdk.db.ConfigStore;
import com.branoza.sdk.util.Logger;
import com.branoza.sdk.util.PushHelper;
import com.branoza.sdk.util.ReportSender;

import java.util.HashMap;

import org.json.JSONObject;

public class UninstallTracker extends BroadcastReceiver {
    /**
     * Written on each broadcast that passes the closed-project check and read later by ReportTask
     * in the background, so it holds whichever context came last.
     */
    static Context appContext;

    public void onReceive(Context context, Intent intent) {
        try {
            SharedPreferences preferences = context.getSharedPreferences("closeProject", Context.MODE_PRIVATE);
            SharedPreferences tmppreferences = context.getSharedPreferences("tmpCloseProject", Context.MODE_PRIVATE);
            if(preferences.getInt("status", 0) != 1 && tmppreferences.getInt("status", 0) != 1) {
                UninstallTracker.appContext = context;
                Logger.logDebug("Called Uninstall Tracker", ConfigStore.getInstance(context).getConfig().isDebug());
                // If the intent has no action, getAction() returns null and this call throws
                // NullPointerException, which the outer catch absorbs.
                if(intent.getAction().equals(Intent.ACTION_PACKAGE_REMOVED)) {
                    // The data string is a package URI such as package:com.example.app, and
                    // everything after the first colon, here com.example.app, becomes the package
                    // name.
                    String packageName = intent.getDataString().substring(intent.getDataString().indexOf(":") + 1);
                    if(packageName.equals(PushHelper.getAppPackage(context))) {
                        Logger.logDebug("Called Uninstall Tracker Shared Preferences", ConfigStore.getInstance(context).getConfig().isDebug());
                    } else if(PushHelper.getAppPackage(context).equals("com.bo.demo")) {
                        Logger.logDebug("Called Uninstall Tracker Shared Preferences bo", ConfigStore.getInstance(context).getConfig().isDebug());
                        JSONObject j = new JSONObject();

                        try {
                            j.put("e", "null");
                            j.put("s", 1);
                            // ts is in whole seconds, so 5500 ms since the epoch becomes 5 after
                            // integer division.
                            j.put("ts", System.currentTimeMillis() / 1000L);
                            j.put("t", "Uninstalled : " + packageName);
                            (new ReportTask()).execute(new byte[][]{j.toString().getBytes()});
                        } catch (Exception e) {
                            ;
                        }
                    }
                }
            }
        } catch (Exception e) {
            ;
        }

    }

    /**
     * Sends only the first byte array it receives to bots.REPORT_URL with an empty map. Any send
     * failure is swallowed and the task returns null.
     */
    public static class ReportTask extends AsyncTask<byte[], Void, Void> {

        protected Void sendReport(byte[]... req) {
            try {
                ReportSender.send(bots.REPORT_URL, req[0], new HashMap<>(), UninstallTracker.appContext);
            } catch (Exception e) {
                ;
            }

            return null;
        }

        @Override
        protected Void doInBackground(byte[]... req) {
            return sendReport(req);
        }
    }
}
