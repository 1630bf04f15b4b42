// Stand-in for the Vungle SDK (BannerAdConfig): holds the requested banner size.
package com.vungle.warren;

public class BannerAdConfig {
    private AdConfig.AdSize adSize;

    public void setAdSize(AdConfig.AdSize adSize) {
        this.adSize = adSize;
    }

    public AdConfig.AdSize getAdSize() {
        return adSize;
    }
}
