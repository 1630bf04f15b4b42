package com.cocos.adsdk.util;

import android.content.Context;

import com.cocos.adsdk.provider.AdSdkInitProvider;

/**
 * The context the mediator set, or else the one AdSdkInitProvider kept at process start.
 */
public class AppliactionUtil {
    public static Context context;

    public static Context getContext() {
        // A context set here takes priority. Otherwise the provider's context is returned, which
        // may itself be null.
        if (context != null) {
            return context;
        }
        return AdSdkInitProvider.sContext;
    }
}
