/*
 * Holds one line item: an adn name, placement id and integer priority.
 */
package com.cocos.adsdk.mediator.entity

data class IntLineitem(
        val adn: String,
        val placementid: String,
        val priority: Int
)
