/*
 * Reports a sign-in outcome: a typed result, or a possibly null exception.
 */
package com.cocos.adsdk.auth.callback

interface LoginCallBack<T> {

    fun onSuccess(userInfo: T)
    fun onFail(e: Exception?)
}
