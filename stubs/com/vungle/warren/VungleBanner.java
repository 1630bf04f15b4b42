// Stand-in for the Vungle SDK (VungleBanner): a real FrameLayout sized to its banner size.
package com.vungle.warren;

import android.content.Context;
import android.widget.FrameLayout;

public class VungleBanner extends FrameLayout {
    VungleBanner(Context context, AdConfig.AdSize size) {
        super(context);
        float d = getResources().getDisplayMetrics().density;
        setMinimumWidth((int) (size.width * d));
        setMinimumHeight((int) (size.height * d));
    }
}
