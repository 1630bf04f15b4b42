// Stand-in for the Firebase Realtime Database (DatabaseReference): writes and removes values in the in-memory tree.
package com.google.firebase.database;

import android.util.Log;
import com.google.android.gms.tasks.Task;

public class DatabaseReference extends Query {
    DatabaseReference(FirebaseDatabase db, String path) {
        super(db, path);
    }

    public DatabaseReference child(String pathString) {
        String p = pathString.replaceAll("^/+|/+$", "");
        return new DatabaseReference(db, path.isEmpty() ? p : path + "/" + p);
    }

    // A write replaces the value and everything below the path; null removes it.
    public Task<Void> setValue(Object value) {
        return FirebaseDatabase.post(() -> {
            db.values.keySet().removeIf(k -> path.isEmpty() || k.equals(path) || k.startsWith(path + "/"));
            // The object is stored as it is, not serialized as the real SDK does.
            if (value != null) db.values.put(path, value);
            Log.d("FirebaseDatabase", "set /" + path + " = " + value);
            return null;
        });
    }

    public Task<Void> removeValue() {
        return setValue(null);
    }
}
