/*
 * Hands background tasks to one cached thread pool that lives as long as the process.
 */
package unnamed

import android.content.Context
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/** The app's background executor for network set-up and start-up work. */
class AppExecutor private constructor() {

    private val executor: ExecutorService = Executors.newCachedThreadPool()

    /**
     * A null runnable is dropped without reaching the pool.
     */
    fun execute(runnable: Runnable?) {
        if (runnable != null) {
            executor.execute(runnable)
        }
    }

    companion object {
        private val instance = AppExecutor()

        /**
         * The context is not used; every call returns the same instance.
         */
        fun get(context: Context?): AppExecutor = instance
    }
}
