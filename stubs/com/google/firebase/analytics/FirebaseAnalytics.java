// Stand-in for Firebase Analytics (FirebaseAnalytics): records every logEvent in EVENTS and logs it.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public final class FirebaseAnalytics {
    // One entry per logEvent: "<name> {key=value, ...}" (keys sorted).
    public static final List<String> EVENTS = Collections.synchronizedList(new ArrayList<>());
    private static final FirebaseAnalytics INSTANCE = new FirebaseAnalytics();

    private FirebaseAnalytics() {}

    // The context is not needed (the ktx property passes null).
    public static FirebaseAnalytics getInstance(Context context) {
        return INSTANCE;
    }

    /**
     * Names and parameters are not checked here; the real SDK rejects invalid event names.
     */
    public void logEvent(String name, Bundle params) {
        Map<String, Object> m = new TreeMap<>();
        if (params != null) for (String k : params.keySet()) m.put(k, params.get(k));
        String line = name + " " + m;
        EVENTS.add(line);
        Log.i("FirebaseAnalytics", "logEvent " + line);
    }

    public static final class Param {
        public static final String VALUE = "value";
        public static final String CURRENCY = "currency";
    }
}
