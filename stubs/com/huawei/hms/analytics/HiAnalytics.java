// Stand-in for HMS Analytics (HiAnalytics): hands out the one recording HiAnalyticsInstance.
package com.huawei.hms.analytics;

import android.content.Context;

public class HiAnalytics {
    private static final HiAnalyticsInstance INSTANCE = new HiAnalyticsInstance();

    public static HiAnalyticsInstance getInstance(Context context) {
        return INSTANCE;
    }
}
