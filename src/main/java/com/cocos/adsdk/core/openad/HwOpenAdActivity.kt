package com.cocos.adsdk.core.openad

import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.view.MotionEvent
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.cocos.adsdk.R
import com.cocos.adsdk.ext.callCocosUnityMethod
import com.cocos.adsdk.ext.getMetaDataString
import com.cocos.adsdk.ext.printThis
import com.huawei.hms.ads.AdParam
import com.huawei.hms.ads.splash.SplashAdDisplayListener
import com.huawei.hms.ads.splash.SplashView
import com.safedk.android.analytics.brandsafety.DetectTouchUtils

class HwOpenAdActivity : AppCompatActivity() {

    /**
     * This flag also means "already finished": jump sets it, so a late callback cannot call finish
     * twice. onStop sets it as well.
     */
    private var hasPaused = false
    /**
     * Replaced in onCreate with whatever getMetaDataString returns for HW_SCREEN_AD_ID.
     */
    private var AD_ID = "testq6zq98hecj"
    /**
     * Milliseconds to wait for the ad to show. The default of 5000 is kept when
     * HW_SCREEN_AD_TIMEOUT meta-data is absent.
     */
    private var AD_TIMEOUT = 5000
    private val MSG_AD_TIMEOUT = 1001

    /**
     * Appended to each event name, e.g. "onAdShowed_open_screen_callback".
     */
    private val TAG_OPEN_SCREEN_CALLBACK = "_open_screen_callback"
    /**
     * Runs when the timeout message arrives. Without window focus it does nothing and is not
     * re-armed, so the activity then closes only through an ad callback or onRestart.
     */
    private val timeoutHandler = Handler {
        if (hasWindowFocus()) {
            jump()
        }
        false

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        AD_ID = getMetaDataString("HW_SCREEN_AD_ID")

        val time: Int? = getMetaDataInt("HW_SCREEN_AD_TIMEOUT")

        if (time != null) {
            AD_TIMEOUT = time
        }

        setContentView(R.layout.activity_splash)
        val extras = intent.extras
        // Without extras the views keep their layout defaults. The icon is looked up by name among
        // the drawables of the package given in the extras.
        if (extras != null) {
            findViewById<TextView>(R.id.tvCopyright).text = extras.getString(EXTRA_COPYRIGHT)
            findViewById<TextView>(R.id.tvAppName).text = extras.getString(EXTRA_APP_NAME)
            findViewById<ImageView>(R.id.ivIcon).setImageResource(
                resources.getIdentifier(
                    extras.getString(EXTRA_APP_ICON),
                    "drawable",
                    extras.getString(EXTRA_PACKAGE_NAME)
                )
            )
        }
        loadAd()
    }

    // Reads an int meta-data value from the manifest; null when it cannot be read.
    private fun getMetaDataInt(key: String): Int? {
        // metaData is null when the manifest has none, and the resulting exception also ends here
        // as null.
        return try {
            val applicationInfo: ApplicationInfo =
                packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA)
            // getInt returns 0 for a missing key, so a missing key is checked for and gives null.
            if (applicationInfo.metaData.containsKey(key)) applicationInfo.metaData.getInt(key) else null
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    private fun jump() {
        if (!hasPaused) {
            hasPaused = true
            finish()
        }
    }

    override fun onStop() {
        // Cancels the timeout so it cannot fire while the activity is not visible.
        timeoutHandler.removeMessages(MSG_AD_TIMEOUT)
        hasPaused = true
        super.onStop()
    }

    override fun onRestart() {
        super.onRestart()
        // Clearing the flag lets the jump below go through, so coming back to this activity closes
        // it at once.
        hasPaused = false
        jump()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    private fun loadAd() {
        // 广告展示。
        val adParam = AdParam.Builder().build()
        val loadListener: SplashView.SplashAdLoadListener =
            object : SplashView.SplashAdLoadListener() {
                override fun onAdLoaded() {
                    callCocosUnityMethod("onAdLoaded$TAG_OPEN_SCREEN_CALLBACK", "")
                    // 开屏广告加载成功。
                }

                override fun onAdFailedToLoad(errorCode: Int) {
                    callCocosUnityMethod("onAdFailedToLoad$TAG_OPEN_SCREEN_CALLBACK", errorCode.toString())
                    // 开屏广告加载失败。
                    printThis(this, "SplashActivity onAdFailedToLoad , errorCode =$errorCode")
                    // A load failure closes the activity without waiting for the timeout.
                    jump()
                }

                override fun onAdDismissed() {
                    // Called when the splash ad is dismissed.
                    callCocosUnityMethod("onAdDismissed$TAG_OPEN_SCREEN_CALLBACK", "")
                    jump()
                }
            }
        val splashView = findViewById<SplashView>(R.id.splash_ad_view)!!

        // The slogan is set only when the meta-data key exists.
        val sloganResId = getMetaDataInt("HW_SCREEN_AD_SLOGAN_RES")

        if (sloganResId != null) {
            splashView.setSloganResId(sloganResId)
        }
        splashView.setAudioFocusType(1)
        splashView.load(AD_ID, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, adParam, loadListener)

        timeoutHandler.removeMessages(MSG_AD_TIMEOUT)
        // Removing before sending keeps at most one timeout pending. With AD_TIMEOUT 5000, an ad
        // not shown within 5 s closes a focused activity.
        timeoutHandler.sendEmptyMessageDelayed(MSG_AD_TIMEOUT, AD_TIMEOUT.toLong())

        val displayListener: SplashAdDisplayListener = object : SplashAdDisplayListener() {
            override fun onAdShowed() {
                // Once shown, the timeout is cancelled so a displayed ad is not cut short; the
                // exit then comes from onAdDismissed.
                callCocosUnityMethod("onAdShowed$TAG_OPEN_SCREEN_CALLBACK", "")
                // Called when an ad is displayed.
                timeoutHandler.removeMessages(MSG_AD_TIMEOUT)
            }

            override fun onAdClick() {
                // Called when an ad is clicked.
                callCocosUnityMethod("onAdClick$TAG_OPEN_SCREEN_CALLBACK", "")
            }
        }
        splashView.setAdDisplayListener(displayListener)
    }

    override fun dispatchTouchEvent(me: MotionEvent?): Boolean {
        // Each touch is passed to DetectTouchUtils with a fixed package string before normal
        // dispatch.
        DetectTouchUtils.activityOnTouch("com.chukong.cocosplay", me)
        return super.dispatchTouchEvent(me)
    }

    companion object {
        /**
         * Intent extra keys read in onCreate. The package-name extra selects which package the
         * icon is resolved from.
         */
        const val EXTRA_APP_ICON = "app_icon"
        const val EXTRA_COPYRIGHT = "copyright"
        const val EXTRA_APP_NAME = "app_name"
        const val EXTRA_PACKAGE_NAME = "package_name"
    }
}
