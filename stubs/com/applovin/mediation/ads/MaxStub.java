// Stand-in helper for the AppLovin MAX ad classes: posted load and show flows, ad and error objects.
package com.applovin.mediation.ads;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

import java.util.Arrays;
import java.util.function.Consumer;
import java.util.function.Supplier;

final class MaxStub {
    static final String TAG = "AppLovinSdk";

    static MaxAd ad(String format, String adUnitId) {
        String text = "MaxAd{" + format + ", " + adUnitId + "}";
        return new MaxAd() { @Override public String toString() { return text; } };
    }

    static MaxError error(int code, String message) {
        return new MaxError() {
            @Override public int getCode() { return code; }
            @Override public String getMessage() { return message; }
            @Override public String toString() { return "MaxError{code=" + code + ", message=" + message + "}"; }
        };
    }

    // Loaded for a non-empty id, no fill (204) for an empty one or one listed in setting stub.max.nofill
    // (comma-separated ids); result gets the outcome before the callback.
    static void load(String format, String adUnitId, Supplier<MaxAdListener> listener, Consumer<Boolean> result) {
        Log.i(TAG, format + " loadAd " + adUnitId);
        new Handler(Looper.getMainLooper()).post(() -> {
            boolean ok = adUnitId != null && !adUnitId.isEmpty()
                    && !Arrays.asList(System.getProperty("stub.max.nofill", "").split(",")).contains(adUnitId);
            result.accept(ok);
            MaxAdListener l = listener.get();
            if (l == null) return;
            if (ok) l.onAdLoaded(ad(format, adUnitId));
            else l.onAdLoadFailed(adUnitId, error(204, "No Fill"));
        });
    }

    // Displayed, (rewarded: started, completed, rewarded), hidden; display failed (-24) when nothing was loaded.
    static void show(String format, String adUnitId, boolean ready, Supplier<MaxAdListener> listener) {
        Log.i(TAG, format + " showAd " + adUnitId + " ready=" + ready);
        new Handler(Looper.getMainLooper()).post(() -> {
            MaxAdListener l = listener.get();
            if (l == null) return;
            MaxAd ad = ad(format, adUnitId);
            if (!ready) {
                l.onAdDisplayFailed(ad, error(-24, "Ad not ready"));
                return;
            }
            // All callbacks run in one posted task, with no click; in MAX, hidden comes only when
            // the user closes the ad.
            l.onAdDisplayed(ad);
            if (l instanceof MaxRewardedAdListener) {
                MaxRewardedAdListener r = (MaxRewardedAdListener) l;
                r.onRewardedVideoStarted(ad);
                r.onRewardedVideoCompleted(ad);
                r.onUserRewarded(ad, new MaxReward() {});
            }
            l.onAdHidden(ad);
        });
    }
}
