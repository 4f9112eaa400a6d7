/*
 * Puts hotel markers on a Google map. onCreate copies the hotels to show from HotelModel or
 * ModelHotelsList into the hotels list, and only then asks the layout's map fragment for its map.
 * onMapReady is called once the map exists; it turns each hotel into a marker through getPosition
 * and moves the camera to the first one placed. Hotels whose coordinates are missing or unreadable
 * are left off the map.
 */
package com.valrilio.goa.hotel.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.valrilio.goa.R;
import com.valrilio.goa.hotel.model.HotelModel;
import com.valrilio.goa.hotel.model.ModelHotelsList;
import com.valrilio.goa.hotel.setters.LstHotelDetail;

import java.util.ArrayList;

/**
 * Hotels on the map: with the extra "hotelOnly" the hotel in HotelModel, otherwise every hotel of
 * the last results that has coordinates.
 */
public class ActivityHotelMap extends AppCompatActivity implements OnMapReadyCallback {

    private ArrayList<LstHotelDetail> hotels = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.map_activity);

        // Without the extra, the default false picks the whole result list. A null source in
        // either branch leaves the list empty, and the map is then never moved.
        if (getIntent().getBooleanExtra("hotelOnly", false)) {
            if (HotelModel.getInstance().getSelectedHotelDetails() != null)
                hotels.add(HotelModel.getInstance().getSelectedHotelDetails());
        } else if (ModelHotelsList.getInstance().getLstHotelDetailArrayList() != null) {
            hotels.addAll(ModelHotelsList.getInstance().getLstHotelDetailArrayList());
        }
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        Marker first = null;
        for (LstHotelDetail hotel : hotels) {
            LatLng position = getPosition(hotel);
            if (position != null) {
                // The hotel name becomes the marker title, and its location text the snippet shown
                // when the marker is tapped.
                Marker marker = googleMap.addMarker(new MarkerOptions().position(position).title(hotel.getHotelName()).snippet(hotel.getLocation()));
                if (first == null)
                    first = marker;
            }
        }
        // The zoom follows the size of the list, not the number of markers: one hotel gives 15,
        // while two hotels of which only one has coordinates give 11 around that one.
        if (first != null)
            googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(first.getPosition(), hotels.size() == 1 ? 15 : 11));
    }

    /**
     * Null for the coordinates the result list treats as missing (null, " ", "0.0", ",") or that
     * are not numbers.
     */
    private LatLng getPosition(LstHotelDetail hotel) {
        try {
            String lat = hotel.getLatitude(), lng = hotel.getLongitute();
            // Blank text or the exact string "0.0" counts as missing. Any other text that is not a
            // number, "," included, fails in parseDouble and lands in the catch below.
            if (lat == null || lng == null || lat.trim().isEmpty() || lng.trim().isEmpty() || lat.equals("0.0") || lng.equals("0.0"))
                return null;
            return new LatLng(Double.parseDouble(lat), Double.parseDouble(lng));
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
