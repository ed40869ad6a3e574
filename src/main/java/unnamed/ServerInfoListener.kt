/*
 * Receives either a list of ServerInfo entries or a failure signal with no details.
 */
package unnamed

import androidx.annotation.Keep
import com.dalvevan.surfproxy.api.rsp.ServerInfo

@Keep
interface ServerInfoListener {
    fun onFailed()
    fun onServerList(serverList: List<ServerInfo>)
}
