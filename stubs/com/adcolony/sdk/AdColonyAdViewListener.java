// Stand-in for the AdColony SDK 4 (AdColonyAdViewListener): banner request result.
package com.adcolony.sdk;

public abstract class AdColonyAdViewListener {
    public abstract void onRequestFilled(AdColonyAdView adView);

    public void onRequestNotFilled(AdColonyZone zone) {}
}
