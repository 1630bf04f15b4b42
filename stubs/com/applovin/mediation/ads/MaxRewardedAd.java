// Stand-in for the AppLovin MAX rewarded ad (MaxRewardedAd): one instance per unit id; ready after a successful load, not after a show.
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxRewardedAdListener;

import java.util.HashMap;
import java.util.Map;

public class MaxRewardedAd {
    private static final Map<String, MaxRewardedAd> instances = new HashMap<>();
    private final String adUnitId;
    private MaxRewardedAdListener listener;
    private volatile boolean ready;

    private MaxRewardedAd(String adUnitId) { this.adUnitId = adUnitId; }

    public static synchronized MaxRewardedAd getInstance(String adUnitId, Activity activity) {
        return instances.computeIfAbsent(adUnitId, MaxRewardedAd::new);
    }

    public void setListener(MaxRewardedAdListener listener) { this.listener = listener; }

    public void loadAd() { MaxStub.load("REWARDED", adUnitId, () -> listener, ok -> ready = ok); }

    public boolean isReady() { return ready; }

    public void showAd() {
        boolean wasReady = ready;
        ready = false;
        MaxStub.show("REWARDED", adUnitId, wasReady, () -> listener);
    }
}
