/*
 * Static bridge that holds one app-open ad manager and sets AdMob test devices. initOpenAd must
 * run before the other ad calls do anything: until then isOpenAdAvailable returns false and
 * showOpenAd does nothing.
 */
package com.cocos.adsdk.java;

import android.app.Activity;

import com.cocos.adsdk.core.openad.AdMobOpenManager;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;

import java.util.Arrays;
import java.util.List;

public class AdMobHelperJava {
    /**
     * Null until initOpenAd runs, and replaced on each later call.
     */
    private static AdMobOpenManager openAd;

    public static void initOpenAd (Activity activity,String adUnitId) {
        openAd = new AdMobOpenManager(activity, adUnitId);
    }

    public static void setTestDeviceIds (String deviceId) {
        RequestConfiguration.Builder builder = new RequestConfiguration.Builder();
        // The list holds just this one id, and setting a new configuration replaces any earlier
        // test device list.
        List<String> testDeviceIds = Arrays.asList(deviceId);
        builder.setTestDeviceIds(testDeviceIds);

        RequestConfiguration requestConfiguration = builder.build();
        MobileAds.setRequestConfiguration(requestConfiguration);
    }

    public static boolean isOpenAdAvailable () {
        if (openAd == null) {
            return false;
        }
        return openAd.isAdAvailable();
    }
    public static void showOpenAd () {
        if (openAd == null) {
            return;
        }
        openAd.showAdIfAvailable();
    }
}
