// Stand-in for Google Mobile Ads (RewardedAd): show runs showed, impression, reward, dismissed; a second show fails.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAdStub;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public abstract class RewardedAd extends FullScreenAdStub {
    public static void load(Context context, String unitId, AdRequest request, RewardedAdLoadCallback callback) {
        load("RewardedAd", unitId, new RewardedAd() {}, callback);
    }

    public void show(Activity activity, OnUserEarnedRewardListener listener) { showAd(activity, listener); }
}
