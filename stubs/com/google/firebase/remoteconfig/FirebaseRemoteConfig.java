// Stand-in for Firebase Remote Config (FirebaseRemoteConfig): fetchAndActivate activates the JSON object in the file named by stub.remoteconfig.file.
package com.google.firebase.remoteconfig;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import org.json.JSONObject;

public class FirebaseRemoteConfig {
    private static final String TAG = "FirebaseRemoteConfig";
    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();
    private final Map<String, String> active = new ConcurrentHashMap<>();

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    /**
     * The interval is only logged, and every fetchAndActivate reads the file again; the real
     * client throttles fetches by this interval.
     */
    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        Log.d(TAG, "setConfigSettingsAsync minimumFetchInterval=" + settings.getMinimumFetchIntervalInSeconds());
        return post(() -> null);
    }

    public Task<Boolean> fetchAndActivate() {
        // The file is read on the calling thread before this returns, and only activation is
        // posted to the main looper; the real client fetches in the background.
        String file = System.getProperty("stub.remoteconfig.file");
        Map<String, String> fetched = new HashMap<>();
        Exception error = null;
        try {
            JSONObject o = new JSONObject(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8));
            for (Iterator<String> it = o.keys(); it.hasNext(); ) {
                String k = it.next();
                Object v = o.get(k);
                if (v != JSONObject.NULL) fetched.put(k, v.toString()); // strings as is, others as their JSON text
            }
        } catch (Exception e) {
            error = new Exception("Remote config fetch failed (stub.remoteconfig.file=" + file + "): " + e, e);
        }
        Exception failure = error;
        Log.d(TAG, "fetchAndActivate " + (failure == null ? fetched.size() + " keys from " + file : failure.getMessage()));
        return post(() -> {
            if (failure != null) throw failure;
            active.keySet().retainAll(fetched.keySet());
            active.putAll(fetched);
            // The result is always true here; the real call gives false when nothing new was
            // activated.
            return true;
        });
    }

    public String getString(String key) {
        String v = active.get(key);
        return v == null ? "" : v;
    }

    public double getDouble(String key) {
        try {
            return Double.parseDouble(getString(key).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public long getLong(String key) {
        try {
            return Long.parseLong(getString(key).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public boolean getBoolean(String key) {
        return getString(key).trim().matches("(?i)1|true|t|yes|y|on");
    }

    private static <T> Task<T> post(Callable<T> work) {
        TaskCompletionSource<T> tcs = new TaskCompletionSource<>();
        new Handler(Looper.getMainLooper()).post(() -> {
            try {
                tcs.setResult(work.call());
            } catch (Exception e) {
                tcs.setException(e);
            }
        });
        return tcs.getTask();
    }
}
