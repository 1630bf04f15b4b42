// Stand-in for the MoPub SDK (MoPubErrorCode): error codes with an int value.
package com.mopub.mobileads;

public enum MoPubErrorCode {
    NO_FILL(3), AD_NOT_AVAILABLE(4), INTERNAL_ERROR(5), NETWORK_NO_FILL(6);

    private final int intCode;

    MoPubErrorCode(int intCode) { this.intCode = intCode; }

    public int getIntCode() { return intCode; }
}
