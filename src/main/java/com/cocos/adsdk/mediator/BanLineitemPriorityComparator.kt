/*
 * Sorts banner line items by ascending priority, so AdMediateManager tries smaller priority values
 * first.
 */
package com.cocos.adsdk.mediator

import com.cocos.adsdk.mediator.entity.BanLineitem
import kotlin.comparisons.compareValues

class BanLineitemPriorityComparator : Comparator<BanLineitem> {
    override fun compare(o1: BanLineitem, o2: BanLineitem): Int {
        return compareValues(o1.priority, o2.priority)
    }
}
