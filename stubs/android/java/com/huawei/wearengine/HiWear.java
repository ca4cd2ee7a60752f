// Stand-in for Huawei WearEngine (com.huawei.hms:wearengine), not rebuilt here.
package com.huawei.wearengine;

import android.content.Context;

import com.huawei.wearengine.device.DeviceClient;

/** Entry point of the wear kit: the client that lists the watches bonded to this phone. */
public final class HiWear {
    private HiWear() {
    }

    public static DeviceClient getDeviceClient(Context context) {
        return new DeviceClient();
    }
}
