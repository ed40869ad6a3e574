/*
 * Each test begins on Home with server 101 selected, Wi-Fi reported as connected, the LocalBackend
 * on the API port and the tunnel service's binder registered for bindService. setUp gets there by
 * letting the splash run its course on the main looper. startAttempt taps connect, answers the VPN
 * consent request and waits for the tunnel profile. connect carries on until the state is
 * CONNECTED and builds the clock service the app started, so tests can then disconnect, time out,
 * switch or auto-stop a live session. Time advances only through idle, which runs the main looper
 * for the given span.
 */
package com.dalvevan.surfproxy.app.main

import android.app.Activity
import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.ConnectivityManager
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import backend.LocalBackend
import com.dalvevan.surfproxy.AppStart.Companion.network
import com.dalvevan.surfproxy.AppStart.Companion.waitFor
import com.dalvevan.surfproxy.R
import com.dalvevan.surfproxy.SurfApplication
import com.dalvevan.surfproxy.app.left.AboutActivity
import com.dalvevan.surfproxy.app.left.FeedBackActivity
import com.dalvevan.surfproxy.app.left.SettingsActivity
import com.dalvevan.surfproxy.app.result.ConnectErrorActivity
import com.dalvevan.surfproxy.app.result.ReportActivity
import com.dalvevan.surfproxy.app.serverlist.SelectServerActivity
import com.dalvevan.surfproxy.app.service.SurfProxyService
import com.tencent.mmkv.MMKV
import de.blinkt.openvpn.core.OpenVPNService
import de.blinkt.openvpn.core.ProfileManager
import de.blinkt.openvpn.core.VpnStatus
import java.net.URI
import java.time.Duration
import org.greenrobot.eventbus.EventBus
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
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowVpnService
import unnamed.ApiUrls
import unnamed.AppConfigStore
import unnamed.ClickUtils
import unnamed.ConnectionStates.ConnectionState
import unnamed.NavigationEvent
import unnamed.ProxyStats

/**
 * The home screen's connect and disconnect through the VPN library stand-in, against the local
 * backend replacement (stubs/backend), with time driven by the main looper.
 */
@RunWith(RobolectricTestRunner::class)
class HomeConnectTest {

    private val app: Application = ApplicationProvider.getApplicationContext()
    /**
     * setUp reassigns this for each test, and the auto-connect test replaces it with an activity
     * of its own.
     */
    private lateinit var controller: ActivityController<MainActivity>
    private lateinit var home: HomeFragment

    /**
     * The main looper's shadow; nothing posted to the looper runs until it is idled.
     */
    private val looper get() = shadowOf(Looper.getMainLooper())


    private fun idle(ms: Long) = looper.idleFor(Duration.ofMillis(ms))

    /**
     * The tunnel library's profile named SurfProxy, present only while an attempt or session holds
     * one.
     */
    private fun profile() = ProfileManager.getInstance(app).getProfileByName("SurfProxy")

    /**
     * Consumes the next recorded started activity and returns its class name, or null when none is
     * left.
     */
    private fun nextActivity(): String? =
        shadowOf(controller.get()).nextStartedActivity?.component?.className


    /** Mobile data off and Wi-Fi on or off, named as AppUtils.isNetworkConnected looks for them. */

    @Before
    fun setUp() {
        // With Wi-Fi on, the network check passes for connect taps.
        network(wifiConnected = true)
        LocalBackend.start(URI(ApiUrls.baseUrl()).port)
        SurfApplication.connectionState = ConnectionState.DISCONNECTED
        // the tunnel library's profiles live for the process, so across tests
        profile()?.let { ProfileManager.getInstance(app).removeProfile(app, it) }
        AppConfigStore.setPrivacyPending(false)
        // Selects server 101. server_ip is what ServerManager stores as the client IP when the
        // fetched config has no remote line.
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
        // setup takes MainActivity through create, start and resume, which starts the splash.
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val host = controller.get().supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment
        // The splash loads the settings, then leaves for Home on its own
        // (8 s window, then 1 s).
        waitFor { MMKV.mmkvWithID("proxy_settings").decodeString("block_country") != null }
        // 10 s of looper time covers the splash's 8 s plus 1 s, so Home is the primary navigation
        // fragment afterwards.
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
        // Stops any tunnel the test left running before the activity is torn down.
        OpenVPNService.stopVPN()
        controller.pause().stop().destroy()
    }

    private fun tapConnect() {
        home.binding!!.homeContent.layoutConnect.performClick()
    }

    /**
     * Taps connect, grants the VPN consent the attempt asks for once the config is fetched, and
     * runs until the tunnel is started with the config.
     */
    private fun startAttempt() {
        tapConnect()
        // The tap switches the state to CONNECTING synchronously, before any network work.
        assertEquals(ConnectionState.CONNECTING, SurfApplication.connectionState)
        val activity = shadowOf(controller.get())
        // Waits, while the config is fetched, until the app asks for VPN consent with
        // startActivityForResult.
        waitFor { activity.peekNextStartedActivityForResult() != null }
        val consent = activity.nextStartedActivityForResult.intent
        // Consumes the same consent start from the plain started-activity list, so later
        // nextActivity calls see only what comes after it.
        nextActivity()
        // A null prepare result is what VpnService.prepare returns once consent has been granted,
        // so the app does not ask again.
        ShadowVpnService.setPrepareResult(null)
        activity.receiveResult(consent, Activity.RESULT_OK, null)
        // The profile appears once the tunnel is started with the fetched config.
        waitFor { profile() != null }
    }

    /** Runs an attempt until Home shows CONNECTED; returns the clock service it started. */
    private fun connect(): SurfProxyService {
        startAttempt()
        idle(1000) // the tunnel reports CONNECTED
        idle(5000) // Home settles on CONNECTED
        assertEquals(ConnectionState.CONNECTED, SurfApplication.connectionState)
        // Among the services asked for (the tunnel binds count too), the clock service.
        var started = shadowOf(app).nextStartedService
        while (started != null && started.component?.className != SurfProxyService::class.java.name) {
            started = shadowOf(app).nextStartedService
        }
        assertNotNull(started)
        // Robolectric does not run started services by itself. The test therefore creates the
        // clock service from the recorded intent and returns it for stop checks.
        return Robolectric.buildService(SurfProxyService::class.java, started).create().get()
    }

    @Test
    fun connectShowsConnectedWithRunningClockAndReport() {
        connect()
        // The report screen opens over Home and follows the clock; the user comes back to Home.
        val reportIntent = shadowOf(controller.get()).nextStartedActivity
        // Once CONNECTED, Home opens ReportActivity.
        assertEquals(ReportActivity::class.java.name, reportIntent.component!!.className)
        val report = Robolectric.buildActivity(ReportActivity::class.java, reportIntent).setup()
        idle(600) // the clock's start broadcast
        idle(2000)
        // The report shows the selected server's name and the detailed clock text.
        assertEquals("United States", report.get().findViewById<TextView>(R.id.r_).text.toString())
        assertEquals(ProxyStats.timeTextDetail, report.get().findViewById<TextView>(R.id.s0).text.toString())
        report.pause().stop().destroy()
        // Restarting MainActivity brings Home back to the front.
        controller.pause().stop().restart().resume()
        idle(1000)
        val content = home.binding!!.homeContent
        assertEquals(app.getString(R.string.iw), content.tvConnectStatus.text.toString())
        // The clock started with the broadcast inside the first 600 ms, and 2000 + 1000 ms of
        // looper time have passed since, so at least 3000 ms have elapsed.
        assertTrue(ProxyStats.elapsedMillis >= 3000)
        assertEquals(ProxyStats.timeText, content.tvConnectTime.text.toString())
    }

    @Test
    fun disconnectStopsTunnelAndRemovesProfile() {
        connect()
        // Drops the report start from connecting, so the one asserted at the end is the one the
        // disconnect opens.
        nextActivity()
        idle(1000)
        tapConnect()
        assertEquals(ConnectionState.DISCONNECTING, SurfApplication.connectionState)
        // The status switches to ix at once. 2 s later the tunnel is down, the profile is removed
        // and the report opens again.
        assertEquals(app.getString(R.string.ix), home.binding!!.homeContent.tvConnectStatus.text.toString())
        idle(2000)
        assertEquals(ConnectionState.DISCONNECTED, SurfApplication.connectionState)
        assertNull(profile())
        assertEquals(ReportActivity::class.java.name, nextActivity())
    }

    @Test
    fun noNetworkOpensErrorScreen() {
        // With both networks disconnected, the tap opens the error screen at once and the state
        // never leaves DISCONNECTED.
        network(wifiConnected = false)
        tapConnect()
        assertEquals(ConnectErrorActivity::class.java.name, nextActivity())
        assertEquals(ConnectionState.DISCONNECTED, SurfApplication.connectionState)
    }

    @Test
    fun busyServerOpensErrorScreen() {
        // With server 103 selected, the attempt ends DISCONNECTED on the error screen and no
        // tunnel profile is made.
        MMKV.mmkvWithID("connection_data").encode("server_id", "103")
        tapConnect()
        waitFor { SurfApplication.connectionState == ConnectionState.DISCONNECTED }
        val errorIntent = shadowOf(controller.get()).nextStartedActivity
        assertEquals(ConnectErrorActivity::class.java.name, errorIntent.component!!.className)
        assertNull(profile())
        // The error screen's retry makes Home connect again.
        val error = Robolectric.buildActivity(ConnectErrorActivity::class.java, errorIntent).setup()
        MMKV.mmkvWithID("connection_data").encode("server_id", "101")
        error.get().findViewById<View>(R.id.primary_button).performClick()
        // Runs the work posted by the retry click, so that Home starts the new attempt.
        looper.idle()
        assertTrue(error.get().isFinishing)
        assertEquals(ConnectionState.CONNECTING, SurfApplication.connectionState)
        // The consent request appearing shows that the retried attempt fetched its config for
        // server 101.
        waitFor { shadowOf(controller.get()).peekNextStartedActivityForResult() != null }
    }

    @Test
    fun sixtySecondsWithoutTunnelOpensErrorScreen() {
        startAttempt()
        // The tunnel never comes up: its CONNECTED report does not reach Home.
        VpnStatus.removeStateListener(home)
        idle(60_000)
        assertEquals(ConnectionState.DISCONNECTED, SurfApplication.connectionState)
        val next = shadowOf(controller.get()).nextStartedActivity
        assertEquals(ConnectErrorActivity::class.java.name, next.component!!.className)
        // The timeout opens the error screen without the extra_error_type extra.
        assertFalse(next.hasExtra("extra_error_type"))
    }

    @Test
    fun autoDisconnectTimeStopsSession() {
        MMKV.mmkvWithID("proxy_settings").encode("auto_disconnect_time", 1)
        val service = connect()
        idle(600)
        idle(60_000)
        assertEquals(ConnectionState.DISCONNECTED, SurfApplication.connectionState)
        // Ending the session resets the clock text to 00:00:00, removes the profile and stops the
        // clock service by stopSelf.
        assertEquals("00:00:00", ProxyStats.timeText)
        assertNull(profile())
        assertTrue(shadowOf(service).isStoppedBySelf)
    }

    @Test
    fun blockedCountryShowsBlockTip() {
        // With the setUp server and a block list that contains us, the tap only shows blocked_tip.
        MMKV.mmkvWithID("proxy_settings").encode("block_country", "kp,us")
        tapConnect()
        assertEquals(app.getString(R.string.blocked_tip), ShadowToast.getTextOfLatestToast())
        assertEquals(ConnectionState.DISCONNECTED, SurfApplication.connectionState)
        // Home's view is still there, because the blocked tap does not navigate away.
        assertNotNull(home.binding)
        // A list stored in upper case blocks a picked server too.
        ShadowToast.reset()
        MMKV.mmkvWithID("proxy_settings").encode("block_country", "KP,US")
        // Posted as the server list's closing event, which runs the same block check on the picked
        // server.
        EventBus.getDefault().post(NavigationEvent(true, SelectServerActivity::class.java))
        assertEquals(app.getString(R.string.blocked_tip), ShadowToast.getTextOfLatestToast())
        assertEquals(ConnectionState.DISCONNECTED, SurfApplication.connectionState)
    }

    @Test
    fun viewMadeAgainWhileConnectingKeepsTheConnection() {
        startAttempt()
        // Home's view is destroyed and made again, as when another screen took its place.
        home.parentFragmentManager.beginTransaction().detach(home).commitNow()
        home.parentFragmentManager.beginTransaction().attach(home).commitNow()
        // The remade view still completes the connection. The state is CONNECTED after 6 s and
        // still so 60 s later, past the span after which an attempt with no tunnel report ends in
        // an error.
        idle(6000)
        assertEquals(ConnectionState.CONNECTED, SurfApplication.connectionState)
        idle(60_000)
        assertEquals(ConnectionState.CONNECTED, SurfApplication.connectionState)
    }

    @Test
    fun switchingServerWhileConnectedAsksThenReconnects() {
        connect()
        nextActivity()
        // connection_data_cache holds the picked server until the switch is confirmed.
        MMKV.mmkvWithID("connection_data_cache").apply {
            encode("server_id", "102")
            encode("server_name", "Germany")
            encode("server_icon", "de")
            encode("server_ip", "127.0.0.3")
        }
        // Posted as the server list's closing event. With a session live, Home shows a control,
        // R.id.ru, in its window that confirms the switch.
        EventBus.getDefault().post(NavigationEvent(true, SelectServerActivity::class.java))
        idle(500)
        controller.get().window.decorView.findViewById<View>(R.id.ru).performClick()
        idle(500)
        // Confirming copies the cached pick into connection_data and starts connecting to it.
        assertEquals("102", MMKV.mmkvWithID("connection_data").decodeString("server_id"))
        assertEquals(ConnectionState.CONNECTING, SurfApplication.connectionState)
    }

    @Test
    fun autoConnectSettingStartsAConnectionOnHome() {
        // The setUp activity is destroyed first, so a fresh start reads the auto-connect setting.
        controller.pause().stop().destroy()
        MMKV.mmkvWithID("proxy_settings").encode("allow_auto_connect", true)
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        // 10 s lets the splash hand over to Home, then 2 s lets Home start the attempt by itself.
        idle(10_000)
        idle(2_000)
        assertEquals(ConnectionState.CONNECTING, SurfApplication.connectionState)
    }

    @Test
    fun drawerItemsOpenTheirScreensAndCloseTheDrawer() {
        val binding = home.binding!!
        // The drawer slides as the window is drawn, frame by frame.
        val frame = Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888))
        // Each call draws the window 60 times with 16 ms of looper time in between, about 960 ms,
        // so the drawer's slide runs to its end.
        val frames = { repeat(60) { controller.get().window.decorView.draw(frame); idle(16) } }
        binding.homeContent.ivMenu.performClick()
        frames()
        assertTrue(binding.drawerLayout.isDrawerOpen(Gravity.START))
        val drawer = binding.drawerContent
        val opened = listOf(drawer.layoutFeedback, drawer.layoutShare, drawer.layoutHelp, drawer.layoutAbout, drawer.layoutSettings)
            .map { it.performClick(); shadowOf(controller.get()).nextStartedActivity }
        assertEquals(FeedBackActivity::class.java.name, opened[0].component!!.className)
        // Share goes through a system chooser rather than a named screen.
        assertEquals(Intent.ACTION_CHOOSER, opened[1].action)
        assertEquals("https://help.example/Help.html", opened[2].getStringExtra("intent_url"))
        assertEquals(AboutActivity::class.java.name, opened[3].component!!.className)
        assertEquals(SettingsActivity::class.java.name, opened[4].component!!.className)
        // Check-update opens no screen and only shows the j5 toast.
        drawer.layoutCheckUpdate.performClick()
        assertEquals(app.getString(R.string.j5), ShadowToast.getTextOfLatestToast())
        idle(500)
        frames()
        // After 500 ms and another run of frames, the drawer has closed.
        assertFalse(binding.drawerLayout.isDrawerOpen(Gravity.START))
    }
}
