// Stand-in for Google Mobile Ads (InterstitialAd): show runs showed, impression, dismissed; a second show fails.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAdStub;

public abstract class InterstitialAd extends FullScreenAdStub {
    public static void load(Context context, String unitId, AdRequest request, InterstitialAdLoadCallback callback) {
        load("InterstitialAd", unitId, new InterstitialAd() {}, callback);
    }

    public void show(Activity activity) { showAd(activity, null); }
}
