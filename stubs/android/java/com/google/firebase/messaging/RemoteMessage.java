// Stand-in for Firebase Cloud Messaging (com.google.firebase:firebase-messaging), not rebuilt here.
package com.google.firebase.messaging;

import java.util.Map;

/** A received message: its data payload. */
public class RemoteMessage {
    private final Map<String, String> data;

    public RemoteMessage(Map<String, String> data) {
        this.data = data;
    }

    public Map<String, String> getData() {
        return data;
    }
}
