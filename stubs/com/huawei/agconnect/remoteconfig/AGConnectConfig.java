// Stand-in for AGConnect Remote Config (AGConnectConfig): fetch reads the JSON object in the file named by stub.agconnect.file; values are served only after apply.
package com.huawei.agconnect.remoteconfig;

import android.util.Log;

import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.TaskCompletionSource;

import org.json.JSONObject;

import java.io.FileNotFoundException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public class AGConnectConfig {
    private static final AGConnectConfig INSTANCE = new AGConnectConfig();
    private volatile ConfigValues lastFetched = new ConfigValues(new JSONObject());
    private volatile ConfigValues applied = lastFetched;

    public static AGConnectConfig getInstance() {
        return INSTANCE;
    }

    public ConfigValues loadLastFetched() {
        return lastFetched;
    }

    public void apply(ConfigValues values) {
        if (values != null) applied = values;
    }

    /**
     * intervalSeconds is ignored here, and the file is read and the task completed on the calling
     * thread before this returns, while the real fetch runs in the background.
     */
    public Task<ConfigValues> fetch(long intervalSeconds) {
        TaskCompletionSource<ConfigValues> source = new TaskCompletionSource<>();
        String file = System.getProperty("stub.agconnect.file");
        try {
            if (file == null || file.isEmpty()) throw new FileNotFoundException("stub.agconnect.file is not set");
            ConfigValues values = new ConfigValues(new JSONObject(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8)));
            lastFetched = values;
            Log.i("AGConnectConfig", "fetched " + values.values.length() + " values from " + file);
            source.setResult(values);
        } catch (Exception e) {
            Log.i("AGConnectConfig", "fetch failed: " + e);
            source.setException(e);
        }
        return source.getTask();
    }

    public String getValueAsString(String key) {
        return applied.values.optString(key, "");
    }

    public Double getValueAsDouble(String key) {
        return applied.values.optDouble(key, 0.0);
    }

    public Long getValueAsLong(String key) {
        return applied.values.optLong(key, 0L);
    }
}
