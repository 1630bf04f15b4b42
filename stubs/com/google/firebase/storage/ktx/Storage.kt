// Stand-in for Cloud Storage KTX: Firebase.storage (default bucket) and Firebase.storage(url).
package com.google.firebase.storage.ktx

import com.google.firebase.ktx.Firebase
import com.google.firebase.storage.FirebaseStorage

val Firebase.storage: FirebaseStorage
    get() = FirebaseStorage.getInstance()

fun Firebase.storage(url: String): FirebaseStorage = FirebaseStorage.getInstance(url)
