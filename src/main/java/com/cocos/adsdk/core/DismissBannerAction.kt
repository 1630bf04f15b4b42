/*
 * Hides the shared banner container without detaching it, so ShowBannerAction can reveal it again.
 */
package com.cocos.adsdk.core

import android.view.View

internal object DismissBannerAction : ()-> Unit {
    override fun invoke() {
        YandexAdHelper.bannerViewContainer.visibility = View.GONE
    }
}
