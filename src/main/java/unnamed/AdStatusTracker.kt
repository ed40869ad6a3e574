package unnamed

import java.util.concurrent.CopyOnWriteArrayList

/**
 * The state of the ads config load: SdkManager sets SUCCESS or FAILED, AdManager sets FINISH once
 * the config is classified. Each status set is passed to the registered listeners.
 */
object AdStatusTracker {

    private val listeners = CopyOnWriteArrayList<AdLoadStatus>()

    private var status: AdLoadStatus.Values? = null

    fun register(listener: AdLoadStatus) {
        listeners.addIfAbsent(listener)
    }

    fun unregister(listener: AdLoadStatus) {
        listeners.remove(listener)
    }

    fun setStatus(value: AdLoadStatus.Values) {
        status = value
        for (listener in listeners) {
            listener.onStatusChanged(value)
        }
    }

    fun reset() {
        status = null
    }
}
