// Stand-in for a Pangle device-value helper (o): b() gives an empty string.
package com.bytedance.sdk.component.utils;

import android.content.Context;

public class o {
    public static String b(Context context) {
        return "";
    }
}
