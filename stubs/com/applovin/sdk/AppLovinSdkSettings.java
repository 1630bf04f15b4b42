// Stand-in for the AppLovin SDK settings (AppLovinSdkSettings): logs each setting.
package com.applovin.sdk;

import android.util.Log;

public class AppLovinSdkSettings {
    AppLovinSdkSettings() {}

    public void setVerboseLogging(boolean enabled) { Log.i("AppLovinSdk", "setVerboseLogging " + enabled); }

    public void setMuted(boolean muted) { Log.i("AppLovinSdk", "setMuted " + muted); }
}
