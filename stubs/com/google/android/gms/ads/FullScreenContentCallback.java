// Stand-in for Google Mobile Ads (FullScreenContentCallback): full-screen ad callbacks, all empty by default.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public void onAdShowedFullScreenContent() {}
    public void onAdImpression() {}
    public void onAdClicked() {}
    public void onAdDismissedFullScreenContent() {}
    public void onAdFailedToShowFullScreenContent(AdError error) {}
}
