// Stand-in for the Unity Ads SDK (BannerView): a FrameLayout banner whose load posts loaded, or NO_FILL for an empty placement.
package com.unity3d.services.banners;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.FrameLayout;

public class BannerView extends FrameLayout {
    public interface IListener {
        void onBannerLoaded(BannerView bannerAdView);
        void onBannerClick(BannerView bannerAdView);
        void onBannerFailedToLoad(BannerView bannerAdView, BannerErrorInfo errorInfo);
        void onBannerLeftApplication(BannerView bannerView);
    }

    private final String placementId;
    private volatile IListener listener;
    private volatile boolean destroyed;

    public BannerView(Activity activity, String placementId, UnityBannerSize size) {
        super(activity);
        this.placementId = placementId;
        float d = activity.getResources().getDisplayMetrics().density;
        setMinimumWidth((int) (size.getWidth() * d));
        setMinimumHeight((int) (size.getHeight() * d));
    }

    public void setListener(IListener listener) { this.listener = listener; }

    public IListener getListener() { return listener; }

    /**
     * Any non-empty placement loads without fetching or adding ad content, so the view stays empty
     * apart from its minimum size.
     */
    public void load() {
        Log.d("StubUnityBanner", "load " + placementId);
        boolean ok = placementId != null && !placementId.isEmpty();
        new Handler(Looper.getMainLooper()).post(() -> {
            IListener l = listener;
            if (destroyed || l == null) return;
            if (ok) l.onBannerLoaded(this);
            else l.onBannerFailedToLoad(this, new BannerErrorInfo("No fill for placement '" + placementId + "'", BannerErrorInfo.BannerErrorCode.NO_FILL));
        });
    }

    public void destroy() {
        Log.d("StubUnityBanner", "destroy " + placementId);
        destroyed = true;
        listener = null;
        removeAllViews();
    }
}
