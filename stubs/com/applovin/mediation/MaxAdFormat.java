// Stand-in for the AppLovin MAX ad formats (MaxAdFormat): banner 320x50, leader 728x90, adaptive size from the screen width.
package com.applovin.mediation;

import android.app.Activity;
import android.util.DisplayMetrics;

import com.applovin.sdk.AppLovinSdkUtils;

public class MaxAdFormat {
    public static final MaxAdFormat BANNER = new MaxAdFormat(320, 50);
    public static final MaxAdFormat LEADER = new MaxAdFormat(728, 90);

    private final AppLovinSdkUtils.Size size;

    private MaxAdFormat(int width, int height) { size = new AppLovinSdkUtils.Size(width, height); }

    public AppLovinSdkUtils.Size getSize() { return size; }

    public AppLovinSdkUtils.Size getAdaptiveSize(Activity activity) {
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        int widthDp = (int) (dm.widthPixels / dm.density);
        return new AppLovinSdkUtils.Size(widthDp, Math.max(size.getHeight(), widthDp >= 728 ? 90 : 50));
    }
}
