/*
 * Application subclass that installs MultiDex when its base context attaches. On creation it runs
 * the DexBridge hook, then a static body that calls Application.onCreate and initializes Adjust.
 */
package game;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;
import android.util.Log;

import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

import game.sdk.AdjustSDK;

public class GameApplication extends Application {
    public static void safedk_GameApplication_onCreate_1f88df65ec07cd25176d7f59f4b45388(GameApplication application) {
        application.super$onCreate();
        Log.d("bpbpbp", "[GameApplication] onCreate()");

        AdjustSDK.initOnApplicationCreate(application);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Done in attachBaseContext so classes in secondary dex files can load before onCreate
        // runs.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        Logger.d("SafeDK|SafeDK: App> Lgame/GameApplication;->onCreate()V");
        // Runs before the real onCreate body, so the hook sees the application before Adjust is
        // initialized.
        DexBridge.appClassOnCreateBefore(this);
        safedk_GameApplication_onCreate_1f88df65ec07cd25176d7f59f4b45388(this);
    }

    /**
     * A static method cannot call super directly, so this instance method forwards to
     * Application.onCreate for it.
     */
    private void super$onCreate() {
        super.onCreate();
    }
}
