/*
 * Shared helpers for the SDK: reading manifest meta-data, calling into the host game engine,
 * running work on the main thread, building Bundles, making do-nothing interface proxies and
 * returning the context held by AdSdkInitProvider. Engine calls go through UnityUtil when
 * isUnityEnv is true and otherwise through ReflectUtils on the Cocos HuaWeiManager class. Errors
 * in those calls are printed and then ignored. runOnUi is also what the view helpers in this
 * package rely on to reach the main thread.
 */
package com.cocos.adsdk.ext

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Parcelable
import android.util.Size
import android.util.SizeF

import com.cocos.adsdk.provider.AdSdkInitProvider
import com.cocos.adsdk.util.ReflectUtils
import com.cocos.adsdk.util.UnityUtil

import java.io.Serializable
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Proxy

/**
 * Gives "" when the key is missing, lookup fails or metaData is null (the null dereference is
 * caught); other values go through toString, so an int 5 reads as "5".
 */
fun Context.getMetaDataString(key: String): String {
    var value = ""
    try {
        val appInfo = packageManager.getApplicationInfo(
            packageName, PackageManager.GET_META_DATA
        )
        value = appInfo.metaData.get(key)?.toString() ?: ""
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return value
}

/**
 * Only String, Int and Boolean are read; any other T yields null.
 */
inline fun <reified T> Context.getMetaDataValue(key: String): T? {
    var value: Any?
    try {
        val appInfo = packageManager.getApplicationInfo(
            packageName, PackageManager.GET_META_DATA
        )
        value = when (T::class) {
            String::class -> {
                appInfo.metaData.getString(key)
            }
            Int::class -> {
                // Bundle.getInt returns 0 and getBoolean returns false for a missing key, so those
                // types give a default rather than null.
                appInfo.metaData.getInt(key)
            }
            Boolean::class -> {
                appInfo.metaData.getBoolean(key)
            }
            else -> {
                null
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
        value = null
    }
    return value as T?
}

/**
 * Calls the static evalString(String) of the Cocos AppActivity by reflection, hence the null
 * receiver; any failure, such as the class not being present, is dropped silently.
 */
fun callCocosAppActivityStaticMethod(script: String) {
    try {
        val clazz = Class.forName("org.cocos2dx.javascript.AppActivity")
        val method = clazz.getDeclaredMethod("evalString", String::class.java)
        method.invoke(null, script)
    } catch (e: Exception) {
    }
}

fun Any.printThis(message: Any) {
    println("${this.javaClass.simpleName} -> $message")
}

/**
 * Without a separate JVM name this and the extension above would both compile to printThis(Object,
 * Object) and clash.
 */
@JvmName("printThisOf")
fun printThis(obj: Any, message: Any) = obj.printThis(message)

fun runOnUi(action: () -> Unit) {
    // On the main thread the action runs synchronously before returning; from other threads it is
    // queued and runs later.
    if (Looper.myLooper() == Looper.getMainLooper()) {
        action.invoke()
    } else {
        uiHandler.post { action.invoke() }
    }
}

private val uiHandler: Handler = Handler(Looper.getMainLooper())

fun callCocosUnityMethod(method: String, args: String) {
    println("callCocosUnityMethod  ,method name = $method")
    // A missing or failing method is caught and only printed, so callers never see the error.
    if (UnityUtil.isUnityEnv()) {
        try {
            UnityUtil.callUnity("HuaWeiManager", method, args)
        } catch (e: Exception) {
            println("没有在HuaWeiManager中定义  $method (String) 方法")
        }

    } else {
        try {
            ReflectUtils.reflect("org.cocos2dx.javascript.HuaWeiManager")
                .method(method, args)

        } catch (e: Exception) {
            println("没有在HuaWeiManager中定义  $method (String) 方法")
        }
    }
}

/**
 * Unity receives args.toString(), while the reflection path passes args unchanged; a String
 * argument selects the non-generic overload above instead.
 */
fun <T> callCocosUnityMethod(method: String, args: T) {
    println("callCocosUnityMethod  ,method name = $method")
    if (UnityUtil.isUnityEnv()) {
        try {
            UnityUtil.callUnity("HuaWeiManager", method, args.toString())
        } catch (e: Exception) {
            println("没有在HuaWeiManager中定义  $method (String) 方法")
        }

    } else {
        try {
            ReflectUtils.reflect("org.cocos2dx.javascript.HuaWeiManager")
                .method(method, args)

        } catch (e: Exception) {
            println("没有在HuaWeiManager中定义  $method (String) 方法")
        }
    }
}

/**
 * Every call on a proxy using this handler returns Unit and does nothing.
 */
val NO_OP_HANDLER = InvocationHandler { _, _, _ ->
// no op
}

/**
 * T must be an interface, since Proxy.newProxyInstance rejects classes with
 * IllegalArgumentException.
 */
inline fun <reified T> noOpDelegate(): T {
    val javaClass = T::class.java
    return Proxy.newProxyInstance(javaClass.classLoader, arrayOf(javaClass), NO_OP_HANDLER) as T
}

@Suppress("UNCHECKED_CAST")
fun bundleOf(vararg pairs: Pair<String, Any?>) = Bundle(pairs.size).apply {
    pairs.forEach { (key, value) ->
        when (value) {
            null -> putString(key, null) // Any nullable type will suffice.

            // Scalars
            is Boolean -> putBoolean(key, value)
            is Byte -> putByte(key, value)
            is Char -> putChar(key, value)
            is Double -> putDouble(key, value)
            is Float -> putFloat(key, value)
            is Int -> putInt(key, value)
            is Long -> putLong(key, value)
            is Short -> putShort(key, value)

            // References
            is Bundle -> putBundle(key, value)
            is CharSequence -> putCharSequence(key, value)
            is Parcelable -> putParcelable(key, value)

            // Scalar arrays
            is BooleanArray -> putBooleanArray(key, value)
            is ByteArray -> putByteArray(key, value)
            is CharArray -> putCharArray(key, value)
            is DoubleArray -> putDoubleArray(key, value)
            is FloatArray -> putFloatArray(key, value)
            is IntArray -> putIntArray(key, value)
            is LongArray -> putLongArray(key, value)
            is ShortArray -> putShortArray(key, value)

            // Reference arrays
            is Array<*> -> {
                // The value is known to be an array here, so its component type is present.
                val componentType = value::class.java.componentType!!
                @Suppress("UNCHECKED_CAST") // Checked by reflection.
                when {
                    Parcelable::class.java.isAssignableFrom(componentType) -> {
                        putParcelableArray(key, value as Array<Parcelable>)
                    }
                    // String is tested before CharSequence so a String array is stored with
                    // putStringArray.
                    String::class.java.isAssignableFrom(componentType) -> {
                        putStringArray(key, value as Array<String>)
                    }
                    CharSequence::class.java.isAssignableFrom(componentType) -> {
                        putCharSequenceArray(key, value as Array<CharSequence>)
                    }
                    // Arrays of other serializable types, for example Array<Int>, are stored as a
                    // single Serializable.
                    Serializable::class.java.isAssignableFrom(componentType) -> {
                        putSerializable(key, value)
                    }
                    else -> {
                        val valueType = componentType.canonicalName
                        throw IllegalArgumentException("Illegal value array type $valueType for key \"$key\"")
                    }
                }
            }

            // Last resort. Also we must check this after Array<*> as all arrays are serializable.
            is Serializable -> putSerializable(key, value)

            else -> {
                val valueType = value::class.java.canonicalName
                // IBinder, Size and SizeF are accepted only on API levels that have the matching
                // put method; otherwise the value is rejected like any unknown type.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && value is IBinder) {
                    putBinder(key, value)
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && value is Size) {
                    putSize(key, value)
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && value is SizeF) {
                    putSizeF(key, value)
                } else {
                    throw IllegalArgumentException("Illegal value type $valueType for key \"$key\"")
                }
            }
        }
    }
}

/**
 * Returns whatever context AdSdkInitProvider has stored in its static field.
 */
fun getContext(): Context {
    return  AdSdkInitProvider.sContext
}
