// Stand-in for the Yandex Mobile Ads SDK (InitializationListener): told when initialisation finishes.
package com.yandex.mobile.ads.common;

public interface InitializationListener {
    void onInitializationCompleted();
}
