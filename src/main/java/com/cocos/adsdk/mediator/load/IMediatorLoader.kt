/*
 * Contract for one ad network channel: init runs once after construction, then banners and
 * interstitials are loaded, checked and shown by placement id, with results delivered through the
 * passed callbacks.
 */
package com.cocos.adsdk.mediator.load

import android.view.View
import com.cocos.adsdk.mediator.callback.InterLoadCallBack
import com.cocos.adsdk.mediator.entity.BanLineitem
import com.cocos.adsdk.mediator.entity.IntLineitem

interface IMediatorLoader {
    fun init()

    //获取渠道名称
    fun getChannelName(): String

    fun loadBanner(item: BanLineitem, onSuccess: (View)->Unit, onFail: ()->Unit)

    fun clearBannerCache(id: String)

    fun loadInterstitial(item: IntLineitem, callback: InterLoadCallBack)

    fun isInterstitialReady(interId: String): Boolean

    fun showInterstitial(interId: String, onDismiss: () -> Unit)

}
