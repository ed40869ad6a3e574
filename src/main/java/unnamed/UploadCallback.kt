package unnamed

import androidx.annotation.Keep

@Keep
interface UploadCallback {

    /**
     * code may be null, so result is what tells success from failure.
     */
    fun onResult(code: Int?, message: String, result: ResultCode)

    @Keep
    enum class ResultCode {
        ERROR_BUSY, SUCCESS, ERROR_JSON, ERROR_LINK, ERROR_FILE_NULL
    }
}
