package unnamed

/**
 * The backend's addresses, the app id and the protocol keys. Each one is a system property read at
 * call time; by default the backend is the local replacement on this machine (loopback).
 */
class ApiUrls {

    companion object {
        const val DEFAULT_BASE = "http://127.0.0.1:18480"

        val tokenKey: String
            get() = System.getProperty("surfproxy.token.key", "surfproxy-token-key")

        fun baseUrl(): String = System.getProperty("surfproxy.api.base", DEFAULT_BASE)

        /** Base of the geo-IP lookup; the IP address is appended to it. */
        fun geoIpUrl(): String = System.getProperty("surfproxy.geoip.base", baseUrl() + "/geoip/")

        fun appId(): String = System.getProperty("surfproxy.app.id", "surfproxy")

        fun secretKey(): String = System.getProperty("surfproxy.secret.key", "surfproxy-secret-key")

        fun isTestEnv(): Boolean = System.getProperty("surfproxy.test.env", "false").toBoolean()

        fun eventUrl(): String = baseUrl() + "/api/event"

        fun tokenUrl(): String = baseUrl() + "/api/token"

        fun serverListUrl(): String = baseUrl() + "/api/servers"

        fun serverConfigUrl(): String = baseUrl() + "/api/server/config"

        fun adsConfigUrl(): String = baseUrl() + "/api/ads"

        fun appConfigUrl(): String = baseUrl() + "/api/app"

        fun adValueUrl(): String = baseUrl() + "/api/ad/value"

        fun deviceIdsUrl(): String = baseUrl() + "/api/device/ids"

        fun feedbackUrl(): String = baseUrl() + "/api/feedback"
    }
}
