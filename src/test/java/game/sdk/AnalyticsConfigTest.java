/*
 * Checks that game events and ad revenue fan out to Firebase, Adjust and GameAnalytics, and that
 * remote config finishes with exactly one completion script sent to the engine. Each test starts
 * the game, then clear() drops what the start recorded so only the calls under test remain.
 * GameHost.idle then runs the main looper so that posted work has landed before the asserts read
 * the recorders.
 */
package game.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.adjust.sdk.Adjust;
import com.gameanalytics.sdk.GameAnalytics;
import com.google.android.gms.ads.AdValue;
import com.google.firebase.analytics.FirebaseAnalytics;

import game.GameAdsTest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.GameHost;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsConfigTest {
    /**
     * Same list object as FirebaseAnalytics.EVENTS, so clearing FB clears the records themselves.
     */
    static final List<String> FB = FirebaseAnalytics.EVENTS;

    @Before
    public void setUp() throws Exception {
        GameHost.reset();
    }

    /**
     * Empties the four recorders and, unlike GameHost.reset, leaves the started game's singletons
     * and state alone.
     */
    static void clear() {
        FB.clear();
        Adjust.calls.clear();
        GameAnalytics.calls.clear();
        Cocos2dxJavascriptJavaBridge.scripts.clear();
    }

    /**
     * Keeps the calls that begin with prefix, in their order; with prefix "trackAdRevenue", for
     * example, the trackEvent entries drop out.
     */
    static List<String> starting(List<String> calls, String prefix) {
        List<String> out = new ArrayList<>();
        for (String c : calls) if (c.startsWith(prefix)) out.add(c);
        return out;
    }

    @Test
    public void oneEventReachesFirebaseAdjustAndGameAnalytics() throws Exception {
        GameAdsTest.start("false", "max", "admob");
        clear();
        AppActivity.analyticsLogEvent("guide_3");
        GameHost.idle(100);
        // One Firebase event carries its own name as a parameter, GameAnalytics files it under
        // Game:Operation, and Adjust gets it only as its mapped token.
        assertEquals(Arrays.asList("guide_3 {guide_3=guide_3}"), FB);
        assertEquals(Arrays.asList("trackEvent(x1aq66)"), Adjust.calls);
        assertEquals(Arrays.asList("addDesignEvent(Game:Operation:guide_3)"), GameAnalytics.calls);
    }

    @Test
    public void paidEventsReachAdjustRevenueAndTaichiTotalsEachCentOnce() throws Exception {
        GameAdsTest.start("false", "max", "admob");
        clear();
        // 6000 micros is 0.006 USD, the amount each revenue line below reports.
        AdValue value = new AdValue(AdValue.PrecisionType.PRECISE, "USD", 6000);
        Admob.getInstance().inter.mInterstitial.getOnPaidEventListener().onPaidEvent(value);
        GameHost.idle(100);
        assertEquals(Arrays.asList("trackAdRevenue(admob_sdk, 0.006, USD, AdMob Network)"), starting(Adjust.calls, "trackAdRevenue"));
        assertEquals(Arrays.asList("Ad_Impression_Revenue {currency=USD, precisionType=PRECISE, value=0.006}"),
                starting(FB, "Ad_"));
        // A single 0.006 is below the 0.01 step, so no total has been logged yet.
        assertTrue(FB.toString(), starting(FB, "Total_Ads_Revenue_001").isEmpty());
        // 0.006 + 0.006 passes 0.01: one total, then the sum starts again from zero
        Admob.getInstance().inter.mInterstitial.getOnPaidEventListener().onPaidEvent(value);
        Admob.getInstance().inter.mInterstitial.getOnPaidEventListener().onPaidEvent(value);
        GameHost.idle(100);
        // Trace: the first event gave 0.006, the second makes 0.012 and passes 0.01 so it is
        // logged, and the third starts again at 0.006 and stays under, so there is one total.
        List<String> totals = starting(FB, "Total_Ads_Revenue_001");
        assertEquals(FB.toString(), 1, totals.size());
        assertTrue(totals.get(0), totals.get(0).contains("value=0.012"));
        assertEquals(3, starting(FB, "Ad_Impression_Revenue").size());
    }

    @Test
    public void adjustTracksOnlyTheNineMappedNames() throws Exception {
        GameAdsTest.start("false", "max", "admob");
        clear();
        // Twelve names go in, including a near miss and an empty string; Adjust gets nine tokens
        // in call order, and GameAnalytics gets eleven design events.
        for (String name : new String[] {"first_game_complete", "first_game_start", "guide_3", "PlayTime_10_Minutes",
                "PlayTime_20_Minutes", "PlayTime_30_Minutes", "score_1000", "score_1500", "score_500", "score_2000",
                "guide_3x", ""}) {
            AppActivity.analyticsLogEvent(name);
        }
        GameHost.idle(100);
        assertEquals(Arrays.asList("trackEvent(yposda)", "trackEvent(8mcjqn)", "trackEvent(x1aq66)", "trackEvent(wfjard)",
                "trackEvent(4bbihf)", "trackEvent(jqahdp)", "trackEvent(xslm33)", "trackEvent(it0g4s)",
                "trackEvent(4v2kfd)"), Adjust.calls);
        assertEquals(11, GameAnalytics.calls.size());
    }

    @Test
    public void remoteConfigCompletesOnceAndServesItsValues() throws Exception {
        GameAdsTest.start("false", "max", "admob");
        clear();
        AppActivity.loadRemoteConfig();
        // Runs the looper 31 s on, so a second completion posted within that time would also show
        // up in scripts.
        GameHost.idle(31000);
        assertEquals(Arrays.asList(GameAdsTest.emit("RemoteConfig.onComplete")), Cocos2dxJavascriptJavaBridge.scripts);
        assertEquals("{\"level\":3}", AppActivity.getRemoteGameConfig());
        assertEquals("{\"ad_used\":{\"ru\":\"max\",\"normal\":\"admob\"}}", AppActivity.getRemoteAdConfig());
    }

    @Test
    public void failedRemoteConfigCompletesOnceAndStartsMax() throws Exception {
        // Start with no stub.remoteconfig.file, which reset removed: the region comes out not RU,
        // and MAX comes up by default, logged as normal_default_max.
        GameHost.start();
        assertFalse(game.CheckRegion.getRuResult());
        assertTrue(FB.toString(), FB.toString().contains("normal_default_max"));
        assertTrue(Applovin.getInstance().usingMax);
        clear();
        AppActivity.loadRemoteConfig();
        GameHost.idle(31000);
        assertEquals(Arrays.asList(GameAdsTest.emit("RemoteConfig.onComplete")), Cocos2dxJavascriptJavaBridge.scripts);
    }
}
