package org.cocos2dx.javascript;

import android.app.Activity;

import com.cocos.adsdk.core.GpAdHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A caller of the ad SDK (see README): starts the game, drives GpAdHelper, prints the callbacks. */
@RunWith(RobolectricTestRunner.class)
public class SdkExample {
    /**
     * Prints instead of asserting. It shows the call sequence rather than checking it.
     */
    @Test
    public void run() throws Exception {
        GameHost.reset();
        GameHost.remoteConfig("{}");
        Activity game = GameHost.start();
        // Cleared after start, so the printed list holds only the callbacks caused by the calls
        // below.
        HuaWeiManager.calls.clear();    // HuaWeiManager prints each callback as it arrives

        GpAdHelper ads = GpAdHelper.INSTANCE;
        ads.init(game, false);          // admob_init_completed, then the rewarded preload
        ads.showBanner(game, 1);        // 1 = top centre, anything else = bottom centre
        ads.loadInterstitialAd();       // the caller makes the first interstitial load
        GameHost.idle(1000);
        System.out.println("banner visible: " + ads.isBannerVisible()
                + ", interstitial ready: " + ads.isInterstitialAdReady());
        ads.showInterstitialAd();       // opened, closed, then the next load
        GameHost.idle(1000);
        ads.dismissBanner();
        System.out.println("banner visible: " + ads.isBannerVisible() + "; callbacks: " + HuaWeiManager.calls);
    }
}
