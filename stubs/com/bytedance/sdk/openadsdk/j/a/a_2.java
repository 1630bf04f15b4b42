// Stand-in for Pangle's JSON-source interface (a_2): a() builds the JSON object.
package com.bytedance.sdk.openadsdk.j.a;

import org.json.JSONObject;

public interface a_2 {
    JSONObject a();
}
