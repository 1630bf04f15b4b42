/*
 * Replays an app start under Robolectric and returns the activity the game ends up in. start
 * installs the manifest's providers, runs StartActivity, and follows the intent it started to the
 * activity the package manager resolves. It then runs the main looper so that posted work lands.
 * reset must come first in each test, because static state survives between tests in one JVM. idle
 * advances the main looper's clock, and remoteConfig hands the Remote Config replacement a JSON
 * file through a system property that reset later removes.
 */
package org.cocos2dx.javascript;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import com.cocos.adsdk.provider.AdSdkInitProvider;

import com.adjust.sdk.Adjust;
import com.gameanalytics.sdk.GameAnalytics;
import com.google.android.ump.UserMessagingPlatform;
import com.google.firebase.analytics.FirebaseAnalytics;

import game.BaseAppActivity;
import game.CMPUtils;
import game.CheckAD;
import game.CheckRegion;
import game.CustomAudioManager;
import game.StartActivity;
import game.sdk.AdjustSDK;
import game.sdk.Admob;
import game.sdk.Applovin;
import game.sdk.Conf;
import game.sdk.CustomGameAnalytics;
import game.sdk.Firebase;
import game.sdk.MarketCom;
import game.sdk.Max;
import game.sdk.Notification;
import game.sdk.RemoteConf;
import game.sdk.Taichi;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * The host's part of a start, as Android does it: the manifest's providers, the launcher activity,
 * the activity its intent resolves to, and the main looper run on.
 */
public class GameHost {
    /**
     * Package name and authority prefix the providers are installed under.
     */
    public static final String PKG = "com.cocos.game";

    /** As Android installs the manifest's providers: attached to the Application itself. */
    public static void setupProviders() {
        // Called first by start, so both providers are attached to the Application before
        // StartActivity is built.
        install(new AdSdkInitProvider(), PKG + ".adsdkinitprovider");
        install(new ProcessLifecycleOwnerInitializer(), PKG + ".lifecycle-process");
    }

    private static void install(ContentProvider provider, String authority) {
        // attachInfo also runs the provider's onCreate, so each provider's startup code runs
        // inside this call.
        ProviderInfo info = new ProviderInfo();
        info.authority = authority;
        info.name = provider.getClass().getName();
        info.packageName = PKG;
        provider.attachInfo(RuntimeEnvironment.getApplication(), info);
    }

    /** Launches StartActivity, then the activity its intent resolves to; returns that activity. */
    public static Activity start() throws Exception {
        setupProviders();
        ActivityController<StartActivity> launcher = Robolectric.buildActivity(StartActivity.class).setup();
        // 600 ms of looper time lets StartActivity start its next activity before that intent is
        // read.
        idle(600);
        Intent next = shadowOf(launcher.get()).getNextStartedActivity();
        // Resolving through the package manager turns either an explicit or an implicit intent
        // into a concrete activity class.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(next, 0);
        Class<? extends Activity> type = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        // The launcher pauses before the next activity is created and resumed, in the order
        // Android uses.
        launcher.pause();
        Activity game = Robolectric.buildActivity(type, next).setup().get();
        // Only a launcher that called finish is stopped and destroyed; one that did not stays
        // paused.
        if (launcher.get().isFinishing()) {
            launcher.stop().destroy();
        }
        // One more second of looper time for work the game posts while starting.
        idle(1000);
        return game;
    }

    /**
     * Robolectric keeps static fields between the tests of one JVM: puts the game's singletons and
     * the stand-ins' records back to a fresh process's state.
     */
    public static void reset() throws Exception {
        // Each of these classes keeps its singleton in a static field named instance; nulling it
        // drops the object an earlier test built and changed.
        for (Class<?> c : new Class<?>[] {Firebase.class, AdjustSDK.class, CustomGameAnalytics.class,
                Admob.class, Applovin.class, Max.class, MarketCom.class, Notification.class,
                RemoteConf.class, Conf.class, Taichi.class, CMPUtils.class}) {
            set(c, "instance", null);
        }
        set(SDKWrapper.class, "mInstance", null);
        set(UserMessagingPlatform.class, "info", null);
        set(Max.class, "isIntFirstLoad", true);
        set(Max.class, "isRewardFirstLoad", true);
        set(CheckRegion.class, "isRu", false);
        set(CheckRegion.class, "storage", null);
        CheckRegion.isFetchFail = false;
        // ADUsed is loaded by name and its declared constructor is made accessible, so CheckAD
        // gets a new instance instead of one a previous test changed.
        Constructor<?> used = Class.forName("game.ADUsed").getDeclaredConstructor();
        used.setAccessible(true);
        set(CheckAD.class, "control", used.newInstance());
        BaseAppActivity.app = null;
        BaseAppActivity.mySurfaceView = null;
        BaseAppActivity.sSplashBgImageView = null;
        CustomAudioManager.gainAudioFocus = false;
        FirebaseAnalytics.EVENTS.clear();
        Adjust.calls.clear();
        GameAnalytics.calls.clear();
        Cocos2dxJavascriptJavaBridge.scripts.clear();
        HuaWeiManager.calls.clear();
        // Drops every stub.* property, such as stub.remoteconfig.file, so the next test starts
        // with no served config.
        System.getProperties().keySet().removeIf(k -> k.toString().startsWith("stub."));
    }

    private static void set(Class<?> type, String field, Object value) throws Exception {
        // getDeclaredField finds only fields declared on type itself; a renamed field throws
        // NoSuchFieldException and fails the test in setUp.
        Field f = type.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, value);
    }

    public static void idle(long millis) {
        // Advances the main looper's clock by millis and runs whatever falls due, so timers
        // shorter than millis fire.
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }

    /** Writes a remote-config JSON file and points the Remote Config replacement at it. */
    public static void remoteConfig(String json) throws IOException {
        // Each call makes a new temp file, and the property then points at the latest one.
        File file = File.createTempFile("remote-config", ".json");
        try (FileWriter w = new FileWriter(file)) {
            w.write(json);
        }
        System.setProperty("stub.remoteconfig.file", file.getPath());
    }
}
