// Stand-in for the MoPub AdColony adapter (AdColonyAdapterConfiguration): only its class name is used.
package com.mopub.mobileads;

public class AdColonyAdapterConfiguration {
}
