// Stand-in for the HyprMX SDK (Placement): a named ad placement that loads and shows one ad at a time.
package com.hyprmx.android.sdk.placement;

public interface Placement {
    void setPlacementListener(PlacementListener listener);

    void loadAd();

    boolean isAdAvailable();

    void showAd();
}
