// Stand-in for the Firebase Realtime Database (Query): reads the value stored at a path.
package com.google.firebase.database;

import android.util.Log;
import com.google.android.gms.tasks.Task;

public class Query {
    final FirebaseDatabase db;
    final String path;

    Query(FirebaseDatabase db, String path) {
        this.db = db;
        this.path = path;
    }

    public Task<DataSnapshot> get() {
        return FirebaseDatabase.post(() -> {
            // Only the exact key is read; the real get also returns values written below this
            // path.
            Object v = db.values.get(path);
            Log.d("FirebaseDatabase", "get /" + path + " -> " + v);
            return new DataSnapshot(v);
        });
    }
}
