// Stand-in for the HyprMX SDK (HyprMXIf): holds the initialisation listener type.
package com.hyprmx.android.sdk.core;

public interface HyprMXIf {
    interface HyprMXInitializationListener {
        void initializationComplete();

        void initializationFailed();
    }
}
