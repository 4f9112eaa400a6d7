/*
 * Posts a JSON body over HttpURLConnection in the background and reports the outcome to a Handler.
 * onPreExecute shows a blocking progress dialog on the main thread. doInBackground writes the body
 * and reads the whole reply on a worker thread. onPostExecute closes the dialog and sends the
 * reply text as a Message's obj, or null after an I/O failure. The handler is the only way the
 * result comes back, so each caller's Handler must treat null as a failed call.
 */
package com.valrilio.goa.raynab2b.network;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Asyntask method used for API call by POST method: sends the JSON body and hands the handler a
 * Message whose obj is the response body, or null when the call fails
 *
 */

public class WebServicePOST extends AsyncTask<Object, Object, String> {

    private String      TAG = WebServicePOST.class.getSimpleName();
    private Context     context=null;
    /**
     * Receives exactly one Message per task, sent from onPostExecute.
     */
    private Handler     handler=null;
    private String      mUrl =null;
    private String      mJsonBody =null;
    private ProgressDialog  dialog;

    public WebServicePOST(Context context,Handler handler, String Url, String jsonBody){
        super();
        this.context=context;
        this.handler=handler;
        this.mUrl=Url;
        this.mJsonBody=jsonBody;
    }
    @Override
    protected void onPreExecute() {

        super.onPreExecute();

        Log.d("test", "onPreExecute");
        Log.d("test", "url: " + mUrl);
        try {
            dialog = new ProgressDialog(context);
            dialog.setIndeterminate(true);
            // Back and outside touches cannot cancel the dialog, so the screen stays blocked until
            // onPostExecute dismisses it.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setMessage("Please Wait...");
            dialog.show();
        } catch (Exception e) {
            // A context that cannot hold a window (not an activity, or one already finished)
            // gets no dialog; the call still goes ahead.
            e.printStackTrace();
        }
    }
    @Override
    protected String doInBackground(Object... params) {

        // The execute parameters are not used; the URL and body come from the constructor.
        try {
            //Create URL Object
            URL url = new URL(mUrl);
            Log.d(TAG, "URL: " + mUrl);
            Log.d(TAG, "Body: " + mJsonBody);

            //Prepare Connection
            HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setRequestMethod(NetworkManager.METHOD_POST);
            urlConnection.setRequestProperty(NetworkManager.CONTENT_TYPE, NetworkManager.APPLICATION_JSON_CHARSET_UTF_8);
            urlConnection.setDoInput(true);
            // setDoOutput must be set before getOutputStream; it is what lets the connection send
            // a request body.
            urlConnection.setDoOutput(true);

            //Send the body
            OutputStream outputStream = urlConnection.getOutputStream();
            // A null body still sends the POST, just with nothing written.
            if (mJsonBody != null) {
                outputStream.write(mJsonBody.getBytes("UTF-8"));
            }
            outputStream.flush();
            outputStream.close();

            //Execute the Request
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream(), "UTF-8"));
            String inputLine;
            StringBuilder response = new StringBuilder();
            while ((inputLine = bufferedReader.readLine()) != null) {
                // readLine drops line endings, so each line gets "\n" added back. The text
                // therefore ends with a newline, and an empty reply gives an empty string, not
                // null.
                response.append(inputLine).append("\n");
            }
            bufferedReader.close();

            return response.toString();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
    @Override
    protected void onPostExecute(String str) {

        super.onPostExecute(str);
        Log.d("test", "onPostExecute:");
        Log.d("test", "Response: "+str);
        try {
            if(dialog != null && dialog.isShowing()){
                dialog.dismiss();
            }
        } catch (Exception e) {
            // The screen that showed the dialog may be gone; the reply still goes to the handler.
            e.printStackTrace();
        }
        Message msg = new Message();
        msg.obj=str;
        // handleMessage runs on the thread of the Looper the handler was created with; the
        // register form's handler was created on the main thread.
        handler.sendMessage(msg);
    }

}
