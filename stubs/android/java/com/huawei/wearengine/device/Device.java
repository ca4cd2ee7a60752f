// Stand-in for Huawei WearEngine (com.huawei.hms:wearengine), not rebuilt here.
package com.huawei.wearengine.device;

/** A bonded watch. */
public class Device {
    private final String name;

    public Device(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
