// Stand-in for Huawei HMS maps (com.huawei.hms:maps), not rebuilt here: an icon for a marker, kept as the drawable resource it was made from.
package com.huawei.hms.maps.model;

public final class BitmapDescriptor {
    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    public int getResourceId() {
        return resourceId;
    }
}
