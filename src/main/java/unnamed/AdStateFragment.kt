/*
 * Fragment base class that listens for ad state events while its view exists and turns each state
 * into a call to one overridable hook, all of which do nothing by default. It registers with
 * AdLifecycle after the view is created and unregisters when the view is destroyed, so subclasses
 * override only the hooks they need.
 */
package unnamed

import android.os.Bundle
import android.view.View
import androidx.annotation.Keep
import androidx.fragment.app.Fragment
import unnamed.AdStateListener.AdState
import unnamed.AdConfig.AdFormat
import unnamed.AdConfig.AdPlacement
import unnamed.AdConfig.AdPosition

@Keep
open class AdStateFragment : Fragment(), AdStateListener {

    override fun onAdEvent(
        adState: AdState,
        pst: AdPlacement,
        adCachePst: AdPosition,
        type: AdFormat
    ) {
        // Hooks receive the cache position first and the placement second, the reverse of
        // onAdEvent's parameter order.
        when (adState) {
            AdState.LOADED -> onLoaded(adCachePst, pst, type)
            AdState.FAILED -> onFailed(adCachePst, pst, type)
            AdState.SHOWED -> onShowed(adCachePst, pst, type)
            AdState.CLICK -> onClicked(adCachePst, pst, type)
            AdState.NONE -> onNone(adCachePst, pst, type)
        }
    }

    open fun onNone(adCachePst: AdPosition, pst: AdPlacement, type: AdFormat) {

    }

    open fun onLoaded(adCachePst: AdPosition, pst: AdPlacement, type: AdFormat) {

    }

    open fun onShowed(adCachePst: AdPosition, pst: AdPlacement, type: AdFormat) {

    }

    open fun onFailed(adCachePst: AdPosition, pst: AdPlacement, type: AdFormat) {

    }

    open fun onClicked(adCachePst: AdPosition, pst: AdPlacement, type: AdFormat) {

    }

    override fun onDestroyView() {
        // Unregistering before super.onDestroyView ties the listener's lifetime to the view's.
        AdLifecycle.unregister(this)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AdLifecycle.register(this)
    }
}
