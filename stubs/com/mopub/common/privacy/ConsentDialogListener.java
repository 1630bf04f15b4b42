// Stand-in for the MoPub SDK (ConsentDialogListener): consent dialog load result.
package com.mopub.common.privacy;

import com.mopub.mobileads.MoPubErrorCode;

public interface ConsentDialogListener {
    void onConsentDialogLoaded();
    void onConsentDialogLoadFailed(MoPubErrorCode moPubErrorCode);
}
