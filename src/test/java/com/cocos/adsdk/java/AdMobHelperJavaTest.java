package com.cocos.adsdk.java;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.cocos.adsdk.core.openad.AdMobOpenManager;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.lang.reflect.Field;

import java.util.Arrays;

import org.cocos2dx.javascript.GameHost;
import org.cocos2dx.javascript.HuaWeiManager;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AdMobHelperJavaTest {
    private static final String LOADED = "AdMobOpenManager_onAdLoaded()";

    @Before
    public void setUp() throws Exception {
        GameHost.reset();
    }

    private static void expect(String... calls) {
        GameHost.idle(100);
        assertEquals(Arrays.asList(calls), HuaWeiManager.calls);
        HuaWeiManager.calls.clear();
    }

    @Test
    public void openAdLoadsOnFirstShowThenShowsAndReloads() {
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        AdMobHelperJava.showOpenAd();
        assertFalse(AdMobHelperJava.isOpenAdAvailable());
        AdMobHelperJava.setTestDeviceIds("device-1");
        assertEquals(Arrays.asList("device-1"), MobileAds.requestConfiguration.getTestDeviceIds());

        AdMobHelperJava.initOpenAd(act, "open-unit");
        AdMobHelperJava.showOpenAd();
        expect(LOADED);
        assertTrue(ShadowLog.getLogsForTag("MobileAds").stream().anyMatch(l -> l.msg.equals("AppOpenAd.load open-unit")));
        assertTrue(AdMobHelperJava.isOpenAdAvailable());
        AdMobHelperJava.showOpenAd();
        expect("AdMobOpenManager_onAdShowed()", "AdMobOpenManager_onAdDismissed()", LOADED);
    }

    @Test
    public void showIsSuppressedForTheLimitTimeAfterGoingToBackground() {
        GameHost.setupProviders();
        ActivityController<Activity> game = Robolectric.buildActivity(Activity.class).setup();
        AdMobOpenManager open = new AdMobOpenManager(game.get(), "");
        open.setOpenAdLimitTime(5);
        open.showAdIfAvailable();
        expect(LOADED);

        game.pause().stop();
        GameHost.idle(1000);
        open.showAdIfAvailable();
        expect();
        GameHost.idle(5000);
        open.showAdIfAvailable();
        expect("AdMobOpenManager_onAdShowed()", "AdMobOpenManager_onAdDismissed()", LOADED);
    }

    @Test
    public void anAdThatFailsToShowIsDroppedAndAnotherFetched() throws Exception {
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        AdMobOpenManager open = new AdMobOpenManager(act, "");
        open.fetchAd();
        expect(LOADED);
        Field held = AdMobOpenManager.class.getDeclaredField("appOpenAd");
        held.setAccessible(true);
        ((AppOpenAd) held.get(open)).show(act); // spent elsewhere: the stand-in fails its next show
        expect();
        open.showAdIfAvailable();
        expect("AdMobOpenManager_onAdFailedToShow()", LOADED);
    }
}
