// Stand-in for the Yandex Mobile Ads SDK (MobileAds): initialisation always succeeds, reported on the main looper.
package com.yandex.mobile.ads.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public final class MobileAds {
    public static void initialize(Context context, InitializationListener listener) {
        Log.d("StubYandex", "initialize");
        new Handler(Looper.getMainLooper()).post(listener::onInitializationCompleted);
    }
}
