// Stand-in for HMS Ads splash (SplashView): a real FrameLayout (inflatable from XML); load runs loaded -> showed -> dismissed for a non-empty id, else failed-to-load (no-fill 3).
package com.huawei.hms.ads.splash;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

import com.huawei.hms.ads.AdParam;

public class SplashView extends FrameLayout {
    private static final int NO_AD = 3;
    private volatile SplashAdDisplayListener displayListener;
    private int sloganResId, audioFocusType;

    public SplashView(Context context) {
        super(context);
    }

    public SplashView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSloganResId(int resId) {
        sloganResId = resId;
    }

    public void setAudioFocusType(int type) {
        audioFocusType = type;
    }

    public void setAdDisplayListener(SplashAdDisplayListener listener) {
        displayListener = listener;
    }

    public void load(String adId, int orientation, AdParam param, SplashAdLoadListener listener) {
        Log.i("HwAds", "splash load " + adId + " orientation " + orientation + " slogan " + sloganResId + " audioFocus " + audioFocusType);
        Handler main = new Handler(Looper.getMainLooper());
        if (adId == null || adId.isEmpty()) {
            main.post(() -> { if (listener != null) listener.onAdFailedToLoad(NO_AD); });
            return;
        }
        // Loaded, showed and dismissed are posted back to back with no ad shown in the view, while
        // the real splash displays an ad before it is dismissed.
        main.post(() -> { if (listener != null) listener.onAdLoaded(); });
        main.post(() -> { SplashAdDisplayListener d = displayListener; if (d != null) d.onAdShowed(); });
        main.post(() -> { if (listener != null) listener.onAdDismissed(); });
    }

    public static class SplashAdLoadListener {
        public void onAdLoaded() {}

        public void onAdFailedToLoad(int errorCode) {}

        public void onAdDismissed() {}
    }
}
