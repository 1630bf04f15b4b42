// Stand-in for InMobi's SdkInitializationListener: called once init ends, with null on success.
package com.inmobi.sdk;

public interface SdkInitializationListener {
    void onInitializationComplete(Error error);
}
