/*
 * Attaches, moves and detaches banner views over the activity content, and checks network state.
 * Every view helper goes through runOnUi, so it runs at once on the main thread or is posted there
 * from other threads. Position 1 means top-centre and any other value means bottom-centre. The
 * position setters only work on views added by addBannerView, because they cast the existing
 * layout params to FrameLayout.LayoutParams.
 */
package com.cocos.adsdk.ext

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

private val mMainHandler = Handler(Looper.getMainLooper())

fun Activity.addBannerView(position: Int, bannerView: View) {
    runOnUi {
        // A view can have only one parent, so it is detached first and the same banner can be
        // re-added without addView throwing.
        if (bannerView.parent != null) {
            (bannerView.parent as ViewGroup).removeView(bannerView)
        }
        val layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
        )
        if (position == 1) {
            layoutParams.gravity = Gravity.TOP or Gravity.CENTER
        } else {
            layoutParams.gravity = Gravity.BOTTOM or Gravity.CENTER
        }
        // addContentView adds the view over the existing content rather than replacing it.
        addContentView(bannerView, layoutParams)
    }
}

fun View.goneAndRemove() {
    runOnUi {
        this.visibility = View.GONE
        if (this.parent != null) {
            (this.parent as ViewGroup).removeView(this)
        }
    }
}

fun Activity.setBannerPosition(position: Int, adView: View) {
    runOnUi {
        // An unattached view has nothing to reposition, so the call does nothing.
        if (adView.parent == null) {
            return@runOnUi
        }
        // The cast holds for params made by addBannerView; other params throw ClassCastException.
        val layoutParams: FrameLayout.LayoutParams = adView.layoutParams as FrameLayout.LayoutParams
        if (position == 1) {
            layoutParams.gravity = Gravity.TOP or Gravity.CENTER
        } else {
            layoutParams.gravity = Gravity.BOTTOM or Gravity.CENTER
        }
        if (adView.parent != null) {
            // Reassigning the params requests a new layout, which is what makes the changed
            // gravity take effect.
            adView.layoutParams = layoutParams
        }
    }
}

fun View.setBannerPosition(position: Int) {
    runOnUi {
        if (parent == null) {
            return@runOnUi
        }
        val layoutParams: FrameLayout.LayoutParams = this.layoutParams as FrameLayout.LayoutParams
        if (position == 1) {
            layoutParams.gravity = Gravity.TOP or Gravity.CENTER
        } else {
            layoutParams.gravity = Gravity.BOTTOM or Gravity.CENTER
        }
        if (parent != null) {
            println("setBannerPosition $position")
            this.layoutParams = layoutParams
        }

    }
}

fun Context.netIsConnected(): Boolean {

    val cm = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    // Any failure to read the network state is treated as connected
    return try {
        // No active network reads as not connected.
        cm.activeNetworkInfo?.isConnected == true
    } catch (e: RuntimeException) {
        e.printStackTrace()
        true
    }
}
