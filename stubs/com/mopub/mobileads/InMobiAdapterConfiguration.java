// Stand-in for the MoPub InMobi adapter (InMobiAdapterConfiguration): only its class name is used.
package com.mopub.mobileads;

public class InMobiAdapterConfiguration {
}
