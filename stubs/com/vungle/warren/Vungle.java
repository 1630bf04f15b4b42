// Stand-in for the Vungle SDK (Vungle): init succeeds for a non-empty app id; loads fill a non-empty placement id, else no-fill; callbacks on the main looper.
package com.vungle.warren;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import com.vungle.warren.error.VungleException;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class Vungle {
    static final Handler MAIN = new Handler(Looper.getMainLooper());
    static volatile Context context;
    private static volatile boolean initialized;
    private static final Set<String> loaded = ConcurrentHashMap.newKeySet();

    private Vungle() {}

    static boolean fill(String id) {
        return id != null && !id.isEmpty();
    }

    static VungleException noFill(String id) {
        return new VungleException("No fill for placement " + id);
    }

    /**
     * Any non-empty app id succeeds with no server contact, and onAutoCacheAdAvailable is never
     * called.
     */
    public static void init(String appId, Context ctx, InitCallback callback) {
        Log.d("StubVungle", "init " + appId);
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        MAIN.post(() -> {
            if (fill(appId)) {
                initialized = true;
                callback.onSuccess();
            } else {
                callback.onError(new VungleException("Invalid app id"));
            }
        });
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void loadAd(String id, LoadAdCallback callback) {
        Log.d("StubVungle", "loadAd " + id);
        MAIN.post(() -> {
            if (fill(id)) {
                loaded.add(id);
                callback.onAdLoad(id);
            } else {
                callback.onError(id, noFill(id));
            }
        });
    }

    public static boolean canPlayAd(String id) {
        return id != null && loaded.contains(id);
    }

    /**
     * The config is ignored and nothing plays: start, viewed and both end callbacks run in one
     * posted task, always as completed with no click.
     */
    public static void playAd(String id, AdConfig config, PlayAdCallback callback) {
        boolean playable = id != null && loaded.remove(id);
        Log.d("StubVungle", "playAd " + id + " playable=" + playable);
        MAIN.post(() -> {
            if (!playable) {
                callback.onError(id, new VungleException("Ad not available for placement " + id));
                return;
            }
            callback.onAdStart(id);
            callback.onAdViewed(id);
            callback.onAdEnd(id, true, false);
            callback.onAdEnd(id);
        });
    }
}
