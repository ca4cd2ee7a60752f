// Stand-in for Huawei HMS maps (com.huawei.hms:maps), not rebuilt here: makes marker icons from drawable resources.
package com.huawei.hms.maps.model;

public final class BitmapDescriptorFactory {
    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
