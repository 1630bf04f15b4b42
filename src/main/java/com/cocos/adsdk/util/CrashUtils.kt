package com.cocos.adsdk.util

import android.os.Looper

/**
 * Keeps the main looper alive after an uncaught throwable: the trace is printed and, on the main
 * thread, Looper.loop() is entered again. Other threads only print.
 */
object CrashUtils {
    private var installed = false

    fun install() {
        // Only the first install takes effect. Any earlier default handler is replaced, not
        // chained.
        if (installed) return
        installed = true
        Thread.setDefaultUncaughtExceptionHandler { t, e ->
            e.printStackTrace()
            // Off the main thread the handler only prints, and that thread ends.
            if (t == Looper.getMainLooper().thread) {
                // Looper.loop() throws again for each failing message. Catching it and re-entering
                // keeps the main thread handling messages, so the handler never returns there.
                while (true) {
                    try {
                        Looper.loop()
                    } catch (e: Throwable) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }
}
