/*
 * Gates debug and info logging behind isDebug, prefixes every tag with "Surf --- " and drops null
 * messages without logging.
 */
package unnamed

import android.util.Log

class LogConfig {

    companion object {
        // debug logging is enabled only outside release builds
        var isDebug = "release" != "release"

        fun logDebug(tag: String, msg: String?) {
            if (!isDebug || msg == null) {
                return
            }
            Log.d("Surf --- $tag", msg)
        }

        fun logInfo(tag: String, msg: String?) {
            if (!isDebug || msg == null) {
                return
            }
            Log.i("Surf --- $tag", msg)
        }
    }
}
