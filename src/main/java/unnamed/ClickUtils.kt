package unnamed

import android.os.SystemClock
import android.view.View

object ClickUtils {
    private const val MIN_INTERVAL_MS = 500L
    private var lastClickTime = 0L
    private var lastViewId = View.NO_ID

    /** True for a second tap on the same view within 500 ms. */
    fun isFastClick(view: View): Boolean {
        val now = SystemClock.elapsedRealtime()
        val fast = view.id == lastViewId && now - lastClickTime < MIN_INTERVAL_MS
        lastViewId = view.id
        lastClickTime = now
        return fast
    }
}
