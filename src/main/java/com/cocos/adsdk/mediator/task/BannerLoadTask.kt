/*
 * A Runnable whose run method performs no work when executed.
 */
package com.cocos.adsdk.mediator.task

class BannerLoadTask: Runnable {

    override fun run() {

    }

}
