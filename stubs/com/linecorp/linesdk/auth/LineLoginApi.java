// Stand-in for the LINE SDK (LineLoginApi): builds the login Intent the host answers and reads its result.
package com.linecorp.linesdk.auth;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import com.linecorp.linesdk.LineAccessToken;
import com.linecorp.linesdk.LineApiError;
import com.linecorp.linesdk.LineApiResponseCode;
import com.linecorp.linesdk.LineCredential;
import com.linecorp.linesdk.LineIdToken;
import com.linecorp.linesdk.LineProfile;
import com.linecorp.linesdk.Scope;
import java.util.ArrayList;

public final class LineLoginApi {
    public static volatile LineCredential currentCredential;

    private LineLoginApi() {}

    /**
     * The Intent carries a custom action for the host to answer, unlike the LINE SDK, which opens
     * its own login screen.
     */
    public static Intent getLoginIntent(Context context, String channelId, LineAuthenticationParams params) {
        ArrayList<String> scopes = new ArrayList<>();
        for (Scope scope : params.scopes) scopes.add(scope.toString());
        return new Intent("stub.line.LOGIN").putExtra("channelId", channelId).putStringArrayListExtra("scopes", scopes);
    }

    public static LineLoginResult getLoginResultFromIntent(Intent data) {
        String userId = data == null ? null : data.getStringExtra("userId");
        Log.d("StubLine", "getLoginResultFromIntent userId=" + userId);
        if (userId == null) {
            return new LineLoginResult(LineApiResponseCode.CANCEL, null, null, null,
                    new LineApiError(data == null ? "No login result" : "Login cancelled"));
        }
        String picture = data.getStringExtra("pictureUrl");
        String idToken = data.getStringExtra("idToken");
        String accessToken = data.getStringExtra("accessToken");
        LineCredential credential = accessToken == null ? null : new LineCredential(new LineAccessToken(accessToken));
        currentCredential = credential;
        return new LineLoginResult(LineApiResponseCode.SUCCESS,
                new LineProfile(userId, data.getStringExtra("displayName"), picture == null ? null : Uri.parse(picture)),
                idToken == null ? null : new LineIdToken(idToken), credential, null);
    }
}
