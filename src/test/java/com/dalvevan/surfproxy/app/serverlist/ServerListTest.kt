/*
 * Drives the server-selection screen and the map screen under Robolectric and checks the results
 * through shared statics, MMKV stores and EventBus. setUp registers the test on the default
 * EventBus, so every NavigationEvent a screen posts lands in events. It also resets the static
 * server list, both cached delay lists, the sort mode and the connection state, because these
 * statics outlive each test. Tests poll with waitFor, which advances the paused main looper and
 * sleeps in turn, so background ping and network threads can finish while main-thread callbacks
 * still run.
 */
package com.dalvevan.surfproxy.app.serverlist

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.LocalBackend
import com.dalvevan.surfproxy.R
import com.dalvevan.surfproxy.SurfApplication
import com.dalvevan.surfproxy.api.rsp.ServerInfo
import com.dalvevan.surfproxy.api.rsp.ServerNames
import com.dalvevan.surfproxy.app.l.MapActivity
import com.tencent.mmkv.MMKV
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.ActivityMapBinding
import unnamed.AdConfig
import unnamed.ConnectionStates.ConnectionState
import unnamed.DialogLayer
import unnamed.NavigationEvent
import unnamed.SdkPrefs
import unnamed.ServerCache
import unnamed.ServerListAdapter
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ServerListTest {

    /**
     * Filled by onEvent; tests call single() on it, so each flow must post exactly one navigation
     * event.
     */
    private val events = mutableListOf<NavigationEvent>()

    // A server without an address answers no ping, so the speed test gives it the top delay.
    private val servers = arrayListOf(server("100", "", "US", "No address"),
        server("101", "127.0.0.2", "US", "United States"), server("102", "127.0.0.3", "DE", "Germany"))

    @Subscribe
    fun onEvent(event: NavigationEvent) {
        events.add(event)
    }

    @Before
    fun setUp() {
        EventBus.getDefault().register(this)
        SdkPrefs.serverList = servers
        // Clearing both delay lists puts the screen back in its unmeasured state for each test.
        ServerCache.serverDelayDefaultList = null
        ServerCache.serverDelaySpeedList = null
        // sortMode is static on the activity, so a sort chosen in one test would carry into the
        // next unless reset here.
        SelectServerActivity.sortMode = SelectServerActivity.SortMode.DEFAULT
        SurfApplication.connectionState = ConnectionState.DISCONNECTED
    }

    @After
    fun tearDown() {
        EventBus.getDefault().unregister(this)
        // Stops the backend that the map test starts on a port it picks itself.
        LocalBackend.stop()
    }

    @Test
    fun speedTestSortsTheListAndAPickIsSavedAndPosted() {
        // Taken before the activity starts, so the end of the test can compare against threads
        // that already existed in the JVM.
        val threadsBefore = pingThreads()
        val controller = Robolectric.buildActivity(SelectServerActivity::class.java).setup()
        val activity = controller.get()
        // No delays measured yet: opening the list runs the speed test.
        waitFor { ServerCache.serverDelaySpeedList != null && shown(activity) === ServerCache.serverDelayDefaultList }
        val sorted = ServerCache.serverDelaySpeedList!!
        assertEquals(sorted.map { it.delay }.sorted(), sorted.map { it.delay })
        // Server "100" has no address, so it is expected last, with a delay of 460.
        assertEquals("100", sorted.last().id)
        assertEquals(460, sorted.last().delay)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.speed_test_progress).visibility)

        // The screen opens on the default list; the first click shows the speed-sorted list object
        // itself (compared by identity), the second an order beginning with "100", and the third
        // the speed-sorted list again.
        val sort = activity.findViewById<View>(R.id.sort_button)
        sort.performClick()
        assertTrue(shown(activity) === sorted)
        sort.performClick()
        assertEquals("100", shown(activity)!![0].id)
        sort.performClick()
        assertTrue(shown(activity) === sorted)

        // The first row of the sorted list is the one saved, not the first server of the default order.
        row(activity, 0).performClick()
        // The state is DISCONNECTED, so the pick goes to "connection_data"; in the connected test
        // it lands in "connection_data_cache" instead.
        val saved = MMKV.mmkvWithID("connection_data")
        assertEquals(sorted[0].id, saved.decodeString("server_id"))
        assertEquals(sorted[0].nodeIp, saved.decodeString("server_ip"))
        assertEquals("0", saved.decodeString("server_delay"))
        assertTrue(activity.isFinishing)
        // isFor checks that the event targets SelectServerActivity, and single() also fails if a
        // second event was posted.
        assertTrue(events.single().isFor(SelectServerActivity::class.java))
        // The closed screen leaves none of its ping threads behind.
        controller.pause().stop().destroy()
        // Comparing with the earlier count allows for DownloadTask# threads left by other tests in
        // the same JVM.
        waitFor { pingThreads() <= threadsBefore }
    }

    @Test
    fun dialogKeepsTheCallersWhiteBackgroundAndBitmap() {
        val activity = Robolectric.setupActivity(SelectServerActivity::class.java)
        // R.layout.bf only fills the dialog; what is checked is the background the caller set
        // before show().
        val white = DialogLayer(activity).setLayoutId(R.layout.bf)
        white.config.backgroundColor = Color.WHITE
        white.show()
        // show() must keep the caller's white backgroundColor, so the background view's drawable
        // is expected to be a ColorDrawable of that colour.
        assertEquals(Color.WHITE, (white.viewHolder.backgroundView.drawable as ColorDrawable).color)
        white.dismiss()
        val bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)
        val layer = DialogLayer(activity).setLayoutId(R.layout.bf)
        layer.config.backgroundBitmap = bitmap
        layer.show()
        layer.dismiss()
        // A second of looper time lets dismissal and its cleanup run before checking that the
        // bitmap the caller passed in was not recycled.
        idle(1000)
        assertFalse(bitmap.isRecycled)
    }

    @Test
    fun whileConnectedTheSpeedTestAsksFirstAndAPickGoesToTheCache() {
        SurfApplication.connectionState = ConnectionState.CONNECTED
        // Connected, with the default delay list already filled; the speed-test icon is expected
        // hidden on open.
        ServerCache.serverDelayDefaultList = ArrayList(servers)
        val activity = Robolectric.setupActivity(SelectServerActivity::class.java)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.speed_test_icon).visibility)
        val decor = activity.window.decorView
        val sort = activity.findViewById<View>(R.id.sort_button)

        // While connected, the sort button opens a dialog. Choosing R.id.i2 closes it and leaves
        // the loading view hidden. Choosing R.id.ru closes it and broadcasts "action_stop_proxy".
        sort.performClick()
        decor.findViewById<View>(R.id.i2).performClick()
        // Half a second of looper time lets the dialog finish dismissing, so its view leaves the
        // decor tree.
        idle(500)
        assertNull(decor.findViewById<View>(R.id.i2))
        assertEquals(View.GONE, activity.findViewById<View>(R.id.loading_view).visibility)

        sort.performClick()
        decor.findViewById<View>(R.id.ru).performClick()
        idle(500)
        assertNull(decor.findViewById<View>(R.id.ru))
        // Robolectric records every sent broadcast on the application's shadow, so the stop
        // request can be found by its action.
        val app = shadowOf(RuntimeEnvironment.getApplication())
        assertTrue(app.broadcastIntents.any { it.action == "action_stop_proxy" })

        row(activity, 1).performClick()
        // While connected, the pick is stored only in "connection_data_cache", and
        // "connection_data" keeps no server_id.
        assertEquals("101", MMKV.mmkvWithID("connection_data_cache").decodeString("server_id"))
        assertNull(MMKV.mmkvWithID("connection_data").decodeString("server_id"))
        assertTrue(events.single().isFor(SelectServerActivity::class.java))
    }

    @Test
    fun theMapShowsTheLookedUpPlaceAndAFailedLookupFinishes() {
        // start(0) returns the port it bound, and the property points the app's API base at it
        // before the activity makes its lookup request.
        System.setProperty("surfproxy.api.base", "http://127.0.0.1:" + LocalBackend.start(0))
        SurfApplication.connectionState = ConnectionState.CONNECTED
        val data = MMKV.mmkvWithID("connection_data")
        data.encode("server_client_ip", "127.0.0.3")
        data.encode("server_icon", "DE")
        val activity = Robolectric.setupActivity(MapActivity::class.java)
        // The content view's first child is the inflated map layout, so binding it gives typed
        // access to the activity's views.
        val binding = ActivityMapBinding.bind(activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0))
        waitFor { binding.cityText.text.toString() == "Frankfurt am Main" }
        assertEquals("127.0.0.3", binding.ipText.text.toString())
        assertEquals("Hesse", binding.regionText.text.toString())
        assertEquals("50.1109", binding.latitudeText.text.toString())
        assertEquals("8.6821", binding.longitudeText.text.toString())
        // The WebView URL carries the same coordinates, so the map is centred on the looked-up
        // place.
        assertTrue(shadowOf(binding.mapWebView).lastLoadedUrl.contains("center=50.1109,8.6821"))

        data.encode("server_client_ip", "203.0.113.9")
        binding.refreshButton.performClick()
        waitFor { activity.isFinishing }
        assertTrue(events.single().isFor(AdConfig.AdPlacement.I_BACK))
    }

    /**
     * Builds a ServerInfo with an id, node address, country code and English name; other fields
     * keep their defaults.
     */
    private fun server(id: String, ip: String, code: String, name: String) = ServerInfo().apply {
        this.id = id
        nodeIp = ip
        enSimpleName = code
        nodeNames = ServerNames().apply { en = name }
    }

    /**
     * Returns the list object the adapter holds, so callers can use === to tell which cached list
     * is on screen; null if there is no RecyclerView or adapter.
     */
    private fun shown(activity: SelectServerActivity): List<ServerInfo>? =
        (activity.findViewById<RecyclerView>(R.id.recycler_view)?.adapter as ServerListAdapter?)?.servers

    /**
     * Idles 100 ms so the RecyclerView lays out, because findViewHolderForAdapterPosition returns
     * null for rows not yet laid out. It then checks that the row's R.id.rh text matches the
     * English name at that position in the adapter's list.
     */
    private fun row(activity: SelectServerActivity, position: Int): View {
        idle(100)
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)
        val row = list.findViewHolderForAdapterPosition(position)!!.itemView
        assertEquals(shown(activity)!![position].nodeNames!!.en, row.findViewById<TextView>(R.id.rh).text.toString())
        return row
    }

    /**
     * Counts live threads by name prefix across the whole JVM, not just those of this test.
     */
    private fun pingThreads() = Thread.getAllStackTraces().keys.count { it.isAlive && it.name.startsWith("DownloadTask#") }

    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /**
     * Polls for up to 20 s. Each round advances the paused main looper by 20 ms so posted
     * callbacks run, then sleeps 20 ms so real background threads progress. The final assert turns
     * a timeout into a failure.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20000
        while (!condition() && System.currentTimeMillis() < end) {
            idle(20)
            Thread.sleep(20)
        }
        assertTrue(condition())
    }
}
