/*
 * Receives Firebase Cloud Messaging callbacks and only writes them to the debug log. It logs each
 * incoming message's sender, data payload and notification body, and each refreshed registration
 * token.
 */
package com.cocos.adsdk.firebase.message

import android.util.Log
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

class MyFirebaseMessagingService : FirebaseMessagingService() {

    /**
     * 当应用程序运行在前台时，接收消息，会走该方法
     * 当应用程序运行在后台时，如果消息是一个带有通知消息，则系统托盘中会显示通知，如果带有通知和数据消息，
     * 则通知消息被传递到用户的托盘。如果data字典当用户点击通知时，会被传递
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        Log.d(TAG, "From: ${remoteMessage.from}")

        // 检查消息中是否包含 data payload
        if (remoteMessage.data.isNotEmpty()) {
            Log.d(TAG, "Message data payload: " + remoteMessage.data)
        }

        // 检查消息中是否包含 notification payload.
        remoteMessage.notification?.let {
            // notification is null for data-only messages, so this line logs only when a
            // notification payload is present.
            Log.d(TAG, "Message Notification Body: ${it.body}")
        }
    }

    override fun onNewToken(token: String) {
        Log.d(TAG, "Refreshed token: $token")

        // The token is handed only to a method that logs it; nothing here sends it anywhere.
        sendRegistrationToServer(token)
    }

    /**
     * Only logs the new token.
     *
     * @param token The new token.
     */
    private fun sendRegistrationToServer(token: String?) {
        Log.d(TAG, "sendRegistrationTokenToServer($token)")
    }

    companion object {
        /**
         * The tag is shared by every log line this service writes.
         */
        private const val TAG = "MyFirebaseMsgService"
    }



}
