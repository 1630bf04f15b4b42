/*
 * Receives the outcome of an interstitial load, keyed by ad id.
 */
package com.cocos.adsdk.mediator.callback

interface InterLoadCallBack {
    fun onLoadSuccess(id: String)

    fun onLoadFail(id: String)
}
