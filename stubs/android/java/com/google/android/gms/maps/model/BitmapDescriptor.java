// Stand-in for Google Play services maps (com.google.android.gms:play-services-maps), not rebuilt
// here: an icon for a marker, kept as the drawable resource it was made from.
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {
    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    public int getResourceId() {
        return resourceId;
    }
}
