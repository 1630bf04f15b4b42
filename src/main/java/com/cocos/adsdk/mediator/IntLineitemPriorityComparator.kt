/*
 * Sorts interstitial line items by ascending priority, so AdMediateManager tries smaller priority
 * values first.
 */
package com.cocos.adsdk.mediator

import com.cocos.adsdk.mediator.entity.IntLineitem
import kotlin.comparisons.compareValues

class IntLineitemPriorityComparator : Comparator<IntLineitem> {
    override fun compare(o1: IntLineitem, o2: IntLineitem): Int {
        return compareValues(o1.priority, o2.priority)
    }
}
