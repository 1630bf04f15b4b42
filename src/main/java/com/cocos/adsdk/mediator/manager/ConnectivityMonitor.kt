package com.cocos.adsdk.mediator.manager

/**
 * Watches connectivity between onStart and onStop and reports changes to its listener.
 */
interface ConnectivityMonitor {
    fun onStart()

    fun onStop()

    fun onDestroy()

    interface ConnectivityListener {
        // Receives only the new state, not the previous one.
        fun onConnectivityChanged(isConnected: Boolean)
    }
}

/**
 * Used when ACCESS_NETWORK_STATE is not granted: it watches nothing.
 */
class NullConnectivityMonitor : ConnectivityMonitor {
    /**
     * Every hook does nothing, so no listener is ever told of a change.
     */
    override fun onStart() {}

    override fun onStop() {}

    override fun onDestroy() {}
}
