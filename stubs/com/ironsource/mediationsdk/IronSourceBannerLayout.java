// Stand-in for the ironSource SDK (IronSourceBannerLayout): a real FrameLayout that reports banner loads to its BannerListener.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.widget.FrameLayout;
import com.ironsource.mediationsdk.sdk.BannerListener;

public class IronSourceBannerLayout extends FrameLayout {
    private final ISBannerSize size;
    private BannerListener bannerListener;

    IronSourceBannerLayout(Activity activity, ISBannerSize size) {
        super(activity);
        this.size = size;
    }

    public void setBannerListener(BannerListener listener) {
        bannerListener = listener;
    }

    public BannerListener getBannerListener() {
        return bannerListener;
    }

    /**
     * Nothing is drawn in this stub; a filled load only sets a minimum size, e.g. 320 by 50 dp at
     * density 2 gives 640 by 100 px.
     */
    void loaded(boolean fill) {
        if (fill && size != null) {
            float d = getResources().getDisplayMetrics().density;
            setMinimumWidth((int) (size.width * d));
            setMinimumHeight((int) (size.height * d));
        }
        BannerListener l = bannerListener;
        if (l == null) return;
        if (fill) l.onBannerAdLoaded();
        else l.onBannerAdLoadFailed(IronSource.noFill());
    }
}
