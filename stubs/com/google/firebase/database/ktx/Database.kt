// Stand-in for Firebase Realtime Database KTX: Firebase.database(url) is FirebaseDatabase.getInstance(url).
package com.google.firebase.database.ktx

import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.ktx.Firebase

fun Firebase.database(url: String): FirebaseDatabase = FirebaseDatabase.getInstance(url)
