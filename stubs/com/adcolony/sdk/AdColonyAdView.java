// Stand-in for the AdColony SDK 4 (AdColonyAdView): a real FrameLayout sized to its banner size.
package com.adcolony.sdk;

import android.content.Context;
import android.widget.FrameLayout;

public class AdColonyAdView extends FrameLayout {
    AdColonyAdView(Context context, AdColonyAdSize size) {
        super(context);
        if (size != null) {
            float d = getResources().getDisplayMetrics().density;
            setMinimumWidth((int) (size.width * d));
            setMinimumHeight((int) (size.height * d));
        }
    }
}
