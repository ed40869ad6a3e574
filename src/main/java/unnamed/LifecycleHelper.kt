package unnamed

import android.app.Activity
import java.lang.ref.WeakReference

/** Follows one activity from onCreate to onDestroy; release() closes it. */
class LifecycleHelper private constructor() {
    private var activity: WeakReference<Activity>? = null

    fun onCreate(activity: Activity) {
        this.activity = WeakReference(activity)
    }

    fun onDestroy(activity: Activity) {
        if (this.activity?.get() === activity) {
            this.activity = null
        }
    }

    fun release() {
        activity?.get()?.takeUnless { it.isFinishing }?.finish()
    }

    companion object {
        fun create(): LifecycleHelper {
            return LifecycleHelper()
        }
    }
}
