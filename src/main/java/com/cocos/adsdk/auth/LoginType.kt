/*
 * A closed set of sign-in kinds, where only Line carries data: a channel id.
 */
package com.cocos.adsdk.auth

sealed class LoginType {
    class Line(var channelId: String) : LoginType()

    object FB : LoginType()

    object Google : LoginType()
}
