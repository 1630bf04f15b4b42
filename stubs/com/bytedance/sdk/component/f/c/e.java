// Stand-in for a Pangle string decoder (e): returns its argument unchanged, decodes nothing.
package com.bytedance.sdk.component.f.c;

public class e {
    public static String e1699434667871dc(String s) {
        return s;
    }
}
