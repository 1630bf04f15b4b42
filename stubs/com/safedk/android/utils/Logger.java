// Stand-in for SafeDK's Logger: d() writes one debug log line.
package com.safedk.android.utils;

import android.util.Log;

public class Logger {
    public static void d(String msg) {
        Log.d("SafeDK", String.valueOf(msg));
    }
}
