/*
 * Checks how the AdMob helper reports failures: before init, and after init with empty ad unit ids
 * written into the meta-data. Each failed load sends a failure with code 3 and schedules a retry;
 * idling the looper by set amounts then counts the load and failure calls to pin down the delays
 * and the retry limit.
 */
package com.cocos.adsdk.core;

import static com.cocos.adsdk.core.Ads.count;
import static org.junit.Assert.*;

import android.app.Activity;

import com.google.android.gms.ads.AdView;

import java.util.Arrays;

import org.cocos2dx.javascript.GameHost;
import org.cocos2dx.javascript.HuaWeiManager;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GpAdHelperFailureTest {
    private final GpAdHelper ads = GpAdHelper.INSTANCE;
    private Activity act;

    @Before
    public void setUp() throws Exception {
        GameHost.reset();
        act = Ads.activity();
    }

    @Test
    public void beforeInitAndWithEmptyIdsTheCallerHearsFailuresAndLoadsRetryAfterN15s() {
        // Before init a banner request adds no view and reports nothing, while the interstitial
        // and rewarded show calls report adNotInit.
        ads.showBanner(act, 1);
        ads.showInterstitialAd();
        ads.showRewardAd();
        assertNull(Ads.view(act, AdView.class));
        assertEquals(Arrays.asList("adNotInit(showInterstitialAd)", "adNotInit(showRewardAd)"), HuaWeiManager.calls);

        for (String key : new String[] {"ADMOB_BANNER_ID", "ADMOB_INTERSTITIAL_ID", "ADMOB_REWARDINTERSTITIAL_ID"}) {
            // Empty ids make every load fail with code 3.
            Ads.meta(key, "");
        }
        ads.init(act, false);
        ads.showBanner(act, 1);
        ads.loadInterstitialAd();
        ads.loadRewardAd();
        GameHost.idle(0);
        assertTrue(HuaWeiManager.calls.toString(), HuaWeiManager.calls.containsAll(Arrays.asList("admob_init_completed()",
                "onAdFailedToLoad_banner_callback_gp(3)", "onAdFailedToLoad_interstitial_callback_gp(3)")));
        assertEquals(1, count("onAdFailedToLoad_rewardAd_callback_gp(3)"));

        // At 14.9 s no retry has run; at 15 s each ad type has loaded a second time.
        GameHost.idle(14_900);
        assertEquals(1, count("admob_int_load()"));
        GameHost.idle(100);
        assertEquals(2, count("admob_ban_load()"));
        assertEquals(2, count("admob_int_load()"));
        assertEquals(2, count("onAdFailedToLoad_rewardAd_callback_gp(3)"));
        // The second retry waits 30 s, not 15 s: nothing at 29.9 s, one more load at 30 s.
        GameHost.idle(29_900);
        assertEquals(2, count("admob_int_load()"));
        GameHost.idle(100);
        assertEquals(3, count("admob_int_load()"));
        // 20 retries at most
        GameHost.idle(4_000_000);
        // One first load plus twenty retries gives 21 loads, and the banner likewise fails 21
        // times.
        assertEquals(21, count("admob_int_load()"));
        assertEquals(21, count("onAdFailedToLoad_banner_callback_gp(3)"));
    }
}
