// Stand-in for HMS Account (AuthAccount): a signed-in Huawei ID as answered by the host.
package com.huawei.hms.support.account.result;

import android.net.Uri;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthAccount {
    private final String displayName, email, openId, unionId, idToken, avatarUri;

    public AuthAccount(String displayName, String email, String openId, String unionId, String idToken, String avatarUri) {
        this.displayName = displayName;
        this.email = email;
        this.openId = openId;
        this.unionId = unionId;
        this.idToken = idToken;
        this.avatarUri = avatarUri;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getAvatarUriString() {
        return avatarUri;
    }

    public Uri getAvatarUri() {
        return avatarUri == null ? null : Uri.parse(avatarUri);
    }

    public String getEmail() {
        return email;
    }

    public String getOpenId() {
        return openId;
    }

    public String getUnionId() {
        return unionId;
    }

    public String getIdToken() {
        return idToken;
    }

    public String toJson() throws JSONException {
        return new JSONObject().put("displayName", displayName).put("email", email).put("openId", openId)
                .put("unionId", unionId).put("idToken", idToken).put("avatarUri", avatarUri).toString();
    }
}
