// Stand-in for the MoPub SDK (MoPub): init posts onInitializationFinished; privacy manager exists after init; lifecycle calls are logged.
package com.mopub.common;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import com.mopub.common.privacy.PersonalInfoManager;

public final class MoPub {
    private static final String TAG = "StubMoPub";
    private static volatile PersonalInfoManager personalInfoManager;

    private MoPub() {}

    public static void initializeSdk(Context context, SdkConfiguration configuration, SdkInitializationListener listener) {
        Log.d(TAG, "initializeSdk " + configuration);
        synchronized (MoPub.class) {
            if (personalInfoManager == null) personalInfoManager = new PersonalInfoManager();
        }
        new Handler(Looper.getMainLooper()).post(() -> { if (listener != null) listener.onInitializationFinished(); });
    }

    public static PersonalInfoManager getPersonalInformationManager() { return personalInfoManager; }

    /**
     * Always true in this stub, unlike MoPub, where the answer depends on the user's consent
     * state.
     */
    public static boolean canCollectPersonalInformation() { return true; }

    /**
     * The lifecycle calls here only log.
     */
    public static void onCreate(Activity activity) { Log.d(TAG, "onCreate " + activity); }

    public static void onRestart(Activity activity) { Log.d(TAG, "onRestart " + activity); }

    public static void onResume(Activity activity) { Log.d(TAG, "onResume " + activity); }

    public static void onStart(Activity activity) { Log.d(TAG, "onStart " + activity); }

    public static void onStop(Activity activity) { Log.d(TAG, "onStop " + activity); }

    public static void onDestroy(Activity activity) { Log.d(TAG, "onDestroy " + activity); }

    public static void onBackPressed(Activity activity) { Log.d(TAG, "onBackPressed " + activity); }
}
