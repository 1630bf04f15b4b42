// Stand-in for Cloud Firestore (CollectionReference): the query over a whole collection.
package com.google.firebase.firestore;

public class CollectionReference extends Query {
    CollectionReference(String path) {
        super(path);
    }
}
