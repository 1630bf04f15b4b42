// Stand-in for the Facebook SDK (FacebookSdk): initialisation is a no-op.
package com.facebook;

import android.content.Context;
import android.util.Log;

public final class FacebookSdk {
    private FacebookSdk() {}

    public static void sdkInitialize(Context context) {
        Log.d("StubFacebook", "sdkInitialize");
    }
}
