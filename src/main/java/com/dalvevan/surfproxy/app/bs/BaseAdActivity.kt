/*
 * Extends BaseActivity with ad callbacks. While the activity is alive, it is registered with
 * AdLifecycle and AdStatusTracker. Each ad event it receives is routed by state to an empty open
 * hook that subclasses override. A FINISH load status triggers onFinish.
 */
package com.dalvevan.surfproxy.app.bs

import android.os.Bundle
import unnamed.AdConfig.AdFormat
import unnamed.AdConfig.AdPosition
import unnamed.AdConfig.AdPlacement
import unnamed.AdLifecycle
import unnamed.AdLoadStatus
import unnamed.AdStateListener
import unnamed.AdStateListener.AdState
import unnamed.AdStatusTracker

open class BaseAdActivity : BaseActivity(), AdStateListener, AdLoadStatus {

    /**
     * Only FINISH is acted on, and every other status is ignored.
     */
    override fun onStatusChanged(state: AdLoadStatus.Values) {
        if (AdLoadStatus.Values.FINISH == state) {
            onFinish()
        }
    }

    open fun onFinish() {}
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AdLifecycle.register(this)
        AdStatusTracker.register(this)
    }

    /**
     * Unregisters both before super.onDestroy, mirroring the registration made after
     * super.onCreate.
     */
    override fun onDestroy() {
        AdLifecycle.unregister(this)
        AdStatusTracker.unregister(this)
        super.onDestroy()
    }

    /**
     * The hooks take adCachePst first and pst second, the reverse of this method's order. States
     * other than the five listed fall into the empty else branch and are dropped.
     */
    override fun onAdEvent(state: AdState, pst: AdPlacement, adCachePst: AdPosition, type: AdFormat) {
        when (state) {
            AdState.LOADED -> onAdLoaded(adCachePst, pst, type)
            AdState.FAILED -> onAdFailed(adCachePst, pst, type)
            AdState.SHOWED -> onAdShowed(adCachePst, pst, type)
            AdState.CLICK -> onAdClicked(adCachePst, pst, type)
            AdState.NONE -> onAdNone(adCachePst,pst,type)
            else -> {}
        }
    }

    open fun onAdNone(adCachePst: AdPosition, pst: AdPlacement, type: AdFormat) {}
    open fun onAdLoaded(adCachePst: AdPosition, pst: AdPlacement, type: AdFormat) {}
    open fun onAdFailed(adCachePst: AdPosition, pst: AdPlacement, type: AdFormat) {}
    open fun onAdShowed(adCachePst: AdPosition, pst: AdPlacement, type: AdFormat) {}
    open fun onAdClicked(adCachePst: AdPosition, pst: AdPlacement, type: AdFormat) {}
}
