// Stand-in for the Unity Ads SDK (MetaData): collects key/values and records each commit in COMMITTED.
package com.unity3d.ads.metadata;

import android.content.Context;
import android.util.Log;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MetaData {
    public static final List<Map<String, Object>> COMMITTED = Collections.synchronizedList(new ArrayList<>());
    private final Map<String, Object> values = new LinkedHashMap<>();

    public MetaData(Context context) {}

    public boolean set(String key, Object value) {
        values.put(key, value);
        return true;
    }

    /**
     * Unlike Unity Ads, only copies the values into COMMITTED.
     */
    public void commit() {
        Log.d("StubUnityMetaData", "commit " + values);
        COMMITTED.add(new LinkedHashMap<>(values));
    }
}
