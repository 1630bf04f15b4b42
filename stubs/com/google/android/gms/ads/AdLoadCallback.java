// Stand-in for Google Mobile Ads (AdLoadCallback): full-screen load result, empty by default.
package com.google.android.gms.ads;

public abstract class AdLoadCallback<AdT> {
    public void onAdLoaded(AdT ad) {}
    public void onAdFailedToLoad(LoadAdError error) {}
}
