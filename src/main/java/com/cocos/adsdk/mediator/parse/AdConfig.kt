/*
 * Reads ad settings from a bundled JSON config, which is parsed lazily on first access. Banner and
 * interstitial line items are sorted by ascending priority. Each setting can be overridden by
 * assignment, and the getters fall back to the JSON value while the field still holds its
 * sentinel.
 */
package com.cocos.adsdk.mediator.parse

import com.cocos.adsdk.mediator.AdMediatorConfig
import com.cocos.adsdk.mediator.entity.AdEntity
import com.google.gson.Gson

class AdConfig {
    private val json: AdEntity by lazy {
        Gson().fromJson(AdMediatorConfig.AD_CONFIG_JSON, AdEntity::class.java)
                .let {
                    it.copy(ban_lineitem = it.ban_lineitem.sortedWith { o1, o2 -> compareValues(o1.priority, o2.priority) },
                        int_lineitem = it.int_lineitem.sortedWith { o1, o2 -> compareValues(o1.priority, o2.priority) })
                }
    }

    /**
     * Zero means unset, so assigning 0 brings back the JSON value.
     */
    var reqOnceLoadTimeout: Int = 0
        get() = if (0 == field) { json.req_once_load_timeout } else {
            field
        }

    var reqOnceLoadNum: Int = 0
        get() = if (0 == field) { json.req_once_load_num } else {
            field
        }

    var banRefresh: Int = 0
        get() = if (0 == field) { json.ban_refresh } else {
            field
        }

    /**
     * The sentinel here is 1, not 0. Any other assigned value overrides mopub_ad_state, and
     * isMopubEnable is true only when the result equals 1.
     */
    private var mopubState: Int = 1
        get() = if (1 == field) { json.mopub_ad_state } else {
            field
        }

    val isMopubEnable: Boolean get() {
        return mopubState == 1
    }

}
