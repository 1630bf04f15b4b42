// Stand-in for Firebase Performance (FirebasePerfUrlConnection): instrument returns the connection unchanged.
package com.google.firebase.perf.network;

public class FirebasePerfUrlConnection {
    /**
     * Firebase returns an instrumented wrapper for HTTP and HTTPS connections instead.
     */
    public static Object instrument(Object connection) {
        return connection;
    }
}
