/*
 * Exercises MaxAdHelper with an empty AMAZON_APP_ID and adaptive banners turned off. The
 * stub.max.nofill system property lists ad unit ids that get a no-fill result. The test checks
 * that no Amazon log appears, that the banner gets fixed pixel dimensions, and that interstitial
 * and rewarded failures are retried after 2 s, then 4 s, then 8 s. After a successful load, the
 * delay goes back to 2 s.
 */
package com.cocos.adsdk.core;

import static com.cocos.adsdk.core.Ads.count;
import static org.junit.Assert.*;

import android.app.Activity;

import com.applovin.mediation.ads.MaxAdView;

import org.cocos2dx.javascript.GameHost;
import org.cocos2dx.javascript.HuaWeiManager;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xhdpi")
public class MaxAdHelperNoAmazonTest {
    private final MaxAdHelper max = MaxAdHelper.INSTANCE;

    @Before
    public void setUp() throws Exception {
        GameHost.reset();
    }

    /**
     * Both the interstitial and the rewarded failure messages must reach the same count, so each
     * retry step is checked for both units together.
     */
    private static void assertFails(int n) {
        assertEquals(n, count("MaxAdHelper_Inter_onAdLoadFailed(No Fillcode = 204)"));
        assertEquals(n, count("MaxAdHelper_Rewarded_onAdLoadFailed(MaxError{code=204, message=No Fill})"));
    }

    @Test
    public void withoutAmazonFixedBannerAndNoFillBacksOff2s4sAndFromStartAfterASuccess() {
        Activity act = Ads.activity();
        Ads.meta("AMAZON_APP_ID", "");
        Ads.meta("MAX_AD_ADAPTIVE_BANNER", false);
        // A comma-separated list of unit ids that return no fill. It is cleared and then narrowed
        // later to show recovery and a new failure.
        System.setProperty("stub.max.nofill", "max-banner-unit,max-interstitial-unit,max-rewarded-unit");
        max.init(act);
        GameHost.idle(0);
        assertEquals("", Ads.log("AmazonDTB"));
        assertTrue(HuaWeiManager.got("MaxAdHelper_Banner_onAdLoadFailed"));
        MaxAdView banner = Ads.view(act, MaxAdView.class);
        assertEquals(640, banner.getLayoutParams().width);
        assertEquals(100, banner.getLayoutParams().height);
        assertFails(1);
        assertFalse(max.isInterstitialAdReady() || max.isRewardedAdReady());

        // The first failure happens at 0 ms and the second is due at 2 s. Checking 100 ms before
        // and at that time pins the delay exactly.
        GameHost.idle(1_900);
        assertFails(1);
        GameHost.idle(100);
        assertFails(2);
        // The third attempt comes 4 s after the second, at 6 s in total, which shows the delay
        // doubled.
        GameHost.idle(3_900);
        assertFails(2);
        GameHost.idle(100);
        assertFails(3);

        System.clearProperty("stub.max.nofill");
        // No-fill is now cleared. Eight more seconds reaches 14 s, which is 8 s after the third
        // failure, so both ads load on that retry.
        GameHost.idle(8_000);
        assertTrue(max.isInterstitialAdReady() && max.isRewardedAdReady());
        System.setProperty("stub.max.nofill", "max-interstitial-unit,max-rewarded-unit");
        max.showInterstitialAd();
        max.showRewardedAd();
        // Showing both ads starts immediate reloads, and these fail again, bringing the count to
        // 4. The next retry comes 2 s later rather than 16 s, because the earlier success reset
        // the delay.
        GameHost.idle(0);
        assertFails(4);
        GameHost.idle(2_000);
        assertFails(5);
    }
}
