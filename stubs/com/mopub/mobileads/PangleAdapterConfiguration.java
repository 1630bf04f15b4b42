// Stand-in for the MoPub Pangle adapter (PangleAdapterConfiguration): only its class name is used.
package com.mopub.mobileads;

public class PangleAdapterConfiguration {
}
