// Stand-in for the GameAnalytics SDK (GameAnalytics): records every call with its values in GameAnalytics.calls and logs one line each.
package com.gameanalytics.sdk;

import android.app.Activity;
import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class GameAnalytics {
    /**
     * Calls are only kept and logged here; the real SDK sends events to its servers.
     */
    public static final List<String> calls = new CopyOnWriteArrayList<>();

    private static void record(String call) {
        calls.add(call);
        Log.i("GameAnalytics", call);
    }

    public static void configureAutoDetectAppVersion(boolean flag) { record("configureAutoDetectAppVersion(" + flag + ")"); }

    public static void configureBuild(String build) { record("configureBuild(" + build + ")"); }

    public static void initialize(Activity activity, String gameKey, String secretKey) {
        record("initialize(" + gameKey + ", " + secretKey + ")");
    }

    public static void addDesignEvent(String eventId) { record("addDesignEvent(" + eventId + ")"); }

    public static void addDesignEvent(String eventId, double value) { record("addDesignEvent(" + eventId + ", " + value + ")"); }
}
