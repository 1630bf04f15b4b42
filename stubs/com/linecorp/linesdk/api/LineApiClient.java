// Stand-in for the LINE SDK (LineApiClient): logout clears the current credential and succeeds.
package com.linecorp.linesdk.api;

import android.util.Log;
import com.linecorp.linesdk.LineApiResponse;
import com.linecorp.linesdk.auth.LineLoginApi;

public class LineApiClient {
    private final String channelId;

    LineApiClient(String channelId) {
        this.channelId = channelId;
    }

    public LineApiResponse<?> logout() {
        // Only clears the stored credential; the LINE SDK also revokes the token on the server.
        Log.d("StubLine", "logout channel=" + channelId);
        LineLoginApi.currentCredential = null;
        return LineApiResponse.createAsSuccess(null);
    }
}
