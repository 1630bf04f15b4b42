/*
 * Uses a ContentProvider's onCreate, which Android runs at process start before
 * Application.onCreate, to store the application context in a static field and register activity
 * lifecycle callbacks. The callbacks print each activity creation and forward every other
 * lifecycle event to a dynamic proxy backed by NO_OP_HANDLER. The provider serves no data.
 */
package com.cocos.adsdk.provider

import android.app.Activity
import android.app.Application
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.os.Looper

import com.cocos.adsdk.ext.NO_OP_HANDLER

import java.lang.reflect.Proxy

class AdSdkInitProvider : ContentProvider() {
    val TAG = "AdSdkInitProvider"

    companion object {
        /**
         * This is assigned in onCreate. Reading it before the provider is created throws
         * UninitializedPropertyAccessException.
         */
        lateinit var sContext: Context
    }

    override fun onCreate(): Boolean {
        // The !! throws if onCreate runs without an attached context.
        sContext = context!!
        registerActivityLifecycleCallbacks()
        // The return value only reports whether the provider loaded. The callbacks above are
        // registered either way.
        return false
    }

    /**
     * The cast assumes the provider's context is the Application, and any other Context type
     * throws ClassCastException.
     */
    private fun registerActivityLifecycleCallbacks() {
        (context as Application).registerActivityLifecycleCallbacks(
            object : Application.ActivityLifecycleCallbacks {

                // Every method call on this proxy is dispatched to NO_OP_HANDLER's invoke, along
                // with the method and its arguments.
                private val delegate = Proxy.newProxyInstance(
                    Application.ActivityLifecycleCallbacks::class.java.classLoader,
                    arrayOf(Application.ActivityLifecycleCallbacks::class.java),
                    NO_OP_HANDLER
                ) as Application.ActivityLifecycleCallbacks

                // Each override except onActivityCreated passes its arguments unchanged to the
                // proxy.
                override fun onActivityPaused(activity: Activity) {
                    delegate.onActivityPaused(activity)
                }

                override fun onActivityStarted(activity: Activity) {
                    delegate.onActivityStarted(activity)
                }

                override fun onActivityDestroyed(activity: Activity) {
                    delegate.onActivityDestroyed(activity)
                }

                override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
                    delegate.onActivitySaveInstanceState(activity, outState)
                }

                override fun onActivityStopped(activity: Activity) {
                    delegate.onActivityStopped(activity)
                }

                override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                    // Creation is the one event printed instead of forwarded. For an activity
                    // class MainActivity, this prints "AdSdkInitProvider onActivityCreated =
                    // MainActivity".
                    System.out.println(TAG + " onActivityCreated" + " = " + activity.javaClass.simpleName )
                }

                override fun onActivityResumed(activity: Activity) {
                    delegate.onActivityResumed(activity)
                }
            }
        )
    }

    private fun setDefaultUncaughtExceptionHandler() {
        Thread.setDefaultUncaughtExceptionHandler(object : Thread.UncaughtExceptionHandler {
            override fun uncaughtException(t: Thread, e: Throwable) {
                e.printStackTrace()
                if (t == Looper.getMainLooper().thread) {
                    handleMainThread(e)
                }
            }
        })
    }

    // Keeps the main looper running after a crash on the main thread.
    private fun handleMainThread(e: Throwable) {
        while (true) {
            try {
                Looper.loop()
            } catch (e: Throwable) {
                handleException(e)
            }
        }
    }

    private fun handleException(throwable: Throwable?) {
        throwable?.printStackTrace()
    }

    private inline fun tryCatch(action: () -> Unit) {
        try {
            action()
        } catch (e: NoClassDefFoundError) {
        } catch (e: Exception) {
        }
    }

    /**
     * Every data operation below does nothing. query, insert and getType return null, and update
     * and delete report 0 rows, so the provider exposes no data.
     */
    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?
    ): Cursor? {
        return null
    }

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<out String>?
    ): Int {
        return 0
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        return null
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        return 0
    }

    override fun getType(uri: Uri): String? {
        return null
    }
}
