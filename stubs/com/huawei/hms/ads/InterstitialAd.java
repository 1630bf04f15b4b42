// Stand-in for HMS Ads (InterstitialAd): loads for a non-empty ad id (else no-fill 3); show runs opened -> impression -> closed.
package com.huawei.hms.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class InterstitialAd {
    private static final int NO_AD = 3;
    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile String adId;
    private volatile AdListener listener;
    private volatile boolean loaded;

    public InterstitialAd(Context context) {}

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public String getAdId() {
        return adId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * Any non-empty ad id loads without a request being made, while the real SDK fetches an ad and
     * can fail for other reasons.
     */
    public void loadAd(AdParam param) {
        String id = adId;
        Log.i("HwAds", "interstitial loadAd " + id);
        main.post(() -> {
            AdListener l = listener;
            if (id == null || id.isEmpty()) {
                if (l != null) l.onAdFailed(NO_AD);
                return;
            }
            loaded = true;
            if (l != null) l.onAdLoaded();
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show(Activity activity) {
        Log.i("HwAds", "interstitial show " + adId + " loaded=" + loaded);
        if (!loaded) return;
        loaded = false;
        main.post(() -> { if (listener != null) listener.onAdOpened(); });
        main.post(() -> { if (listener != null) listener.onAdImpression(); });
        main.post(() -> { if (listener != null) listener.onAdClosed(); });
    }
}
