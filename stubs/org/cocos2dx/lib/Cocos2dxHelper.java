// Stand-in for the Cocos engine helper (Cocos2dxHelper): GL-thread work goes to the main looper; clipboard and safe area from the activity.
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.WindowInsets;

public final class Cocos2dxHelper {
    /**
     * Runs the task on the main thread, unlike Cocos, which queues it on the GL render thread.
     */
    public static void runOnGLThread(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    public static void copyTextToClipboard(String text) {
        Context c = Cocos2dxActivity.getContext();
        if (c == null) return;
        ClipboardManager cm = (ClipboardManager) c.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText("text", text));
    }

    public static float[] getSafeArea() {
        Context c = Cocos2dxActivity.getContext();
        if (Build.VERSION.SDK_INT >= 23 && c instanceof Activity && ((Activity) c).getWindow() != null) {
            WindowInsets in = ((Activity) c).getWindow().getDecorView().getRootWindowInsets();
            if (in != null) {
                return new float[]{in.getSystemWindowInsetTop(), in.getSystemWindowInsetLeft(),
                        in.getSystemWindowInsetBottom(), in.getSystemWindowInsetRight()};
            }
        }
        return new float[4];
    }
}
