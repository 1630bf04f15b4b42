// Stand-in for the HyprMX SDK (HyprMXErrors): display error kinds.
package com.hyprmx.android.sdk.core;

public enum HyprMXErrors { NO_FILL }
