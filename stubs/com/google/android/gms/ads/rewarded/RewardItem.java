// Stand-in for Google Mobile Ads (RewardItem): type only.
package com.google.android.gms.ads.rewarded;

/**
 * This stub has no amount or type, unlike the real RewardItem.
 */
public interface RewardItem {}
