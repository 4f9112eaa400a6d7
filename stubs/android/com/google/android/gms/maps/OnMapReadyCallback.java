// Stand-in for Google Play services' OnMapReadyCallback: told when the (undrawn) map is ready.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
