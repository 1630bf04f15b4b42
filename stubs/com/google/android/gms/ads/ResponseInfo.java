// Stand-in for Google Mobile Ads (ResponseInfo): the response of a successful load.
package com.google.android.gms.ads;

public class ResponseInfo {
    private final AdapterResponseInfo loaded = new AdapterResponseInfo();

    ResponseInfo() {}

    public AdapterResponseInfo getLoadedAdapterResponseInfo() { return loaded; }
}
