/*
 * Abstract result handler that receives a nullable code and message plus one Status outcome.
 */
package unnamed

import androidx.annotation.Keep

@Keep
abstract class ServerCallback {

    abstract fun onResult(code: Int?, message: String?, result: Status)

    @Keep
    enum class Status {
        ERROR_BUSY, SUCCESS, ERROR_JSON, ERROR_LINK, ERROR_FILE_NULL
    }
}
