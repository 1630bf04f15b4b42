/*
 * Requests an in-app review flow from the Play review manager, launches it when the request
 * succeeds, and reports the outcome through callCocosUnityMethod as "googleReviewSuccess" or
 * "googleReviewFail". Both methods chain two asynchronous tasks, and the launch can only start
 * inside the request's completion listener because it needs that request's result. testReview runs
 * the same chain on FakeReviewManager but reports success whenever the launch completes.
 */
package com.cocos.adsdk.review.google

import android.app.Activity
import com.cocos.adsdk.ext.callCocosUnityMethod
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.android.play.core.review.testing.FakeReviewManager

object GoogleReview {
    fun review(context: Activity) {

        val manager = ReviewManagerFactory.create(context)

        val request = manager.requestReviewFlow()

        request.addOnCompleteListener { task ->

            if (task.isSuccessful) {

                // task.result is read only after the success check, so it holds the result that
                // launchReviewFlow needs.
                val flow = manager.launchReviewFlow(context, task.result)

                flow.addOnCompleteListener {
                    if (it.isSuccessful) {
                        callCocosUnityMethod("googleReviewSuccess", "")
                    } else {
                        it.exception?.printStackTrace()

                        // A null exception makes the argument the text "null", not an empty
                        // string.
                        callCocosUnityMethod("googleReviewFail", it.exception?.message.toString())
                    }
                }
            } else {

                task.exception?.printStackTrace()
                callCocosUnityMethod("googleReviewFail", task.exception?.message.toString())
            }
        }
    }

    fun testReview(context: Activity) {
        val manager = FakeReviewManager(context)

        val request = manager.requestReviewFlow()

        request.addOnCompleteListener { task ->

            if (task.isSuccessful) {

                val flow = manager.launchReviewFlow(context, task.result)

                flow.addOnCompleteListener {
                    // This listener does not check isSuccessful, unlike the one in review.
                    callCocosUnityMethod("googleReviewSuccess", "")
                }
            } else {

                task.exception?.printStackTrace()
                callCocosUnityMethod("googleReviewFail", task.exception?.message.toString())
            }
        }
    }
}
