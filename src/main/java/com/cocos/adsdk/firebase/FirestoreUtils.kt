/*
 * Queries a Firestore collection and passes the result to the Cocos side as JSON. Success goes to
 * onGetDeckPro and failure goes to onGetDeckProFailed with the exception message.
 */
package com.cocos.adsdk.firebase

import com.cocos.adsdk.ext.callCocosUnityMethod
import com.cocos.adsdk.ext.printThis
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import com.google.gson.Gson

object FirestoreUtils {

    private val firestore = Firebase.firestore

    private val gson = Gson()

    // 获取field大于fieldValue的文档, 按orderByField排序, 取[limit]项, 以json回调给cocos
    fun getGreaterThanOrderLimitValue(path: String, field: String, fieldValue: Any, orderByField: String, limit: Long) {
        firestore.collection(path)
            .whereGreaterThan(field, fieldValue)
            .orderBy(orderByField)
            .limit(limit)
            .get()
            .addOnSuccessListener { document ->
                if (document != null) {
                    // Each document's data map is serialized to its own JSON string first, so the
                    // callback gets a JSON array of strings, for example ["{\"a\":1}"], rather
                    // than an array of objects.
                    val json = gson.toJson(document.documents.map { gson.toJson(it.data) }.toTypedArray())
                    callCocosUnityMethod("onGetDeckPro", json)
                    printThis("FirestoreUtils DocumentSnapshot data: $json")
                } else {
                    printThis("FirestoreUtils No such document ")
                }
            }
            .addOnFailureListener { exception ->
                exception.printStackTrace()
                // If the exception has no message, toString passes the literal text "null".
                callCocosUnityMethod("onGetDeckProFailed", exception.message.toString())
            }
    }

}
