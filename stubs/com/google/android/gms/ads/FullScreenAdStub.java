// Stand-in helper shared by the Google Mobile Ads full-screen formats: load (fill for a non-empty unit id, no-fill 3 otherwise) and one-time show.
package com.google.android.gms.ads;

import android.app.Activity;
import android.util.Log;
import com.google.android.gms.ads.rewarded.RewardItem;

/**
 * Loads and shows without any network: a non-null, non-empty unit id always fills, and any other
 * gets no-fill code 3. Show ignores the activity and posts showed, impression, the reward if a
 * listener was given, then dismissed at once, where a real ad stays up until the user closes it.
 */
public abstract class FullScreenAdStub {
    private FullScreenContentCallback fullScreenContentCallback;
    private OnPaidEventListener onPaidEventListener;
    private ResponseInfo responseInfo;
    private String kind;
    private boolean shown;

    public void setFullScreenContentCallback(FullScreenContentCallback callback) { fullScreenContentCallback = callback; }

    public FullScreenContentCallback getFullScreenContentCallback() { return fullScreenContentCallback; }

    public void setOnPaidEventListener(OnPaidEventListener listener) { onPaidEventListener = listener; }

    public OnPaidEventListener getOnPaidEventListener() { return onPaidEventListener; }

    public ResponseInfo getResponseInfo() { return responseInfo; }

    protected static <T extends FullScreenAdStub> void load(String kind, String unitId, T ad, AdLoadCallback<T> callback) {
        Log.d("MobileAds", kind + ".load " + unitId);
        boolean fill = unitId != null && !unitId.isEmpty();
        MobileAds.post(() -> {
            if (!fill) { callback.onAdFailedToLoad(LoadAdError.noFill()); return; }
            FullScreenAdStub a = ad;
            a.kind = kind;
            a.responseInfo = new ResponseInfo();
            callback.onAdLoaded(ad);
        });
    }

    protected void showAd(Activity activity, OnUserEarnedRewardListener reward) {
        Log.d("MobileAds", kind + ".show" + (shown ? " (already shown)" : ""));
        if (shown) {
            MobileAds.post(() -> { FullScreenContentCallback c = fullScreenContentCallback; if (c != null) c.onAdFailedToShowFullScreenContent(new AdError(1, "The ad has already been shown.")); });
            return;
        }
        shown = true;
        MobileAds.post(() -> { FullScreenContentCallback c = fullScreenContentCallback; if (c != null) c.onAdShowedFullScreenContent(); });
        MobileAds.post(() -> { FullScreenContentCallback c = fullScreenContentCallback; if (c != null) c.onAdImpression(); });
        if (reward != null) MobileAds.post(() -> reward.onUserEarnedReward(new RewardItem() {}));
        MobileAds.post(() -> { FullScreenContentCallback c = fullScreenContentCallback; if (c != null) c.onAdDismissedFullScreenContent(); });
    }
}
