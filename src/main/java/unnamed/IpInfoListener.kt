/*
 * Receives either an IpInfo result or a failure signal with no details.
 */
package unnamed

import androidx.annotation.Keep
import com.dalvevan.surfproxy.api.rsp.IpInfo

@Keep
interface IpInfoListener {
    fun onFailed()
    fun onIpInfo(ipInfo: IpInfo)
}
