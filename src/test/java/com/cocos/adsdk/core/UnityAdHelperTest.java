/*
 * Drives UnityAdHelper through per-placement loading, interstitial and rewarded shows, and banner
 * placement. It then covers legacy mode and empty placement ids. The helper keeps its state across
 * tests, so b starts from the state a left. expect lets 100 ms of queued work run, checks the
 * engine calls made since the last check, and clears them.
 */
package com.cocos.adsdk.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.Arrays;

import org.cocos2dx.javascript.GameHost;
import org.cocos2dx.javascript.HuaWeiManager;
import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** UnityAdHelper keeps its state for the JVM: the methods run in name order. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@RunWith(RobolectricTestRunner.class)
public class UnityAdHelperTest {
    /**
     * These placement ids appear as arguments in the load and show callbacks.
     */
    private static final String INTER = "unity-interstitial-placement", REWARD = "unity-reward-placement";
    private final UnityAdHelper u = UnityAdHelper.INSTANCE;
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
    public void a_perPlacementLoadsShowsAndBanner() {
        // Before init, these calls produce no engine callbacks at all.
        u.showInterstitialAd();
        u.loadRewardedAd();
        expect();

        // The last argument true selects per-placement loading. Test b passes false for legacy
        // mode.
        u.init(act, "unity-game-id", false, true);
        u.loadInterstitialAd();
        u.loadRewardedAd();
        u.initBannerView();
        expect("onUnityAdsAdLoaded_interstitial_callback_unity(" + INTER + ")",
                "onUnityAdsAdLoaded_rewardAd_callback_unity(" + REWARD + ")", "onBannerLoaded_banner_callback_unity()");
        u.showBanner(act, 0);
        ViewGroup content = act.findViewById(android.R.id.content);
        View banner = content.getChildAt(content.getChildCount() - 1);
        assertEquals(View.VISIBLE, banner.getVisibility());
        // Position 0 gives bottom-centred gravity.
        assertEquals(Gravity.BOTTOM | Gravity.CENTER, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);

        assertTrue(u.isInterstitialAdReady());
        u.showInterstitialAd();
        // An interstitial show reports start, finish with COMPLETED, and show complete, and then
        // loads the interstitial again.
        expect("onUnityAdsStart(" + INTER + ")", "onUnityAdsFinishCOMPLETED(" + INTER + ")",
                "onUnityAdsShowComplete_interstitial_callback_unity(" + INTER + ")",
                "onUnityAdsAdLoaded_interstitial_callback_unity(" + INTER + ")");
        u.showRewardedAd();
        // No rewarded reload follows the show, so the second showRewardedAd produces no callbacks.
        expect("onUnityAdsStart(" + REWARD + ")", "onUnityAdsFinishCOMPLETED(" + REWARD + ")");
        u.showRewardedAd();
        expect();

        u.dismissBanner();
        assertEquals(View.GONE, banner.getVisibility());
        // Dismissing both hides the banner and detaches it from its parent.
        assertNull(banner.getParent());
    }

    @Test
    public void b_legacyModeAndEmptyPlacements() {
        // In legacy mode, loadRewardedAd emits no callback, yet isInterstitialAdReady still
        // reports true.
        u.init(act, "unity-game-id", false, false);
        u.loadRewardedAd();
        expect();
        assertTrue(u.isInterstitialAdReady());

        Bundle meta = shadowOf(act.getPackageManager()).getInternalMutablePackageInfo(GameHost.PKG).applicationInfo.metaData;
        // All three placement ids are emptied before init runs again in per-placement mode.
        for (String key : new String[] {"UNITY_AD_BANNER_ID", "UNITY_AD_INTERSTITIAL_ID", "UNITY_AD_REWARD_ID"}) {
            meta.putString(key, "");
        }
        u.init(act, "unity-game-id", false, true);
        u.destroyBanner();
        u.initBannerView();
        u.loadInterstitialAd();
        u.loadRewardedAd();
        // The banner fails with NO_FILL. Both full-screen loads fail with an empty placement
        // argument and a no-fill message naming the empty placement.
        expect("onBannerFailedToLoad_banner_callback_unity(NO_FILL)",
                "onUnityAdsFailedToLoad_interstitial_callback_unity(,No fill for placement '')",
                "onUnityAdsFailedToLoad_rewardAd_callback_unity(,No fill for placement '')");
        assertFalse(u.isInterstitialAdReady());
        u.showInterstitialAd();
        // Showing an interstitial that isn't ready leads to a single interstitial reload 15 s
        // later, which fails the same way. No rewarded retry appears.
        GameHost.idle(15_000);
        expect("onUnityAdsFailedToLoad_interstitial_callback_unity(,No fill for placement '')");
    }
}
