/*
 * Creates the banner FrameLayout hidden, attaches it to YandexAdHelper.activity with
 * addBannerView, and returns it, so the activity must already be set.
 */
package com.cocos.adsdk.core

import android.view.View
import android.widget.FrameLayout
import com.cocos.adsdk.ext.addBannerView

internal object BannerViewContainerFactory: ()-> FrameLayout{
    override fun invoke(): FrameLayout {
        val viewContainer = FrameLayout(YandexAdHelper.activity).apply {
            visibility = View.GONE
        }
        YandexAdHelper.activity.addBannerView(1, viewContainer)
        return viewContainer
    }
}
