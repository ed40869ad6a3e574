package unnamed

/**
 * Listens for the state of the ads config load.
 */
interface AdLoadStatus {

    fun onStatusChanged(status: Values)

    enum class Values {
        SUCCESS, FAILED, FINISH
    }
}
