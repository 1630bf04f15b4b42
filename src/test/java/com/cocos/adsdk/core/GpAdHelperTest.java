/*
 * Follows the AdMob helper's banner, interstitial and rewarded ads through load, show and
 * automatic reload, with each step checked against the calls recorded in HuaWeiManager.calls. The
 * helper's state is static and kept between tests, so the second test relies on init having run in
 * the first.
 */
package com.cocos.adsdk.core;

import static com.cocos.adsdk.core.Ads.view;
import static org.junit.Assert.*;

import android.app.Activity;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import java.lang.reflect.Field;

import java.util.Arrays;

import org.cocos2dx.javascript.GameHost;
import org.cocos2dx.javascript.HuaWeiManager;
import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;

/** GpAdHelper keeps its state for the JVM: the methods run in name order. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@RunWith(RobolectricTestRunner.class)
public class GpAdHelperTest {
    private final GpAdHelper ads = GpAdHelper.INSTANCE;
    private Activity act;

    @Before
    public void setUp() throws Exception {
        GameHost.reset();
        act = Ads.activity();
    }

    @Test
    public void bannerInterstitialAndRewardedAnswerTheCaller() {
        ads.init(act, false);
        // Init loads the rewarded ad itself, while the interstitial waits for loadInterstitialAd.
        GameHost.idle(0);
        assertEquals(Arrays.asList("admob_init_completed()", "onAdLoaded_rewardAd_callback_gp()"), HuaWeiManager.calls);

        ads.showBanner(act, 0);
        AdView banner = view(act, AdView.class);
        assertTrue(ads.isBannerVisible());
        // Position 0 places the banner at the bottom.
        assertEquals(Ads.BOTTOM, Ads.gravity(banner));
        GameHost.idle(0);
        assertTrue(HuaWeiManager.calls.containsAll(Arrays.asList("admob_ban_load()", "onAdLoaded_banner_callback_gp()")));
        assertTrue(ads.isBannerLoaded());
        ads.showBanner(act, 1);
        // Showing again with position 1 moves the same AdView to the top instead of adding
        // another.
        assertEquals(Ads.TOP, Ads.gravity(banner));
        ads.dismissBanner();
        assertFalse(ads.isBannerVisible());

        assertFalse(ads.isInterstitialAdReady());
        ads.loadInterstitialAd();
        GameHost.idle(0);
        assertTrue(ads.isInterstitialAdReady());
        HuaWeiManager.calls.clear();
        ads.showInterstitialAd();
        GameHost.idle(0);
        // Closing the interstitial starts a new load at once, so it is ready again afterwards.
        assertEquals(Arrays.asList("onAdOpened_interstitial_callback_gp()", "onAdClosed_interstitial_callback_gp()",
                "admob_int_load()", "onAdLoaded_interstitial_callback_gp()"), HuaWeiManager.calls);

        HuaWeiManager.calls.clear();
        assertTrue(ads.isRewardAdReady());
        ads.showRewardAd();
        GameHost.idle(0);
        // The reward is granted between showing and dismissal, and the rewarded ad is then
        // reloaded.
        assertEquals(Arrays.asList("onAdShowedFullScreenContent_rewardAd_callback_gp()",
                "onUserEarnedReward_rewardAd_callback_gp()", "onAdDismissedFullScreenContent_rewardAd_callback_gp()",
                "onAdLoaded_rewardAd_callback_gp()"), HuaWeiManager.calls);
    }

    @Test
    public void interstitialThatFailsToShowIsDroppedAndReloaded() throws Exception {
        ads.init(act, false);
        ads.loadInterstitialAd();
        GameHost.idle(0);
        // get(null) works because mInterstitialAd is a static field.
        Field held = GpAdHelper.class.getDeclaredField("mInterstitialAd");
        held.setAccessible(true);
        ((InterstitialAd) held.get(null)).show(act); // spent elsewhere: the stand-in fails its next show
        GameHost.idle(0);
        HuaWeiManager.calls.clear();
        ads.showInterstitialAd();
        GameHost.idle(0);
        // A failed show drops the held ad, so it is no longer reported ready.
        assertFalse(ads.isInterstitialAdReady());
        // The reload after a failed show comes 15 s later.
        GameHost.idle(15_000);
        assertEquals(Arrays.asList("onAdFailedToShowFullScreenContent_interstitial_callback_gp(1)",
                "admob_int_load()", "onAdLoaded_interstitial_callback_gp()"), HuaWeiManager.calls);
    }
}
