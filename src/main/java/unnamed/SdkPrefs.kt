package unnamed

import com.dalvevan.surfproxy.api.rsp.ServerInfo
import com.dalvevan.surfproxy.api.rsp.TokenInfo

/** Process-wide state of the server API: the device-id submit flag, the token, the server list. */
object SdkPrefs {
    /** Key of the submit flag in the default MMKV. */
    const val submitFlagKey = "submit_device_ids"

    var submitFlag: Boolean = true

    var token: TokenInfo? = null

    /** The server list last loaded; ServerCache reads this same list. */
    var serverList: ArrayList<ServerInfo>? = null
}
