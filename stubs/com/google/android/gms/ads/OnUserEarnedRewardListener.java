// Stand-in for Google Mobile Ads (OnUserEarnedRewardListener): reward callback of rewarded shows.
package com.google.android.gms.ads;

import com.google.android.gms.ads.rewarded.RewardItem;

public interface OnUserEarnedRewardListener {
    void onUserEarnedReward(RewardItem item);
}
