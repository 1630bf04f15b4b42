// Stand-in for the HyprMX SDK (PlacementListener): placement load and show events.
package com.hyprmx.android.sdk.placement;

import com.hyprmx.android.sdk.core.HyprMXErrors;

public interface PlacementListener {
    void onAdAvailable(Placement placement);

    void onAdNotAvailable(Placement placement);

    void onAdStarted(Placement placement);

    void onAdClosed(Placement placement, boolean finished);

    void onAdDisplayError(Placement placement, HyprMXErrors error);

    default void onAdExpired(Placement placement) {}
}
