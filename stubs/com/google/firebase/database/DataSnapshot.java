// Stand-in for the Firebase Realtime Database (DataSnapshot): the value read at a path, or null.
package com.google.firebase.database;

public class DataSnapshot {
    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    @SuppressWarnings("unchecked")
    public <T> T getValue(GenericTypeIndicator<T> type) {
        // This is an unchecked cast; the real SDK converts the stored data to the requested type.
        return (T) value;
    }
}
