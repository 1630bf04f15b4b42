/*
 * Starts the game through GameHost with a remote config that picks MAX in both regions, then
 * checks the started activity. It checks that BaseAppActivity.app points to it, that eight SDK
 * classes are registered with Firebase first and RemoteConf last, that Applovin uses MAX, the
 * analytics events, and the GameAnalytics build call.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.gameanalytics.sdk.GameAnalytics;
import com.google.firebase.analytics.FirebaseAnalytics;

import game.BaseAppActivity;
import game.sdk.Applovin;
import game.sdk.Firebase;
import game.sdk.RemoteConf;

import org.cocos2dx.javascript.service.SDKClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Before
    public void setUp() throws Exception {
        GameHost.reset();
    }

    @Test
    public void gameStartsFromLauncherAndStartsTheRemotelyChosenNetwork() throws Exception {
        // Each config value is itself a JSON string, hence the double escaping. UserConfig_GP sets
        // isRU to "false", and AdConfig_GP's ad_used maps both ru and normal to max.
        GameHost.remoteConfig("{\"UserConfig_GP\":\"{\\\"isRU\\\":\\\"false\\\"}\","
                + "\"AdConfig_GP\":\"{\\\"ad_used\\\":{\\\"ru\\\":\\\"max\\\",\\\"normal\\\":\\\"max\\\"}}\"}");
        Activity game = GameHost.start();

        assertTrue(game instanceof AppActivity);
        assertSame(game, BaseAppActivity.app);
        assertEquals(8, SDKWrapper.getInstance().sdkClasses.size());
        assertSame(Firebase.getInstance(), SDKWrapper.getInstance().sdkClasses.get(0));
        assertSame(RemoteConf.getInstance(), SDKWrapper.getInstance().sdkClasses.get(7));
        assertTrue(Applovin.getInstance().usingMax);
        String events = FirebaseAnalytics.EVENTS.toString();
        // A MAX event is expected and no AdMob one; the message shows the full event list on
        // failure.
        assertTrue(events, events.contains("normal_remote_max"));
        assertFalse(events, events.contains("normal_remote_admob"));
        assertTrue(GameAnalytics.calls.toString(), GameAnalytics.calls.contains("configureBuild(1.0)"));
    }
}
