/*
 * Lists outlets, then orders them by distance from the device. onCreate builds the location client
 * and sends the outlet request. HandlerOutletResponse stores the reply in outletItems, shows it in
 * server order and connects the client, asking for location permission first when needed.
 * onConnected takes one last known location and starts ThreadOutletDistance on the same
 * outletItems, and HandlerDistanceResponse then parses each distance, sorts and shows the list
 * again. Because outletItems is shared by all these steps, the distance step only starts after the
 * outlet reply.
 */
package com.valrilio.goa.outlet;

import android.Manifest;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.valrilio.goa.R;
import com.valrilio.goa.commonpayload.CommonPayload;
import com.valrilio.goa.font.Fonts;
import com.valrilio.goa.outlet.setters.SetterRaynaOutletItem;
import com.valrilio.goa.outlet.threads.ThreadOutletDistance;
import com.valrilio.goa.pref.Pref;
import com.valrilio.goa.thread.ThreadGetResponsePost;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Outlets near me: loads the outlets, asks the distance of each from the device's last known
 * location, and lists them nearest first with their distance, address and phone.
 */
public class ActivityOutletNearMe extends AppCompatActivity implements GoogleApiClient.ConnectionCallbacks {

    /**
     * Request code that ties onRequestPermissionsResult to the permission request made after the
     * outlets arrive.
     */
    private static final int REQUEST_LOCATION = 1;
    /**
     * Map keys for the two lines of each row, bound to text1 and text2 in showOutlets.
     */
    private static final String KEY_NAME = "name";
    private static final String KEY_DETAIL = "detail";
    private GoogleApiClient googleApiClient;
    private ListView listViewOutlets;
    private ProgressBar progressBar;
    /**
     * Null until the outlet reply parses. The same objects then receive the distances and are
     * sorted in place.
     */
    private ArrayList<SetterRaynaOutletItem> outletItems;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_outlet_near_me);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView toolbarTxt = (TextView) toolbar.findViewById(R.id.toolbar_text);
        ImageView backArrowImage = (ImageView) toolbar.findViewById(R.id.sliding_drawer);
        backArrowImage.setImageResource(R.drawable.ic_action_bar_back_arrow);
        backArrowImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        toolbarTxt.setText("Outlets Near Me");
        Fonts.getInstance().setTextViewFont(toolbarTxt, Fonts.MUSEO_1);

        progressBar = (ProgressBar) findViewById(R.id.progressOutlet);
        listViewOutlets = (ListView) findViewById(R.id.listViewOutlets);
        // The client is only built here. It connects after the outlets are listed, so a location
        // never arrives before there is something to measure.
        googleApiClient = new GoogleApiClient.Builder(this)
                .addApi(LocationServices.API)
                .addConnectionCallbacks(this)
                .build();
        getOutlets();
    }

    private void getOutlets() {
        progressBar.setVisibility(View.VISIBLE);
        CommonPayload commonPayload = new CommonPayload();
        // The server method goes in the body as apiname; the reply is parsed as a JSON array of
        // outlets.
        commonPayload.setApiname("getoutletlist");
        commonPayload.setToken(Pref.getInstance(this).getToken());
        String url = getString(R.string.urlCommonAPIWeb);
        new ThreadGetResponsePost(this, new HandlerOutletResponse(), url, new Gson().toJson(commonPayload)).execute();
    }

    @Override
    public void onConnected(Bundle bundle) {
        Location location = LocationServices.FusedLocationApi.getLastLocation(googleApiClient);
        // One reading is enough, so the client is closed at once. It connects again only through a
        // later permission grant or outlet reply.
        googleApiClient.disconnect();
        if (location == null) {
            // Without a location the outlets stay listed in the server's order.
            Toast.makeText(this, "Your location is not available", Toast.LENGTH_SHORT).show();
            return;
        }
        progressBar.setVisibility(View.VISIBLE);
        // The progress bar is shown again for the distance step, which writes a distance into each
        // outlet and then posts to the handler.
        new ThreadOutletDistance(this, outletItems, new HandlerDistanceResponse(), location.getLatitude(), location.getLongitude()).execute();
    }

    /**
     * Nothing is done on suspension, since the location is taken only once, right after
     * connecting.
     */
    @Override
    public void onConnectionSuspended(int cause) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // grantResults is empty when the permission dialog is dismissed without a choice, and that
        // case falls to the toast like a refusal.
        if (requestCode == REQUEST_LOCATION && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            googleApiClient.connect();
        } else {
            Toast.makeText(this, "Your location is not available", Toast.LENGTH_SHORT).show();
        }
    }

    private void showOutlets() {
        List<Map<String, String>> rows = new ArrayList<>();
        for (SetterRaynaOutletItem outlet : outletItems) {
            Map<String, String> row = new HashMap<>();
            // Example: an outlet "Mall" with the distance "2.4 km" shows as "Mall - 2.4 km";
            // before distances arrive, the name stands alone.
            row.put(KEY_NAME, outlet.getDistance() == null ? outlet.getHotelOutlets()
                    : outlet.getHotelOutlets() + " - " + outlet.getDistance());
            // The second line holds the address with the mobile number below it.
            row.put(KEY_DETAIL, outlet.getHotelAddress() + "\n" + outlet.getMobileNumber());
            rows.add(row);
        }
        // simple_list_item_2 is the platform's two-line row, and the two arrays map each key to
        // its text view in order.
        listViewOutlets.setAdapter(new SimpleAdapter(this, rows, android.R.layout.simple_list_item_2,
                new String[]{KEY_NAME, KEY_DETAIL}, new int[]{android.R.id.text1, android.R.id.text2}));
    }

    private class HandlerOutletResponse extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            progressBar.setVisibility(View.GONE);
            String response = (String) msg.obj;
            try {
                // A missing reply is raised as a parse error so that it takes the same toast path
                // as a malformed one.
                if (response == null) {
                    throw new JsonParseException("No reply");
                }
                // Copied into an ArrayList because the field is one, and the later sort works on
                // it in place.
                outletItems = new ArrayList<>(Arrays.asList(new Gson().fromJson(response, SetterRaynaOutletItem[].class)));
            } catch (JsonParseException e) {
                // No reply, or a reply that is not the outlet list.
                Toast.makeText(ActivityOutletNearMe.this, "There is some problem ,please try again later", Toast.LENGTH_SHORT).show();
                return;
            }
            // Rows appear before any distance work starts, so the list is usable even if the
            // location step never completes.
            showOutlets();
            // The distances are asked once the device's location is known, which needs the
            // user's leave.
            if (ContextCompat.checkSelfPermission(ActivityOutletNearMe.this, Manifest.permission.ACCESS_FINE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED) {
                googleApiClient.connect();
            } else {
                ActivityCompat.requestPermissions(ActivityOutletNearMe.this,
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_LOCATION);
            }
        }
    }

    /**
     * The distances have been written into the outlets: the number before the unit orders them,
     * and an outlet with no distance goes last.
     */
    private class HandlerDistanceResponse extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            progressBar.setVisibility(View.GONE);
            for (SetterRaynaOutletItem outlet : outletItems) {
                if (outlet.getDistance() != null) {
                    // Example: "1,250.5 km" splits to "1,250.5", loses the comma and becomes
                    // 1250.5.
                    outlet.setDistanceInDigit(Double.valueOf(outlet.getDistance().split(" ")[0].replace(",", "")));
                }
            }
            Collections.sort(outletItems, new Comparator<SetterRaynaOutletItem>() {
                @Override
                public int compare(SetterRaynaOutletItem first, SetterRaynaOutletItem second) {
                    // An outlet without a number counts as Double.MAX_VALUE and sorts last.
                    // Collections.sort is stable, so such outlets keep their server order among
                    // themselves.
                    Double one = first.getDistanceInDigit() == null ? Double.MAX_VALUE : first.getDistanceInDigit();
                    Double two = second.getDistanceInDigit() == null ? Double.MAX_VALUE : second.getDistanceInDigit();
                    return one.compareTo(two);
                }
            });
            // The rows are rebuilt from the sorted list, now with the distances in the names.
            showOutlets();
        }
    }
}
