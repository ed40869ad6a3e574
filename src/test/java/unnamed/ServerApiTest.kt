/*
 * Checks the app's server calls against an in-process backend: splash preload, server list,
 * connect config, connect reporting, one-time device ids, and the TTL config cache with its stored
 * fallback. Each test triggers a call through a singleton manager and waits with waitFor for its
 * callback, or for MMKV, ConfigCache or the backend's request log to change. It then checks the
 * stored values and the requests the backend recorded. setUp reuses the class-wide port, and
 * clearRequests together with submitFlag = true give each test an empty request log and a
 * device-id report still pending.
 */
package unnamed

import android.content.Context
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import backend.LocalBackend
import com.alibaba.fastjson.JSON
import com.dalvevan.surfproxy.AppStart.Companion.events
import com.dalvevan.surfproxy.AppStart.Companion.waitFor
import com.dalvevan.surfproxy.api.rsp.ServerInfo
import com.dalvevan.surfproxy.app.main.MainActivity
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The server API jobs against the local backend replacement (stubs/backend), started in-process. */
@RunWith(RobolectricTestRunner::class)
class ServerApiTest {

    private val context: Context = ApplicationProvider.getApplicationContext()

    @Before
    fun setUp() {
        LocalBackend.start(port)
        LocalBackend.clearRequests()
        // true means the device ids are still to be sent; deviceIdsSentOnce waits for the stored
        // flag to turn false once they are.
        SdkPrefs.submitFlag = true
    }

    /**
     * Turns the callback API into a blocking call: returns the list, or null if onFailed came
     * first; a timeout fails inside waitFor.
     */
    private fun loadServers(): List<ServerInfo>? {
        var servers: List<ServerInfo>? = null
        var failed = false
        SdkManager.getInstance().loadServerList(context, object : ServerInfoListener {
            override fun onFailed() {
                failed = true
            }

            override fun onServerList(serverList: List<ServerInfo>) {
                servers = serverList
            }
        })
        waitFor { servers != null || failed }
        return servers
    }

    @Test
    fun splashPreloadFillsSettingsAndServer() {
        // Starting MainActivity runs the preload; the wait covers its three results: app settings,
        // the chosen server and the device-id upload.
        Robolectric.buildActivity(MainActivity::class.java).setup()
        waitFor {
            MMKV.mmkvWithID("proxy_settings").decodeString("block_country") != null &&
                MMKV.mmkvWithID("connection_data").decodeString("server_id") != null &&
                LocalBackend.requests("/api/device/ids").isNotEmpty()
        }
        val settings = MMKV.mmkvWithID("proxy_settings")
        assertEquals("kp,sy", settings.decodeString("block_country"))
        assertEquals(60, settings.decodeInt("auto_disconnect_time", 0))
        assertEquals(20, settings.decodeInt("auto_refresh_ads_time", 0))
        assertTrue(AppConfigStore.proxyState)

        // ServerCache.servers holds the whole parsed list, while connection_data holds the single
        // server chosen from it.
        assertEquals(4, ServerCache.servers!!.size)
        val data = MMKV.mmkvWithID("connection_data")
        assertEquals("101", data.decodeString("server_id"))
        assertEquals("United States", data.decodeString("server_name"))
        assertEquals("127.0.0.2", data.decodeString("server_ip"))

        SdkManager.getInstance().loadAdsConfig(context)
        waitFor { AdConfig.adList.isNotEmpty() }
        assertEquals(AdConfig.AdPlacement.N_REPORT.id, AdConfig.adList.last().adPst)
    }

    /**
     * Saves serverId as the current server, fetches its connect config from a fresh activity, and
     * returns the callback's code, message and status; on SUCCESS the message carries the config
     * text.
     */
    private fun fetch(serverId: String): Triple<Int?, String?, ServerCallback.Status> {
        MMKV.mmkvWithID("connection_data").encode("server_id", serverId)
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        var result: Triple<Int?, String?, ServerCallback.Status>? = null
        // The 1 reaches the backend as pactType, as the request check in connectConfigFetch shows.
        ServerManager.getInstance().fetchServer(activity, 1, object : ServerCallback() {
            override fun onResult(code: Int?, message: String?, status: Status) {
                result = Triple(code, message, status)
            }
        })
        waitFor { result != null }
        return result!!
    }

    @Test
    fun connectConfigFetch() {
        val ok = fetch("101")
        assertEquals(ServerCallback.Status.SUCCESS, ok.third)
        assertTrue(ok.second!!.contains("remote 127.0.0.2 1194"))
        val data = MMKV.mmkvWithID("connection_data")
        assertEquals("127.0.0.2", data.decodeString("server_client_ip"))
        // server_client_id is expected to be the server id followed by "-" and a suffix.
        assertTrue(data.decodeString("server_client_id")!!.startsWith("101-"))
        assertTrue(LocalBackend.requests("/api/server/config").last().contains("pactType=1"))

        // Server "103" is expected to be reported busy, while the unknown "104" gives ERROR_LINK,
        // with the HTTP 404 passed as the code.
        assertEquals(ServerCallback.Status.ERROR_BUSY, fetch("103").third)
        val unknown = fetch("104")
        assertEquals(ServerCallback.Status.ERROR_LINK, unknown.third)
        assertEquals(404, unknown.first)
    }

    @Test
    fun connectEventsReachBackend() {
        val data = MMKV.mmkvWithID("connection_data")
        data.encode("server_id", "102")
        data.encode("server_client_id", "102-7")
        // The codes go out as turnBack on connect_status and connect_config, while nodeNum and
        // hardwareId are read from the connection_data values set just above.
        ConnectReporter.getInstance().logConnectResult(context, 1)
        ConnectReporter.getInstance().logError(context, 3, "CONNECT_TIME_OUT")
        waitFor { events("connect_status").isNotEmpty() && events("connect_config").isNotEmpty() }
        val status = events("connect_status").single()
        assertEquals("1", status.getString("turnBack"))
        assertEquals("102", status.getString("nodeNum"))
        assertEquals("102-7", status.getString("hardwareId"))
        assertEquals(ApiUrls.appId(), status.getString("appId"))
        val error = events("connect_config").single()
        assertEquals("3", error.getString("turnBack"))
        assertEquals("CONNECT_TIME_OUT", error.getString("failReason"))
    }

    @Test
    fun deviceIdsSentOnce() {
        // The first call uploads and clears submitFlagKey; the second must see the cleared flag
        // and send nothing.
        SdkManager.getInstance().reportDeviceInfoIfNeeded(context)
        waitFor { !MMKV.defaultMMKV().decodeBool(SdkPrefs.submitFlagKey, true) }
        SdkManager.getInstance().reportDeviceInfoIfNeeded(context)
        // The sleep and the looper idle give any second request time to reach the backend before
        // the requests are counted.
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idle()
        val sent = LocalBackend.requests("/api/device/ids")
        assertEquals(1, sent.size)
        // The uploaded body's machineKey must equal RequestHeaders.getUniqueId for this context.
        assertEquals(RequestHeaders.getUniqueId(context), JSON.parseObject(sent[0]).getString("machineKey"))
    }

    @Test
    fun ttlCacheServesUntilExpiry() {
        SdkManager.getInstance().loadAppConfig(context)
        // Waits for both the single request and the cached copy, so the next call has an entry to
        // hit.
        waitFor { LocalBackend.requests("/api/app").size == 1 && ConfigCache.get(context).getString("cache_key_app_config") != null }
        // Overwriting the setting shows that the cached answer is reapplied: only the cache can
        // restore "kp,sy" without a second request.
        MMKV.mmkvWithID("proxy_settings").encode("block_country", "changed")
        SdkManager.getInstance().loadAppConfig(context)
        // the cached answer is applied without a request
        waitFor { MMKV.mmkvWithID("proxy_settings").decodeString("block_country") == "kp,sy" }
        assertEquals(1, LocalBackend.requests("/api/app").size)

        // A TTL of 0 plus a 5 ms sleep leaves the entry expired, so the next load must request
        // /api/app again.
        ConfigCache.get(context).put("cache_key_app_config", "{}", 0)
        Thread.sleep(5)
        SdkManager.getInstance().loadAppConfig(context)
        waitFor { LocalBackend.requests("/api/app").size == 2 }
    }

    @Test
    fun storedFallbackWhenBackendIsDown() {
        SdkManager.getInstance().loadAppConfig(context)
        assertEquals(4, loadServers()!!.size)
        waitFor { AppConfigStore.cachedAppConfig.isNotEmpty() }
        // Emptying both cache entries and the stored server list forces a network attempt; with
        // the backend stopped, settings and servers must come from the copies kept after the first
        // successful load.
        ConfigCache.get(context).put("cache_key_app_config", null, 0)
        ConfigCache.get(context).put("cache_key_vps_config", null, 0)
        MMKV.mmkvWithID("proxy_settings").encode("block_country", "changed")
        SdkPrefs.serverList = null

        // setUp starts it again on the same port for the next test.
        LocalBackend.stop()
        SdkManager.getInstance().loadAppConfig(context)
        waitFor { MMKV.mmkvWithID("proxy_settings").decodeString("block_country") == "kp,sy" }
        assertEquals(4, loadServers()!!.size)
        assertEquals(4, ServerCache.serverList!!.size)
    }

    companion object {
        private var port = 0

        @BeforeClass
        @JvmStatic
        fun startBackend() {
            // Port 0 lets the backend pick a free port, which start returns; the property is set
            // before any test builds an API URL.
            port = LocalBackend.start(0)
            System.setProperty("surfproxy.api.base", "http://127.0.0.1:$port")
        }
    }
}
