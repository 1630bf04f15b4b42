// Stand-in for HMS Ads (Reward): the reward handed to onRewarded.
package com.huawei.hms.ads.reward;

public interface Reward {
}
