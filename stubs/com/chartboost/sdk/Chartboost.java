// Stand-in for the Chartboost SDK 8 (Chartboost): caches an interstitial for a non-empty location (else NO_AD_FOUND); one global delegate, called on the main looper.
package com.chartboost.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import com.chartboost.sdk.Model.CBError;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class Chartboost {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Set<String> cached = ConcurrentHashMap.newKeySet();
    private static volatile ChartboostDelegate delegate;
    private static volatile boolean autoCache = true;

    private Chartboost() {}

    /**
     * Only logs; the real call starts the Chartboost session with this app id and signature.
     */
    public static void startWithAppId(Context context, String appId, String appSignature) {
        Log.d("StubChartboost", "startWithAppId " + appId);
    }

    public static void setAutoCacheAds(boolean enabled) {
        autoCache = enabled;
    }

    public static void setDelegate(ChartboostDelegate d) {
        delegate = d;
    }

    public static void cacheInterstitial(String location) {
        // Fill depends only on a non-empty location, with no network request as the real SDK
        // makes.
        boolean fill = location != null && !location.isEmpty();
        Log.d("StubChartboost", "cacheInterstitial " + location + " fill=" + fill);
        MAIN.post(() -> {
            if (fill) cached.add(location);
            ChartboostDelegate d = delegate;
            if (d == null) return;
            if (fill) d.didCacheInterstitial(location);
            else d.didFailToLoadInterstitial(location, CBError.CBImpressionError.NO_AD_FOUND);
        });
    }

    public static boolean hasInterstitial(String location) {
        return location != null && cached.contains(location);
    }

    public static void showInterstitial(String location) {
        boolean shown = location != null && cached.remove(location);
        Log.d("StubChartboost", "showInterstitial " + location + " shown=" + shown);
        MAIN.post(() -> {
            ChartboostDelegate d = delegate;
            if (d != null && shown) {
                d.didDisplayInterstitial(location);
                d.didDismissInterstitial(location);
            } else if (d != null) {
                d.didFailToLoadInterstitial(location, CBError.CBImpressionError.NO_AD_FOUND);
            }
            if (shown && autoCache) cacheInterstitial(location);
        });
    }
}
