// Stand-in for the Yandex Mobile Ads SDK (InterstitialAd): loads for a non-empty ad unit id (else NO_FILL); show runs shown, impression, dismissed.
package com.yandex.mobile.ads.interstitial;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import com.yandex.mobile.ads.common.AdRequest;
import com.yandex.mobile.ads.common.AdRequestError;

public class InterstitialAd {
    private final Handler main = new Handler(Looper.getMainLooper());
    private String adUnitId;
    private InterstitialAdEventListener listener;
    private volatile boolean loaded;

    public InterstitialAd(Context context) {}

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setInterstitialAdEventListener(InterstitialAdEventListener listener) {
        this.listener = listener;
    }

    /**
     * Fills any non-empty ad unit id without a network request, unlike the SDK.
     */
    public void loadAd(AdRequest request) {
        boolean fill = adUnitId != null && !adUnitId.isEmpty();
        Log.d("StubYandex", "interstitial loadAd " + adUnitId + " fill=" + fill);
        main.post(() -> {
            loaded = fill;
            if (listener == null) return;
            if (fill) listener.onAdLoaded();
            else listener.onAdFailedToLoad(new AdRequestError(AdRequestError.Code.NO_FILL, "Ad request completed successfully, but there are no ads available."));
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        Log.d("StubYandex", "interstitial show loaded=" + loaded);
        if (!loaded) return;
        loaded = false;
        main.post(() -> {
            if (listener != null) listener.onAdShown();
            // Impression data is null here and dismissal follows at once, unlike the SDK.
            if (listener != null) listener.onImpression(null);
            if (listener != null) listener.onAdDismissed();
        });
    }

    public void destroy() {
        loaded = false;
        listener = null;
    }
}
