/*
 * unityEnv tries to load the player class once, on the first isUnityEnv call, and caches the
 * answer. callUnity looks up the class and method again on every call and throws when no Unity
 * player is present.
 */
package com.cocos.adsdk.util

/**
 * Detects a Unity host and sends it messages through UnityPlayer.UnitySendMessage.
 */
object UnityUtil {
    private const val UNITY_PLAYER = "com.unity3d.player.UnityPlayer"

    private val unityEnv: Boolean by lazy {
        try {
            Class.forName(UNITY_PLAYER)
            true
        } catch (e: Throwable) {
            false
        }
    }

    fun isUnityEnv(): Boolean = unityEnv

    fun callUnity(gameObject: String, method: String, args: String) {
        Class.forName(UNITY_PLAYER)
            .getMethod("UnitySendMessage", String::class.java, String::class.java, String::class.java)
            .invoke(null, gameObject, method, args)
    }
}
