// Stand-in for the MoPub SDK (PersonalInfoManager): no GDPR dialog needed; grant/revoke change the status and notify subscribers on the main looper.
package com.mopub.common.privacy;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import com.mopub.common.MoPub;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class PersonalInfoManager {
    private static final String TAG = "StubMoPubPrivacy";
    private final Set<ConsentStatusChangeListener> listeners = new CopyOnWriteArraySet<>();
    private volatile ConsentStatus status = ConsentStatus.UNKNOWN;
    private volatile boolean dialogReady;

    private static void post(Runnable r) { new Handler(Looper.getMainLooper()).post(r); }

    /**
     * Always false here, whereas MoPub decides this from whether GDPR applies and the current
     * consent state.
     */
    public boolean shouldShowConsentDialog() { return false; }

    /**
     * Nothing is fetched: the dialog is marked ready at once, while MoPub loads it over the
     * network.
     */
    public void loadConsentDialog(ConsentDialogListener listener) {
        Log.d(TAG, "loadConsentDialog");
        dialogReady = true;
        post(() -> { if (listener != null) listener.onConsentDialogLoaded(); });
    }

    public boolean isConsentDialogReady() { return dialogReady; }

    public boolean showConsentDialog() {
        Log.d(TAG, "showConsentDialog ready=" + dialogReady);
        boolean shown = dialogReady;
        dialogReady = false;
        return shown;
    }

    public void subscribeConsentStatusChangeListener(ConsentStatusChangeListener listener) {
        if (listener != null) listeners.add(listener);
    }

    public void grantConsent() { change(ConsentStatus.EXPLICIT_YES); }

    public void revokeConsent() { change(ConsentStatus.EXPLICIT_NO); }

    private synchronized void change(ConsentStatus next) {
        Log.d(TAG, "consent " + status + " -> " + next);
        ConsentStatus old = status;
        if (old == next) return;
        status = next;
        boolean canCollect = MoPub.canCollectPersonalInformation();
        post(() -> { for (ConsentStatusChangeListener l : listeners) l.onConsentStateChange(old, next, canCollect); });
    }
}
