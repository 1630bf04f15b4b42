/*
 * Builds and initializes one loader per class in AdMediatorConfig.CHANNEL_CLASS, keyed by channel
 * name; a later class with the same name replaces the earlier entry.
 */
package com.cocos.adsdk.mediator.load

import android.app.Activity
import com.cocos.adsdk.mediator.AdMediatorConfig
import com.cocos.adsdk.mediator.entity.AdsInfo

object MediatorLoadersFactory {

    fun build(activity: Activity, adsInfo: AdsInfo): HashMap<String, IMediatorLoader> {
        val loaders = HashMap<String, IMediatorLoader>()
        val classType = Class.forName("android.app.Activity")

        AdMediatorConfig.CHANNEL_CLASS.forEach {
            // Each class needs a declared (Activity, runtime class of adsInfo) constructor and
            // must extend MediatorLoaderAbs, or reflection or the cast throws.
            val mediatorLoader = it.getDeclaredConstructor(
                classType,
                adsInfo.javaClass
            ).newInstance(
                activity,
                adsInfo
            ) as MediatorLoaderAbs
            mediatorLoader.init()
            loaders[mediatorLoader.getChannelName()] = mediatorLoader
        }
        return loaders
    }


}
