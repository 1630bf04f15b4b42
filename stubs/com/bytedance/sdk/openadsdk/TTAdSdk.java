// Stand-in for the Pangle SDK entry (TTAdSdk): init posts success() for a non-empty app id, else fail().
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

public class TTAdSdk {
    public interface InitCallback {
        void success();

        void fail(int code, String msg);
    }

    public static void init(Context context, TTAdConfig config, InitCallback callback) {
        final String appId = config == null ? null : config.appId;
        Log.d("TTAdSdk", "init appId=" + appId);
        if (callback == null) return;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(appId)) callback.fail(-1, "app id is empty");
            else callback.success();
        });
    }
}
