// Stand-in for the MoPub SDK (SdkInitializationListener): init-finished callback.
package com.mopub.common;

public interface SdkInitializationListener {
    void onInitializationFinished();
}
