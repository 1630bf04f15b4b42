/*
 * Builds a ConnectivityMonitor for a context, wired so that it reports changes to the given
 * listener.
 */
package com.cocos.adsdk.mediator.manager

import android.content.Context

interface ConnectivityMonitorFactory {

    fun build(context: Context, listener: ConnectivityMonitor.ConnectivityListener): ConnectivityMonitor
}
