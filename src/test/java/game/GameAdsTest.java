/*
 * Runs the launcher handover and the ad flows end to end: banners, interstitials and rewarded ads
 * for both AdMob and MAX. Remote config picks the network through isRU and the ad_used map.
 * Results are read from the JS scripts, which run clears before each call and reads after a
 * one-second idle, and from the Firebase event log. The last test empties the AdMob ids and times
 * the interstitial retries.
 */
package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import game.sdk.Admob;
import game.sdk.Max;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.GameHost;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class GameAdsTest {
    /**
     * Alias of the recorded JS script list shared by all tests here.
     */
    static final List<String> JS = Cocos2dxJavascriptJavaBridge.scripts;

    /** Starts the game with remote isRU (null: key absent) and ad_used {ru, normal}. */
    public static Activity start(String isRU, String ru, String normal) throws Exception {
        // The values of AppConfig_GP and AdConfig_GP are JSON held as strings. ad_used maps ru and
        // normal to a network name, and with isRU "false" the tests expect the normal entry to be
        // used.
        JSONObject cfg = new JSONObject().put("AppConfig_GP", "{\"level\":3}")
                .put("AdConfig_GP", "{\"ad_used\":{\"ru\":\"" + ru + "\",\"normal\":\"" + normal + "\"}}");
        // Passing null leaves UserConfig_GP out of the config altogether.
        if (isRU != null) cfg.put("UserConfig_GP", "{\"isRU\":\"" + isRU + "\"}");
        GameHost.remoteConfig(cfg.toString());
        return GameHost.start();
    }

    public static String emit(String event) {
        // For example, emit("Admob.Inter.NotLoad") gives
        // cc.director.emit('GameAppEvent.Admob.Inter.NotLoad').
        return "cc.director.emit('GameAppEvent." + event + "')";
    }

    /**
     * Depth-first search from v, returning the first view of the type or null. The loop condition
     * skips children when v is not a ViewGroup.
     */
    public static View find(View v, Class<?> type) {
        if (type.isInstance(v)) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    static int bannerVisibility(Activity game, Class<?> type) {
        // Reads the visibility of the banner's parent container, not the ad view itself. It throws
        // if no view of the type exists.
        return ((View) find(game.getWindow().getDecorView(), type).getParent()).getVisibility();
    }

    static int count(String prefix) {
        int n = 0;
        // Plain prefix match; callers add a trailing space when a longer event name must not
        // count.
        for (String e : FirebaseAnalytics.EVENTS) if (e.startsWith(prefix)) n++;
        return n;
    }

    static void run(Runnable jsCall) {
        JS.clear();
        jsCall.run();
        // The one-second idle lets callbacks posted by the call record their scripts before the
        // caller reads JS.
        GameHost.idle(1000);
    }

    @Before
    public void setUp() throws Exception {
        GameHost.reset();
    }

    @Test
    public void launcherHandsOverToTheGameAndASecondLaunchClosesItself() {
        ActivityController<StartActivity> first = Robolectric.buildActivity(StartActivity.class).setup();
        // 600 ms of idle is given for the handover to AppActivity.
        GameHost.idle(600);
        Intent next = shadowOf(first.get()).getNextStartedActivity();
        // The started intent is resolved through the package manager to confirm it targets
        // AppActivity.
        assertEquals(AppActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(next, PackageManager.MATCH_DEFAULT_ONLY).activityInfo.name);
        assertTrue(first.get().isFinishing());

        ActivityController<StartActivity> again = Robolectric.buildActivity(StartActivity.class);
        // A launcher that is not the task root must close itself without starting anything.
        shadowOf(again.get()).setIsTaskRoot(false);
        again.setup();
        GameHost.idle(600);
        assertTrue(again.get().isFinishing());
        assertNull(shadowOf(again.get()).getNextStartedActivity());
    }

    @Test
    public void admobBannerShowsAfterStartAndToggles() throws Exception {
        Activity game = start("false", "max", "admob");
        assertTrue(FirebaseAnalytics.EVENTS.toString().contains("normal_remote_admob"));
        assertEquals(View.VISIBLE, bannerVisibility(game, AdView.class));
        run(AppActivity::hideBanner);
        assertEquals(View.INVISIBLE, bannerVisibility(game, AdView.class));
        run(AppActivity::showBanner);
        assertEquals(View.VISIBLE, bannerVisibility(game, AdView.class));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void maxBannerStaysHiddenUntilShownAndAReloadKeepsItsStateAndTheRewarded() throws Exception {
        // w360dp-h640dp gives 640/360 ≈ 1.78, a 16:9 screen.
        Activity game = start("false", "admob", "max");
        assertEquals(1, Max.getInstance().getSceenType()); // 16:9 is the short type
        // With MAX chosen, no AdMob banner exists.
        assertNull(find(game.getWindow().getDecorView(), AdView.class));
        assertEquals(View.INVISIBLE, bannerVisibility(game, MaxAdView.class));
        run(AppActivity::showBanner);
        assertEquals(View.VISIBLE, bannerVisibility(game, MaxAdView.class));
        run(AppActivity::hideBanner);
        assertEquals(View.INVISIBLE, bannerVisibility(game, MaxAdView.class));
        // A reload keeps the banner hidden and leaves a rewarded ad available.
        run(Max.getInstance()::reloadAds);
        assertEquals(View.INVISIBLE, bannerVisibility(game, MaxAdView.class));
        assertTrue(AppActivity.hasRewardVideo());
    }

    @Test
    public void admobInterstitialShowsReloadsAndSaysNotLoadWhileLoading() throws Exception {
        start("false", "max", "admob");
        assertTrue(AppActivity.hasInterstitial());
        run(AppActivity::showInterstitial);
        // A full show emits showed, impression and dismissed in that order.
        assertEquals(Arrays.asList(emit("Admob.Inter.onAdShowedFullScreenContent"), emit("Admob.Inter.onAdImpression"),
                emit("Admob.Inter.onAdDismissedFullScreenContent")), JS);
        assertTrue(AppActivity.hasInterstitial());
        // A show right after loadInterstitial says NotLoad while the load runs, and the ad is
        // available again after the idle.
        run(() -> { AppActivity.loadInterstitial(); AppActivity.showInterstitial(); });
        assertEquals(Arrays.asList(emit("Admob.Inter.NotLoad")), JS);
        assertTrue(AppActivity.hasInterstitial());
    }

    @Test
    public void maxInterstitialShowsReloadsAndASecondShowSaysNotLoad() throws Exception {
        start("false", "admob", "max");
        assertTrue(AppActivity.hasInterstitial());
        run(() -> { AppActivity.showInterstitial(); AppActivity.showInterstitial(); });
        // NotLoad comes first in the list, ahead of the first ad's impression and dismissal
        // events.
        assertEquals(Arrays.asList(emit("Admob.Inter.NotLoad"), emit("Admob.Inter.onAdImpression"),
                emit("Admob.Inter.onAdDismissedFullScreenContent")), JS);
        assertTrue(AppActivity.hasInterstitial());
    }

    @Test
    public void admobRewardedEndsWithTheEarnedRewardAndAFailedShowSaysNotLoadAndReloads() throws Exception {
        start("false", "max", "admob");
        // Start itself emits the rewarded Load event.
        assertTrue(JS.contains(emit("Admob.RewardVideo.Load")));
        assertTrue(AppActivity.hasRewardVideo());
        // Keeps the rewarded ad that is about to be shown, so it can be put back once it has been
        // used.
        RewardedAd spent = Admob.getInstance().rewardVideo.mRewardedAd;
        run(AppActivity::showRewardVideo);
        // The earned-reward dismissal is followed by a fresh Load.
        assertEquals(Arrays.asList(emit("Admob.RewardVideo.onAdDismissedFullScreenContent_UserEarnedReward"),
                emit("Admob.RewardVideo.Load")), JS);
        assertTrue(AppActivity.hasRewardVideo());
        // Putting the used ad back makes the next show fail with NotLoad, again followed by a
        // fresh Load.
        Admob.getInstance().rewardVideo.mRewardedAd = spent;
        run(AppActivity::showRewardVideo);
        assertEquals(Arrays.asList(emit("Admob.RewardVideo.NotLoad"), emit("Admob.RewardVideo.Load")), JS);
        assertTrue(AppActivity.hasRewardVideo());
    }

    @Test
    public void maxRewardedEndsWithTheEarnedRewardAndAFailedDisplaySaysNotLoad() throws Exception {
        Activity game = start("false", "admob", "max");
        assertTrue(AppActivity.hasRewardVideo());
        run(AppActivity::showRewardVideo);
        assertEquals(Arrays.asList(emit("Admob.RewardVideo.onAdDismissedFullScreenContent_UserEarnedReward")), JS);
        // The MAX path logs a call_show_reward event.
        assertTrue(FirebaseAnalytics.EVENTS.toString().contains("call_show_reward"));
        assertTrue(AppActivity.hasRewardVideo());
        // the SDK fails to display an ad that is no longer ready
        run(() -> { AppActivity.showRewardVideo(); MaxRewardedAd.getInstance("e0ae489c371ebeb8", game).showAd(); });
        // Only the last script is checked, and it must be NotLoad from the direct showAd on the
        // already-shown ad.
        assertEquals(emit("Admob.RewardVideo.NotLoad"), JS.get(JS.size() - 1));
        assertTrue(AppActivity.hasRewardVideo());
    }

    @Test
    public void emptyAdmobIdsSayNotLoadAndTheInterstitialRetriesEvery30To90Seconds() throws Exception {
        // The package metadata is edited before start, so both AdMob ids are empty strings when
        // the ads load.
        android.os.Bundle meta = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(GameHost.PKG).applicationInfo.metaData;
        meta.putString("ADMOB_INTERSTITIAL_ID", "");
        meta.putString("ADMOB_REWARD_AD_ID", "");
        start("false", "max", "admob");
        // Exactly one failed interstitial load occurs during start.
        assertEquals(1, count("admob_int_onAdFailedToLoad "));
        // start() ends with a 1 s idle whose first tasks include the failed start-up load
        long last = SystemClock.uptimeMillis() - 1000;
        List<Long> waits = new ArrayList<>();
        // Idles 520 one-second steps and records the seconds between successive failures. The
        // expected waits grow by 10 s and cap at 90: 30+40+…+90 = 420, plus 90 = 510 s, which fits
        // in 520.
        for (int s = 0, seen = 1; s < 520; s++) {
            GameHost.idle(1000);
            int n = count("admob_int_onAdFailedToLoad ");
            if (n > seen) {
                // Integer division floors to whole seconds; the one-second steps make the waits
                // come out exact.
                waits.add((SystemClock.uptimeMillis() - last) / 1000);
                last = SystemClock.uptimeMillis();
                seen = n;
            }
        }
        assertEquals(Arrays.asList(30L, 40L, 50L, 60L, 70L, 80L, 90L, 90L), waits);
        // No RewardVideo script at all, not even Load, has been emitted since start.
        assertFalse(JS.toString(), JS.toString().contains("RewardVideo"));
        assertFalse(AppActivity.hasInterstitial() || AppActivity.hasRewardVideo());
        run(() -> { AppActivity.showInterstitial(); AppActivity.showRewardVideo(); });
        // With nothing loaded, both shows report NotLoad, in call order.
        assertEquals(Arrays.asList(emit("Admob.Inter.NotLoad"), emit("Admob.RewardVideo.NotLoad")), JS);
    }
}
