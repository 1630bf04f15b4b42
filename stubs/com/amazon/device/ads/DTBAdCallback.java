// Stand-in for the Amazon DTB bid callback (DTBAdCallback).
package com.amazon.device.ads;

public interface DTBAdCallback {
    void onSuccess(DTBAdResponse response);

    void onFailure(AdError error);
}
