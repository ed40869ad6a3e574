package unnamed

import com.dalvevan.surfproxy.api.rsp.ServerInfo

/** The server list for the list screens (the one SdkPrefs.serverList) and its two sorted copies. */
object ServerCache {
    val serverList: MutableList<ServerInfo>?
        get() = SdkPrefs.serverList

    val servers: List<ServerInfo>?
        get() = SdkPrefs.serverList

    var serverDelaySpeedList: ArrayList<ServerInfo>? = null

    var serverDelayDefaultList: ArrayList<ServerInfo>? = null
}
