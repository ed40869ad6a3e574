/*
 * Callback interface with onStart and onFinish hooks that mark the two ends of an operation.
 */
package unnamed

import androidx.annotation.Keep

@Keep
interface FinishListener {
    fun onStart()
    fun onFinish()
}
