// Stand-in for Google Play services maps (com.google.android.gms:play-services-maps), not rebuilt
// here: called once the map object is ready.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap map);
}
