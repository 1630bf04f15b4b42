// Stand-in for the MoPub Vungle adapter (VungleAdapterConfiguration): only its class name is used.
package com.mopub.mobileads;

public class VungleAdapterConfiguration {
}
