// Stand-in for the MoPub SDK (MoPubRewardedAds): load succeeds for a non-empty id (NO_FILL otherwise); show runs started, completed, closed on the main looper.
package com.mopub.mobileads;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import com.mopub.common.MediationSettings;
import com.mopub.common.MoPubReward;
import java.util.Collections;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public final class MoPubRewardedAds {
    private static final String TAG = "StubMoPubRewarded";
    private static final Set<String> loaded = new CopyOnWriteArraySet<>();
    private static volatile MoPubRewardedAdListener listener;

    private MoPubRewardedAds() {}

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(() -> { if (listener != null) r.run(); });
    }

    public static void setRewardedAdListener(MoPubRewardedAdListener l) { listener = l; }

    /**
     * The mediation settings are ignored, and no request is made.
     */
    public static void loadRewardedAd(String adUnitId, MediationSettings... settings) {
        Log.d(TAG, "loadRewardedAd " + adUnitId);
        if (adUnitId == null || adUnitId.isEmpty()) {
            post(() -> listener.onRewardedAdLoadFailure(adUnitId, MoPubErrorCode.NO_FILL));
            return;
        }
        loaded.add(adUnitId);
        post(() -> listener.onRewardedAdLoadSuccess(adUnitId));
    }

    public static boolean hasRewardedAd(String adUnitId) {
        return adUnitId != null && loaded.contains(adUnitId);
    }

    public static void showRewardedAd(String adUnitId) {
        Log.d(TAG, "showRewardedAd " + adUnitId);
        if (adUnitId == null || !loaded.remove(adUnitId)) {
            post(() -> listener.onRewardedAdShowError(adUnitId, MoPubErrorCode.AD_NOT_AVAILABLE));
            return;
        }
        post(() -> listener.onRewardedAdStarted(adUnitId));
        // The reward always has an empty label and amount 0, whereas MoPub reports the reward set
        // up for the ad unit.
        post(() -> listener.onRewardedAdCompleted(Collections.singleton(adUnitId), new MoPubReward("", 0)));
        post(() -> listener.onRewardedAdClosed(adUnitId));
    }
}
