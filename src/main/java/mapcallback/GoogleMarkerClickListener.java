/*
 * Adapts the Google Maps marker click listener to the app's MapDelegate listener.
 * MapDelegate.onGoogleMarkerClick gives the result, and true tells the map that the click was
 * handled.
 */
package mapcallback;

import com.solnevel.android.base.map.MapDelegate;

/** Passes marker clicks of the Google map to a MapDelegate.MarkerClickListener. */
public class GoogleMarkerClickListener implements com.google.android.gms.maps.GoogleMap.OnMarkerClickListener {
    private final MapDelegate.MarkerClickListener listener;

    public GoogleMarkerClickListener(MapDelegate.MarkerClickListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onMarkerClick(com.google.android.gms.maps.model.Marker marker) {
        return MapDelegate.onGoogleMarkerClick(listener, marker);
    }
}
