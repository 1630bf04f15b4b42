// Stand-in for Google UMP (ConsentInformation): the consent status and its update request.
package com.google.android.ump;

import android.app.Activity;

/**
 * Lacks the real interface's form availability and privacy options methods.
 */
public interface ConsentInformation {
    interface ConsentStatus {
        int UNKNOWN = 0, NOT_REQUIRED = 1, REQUIRED = 2, OBTAINED = 3;
    }

    interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError error);
    }

    void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
            OnConsentInfoUpdateSuccessListener success, OnConsentInfoUpdateFailureListener failure);

    int getConsentStatus();

    boolean canRequestAds();

    void reset();
}
