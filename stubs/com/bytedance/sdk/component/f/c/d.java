// Stand-in for a Pangle string decoder (d): returns its argument unchanged, decodes nothing.
package com.bytedance.sdk.component.f.c;

public class d {
    public static String d1699434667873dc(String s) {
        return s;
    }
}
