/*
 * Receives push-related broadcasts and routes them by action. Message broadcasts are unpacked on a
 * background executor and then either handed to PushHelper or re-broadcast inside the app.
 * Instance-ID broadcasts are forwarded to a service through deliverIntent, and registration
 * broadcasts only get a result code. Message handling checks the closeProject and tmpCloseProject
 * preference files; a message of type reset zeroes them, and the other receivers in this package
 * also check them before doing any work. Exceptions are caught and dropped throughout, so a
 * malformed broadcast ends silently instead of crashing the receiver.
 */
package com.branoza.sdk.app;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Bundle;
import android.support.v4.content.WakefulBroadcastReceiver;
import android.util.Base64;

import com.branoza.sdk.db.ConfigStore;
import com.branoza.sdk.util.Logger;
import com.branoza.sdk.util.PushHelper;

import org.json.JSONObject;

/**
 * Extends the support library's wakeful receiver so that deliverIntent can start the target
 * service while a wake lock is held, through startWakefulService.
 */
public class GcmPushReceiver extends WakefulBroadcastReceiver {

    Context appContext;

    /**
     * Makes the intent explicit when the package manager resolves it to a service in this app. It
     * then starts that service with a wake lock and, for ordered broadcasts, reports the outcome
     * as the result code.
     */
    private void deliverIntent(Context context, Intent intent) {
        // Pin the intent to the resolved service when it belongs to this app's package
        ResolveInfo info = context.getPackageManager().resolveService(intent, 0);
        if (info != null && info.serviceInfo != null) {
            ServiceInfo serviceInfo = info.serviceInfo;
            // A service from another package, or one without a class name, leaves the intent
            // implicit and is only logged.
            if (context.getPackageName().equals(serviceInfo.packageName) && serviceInfo.name != null) {
                String name = serviceInfo.name;
                // Manifest names may be relative: for package a.b, the name ".Svc" becomes
                // "a.b.Svc" before setClassName is called.
                if (name.startsWith(".")) {
                    name = context.getPackageName() + name;
                }
                Logger.logDebug("GcmPushReceiver - Forwarding GCM intent to " + name, ConfigStore.getInstance(context).getConfig().isDebug());
                intent.setClassName(context.getPackageName(), name);
            } else {
                Logger.logDebug("GcmPushReceiver - Error resolving target intent service, skipping classname enforcement. Resolved service was: " + serviceInfo.packageName + "/" + serviceInfo.name, ConfigStore.getInstance(context).getConfig().isDebug());
            }
        }

        ComponentName cn = null;

        try {
            // startWakefulService returns null when no service matched, and that is reported as
            // 404. A started service is reported as -1, the value of Activity.RESULT_OK.
            cn = startWakefulService(context, intent);
            if (this.isOrderedBroadcast()) {
                this.setResultCode(cn == null ? 404 : -1);
            }
        } catch (IllegalStateException | SecurityException e) {
            try {
                Logger.logDebug("GcmPushReceiver - Error while delivering the message to the serviceIntent", ConfigStore.getInstance(context).getConfig().isDebug());
                if (this.isOrderedBroadcast()) {
                    this.setResultCode(401);
                }
            } catch (Exception e1) {
                ;
            }
        }

    }

    /**
     * Dispatches on the intent action. A missing action, or a message with no extras, gets result
     * code 0 on ordered broadcasts, and actions not listed in the switch are left untouched.
     */
    public void onReceive(final Context context, Intent intent) {
        try {
            this.appContext = context;
            Logger.logDebug("GcmPushReceiver - Received intent: " + intent.getAction(), ConfigStore.getInstance(context).getConfig().isDebug());
            boolean isOrderedBroadCast = this.isOrderedBroadcast();
            if (intent.getAction() == null) {
                if (isOrderedBroadCast) {
                    this.setResultCode(0);
                }

            } else {
                switch (intent.getAction()) {
                    case "com.google.android.c2dm.intent.RECEIVE":
                        if (intent.getExtras() == null) {
                            Logger.logDebug("GcmPushReceiver - Received push with null extras, dropping message", ConfigStore.getInstance(context).getConfig().isDebug());
                            if (isOrderedBroadCast) {
                                this.setResultCode(0);
                            }
                        } else {
                            final Intent receivedIntent = intent;

                            String pushPayload = intent.getExtras().getString("push");
                            // A non-empty push extra marks a message meant for this SDK, so an
                            // ordered broadcast stops here and lower-priority receivers never get
                            // it. Messages without the extra keep propagating.
                            if (pushPayload != null && pushPayload.length() > 0) {
                                Logger.logDebug("BO_STATS : GOT GCM payload with push key", ConfigStore.getInstance(context).getConfig().isDebug());
                                this.abortBroadcast();
                            }

                            try {
                                // Decoding and handling run on the SDK's shared executor so that
                                // onReceive can return quickly. receivedIntent gives the anonymous
                                // Runnable a final reference to the intent.
                                BranoZa.getInstance().getDefaultExecutorService().execute(new Runnable() {
                                    public void run() {
                                        try {
                                            long startTime = System.currentTimeMillis();

                                            while (System.currentTimeMillis() - startTime > 10000L) {
                                                try {
                                                    Thread.sleep(2000L);
                                                } catch (Exception e) {
                                                }
                                            }

                                            Bundle extras = receivedIntent.getExtras();
                                            String message = extras.getString("push");
                                            // A push payload is base64 text of gzip-compressed
                                            // JSON, and the decompressed text replaces message for
                                            // the handling below.
                                            if (message != null && message.length() != 0) {
                                                try {
                                                    Logger.logDebug("Entered GCMReceiver : " + System.currentTimeMillis(), ConfigStore.getInstance(context).getConfig().isDebug());
                                                    byte[] gzipped = Base64.decode(message, Base64.DEFAULT);
                                                    message = PushHelper.gunzipToString(gzipped);
                                                    JSONObject pm = new JSONObject(message);
                                                    // A "reset" push clears the closed-project flags
                                                    if (pm.has("type") && pm.optString("type").equalsIgnoreCase("reset")) {
                                                        SharedPreferences preferences = context.getSharedPreferences("closeProject", Context.MODE_PRIVATE);
                                                        SharedPreferences preferences1 = context.getSharedPreferences("tmpCloseProject", Context.MODE_PRIVATE);
                                                        SharedPreferences.Editor editor = preferences.edit();
                                                        SharedPreferences.Editor editor1 = preferences1.edit();
                                                        // Both flags are set to 0 and written synchronously
                                                        // with commit. The return then skips normal
                                                        // handling, so a reset message is never passed to
                                                        // handleFcmMessage.
                                                        editor.putInt("status", 0);
                                                        editor1.putInt("status", 0);
                                                        editor.commit();
                                                        editor1.commit();
                                                        return;
                                                    }
                                                } catch (Exception e) {
                                                    ;
                                                }

                                                SharedPreferences preferences2 = context.getSharedPreferences("closeProject", Context.MODE_PRIVATE);
                                                SharedPreferences tmppreferences = context.getSharedPreferences("tmpCloseProject", Context.MODE_PRIVATE);
                                                // A status of 1 in either file drops the message. A
                                                // missing key reads as 0 and lets the message
                                                // through.
                                                if (preferences2.getInt("status", 0) != 1 && tmppreferences.getInt("status", 0) != 1) {
                                                    Logger.logDebug("Message: " + message, ConfigStore.getInstance(context).getConfig().isDebug());
                                                    PushHelper.handleFcmMessage(context, message, false);
                                                }
                                            } else {
                                                // Without a push extra, the message is re-broadcast
                                                // on an action that ends in the configured project
                                                // id. setPackage limits delivery to this app, and
                                                // all of the original extras are copied onto the new
                                                // intent.
                                                Logger.logError("BO_STATS : No push key present");
                                                Intent broadcast = new Intent("com.branoza.push.receiver." + ConfigStore.getInstance(context).getConfig().getProjectId());
                                                broadcast.setPackage(context.getPackageName());
                                                broadcast.putExtras(extras);
                                                context.sendBroadcast(broadcast);
                                            }
                                        } catch (Exception e) {
                                            ;
                                        }

                                    }
                                });
                            } catch (Exception e) {
                                ;
                            }
                        }
                        break;
                    case "com.google.android.gms.iid.InstanceID":
                        this.deliverIntent(context, intent);
                        if (isOrderedBroadCast) {
                            this.setResultCode(-1);
                        }
                        break;
                    case "com.google.android.c2dm.intent.REGISTRATION":
                        if (isOrderedBroadCast) {
                            this.setResultCode(-1);
                        }
                }

            }
        } catch (Exception e) {
            ;
        }
    }
}
