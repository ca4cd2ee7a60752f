/*
 * The same adapter for HMS Maps: each click goes to MapDelegate.onHuaweiMarkerClick, and its
 * boolean tells the map whether the click was handled.
 */
package mapcallback;

import com.solnevel.android.base.map.MapDelegate;

/** Passes marker clicks of the Huawei map to a MapDelegate.MarkerClickListener. */
public class HuaweiMarkerClickListener implements com.huawei.hms.maps.HuaweiMap.OnMarkerClickListener {
    private final MapDelegate.MarkerClickListener listener;

    public HuaweiMarkerClickListener(MapDelegate.MarkerClickListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onMarkerClick(com.huawei.hms.maps.model.Marker marker) {
        return MapDelegate.onHuaweiMarkerClick(listener, marker);
    }
}
