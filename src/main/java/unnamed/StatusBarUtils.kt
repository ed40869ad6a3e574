package unnamed

import androidx.core.view.WindowCompat
import androidx.fragment.app.FragmentActivity

object StatusBarUtils {
    /** Light status bar mode: dark status bar icons. */
    fun setLightMode(activity: FragmentActivity) {
        val window = activity.window
        WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars = true
    }
}
