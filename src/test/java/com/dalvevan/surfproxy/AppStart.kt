package com.dalvevan.surfproxy

import android.content.ComponentName
import android.content.Intent
import android.graphics.Bitmap
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import backend.LocalBackend
import com.alibaba.fastjson.JSON
import com.dalvevan.surfproxy.app.left.PrivacyActivity
import com.dalvevan.surfproxy.app.main.MainActivity
import de.blinkt.openvpn.core.OpenVPNService
import java.io.File
import java.net.URI
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.util.ReflectionHelpers
import unnamed.ApiUrls

/**
 * The start command (README): the app as a launcher tap starts it, with the local backend, until the
 * splash screen has moved on to the home screen; prints the visible texts, writes target/app-start.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
class AppStart {

    @Test
    fun start() {
        LocalBackend.start(URI(ApiUrls.baseUrl()).port)
        try {
            val app = RuntimeEnvironment.getApplication()
            network(wifiConnected = true)
            connectVpnService()
            val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
            val activity = Robolectric.buildActivity(MainActivity::class.java, launch).setup().get()
            val home = runUntil(30_000) {
                // A new user is asked for consent first, and agrees.
                shadowOf(app).nextStartedActivity?.takeIf { it.component?.className == PrivacyActivity::class.java.name }
                    ?.let { agree(it) }
                currentDestination(activity) == R.id.jv
            }
            println(if (home) "Home screen reached" else "The home screen was not reached")
            runUntil(2_000) { false } // images loading in the background
            printTexts(activity.window.decorView)
            val root = activity.window.decorView
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            File("target/app-start.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("Screen written to target/app-start.png")
        } finally {
            LocalBackend.stop()
        }
    }

    companion object {
        /** The device's networks as the system names them: mobile off, Wi-Fi on or off. */
        fun network(wifiConnected: Boolean) {
            val connectivity = shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java))
            for ((type, name) in listOf(ConnectivityManager.TYPE_MOBILE to "MOBILE", ConnectivityManager.TYPE_WIFI to "WIFI")) {
                val state = if (type == ConnectivityManager.TYPE_WIFI && wifiConnected) NetworkInfo.State.CONNECTED
                else NetworkInfo.State.DISCONNECTED
                val info = ShadowNetworkInfo.newInstance(null, type, 0, true, state)
                ReflectionHelpers.setField(info, "mTypeName", name)
                connectivity.setNetworkInfo(type, info)
            }
        }

        /** Robolectric binds nothing by itself: bindService gets the VPN library's service, as Android does. */
        fun connectVpnService() {
            val app = RuntimeEnvironment.getApplication()
            val binder = Robolectric.setupService(OpenVPNService::class.java).onBind(Intent(OpenVPNService.START_SERVICE))
            shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, OpenVPNService::class.java), binder)
        }

        fun agree(intent: Intent) {
            val privacy = Robolectric.buildActivity(PrivacyActivity::class.java, intent).setup()
            privacy.get().findViewById<View>(R.id.decline_button).performClick()
            privacy.pause().stop().destroy()
        }

        fun currentDestination(activity: MainActivity): Int? {
            val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment
            return host.navController.currentDestination?.id
        }

        /** Runs the main looper (Volley and the ads SDK deliver there) without moving the clock, for up to 5 s. */
        fun waitFor(condition: () -> Boolean) {
            val end = System.currentTimeMillis() + 5000
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle()
                if (condition()) return
                Thread.sleep(20)
            }
            throw AssertionError("timed out")
        }

        /** The events of that name the local backend received. */
        fun events(name: String) =
            LocalBackend.requests("/api/event").map { JSON.parseObject(it) }.filter { it.getString("eventName") == name }

        /** Runs the main looper in 100 ms steps, letting the app's threads work, until done() or the limit. */
        fun runUntil(limitMillis: Long, done: () -> Boolean): Boolean {
            var waited = 0L
            while (!done() && waited < limitMillis) {
                Thread.sleep(10)
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
                waited += 100
            }
            return done()
        }

        fun printTexts(view: View) {
            if (view.visibility != View.VISIBLE) return
            if (view is TextView && view.text.isNotBlank()) println(view.text)
            if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i))
        }
    }
}
