// Stand-in for the Firebase Realtime Database (FirebaseDatabase): one in-memory tree (path -> value) per URL.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;

public class FirebaseDatabase {
    /**
     * Trees live only as long as the process; nothing is persisted or synced.
     */
    private static final Map<String, FirebaseDatabase> INSTANCES = new HashMap<>();
    final Map<String, Object> values = new ConcurrentHashMap<>();

    private FirebaseDatabase() {}

    public static synchronized FirebaseDatabase getInstance(String url) {
        return INSTANCES.computeIfAbsent(url, u -> new FirebaseDatabase());
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, "");
    }

    // Runs the operation on the main looper, in call order, and completes the Task with its outcome.
    static <T> Task<T> post(Callable<T> work) {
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
