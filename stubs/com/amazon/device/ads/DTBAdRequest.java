// Stand-in for the Amazon DTB bid request (DTBAdRequest): posts onSuccess when every slot id is non-empty, else onFailure (no fill).
package com.amazon.device.ads;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.Arrays;

public class DTBAdRequest {
    private DTBAdSize[] sizes = new DTBAdSize[0];

    public void setSizes(DTBAdSize... sizes) { this.sizes = sizes == null ? new DTBAdSize[0] : sizes; }

    public void loadAd(DTBAdCallback callback) {
        boolean ok = sizes.length > 0;
        for (DTBAdSize s : sizes) ok &= s != null && s.slotUUID != null && !s.slotUUID.isEmpty();
        boolean success = ok;
        Log.i(AdRegistration.TAG, "loadAd " + Arrays.toString(sizes) + " -> " + (success ? "success" : "no fill"));
        new Handler(Looper.getMainLooper()).post(() -> {
            if (success) callback.onSuccess(new DTBAdResponse());
            else callback.onFailure(new AdError("No Fill: empty slot id"));
        });
    }
}
