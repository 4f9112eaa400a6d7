// Stand-in for Google Play services' SupportMapFragment: no map is drawn here; keeps its markers.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SupportMapFragment extends Fragment {

    private final GoogleMap map = new GoogleMap();

    public SupportMapFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // An empty area where the map would be.
        return new FrameLayout(inflater.getContext());
    }

    /** Hands this fragment's one map to the callback on the main thread, as the map is ready at once. */
    public void getMapAsync(final OnMapReadyCallback callback) {
        // This can be called from any thread, whereas the real getMapAsync throws unless it is
        // called on the main thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onMapReady(map);
            }
        });
    }
}
