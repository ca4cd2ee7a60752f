/*
 * Wraps a marker from either map SDK so callers can show its info window and compare markers
 * without knowing the SDK. Only the field for the constructor used is set.
 */
package com.solnevel.android.base.map;

import androidx.annotation.Nullable;

import com.google.android.gms.maps.model.Marker;

public class MapMarker {

    Marker googleMarker;
    com.huawei.hms.maps.model.Marker huaweiMarker;

    MapMarker(Marker marker) {
        googleMarker = marker;
    }

    MapMarker(com.huawei.hms.maps.model.Marker marker) {
        huaweiMarker = marker;
    }

    public void showInfoWindow() {
        if (googleMarker != null) {
            googleMarker.showInfoWindow();
        } else if (huaweiMarker != null) {
            huaweiMarker.showInfoWindow();
        }
    }

    @Override
    public boolean equals(@Nullable Object object) {
        if (object instanceof MapMarker == false) return false;

        // Equality and hashing delegate to the SDK marker. Two wrappers made around the same SDK
        // marker, as the delegate's callbacks create, therefore compare equal and hash alike.
        if (googleMarker != null) {
            return googleMarker.equals(((MapMarker) object).googleMarker);
        }
        if (huaweiMarker != null) {
            return huaweiMarker.equals(((MapMarker) object).huaweiMarker);
        }
        return false;
    }

    @Override
    public int hashCode() {
        if (googleMarker != null) {
            return googleMarker.hashCode();
        }
        if (huaweiMarker != null) {
            return huaweiMarker.hashCode();
        }
        return super.hashCode();
    }
}
