// Stand-in for Firebase Performance Monitoring (com.google.firebase:firebase-perf), not rebuilt here:
// the connection is handed back as it is, without network tracing.
package com.google.firebase.perf.network;

public class FirebasePerfUrlConnection {
    private FirebasePerfUrlConnection() {
    }

    public static Object instrument(Object connection) {
        return connection;
    }
}
