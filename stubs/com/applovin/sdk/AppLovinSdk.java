// Stand-in for the AppLovin SDK entry (AppLovinSdk): one instance; initialization always succeeds and is reported on the main looper.
package com.applovin.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class AppLovinSdk {
    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration configuration);
    }

    private static AppLovinSdk instance;
    private final AppLovinSdkSettings settings = new AppLovinSdkSettings();

    private AppLovinSdk() {}

    public static synchronized AppLovinSdk getInstance(Context context) {
        if (instance == null) instance = new AppLovinSdk();
        return instance;
    }

    public AppLovinSdkSettings getSettings() { return settings; }

    public void setMediationProvider(String provider) { Log.i("AppLovinSdk", "setMediationProvider " + provider); }

    public static void initializeSdk(Context context, SdkInitializationListener listener) {
        getInstance(context).initializeSdk(listener);
    }

    public void initializeSdk(SdkInitializationListener listener) {
        Log.i("AppLovinSdk", "initializeSdk");
        // Posts success with an empty configuration and no network setup, unlike the real SDK,
        // which initializes its services first.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onSdkInitialized(new AppLovinSdkConfiguration());
        });
    }
}
