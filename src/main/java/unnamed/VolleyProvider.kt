package unnamed

import android.content.Context
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.toolbox.BasicNetwork
import com.android.volley.toolbox.DiskBasedCache
import com.android.volley.toolbox.HurlStack
import java.io.File
import com.dalvevan.surfproxy.SurfApplication

/** Holds the app's one Volley request queue. */
class VolleyProvider private constructor(context: Context) {

    // Volley.newRequestQueue's queue (disk cache + HttpURLConnection stack), built directly: its
    // branch for old Android versions links the Apache HTTP client, which is not on the class path.
    private val queue: RequestQueue = RequestQueue(
        DiskBasedCache(File(context.applicationContext.cacheDir, "volley")),
        BasicNetwork(HurlStack())
    ).apply { start() }

    fun requestQueue(): RequestQueue = queue

    fun <T> addRequest(request: Request<T>) {
        queue.add(request)
    }

    companion object {
        @Volatile
        private var provider: VolleyProvider? = null

        /** A null context falls back to the application context. */
        @Synchronized
        fun get(context: Context?): VolleyProvider {
            return provider ?: VolleyProvider(context ?: SurfApplication.helper.appContext).also {
                provider = it
            }
        }
    }
}
