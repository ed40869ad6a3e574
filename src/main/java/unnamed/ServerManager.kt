/*
 * Fetches the selected server's tunnel config and reports it through one ServerCallback.
 * fetchServer keeps the callback and first loads a token through SdkManager. Only when the token
 * is ready does requestConfig send a GET, tagged TAG, through the shared Volley queue. onConfig
 * parses the answer, maps the backend status to a ServerCallback.Status and, on success, stores
 * the server's client id and IP in connection_data. deliver hands the result on and clears the
 * callback, and release clears it too.
 */
package unnamed

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.alibaba.fastjson.JSON
import com.android.volley.Request
import com.android.volley.Response
import com.dalvevan.surfproxy.api.rsp.ServerConfigRsp
import com.tencent.mmkv.MMKV

/**
 * Fetches the connection config of the selected server (MMKV "connection_data" server_id) from the
 * backend, with a fresh token, and stores the server's client id and IP in "connection_data".
 */
class ServerManager private constructor() {

    /**
     * Holds the single pending caller. A second fetchServer replaces it, and deliver or release
     * clears it, so each fetch is answered at most once.
     */
    private var callback: ServerCallback? = null

    fun fetchServer(activity: FragmentActivity, type: Int, serverCallback: ServerCallback) {
        val context = activity.applicationContext
        callback = serverCallback
        SdkManager.getInstance().loadToken(context, object : AdCallback {
            override fun onReady() {
                requestConfig(context, type)
            }

            override fun onFailed() {
                deliver(null, null, ServerCallback.Status.ERROR_LINK)
            }
        })
    }

    private fun requestConfig(context: Context, type: Int) {
        val mmkv = MMKV.mmkvWithID("connection_data")
        // When no server has been selected, the literal text NULL is sent as servernum.
        val serverId = mmkv.decodeString("server_id", "NULL")
        val token = AppUtils.decryptBase64Token(SdkPrefs.token?.token)
        val url = ApiUrls.serverConfigUrl() + "?servernum=" + serverId + "&pactType=" + type
        val request = object : StringPostRequest(
            Request.Method.GET,
            url,
            Response.Listener<String> { response -> onConfig(mmkv, response) },
            Response.ErrorListener { error ->
                deliver(error.networkResponse?.statusCode, null, ServerCallback.Status.ERROR_LINK)
            }
        ) {
            override fun getHeaders(): MutableMap<String?, String?> {
                val headers = RequestHeaders.getHead()
                headers.put("token", token)
                return headers
            }
        }
        // The tag is what lets release cancel this request with cancelAll.
        request.tag = TAG
        VolleyProvider.get(context).addRequest(request)
    }

    private fun onConfig(mmkv: MMKV, response: String) {
        val rsp: ServerConfigRsp
        try {
            rsp = JSON.parseObject(response, ServerConfigRsp::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
            deliver(null, null, ServerCallback.Status.ERROR_JSON)
            return
        }
        val config = rsp.data
        when {
            // This check must come before the non-200 branch, because 503 is also not 200 and
            // would otherwise be reported as a link error.
            rsp.status == STATUS_BUSY -> deliver(rsp.status, null, ServerCallback.Status.ERROR_BUSY)
            rsp.status != 200 -> deliver(rsp.status, null, ServerCallback.Status.ERROR_LINK)
            // A 200 answer with no data, or with an empty config text, counts as a missing file.
            config == null || config.serverClient.isEmpty() ->
                deliver(rsp.status, null, ServerCallback.Status.ERROR_FILE_NULL)
            else -> {
                // the IP the config connects to is the one of its "remote" line
                val remote = Regex("(?m)^remote\\s+(\\S+)").find(config.serverClient)?.groupValues?.get(1)
                mmkv.encode("server_client_id", config.serverId)
                // For example, a config with the line "remote a.b 1194" stores a.b. With no remote
                // line, the stored server_ip is used, or an empty string if there is none.
                mmkv.encode("server_client_ip", remote ?: mmkv.decodeString("server_ip", ""))
                deliver(rsp.status, config.serverClient, ServerCallback.Status.SUCCESS)
            }
        }
    }

    private fun deliver(code: Int?, config: String?, status: ServerCallback.Status) {
        // Clearing before the call means that a response arriving after release, or a second
        // outcome of the same fetch, is dropped.
        val serverCallback = callback ?: return
        callback = null
        serverCallback.onResult(code, config, status)
    }

    /** Drops the pending callback and cancels the config request in flight. */
    fun release() {
        callback = null
        VolleyProvider.get(null).requestQueue().cancelAll(TAG)
    }

    companion object {
        private const val TAG = "server_config"

        /** The backend's status for a server that takes no more connections. */
        const val STATUS_BUSY = 503

        private val instance = ServerManager()

        fun getInstance(): ServerManager = instance
    }
}
