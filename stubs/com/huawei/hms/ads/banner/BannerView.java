// Stand-in for HMS Ads (BannerView): a real FrameLayout; loadAd reports loaded for a non-empty ad id, else no-fill 3.
package com.huawei.hms.ads.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.FrameLayout;

import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.BannerAdSize;

public class BannerView extends FrameLayout {
    private static final int NO_AD = 3;
    private volatile String adId;
    private volatile BannerAdSize adSize;
    private volatile AdListener listener;

    public BannerView(Context context) {
        super(context);
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public String getAdId() {
        return adId;
    }

    public void setBannerAdSize(BannerAdSize size) {
        this.adSize = size;
    }

    public BannerAdSize getBannerAdSize() {
        return adSize;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * Any non-empty id is reported as loaded, and no ad content is added to the view, while the
     * real banner requests and renders an ad.
     */
    public void loadAd(AdParam param) {
        String id = adId;
        Log.i("HwAds", "banner loadAd " + id + " size " + adSize);
        new Handler(Looper.getMainLooper()).post(() -> {
            AdListener l = listener;
            if (l == null) return;
            if (id == null || id.isEmpty()) l.onAdFailed(NO_AD);
            else l.onAdLoaded();
        });
    }

    public void destroy() {
        Log.i("HwAds", "banner destroy " + adId);
        listener = null;
        removeAllViews();
    }
}
