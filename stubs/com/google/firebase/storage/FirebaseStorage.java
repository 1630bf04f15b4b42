// Stand-in for Cloud Storage for Firebase (FirebaseStorage): one instance per bucket URL ("" = default bucket).
package com.google.firebase.storage;

import java.util.HashMap;
import java.util.Map;

public class FirebaseStorage {
    private static final Map<String, FirebaseStorage> INSTANCES = new HashMap<>();
    final String bucket;

    private FirebaseStorage(String bucket) {
        this.bucket = bucket;
    }

    public static FirebaseStorage getInstance() {
        return getInstance("");
    }

    public static synchronized FirebaseStorage getInstance(String url) {
        return INSTANCES.computeIfAbsent(url, FirebaseStorage::new);
    }

    public StorageReference getReference() {
        return new StorageReference(this, "");
    }
}
