/*
 * Runs one HTTP GET off the main thread and hands the response body to a caller-supplied Handler.
 * onPreExecute shows a modal progress dialog on the given Context. doInBackground opens the URL
 * and reads the whole body line by line. onPostExecute then dismisses the dialog and posts the
 * text as Message.obj. A failed request posts null in obj, so the handler must check for null
 * before parsing.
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
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Asyntask method used for API call by GET method
 *
 */

public class WebServiceGET extends AsyncTask<Object, Object, String> {

    private String      TAG = WebServiceGET.class.getSimpleName();
    private Context     context=null;
    private Handler     handler=null;
    private String      mUrl =null;
    private ProgressDialog  dialog;

    public WebServiceGET(Context context,Handler handler, String Url){
        super();
        this.context=context;
        this.handler=handler;
        this.mUrl=Url;
    }
    @Override
    protected void onPreExecute() {

        super.onPreExecute();

        Log.d("test", "onPreExecute");
        Log.d("test", "url: " + mUrl);
        dialog = new ProgressDialog(context);
        dialog.setIndeterminate(true);
        // The dialog cannot be closed by the back key or by touches outside it, so it stays until
        // onPostExecute removes it.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setMessage("Please Wait...");
        dialog.show();
    }
    @Override
    protected String doInBackground(Object... params) {

        try {
            //Create URL Object
            URL url = new URL(mUrl);
            Log.d(TAG, "URL: " + mUrl);

            //Prepare Connection
            HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setRequestMethod(NetworkManager.METHOD_GET);

            //Execute the Request
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
            String inputLine;
            StringBuilder response = new StringBuilder();
            while ((inputLine = bufferedReader.readLine()) != null) {
                // readLine strips line breaks, so each line gets a newline added back. A non-empty
                // body therefore always ends with a newline.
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
        if(dialog.isShowing()){
            dialog.dismiss();
        }
        Message msg = new Message();
        msg.obj=str;
        handler.sendMessage(msg);
    }

}
