// Stand-in for Huawei WearEngine (com.huawei.hms:wearengine), not rebuilt here.
package com.huawei.wearengine.device;

import com.huawei.hmf.tasks.Task;

import java.util.ArrayList;
import java.util.List;

/** Lists bonded watches; no watch is ever bonded to a phone here, so the list is empty. */
public class DeviceClient {
    public Task<List<Device>> getBondedDevices() {
        return new Task<>(new ArrayList<>());
    }
}
