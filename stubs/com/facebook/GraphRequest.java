// Stand-in for the Facebook SDK (GraphRequest): answers "/me" from the token's profile, posted to the main looper.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {
    private final AccessToken accessToken;
    private final String graphPath;
    private final Callback callback;

    /**
     * Parameters and HTTP method are dropped here, so requested fields have no effect.
     */
    public GraphRequest(AccessToken accessToken, String graphPath, Bundle parameters, HttpMethod httpMethod, Callback callback) {
        this.accessToken = accessToken;
        this.graphPath = graphPath;
        this.callback = callback;
    }

    public void executeAsync() {
        Log.d("StubFacebook", "GraphRequest " + graphPath);
        GraphResponse response;
        if (accessToken == null) {
            response = new GraphResponse(null, new FacebookRequestError("No access token"));
        } else if (!"/me".equals(graphPath) && !"me".equals(graphPath)) {
            response = new GraphResponse(null, new FacebookRequestError("Unsupported graph path " + graphPath));
        } else {
            try {
                JSONObject picture = new JSONObject().put("data", new JSONObject().put("url", orEmpty(accessToken.pictureUrl)));
                response = new GraphResponse(new JSONObject().put("id", orEmpty(accessToken.userId))
                        .put("name", orEmpty(accessToken.name)).put("picture", picture), null);
            } catch (JSONException e) {
                response = new GraphResponse(null, new FacebookRequestError(e.getMessage()));
            }
        }
        GraphResponse result = response;
        if (callback != null) new Handler(Looper.getMainLooper()).post(() -> callback.onCompleted(result));
    }

    private static String orEmpty(String s) {
        return s == null ? "" : s;
    }

    public interface Callback {
        void onCompleted(GraphResponse response);
    }
}
