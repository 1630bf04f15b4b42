// Stand-in for the MoPub SDK (MoPubInterstitial): load succeeds for a non-empty id (NO_FILL otherwise); show runs shown then dismissed on the main looper.
package com.mopub.mobileads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import java.util.Map;

public class MoPubInterstitial {
    public interface InterstitialAdListener {
        void onInterstitialLoaded(MoPubInterstitial interstitial);
        void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode);
        void onInterstitialShown(MoPubInterstitial interstitial);
        void onInterstitialClicked(MoPubInterstitial interstitial);
        void onInterstitialDismissed(MoPubInterstitial interstitial);
    }

    private static final String TAG = "StubMoPubInterstitial";
    private final String adUnitId;
    private volatile InterstitialAdListener listener;
    private volatile boolean ready;
    private Map<String, Object> localExtras;

    public MoPubInterstitial(Activity activity, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    private void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(() -> { if (listener != null) r.run(); });
    }

    public void setInterstitialAdListener(InterstitialAdListener l) { listener = l; }

    public InterstitialAdListener getInterstitialAdListener() { return listener; }

    public void setLocalExtras(Map<String, Object> extras) { localExtras = extras; }

    /**
     * Any non-empty id fills at once, and no ad request is made.
     */
    public void load() {
        Log.d(TAG, "load " + adUnitId + " extras=" + localExtras);
        if (adUnitId == null || adUnitId.isEmpty()) {
            post(() -> listener.onInterstitialFailed(this, MoPubErrorCode.NO_FILL));
            return;
        }
        ready = true;
        post(() -> listener.onInterstitialLoaded(this));
    }

    public boolean isReady() { return ready; }

    /**
     * No ad is displayed: shown and dismissed are posted back to back, while MoPub dismisses only
     * after the user closes the ad.
     */
    public boolean show() {
        Log.d(TAG, "show " + adUnitId + " ready=" + ready);
        if (!ready) {
            post(() -> listener.onInterstitialFailed(this, MoPubErrorCode.AD_NOT_AVAILABLE));
            return false;
        }
        ready = false;
        post(() -> listener.onInterstitialShown(this));
        post(() -> listener.onInterstitialDismissed(this));
        return true;
    }
}
