/*
 * Fragment that forwards its stop and resume events to optional pause and resume lambdas;
 * FRAGMENT_TAG gives it a fixed tag string.
 */
package com.cocos.adsdk.mediator.lifecycle

import android.app.Fragment

class LifecycleFragment : Fragment() {

    var pause: (() -> Unit)? = null
    var resume: (() -> Unit)? = null

    override fun onStop() {
        super.onStop()
        pause?.invoke()
    }

    override fun onResume() {
        super.onResume()
        resume?.invoke()
    }

    companion object {
        val FRAGMENT_TAG: String = "com.cocos.adsdk.mediator.lifecycle.manager"
    }
}
