/*
 * One banner line item: network name, placement id and integer priority.
 */
package com.cocos.adsdk.mediator.entity

data class BanLineitem(
    val adn: String,
    val placementid: String,
    val priority: Int
)
