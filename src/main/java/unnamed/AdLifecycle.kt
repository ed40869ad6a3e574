/*
 * Passes ad events on to the registered AdStateListeners. register and unregister edit a
 * copy-on-write list, and report calls every listener in registration order with the state,
 * placement, position and format.
 */
package unnamed

import unnamed.AdConfig.AdFormat
import unnamed.AdConfig.AdPlacement
import unnamed.AdConfig.AdPosition
import unnamed.AdStateListener.AdState
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Passes each ad event from the loaders to the registered screens.
 */
object AdLifecycle {

    /**
     * A listener may register or unregister during report without disturbing the current pass,
     * because the list is copy-on-write and report iterates a snapshot.
     */
    private val listeners = CopyOnWriteArrayList<AdStateListener>()

    fun register(listener: AdStateListener) {
        // addIfAbsent stops a listener registered twice from getting each event twice.
        listeners.addIfAbsent(listener)
    }

    fun unregister(listener: AdStateListener) {
        listeners.remove(listener)
    }

    fun report(state: AdState, placement: AdPlacement, position: AdPosition, format: AdFormat) {
        for (listener in listeners) {
            listener.onAdEvent(state, placement, position, format)
        }
    }
}
