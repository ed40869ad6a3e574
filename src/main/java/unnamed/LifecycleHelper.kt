/*
 * Every helper from create() shares one companion set, so activities added through one instance
 * are seen and finished by any other.
 */
package unnamed

import android.app.Activity
import java.util.Collections
import java.util.WeakHashMap

/** Keeps the app's live activities, from onCreate to onDestroy; release() closes them all. */
class LifecycleHelper private constructor() {

    fun onCreate(activity: Activity) {
        activities.add(activity)
    }

    fun onDestroy(activity: Activity) {
        activities.remove(activity)
    }

    /**
     * Works on a copy of the set and skips activities that are already finishing.
     */
    fun release() {
        activities.toList().filterNot { it.isFinishing }.forEach { it.finish() }
    }

    companion object {
        /**
         * Weak keys let a discarded activity drop out of the set even if onDestroy is never called
         * for it.
         */
        private val activities: MutableSet<Activity> = Collections.newSetFromMap(WeakHashMap())

        fun create(): LifecycleHelper {
            return LifecycleHelper()
        }
    }
}
