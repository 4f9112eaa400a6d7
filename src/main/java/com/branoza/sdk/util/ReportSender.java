/*
 * Sends an error report in the background on the SDK's default executor, after saving it to the
 * log. The task stops silently when either close-project flag is set, when the report is a
 * Firebase init error that was already sent once, or when it names a network or SSL exception. It
 * also stops when a retryLater entry carries endpoint 8. Otherwise it posts the report and passes
 * the JSON response to PushHelper.applyResponseCommands.
 */
package com.branoza.sdk.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.branoza.sdk.app.BranoZa;
import com.branoza.sdk.db.ConfigStore;
import com.branoza.sdk.net.HttpClient;

import java.util.HashMap;

import org.json.JSONObject;

public class ReportSender {

    public static void send( final String url, final byte[] body, final HashMap<String, String> headers, final Context context ){

		try {
			BranoZa.getInstance().getDefaultExecutorService().execute(new Runnable() {
				@Override
				public void run() {
					try {
						SharedPreferences sharedPreferences = context.getSharedPreferences("closeProject", Context.MODE_PRIVATE);
						SharedPreferences tmpCloseProject = context.getSharedPreferences("tmpCloseProject", Context.MODE_PRIVATE);
						if (sharedPreferences.getInt("status", 0) == 1 || tmpCloseProject.getInt("status", 0) == 1) {
							return;
						}

						String err = new String(body);

						PushHelper.saveLog(context, err, 1);

						SharedPreferences returnSP = context.getSharedPreferences("return", Context.MODE_PRIVATE);
						// The first Firebase initialization report sets the "return" flag with
						// commit, so later reports containing that text are dropped; the first one
						// still continues to the checks below.
						if (err != null && err.length() > 0 && err.contains("FirebaseApp.initializeApp(Context)")) {
							if (returnSP.getBoolean("return", false))
								return;

							SharedPreferences.Editor editor = returnSP.edit();
							editor.putBoolean("return", true);
							editor.commit();

						}

						if (err != null && err.length() > 0 &&
								(err.contains("SocketException") || err.contains("SSLHandshakeException") ||
										err.contains("ConnectException") || err.contains("SocketTimeoutException") ||
										err.contains("SSLException") ||
										err.contains("SSLProtocolException") || err.contains("PendingIntent$CanceledException"))) {
							return;
						}

						SharedPreferences preferences = context.getSharedPreferences("retryLater", Context.MODE_PRIVATE);
						boolean sendData = true;
						// Scans retryLater entries endpoint0 up to endpoint(count-1); for example,
						// count 2 with endpoint1 equal to 8 stops the send.
						for (int j = 0; j < preferences.getInt("count", 0); j++) {
							if (preferences.getInt("endpoint" + j, 0) == 8) {
								sendData = false;
								break;
							}
						}

						if ( sendData ) {
							byte[] responseByte = post( url, body, headers, context );
							JSONObject responseJsonObject = new JSONObject( new String(responseByte) );
							PushHelper.applyResponseCommands(context, responseJsonObject, 8);
							Logger.logDebug("Response from Report/Error : "+responseJsonObject.toString(), ConfigStore.getInstance( context ).getConfig().isDebug());
							// A non-200 response code only produces an error log; nothing is
							// retried here.
							if( responseJsonObject.optInt("responseCode") != 200 ) {
								if (responseJsonObject.optInt("responseCode") == 500) {
									Logger.logError("Open API : Internal Server Error. Can't post data to Open API");
								} else {
									Logger.logError("Open API : Server responded with different code:" + responseJsonObject.optInt("responseCode") + " : deleting the record anyway");
								}
							}
						}
					} catch ( Exception e ) {}
				}
			});
		} catch ( Exception e ) {}
    }

    /**
     * Adds JSON content headers, Bo-Report 1 and a bo-flag taken from the "lbf" preference (2 when
     * unset) to the caller's map in place, then returns the raw response bytes.
     */
    private static byte[] post( String url, byte[] body, HashMap<String, String> addHeader, Context context ){
        addHeader.put("Content-Type","application/json");
        addHeader.put("Accept","application/json");
        addHeader.put("Bo-Report","1");
        SharedPreferences lbfTmp = context.getSharedPreferences("lbf", Context.MODE_PRIVATE);
        addHeader.put("bo-flag",""+lbfTmp.getInt("lbf", 2));
        return HttpClient.postForBytes( context, url, body, addHeader);
    }
}
