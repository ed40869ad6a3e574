package com.dalvevan.surfproxy.app.main

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Looper
import android.view.View
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import backend.LocalBackend
import com.dalvevan.surfproxy.R
import com.dalvevan.surfproxy.SurfApplication
import com.dalvevan.surfproxy.app.result.ConnectErrorActivity
import com.dalvevan.surfproxy.app.result.ReportActivity
import com.dalvevan.surfproxy.app.service.SurfProxyService
import com.tencent.mmkv.MMKV
import de.blinkt.openvpn.core.OpenVPNService
import de.blinkt.openvpn.core.ProfileManager
import de.blinkt.openvpn.core.VpnStatus
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import unnamed.AppConfigStore
import unnamed.ClickUtils
import unnamed.ConnectionStates.ConnectionState
import unnamed.ProxyStats

/**
 * The home screen's connect and disconnect through the VPN library stand-in, against the local
 * backend replacement (stubs/backend), with time driven by the main looper.
 */
@RunWith(RobolectricTestRunner::class)
class HomeConnectTest {

    private val app: Application = ApplicationProvider.getApplicationContext()
    private lateinit var controller: ActivityController<MainActivity>
    private lateinit var home: HomeFragment

    private val looper get() = shadowOf(Looper.getMainLooper())

    /** Runs the main looper (Volley delivers there) without moving the clock, for up to 5 s. */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (System.currentTimeMillis() < end) {
            looper.idle()
            if (condition()) return
            Thread.sleep(20)
        }
        throw AssertionError("timed out DEBUG " + SurfApplication.connectionState + " " + shadowOf(controller.get()).nextStartedActivity + " cfg=" + LocalBackend.requests("/api/server/config") + " tok=" + LocalBackend.requests("/api/token").size + " ev=" + LocalBackend.requests("/api/event"))
    }

    private fun idle(ms: Long) = looper.idleFor(Duration.ofMillis(ms))

    private fun profile() = ProfileManager.getInstance(app).getProfileByName("SurfProxy")

    private fun nextActivity(): String? =
        shadowOf(controller.get()).nextStartedActivity?.component?.className

    private val connectivity get() = shadowOf(app.getSystemService(ConnectivityManager::class.java))

    /** Mobile data off and Wi-Fi on or off, named as AppUtils.isNetworkConnected looks for them. */
    private fun network(wifiConnected: Boolean) {
        for ((type, name) in listOf(ConnectivityManager.TYPE_MOBILE to "MOBILE", ConnectivityManager.TYPE_WIFI to "WIFI")) {
            val state = if (type == ConnectivityManager.TYPE_WIFI && wifiConnected) NetworkInfo.State.CONNECTED
            else NetworkInfo.State.DISCONNECTED
            val info = ShadowNetworkInfo.newInstance(null, type, 0, true, state)
            ReflectionHelpers.setField(info, "mTypeName", name)
            connectivity.setNetworkInfo(type, info)
        }
    }

    @Before
    fun setUp() {
        network(wifiConnected = true)
        System.setProperty("surfproxy.api.base", "http://127.0.0.1:" + LocalBackend.start(0))
        SurfApplication.connectionState = ConnectionState.DISCONNECTED
        AppConfigStore.setPrivacyAccepted(false)
        MMKV.mmkvWithID("connection_data").apply {
            encode("server_id", "101")
            encode("server_name", "United States")
            encode("server_icon", "us")
            encode("server_ip", "127.0.0.2")
        }
        // The bound tunnel service hands its binder to Home, as the system would.
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, OpenVPNService::class.java),
            Robolectric.buildService(OpenVPNService::class.java).get()
                .onBind(Intent(OpenVPNService.START_SERVICE))
        )
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val host = controller.get().supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment
        // The splash loads the settings and the server list, then leaves for Home on its own
        // (8 s window, then 1 s).
        waitFor { MMKV.mmkvWithID("proxy_settings").decodeString("block_country") != null }
        idle(10_000)
        home = host.childFragmentManager.primaryNavigationFragment as HomeFragment
        while (nextActivity() != null) {
            // drop what was opened before Home
        }
        // forget the previous test's tap (the clock restarts with each test)
        ClickUtils.isFastClick(View(app))
    }

    @After
    fun tearDown() {
        OpenVPNService.stopVPN()
        controller.pause().stop().destroy()
    }

    private fun tapConnect() {
        home.binding!!.homeContent.layoutConnect.performClick()
    }

    /** Taps connect and runs the attempt until Home shows CONNECTED; returns the clock service. */
    private fun connect(): SurfProxyService {
        tapConnect()
        assertEquals(ConnectionState.CONNECTING, SurfApplication.connectionState)
        waitFor { profile() != null }
        idle(1000) // the tunnel reports CONNECTED
        idle(5000) // Home settles on CONNECTED
        assertEquals(ConnectionState.CONNECTED, SurfApplication.connectionState)
        val started = shadowOf(app).nextStartedService
        assertEquals(SurfProxyService::class.java.name, started.component!!.className)
        return Robolectric.buildService(SurfProxyService::class.java, started).create().get()
    }

    @Test
    fun connectShowsConnectedWithRunningClockAndReport() {
        connect()
        idle(600) // the clock's start broadcast
        idle(3000)
        val content = home.binding!!.homeContent
        assertEquals(app.getString(R.string.iw), content.tvConnectStatus.text.toString())
        assertTrue(ProxyStats.elapsedMillis >= 3000)
        assertEquals(ProxyStats.timeText, content.tvConnectTime.text.toString())
        assertEquals(ReportActivity::class.java.name, nextActivity())
    }

    @Test
    fun disconnectStopsTunnelAndRemovesProfile() {
        connect()
        nextActivity()
        idle(1000)
        tapConnect()
        assertEquals(ConnectionState.DISCONNECTING, SurfApplication.connectionState)
        assertEquals(app.getString(R.string.ix), home.binding!!.homeContent.tvConnectStatus.text.toString())
        idle(2000)
        assertEquals(ConnectionState.DISCONNECTED, SurfApplication.connectionState)
        assertNull(profile())
        assertEquals(ReportActivity::class.java.name, nextActivity())
    }

    @Test
    fun noNetworkOpensErrorScreen() {
        network(wifiConnected = false)
        tapConnect()
        assertEquals(ConnectErrorActivity::class.java.name, nextActivity())
        assertEquals(ConnectionState.DISCONNECTED, SurfApplication.connectionState)
    }

    @Test
    fun busyServerOpensErrorScreen() {
        MMKV.mmkvWithID("connection_data").encode("server_id", "103")
        tapConnect()
        waitFor { SurfApplication.connectionState == ConnectionState.DISCONNECTED }
        assertEquals(ConnectErrorActivity::class.java.name, nextActivity())
        assertNull(profile())
    }

    @Test
    fun sixtySecondsWithoutTunnelOpensErrorScreen() {
        tapConnect()
        waitFor { profile() != null }
        // The tunnel never comes up: its CONNECTED report does not reach Home.
        VpnStatus.removeStateListener(home)
        idle(60_000)
        assertEquals(ConnectionState.DISCONNECTED, SurfApplication.connectionState)
        val next = shadowOf(controller.get()).nextStartedActivity
        assertEquals(ConnectErrorActivity::class.java.name, next.component!!.className)
        assertFalse(next.hasExtra("extra_error_type"))
    }

    @Test
    fun autoDisconnectTimeStopsSession() {
        MMKV.mmkvWithID("proxy_settings").encode("auto_disconnect_time", 1)
        val service = connect()
        idle(600)
        idle(60_000)
        assertEquals(ConnectionState.DISCONNECTED, SurfApplication.connectionState)
        assertEquals("00:00:00", ProxyStats.timeText)
        assertNull(profile())
        assertTrue(shadowOf(service).isStoppedBySelf)
    }

    @Test
    fun blockedCountryShowsBlockTip() {
        MMKV.mmkvWithID("proxy_settings").encode("block_country", "kp,us")
        tapConnect()
        assertEquals(app.getString(R.string.blocked_tip), ShadowToast.getTextOfLatestToast())
        assertEquals(ConnectionState.DISCONNECTED, SurfApplication.connectionState)
        assertNotNull(home.binding)
    }
}
