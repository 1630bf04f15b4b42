/*
 * Chooses a monitor based on permission. It returns a DefaultConnectivityMonitor when
 * ACCESS_NETWORK_STATE is granted and a NullConnectivityMonitor otherwise, so callers always get a
 * monitor.
 */
package com.cocos.adsdk.mediator.manager

import android.content.Context
import android.content.pm.PackageManager

import androidx.core.content.ContextCompat

class DefaultConnectivityMonitorFactory : ConnectivityMonitorFactory {

    override fun build(context: Context, listener: ConnectivityMonitor.ConnectivityListener): ConnectivityMonitor {
        // The permission is checked once, when build runs. Granting it later does not change a
        // monitor that has already been built.
        val hasPermission =
                ContextCompat.checkSelfPermission(
                        context, NETWORK_PERMISSION
                ) == PackageManager.PERMISSION_GRANTED
        return if (hasPermission)
            DefaultConnectivityMonitor(context, listener)
        else
            NullConnectivityMonitor()
    }

    companion object {
        private const val NETWORK_PERMISSION = "android.permission.ACCESS_NETWORK_STATE"
    }
}
