// Stand-in for Pangle's logger (l): e() writes one error log line.
package com.bytedance.sdk.component.utils;

import android.util.Log;

public class l {
    public static void e(String tag, String msg) {
        Log.e(String.valueOf(tag), String.valueOf(msg));
    }
}
