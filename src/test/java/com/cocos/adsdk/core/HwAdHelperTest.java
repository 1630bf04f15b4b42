/*
 * Checks the Huawei ad helper: init, banner placement and size, interstitial and rewarded show and
 * reload, the reward action, and retries of failed loads, which depend on init's last argument.
 * Each step is checked with expect, which idles 100 ms, compares the calls in order and clears
 * them. The helper's state is static, so the test methods are named to run in a fixed order.
 */
package com.cocos.adsdk.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.huawei.hms.ads.BannerAdSize;
import com.huawei.hms.ads.banner.BannerView;

import java.util.Arrays;

import kotlin.Unit;

import org.cocos2dx.javascript.GameHost;
import org.cocos2dx.javascript.HuaWeiManager;
import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** HwAdHelper keeps its state for the JVM: the methods run in name order. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@RunWith(RobolectricTestRunner.class)
public class HwAdHelperTest {
    private final HwAdHelper hw = HwAdHelper.INSTANCE;
    private Activity act;

    @Before
    public void setUp() throws Exception {
        GameHost.reset();
        act = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static void expect(String... calls) {
        GameHost.idle(100);
        assertEquals(Arrays.asList(calls), HuaWeiManager.calls);
        HuaWeiManager.calls.clear();
    }

    @Test
    public void a_initBannerInterstitialRewarded() {
        // Before init the show request reports adNotInit.
        hw.showInterstitialAd();
        expect("adNotInit(showInterstitialAd)");
        int[] rewards = {0};
        // The reward action is a Kotlin function, so it must return Unit; it counts how often a
        // reward is granted.
        hw.setRewardedAction(() -> { rewards[0]++; return Unit.INSTANCE; });

        // With the last argument true, init loads the interstitial and rewarded ads at once, as
        // the calls below show.
        hw.init(act, false, true);
        hw.initBannerView();
        hw.showBanner(act, 1);
        expect("onAdLoaded_interstitial_callback()", "onRewardedLoaded_rewardAd_callback()", "onAdLoaded_banner_callback()");
        ViewGroup content = act.findViewById(android.R.id.content);
        // The banner is the last child added to the content frame.
        BannerView banner = (BannerView) content.getChildAt(content.getChildCount() - 1);
        assertTrue(hw.isBannerVisible());
        assertEquals(Gravity.TOP | Gravity.CENTER, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);
        // The banner uses the 320x50 size.
        assertSame(BannerAdSize.BANNER_SIZE_320_50, banner.getBannerAdSize());

        assertTrue(hw.isInterstitialAdReady());
        hw.showInterstitialAd();
        expect("onAdOpened_interstitial_callback()", "onAdImpression_interstitial_callback()",
                "onAdClosed_interstitial_callback()", "onAdLoaded_interstitial_callback()");
        assertTrue(hw.isRewardAdReady());
        hw.showRewardAd();
        expect("onRewardAdOpened_rewardAd_callback()", "onRewarded_rewardAd_callback()",
                "onRewardAdClosed_rewardAd_callback()", "onRewardedLoaded_rewardAd_callback()");
        // Exactly one reward was granted for one rewarded show.
        assertEquals(1, rewards[0]);

        hw.dismissBanner();
        assertFalse(hw.isBannerVisible());
        // Dismissing removes the banner from its parent, not just hiding it.
        assertNull(banner.getParent());
    }

    @Test
    public void b_failedLoadsRetryOnlyWithAutoLoad() {
        hw.init(act, false, false);
        // With the last argument false, init loads nothing.
        expect();
        // An empty reward id makes the rewarded load fail with code 3.
        hw.switchScreenChangeRewardId("");
        hw.loadRewardAd();
        GameHost.idle(60_000);
        expect("onRewardAdFailedToLoad_rewardAd_callback(3)");
        hw.showRewardAd();
        // With no rewarded ad loaded, showing it records nothing.
        expect();

        hw.init(act, false, true);
        expect("onAdLoaded_interstitial_callback()", "onRewardedLoaded_rewardAd_callback()");
        hw.switchScreenChangeRewardId("");
        hw.loadRewardAd();
        expect("onRewardAdFailedToLoad_rewardAd_callback(3)");
        // With the last argument true, the failed load retries after 15 s and fails again.
        GameHost.idle(15_000);
        expect("onRewardAdFailedToLoad_rewardAd_callback(3)");
    }

    @Test
    public void c_initGivesHwAdsTheApplicationId() {
        hw.init(act, false, false);
        // The first HwAds log line shows the app id passed at init.
        assertEquals("init hw-ad-app-id", ShadowLog.getLogsForTag("HwAds").get(0).msg);
    }

    @Test
    public void c_anInterstitialLoadKeepsThePendingRewardRetry() {
        hw.init(act, false, true);
        hw.switchScreenChangeRewardId("");
        expect("onAdLoaded_interstitial_callback()", "onRewardedLoaded_rewardAd_callback()");
        hw.loadRewardAd();
        hw.loadInterstitialAd();
        expect("onRewardAdFailedToLoad_rewardAd_callback(3)", "onAdLoaded_interstitial_callback()");
        GameHost.idle(15_000);
        // The interstitial load in between does not cancel the rewarded retry, which still fires
        // 15 s later.
        expect("onRewardAdFailedToLoad_rewardAd_callback(3)");
    }
}
