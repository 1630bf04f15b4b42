// Stand-in for the AdColony SDK 4 (AdColonyInterstitial): shows once (opened, closed), then is expired.
package com.adcolony.sdk;

import android.util.Log;

public class AdColonyInterstitial {
    private final String zoneId;
    private final AdColonyInterstitialListener listener;
    private volatile boolean expired;

    AdColonyInterstitial(String zoneId, AdColonyInterstitialListener listener) {
        this.zoneId = zoneId;
        this.listener = listener;
    }

    public boolean isExpired() {
        return expired;
    }

    public boolean show() {
        Log.d("StubAdColony", "show " + zoneId + " expired=" + expired);
        if (expired) return false;
        expired = true;
        // Opens and closes at once with nothing shown, while a real ad closes only when dismissed.
        AdColony.MAIN.post(() -> {
            listener.onOpened(this);
            listener.onClosed(this);
        });
        return true;
    }
}
