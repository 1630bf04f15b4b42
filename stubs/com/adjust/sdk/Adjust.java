// Stand-in for the Adjust SDK entry (Adjust, v4): records every call with its values in Adjust.calls and logs one line each.
package com.adjust.sdk;

import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Adjust {
    public static final List<String> calls = new CopyOnWriteArrayList<>();

    static void record(String call) {
        calls.add(call);
        Log.i("Adjust", call);
    }

    public static void onCreate(AdjustConfig config) {
        record("onCreate(" + config.appToken + ", " + config.environment + ", " + config.logLevel + ")");
    }

    public static void onResume() { record("onResume()"); }

    public static void onPause() { record("onPause()"); }

    public static void trackEvent(AdjustEvent event) { record("trackEvent(" + event.eventToken + ")"); }

    public static void trackAdRevenue(AdjustAdRevenue r) {
        record("trackAdRevenue(" + r.source + ", " + r.revenue + ", " + r.currency + ", " + r.network + ")");
    }
}
