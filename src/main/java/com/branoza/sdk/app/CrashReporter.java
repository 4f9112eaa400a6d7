/*
 * Catches uncaught exceptions, saves a crash record to shared preferences, and then either hands
 * the throwable to the previous default handler or shuts the app down itself. The constructor
 * keeps whatever handler was the default at that moment. uncaughtException renders the stack
 * trace, picks an error type and calls reportException. Depending on its result and on the saved
 * handler, it then chains to that handler or runs finishActivity, stopOwnServices and killProcess
 * in that order. reportException is static and can be called on its own; it writes one record that
 * replaces any earlier one.
 */
package com.branoza.sdk.app;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningServiceInfo;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences.Editor;
import android.os.Process;
import android.os.StrictMode;
import android.support.annotation.Nullable;
import android.util.Log;

import com.branoza.sdk.db.ConfigStore;
import com.branoza.sdk.util.DeviceProperties;
import com.branoza.sdk.util.Logger;
import com.branoza.sdk.util.PushHelper;
import com.branoza.sdk.util.Types.ErrorType;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class CrashReporter implements Thread.UncaughtExceptionHandler {
    private final Context context;
    String contextName;
    /**
     * Handler that was the process default when this object was built; it is called only when it
     * is non-null, is not itself a CrashReporter, and reportException returned false.
     */
    Thread.UncaughtExceptionHandler defaultHandler;

    public CrashReporter(Context context) {
        this.context = context;
        this.contextName = context.getClass().getSimpleName();
        this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    /**
     * Asks for all running services (limit Integer.MAX_VALUE) and stops only those whose pid
     * equals this process's pid, so services of other processes are left alone. A
     * SecurityException skips just that service; any other exception ends the whole loop silently.
     */
    private void stopOwnServices() {
        try {
            ActivityManager activityManager = (ActivityManager) this.context.getSystemService(Context.ACTIVITY_SERVICE);
            int myPid = Process.myPid();
            Iterator iterator = activityManager.getRunningServices(Integer.MAX_VALUE).iterator();

            while (iterator.hasNext()) {
                RunningServiceInfo service = (RunningServiceInfo) iterator.next();
                if (service.pid == myPid) {
                    try {
                        Intent stopIntent = new Intent();
                        stopIntent.setComponent(service.service);
                        this.context.stopService(stopIntent);
                    } catch (SecurityException se) {
                        continue;
                    }
                }
            }
        } catch (Exception ex) {
            ;
        }

    }

    /**
     * Builds an inner JSON object from the throwable and wraps it with device properties, a type
     * string, a timestamp in seconds, an optional session id and the project id. It commits the
     * result as the single "exception" string in "exception.db", overwriting any earlier record.
     * Returns true only when the message contains "Thread starting during runtime shutdown".
     * Exceptions are logged or dropped, not rethrown.
     */
    public static boolean reportException(Context context, Throwable exception, StringWriter buffer, int stage, ErrorType errorType) {
        boolean return_value = false;

        try {
            BranoZaConfig config = ConfigStore.getInstance(context).getConfig();
            JSONObject e = new JSONObject();

            try {
                // Sets "lbf" to 2 before anything else; the pull handler runs its
                // every-fifth-alarm fetch counter only while "lbf" reads 2.
                Editor lbf_editor = context.getSharedPreferences("lbf", Context.MODE_PRIVATE).edit();
                lbf_editor.putInt("lbf", 2);
                lbf_editor.commit();
                e.put("Exception_Class_Name", exception.getClass());
                if (exception.getCause() != null) {
                    // Only the cause's first frame is recorded, when it has one.
                    if (exception.getCause().getStackTrace().length > 0) {
                        e.put("Throwing_Class_Name", exception.getCause().getStackTrace()[0].getClassName());
                        e.put("Throwing_Method_Name", exception.getCause().getStackTrace()[0].getMethodName());
                        e.put("Throwing_Line_Number", exception.getCause().getStackTrace()[0].getLineNumber());
                        e.put("Throwing_File_Name", exception.getCause().getStackTrace()[0].getFileName());
                    }
                    e.put("Cause", exception.getCause());
                }

                e.put("ExceptionMessage", exception.getMessage());
                if (exception != null && exception.getMessage() != null && exception.getMessage().contains("Thread starting during runtime shutdown")) {
                    return_value = true;
                }

                e.put("Localized_Message", exception.getLocalizedMessage());
                e.put("Stack_Trace", buffer);
            } catch (Exception jsonError) {
                try {
                    Log.e("" + context.getPackageName(), "JSON Exception");
                } catch (Exception logError) {
                    ;
                }
            }

            // Ensures the record carries a class-name entry even when the very first put failed.
            if (!e.has("Exception_Class_Name")) {
                e.put("Exception_Class_Name", "DummyExceptionName");
            }

            try {
                JSONObject exp = new JSONObject();
                exp.put("e", e);
                DeviceProperties dp= new DeviceProperties(context);
                exp.put("d", dp.getDeviceProperties(true));
                exp.put("s", 1);
                // For example "<app label>:CLIENT_EXCEP:<project id>", with errorType rendered by
                // its toString.
                exp.put("t", PushHelper.getAppLabel(context)+":"+errorType + ":" + config.getProjectId());
                exp.put("ts", PushHelper.currentTimeSeconds());
                // The session id is added only while the BranoZa singleton exists.
                if (BranoZa.getInstance() != null) {
                    exp.put("sid", BranoZa.getInstance().getSessionId(true));
                }

                exp.put("pid", ConfigStore.getInstance(context).getConfig().getProjectId());
                Editor editor = context.getSharedPreferences("exception.db", Context.MODE_PRIVATE).edit();
                // commit() writes synchronously, so the record is on disk before the caller goes
                // on to kill the process.
                editor.putString("exception", exp.toString());
                editor.commit();
            } catch (JSONException je) {
                Logger.logError("ObjectFormatter:ErrorReportingEvent :" + je.toString());
            }
        } catch (Exception ex) {
            Logger.logError(ex.toString());
        }

        return return_value;
    }

    /**
     * Kills this process by pid; System.exit(10) runs only if killProcess returns without the
     * process ending.
     */
    private void killProcess() {
        try {
            Process.killProcess(Process.myPid());
            System.exit(10);
        } catch (Exception ex) {
            ;
        }

    }

    /**
     * Finishes the activity the tracker reports as current, then clears it from the tracker. When
     * called on the main thread, runOnUiThread runs the finish immediately, so the wait is
     * skipped; on other threads it waits up to 100 ms on this object's monitor. Any failure is
     * ignored.
     */
    public void finishActivity(@Nullable final Thread current) {
        try {
            final Activity activity = BranoZaActivityTracker.getInstance(this.context).getCurrentActivity();
            if (activity != null) {
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        try {
                            activity.finish();
                        } catch (Exception e) {

                        }
                    }
                });
                // Give the UI thread a moment to finish the activity.
                if (current != activity.getMainLooper().getThread()) {
                    synchronized (this) {
                        try {
                            this.wait(100L);
                        } catch (InterruptedException ie) {

                        }
                    }
                }

                BranoZaActivityTracker.getInstance(this.context).clearCurrentActivity();
            }
        } catch (Exception ex) {
            ;
        }

    }

    @Override
    public void uncaughtException(Thread current, Throwable e) {
        try {
            StringWriter buffer = new StringWriter();
            PrintWriter pr = new PrintWriter(buffer, true);
            e.printStackTrace(pr);
            // Permits all StrictMode operations on the crashing thread, so the preference writes
            // in reportException are not flagged by a stricter policy.
            StrictMode.ThreadPolicy ts = (new StrictMode.ThreadPolicy.Builder()).permitAll().build();
            StrictMode.setThreadPolicy(ts);
            // The cause's first frame decides the type: a frame in com.branoza.sdk gives BO_EXCEP,
            // no cause gives UNKNOWN_EXCEP, and anything else gives CLIENT_EXCEP.
            boolean originatedFromSdk = e.getCause() != null && e.getCause().getStackTrace().length > 0 && e.getCause().getStackTrace()[0].getClassName().contains("com.branoza.sdk");
            boolean reportCode = false;
            if (originatedFromSdk) {
                reportCode = reportException(this.context, e, buffer, 0, ErrorType.BO_EXCEP);
            } else if (e.getCause() == null) {
                reportCode = reportException(this.context, e, buffer, 1, ErrorType.UNKNOWN_EXCEP);
            } else {
                reportCode = reportException(this.context, e, buffer, 1, ErrorType.CLIENT_EXCEP);
            }

            // Chains only when a distinct previous handler exists and the message was not the
            // runtime-shutdown case; otherwise the app is torn down here.
            if (this.defaultHandler != null && !(this.defaultHandler instanceof CrashReporter) && !reportCode) {
                this.defaultHandler.uncaughtException(current, e);
            } else {
                // Finish the activity first, then stop this process's services, then kill the
                // process, since nothing runs after killProcess.
                this.finishActivity(current);
                this.stopOwnServices();
                this.killProcess();
            }
        } catch (Exception ex) {
            ;
        }

    }
}
