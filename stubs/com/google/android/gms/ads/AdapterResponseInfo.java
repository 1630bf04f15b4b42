// Stand-in for Google Mobile Ads (AdapterResponseInfo): the ad source that filled a load.
package com.google.android.gms.ads;

/**
 * Always this fixed name in this stub; the real SDK reports the source that actually filled.
 */
public class AdapterResponseInfo {
    AdapterResponseInfo() {}

    public String getAdSourceName() { return "AdMob Network"; }
}
