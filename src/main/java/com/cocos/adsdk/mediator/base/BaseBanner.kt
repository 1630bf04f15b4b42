/*
 * Subclass load() reports its banner View via onSuccess, or calls onFail.
 */
package com.cocos.adsdk.mediator.base

import android.view.View

abstract class BaseBanner(
    protected val bannerId: String,
    protected val onSuccess: (View) -> Unit,
    protected val onFail: () -> Unit
) {
    abstract fun load()
}
