// Stand-in for Cloud Storage for Firebase (StorageReference): download URLs from the JSON map path -> url in the file named by stub.storage.file.
package com.google.firebase.storage;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import org.json.JSONObject;

public class StorageReference {
    private final FirebaseStorage storage;
    private final String path;

    StorageReference(FirebaseStorage storage, String path) {
        this.storage = storage;
        this.path = path;
    }

    public StorageReference child(String pathString) {
        String p = pathString.replaceAll("^/+|/+$", "");
        return new StorageReference(storage, path.isEmpty() ? p : path + "/" + p);
    }

    public Task<Uri> getDownloadUrl() {
        String file = System.getProperty("stub.storage.file");
        String url = null;
        Exception error = null;
        try {
            if (file != null) url = new JSONObject(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8)).optString(path, null);
            // A missing path fails with a plain Exception, while the real call fails with a
            // StorageException.
            if (url == null) error = new Exception("Object does not exist at location: " + path);
        } catch (Exception e) {
            error = e;
        }
        String found = url;
        Exception failure = error;
        Log.d("FirebaseStorage", "getDownloadUrl " + storage.bucket + "/" + path + " -> " + (failure == null ? found : failure));
        TaskCompletionSource<Uri> tcs = new TaskCompletionSource<>();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (failure != null) tcs.setException(failure);
            else tcs.setResult(Uri.parse(found));
        });
        return tcs.getTask();
    }
}
