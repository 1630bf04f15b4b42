package com.cocos.adsdk.auth.hw.interfaces

/**
 * The outcome of one ID-token check.
 */
interface IVerifyCallBack {
    /**
     * IdTokenUtils calls both methods on its worker thread, not the main thread.
     */
    fun onSuccess()

    /**
     * errorMsg holds a failed check's reason or a thrown exception's text.
     */
    fun onFailed(errorMsg: String)
}
