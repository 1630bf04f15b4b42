/*
 * Wraps Firebase email/password account creation, email sign-in, a current-user check and
 * sign-out, all through FirebaseAuth. Creation and sign-in run asynchronously. Each attaches a
 * completion listener scoped to the given activity, then reports the current user or the task's
 * exception through the callback. The current-user check needs no network call and answers before
 * it returns.
 */
package com.cocos.adsdk.auth.helper

import android.app.Activity
import android.util.Log
import com.cocos.adsdk.auth.callback.LoginCallBack
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser

object FirebaseSignInHelper {

    private const val TAG = "FirebaseAuthUtil"
    private val mAuth = FirebaseAuth.getInstance()


    fun createUserWithEmailAndPassword(
        activity: Activity?,
        email: String?,
        password: String?,
        callBack: LoginCallBack<FirebaseUser?>

    ) {
        // A null email or password throws here before any request is made. A null activity throws
        // on the next line, after the request has already started.
        val task = mAuth.createUserWithEmailAndPassword(email!!, password!!)
        task.addOnCompleteListener(activity!!) {
            if (it.isSuccessful) {
                Log.d(TAG, "createUserWithEmail:success")
                // onSuccess receives mAuth.currentUser, which may be null, as the callback's
                // nullable type allows.
                callBack.onSuccess(mAuth.currentUser)
            } else {
                Log.w(TAG, "createUserWithEmail:failure", it.exception)
                callBack.onFail(it.exception)
            }
        }
    }

    fun signInWithEmailAndPassword(
        activity: Activity?,
        email: String?,
        password: String?,
        callBack: LoginCallBack<FirebaseUser?>
    ) {
        val task = mAuth.signInWithEmailAndPassword(email!!, password!!)
        task.addOnCompleteListener(activity!!) {
            if (it.isSuccessful) {
                Log.d(TAG, "signInWithEmail:success")
                val user = mAuth.currentUser
                // If the task succeeds but currentUser is null, neither onSuccess nor onFail is
                // called.
                user?.let {
                    val name = it.displayName
                    val email = it.email
                    val photoUrl = it.photoUrl

                    // Check if user's email is verified
                    val emailVerified = it.isEmailVerified

                    // The user's ID
                    val uid = it.uid
                    callBack.onSuccess(it)
                }

            } else {
                Log.w(TAG, "signInWithEmail:failure", it.exception)
                callBack.onFail(it.exception)
            }
        }
    }


    fun checkUserIsLoggedIn(callBack: LoginCallBack<FirebaseUser>) {
        // Reads the cached user on the calling thread, so the callback runs before this method
        // returns.
        val currentUser = mAuth.currentUser
        if (currentUser != null) {
            callBack.onSuccess(currentUser)
        } else {
            callBack.onFail(Exception(""))
        }

    }

    fun signOut() {
        // Firebase sign out
         FirebaseAuth.getInstance().signOut()
    }
}
