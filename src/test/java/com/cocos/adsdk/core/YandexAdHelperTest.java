/*
 * Tests YandexAdHelper. Init loads the banner, which reports an impression, and an interstitial.
 * The banner container is shown at the bottom and hidden again. An interstitial show ends with a
 * reload, and the banner reloads every 30 s. In the second test, an empty YANDEX_INTERSTITIAL_ID
 * fails with code 4 and is retried 15 s later.
 */
package com.cocos.adsdk.core;

import static com.cocos.adsdk.core.Ads.count;
import static org.junit.Assert.*;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import java.util.Arrays;

import org.cocos2dx.javascript.GameHost;
import org.cocos2dx.javascript.HuaWeiManager;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class YandexAdHelperTest {
    /**
     * These exact call strings are counted with Ads.count to measure reloads and retries.
     */
    private static final String BANNER_LOADED = "onAdLoaded_banner_YandexAdHelper()";
    private static final String INTER_FAILED = "onAdFailedToLoad_inter_YandexAdHelper(4)";
    private final YandexAdHelper yandex = YandexAdHelper.INSTANCE;
    private Activity act;

    @Before
    public void setUp() throws Exception {
        GameHost.reset();
        act = Ads.activity();
    }

    @Test
    public void bannerShowsWhereAskedReloadsEvery30sAndInterstitialReloadsAfterShow() {
        yandex.init(act);
        GameHost.idle(0);
        // The banner reports an impression as it loads, even though its container is still GONE.
        assertEquals(Arrays.asList(BANNER_LOADED, "onImpression_banner_YandexAdHelper()",
                "onAdLoaded_inter_YandexAdHelper()"), HuaWeiManager.calls);
        // Visibility and gravity are set on the container that holds the banner, not on the ad
        // view itself.
        FrameLayout box = yandex.getBannerViewContainer();
        assertEquals(View.GONE, box.getVisibility());
        yandex.showBanner(act, 0);
        assertEquals(View.VISIBLE, box.getVisibility());
        assertEquals(Ads.BOTTOM, Ads.gravity(box));
        yandex.dismissBanner();
        assertEquals(View.GONE, box.getVisibility());

        assertTrue(yandex.isInterstitialAdReady());
        HuaWeiManager.calls.clear();
        yandex.showInterstitialAd();
        GameHost.idle(0);
        assertEquals(Arrays.asList("onAdShown_inter_YandexAdHelper()", "onImpression_inter_YandexAdHelper()",
                "onAdDismissed_inter_YandexAdHelper()", "onAdLoaded_inter_YandexAdHelper()"), HuaWeiManager.calls);

        GameHost.idle(29_900);
        // After the earlier clear, no banner load is recorded until the 30 s refresh. It fires
        // exactly at 30,000 ms and again 30 s after that.
        assertEquals(0, count(BANNER_LOADED));
        GameHost.idle(100);
        assertEquals(1, count(BANNER_LOADED));
        GameHost.idle(30_000);
        assertEquals(2, count(BANNER_LOADED));
    }

    @Test
    public void interstitialWithoutIdFailsAndRetriesAfter15s() {
        Ads.meta("YANDEX_INTERSTITIAL_ID", "");
        yandex.init(act);
        GameHost.idle(0);
        // An empty interstitial id fails with code 4.
        assertEquals(1, count(INTER_FAILED));
        assertFalse(yandex.isInterstitialAdReady());
        // Still one failure at 14,900 ms. The retry fires when 15 s is reached.
        GameHost.idle(14_900);
        assertEquals(1, count(INTER_FAILED));
        GameHost.idle(100);
        assertEquals(2, count(INTER_FAILED));
    }
}
