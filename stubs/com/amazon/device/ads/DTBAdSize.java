// Stand-in for the Amazon DTB slot size (DTBAdSize): width, height and slot id; interstitial slots as a nested size.
package com.amazon.device.ads;

public class DTBAdSize {
    final int width, height;
    final String slotUUID;

    public DTBAdSize(int width, int height, String slotUUID) {
        this.width = width;
        this.height = height;
        this.slotUUID = slotUUID;
    }

    public static class DTBInterstitialAdSize extends DTBAdSize {
        public DTBInterstitialAdSize(String slotUUID) { super(320, 480, slotUUID); }
    }

    @Override
    public String toString() { return width + "x" + height + ":" + slotUUID; }
}
