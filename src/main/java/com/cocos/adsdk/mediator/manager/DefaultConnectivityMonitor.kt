/*
 * Tracks network connectivity by listening for connectivity-change broadcasts, and tells its
 * listener only about real transitions. onStart registers the receiver after taking a fresh
 * reading into isConnected, and onStop unregisters it. The isRegistered flag makes repeated calls
 * to either one harmless. Each broadcast re-queries the active network and compares the result
 * with the stored value, so the listener hears true or false only when the state flips.
 */
package com.cocos.adsdk.mediator.manager

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager

/**
 * A concrete [ConnectivityMonitor] implementation that uses a BroadcastReceiver to determine
 * connectivity status.
 */
class DefaultConnectivityMonitor(
        val context: Context,
        val listener: ConnectivityMonitor.ConnectivityListener
) : ConnectivityMonitor {

        /**
         * This is set only after registerReceiver succeeds, so a failed registration leaves
         * unregister as a no-op and lets a later register try again.
         */
        private var isRegistered = false
        var isConnected = false
        private val connectivityReceiver = object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) {
                        // For example, if the stored value is false and the query now returns
                        // true, the listener gets true. A second broadcast that still reads true
                        // fires nothing.
                        val wasConnected = isConnected
                        isConnected = isConnected(context)
                        if (wasConnected != isConnected) {
                                listener.onConnectivityChanged(isConnected)
                        }
                }
        }

        @SuppressLint("MissingPermission")
        fun isConnected(context: Context): Boolean {
                val connectivityManager =
                        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                // No active network reads as not connected.
                return try {
                        val networkInfo = connectivityManager.activeNetworkInfo
                        networkInfo?.isConnected == true
                } catch (e: RuntimeException) {
                        // Assume a connection when the active network can't be queried.
                        true
                }
        }

        @SuppressLint("MissingPermission")
        fun register() {
                if (isRegistered) {
                        return
                }
                // The baseline is read before registering, so the first broadcast reports a change
                // only if the state differs from this reading.
                isConnected = isConnected(context)
                // A registration failure is printed and swallowed, and isRegistered stays false.
                try {
                        context.registerReceiver(
                                connectivityReceiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
                        )
                        isRegistered = true
                } catch (e: Exception) {
                        e.printStackTrace()
                }
        }

        fun unregister() {
                if (!isRegistered) {
                        return
                }
                // The isRegistered guard matters because unregistering a receiver that is not
                // registered throws IllegalArgumentException.
                context.unregisterReceiver(connectivityReceiver)
                isRegistered = false
        }

        override fun onStart() {
                register()
        }

        override fun onStop() {
                unregister()
        }

        /**
         * onStop is the only path that unregisters the receiver, so it must run before the context
         * is discarded.
         */
        override fun onDestroy() {
                // Do nothing.
        }
}
