/*
 * Builds a camera update centred on a point at a zoom level, using the SDK selected by the service
 * type.
 */
package com.solnevel.android.base.map;

import com.google.android.gms.maps.CameraUpdateFactory;

import services.MobileServicesManager;

public class MapCameraUpdateFactory {

    public static MapCameraUpdate createLatLngZoom(MapLatLng latLng, float zoom) {
        if (MobileServicesManager.getInstance().getServiceType() == 1) {
            // Reads only the coordinate field for the active SDK, so the MapLatLng must be built
            // under the same service type; unknown types return null below.
            return new MapCameraUpdate(CameraUpdateFactory.newLatLngZoom(latLng.googleLatLng, zoom));
        } else if (MobileServicesManager.getInstance().getServiceType() == 2) {
            return new MapCameraUpdate(com.huawei.hms.maps.CameraUpdateFactory.newLatLngZoom(latLng.huaweiLatLng, zoom));
        }
        return null;
    }
}
