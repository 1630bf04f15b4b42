// Stand-in for the Amazon Publisher Services registration (AdRegistration): one instance; logs every setting.
package com.amazon.device.ads;

import android.content.Context;
import android.util.Log;

import java.util.Arrays;

public class AdRegistration {
    static final String TAG = "AmazonDTB";
    private static AdRegistration instance;

    private AdRegistration() {}

    public static synchronized AdRegistration getInstance(String appKey, Context context) {
        Log.i(TAG, "getInstance " + appKey);
        if (instance == null) instance = new AdRegistration();
        return instance;
    }

    /**
     * Each setter only logs, while in the real SDK these settings shape later bid requests.
     */
    public static void setAdNetworkInfo(DTBAdNetworkInfo info) { Log.i(TAG, "setAdNetworkInfo " + info); }

    public static void setMRAIDSupportedVersions(String[] versions) { Log.i(TAG, "setMRAIDSupportedVersions " + Arrays.toString(versions)); }

    public static void setMRAIDPolicy(MRAIDPolicy policy) { Log.i(TAG, "setMRAIDPolicy " + policy); }

    public static void enableLogging(boolean enable) { Log.i(TAG, "enableLogging " + enable); }

    public static void enableTesting(boolean enable) { Log.i(TAG, "enableTesting " + enable); }
}
