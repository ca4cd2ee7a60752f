/*
 * Forwards map UI toggles to the settings object of whichever SDK supplied it;
 * MapDelegate.getUiSettings builds a new instance on each call.
 */
package com.solnevel.android.base.map;

import com.google.android.gms.maps.UiSettings;

public class MapUiSettings {

    UiSettings googleSettings;
    com.huawei.hms.maps.UiSettings huaweiSettings;

    MapUiSettings(UiSettings googleSettings) {
        this.googleSettings = googleSettings;
    }

    MapUiSettings(com.huawei.hms.maps.UiSettings huaweiSettings) {
        this.huaweiSettings = huaweiSettings;
    }

    /**
     * Each setter writes straight through to the SDK settings, checking the Google field first;
     * with neither field set, the call does nothing.
     */
    public void setAllGesturesEnabled(boolean allGesturesEnabled) {
        if (googleSettings != null) {
            googleSettings.setAllGesturesEnabled(allGesturesEnabled);
        } else if (huaweiSettings != null) {
            huaweiSettings.setAllGesturesEnabled(allGesturesEnabled);
        }
    }

    public void setMyLocationButtonEnabled(boolean myLocationButtonEnabled) {
        if (googleSettings != null) {
            googleSettings.setMyLocationButtonEnabled(myLocationButtonEnabled);
        } else if (huaweiSettings != null) {
            huaweiSettings.setMyLocationButtonEnabled(myLocationButtonEnabled);
        }
    }

    public void setZoomControlsEnabled(boolean zoomControlsEnabled) {
        if (googleSettings != null) {
            googleSettings.setZoomControlsEnabled(zoomControlsEnabled);
        } else if (huaweiSettings != null) {
            huaweiSettings.setZoomControlsEnabled(zoomControlsEnabled);
        }
    }
}
