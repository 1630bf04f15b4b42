// Stand-in for Google Mobile Ads (AppOpenAd): show runs showed, impression, dismissed; a second show fails.
package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;
import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAdStub;

/**
 * Load ignores the context, request and orientation, so only the unit id decides fill.
 */
public abstract class AppOpenAd extends FullScreenAdStub {
    public static final int APP_OPEN_AD_ORIENTATION_PORTRAIT = 1;

    public abstract static class AppOpenAdLoadCallback extends AdLoadCallback<AppOpenAd> {}

    public static void load(Context context, String unitId, AdRequest request, int orientation, AppOpenAdLoadCallback callback) {
        load("AppOpenAd", unitId, new AppOpenAd() {}, callback);
    }

    public void show(Activity activity) { showAd(activity, null); }
}
