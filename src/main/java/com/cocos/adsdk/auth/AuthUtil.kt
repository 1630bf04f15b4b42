/*
 * Keeps one string per uid under each of two database nodes, token and user, in a Firebase
 * Realtime Database. Writes and deletes report their result through callCocosUnityMethod with
 * fixed success and failure names. Reads send the value to a HuaWeiManager method: through
 * UnityUtil when isUnityEnv is true, otherwise by reflection, with failures reported through
 * callCocosUnityMethod. Every call returns at once, and results arrive later in Task listeners.
 */
package com.cocos.adsdk.auth

import com.cocos.adsdk.ext.callCocosUnityMethod
import com.cocos.adsdk.ext.printThis
import com.cocos.adsdk.util.ReflectUtils
import com.cocos.adsdk.util.UnityUtil
import com.google.firebase.database.GenericTypeIndicator
import com.google.firebase.database.ktx.database
import com.google.firebase.ktx.Firebase

object AuthUtil {

    private val path = "https://sample-project-rtdb.example"

    /**
     * Created once, when the object is first accessed. The two child references below share it.
     */
    private val database = Firebase.database(path)

    private val tokenRef = database.reference.child("token")

    private val userRef = database.reference.child("user")

    /**
     * The value is read as a String. A missing node gives null, which reaches Unity as "" but is
     * passed to the reflective call as null.
     */
    fun getUserToken(uid:String) {
        tokenRef.child(uid).get().addOnSuccessListener {
            val result = it.getValue(object :GenericTypeIndicator<String>(){})
            System.out.println("callCocosUnityMethod  ,method name = getUserTokenSuccess")
            // Returning early means the reflective path runs only outside Unity. A missing
            // receiver method is caught and logged instead of escaping the listener.
            if (UnityUtil.isUnityEnv()) {
                try {
                    UnityUtil.callUnity("HuaWeiManager", "getUserTokenSuccess", result ?: "")
                } catch (e: Exception) {
                    println("没有在HuaWeiManager中定义  getUserTokenSuccess (String) 方法")
                }
                return@addOnSuccessListener
            }
            try {
                ReflectUtils.reflect("org.cocos2dx.javascript.HuaWeiManager").method("getUserTokenSuccess", result)
            } catch (e: Exception) {
                println("没有在HuaWeiManager中定义  getUserTokenSuccess (String) 方法")
            }
        }.addOnFailureListener {
            callCocosUnityMethod("getUserTokenFailed",it.message.toString())
        }
    }

    /**
     * setValue replaces any existing token for this uid.
     */
    fun updateUserToken(uid:String, token:String) {
        printThis("updateUserToken uid = $uid")
        tokenRef.child(uid).setValue(token).addOnSuccessListener {
            callCocosUnityMethod("updateUserTokenSuccess","")
        }.addOnFailureListener {
            callCocosUnityMethod("updateUserTokenFailed",it.message.toString())
        }
    }



    /**
     * Same delivery pattern as getUserToken, reading from the user node instead.
     */
    fun getUserData(uid:String) {
        userRef.child(uid).get().addOnSuccessListener {
            val result = it.getValue(object :GenericTypeIndicator<String>(){})
            System.out.println("callCocosUnityMethod  ,method name = getUserDataSuccess")
            if (UnityUtil.isUnityEnv()) {
                try {
                    UnityUtil.callUnity("HuaWeiManager", "getUserDataSuccess", result ?: "")
                } catch (e: Exception) {
                    println("没有在HuaWeiManager中定义  getUserDataSuccess (String) 方法")
                }
                return@addOnSuccessListener
            }
            try {
                ReflectUtils.reflect("org.cocos2dx.javascript.HuaWeiManager").method("getUserDataSuccess", result)
            } catch (e: Exception) {
                println("没有在HuaWeiManager中定义  getUserDataSuccess (String) 方法")
            }
        }.addOnFailureListener {

            callCocosUnityMethod("getUserDataFailed",it.message.toString())
        }
    }

    /**
     * The token is removed only after the user removal succeeds. Success is reported before the
     * token removal finishes, and its outcome is not observed.
     */
    fun deleteUserData(uid: String) {
        userRef.child(uid).removeValue().addOnSuccessListener {
            callCocosUnityMethod("deleteUserDataSuccess","")
            tokenRef.child(uid).removeValue()
        }.addOnFailureListener {
            callCocosUnityMethod("deleteUserDataFailed",it.message.toString())
        }
    }

    /**
     * Logs the full data with the uid, then replaces the stored string.
     */
    fun updateUserData(uid:String, data:String) {
        printThis("updateUserData uid = $uid data= $data")
        userRef.child(uid).setValue(data).addOnSuccessListener {
            callCocosUnityMethod("updateUserDataSuccess","")
        }.addOnFailureListener {
            callCocosUnityMethod("updateUserDataFailed",it.message.toString())
        }
    }

}
