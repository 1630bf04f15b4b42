// Stand-in for Google Mobile Ads (RewardedInterstitialAd): show runs showed, impression, reward, dismissed; a second show fails.
package com.google.android.gms.ads.rewardedinterstitial;

import android.app.Activity;
import android.content.Context;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAdStub;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public abstract class RewardedInterstitialAd extends FullScreenAdStub {
    public static void load(Context context, String unitId, AdRequest request, RewardedInterstitialAdLoadCallback callback) {
        load("RewardedInterstitialAd", unitId, new RewardedInterstitialAd() {}, callback);
    }

    public void show(Activity activity, OnUserEarnedRewardListener listener) { showAd(activity, listener); }
}
