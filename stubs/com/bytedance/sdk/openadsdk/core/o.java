// Stand-in for Pangle's context holder (o): a() gives the running application context, or null.
package com.bytedance.sdk.openadsdk.core;

import android.content.Context;

public class o {
    public static Context a() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Throwable t) {
            return null;
        }
    }
}
