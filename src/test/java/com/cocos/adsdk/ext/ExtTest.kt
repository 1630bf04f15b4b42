/*
 * Exercises extension functions for reading manifest meta-data as strings or typed values, and for
 * storing and reading preferences in the "sp_ad_sdk" file. It also covers building Bundles,
 * placing banner views in the activity's content frame, forwarding callbacks and scripts to the
 * JavaScript engine, and checking network state.
 */
package com.cocos.adsdk.ext

import android.app.Activity
import android.net.ConnectivityManager
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import org.cocos2dx.javascript.GameHost
import org.cocos2dx.javascript.HuaWeiManager
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Kotlin: saveToSp, getFromSp and getMetaDataValue are reified inline functions, not callable from Java. */
@RunWith(RobolectricTestRunner::class)
class ExtTest {
    private lateinit var act: Activity

    @Before
    fun setUp() {
        GameHost.reset()
        act = Robolectric.buildActivity(Activity::class.java).setup().get()
    }

    /**
     * Reads gravity from the banner's layout params. The cast assumes the view was placed with
     * FrameLayout params.
     */
    private fun View.gravity() = (layoutParams as FrameLayout.LayoutParams).gravity

    @Test
    fun metaDataPreferencesAndBundles() {
        assertEquals("hw-banner-slot", act.getMetaDataString("HW_BANNER_ID"))
        // A numeric meta-data value is still returned as a string.
        assertEquals("104857600", act.getMetaDataString("HW_APP_ID"))
        // A missing key gives an empty string rather than null.
        assertEquals("", act.getMetaDataString("NO_SUCH_KEY"))
        assertEquals(true, act.getMetaDataValue<Boolean>("MAX_AD_ADAPTIVE_BANNER"))
        assertEquals(5000, act.getMetaDataValue<Int>("HW_SCREEN_AD_TIMEOUT"))
        // A missing Int key gives 0. Asking for Long on a key that holds an Int gives null.
        assertEquals(0, act.getMetaDataValue<Int>("NO_SUCH_KEY"))
        assertNull(act.getMetaDataValue<Long>("HW_SCREEN_AD_TIMEOUT"))

        act.saveToSp("AdConfig2", "{\"a\":1}")
        act.saveToSp("count", 3)
        assertEquals("{\"a\":1}", act.getSharedPreferences("sp_ad_sdk", 0).getString("AdConfig2", null))
        assertEquals("{\"a\":1}", act.getFromSp<String>("AdConfig2"))
        // A type mismatch gives "" for a String read of the Int-valued key and null for an Int
        // read of the String-valued key.
        assertEquals("", act.getFromSp<String>("count"))
        assertNull(act.getFromSp<Int>("AdConfig2"))

        // Int, String, String array and null values are supported, and null keeps the key with a
        // null value. Any other type throws IllegalArgumentException.
        val b = bundleOf("i" to 1, "s" to "x", "a" to arrayOf("p", "q"), "n" to null)
        assertEquals(1, b.getInt("i"))
        assertEquals("x", b.getString("s"))
        assertArrayEquals(arrayOf("p", "q"), b.getStringArray("a"))
        assertTrue(b.containsKey("n") && b.getString("n") == null)
        assertThrows(IllegalArgumentException::class.java) { bundleOf("o" to Any()) }
    }

    @Test
    fun bannerViewsArePlacedTopForOneElseBottom() {
        val content = act.findViewById<ViewGroup>(android.R.id.content)
        val banner = View(act)
        act.addBannerView(1, banner)
        // Adding the same view a second time leaves one child, so an attached banner is not added
        // twice.
        act.addBannerView(1, banner)
        assertSame(content, banner.parent)
        assertEquals(1, content.childCount)
        assertEquals(Gravity.TOP or Gravity.CENTER, banner.gravity())
        // The View overload with 0 switches to bottom-centre, and the Activity overload with 1
        // switches back to top.
        banner.setBannerPosition(0)
        assertEquals(Gravity.BOTTOM or Gravity.CENTER, banner.gravity())
        act.setBannerPosition(1, banner)
        assertEquals(Gravity.TOP or Gravity.CENTER, banner.gravity())

        val detached = View(act)
        // Setting the position of a view that isn't attached does not add it to the content frame.
        detached.setBannerPosition(1)
        act.setBannerPosition(1, detached)
        assertNull(detached.parent)
    }

    @Test
    fun engineCallsAndNetworkState() {
        callCocosUnityMethod("admob_init_completed", "")
        callCocosUnityMethod("getUserDataSuccess", null as String?)
        // An unknown callback name produces no call. A null argument appears as "null", and an
        // empty one as "()".
        callCocosUnityMethod("noSuchCallback", "x")
        assertEquals(listOf("admob_init_completed()", "getUserDataSuccess(null)"), HuaWeiManager.calls)

        callCocosAppActivityStaticMethod("window.bannerOpenListener();")
        // The script is only evaluated after queued work runs.
        GameHost.idle(100)
        assertEquals(listOf("window.bannerOpenListener();"), Cocos2dxJavascriptJavaBridge.scripts)

        assertTrue(act.netIsConnected())
        // With no active network info, netIsConnected reports false.
        shadowOf(act.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        assertFalse(act.netIsConnected())
    }
}
