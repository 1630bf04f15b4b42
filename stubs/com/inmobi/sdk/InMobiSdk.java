// Stand-in for the InMobi SDK entry (InMobiSdk): init posts null for a non-empty account id, else an Error.
package com.inmobi.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import org.json.JSONObject;

public class InMobiSdk {
    public static void init(Context context, String accountId, JSONObject consent, SdkInitializationListener listener) {
        Log.d("InMobiSdk", "init accountId=" + accountId);
        if (listener == null) return;
        // The consent object is ignored here, unlike InMobi.
        new Handler(Looper.getMainLooper()).post(() -> listener.onInitializationComplete(
                TextUtils.isEmpty(accountId) ? new Error("account id is empty") : null));
    }
}
