/*
 * Collects marker settings in SDK-neutral form and turns them into the Google or Huawei options
 * object on demand. Each setter returns this for chaining, and MapDelegate.addMarker calls the
 * builder that matches its map.
 */
package com.solnevel.android.base.map;

import com.google.android.gms.maps.model.MarkerOptions;

public class MapMarkerOptions {

    /**
     * Boxed fields stay null until set, and a null field is left out of the built options, so the
     * SDK default applies.
     */
    MapLatLng position;
    MapBitmapDescriptor icon;
    Float anchorX, anchorY;
    Float zIndex;
    Boolean flat;
    Boolean draggable;

    MarkerOptions googleOptions;
    com.huawei.hms.maps.model.MarkerOptions huaweiOptions;

    public MapMarkerOptions setPosition(MapLatLng position) {
        this.position = position;
        return this;
    }

    public MapMarkerOptions setIcon(MapBitmapDescriptor iconDescriptor) {
        this.icon = iconDescriptor;
        return this;
    }

    public MapMarkerOptions setAnchor(float x, float y) {
        this.anchorX = x;
        this.anchorY = y;
        return this;
    }

    /**
     * Creates a fresh options object on each call and keeps it in googleOptions; only settings
     * that were given are copied across.
     */
    MarkerOptions buildGoogleOptions() {
        googleOptions = new MarkerOptions();

        if (position != null) {
            googleOptions.position(position.googleLatLng);
        }

        if (flat != null) {
            googleOptions.flat(flat);
        }

        if (icon != null) {
            googleOptions.icon(icon.googleDescriptor);
        }

        // The anchor is applied only when both coordinates are present, which setAnchor always
        // ensures.
        if (anchorX != null && anchorY != null) {
            googleOptions.anchor(anchorX, anchorY);
        }

        if (zIndex != null) {
            googleOptions.zIndex(zIndex);
        }

        if (draggable != null) {
            googleOptions.draggable(draggable);
        }

        return googleOptions;
    }

    /**
     * Follows the same steps as the Google builder but reads the Huawei fields of the position and
     * icon. Those fields are null if the position or icon was made under the Google service type.
     */
    com.huawei.hms.maps.model.MarkerOptions buildHuaweiOptions() {
        huaweiOptions = new com.huawei.hms.maps.model.MarkerOptions();

        if (position != null) {
            huaweiOptions.position(position.huaweiLatLng);
        }

        if (flat != null) {
            huaweiOptions.flat(flat);
        }

        if (icon != null) {
            huaweiOptions.icon(icon.huaweiDescriptor);
        }

        if (anchorX != null && anchorY != null) {
            huaweiOptions.anchor(anchorX, anchorY);
        }

        if (zIndex != null) {
            huaweiOptions.zIndex(zIndex);
        }

        if (draggable != null) {
            huaweiOptions.draggable(draggable);
        }

        return huaweiOptions;

    }
}
