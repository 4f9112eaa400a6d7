// Stand-in for Google Play services' GoogleMap: draws nothing; keeps its markers and camera target.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class GoogleMap {

    private final List<Marker> markers = new ArrayList<Marker>();
    private LatLng cameraTarget;
    private float cameraZoom;

    GoogleMap() {
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options.getPosition(), options.getTitle(), options.getSnippet());
        markers.add(marker);
        return marker;
    }

    public void animateCamera(CameraUpdate update) {
        // This takes effect at once and draws nothing, whereas the real map animates the camera.
        cameraTarget = update.target;
        cameraZoom = update.zoom;
    }

    /** For tests: the markers added so far. */
    public List<Marker> getMarkersForTest() {
        return Collections.unmodifiableList(markers);
    }

    /** For tests: where the camera was last moved to (null if never). */
    public LatLng getCameraTargetForTest() {
        return cameraTarget;
    }

    /** For tests: the zoom the camera was last moved to. */
    public float getCameraZoomForTest() {
        return cameraZoom;
    }
}
