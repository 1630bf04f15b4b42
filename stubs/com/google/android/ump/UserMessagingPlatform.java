// Stand-in for Google UMP (UserMessagingPlatform): one consent state per process; settings stub.ump.required and stub.ump.purposeConsents give the region and the user's answer.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.Log;

/**
 * No form is ever shown and no server is asked: the status comes from the EEA debug geography or
 * the system property stub.ump.required. A required form is answered at once with the
 * stub.ump.purposeConsents property, which is stored under IABTCF_PurposeConsents.
 */
public final class UserMessagingPlatform {
    private static final String PURPOSES = "IABTCF_PurposeConsents";
    private static Info info;

    private UserMessagingPlatform() {}

    public static synchronized ConsentInformation getConsentInformation(Context context) {
        if (info == null) info = new Info();
        Context app = context.getApplicationContext();
        info.context = app != null ? app : context;
        return info;
    }

    public static void loadAndShowConsentFormIfRequired(Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
        Info i = (Info) getConsentInformation(activity);
        Log.d("UMP", "loadAndShowConsentFormIfRequired status=" + i.status);
        post(() -> {
            if (i.status == ConsentInformation.ConsentStatus.REQUIRED) {
                String answer = System.getProperty("stub.ump.purposeConsents", "1");
                PreferenceManager.getDefaultSharedPreferences(activity).edit().putString(PURPOSES, answer).commit();
                i.status = ConsentInformation.ConsentStatus.OBTAINED;
                Log.d("UMP", "consent form answered " + PURPOSES + "=" + answer);
            }
            listener.onConsentFormDismissed(null);
        });
    }

    private static void post(Runnable r) { new Handler(Looper.getMainLooper()).post(r); }

    private static final class Info implements ConsentInformation {
        volatile int status = ConsentStatus.UNKNOWN;
        Context context;

        @Override
        public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                OnConsentInfoUpdateSuccessListener success, OnConsentInfoUpdateFailureListener failure) {
            Log.d("UMP", "requestConsentInfoUpdate");
            post(() -> {
                ConsentDebugSettings debug = params == null ? null : params.debugSettings;
                boolean eea = debug != null && debug.geography == ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_EEA;
                // Once the status is OBTAINED, later updates keep it, and only reset returns it to
                // UNKNOWN.
                if (status != ConsentStatus.OBTAINED) {
                    status = eea || Boolean.parseBoolean(System.getProperty("stub.ump.required")) ? ConsentStatus.REQUIRED : ConsentStatus.NOT_REQUIRED;
                }
                Log.d("UMP", "consent info updated status=" + status);
                success.onConsentInfoUpdateSuccess();
            });
        }

        @Override
        public int getConsentStatus() { return status; }

        @Override
        public boolean canRequestAds() { return status == ConsentStatus.NOT_REQUIRED || status == ConsentStatus.OBTAINED; }

        @Override
        public void reset() {
            Log.d("UMP", "reset");
            status = ConsentStatus.UNKNOWN;
            PreferenceManager.getDefaultSharedPreferences(context).edit().remove(PURPOSES).commit();
        }
    }
}
