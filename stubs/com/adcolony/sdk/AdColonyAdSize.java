// Stand-in for the AdColony SDK 4 (AdColonyAdSize): a banner size in dp.
package com.adcolony.sdk;

public final class AdColonyAdSize {
    public static final AdColonyAdSize BANNER = new AdColonyAdSize(320, 50);

    final int width;
    final int height;

    private AdColonyAdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
