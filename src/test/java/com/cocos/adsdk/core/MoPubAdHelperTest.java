/*
 * Runs MoPubAdHelper through init, mediation network setup, consent, banner, interstitial and
 * rewarded flows. It then covers failures from empty ids and teardown. The helper instance and its
 * state last for the whole JVM, so each test builds on what the previous one left: b destroys the
 * banner left by a before re-initialising, and c calls onDestroy first. expect lets 100 ms of
 * queued work run, compares the engine calls made since the last check, and clears them.
 */
package com.cocos.adsdk.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.mopub.common.MoPub;
import com.mopub.common.privacy.ConsentStatus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executors;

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

/** MoPubAdHelper keeps its state for the JVM: the methods run in name order. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@RunWith(RobolectricTestRunner.class)
public class MoPubAdHelperTest {
    private final MoPubAdHelper m = MoPubAdHelper.INSTANCE;
    /**
     * JUnit creates a new test object for each method, so these counts start at zero in every
     * test. That is why b can expect {0, 0}.
     */
    private final int[] hooks = {0, 0};
    private Activity act;

    @Before
    public void setUp() throws Exception {
        GameHost.reset();
        act = Robolectric.buildActivity(Activity.class).setup().get();
        // The hooks are set on the shared helper in every setUp so that they update this test's
        // hooks array.
        m.setRewardedLoadedAction(() -> { hooks[0]++; return Unit.INSTANCE; });
        m.setRewardedAction(() -> { hooks[1]++; return Unit.INSTANCE; });
    }

    /**
     * Clearing after the assertion means each expect sees only the calls made since the previous
     * one.
     */
    private static void expect(String... calls) {
        GameHost.idle(100);
        assertEquals(Arrays.asList(calls), HuaWeiManager.calls);
        HuaWeiManager.calls.clear();
    }

    /**
     * Returns only the first message logged under the tag.
     */
    private static String log(String tag) {
        return ShadowLog.getLogsForTag(tag).get(0).msg;
    }

    @Test
    public void a_initNetworksConsentBannerInterstitialRewarded() {
        m.init(act, false);
        List<ConsentStatus> consent = new ArrayList<>();
        // Records each new consent status. The test expects exactly one, EXPLICIT_YES.
        MoPub.getPersonalInformationManager().subscribeConsentStatusChangeListener((old, now, can) -> consent.add(now));
        expect("onInitializationFinished_mopub()", "onBannerLoaded_banner_callback_mopub()",
                "onInterstitialLoaded_interstitial_callback_mopub()");
        String config = log("StubMoPub");
        // The four adapter configurations passed to the MoPub SDK config. The loop after this
        // checks that each network's id or account setting appears in the same logged config.
        assertTrue(config, config.contains("networks=[com.mopub.mobileads.UnityAdsAdapterConfiguration, "
                + "com.mopub.mobileads.PangleAdapterConfiguration, com.mopub.mobileads.InMobiAdapterConfiguration, "
                + "com.mopub.mobileads.VungleAdapterConfiguration]"));
        for (String s : new String[] {"gameId=unity-game-id", "allZoneIds=[adcolony-zone-a, adcolony-zone-b]",
                "app_id=pangle-app-id", "accountid=inmobi-account-id", "appId=vungle-app-id"}) {
            assertTrue(s, config.contains(s));
        }
        // AdColony is configured separately, with its app id and zone list, rather than through
        // the adapter list.
        assertEquals("configure adcolony-app-id [adcolony-zone-a, adcolony-zone-b]", log("StubAdColony"));
        assertEquals(Arrays.asList(ConsentStatus.EXPLICIT_YES), consent);

        m.showBanner(act, 1);
        ViewGroup content = act.findViewById(android.R.id.content);
        // The banner is taken as the last child added to the content frame.
        View banner = content.getChildAt(content.getChildCount() - 1);
        assertTrue(m.isBannerVisible());
        // Position 1 gives top-centred gravity.
        assertEquals(Gravity.TOP | Gravity.CENTER, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);
        m.dismissBanner();
        assertFalse(m.isBannerVisible());

        assertTrue(m.isInterstitialAdReady());
        m.showInterstitialAd();
        // Showing the interstitial gives a dismiss followed by an automatic reload.
        expect("onInterstitialDismissed_interstitial_callback_mopub()", "onInterstitialLoaded_interstitial_callback_mopub()");

        m.loadRewardAd();
        expect("onRewardedAdLoadSuccess_rewardAd_callback_mopub()");
        assertTrue(m.isRewardAdReady());
        m.showRewardAd();
        // Closing the rewarded ad reports the unit id and then starts a reload. This gives hooks
        // {2, 1}: two loads and one reward.
        expect("onRewardedAdStarted_rewardAd_callback_mopub()", "onRewardedAdCompleted_rewardAd_callback_mopub()",
                "onRewardedAdClosed_rewardAd_callback_mopub(mopub-reward-unit)",
                "onRewardedAdLoadSuccess_rewardAd_callback_mopub()");
        assertArrayEquals(new int[] {2, 1}, hooks);
    }

    @Test
    public void b_emptyBannerAndRewardIdsFail() {
        // Edits the package meta-data in place, which the next init reads.
        Bundle meta = shadowOf(act.getPackageManager()).getInternalMutablePackageInfo(GameHost.PKG).applicationInfo.metaData;
        meta.putString("MOPUB_BANNER_ID", "");
        meta.putString("MOPUB_REWARD_ID", "");
        // Drops the banner left by the previous test, so this init tries a new banner load, which
        // fails with code 3 on the empty id.
        m.destroyBanner();
        m.init(act, false);
        expect("onInitializationFinished_mopub()", "onBannerFailed_banner_callback_mopub(3)",
                "onInterstitialLoaded_interstitial_callback_mopub()");
        m.loadRewardAd();
        expect("onRewardedAdLoadFailure_rewardAd_callback_mopub(3)");
        assertFalse(m.isRewardAdReady());
        m.showRewardAd();
        // Showing with no loaded rewarded ad reports show error code 4, and neither hook is
        // called.
        expect("onRewardedAdShowError_rewardAd_callback_mopub(4)");
        assertArrayEquals(new int[] {0, 0}, hooks);
    }

    @Test
    public void c_destroyDropsTheInterstitialAndBannerDestroyRunsOnTheUiThread() throws Exception {
        // onDestroy drops the interstitial, so init creates it again and reports failure code 3
        // for the emptied id.
        m.onDestroy();
        shadowOf(act.getPackageManager()).getInternalMutablePackageInfo(GameHost.PKG).applicationInfo.metaData
                .putString("MOPUB_INTERSTITIAL_ID", "");
        m.init(act, false);
        expect("onInitializationFinished_mopub()", "onInterstitialFailed_interstitial_callback_mopub(3)");

        m.showBanner(act, 1);
        GameHost.idle(100);
        // destroyBanner is called from a background thread. isInitBanner stays true until the main
        // looper runs the posted work, so the destroy itself happens on the UI thread.
        Executors.newSingleThreadExecutor().submit(m::destroyBanner).get();
        assertTrue(m.isInitBanner());
        GameHost.idle(0);
        assertFalse(m.isInitBanner());
    }
}
