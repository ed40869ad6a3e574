package unnamed

import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.contract.ActivityResultContracts

/**
 * Starts an activity for its result and hands the result to the callback given with that launch.
 * Must be created before the caller is created, as registerForActivityResult requires.
 */
class ActivityResultHelper(caller: ActivityResultCaller) {
    private var callback: ((ActivityResult) -> Unit)? = null

    private val launcher = caller.registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        val cb = callback
        callback = null
        cb?.invoke(result)
    }

    fun launch(intent: Intent, callback: (ActivityResult) -> Unit) {
        this.callback = callback
        launcher.launch(intent)
    }
}
