// Stand-in for the ironSource SDK (IronSource): loads succeed when init was given a non-empty app key, else no-fill; callbacks on the main looper.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import java.util.Arrays;

public final class IronSource {
    public enum AD_UNIT { INTERSTITIAL, BANNER }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static volatile String appKey;
    private static volatile InterstitialListener interstitialListener;
    private static volatile boolean interstitialReady;

    private IronSource() {}

    public static void init(Activity activity, String key, AD_UNIT... units) {
        Log.d("StubIronSource", "init " + key + " " + Arrays.toString(units));
        appKey = key;
    }

    public static void setInterstitialListener(InterstitialListener listener) {
        interstitialListener = listener;
    }

    /**
     * Fill depends only on whether init got a non-empty app key, unlike ironSource, which requests
     * ads from its networks.
     */
    static boolean fill() {
        return appKey != null && !appKey.isEmpty();
    }

    static IronSourceError noFill() {
        return new IronSourceError(IronSourceError.ERROR_NO_FILL, "No ads to show");
    }

    public static void loadInterstitial() {
        boolean fill = fill();
        Log.d("StubIronSource", "loadInterstitial fill=" + fill);
        MAIN.post(() -> {
            interstitialReady = fill;
            InterstitialListener l = interstitialListener;
            if (l == null) return;
            if (fill) l.onInterstitialAdReady();
            else l.onInterstitialAdLoadFailed(noFill());
        });
    }

    public static boolean isInterstitialReady() {
        return interstitialReady;
    }

    public static void showInterstitial() {
        boolean ready = interstitialReady;
        Log.d("StubIronSource", "showInterstitial ready=" + ready);
        interstitialReady = false;
        MAIN.post(() -> {
            InterstitialListener l = interstitialListener;
            if (l == null) return;
            if (!ready) {
                l.onInterstitialAdShowFailed(noFill());
                return;
            }
            // No ad is shown here; the open, success and close callbacks arrive back to back,
            // unlike ironSource, where closing waits for the user.
            l.onInterstitialAdOpened();
            l.onInterstitialAdShowSucceeded();
            l.onInterstitialAdClosed();
        });
    }

    public static IronSourceBannerLayout createBanner(Activity activity, ISBannerSize size) {
        return new IronSourceBannerLayout(activity, size);
    }

    public static void loadBanner(IronSourceBannerLayout layout) {
        boolean fill = fill();
        Log.d("StubIronSource", "loadBanner fill=" + fill);
        MAIN.post(() -> layout.loaded(fill));
    }
}
