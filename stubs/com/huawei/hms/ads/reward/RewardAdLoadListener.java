// Stand-in for HMS Ads (RewardAdLoadListener): rewarded-ad load callbacks, empty by default.
package com.huawei.hms.ads.reward;

public class RewardAdLoadListener {
    public void onRewardedLoaded() {}

    public void onRewardAdFailedToLoad(int errorCode) {}
}
