// Stand-in for Google UMP (ConsentForm): the dismissal callback of the consent form.
package com.google.android.ump;

public interface ConsentForm {
    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError error);
    }
}
