/*
 * Forwards connect results and connect-config errors to the SdkManager singleton through one
 * shared instance of this class.
 */
package unnamed

import android.content.Context

/** Reports connect results (1 connected, 2 aborted, 3 timed out) through SdkManager. */
class ConnectReporter private constructor() {

    fun logConnectResult(context: Context, result: Int) {
        SdkManager.getInstance().reportConnectStatus(context, result)
    }

    /**
     * Passes the result code together with the failure text to SdkManager's error report.
     */
    fun logError(context: Context, result: Int, failureReason: String) {
        SdkManager.getInstance().reportConnectConfigError(context, result, failureReason)
    }

    companion object {
        private val instance = ConnectReporter()

        fun getInstance(): ConnectReporter = instance
    }
}
