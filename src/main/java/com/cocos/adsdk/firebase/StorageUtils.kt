/*
 * Holds a Firebase Storage root reference, which initStorage can replace with one for a given
 * bucket URL, and resolves download URLs for paths under it.
 */
package com.cocos.adsdk.firebase

import android.net.Uri
import com.google.android.gms.tasks.Task
import com.google.firebase.ktx.Firebase
import com.google.firebase.storage.StorageReference
import com.google.firebase.storage.ktx.storage

object StorageUtils {

    private var storageRef: StorageReference = Firebase.storage.reference

    fun initStorage(url: String) {
        storageRef = Firebase.storage(url).reference
    }

    fun getDownloadUrl(path: String): Task<Uri> {
       // Returns the pending Task, and callers attach listeners to get the Uri.
       return storageRef.child(path).downloadUrl
    }

}
