// Stand-in for Pangle's settings singleton (h): d() gives an empty string.
package com.bytedance.sdk.openadsdk.core;

public class h {
    private static final h INSTANCE = new h();

    public static h b() {
        return INSTANCE;
    }

    public String d() {
        return "";
    }
}
