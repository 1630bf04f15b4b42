// Stand-in for the Firebase Realtime Database (GenericTypeIndicator): names the type wanted from a snapshot.
package com.google.firebase.database;

public abstract class GenericTypeIndicator<T> {
}
