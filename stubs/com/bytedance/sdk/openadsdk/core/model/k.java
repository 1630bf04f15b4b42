// Stand-in for a Pangle string decoder (k): returns its argument unchanged, decodes nothing.
package com.bytedance.sdk.openadsdk.core.model;

public class k {
    public static String k1699434667889dc(String s) {
        return s;
    }
}
