// Stand-in for SafeDK's DetectTouchUtils: the touch hook does nothing (a null event is fine).
package com.safedk.android.analytics.brandsafety;

import android.view.MotionEvent;

public class DetectTouchUtils {
    public static void activityOnTouch(String packageName, MotionEvent event) {
    }
}
