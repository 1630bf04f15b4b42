/*
 * Runs a waterfall of banner and interstitial ad loads over line items parsed from a JSON config,
 * and calls out with the METHOD_ names at each stage. init stores the activity and starts both
 * waterfalls six seconds later. Each waterfall runnable starts up to REQ_ONCE_LOAD_NUM line items
 * every REQ_ONCE_LOAD_TIMEOUT ms, in ascending priority order, and keeps reposting itself until
 * its handler is cleared. Loaders keyed by adn report back through the success and TimeoutOrFail
 * methods, which share the index and failure counters. Banners refresh every BAN_REFRESH seconds
 * in the foreground, and failed interstitial cycles retry after a growing delay.
 */
package com.cocos.adsdk.mediator

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import com.cocos.adsdk.ext.addBannerView
import com.cocos.adsdk.ext.callCocosUnityMethod
import com.cocos.adsdk.ext.printThis
import com.cocos.adsdk.ext.runOnUi
import com.cocos.adsdk.ext.setBannerPosition
import com.cocos.adsdk.mediator.callback.InterLoadCallBack
import com.cocos.adsdk.mediator.entity.AdEntity
import com.cocos.adsdk.mediator.entity.BanLineitem
import com.cocos.adsdk.mediator.entity.IntLineitem
import com.cocos.adsdk.mediator.load.IMediatorLoader
import com.cocos.adsdk.mediator.load.MediatorLoadersFactory
import com.cocos.adsdk.util.AppliactionUtil
import com.cocos.adsdk.util.CrashUtils
import com.cocos.adsdk.util.NetUtil
import com.google.gson.Gson

object AdMediateManager {

    private val TAG = "AdMediateManager"

    /**
     * While the backing field is 0 the getter returns the config value, and any non-zero
     * assignment overrides it; the next two properties follow the same rule.
     */
    var REQ_ONCE_LOAD_NUM = 0
        get() {
            return if (field == 0) adConfigObj.req_once_load_num else field
        }

    var REQ_ONCE_LOAD_TIMEOUT = 0
        get() {
            return if (field == 0) adConfigObj.req_once_load_timeout else field
        }

    var BAN_REFRESH = 0
        get() {
            return if (field == 0) adConfigObj.ban_refresh else field
        }

    /**
     * Here 1, not 0, is the fall-through value, so only a non-1 assignment overrides the config. A
     * value of 0 makes both waterfalls skip line items with the excluded adn.
     */
    var MOPUB_AD_STATE = 1
        get() {
            return if (field == 1) adConfigObj.mopub_ad_state else field
        }

    /**
     * These hold the next index into each sorted line item list and the number of failures counted
     * in the current cycle. Both reset when a new cycle starts.
     */
    private var bannerLoadIndex = 0
    private var bannerFailureIndex = 0
    private var interLoadIndex = 0
    private var interFailureIndex = 0
    private val bannerHandler = Handler(Looper.getMainLooper());
    private val interHandler = Handler(Looper.getMainLooper());
    private val scheduledBannerHandler = Handler(Looper.getMainLooper())
    private val interRetryHandler = Handler(Looper.getMainLooper());
    /**
     * Holds the seconds to wait before retrying a failed interstitial cycle. interLoadFail grows
     * it, and a success resets it to 30.
     */
    private var interFailRetryTime = 30 //sec
    const val  METHOD_INTER_LOAD = "AdMediateManager_interLoad"
    const val  METHOD_INTER_LOAD_FAIL = "AdMediateManager_interLoadFail"
    const val  METHOD_INTER_LOAD_SUCCESS = "AdMediateManager_interLoadSuccess"
    const val  METHOD_BANNER_LOAD = "AdMediateManager_bannerLoad"
    const val  METHOD_BANNER_LOAD_SUCCESS = "AdMediateManager_bannerLoadSuccess"
    const val  METHOD_BANNER_LOAD_FAIL = "AdMediateManager_bannerLoadFail"
    const val  METHOD_BANNER_LOAD_CACHE = "AdMediateManager_bannerLoadCache"
    const val  METHOD_BANNER_SHOW = "AdMediateManager_bannerShow"
    const val  METHOD_INTER_SHOW = "AdMediateManager_interShow"
    const val  METHOD_INTER_CLOSED = "AdMediateManager_interClosed"

    internal var mActivity: Activity? = null
    var isForeground:Boolean = true
    /**
     * This is read only on the first access of adConfigObj, so init must replace it before
     * anything touches the config. Later changes are ignored.
     */
    internal var configJson = AdMediatorConfig.AD_CONFIG_JSON

    /**
     * Both lists are sorted ascending by priority, so index 0 holds the smallest priority value.
     * The waterfalls, showInterstitial and isInterstitialAdReady all try that item first.
     */
    internal val adConfigObj: AdEntity by lazy {
        Gson().fromJson(configJson , AdEntity::class.java).let {
            it.copy(ban_lineitem = it.ban_lineitem.sortedWith(BanLineitemPriorityComparator()),
                int_lineitem = it.int_lineitem.sortedWith(IntLineitemPriorityComparator()))
        }
    }

    /**
     * The map is keyed by adn. Because of the !!, init must set mActivity before the first load or
     * show touches this map.
     */
    internal val mediatorLoaders: HashMap<String, IMediatorLoader> by lazy {
        MediatorLoadersFactory.build(mActivity!!, adConfigObj.ads_info)
    }

    /**
     * Gives the number of failures that ends a banner cycle: every line item, minus those with the
     * excluded adn when MOPUB_AD_STATE is 0. For example, 5 items with 1 excluded give 4.
     */
    private val bannerFailSize: Int
        get() {
            var size = adConfigObj.ban_lineitem.size
            if (MOPUB_AD_STATE == 0) {
                size = adConfigObj.ban_lineitem.filterNot { it.adn == "mopub" }.size
            }
            return size
        }

    private val interFailSize: Int
        get() {
            var size = adConfigObj.int_lineitem.size
            if (MOPUB_AD_STATE == 0) {
                size = adConfigObj.int_lineitem.filterNot { it.adn == "mopub" }.size
            }
            return size
        }

    /**
     * The container is created hidden and attached through addBannerView on first use. Later
     * banners replace its child rather than creating a new container.
     */
    internal val bannerViewContainer: FrameLayout by lazy {
        FrameLayout(mActivity!!.applicationContext).apply {
            visibility = View.GONE
            mActivity?.addBannerView(1, this)
        }
    }

    fun init(activity: Activity,json:String) {
        mActivity = activity
        AppliactionUtil.context = activity
        // A blank json keeps the built-in AD_CONFIG_JSON.
        if (json.isNotBlank()) {
            configJson = json;
        }
        initLifecycle(activity)

//        for delay start ads
        Handler().postDelayed({
            startNewInterLoad()
            startNewBannerLoad()
        }, 6000)
    }

    private fun initLifecycle(activity: Activity) {
        CrashUtils.install()
        ProcessLifecycleOwner.get().lifecycle.addObserver(AppLifecycleObserver())
    }

    /**
     * Follows the foreground state of the whole process. Entering the foreground restarts the
     * banner refresh timer, and leaving it cancels the timer so no refresh is scheduled in the
     * background.
     */
    private class AppLifecycleObserver : LifecycleObserver {
        @OnLifecycleEvent(Lifecycle.Event.ON_START)
        fun onForeground() {
            printThis("onForeground")
            isForeground = true
            resumeBannerLoad()
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
        fun onBackground() {
            printThis("onBackground")
            isForeground = false
            stopBannerLoad()
        }
    }

    private fun resumeBannerLoad() {
        // Pending refreshes are cleared first so repeated foreground events never stack two
        // timers. The next refresh runs a full BAN_REFRESH seconds later.
        scheduledBannerHandler.removeCallbacksAndMessages(null)
        scheduledBannerHandler.postDelayed(scheduledLoadBannerRunnable, BAN_REFRESH * 1000L)
    }

    private fun stopBannerLoad() {
        scheduledBannerHandler.removeCallbacksAndMessages(null)
    }

    private fun startNewBannerLoad() {
        // Without network the cycle is skipped, which leaves the current banner and counters
        // untouched. Otherwise the counters reset and any running batch chain is replaced.
        if (!NetUtil.isNetAvailable(AppliactionUtil.context)) {
            printThis("$TAG startNewBannerLoad no net return ")
            return
        }
        callCocosUnityMethod(METHOD_BANNER_LOAD,"");
        bannerLoadIndex = 0
        bannerFailureIndex = 0
        bannerHandler.removeCallbacksAndMessages(null)
        bannerHandler.post(runBannerLoad)
    }

    private fun clearBannerCache(lineitem: BanLineitem) {
        // An adn with no loader is ignored because the lookup is null-safe.
        mediatorLoaders[lineitem.adn]?.apply {
            clearBannerCache(lineitem.placementid)
        }
    }

    /**
     * Reschedules itself after each reload, so refreshes repeat every BAN_REFRESH seconds until
     * stopBannerLoad clears the handler.
     */
    private val scheduledLoadBannerRunnable = object : Runnable {
        override fun run() {
            startNewBannerLoad()
            scheduledBannerHandler.postDelayed(this, BAN_REFRESH * 1000L)
        }
    }

    private fun bannerLoadBegin(lineitem: BanLineitem) {
        printThis(
            "$TAG -> ${lineitem.adn} load banner,priority = ${lineitem.priority}, placementid = ${lineitem.placementid}"
        )

    }

    internal fun bannerLoadTimeoutOrFail(lineitem: BanLineitem) {
        // Uses == so the fail event is sent once, when the count reaches bannerFailSize. With 4
        // eligible items, the fourth failure sends it.
        if (++bannerFailureIndex == bannerFailSize) {
            callCocosUnityMethod(METHOD_BANNER_LOAD_FAIL,"")
            printThis("$TAG ->  Banner load fail ")
        }
    }

    internal fun bannerLoadSuccess(view: View, lineitem: BanLineitem) {
        callCocosUnityMethod(METHOD_BANNER_LOAD_SUCCESS,"")
        printThis("$TAG ->${lineitem.adn}  load banner success , placementid = ${lineitem.placementid} ")
        // Show events go out only if the container is already visible; otherwise showBannerAction
        // sends one when it becomes visible.
        if (bannerViewContainer.visibility == View.VISIBLE) {
            callCocosUnityMethod(METHOD_BANNER_SHOW,"")
            callCocosUnityMethod(METHOD_BANNER_SHOW,lineitem.adn)
        }
        bannerFailureIndex = 0
        // Clearing the handler stops the batch chain, so no later line items start after a
        // success.
        bannerHandler.removeCallbacksAndMessages(null)
        bannerViewContainer.apply {
            removeAllViews()
            addView(view)
        }
        clearBannerCache(lineitem)
    }


    /**
     * Each run first reposts itself after REQ_ONCE_LOAD_TIMEOUT ms, then starts up to
     * REQ_ONCE_LOAD_NUM items from bannerLoadIndex. A skipped item still uses a slot in the batch.
     * For example, 7 items with a batch size of 3 start items 0-2, then 3-5, then 6, one batch per
     * timeout.
     */
    private val runBannerLoad = object : Runnable
    {
        override fun run() {
            bannerHandler.postDelayed(this, REQ_ONCE_LOAD_TIMEOUT.toLong())
            // This flag is local to one run, so only the first timely success of this batch is
            // passed on.
            var bannerIsLoadSuccess = false
            val size = adConfigObj.ban_lineitem.size
            val max = REQ_ONCE_LOAD_NUM
            for (i in 1..max) {
                if (bannerLoadIndex >= size) break
                val lineitem: BanLineitem = adConfigObj.ban_lineitem[bannerLoadIndex++]
                if (MOPUB_AD_STATE == 0 && lineitem.adn == "mopub") {
                    continue;
                }
                val startTime = System.currentTimeMillis()
                bannerLoadBegin(lineitem)
                mediatorLoaders[lineitem.adn]?.loadBanner(lineitem, object : (View) -> Unit {
                    override fun invoke(view: View) {
                        // A success that arrives after REQ_ONCE_LOAD_TIMEOUT ms is counted as a
                        // failure, because the next batch has already started.
                        if ((System.currentTimeMillis() - startTime) < REQ_ONCE_LOAD_TIMEOUT) {
                            if (!bannerIsLoadSuccess) {
                                bannerIsLoadSuccess = true
                                bannerLoadSuccess(view, lineitem)
                            }
                        } else {
                            bannerLoadTimeoutOrFail(lineitem)
                        }
                    }
                }, { bannerLoadTimeoutOrFail(lineitem) })
            }
        }
    }


    private fun interLoadBegin(lineitem: IntLineitem) {
        printThis(
            "$TAG -> ${lineitem.adn} load inter, priority = ${lineitem.priority}, placementid = ${lineitem.placementid}"
        )
    }

    internal fun interLoadTimeoutOrFail(lineitem: IntLineitem) {
        printThis("$TAG -> ${lineitem.adn} load inter fail , placementid = ${lineitem.placementid} ")

        // Fires once per cycle, when every eligible line item has failed, and starts the retry
        // timer.
        if (++interFailureIndex == interFailSize) {
            printThis("$TAG ->  Interstitial load fail ")
            interLoadFail()
        }
    }

    internal fun interLoadSuccess(lineitem: IntLineitem) {
        callCocosUnityMethod(METHOD_INTER_LOAD_SUCCESS,"")
        printThis("$TAG ->${lineitem.adn}  load inter success , placementid = ${lineitem.placementid} ")
        interFailureIndex = 0
        // Resets the waterfall and the retry delay, and stops the batch chain. The next cycle
        // starts from the callback given to showInterstitial or from a retry.
        interLoadIndex = 0
        interFailRetryTime = 30
        interHandler.removeCallbacksAndMessages(null)
    }

   internal fun interLoadFail(){
       callCocosUnityMethod(METHOD_INTER_LOAD_FAIL,"");
       // The delay uses the value before it grows by 10, and growth stops at 90. Successive
       // failures therefore wait 30, 40, 50, 60, 70, 80, 90, then 90 again.
       interRetryHandler.postDelayed({ startNewInterLoad() }, (interFailRetryTime * 1000).toLong())
       if (interFailRetryTime < 90) interFailRetryTime += 10
   }


    /**
     * Uses the same batch and timeout logic as runBannerLoad, applied to int_lineitem with the
     * interstitial counters.
     */
    private val runInterLoad = object : Runnable
    {
        override fun run() {
            interHandler.postDelayed(this, REQ_ONCE_LOAD_TIMEOUT.toLong())
            var interIsLoadSuccess = false
            val size: Int = adConfigObj.int_lineitem.size
            val max: Int = REQ_ONCE_LOAD_NUM
            for (i in 1..max) {
                if (interLoadIndex >= size) break
                val lineitem: IntLineitem = adConfigObj.int_lineitem[interLoadIndex++]
                if (MOPUB_AD_STATE == 0 && lineitem.adn == "mopub") {
                    continue;
                }
                val startTime = System.currentTimeMillis()
                interLoadBegin(lineitem)
                mediatorLoaders[lineitem.adn]?.loadInterstitial(
                    lineitem,
                    object : InterLoadCallBack
                    {
                            override fun onLoadSuccess(id: String) {
                                // A success that arrives late counts as a failure, as in the
                                // banner waterfall.
                                if ((System.currentTimeMillis() - startTime) < REQ_ONCE_LOAD_TIMEOUT) {
                                    if (!interIsLoadSuccess) {
                                        interIsLoadSuccess = true
                                        interLoadSuccess(lineitem)
                                    }
                                } else {
                                    interLoadTimeoutOrFail(lineitem)
                                }
                            }

                            override fun onLoadFail(id: String) {
                                interLoadTimeoutOrFail(lineitem)
                            }
                        }
                )
            }
        }
    }

    /**
     * Unlike startNewBannerLoad, this does not check the network first.
     */
    internal fun startNewInterLoad() {
        callCocosUnityMethod(METHOD_INTER_LOAD,"");
        interLoadIndex = 0
        interFailureIndex = 0
        interHandler.removeCallbacksAndMessages(null)
        interHandler.post(runInterLoad)
    }



    fun showBanner() {
        printThis("showBanner")
        runOnUi{
            showBannerAction()
        }
    }

    fun showBanner(activity: Activity, vp: ViewGroup) {
        // A view can have only one parent, so the container is removed from its current parent
        // before it is added to vp.
        bannerViewContainer.apply {
            visibility = View.VISIBLE
            if (parent != null) {
                (parent as ViewGroup).removeView(this)
            }
            vp.addView(this)
        }
    }

    fun dismissBanner() {
        printThis("dismissBanner")
        runOnUi{
            dismissBannerAction()
        }

    }

    /**
     * 设置banner广告的显示位置
     * @param position 位置
     */
    fun setBannerPosition(position: Int) {
        printThis("setBannerPosition , position =$position")
        runOnUi{
            setBannerPositionAction(position)
        }
    }

    fun showInterstitial() {
        printThis("showInterstitial")
        runOnUi{
            // Shows the first ready line item in priority order, and its callback starts a new
            // load cycle. With no network it returns without reporting; if no item is ready,
            // interLoadFail reports the failure and schedules a retry.
            for (lineitem in adConfigObj.int_lineitem) {
                if (!NetUtil.isNetAvailable(AppliactionUtil.context)) return@runOnUi
                if (mediatorLoaders[lineitem.adn]?.isInterstitialReady(lineitem.placementid) == true) {
                    mediatorLoaders[lineitem.adn]?.showInterstitial(lineitem.placementid) { startNewInterLoad() }
                    return@runOnUi
                }
            }
            interLoadFail()
        }

    }

    fun isInterstitialAdReady(): Boolean {
        printThis("isInterstitialAdReady")
        // Returns true as soon as any line item's loader reports ready for its placement.
        if (!NetUtil.isNetAvailable(mActivity)) return false
        for (lineitem in adConfigObj.int_lineitem) {
            if (mediatorLoaders[lineitem.adn]?.isInterstitialReady(lineitem.placementid) == true) return true
        }
        return false
    }

    private fun showBannerAction() {
        bannerViewContainer.visibility = View.VISIBLE
        // The show event is sent only if a banner is already loaded into the container.
        if (bannerViewContainer.childCount > 0) {
            callCocosUnityMethod(METHOD_BANNER_SHOW, "")
        }
    }

    private fun dismissBannerAction() {
        bannerViewContainer.visibility = View.GONE
    }

    private fun setBannerPositionAction(position: Int) {
        bannerViewContainer.setBannerPosition(position)
    }
}
