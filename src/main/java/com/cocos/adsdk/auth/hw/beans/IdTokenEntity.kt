package com.cocos.adsdk.auth.hw.beans

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The decoded header and payload of a Huawei ID token; other claims stay only in payloadJson.
 */
class IdTokenEntity {
    var headerJson: String? = null
    var payloadJson: String? = null
    var kid: String? = null
    var alg: String? = null
    var typ: String? = null
    var iss: String? = null
    var sub: String? = null
    var aud: String? = null
    /**
     * exp and iat are in seconds since the epoch. A missing claim reads as 0.
     */
    var exp: Long = 0
    var iat: Long = 0

    /**
     * exp is scaled to milliseconds and formatted in the device's default time zone. An exp of 0
     * gives the epoch.
     */
    val expTime: String
        get() = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(Date(exp * 1000))

    override fun toString(): String = "header:$headerJson payload:$payloadJson"
}
