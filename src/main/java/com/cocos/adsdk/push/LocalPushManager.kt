/*
 * showNotification packs title, ticker and text into a broadcast Intent for LocalPushReceiver and
 * sets an RTC_WAKEUP alarm that fires after the given minutes. The receiver then builds the
 * notification and posts it under NOTIFICATION_ID. Scheduling and cancelling build their
 * PendingIntent from the same request code and receiver class, so the system treats them as one
 * alarm. clearNotification both cancels that alarm and removes a reminder already posted under the
 * shared id.
 */
package com.cocos.adsdk.push

import android.app.AlarmManager
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import com.cocos.adsdk.R

/**
 * Schedules one local reminder with an inexact alarm; a new schedule replaces the pending one.
 */
object LocalPushManager {
    const val NOTIFICATION_ID = 1001
    const val EXTRA_TITLE = "title"
    const val EXTRA_TICKER = "ticker"
    const val EXTRA_TEXT = "text"
    /**
     * PendingIntent matching ignores extras. An Intent carrying only the receiver class and this
     * code therefore finds the scheduled one, which is what lets clearNotification cancel it.
     */
    private const val REQUEST_CODE = 1001

    fun showNotification(context: Context, minutes: Int, title: String, ticker: String, text: String) {
        val intent = Intent(context, LocalPushReceiver::class.java)
            .putExtra(EXTRA_TITLE, title)
            .putExtra(EXTRA_TICKER, ticker)
            .putExtra(EXTRA_TEXT, text)
        alarmManager(context).set(
            AlarmManager.RTC_WAKEUP,
            System.currentTimeMillis() + minutes * 60_000L,
            pendingIntent(context, intent)
        )
    }

    fun clearNotification(context: Context) {
        alarmManager(context).cancel(pendingIntent(context, Intent(context, LocalPushReceiver::class.java)))
        (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).cancel(NOTIFICATION_ID)
    }

    private fun alarmManager(context: Context) =
        context.getSystemService(Context.ALARM_SERVICE) as AlarmManager

    private fun pendingIntent(context: Context, intent: Intent): PendingIntent =
        PendingIntent.getBroadcast(
            context, REQUEST_CODE, intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
}

/**
 * Posts the reminder that LocalPushManager scheduled; tapping it opens the app.
 */
class LocalPushReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val nm = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Channels exist only from Android O; creating an existing channel id again does not add a
        // second channel.
        val builder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            nm.createNotificationChannel(
                NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT)
            )
            android.app.Notification.Builder(context, CHANNEL_ID)
        } else {
            @Suppress("DEPRECATION")
            android.app.Notification.Builder(context)
        }
        // This is null when the package has no launcher activity; the reminder is then posted with
        // no tap action.
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)
        builder.setSmallIcon(R.drawable.ic_stat_local_push)
            .setContentTitle(intent.getStringExtra(LocalPushManager.EXTRA_TITLE))
            .setTicker(intent.getStringExtra(LocalPushManager.EXTRA_TICKER))
            .setContentText(intent.getStringExtra(LocalPushManager.EXTRA_TEXT))
            .setAutoCancel(true)
        if (launch != null) {
            builder.setContentIntent(PendingIntent.getActivity(context, 0, launch, PendingIntent.FLAG_IMMUTABLE))
        }
        nm.notify(LocalPushManager.NOTIFICATION_ID, builder.build())
    }

    companion object {
        const val CHANNEL_ID = "local_push"
        const val CHANNEL_NAME = "Reminders"
    }
}
