// Stand-in for the Amazon DTB network info (DTBAdNetworkInfo): names the mediating network.
package com.amazon.device.ads;

public class DTBAdNetworkInfo {
    private final DTBAdNetwork network;

    public DTBAdNetworkInfo(DTBAdNetwork network) { this.network = network; }

    @Override
    public String toString() { return "DTBAdNetworkInfo{" + network + "}"; }
}
