/*
 * Exercises app start on MainActivity against the LocalBackend. It covers the application's own
 * setup, the splash's path to Home through the consent screen and warm-start tracking. It also
 * covers how the activity ends after the consent screen's button, the home key during a connection
 * attempt and the back key. Before each test the backend listens on the port of ApiUrls.baseUrl
 * and the VPN library's service is made bindable. After each test the backend stops and the shared
 * flags are reset.
 */
package com.dalvevan.surfproxy

import android.app.NotificationManager
import android.content.Intent
import android.view.KeyEvent
import android.view.View
import backend.LocalBackend
import com.dalvevan.surfproxy.AppStart.Companion.agree
import com.dalvevan.surfproxy.AppStart.Companion.connectVpnService
import com.dalvevan.surfproxy.AppStart.Companion.currentDestination
import com.dalvevan.surfproxy.AppStart.Companion.runUntil
import com.dalvevan.surfproxy.app.left.PrivacyActivity
import com.dalvevan.surfproxy.app.main.MainActivity
import com.tencent.mmkv.MMKV
import java.net.URI
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.ApiUrls
import unnamed.ConnectionStates
import unnamed.RequestHeaders

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun startBackend() {
        LocalBackend.start(URI(ApiUrls.baseUrl()).port)
        connectVpnService()
    }

    @After
    fun stopBackend() {
        LocalBackend.stop()
        // The home-key test sets CONNECTING on this shared field. Resetting it here, together with
        // isInBackground, gives the next test a disconnected, foreground start.
        SurfApplication.connectionState = ConnectionStates.ConnectionState.DISCONNECTED
        SurfApplication.helper.isInBackground = false
    }

    /**
     * Uses the package's launch intent, as a tap on the launcher icon does; setup takes the
     * activity through create, start and resume.
     */
    private fun launch() = Robolectric.buildActivity(
        MainActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)
    ).setup().get()

    @Test
    fun applicationStartKeepsDeviceIdAndCreatesChannel() {
        assertTrue(SurfApplication.device_id.isNotBlank())
        // The device id is non-blank and matches what RequestHeaders sends as the unique id. The
        // COM.SURFPROXY.INFO channel already exists once the application has started.
        assertEquals(SurfApplication.device_id, RequestHeaders.getUniqueId(app))
        val manager = app.getSystemService(NotificationManager::class.java)
        assertNotNull(manager.getNotificationChannel("COM.SURFPROXY.INFO"))
    }

    @Test
    fun newUserAgreesThenSplashPreloadsAndMovesToHome() {
        val activity = launch()
        // Right after launch the nav graph sits on R.id.jw, and a notification with id 10003 has
        // already been posted.
        assertEquals(R.id.jw, currentDestination(activity))
        val manager = app.getSystemService(NotificationManager::class.java)
        assertNotNull(shadowOf(manager).getNotification(10003))
        var asked = false
        // Each 100 ms pass agrees to the consent screen if the splash has started it, then checks
        // whether R.id.jv is current. The asked flag proves the consent step happened on the way.
        assertTrue(runUntil(30_000) {
            shadowOf(app).nextStartedActivity?.takeIf { it.component?.className == PrivacyActivity::class.java.name }
                ?.let { agree(it); asked = true }
            currentDestination(activity) == R.id.jv
        })
        assertTrue(asked)
        // The splash leaves a selected server id in connection_data.
        assertTrue(MMKV.mmkvWithID("connection_data").decodeString("server_id", "").isNotEmpty())
    }

    @Test
    fun leavingTheAppMakesTheNextStartWarm() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        // A first start is cold; pausing and stopping the only activity marks the next start as
        // warm.
        assertFalse(SurfApplication.isWarmStart())
        controller.pause().stop()
        assertTrue(SurfApplication.isWarmStart())
    }

    @Test
    fun disagreeClosesTheApp() {
        val activity = launch()
        // Gives the splash 2 s to start the consent screen, which is then built from its recorded
        // intent.
        runUntil(2_000) { false }
        val privacy = Robolectric.buildActivity(PrivacyActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        privacy.get().findViewById<View>(R.id.accept_button).performClick()
        // Tapping accept_button finishes both the consent screen and MainActivity.
        assertTrue(privacy.get().isFinishing && activity.isFinishing)
    }

    @Test
    fun homeKeyWhileConnectingStopsTheAttemptAndClosesTheApp() {
        val activity = launch()
        SurfApplication.connectionState = ConnectionStates.ConnectionState.CONNECTING
        // The system sends this broadcast with reason homekey when the home key is pressed; one
        // runUntil pass lets the receiver run.
        app.sendBroadcast(Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"))
        runUntil(100) { false }
        // The attempt is stopped through an action_main_broadcast carrying broadcast_type 1.
        assertTrue(shadowOf(app).broadcastIntents.any { it.action == "action_main_broadcast" && it.getIntExtra("broadcast_type", 0) == 1 })
        assertTrue(activity.isFinishing)
    }

    @Test
    fun backKeyFinishes() {
        val activity = launch()
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        assertTrue(activity.isFinishing)
    }
}
