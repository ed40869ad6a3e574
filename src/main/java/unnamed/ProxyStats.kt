package unnamed

/**
 * Session counters of the current connection. SurfProxyService writes them on each clock tick;
 * Home reads the same values under the ConnectionTime names.
 */
object ProxyStats {
    @JvmField
    var txBase: Long = 0
    @JvmField
    var rxBase: Long = 0
    @JvmField
    var rxDelta: Long = 0
    @JvmField
    var txDelta: Long = 0
    @JvmField
    var elapsedMillis: Long = 0
    @JvmField
    var stopRequested: Boolean = false
    @JvmField
    var timeText: String = "00:00:00"
    @JvmField
    var timeTextDetail: String = "00:00:00"

    var connectTime: String
        get() = timeText
        set(value) {
            timeText = value
        }

    var lastConnectTime: String
        get() = timeTextDetail
        set(value) {
            timeTextDetail = value
        }

    var elapsedTime: Long
        get() = elapsedMillis
        set(value) {
            elapsedMillis = value
        }
}

typealias ConnectionTime = ProxyStats
