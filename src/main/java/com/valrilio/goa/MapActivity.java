/*
 * Shows one office on a map. onCreate reads the office from the OfficeModel singleton, parses its
 * coordinates and asks for the map. onMapReady then adds a marker with the office name and address
 * and animates the camera to it.
 */
package com.valrilio.goa;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.valrilio.goa.Utils.Utility;
import com.valrilio.goa.contactus.model.OfficeModel;
import com.valrilio.goa.contactus.setter.SetterOfficesList;

public class MapActivity extends AppCompatActivity implements OnMapReadyCallback {
    private GoogleMap googleMap;
    private SupportMapFragment mapFragment;
    SetterOfficesList setterOfficesList;
    LatLng firstAddress;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.map_activity);

        // With no connection, this activity finishes and the connection-failed screen is opened.
        if (!Utility.isInternet(this)) {
            finish();
            Intent intent = new Intent(this, ActivityConnectionFailed.class);
            startActivity(intent);
        }
        mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);

        // setterOfficesList and firstAddress are kept as fields because onMapReady reads them when
        // the map arrives.
        setterOfficesList = OfficeModel.getInstance().getSetterOfficesList();

        // Double.parseDouble throws NumberFormatException on text that is not a number, and
        // NullPointerException on null.
        double lat = Double.parseDouble(setterOfficesList.getLatitude());
        double longi = Double.parseDouble(setterOfficesList.getLongitude());

        firstAddress = new LatLng(lat,longi);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
        // Add a marker at the office and move the camera
        Marker officeMarker = googleMap.addMarker(new MarkerOptions().position(firstAddress).title(setterOfficesList.getOfficeName())
                .snippet(setterOfficesList.getOfficeAddress()));


        // The camera animates to zoom level 15 at the marker's position.
        googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(officeMarker.getPosition(), 15));


    }
}
