/*
 * Builds a Handler on the main looper whose messages are handled by
 * YandexAdHelper.handlerCallBack.
 */
package com.cocos.adsdk.core

import android.os.Handler
import android.os.Looper

internal object HandlerFactory: () -> Handler{
    override fun invoke(): Handler {
        return Handler(Looper.getMainLooper(), YandexAdHelper.handlerCallBack)
    }

}
