// Stand-in for Huawei HMS maps (com.huawei.hms.maps.model.LatLng), not rebuilt
// here: an immutable latitude/longitude pair in degrees.
package com.huawei.hms.maps.model;

public final class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        // As the real class: latitude clamped to [-90, 90], longitude wrapped into [-180, 180).
        this.latitude = Math.max(-90.0, Math.min(90.0, latitude));
        this.longitude = (-180.0 <= longitude && longitude < 180.0) ? longitude
                : ((longitude - 180.0) % 360.0 + 360.0) % 360.0 - 180.0;
    }
}
