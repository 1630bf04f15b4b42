/*
 * Schedules retry callbacks for banner, interstitial and reward ads on the main-thread handler,
 * with separate counters so one kind's failures don't use up another's attempts. Each retry call
 * raises its counter and posts the action after counter × 15 s, stopping once DEFAULT_RETRY_COUNT
 * is reached. The matching reset sets the counter back to zero, and only the interstitial reset
 * also cancels that kind's pending retries. setRetryEnable only gates new retry calls.
 */
package com.cocos.adsdk.core.retry

import android.os.Handler
import android.os.Looper
import android.os.SystemClock

class ErrorRetryer {
    private var bannerRetriedCount = 0
    private var interRetriedCount = 0
    private var rewardRetriedCount = 0
    private val retryHandler = Handler(Looper.getMainLooper())
    private var isRetryEnable = true
    // Token of the pending interstitial retries, so resetInterCount can cancel only those.
    private val interRetryToken = Any()

    companion object {
        // 15000 ms step, so the 1st retry waits 15 s and the 20th waits 300 s.
        const val DEFAULT_RETRY_TIME_INTERVAL = 1000 * 15
        const val DEFAULT_RETRY_COUNT = 20
    }

    fun setRetryEnable(enable: Boolean) {
        isRetryEnable = enable
    }

    fun retryBanner(action: () -> Unit) {
        if (!isRetryEnable) {
            return
        }
        if (bannerRetriedCount >= DEFAULT_RETRY_COUNT) return
        // Raised before scheduling so the first delay is one step, never zero.
        bannerRetriedCount++
        retryHandler.postDelayed(action, (bannerRetriedCount * DEFAULT_RETRY_TIME_INTERVAL).toLong())
    }

    fun resetBannerCount() {
        bannerRetriedCount = 0
    }

    fun retryInter(action: () -> Unit) {
        if (!isRetryEnable) {
            return
        }

        if (interRetriedCount >= DEFAULT_RETRY_COUNT) {
            return
        }
        // postAtTime with the token gives the same linear delay as postDelayed while tagging the
        // message for removal.
        interRetriedCount++
        retryHandler.postAtTime(
            action, interRetryToken,
            SystemClock.uptimeMillis() + interRetriedCount * DEFAULT_RETRY_TIME_INTERVAL
        )
    }

    fun resetInterCount() {
        interRetriedCount = 0
        // Clears the pending interstitial retries only; banner and reward retries stay.
        retryHandler.removeCallbacksAndMessages(interRetryToken)
    }

    fun retryReward(action: () -> Unit) {

        if (!isRetryEnable) {
            return
        }

        if (rewardRetriedCount >= DEFAULT_RETRY_COUNT) {
            return
        }
        rewardRetriedCount++
        retryHandler.postDelayed(action, (rewardRetriedCount * DEFAULT_RETRY_TIME_INTERVAL).toLong())
    }

    fun resetRewardCount() {
        rewardRetriedCount = 0
    }

}
