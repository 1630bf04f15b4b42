// Stand-in for the MoPub SDK (MoPubView): a FrameLayout banner whose loadAd posts loaded, or NO_FILL for an empty ad unit.
package com.mopub.mobileads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.FrameLayout;
import java.util.Map;

public class MoPubView extends FrameLayout {
    public enum MoPubAdSize {
        MATCH_VIEW(-1), HEIGHT_50(50), HEIGHT_90(90), HEIGHT_250(250), HEIGHT_280(280);

        private final int height;

        MoPubAdSize(int height) { this.height = height; }
    }

    public interface BannerAdListener {
        void onBannerLoaded(MoPubView banner);
        void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode);
        void onBannerClicked(MoPubView banner);
        void onBannerExpanded(MoPubView banner);
        void onBannerCollapsed(MoPubView banner);
    }

    private volatile String adUnitId;
    private volatile BannerAdListener bannerAdListener;
    private volatile boolean destroyed;
    private boolean autorefresh = true;
    private Map<String, Object> localExtras;

    public MoPubView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) { this.adUnitId = adUnitId; }

    public String getAdUnitId() { return adUnitId; }

    /**
     * Only recorded for logging: no refresh ever runs, unlike MoPub, which reloads the banner on a
     * timer when this is enabled.
     */
    public void setAutorefreshEnabled(boolean enabled) { autorefresh = enabled; }

    public void setAdSize(MoPubAdSize size) {
        if (size.height > 0) setMinimumHeight((int) (size.height * getResources().getDisplayMetrics().density));
    }

    public void setBannerAdListener(BannerAdListener listener) { bannerAdListener = listener; }

    public BannerAdListener getBannerAdListener() { return bannerAdListener; }

    public void setLocalExtras(Map<String, Object> extras) { localExtras = extras; }

    /**
     * No ad view is added to the layout: only the loaded or failed callback is posted.
     */
    public void loadAd() {
        String id = adUnitId;
        Log.d("StubMoPubView", "loadAd " + id + " autorefresh=" + autorefresh + " extras=" + localExtras);
        boolean ok = id != null && !id.isEmpty();
        new Handler(Looper.getMainLooper()).post(() -> {
            BannerAdListener l = bannerAdListener;
            if (destroyed || l == null) return;
            if (ok) l.onBannerLoaded(this);
            else l.onBannerFailed(this, MoPubErrorCode.NO_FILL);
        });
    }

    public void destroy() {
        Log.d("StubMoPubView", "destroy " + adUnitId);
        destroyed = true;
        bannerAdListener = null;
        removeAllViews();
    }
}
