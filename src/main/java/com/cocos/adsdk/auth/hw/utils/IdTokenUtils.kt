/*
 * decodeJsonStringFromIdtoken splits the token on dots, Base64url-decodes the first two parts and
 * copies header and payload claims into an IdTokenEntity. validateIdToken takes that entity along
 * with the raw token and runs check on a new thread. check fetches the key set, picks the matching
 * RSA key and verifies the signature over the token's first two parts. It then tests exp, iss, aud
 * and sub in that order and returns the first failing reason. The entity must come from the same
 * token, because the signature is checked on idToken while the claims are read from the entity.
 */
package com.cocos.adsdk.auth.hw.utils

import android.util.Base64
import com.cocos.adsdk.auth.hw.beans.IdTokenEntity
import com.cocos.adsdk.auth.hw.interfaces.IVerifyCallBack
import org.json.JSONArray
import org.json.JSONObject
import java.math.BigInteger
import java.net.URL
import java.security.KeyFactory
import java.security.Signature
import java.security.interfaces.RSAPublicKey
import java.security.spec.RSAPublicKeySpec

/**
 * Decodes a Huawei ID token and checks it against the published key set: RS256 signature, expiry,
 * issuer, audience and subject. Every failure, including an unreachable key set, is reported as
 * failed; there is no success without a verified signature.
 */
class IdTokenUtils {

    /**
     * Any token without exactly three parts gives null; for example "a.b" splits into 2 parts. Any
     * Base64 or JSON error in the first two parts is caught below and also gives null. The
     * signature part is not decoded here.
     */
    fun decodeJsonStringFromIdtoken(idToken: String): IdTokenEntity? = try {
        val parts = idToken.split(".")
        if (parts.size != 3) {
            null
        } else {
            val headerJson = String(decode(parts[0]), Charsets.UTF_8)
            val payloadJson = String(decode(parts[1]), Charsets.UTF_8)
            val header = JSONObject(headerJson)
            val payload = JSONObject(payloadJson)
            IdTokenEntity().apply {
                this.headerJson = headerJson
                this.payloadJson = payloadJson
                kid = header.optString("kid")
                alg = header.optString("alg")
                typ = header.optString("typ")
                iss = payload.optString("iss")
                sub = payload.optString("sub")
                // aud may be a string or a JSON array, and toString turns an array into its JSON
                // text. check therefore reads aud again from payloadJson so it can compare each
                // array member.
                aud = payload.opt("aud")?.toString()
                exp = payload.optLong("exp")
                iat = payload.optLong("iat")
            }
        }
    } catch (e: Exception) {
        null
    }

    fun validateIdToken(subject: String, idToken: String, appId: String, entity: IdTokenEntity, callBack: IVerifyCallBack) {
        // The callback runs on this worker thread in both outcomes. Any thrown exception, such as
        // a network or key error, becomes the failure message through toString.
        Thread {
            val error = try {
                check(subject, idToken, appId, entity)
            } catch (e: Exception) {
                e.toString()
            }
            if (error == null) callBack.onSuccess() else callBack.onFailed(error)
        }.start()
    }

    /** Returns null when every check holds, else the reason. */
    private fun check(subject: String, idToken: String, appId: String, entity: IdTokenEntity): String? {
        if (entity.alg != "RS256") return "alg is not RS256"
        // The key set is downloaded again on every check. A connection failure throws here and
        // reaches onFailed.
        val keys = JSONObject(URL(certUrl()).openStream().use { String(it.readBytes(), Charsets.UTF_8) })
            .getJSONArray("keys")
        val key = (0 until keys.length()).map { keys.getJSONObject(it) }
            .firstOrNull { it.optString("kid") == entity.kid && it.optString("kty") == "RSA" }
            ?: return "no public key for kid ${entity.kid}"
        val parts = idToken.split(".")
        val verifier = Signature.getInstance("SHA256withRSA")
        verifier.initVerify(publicKey(key.getString("n"), key.getString("e")))
        // The signed input is the header and payload text exactly as it appears in the token,
        // joined by a dot, not the decoded JSON.
        verifier.update("${parts[0]}.${parts[1]}".toByteArray(Charsets.US_ASCII))
        if (!verifier.verify(decode(parts[2]))) return "signature does not verify"
        // exp is in seconds, so exp 100 becomes 100000 ms. A time equal to now already counts as
        // expired, and a missing exp (0) always fails.
        if (entity.exp * 1000 <= System.currentTimeMillis()) return "token expired"
        if (entity.iss != ISSUER) return "wrong issuer ${entity.iss}"
        val aud = JSONObject(entity.payloadJson!!).opt("aud")
        // An array audience passes if any member equals appId. A single value passes only when its
        // text equals appId. A missing aud is null and fails.
        val audOk = if (aud is JSONArray) (0 until aud.length()).any { aud.optString(it) == appId } else aud?.toString() == appId
        if (!audOk) return "wrong audience $aud"
        if (entity.sub != subject) return "wrong subject ${entity.sub}"
        return null
    }

    /**
     * n and e are unsigned big-endian Base64url values; signum 1 stops a leading high bit from
     * making the modulus negative.
     */
    private fun publicKey(n: String, e: String): RSAPublicKey =
        KeyFactory.getInstance("RSA").generatePublic(
            RSAPublicKeySpec(BigInteger(1, decode(n)), BigInteger(1, decode(e)))
        ) as RSAPublicKey

    private fun decode(part: String): ByteArray =
        Base64.decode(part, Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)

    companion object {
        const val ISSUER = "https://accounts.huawei.com"
        const val CERT_URL_PROPERTY = "adsdk.hw.certUrl"
        private const val DEFAULT_CERT_URL = "https://oauth-login.cloud.huawei.com/oauth2/v3/certs"

        fun certUrl(): String = System.getProperty(CERT_URL_PROPERTY) ?: DEFAULT_CERT_URL
    }
}
