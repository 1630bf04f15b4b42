package org.cocos2dx.javascript;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import com.cocos.adsdk.provider.AdSdkInitProvider;

import game.StartActivity;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The host's part of a start, as Android does it: the manifest's providers, the launcher activity,
 * the activity its intent resolves to, and the main looper run on.
 */
public class GameHost {
    public static final String PKG = "com.cocos.game";

    /** As Android installs the manifest's providers: attached to the Application itself. */
    public static void setupProviders() {
        install(new AdSdkInitProvider(), PKG + ".adsdkinitprovider");
        install(new ProcessLifecycleOwnerInitializer(), PKG + ".lifecycle-process");
    }

    private static void install(ContentProvider provider, String authority) {
        ProviderInfo info = new ProviderInfo();
        info.authority = authority;
        info.name = provider.getClass().getName();
        info.packageName = PKG;
        provider.attachInfo(RuntimeEnvironment.getApplication(), info);
    }

    /** Launches StartActivity, then the activity its intent resolves to; returns that activity. */
    public static Activity start() throws Exception {
        setupProviders();
        StartActivity launcher = Robolectric.buildActivity(StartActivity.class).setup().get();
        idle(600);
        Intent next = shadowOf(launcher).getNextStartedActivity();
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(next, 0);
        Class<? extends Activity> type = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        Activity game = Robolectric.buildActivity(type, next).setup().get();
        idle(1000);
        return game;
    }

    public static void idle(long millis) {
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }

    /** Writes a remote-config JSON file and points the Remote Config replacement at it. */
    public static void remoteConfig(String json) throws IOException {
        File file = File.createTempFile("remote-config", ".json");
        try (FileWriter w = new FileWriter(file)) {
            w.write(json);
        }
        System.setProperty("stub.remoteconfig.file", file.getPath());
    }
}
