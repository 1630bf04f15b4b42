/*
 * Robolectric tests that check that the game activity passes each activity and lifecycle callback
 * to every class registered with SDKWrapper, and that MAX ad retries stop while the activity is
 * paused. Each test runs GameHost.reset first and starts the activity through GameHost. It then
 * drives callbacks through Instrumentation, through Robolectric's shadow or directly on the
 * activity. Results are read from Recorder lists, or from the FirebaseAnalytics.EVENTS list.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import androidx.test.platform.app.InstrumentationRegistry;

import com.applovin.mediation.MaxAdListener;
import com.google.firebase.analytics.FirebaseAnalytics;

import game.sdk.Applovin;
import game.sdk.Max;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.cocos2dx.javascript.service.SDKClass;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SDKWrapperTest {
    /**
     * Instrumentation's callActivityOn methods call the activity's handlers directly, one at a
     * time, so callbacks arrive in exactly the order the test issues them.
     */
    private final Instrumentation host = InstrumentationRegistry.getInstrumentation();

    @Before
    public void setUp() throws Exception {
        // Runs before each test so that every test starts from GameHost's reset state.
        GameHost.reset();
    }

    /**
     * Adds one short tag per callback to calls, in arrival order. The result tag appends the
     * request and result codes, so request 7 with RESULT_OK (-1) gives "result7-1".
     */
    static class Recorder extends SDKClass {
        final List<String> calls = new ArrayList<>();
        @Override public void onPause() { calls.add("pause"); }
        @Override public void onStop() { calls.add("stop"); }
        @Override public void onRestart() { calls.add("restart"); }
        @Override public void onStart() { calls.add("start"); }
        @Override public void onResume() { calls.add("resume"); }
        @Override public void onNewIntent(Intent i) { calls.add("intent"); }
        @Override public void onActivityResult(int q, int r, Intent d) { calls.add("result" + q + r); }
        @Override public void onBackPressed() { calls.add("back"); }
        @Override public void onConfigurationChanged(Configuration c) { calls.add("config"); }
        @Override public void onSaveInstanceState(Bundle b) { calls.add("save"); }
        @Override public void onRestoreInstanceState(Bundle b) { calls.add("restore"); }
        @Override public void onAppBackground() { calls.add("bg"); }
        @Override public void onForeground() { calls.add("fg"); }
        @Override public void onDestroy() { calls.add("destroy"); }
    }

    @Test
    public void activityCallbacksReachEveryRegisteredClassOnce() throws Exception {
        AppActivity game = (AppActivity) GameHost.start();
        Recorder first = new Recorder();
        Recorder last = new Recorder();
        // One recorder at index 0 and one at the end check that dispatch reaches both ends of the
        // list, not only some of its entries.
        SDKWrapper.getInstance().sdkClasses.add(0, first);
        SDKWrapper.getInstance().sdkClasses.add(last);

        host.callActivityOnPause(game);
        host.callActivityOnStop(game);
        host.callActivityOnRestart(game);
        host.callActivityOnStart(game);
        host.callActivityOnResume(game);
        host.callActivityOnNewIntent(game, new Intent());
        // Robolectric's shadow calls the activity's protected onActivityResult with these codes.
        shadowOf(game).callOnActivityResult(7, Activity.RESULT_OK, null);
        game.onBackPressed();
        game.onConfigurationChanged(new Configuration(game.getResources().getConfiguration()));
        host.callActivityOnSaveInstanceState(game, new Bundle());
        host.callActivityOnRestoreInstanceState(game, new Bundle());
        game.onAppBackground();
        game.onForeground();
        host.callActivityOnDestroy(game);

        // Each callback must appear exactly once, in the order issued. A skipped class, a repeated
        // dispatch or a reordering fails the equality.
        List<String> expected = Arrays.asList("pause", "stop", "restart", "start", "resume", "intent",
                "result7-1", "back", "config", "save", "restore", "bg", "fg", "destroy");
        assertEquals(expected, first.calls);
        assertEquals(expected, last.calls);
    }

    /**
     * getDeclaredField looks only at the owner's own runtime class, not its superclasses, so the
     * field must be declared there; setAccessible lets a private field be read.
     */
    private static Object field(Object owner, String name) throws Exception {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    /**
     * Counts EVENTS entries that begin with the event name followed by a space. An entry whose
     * name only starts with the given text is therefore not counted.
     */
    private static long loads(String event) {
        return FirebaseAnalytics.EVENTS.stream().filter(e -> e.startsWith(event + " ")).count();
    }

    @Test
    public void maxRetriesStopOnPauseAndRestartOnResume() throws Exception {
        System.clearProperty("stub.remoteconfig.file");
        AppActivity game = (AppActivity) GameHost.start();
        assertTrue(Applovin.getInstance().usingMax);
        // Starting the game loads each format once.
        assertEquals(1, loads("max_int_onAdLoaded"));
        assertEquals(1, loads("max_reward_onAdLoaded"));

        // The network reports no fill for both: each schedules a 30 s retry.
        for (String ad : new String[] {"mInterstitial", "rewardedAd"}) {
            ((MaxAdListener) field(field(Max.getInstance(), ad), "listener")).onAdLoadFailed("id", null);
        }
        // Sixty seconds is well past the 30 s retry, yet the counts stay at 1, which shows the
        // pending retries do not run while paused.
        host.callActivityOnPause(game);
        GameHost.idle(60_000);
        assertEquals(1, loads("max_int_onAdLoaded"));
        assertEquals(1, loads("max_reward_onAdLoaded"));

        // After resume, a 100 ms idle is enough for each format to load again, raising both counts
        // to 2 without waiting out the rest of the 30 s delay.
        host.callActivityOnResume(game);
        GameHost.idle(100);
        assertEquals(2, loads("max_int_onAdLoaded"));
        assertEquals(2, loads("max_reward_onAdLoaded"));
    }
}
