// Stand-in for Google Mobile Ads (MobileAds): init posts completion with no adapters; volume, mute and request configuration are kept and logged.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import java.util.Collections;

/**
 * Unlike the real SDK, initialize starts no adapters and posts an empty adapter status map;
 * setAppVolume and setAppMuted only store and log their values.
 */
public final class MobileAds {
    public static volatile float appVolume = 1f;
    public static volatile boolean appMuted;
    public static volatile RequestConfiguration requestConfiguration = new RequestConfiguration.Builder().build();

    private MobileAds() {}

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        Log.d("MobileAds", "initialize");
        post(() -> { if (listener != null) listener.onInitializationComplete(Collections::emptyMap); });
    }

    public static void setAppVolume(float volume) { Log.d("MobileAds", "setAppVolume " + volume); appVolume = volume; }

    public static void setAppMuted(boolean muted) { Log.d("MobileAds", "setAppMuted " + muted); appMuted = muted; }

    public static void setRequestConfiguration(RequestConfiguration configuration) {
        Log.d("MobileAds", "setRequestConfiguration testDeviceIds=" + configuration.getTestDeviceIds());
        requestConfiguration = configuration;
    }

    static void post(Runnable r) { new Handler(Looper.getMainLooper()).post(r); }
}
