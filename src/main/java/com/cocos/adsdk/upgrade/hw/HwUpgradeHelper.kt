/*
 * Asks the Huawei app update client whether a newer version exists and shows its update dialog on
 * the same activity when the result carries upgrade info. checkUpdate hands the client an
 * UpdateCallBack that holds the activity only through a WeakReference, so a pending check does not
 * keep the activity alive. Market and store errors and market install info are only logged.
 * onUpdateInfo reads the status, fail cause, fail reason and serialized info from the result
 * intent, and forceUpdate is passed unchanged to showUpdateDialog.
 */
package com.cocos.adsdk.upgrade.hw

import android.app.Activity
import android.content.Intent
import com.cocos.adsdk.ext.printThis
import com.huawei.hms.jos.JosApps
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack
import java.lang.ref.WeakReference

object HwUpgradeHelper {

    /**
     * forceUpdate 是否强制升级
     */
    fun checkUpdate(activity: Activity, forceUpdate: Boolean) {
        val client = JosApps.getAppUpdateClient(activity)
        // forceUpdate is passed by name because the constructor's default would otherwise be true.
        client.checkAppUpdate(activity, UpdateCallBack(activity, forceUpdate = forceUpdate))
    }

    class UpdateCallBack(
        activity: Activity,
        private val forceUpdate: Boolean = true) : CheckUpdateCallBack {

        private val weakActivity: WeakReference<Activity>

        override fun onUpdateInfo(intent: Intent?) {
            updateInfo(intent)
        }

        override fun onMarketInstallInfo(intent: Intent?) {
            printThis("onMarketInstallInfo ->$intent")
        }

        override fun onMarketStoreError(errorCode: Int) {
            printThis("onMarketStoreError ->$errorCode")
        }

        override fun onUpdateStoreError(rtnCode: Int) {
            printThis("onUpdateStoreError ->$rtnCode")
        }

        private fun updateInfo(intent: Intent?) {
            if (intent != null) {
                // The activity may already be collected here; then no dialog is shown.
                val activity = weakActivity.get()
                // If the status or failcause extra is missing, its value falls back to 400.
                val status = intent.getIntExtra("status", 400)
                val rtnCode = intent.getIntExtra("failcause", 400)
                val rtnMessage = intent.getStringExtra("failreason")
                val info = intent.getSerializableExtra("updatesdk_update_info")
                // The dialog is shown only when the extra holds ApkUpgradeInfo and the activity is
                // still there.
                if (info is ApkUpgradeInfo && activity != null) {
                    val client = JosApps.getAppUpdateClient(activity)
                    client.showUpdateDialog(activity, info, forceUpdate)
                }
                // The log line is written only while the activity can still be reached.
                activity?.run {
                    this@UpdateCallBack.printThis("onUpdateInfo status: $status, rtnCode: $rtnCode, rtnMessage: $rtnMessage")
                }
            }
        }

        /**
         * weakActivity is declared without an initializer and gets its value here, so the activity
         * parameter is never stored as a strong field.
         */
        init {
            weakActivity = WeakReference(activity)
        }
    }
}
