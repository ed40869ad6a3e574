/*
 * Sets up process-wide state at launch: MMKV storage, a shared context and device id, the security
 * manager and initializer, then a delayed main-thread message whose handler hands background setup
 * to an executor. The companion object keeps mutable global flags and state that other classes
 * read and set. Helper gives those classes the context, device id and a background flag. Reading
 * appContext or device_id before onCreate throws, since both are lateinit.
 */
package com.dalvevan.surfproxy

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.os.Handler
import android.os.Message
import android.os.Process
import com.tencent.mmkv.MMKV
import de.blinkt.openvpn.core.PRNGFixes
import de.blinkt.openvpn.core.StatusListener
import java.util.Locale
import unnamed.AdCacheManager
import unnamed.AdConfig
import unnamed.AppExecutor
import unnamed.AppInitializer
import unnamed.AppSecurityManager
import unnamed.CacheMap
import unnamed.ConnectionStates
import unnamed.RequestHeaders

class SurfApplication : Application() {
    private var startupTask: Runnable? = null
    private var appInitializer: AppInitializer = AppInitializer.getInstance()
    /**
     * Message code the handler acts on; any other what value is ignored.
     */
    private val startMessageCode: Int = 16

    @SuppressLint("HandlerLeak")
    private val messageHandler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == startMessageCode) {
                // Clears anything else still queued on this handler before the background task is
                // submitted.
                removeCallbacksAndMessages(null)
                AppExecutor.get(this@SurfApplication).execute(startupTask)
            }
        }
    }

    override fun onCreate() {
        super.onCreate()
        MMKV.initialize(this)
        // Must come before the device id lookup and any read of Helper.appContext.
        appContext = applicationContext
        device_id = RequestHeaders.getUniqueId(appContext)
        AppSecurityManager.initialize(R.id.gm)
        appInitializer.init(this)
        appInitializer.start(this)
        // The message can only be handled after onCreate returns on the main thread, so
        // startupTask below is already set when the handler submits it.
        messageHandler.sendEmptyMessageDelayed(startMessageCode, 500L)
        // Background setup handed to the executor once the delayed start message arrives
        startupTask = Runnable {
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND)
            PRNGFixes.apply()
            StatusListener().init(applicationContext)
        }
    }

    companion object {
        var launchCount: Int = 0
        var logEnabled: Boolean = false
        @JvmField
        var adsEnabled: Boolean = false
        var needShowAd: Boolean = false
        var isPrivacyShowing: Boolean = false
        var connectType: Int = 0
        lateinit var appContext: Context
        lateinit var device_id: String
        private var vpnActive: Boolean = false
        private var appReady: Boolean = false

        @JvmField
        var connectionState: ConnectionStates.ConnectionState = ConnectionStates.ConnectionState.DISCONNECTED
        /**
         * Read once from the default locale when the companion is first initialized.
         */
        var country: String = Locale.getDefault().country
        var adCache = CacheMap<AdConfig.AdPosition, AdCacheManager.AdInfo>()

        val helper = Helper

        fun isWarmStart(): Boolean {
            return helper.isInBackground
        }

        fun isVpnActive(): Boolean {
            return vpnActive
        }

        fun setAppReady(ready: Boolean) {
            appReady = ready
        }

        fun setVpnActive(active: Boolean) {
            vpnActive = active
        }
    }

    /** The application context, device id and foreground state, for the classes outside it. */
    object Helper {
        var isInBackground: Boolean = false
        val appContext: Context
            get() = SurfApplication.appContext

        fun getDeviceId(): String {
            return device_id
        }
    }
}
