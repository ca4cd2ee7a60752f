/*
 * Stand-in for Google Play services maps (com.google.android.gms:play-services-maps), which is not rebuilt here: neither Maven
 * Central nor this machine serves it. A plain view with the map view's lifecycle calls; it draws
 * no map.
 */
package com.google.android.gms.maps;

import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    private boolean created;
    private GoogleMap map;

    public MapView(Context context) {
        super(context);
    }

    public void onCreate(Bundle savedInstanceState) {
        created = true;
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void onLowMemory() {
    }

    /** Hands the view's map to the callback on the main thread, as the real view does once it is ready. */
    public void getMapAsync(OnMapReadyCallback callback) {
        if (map == null) {
            map = new GoogleMap(this);
        }
        post(() -> callback.onMapReady(map));
    }

    public void onDestroy() {
        created = false;
    }

    public boolean isCreated() {
        return created;
    }
}
