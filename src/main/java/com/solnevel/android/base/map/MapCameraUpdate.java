/*
 * Carries a camera move for either map SDK; only the field for the constructor used is non-null.
 */
package com.solnevel.android.base.map;

import com.google.android.gms.maps.CameraUpdate;

public class MapCameraUpdate {

    CameraUpdate googleUpdate;
    com.huawei.hms.maps.CameraUpdate huaweiUpdate;

    MapCameraUpdate(CameraUpdate update) {
        googleUpdate = update;
    }

    MapCameraUpdate(com.huawei.hms.maps.CameraUpdate update) {
        huaweiUpdate = update;
    }
}
