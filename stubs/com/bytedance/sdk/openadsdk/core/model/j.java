// Stand-in for a Pangle string decoder (j): returns its argument unchanged, decodes nothing.
package com.bytedance.sdk.openadsdk.core.model;

public class j {
    public static String j1699434667891dc(String s) {
        return s;
    }
}
