/*
 * Exercises MaxAdHelper with Amazon bids. Calls made before init only report adNotInit. Init loads
 * a banner, an interstitial and a rewarded ad, and the banner and interstitial requests carry the
 * Amazon response as a local extra. The banner is then placed at the top, resized and hidden, and
 * both full-screen ads are shown. The exact callback list fixes the event order, and the two hooks
 * count rewarded loads and granted rewards.
 */
package com.cocos.adsdk.core;

import static org.junit.Assert.*;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.applovin.mediation.ads.MaxAdView;

import java.util.Arrays;

import kotlin.Unit;

import org.cocos2dx.javascript.GameHost;
import org.cocos2dx.javascript.HuaWeiManager;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xhdpi")
public class MaxAdHelperTest {
    private final MaxAdHelper max = MaxAdHelper.INSTANCE;

    @Before
    public void setUp() throws Exception {
        GameHost.reset();
    }

    @Test
    public void withAmazonBidsItLoadsAllThreeAndShowsThemWithTheirCallbacks() {
        Activity act = Ads.activity();
        max.showInterstitialAd();
        max.showRewardedAd();
        // Before init, a show request does nothing but report adNotInit with the calling method's
        // name.
        assertEquals(Arrays.asList("adNotInit(showInterstitialAd)", "adNotInit(showRewardedAd)"), HuaWeiManager.calls);
        int[] hooks = new int[2];
        // hooks[0] counts rewarded loads and hooks[1] counts rewards. They are set before init so
        // that the initial load is counted too.
        max.setRewardedLoadedAction(() -> { hooks[0]++; return Unit.INSTANCE; });
        max.setRewardedAction(() -> { hooks[1]++; return Unit.INSTANCE; });

        max.init(act);
        GameHost.idle(0);
        assertTrue(HuaWeiManager.calls.containsAll(Arrays.asList("MaxAdHelper_Banner_onAdLoaded()",
                "MaxAdHelper_Inter_onAdLoaded()", "MaxAdHelper_Rewarded_onAdLoaded()")));
        String maxLog = Ads.log("AppLovinSdk");
        // Both the banner and interstitial requests log the amazon_ad_response local extra under
        // the AppLovinSdk tag.
        assertTrue(maxLog, maxLog.contains("BANNER local extra amazon_ad_response")
                && maxLog.contains("INTER local extra amazon_ad_response"));

        MaxAdView banner = Ads.view(act, MaxAdView.class);
        assertEquals(View.GONE, banner.getVisibility());
        // With adaptive banners on, the banner's width fills its parent instead of using a fixed
        // pixel width.
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, banner.getLayoutParams().width);
        // Position 1 puts the banner at the top.
        max.showBanner(act, 1);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(Ads.TOP, Ads.gravity(banner));
        // A 300 dp width at xhdpi density 2 becomes 600 pixels.
        max.setBannerSize(300, 60);
        assertEquals(600, banner.getLayoutParams().width);
        max.dismissBanner();
        assertEquals(View.GONE, banner.getVisibility());

        HuaWeiManager.calls.clear();
        max.showInterstitialAd();
        max.showRewardedAd();
        GameHost.idle(0);
        // The interstitial is displayed and hidden before the rewarded ad opens. Both reloads
        // arrive last, after both shows have finished.
        assertEquals(Arrays.asList("MaxAdHelper_Inter_onAdDisplayed()", "MaxAdHelper_Inter_onAdHidden()",
                "MaxAdHelper_Rewarded_onAdDisplayed()", "MaxAdHelper_Rewarded_onRewardedVideoStarted()",
                "MaxAdHelper_Rewarded_onRewardedVideoCompleted()", "MaxAdHelper_Rewarded_onUserRewarded()",
                "MaxAdHelper_Rewarded_onAdHidden()", "MaxAdHelper_Inter_onAdLoaded()",
                "MaxAdHelper_Rewarded_onAdLoaded()"), HuaWeiManager.calls);
        // There are two rewarded loads, from init and from the reload after hiding, and one
        // granted reward.
        assertArrayEquals(new int[] {2, 1}, hooks);
    }
}
