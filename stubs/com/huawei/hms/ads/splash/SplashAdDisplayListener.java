// Stand-in for HMS Ads splash (SplashAdDisplayListener): splash display callbacks, empty by default.
package com.huawei.hms.ads.splash;

public class SplashAdDisplayListener {
    public void onAdShowed() {}

    public void onAdClick() {}
}
