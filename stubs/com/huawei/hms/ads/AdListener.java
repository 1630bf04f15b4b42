// Stand-in for HMS Ads (AdListener): banner/interstitial callbacks, empty by default.
package com.huawei.hms.ads;

public class AdListener {
    public void onAdLoaded() {}

    public void onAdFailed(int errorCode) {}

    public void onAdOpened() {}

    public void onAdClosed() {}

    public void onAdLeave() {}

    public void onAdClicked() {}

    public void onAdImpression() {}
}
