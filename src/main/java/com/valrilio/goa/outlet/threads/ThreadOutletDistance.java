/*
 * Runs in the background and asks the Google Distance Matrix API for the distance from one origin
 * (lat, longitude) to each outlet in a list, one request per outlet. Each answer's distance text
 * is written into its outlet with setDistance, so the caller's list is changed in place. When the
 * loop ends, onPostExecute runs on the UI thread and sends the caller's Handler an empty Message.
 * The caller should read the distances only after that message arrives. An IO or JSON error ends
 * the loop early, and the Handler is still notified.
 */
package com.valrilio.goa.outlet.threads;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.valrilio.goa.outlet.setters.SetterRaynaOutletItem;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ThreadOutletDistance extends AsyncTask<Object, Object, String> {

    private Context context;
    private ArrayList<SetterRaynaOutletItem> setterRaynaOutletItems;
    private Handler handler;
    private String mUrl;
    private Double lat, longitude;

    /**
     * The list is held by reference rather than copied, so the caller sees every setDistance made
     * in doInBackground.
     */
    public ThreadOutletDistance( Context context, ArrayList<SetterRaynaOutletItem> setterRaynaOutletItems, Handler handler, Double lat, Double longitude) {
     this.context = context;
    this.setterRaynaOutletItems = setterRaynaOutletItems;
    this.handler = handler;
    this.lat = lat;
    this.longitude = longitude;
    }

    @Override
    protected String doInBackground(Object... objects) {
        try {
            for (int i = 0 ;i < setterRaynaOutletItems.size() ;i++) {
                // Each request has a single origin and a single destination, for example
                // origins=15.49,73.82 and the outlet's two coordinate strings; units=imperial
                // makes the "text" value use imperial units.
                URL url = new URL("https://maps.googleapis.com/maps/api/distancematrix/json?units=imperial&origins=" + lat + "," + longitude + "&destinations=" + setterRaynaOutletItems.get(i).getLattitude()+"," + setterRaynaOutletItems.get(i).getLongitude() + "&key=YOUR_API_KEY");
                HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setRequestMethod("GET");
                BufferedReader in = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                StringBuffer response = new StringBuffer();
                String inputLine;
                while ((inputLine = in.readLine()) != null) {
                    response.append(inputLine + "\n");
                }
                if (response != null) {
                    JSONObject resJobjet = new JSONObject(response.toString());
                    JSONArray jsonArray = resJobjet.getJSONArray("rows");
                    // Only rows[0].elements[0] is read, which matches the single origin and single
                    // destination in the request.
                    JSONArray jsonArrayElements = jsonArray.getJSONObject(0).getJSONArray("elements");
                    // An element without "distance" (for example when no route is found) leaves
                    // that outlet's distance unchanged.
                    if (jsonArrayElements.getJSONObject(0).has("distance")) {
                        JSONObject jsonDisatnce = jsonArrayElements.getJSONObject(0).getJSONObject("distance");
                        setterRaynaOutletItems.get(i).setDistance(jsonDisatnce.getString("text"));
                    }
                }
                in.close();
                Log.d("test", "response:" + response.toString());
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The String result is not used; onPostExecute only needs to know that the work has
        // finished.
        return null;
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        // The message carries no data, so the receiver learns only that the task finished, not
        // which outlets got a distance.
        Message message = new Message();
        handler.sendMessage(message);
    }
}
