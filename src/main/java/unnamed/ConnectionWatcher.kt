package unnamed

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.core.content.ContextCompat

/**
 * Watches the Home key: the system closes its dialogs with the reason "homekey" on a press and
 * "recentapps" on a long press. Listens from construction until stop().
 */
class ConnectionWatcher(private val context: Context, private val listener: Listener) {

    interface Listener {
        fun onHomePressed()
        fun onHomeLongPressed()
    }

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.getStringExtra("reason")) {
                "homekey" -> listener.onHomePressed()
                "recentapps" -> listener.onHomeLongPressed()
            }
        }
    }

    init {
        ContextCompat.registerReceiver(
            context, receiver, IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS),
            ContextCompat.RECEIVER_EXPORTED
        )
    }

    fun stop() {
        context.unregisterReceiver(receiver)
    }
}
