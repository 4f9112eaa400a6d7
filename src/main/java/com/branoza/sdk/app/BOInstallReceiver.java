/*
 * Handles an install broadcast, using its "referrer" extra when present, and does all of its work
 * on the default executor of the BranoZa instance. The "closeProject" and "tmpCloseProject" files
 * are checked before the task is queued and again when it runs, and a status of 1 in either one
 * stops processing. The task first logs a campaign from the referrer. It then resets the pull
 * status and logs an "Install" or "ReInstall" event, depending on whether a package-named text
 * file exists in external storage. After that it clears or sets several preference files,
 * increments a counter and starts FetchDataIntentService. Last, it disables this receiver so that
 * later broadcasts are not delivered to it.
 */
package com.branoza.sdk.app;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.support.v4.content.ContextCompat;

import com.branoza.sdk.net.FetchDataIntentService;
import com.branoza.sdk.util.FileUtils2;
import com.branoza.sdk.util.PushHelper;

import java.io.File;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;

public class BOInstallReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, final Intent intent) {
        try {


            final SharedPreferences preferences=context.getSharedPreferences("closeProject",Context.MODE_PRIVATE);
            final SharedPreferences preferences1=context.getSharedPreferences("tmpCloseProject",Context.MODE_PRIVATE);

            if(preferences.getInt("status",0)!=1&&preferences1.getInt("status",0)!=1){



                // Without a BranoZa instance there is no executor, so nothing is queued and the
                // receiver stays enabled for the next broadcast.
                if(BranoZa.getInstance()!=null) {
                    BranoZa.getInstance().getDefaultExecutorService().execute(new Runnable() {
                        @Override
                        public void run() {


                            try{

                                // The close flags are checked again because they may be set
                                // between queuing and running. Returning here also skips the
                                // disable step below, so the receiver stays enabled.
                                if(preferences.getInt("status",0)==1||preferences1.getInt("status",0)==1){
                                    return;
                                }
                                if (intent.hasExtra("referrer")) {
                                    boolean iSBatch = false;
                                    // A stored "batch" value above 1, for example 2, selects the
                                    // map form of logCampaign. A value of 0 or 1, or no value at
                                    // all, sends the raw referrer string instead.
                                    if (context.getSharedPreferences("batch", Context.MODE_PRIVATE).getInt("batch", 0) > 1) {
                                        iSBatch = true;
                                    }
                                    if (!iSBatch) {
                                        if (BranoZa.getInstance() != null) {
                                            BranoZa.getInstance().logCampaign(intent.getStringExtra("referrer"));
                                        }
                                    } else {


                                        if (BranoZa.getInstance() != null) {
                                            Hashtable<String, String> properties = new Hashtable<String, String>();
                                            // The referrer is split on "&" into pairs and each
                                            // pair on "=". For example,
                                            // "utm_source=a&utm_medium=b" gives {utm_source=a,
                                            // utm_medium=b}. A pair without "=" is skipped.
                                            List<String> items = Arrays.asList(PushHelper.splitString(intent.getStringExtra("referrer"), "&"));

                                            for (int i = 0; i < items.size(); i++) {
                                                String[] pair = PushHelper.splitString(items.get(i), "=");
                                                if (pair.length > 1) {
                                                    properties.put(pair[0], pair[1]);
                                                }
                                            }
                                            BranoZa.getInstance().logCampaign(properties);


                                        }


                                    }

                                }

                            }catch(Exception e){}

                            try {
                                //pull status

                                if(BranoZa.getInstance()!=null) {
                                    // Both pull_status and its counter are reset to 0 before the
                                    // event is sent. This matches the "init" extra passed to
                                    // FetchDataIntentService further down.
                                    SharedPreferences preferences = context.getSharedPreferences("pull_status", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor edit = preferences.edit();
                                    edit.putInt("pull_status", 0);
                                    edit.putInt("counter", 0);
                                    edit.commit();
                                    // The marker path is the external storage root, then the name
                                    // returned by BranoZa.getPackageName(), then ".txt". Whether
                                    // this file exists decides between the Install branch and the
                                    // ReInstall branch.
                                    String path = Environment.getExternalStorageDirectory() + File.separator + BranoZa.getInstance().getPackageName() + ".txt";
                                    File file = new File(path);


                                    // The referrer is parsed again, in the same way as above, into
                                    // a new map for the Install or ReInstall event. Without a
                                    // referrer the map holds only device_type.
                                    Hashtable<String, String> properties = new Hashtable<String, String>();
                                    if (intent.hasExtra("referrer")) {
                                        List<String> items = Arrays.asList(PushHelper.splitString(intent.getStringExtra("referrer"), "&"));
                                        for (int k = 0; k < items.size(); k++) {
                                            String[] pair = PushHelper.splitString(items.get(k), "=");
                                            if (pair.length > 1) {
                                                properties.put(pair[0], pair[1]);
                                            }
                                        }
                                    }


                                    // No marker file means a first install. The Install event is
                                    // logged, udir is set, a push subscription is requested,
                                    // firstThreeLaunch is cleared and createFile is set to true.
                                    if (!file.exists()) {
                                        properties.put("device_type", "android");
                                        BranoZa.getInstance().logEventsWithProperties("Install", properties);
                                        SharedPreferences dp = context.getSharedPreferences("dpStatus", Context.MODE_PRIVATE);
                                        SharedPreferences.Editor dueditor = dp.edit();

                                        dueditor.putBoolean("udir", true);
                                        dueditor.commit();


                                        BranoZa.getInstance().subscribeForPushMessages(1);


                                        SharedPreferences preferences4 = context.getSharedPreferences("firstThreeLaunch", Context.MODE_PRIVATE);
                                        SharedPreferences.Editor editor3 = preferences4.edit();
                                        editor3.clear();
                                        editor3.commit();


                                        int result = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);

                                        // If the permission is denied, createLogFile is skipped,
                                        // but createFile is still set to true below.
                                        if (result == PackageManager.PERMISSION_GRANTED) {
                                            FileUtils2.createLogFile(context);
                                        }


                                        SharedPreferences preferences5 = context.getSharedPreferences("createFile", Context.MODE_PRIVATE);
                                        SharedPreferences.Editor editor4 = preferences5.edit();
                                        editor4.putBoolean("createFile", true);
                                        editor4.commit();


                                    } else {
                                        // The marker file is present. The steps match the
                                        // first-install branch, except that the event is
                                        // "ReInstall", createFile is set to false and
                                        // createLogFile is not called.
                                        properties.put("device_type", "android");
                                        SharedPreferences preferences5 = context.getSharedPreferences("createFile", Context.MODE_PRIVATE);
                                        SharedPreferences.Editor editor4 = preferences5.edit();
                                        editor4.putBoolean("createFile", false);
                                        editor4.commit();
                                        BranoZa.getInstance().logEventsWithProperties("ReInstall", properties);
                                        SharedPreferences dp = context.getSharedPreferences("dpStatus", Context.MODE_PRIVATE);
                                        SharedPreferences.Editor dueditor = dp.edit();

                                        dueditor.putBoolean("udir", true);
                                        dueditor.commit();


                                        BranoZa.getInstance().subscribeForPushMessages(1);


                                        SharedPreferences preferences4 = context.getSharedPreferences("firstThreeLaunch", Context.MODE_PRIVATE);
                                        SharedPreferences.Editor editor3 = preferences4.edit();
                                        editor3.clear();
                                        editor3.commit();


                                    }


                                    // The stored counter is read and rewritten plus one each time
                                    // the task gets this far, so 3 becomes 4.
                                    SharedPreferences preferences2 = context.getSharedPreferences("last_alarm_timestamp", Context.MODE_PRIVATE);

                                    SharedPreferences.Editor editor1 = preferences2.edit();
                                    editor1.putInt("counter", preferences2.getInt("counter", 0) + 1);
                                    editor1.commit();


                                    // The service starts only after the event has been logged and
                                    // the preferences reset. Its "init" extra names the trigger.
                                    Intent i = new Intent(context, FetchDataIntentService.class);
                                    i.putExtra("init", "Install/Reinstall Event -> Pull Status is 0");
                                    context.startService(i);
                                }

                                // The receiver disables itself with DONT_KILL_APP so the app keeps
                                // running. This is reached even if the BranoZa instance was null
                                // inside the task. It is skipped when an exception is thrown
                                // earlier in this block.
                                PackageManager pm  = context.getPackageManager();
                                // Names this receiver class within the caller's package, which is
                                // the component disabled next.
                                ComponentName componentName = new ComponentName(context, BOInstallReceiver.class);
                                pm.setComponentEnabledSetting(componentName,
                                        PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                                        PackageManager.DONT_KILL_APP);


                            }catch(Exception e){}
                        }
                    });
                }
            }
        } catch (Exception e) {

        }
    }
}
