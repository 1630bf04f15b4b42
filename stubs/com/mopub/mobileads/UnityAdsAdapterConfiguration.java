// Stand-in for the MoPub UnityAds adapter (UnityAdsAdapterConfiguration): only its class name is used.
package com.mopub.mobileads;

public class UnityAdsAdapterConfiguration {
}
