// Stand-in for the AppLovin MAX interstitial (MaxInterstitialAd): ready after a successful load, not after a show.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.util.Log;

import com.applovin.mediation.MaxAdListener;

public class MaxInterstitialAd {
    private final String adUnitId;
    private MaxAdListener listener;
    private volatile boolean ready;

    public MaxInterstitialAd(String adUnitId, Activity activity) { this.adUnitId = adUnitId; }

    public void setListener(MaxAdListener listener) { this.listener = listener; }

    /**
     * Only logs the pair; the real MaxInterstitialAd keeps it as a local extra parameter for its
     * ads.
     */
    public void setLocalExtraParameter(String key, Object value) { Log.i(MaxStub.TAG, "INTER local extra " + key + "=" + value); }

    public void loadAd() { MaxStub.load("INTER", adUnitId, () -> listener, ok -> ready = ok); }

    public boolean isReady() { return ready; }

    public void showAd() {
        boolean wasReady = ready;
        ready = false;
        MaxStub.show("INTER", adUnitId, wasReady, () -> listener);
    }

    public void destroy() {
        listener = null;
        ready = false;
    }
}
