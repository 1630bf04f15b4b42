// Stand-in for Google Mobile Ads (OnInitializationCompleteListener): init completion callback.
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus status);
}
