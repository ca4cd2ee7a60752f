// Stand-in for Huawei HMS Push (com.huawei.hms:push), not rebuilt here.
package com.huawei.hms.push;

/** A received message: its data payload as a JSON string. */
public class RemoteMessage {
    private final String data;

    public RemoteMessage(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }
}
