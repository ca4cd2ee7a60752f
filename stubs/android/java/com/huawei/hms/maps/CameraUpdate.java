// Stand-in for Huawei HMS maps (com.huawei.hms:maps), not rebuilt here: a camera move to a position and zoom level.
package com.huawei.hms.maps;

import com.huawei.hms.maps.model.LatLng;

public final class CameraUpdate {
    final LatLng target;
    final float zoom;

    CameraUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
