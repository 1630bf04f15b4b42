// Stand-in for the AdColony SDK 4 (AdColony): configure keeps the app context; requests fill a non-empty zone id, else not-filled; callbacks on the main looper.
package com.adcolony.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import java.util.Arrays;

public final class AdColony {
    static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static volatile Context context;

    private AdColony() {}

    public static boolean configure(Activity activity, AdColonyAppOptions options, String appId, String... zoneIds) {
        return start(activity.getApplicationContext(), appId, zoneIds);
    }

    public static boolean configure(Application application, String appId, String... zoneIds) {
        return start(application, appId, zoneIds);
    }

    private static boolean start(Context ctx, String appId, String[] zoneIds) {
        Log.d("StubAdColony", "configure " + appId + " " + Arrays.toString(zoneIds));
        context = ctx;
        return true;
    }

    /**
     * Fill here depends only on a configured context and a non-empty zone id, while the real SDK
     * fills according to the ads its servers return.
     */
    private static boolean fill(String zoneId) {
        return context != null && zoneId != null && !zoneId.isEmpty();
    }

    public static boolean requestAdView(String zoneId, AdColonyAdViewListener listener, AdColonyAdSize size, AdColonyAdOptions options) {
        boolean fill = fill(zoneId);
        Log.d("StubAdColony", "requestAdView " + zoneId + " fill=" + fill);
        MAIN.post(() -> {
            if (fill) listener.onRequestFilled(new AdColonyAdView(context, size));
            else listener.onRequestNotFilled(new AdColonyZone(zoneId));
        });
        return context != null;
    }

    public static boolean requestInterstitial(String zoneId, AdColonyInterstitialListener listener, AdColonyAdOptions options) {
        boolean fill = fill(zoneId);
        Log.d("StubAdColony", "requestInterstitial " + zoneId + " fill=" + fill);
        MAIN.post(() -> {
            if (fill) listener.onRequestFilled(new AdColonyInterstitial(zoneId, listener));
            else listener.onRequestNotFilled(new AdColonyZone(zoneId));
        });
        return context != null;
    }
}
