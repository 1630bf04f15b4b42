// Stand-in for HMS Ads (HwAds): init always succeeds and is logged.
package com.huawei.hms.ads;

import android.content.Context;
import android.util.Log;

public class HwAds {
    public static void init(Context context, String appCode) {
        Log.i("HwAds", "init " + appCode);
    }
}
