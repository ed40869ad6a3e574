package unnamed

/** The state of the VPN connection, kept in SurfApplication.connectionState. */
object ConnectionStates {
    enum class ConnectionState {
        DISCONNECTED, CONNECTING, CONNECTED, DISCONNECTING
    }
}
