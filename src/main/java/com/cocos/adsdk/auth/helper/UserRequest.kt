/*
 * Sends an asynchronous Graph API GET to /me with the current Facebook access token, asking for
 * picture, name, id, email and permissions, and hands the response to the caller's callback.
 */
package com.cocos.adsdk.auth.helper

import android.os.Bundle
import com.facebook.AccessToken
import com.facebook.GraphRequest
import com.facebook.HttpMethod

object UserRequest {

    private const val ME_ENDPOINT = "/me"

    fun makeUserRequest(callback: GraphRequest.Callback) {
        val params = Bundle()
        params.putString("fields", "picture,name,id,email,permissions")
        val request = GraphRequest(
            AccessToken.getCurrentAccessToken(),
            ME_ENDPOINT,
            params,
            HttpMethod.GET,
            callback
        )
        request.executeAsync()
    }
}
