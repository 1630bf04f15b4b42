// Stand-in for a Pangle device-value helper (ac): e(), c() and g() give empty strings.
package com.bytedance.sdk.openadsdk.utils;

public class ac {
    public static String e() {
        return "";
    }

    public static String c() {
        return "";
    }

    public static String g() {
        return "";
    }
}
