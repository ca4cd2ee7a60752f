package mapcallback;

import com.solnevel.android.base.map.MapDelegate;

/** Called when a base.map.MapView's map is ready, with the map wrapped for either map service. */
public interface MapReadyCallback {
    void onMapReady(MapDelegate delegate);
}
