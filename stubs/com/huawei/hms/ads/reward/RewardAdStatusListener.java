// Stand-in for HMS Ads (RewardAdStatusListener): rewarded-ad display callbacks, empty by default.
package com.huawei.hms.ads.reward;

public class RewardAdStatusListener {
    public void onRewardAdOpened() {}

    public void onRewardAdFailedToShow(int errorCode) {}

    public void onRewardAdClosed() {}

    public void onRewarded(Reward reward) {}
}
