// Stand-in for Firebase Analytics KTX: Firebase.analytics is the one FirebaseAnalytics instance.
package com.google.firebase.analytics.ktx

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.ktx.Firebase

// The stand-in needs no Context, so none is passed.
val Firebase.analytics: FirebaseAnalytics
    get() = FirebaseAnalytics.getInstance(null)
