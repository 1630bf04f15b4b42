// Stand-in for the Vungle SDK (Banners): banner loads fill a non-empty placement id, else no-fill; getBanner hands out the loaded banner once.
package com.vungle.warren;

import android.util.Log;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class Banners {
    private static final Map<String, AdConfig.AdSize> loaded = new ConcurrentHashMap<>();

    private Banners() {}

    public static void loadBanner(String id, BannerAdConfig config, LoadAdCallback callback) {
        Log.d("StubVungle", "loadBanner " + id);
        Vungle.MAIN.post(() -> {
            if (Vungle.fill(id)) {
                AdConfig.AdSize size = config != null && config.getAdSize() != null ? config.getAdSize() : AdConfig.AdSize.BANNER;
                loaded.put(id, size);
                callback.onAdLoad(id);
            } else {
                callback.onError(id, Vungle.noFill(id));
            }
        });
    }

    public static boolean canPlayAd(String id, AdConfig.AdSize size) {
        return id != null && size != null && size == loaded.get(id);
    }

    /**
     * Returns null until Vungle.init has stored a context; the banner is an empty view, and only
     * start and viewed are posted.
     */
    public static VungleBanner getBanner(String id, AdConfig.AdSize size, PlayAdCallback callback) {
        if (!canPlayAd(id, size) || Vungle.context == null) return null;
        loaded.remove(id);
        Log.d("StubVungle", "getBanner " + id);
        VungleBanner banner = new VungleBanner(Vungle.context, size);
        Vungle.MAIN.post(() -> {
            callback.onAdStart(id);
            callback.onAdViewed(id);
        });
        return banner;
    }
}
