// Stand-in for the AppLovin MAX banner view (MaxAdView): a real RelativeLayout; loadAd reports the load result only.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.util.Log;
import android.widget.RelativeLayout;

import com.applovin.mediation.MaxAdViewAdListener;

public class MaxAdView extends RelativeLayout {
    private final String adUnitId;
    private MaxAdViewAdListener listener;

    public MaxAdView(String adUnitId, Activity activity) {
        super(activity);
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdViewAdListener listener) { this.listener = listener; }

    /**
     * Only logged here, whereas the real view sends extra parameters along with its ad requests.
     */
    public void setExtraParameter(String key, String value) { Log.i(MaxStub.TAG, "BANNER extra " + key + "=" + value); }

    public void setLocalExtraParameter(String key, Object value) { Log.i(MaxStub.TAG, "BANNER local extra " + key + "=" + value); }

    public void loadAd() { MaxStub.load("BANNER", adUnitId, () -> listener, ok -> {}); }

    public void destroy() { listener = null; }
}
