// Stand-in for Google Mobile Ads (LoadAdError): a load failure; no-fill is code 3.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(int code, String message) { super(code, message); }

    static LoadAdError noFill() { return new LoadAdError(3, "No fill."); }
}
