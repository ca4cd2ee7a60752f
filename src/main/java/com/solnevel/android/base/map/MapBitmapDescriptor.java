/*
 * Wraps a marker icon from one of the two map SDKs; only the field matching the constructor used
 * is set, and the other stays null.
 */
package com.solnevel.android.base.map;

import com.google.android.gms.maps.model.BitmapDescriptor;

public class MapBitmapDescriptor {

    BitmapDescriptor googleDescriptor;
    com.huawei.hms.maps.model.BitmapDescriptor huaweiDescriptor;

    MapBitmapDescriptor(BitmapDescriptor descriptor) {
        googleDescriptor = descriptor;
    }

    MapBitmapDescriptor(com.huawei.hms.maps.model.BitmapDescriptor descriptor) {
        huaweiDescriptor = descriptor;
    }
}
