// Stand-in for the Yandex Mobile Ads SDK (BannerAdView): a real FrameLayout; a load fills for a non-empty ad unit id, else NO_FILL.
package com.yandex.mobile.ads.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.FrameLayout;
import com.yandex.mobile.ads.common.AdRequest;
import com.yandex.mobile.ads.common.AdRequestError;

public class BannerAdView extends FrameLayout {
    private String adUnitId;
    private AdSize adSize;
    private BannerAdEventListener listener;

    public BannerAdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setBannerAdEventListener(BannerAdEventListener listener) {
        this.listener = listener;
    }

    /**
     * The request is ignored and no ad content is added: a non-empty id only sets the minimum size
     * and reports loaded plus an impression with null data.
     */
    public void loadAd(AdRequest request) {
        boolean fill = adUnitId != null && !adUnitId.isEmpty();
        Log.d("StubYandex", "banner loadAd " + adUnitId + " fill=" + fill);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (fill && adSize != null) {
                float d = getResources().getDisplayMetrics().density;
                setMinimumWidth((int) (adSize.width * d));
                setMinimumHeight((int) (adSize.height * d));
            }
            if (listener == null) return;
            if (fill) {
                listener.onAdLoaded();
                if (listener != null) listener.onImpression(null);
            } else {
                listener.onAdFailedToLoad(new AdRequestError(AdRequestError.Code.NO_FILL, "Ad request completed successfully, but there are no ads available."));
            }
        });
    }

    public void destroy() {
        listener = null;
        removeAllViews();
    }
}
