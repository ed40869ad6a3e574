package unnamed

import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dalvevan.surfproxy.R
import com.dalvevan.surfproxy.SurfApplication
import com.dalvevan.surfproxy.app.service.SurfProxyService

/**
 * Home screen state: the connection state, the session clock (run by SurfProxyService) and the
 * connection notification.
 */
class HomeViewModel(private val activity: Activity) : ViewModel() {

    private val state = MutableLiveData<ConnectionStates.ConnectionState>()

    private val connectTime = MutableLiveData<String>()

    private val handler = Handler(Looper.getMainLooper())

    /** Publishes SurfApplication.connectionState and returns the state LiveData. */
    fun updateState(): LiveData<ConnectionStates.ConnectionState> {
        state.value = SurfApplication.connectionState
        return state
    }

    fun getConnectTime(): LiveData<String> {
        return connectTime
    }

    fun refreshConnectTime() {
        connectTime.value = ConnectionTime.connectTime
    }

    /**
     * Starts the clock service, then its timer. The service registers its receiver in onCreate,
     * which runs after this call returns, so the start broadcast is sent a moment later.
     */
    fun startConnectTimer() {
        ContextCompat.startForegroundService(activity, Intent(activity, SurfProxyService::class.java))
        handler.postDelayed({
            val intent = Intent(SurfProxyService.ACTION_CONNECT_BROADCAST)
            intent.putExtra(SurfProxyService.EXTRA_CONNECT_TYPE, 0)
            intent.setPackage(activity.packageName)
            activity.sendBroadcast(intent)
        }, 500)
    }

    fun stopConnectTimer() {
        val intent = Intent(SurfProxyService.ACTION_CONNECT_STOP)
        intent.setPackage(activity.packageName)
        activity.sendBroadcast(intent)
    }

    fun showBlockedTip() {
        Toast.makeText(activity, R.string.blocked_tip, Toast.LENGTH_LONG).show()
    }

    /** Redraws the connection notification for the server; its title follows the state. */
    fun updateServerInfo(serverName: String, cname: String, connected: Boolean) {
        AppUtils.getInstance().showConnectionNotification(activity, serverName, cname)
    }

    fun loadData() {
        updateState()
        refreshConnectTime()
    }
}
