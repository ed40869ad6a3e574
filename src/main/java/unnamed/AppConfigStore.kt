package unnamed

import com.tencent.mmkv.MMKV

/**
 * Kept in MMKV: the last good JSON of each backend config (the fallback when the backend cannot be
 * reached), the privacy flag, the server clock offset and the proxy state.
 */
object AppConfigStore {

    private const val SERVER_LIST = "server_list_json"
    private const val ADS_CONFIG = "ads_config_json"
    private const val APP_CONFIG = "app_config_json"
    private const val PRIVACY = "privacy_pending"
    private const val TIME_OFFSET = "time_offset"
    private const val PROXY_STATE = "proxy_state"

    private val mmkv: MMKV
        get() = MMKV.mmkvWithID("app_config_store")

    val cachedServerList: String?
        get() = mmkv.decodeString(SERVER_LIST)

    val cachedAdsConfig: String
        get() = mmkv.decodeString(ADS_CONFIG, "")

    val cachedAppConfig: String
        get() = mmkv.decodeString(APP_CONFIG, "")

    var proxyState: Boolean
        get() = mmkv.decodeBool(PROXY_STATE, false)
        set(value) {
            mmkv.encode(PROXY_STATE, value)
        }

    /** Server time minus device time, in ms. */
    @JvmStatic
    var timeOffset: Long
        get() = mmkv.decodeLong(TIME_OFFSET, 0L)
        set(value) {
            mmkv.encode(TIME_OFFSET, value)
        }

    fun saveServerList(json: String?) {
        mmkv.encode(SERVER_LIST, json)
    }

    fun saveAdsConfig(json: String?) {
        mmkv.encode(ADS_CONFIG, json)
    }

    fun saveAppConfig(json: String?) {
        mmkv.encode(APP_CONFIG, json)
    }

    /**
     * The privacy flag: true (the splash opens the privacy screen) until the privacy screen stores
     * false through setPrivacyPending.
     */
    fun isPrivacyPending(): Boolean = mmkv.decodeBool(PRIVACY, true)

    fun setPrivacyPending(value: Boolean) {
        mmkv.encode(PRIVACY, value)
    }
}
