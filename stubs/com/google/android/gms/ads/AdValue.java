// Stand-in for Google Mobile Ads (AdValue): the value of a paid event.
package com.google.android.gms.ads;

public class AdValue {
    public interface PrecisionType {
        int UNKNOWN = 0, ESTIMATED = 1, PUBLISHER_PROVIDED = 2, PRECISE = 3;
    }

    private final int precisionType;
    private final String currencyCode;
    private final long valueMicros;

    public AdValue(int precisionType, String currencyCode, long valueMicros) {
        this.precisionType = precisionType;
        this.currencyCode = currencyCode;
        this.valueMicros = valueMicros;
    }

    public long getValueMicros() { return valueMicros; }

    public String getCurrencyCode() { return currencyCode; }

    public int getPrecisionType() { return precisionType; }
}
