// Stand-in for HMS Ads (RewardAd): loads for a non-empty ad id (else no-fill 3); show runs opened -> rewarded -> closed, or failed-to-show (2) when not loaded.
package com.huawei.hms.ads.reward;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.huawei.hms.ads.AdParam;

public class RewardAd {
    private static final int NO_AD = 3, NOT_LOADED = 2;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final String adId;
    private volatile boolean loaded;

    public RewardAd(Context context, String adId) {
        this.adId = adId;
    }

    /**
     * Any non-empty ad id loads without a request being made, while the real SDK fetches an ad and
     * can fail for other reasons.
     */
    public void loadAd(AdParam param, RewardAdLoadListener listener) {
        Log.i("HwAds", "reward loadAd " + adId);
        main.post(() -> {
            if (adId == null || adId.isEmpty()) {
                if (listener != null) listener.onRewardAdFailedToLoad(NO_AD);
                return;
            }
            loaded = true;
            if (listener != null) listener.onRewardedLoaded();
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show(Activity activity, RewardAdStatusListener listener) {
        Log.i("HwAds", "reward show " + adId + " loaded=" + loaded);
        if (listener == null) return;
        if (!loaded) {
            main.post(() -> listener.onRewardAdFailedToShow(NOT_LOADED));
            return;
        }
        loaded = false;
        main.post(listener::onRewardAdOpened);
        // The reward is granted at once, while the real ad grants it only after the user has
        // watched it.
        main.post(() -> listener.onRewarded(new Reward() {}));
        main.post(listener::onRewardAdClosed);
    }
}
