/*
 * Makes the shared banner container visible, then places it with setBannerPosition using the
 * position given at construction.
 */
package com.cocos.adsdk.core

import android.view.View
import com.cocos.adsdk.ext.setBannerPosition

internal class ShowBannerAction(private val position: Int): ()-> Unit{
    override fun invoke() {
        YandexAdHelper.bannerViewContainer.visibility = View.VISIBLE
        YandexAdHelper.bannerViewContainer.setBannerPosition(position)
    }
}
