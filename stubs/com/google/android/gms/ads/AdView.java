// Stand-in for Google Mobile Ads (AdView): a FrameLayout banner; loads fill for a non-empty unit id (loaded, impression) and fail with no-fill (3) otherwise.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private AdSize adSize;
    private String adUnitId;
    private AdListener adListener;
    private OnPaidEventListener onPaidEventListener;
    private ResponseInfo responseInfo;
    private boolean destroyed;

    public AdView(Context context) { super(context); }

    public void setAdSize(AdSize size) {
        adSize = size;
        float d = getResources().getDisplayMetrics().density;
        setMinimumWidth(Math.round(size.width * d));
        setMinimumHeight(Math.round(size.height * d));
    }

    public AdSize getAdSize() { return adSize; }

    public void setAdUnitId(String id) { adUnitId = id; }

    public String getAdUnitId() { return adUnitId; }

    public void setAdListener(AdListener listener) { adListener = listener; }

    public AdListener getAdListener() { return adListener; }

    public void setOnPaidEventListener(OnPaidEventListener listener) { onPaidEventListener = listener; }

    public OnPaidEventListener getOnPaidEventListener() { return onPaidEventListener; }

    public ResponseInfo getResponseInfo() { return responseInfo; }

    public void loadAd(AdRequest request) {
        Log.d("MobileAds", "AdView.loadAd " + adUnitId);
        // Fill depends only on a non-empty unit id, with no network request; the impression below
        // is posted whether or not the banner is shown.
        boolean fill = adUnitId != null && !adUnitId.isEmpty();
        MobileAds.post(() -> {
            if (destroyed) return;
            if (!fill) {
                if (adListener != null) adListener.onAdFailedToLoad(LoadAdError.noFill());
                return;
            }
            responseInfo = new ResponseInfo();
            if (adListener != null) adListener.onAdLoaded();
        });
        if (fill) MobileAds.post(() -> { if (!destroyed && adListener != null) adListener.onAdImpression(); });
    }

    public void destroy() {
        Log.d("MobileAds", "AdView.destroy " + adUnitId);
        destroyed = true;
        removeAllViews();
    }
}
