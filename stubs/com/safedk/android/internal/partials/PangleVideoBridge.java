// Stand-in for SafeDK's PangleVideoBridge: jsonObjectInit parses the string as a JSONObject.
package com.safedk.android.internal.partials;

import org.json.JSONException;
import org.json.JSONObject;

public class PangleVideoBridge {
    public static JSONObject jsonObjectInit(String s) throws JSONException {
        return new JSONObject(s);
    }
}
