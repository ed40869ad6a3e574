/*
 * Runs the app's start-up work. init subscribes to app foreground and background changes and sets
 * up the mobile ads SDK, while start creates a silent notification channel. A single lazily
 * created instance is reached through getInstance. Coming to the foreground asks AdManager to
 * fetch the ad config, and going to the background sets the application helper's isInBackground
 * flag.
 */
package unnamed

import android.app.Activity
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.annotation.Keep
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.Utils
import com.dalvevan.surfproxy.R
import com.dalvevan.surfproxy.SurfApplication
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration

@Keep
class AppInitializer {

    fun init(application: SurfApplication) {
        AppUtils.registerAppStatusChangedListener(AppLifecycleListener())
        configureTestDevices()
    }

    fun start(application: SurfApplication) {
        createNotificationChannel(application)
    }

    fun createNotificationChannel(context: Context) {
        try {
            // Notification channels exist only from API 26 (O), so on older versions this method
            // does nothing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val channel = NotificationChannel(
                    "COM.SURFPROXY.INFO",
                    context.getString(R.string.a7),
                    NotificationManager.IMPORTANCE_MIN
                )
                // Minimum importance with no lights, badge or sound, and hidden on the lock
                // screen, keeps this channel's notifications unobtrusive.
                channel.enableLights(false)
                channel.setShowBadge(false)
                channel.lockscreenVisibility = Notification.VISIBILITY_SECRET
                channel.setSound(null, null)
                val notificationManager =
                    context.getSystemService(NotificationManager::class.java)
                notificationManager.createNotificationChannel(channel)
            }
        } catch (e: Exception) {
        }
    }

    fun configureTestDevices() {
        // The SDK is initialised on every call, and the test device list is applied only when
        // ApiUrls reports a test environment.
        MobileAds.initialize(SurfApplication.helper.appContext)
        if (ApiUrls.isTestEnv()) {
            val builder =
                RequestConfiguration.Builder().setTestDeviceIds(listOf("2F0FF6F8274158CA0227824C6E95B847"))
            MobileAds.setRequestConfiguration(builder.build())
        }
    }

    @Keep
    class AppLifecycleListener : Utils.OnAppStatusChangedListener {
        override fun onForeground(activity: Activity) {
            AdManager.getInstance().fetchAdConfig()
        }

        override fun onBackground(activity: Activity) {
            SurfApplication.helper.isInBackground = true
        }
    }


    companion object {
        @Volatile
        private var instance: AppInitializer? = null

        /**
         * Double-checked locking reads the volatile field without a lock, then checks it again
         * inside synchronized so only one instance is created.
         */
        fun getInstance() = instance ?: synchronized(this) {
            instance ?: AppInitializer().also { instance = it }
        }
    }

}
