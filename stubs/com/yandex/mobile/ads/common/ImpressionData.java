// Stand-in for the Yandex Mobile Ads SDK (ImpressionData): raw impression payload.
package com.yandex.mobile.ads.common;

public interface ImpressionData {
    String getRawData();
}
