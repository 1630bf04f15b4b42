// Stand-in for Google Mobile Ads (AdapterStatus): type only.
package com.google.android.gms.ads.initialization;

public interface AdapterStatus {}
