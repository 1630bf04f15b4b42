// Stand-in for Google Mobile Ads (OnPaidEventListener): fired only by a host, never by the stand-in.
package com.google.android.gms.ads;

public interface OnPaidEventListener {
    void onPaidEvent(AdValue value);
}
