/*
 * Stand-in for Huawei HMS maps (com.huawei.hms:maps), which is not rebuilt here: neither Maven
 * Central nor this machine serves it. A plain view with the map view's lifecycle calls; it draws
 * no map.
 */
package com.huawei.hms.maps;

import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    private boolean created;
    private HuaweiMap map;

    public MapView(Context context) {
        super(context);
    }

    public void onCreate(Bundle savedInstanceState) {
        created = true;
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void onLowMemory() {
    }

    /** Hands the view's map to the callback on the main thread, as the real view does once it is ready. */
    public void getMapAsync(OnMapReadyCallback callback) {
        if (map == null) {
            map = new HuaweiMap();
        }
        post(() -> callback.onMapReady(map));
    }

    public void onDestroy() {
        created = false;
    }

    public boolean isCreated() {
        return created;
    }
}
