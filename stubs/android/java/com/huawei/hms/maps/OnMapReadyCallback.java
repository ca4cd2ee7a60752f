// Stand-in for Huawei HMS maps (com.huawei.hms:maps), not rebuilt here: called once the map object is ready.
package com.huawei.hms.maps;

public interface OnMapReadyCallback {
    void onMapReady(HuaweiMap map);
}
