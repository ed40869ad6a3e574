/*
 * Runs the home screen of a VPN client. A tap passes a network check and a country and device-id
 * gate in startConnect or reconnect. toggleConnection then moves the shared
 * SurfApplication.connectionState and, from DISCONNECTED, asks ServerManager for a config that
 * startVpn hands to the OpenVPN library. Library callbacks (updateState, updateByteCount) and the
 * 60-second connectTimeoutTimer move the state on, while HomeViewModel's LiveData redraws status
 * text and animations. Server details come from the MMKV store "connection_data", and server picks
 * arrive over EventBus. Interstitial and native ads are shown around connects and disconnects, and
 * adReady with adRefreshTimer limits how often the home banner ad is replaced.
 */
package com.dalvevan.surfproxy.app.main

import android.annotation.SuppressLint
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.ServiceConnection
import android.graphics.Color
import android.net.VpnService
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Message
import android.os.RemoteException
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.dalvevan.surfproxy.R
import com.dalvevan.surfproxy.SurfApplication
import com.dalvevan.surfproxy.app.l.MapActivity
import com.dalvevan.surfproxy.app.left.AboutActivity
import com.dalvevan.surfproxy.app.left.FeedBackActivity
import com.dalvevan.surfproxy.app.left.SettingsActivity
import com.dalvevan.surfproxy.app.left.WebActivity
import com.dalvevan.surfproxy.app.result.ConnectErrorActivity
import com.dalvevan.surfproxy.app.result.ReportActivity
import com.dalvevan.surfproxy.app.serverlist.SelectServerActivity
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.tencent.mmkv.MMKV
import de.blinkt.openvpn.OpenVpnApi
import de.blinkt.openvpn.VpnProfile
import de.blinkt.openvpn.core.ConnectionStatus
import de.blinkt.openvpn.core.IOpenVPNServiceInternal
import de.blinkt.openvpn.core.OpenVPNService
import de.blinkt.openvpn.core.ProfileManager
import de.blinkt.openvpn.core.VpnStatus
import java.util.Locale
import java.util.Random
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.ActivityResultHelper
import unnamed.AdCacheManager
import unnamed.AdConfig
import unnamed.AdController
import unnamed.AdPlacementChecker
import unnamed.AppUtils
import unnamed.AdStateFragment
import unnamed.ClickUtils
import unnamed.ConnectReporter
import unnamed.ConnectionTime
import unnamed.FragmentHomeBinding
import unnamed.HomeViewModel
import unnamed.HomeViewModelFactory
import unnamed.ServerListAdapter
import unnamed.LocaleHelper
import unnamed.LogConfig
import unnamed.NavigationEvent
import unnamed.RefreshDataEvent
import unnamed.RequestHeaders
import unnamed.ServerCallback
import unnamed.ServerManager
import unnamed.StatusBarUtils
import unnamed.ConnectionStates
import unnamed.DialogLayer

/**
 * Implements the OpenVPN library's state and byte-count listener interfaces, so it receives
 * connection state strings and per-interval traffic deltas. The ad callbacks onNone, onFailed and
 * onLoaded are overrides from AdStateFragment.
 */
class HomeFragment() : AdStateFragment(), VpnStatus.StateListener, VpnStatus.ByteCountListener {

    /**
     * Null before onCreateView and after onDestroyView, so every view access in delayed or
     * callback code goes through binding? and does nothing once the view is gone.
     */
    private var _binding: FragmentHomeBinding? = null

    val binding: FragmentHomeBinding?
        get() = _binding

    /**
     * Created in initTimers and started each time a native ad is put on screen; its onFinish
     * clears adReady so a later showNativeAd may swap the ad.
     */
    var adRefreshTimer: CountDownTimer? = null

    companion object {
        /**
         * Kept in the companion so one timeout timer outlives a single view; only this class can
         * replace it. startVpn restarts it, and success, errors and stops cancel it.
         */
        var connectTimeoutTimer: CountDownTimer? = null
            private set
        /**
         * True between the library's CONNECTED report and the delayed switch to CONNECTED in
         * onVpnConnected; while set, a tap during CONNECTING does not abort the attempt.
         */
        var isAutoConnecting: Boolean = false
            private set
        /**
         * Last config from ServerManager. Null, empty or the text "NULL" all mean no usable
         * server, and toggleConnection resets it to "NULL" before each fetch.
         */
        var serverConfig: String? = "NULL"
    }

    /**
     * True while a home native ad is shown and its refresh window runs; getCachedNativeAd and
     * showNativeAd will not hand out or show a cached ad while it is set.
     */
    private var adReady = false
    /**
     * Set by the timeout timer once the attempt has run about ten seconds; after that a tap during
     * CONNECTING gives up the attempt and opens the error screen.
     */
    private var connectTimedOut = false
    private var connectTimeoutFinished = false

    /**
     * Registered in onCreateView for three in-app actions: a main broadcast of type 1 stops the
     * proxy, the stop action disconnects and stops the tunnel, and the time action refreshes the
     * view model's elapsed time.
     */
    inner class MsgReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                "action_main_broadcast" -> {
                    // A missing extra reads as 0, so only an explicit type 1 stops the proxy.
                    if (intent.getIntExtra("broadcast_type", 0) == 1) {
                        stopProxy()
                    }
                }
                "action_stop_proxy" -> disconnect(true)
                "surf_connect_time_broadcast" -> viewModel.refreshConnectTime()
            }
        }
    }

    /**
     * Message codes for handler; distinct values let removeMessages drop only queued messages of
     * the same kind.
     */
    private val closeDrawerWhat: Int = 257

    private val autoConnectWhat: Int = 259

    private val moveBackWhat: Int = 260

    /**
     * Bound to the main looper so delayed drawer, connect and move-to-back work runs on the UI
     * thread. Each branch first removes other queued messages with the same code, so several taps
     * within the delay end in a single action.
     */
    @SuppressLint("HandlerLeak")
    var handler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                closeDrawerWhat -> {
                    removeMessages(closeDrawerWhat)
                    // A close posted before the view was destroyed finds binding null and is
                    // skipped.
                    binding?.let {
                        it.drawerLayout.closeDrawer(it.navView)
                    }
                }
                autoConnectWhat -> {
                    removeMessages(autoConnectWhat)
                    autoConnect()
                }
                moveBackWhat -> {
                    removeMessages(moveBackWhat)
                    activity?.moveTaskToBack(true)
                }
            }
        }
    }

    /**
     * Binder to the OpenVPN service, set and cleared by vpnServiceConnection. stopVpn uses it when
     * present and falls back to the static OpenVPNService.stopVPN when it is null.
     */
    var vpnService: IOpenVPNServiceInternal? = null
    private lateinit var msgReceiver: MsgReceiver

    /**
     * Assigned only inside stopVpn, where the profile named "SurfProxy" is looked up and removed.
     */
    lateinit var profileManager: ProfileManager
    lateinit var vpnProfile: VpnProfile

    private var nativeAd: NativeAd? = null

    /**
     * MMKV store for the chosen server's id, name, icon, ip and delay; refreshServerInfo and
     * onEventMessage read it, and the switch dialog in onEventMessage overwrites it.
     */
    private val mConnectionInfo = MMKV.mmkvWithID("connection_data")

    /**
     * The text "NULL" stands for no server. These three are written to the saved state and read
     * back in onViewCreated, and refreshServerInfo reloads them from mConnectionInfo.
     */
    var serverId = "NULL"

    var serverName = "NULL"

    var serverIcon = "NULL"

    /**
     * Used by startVpn to show the system VPN consent screen and receive its result.
     */
    private val permissionLauncher = ActivityResultHelper(this)

    private val adManager = AdController.getInstance()

    private val vpnServiceConnection: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(className: ComponentName, service: IBinder) {
            vpnService = IOpenVPNServiceInternal.Stub.asInterface(service)
        }

        override fun onServiceDisconnected(name: ComponentName) {
            vpnService = null
        }
    }

    /**
     * Scoped to this fragment through viewModels; the factory is given the host activity, so it
     * must be first used while the fragment is attached.
     */
    private val viewModel: HomeViewModel by viewModels { HomeViewModelFactory(requireActivity()) }

    /**
     * Adds the state listener before binding, so updateState callbacks reach this fragment once
     * the service runs. Any exception is only printed, and with no context nothing is registered.
     */
    fun bindVpnService() {
        try {
            getContext()?.let {
                VpnStatus.addStateListener(this)
                val intent = Intent(it, OpenVPNService::class.java)
                intent.action = "de.blinkt.openvpn.START_SERVICE"
                it.bindService(intent, vpnServiceConnection, Context.BIND_AUTO_CREATE)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Asks for VPN consent first: a non-null intent from VpnService.prepare means the user must
     * agree. The timer is stopped while the consent screen shows; on OK this method runs again,
     * now getting null from prepare, and on refusal the attempt is reset. An exception from
     * prepare counts as no consent needed.
     */
    private fun startVpn(config: String) {
        connectTimeoutTimer?.cancel()
        // Cancel then start makes the countdown begin again from 60 seconds rather than carry on
        // from an earlier run.
        connectTimeoutTimer?.start()
        getContext()?.let { context ->
            val intent: Intent? = try {
                VpnService.prepare(SurfApplication.appContext)
            } catch (e: Exception) {
                null
            }
            if (intent != null) {
                connectTimeoutTimer?.cancel()
                permissionLauncher.launch(intent) { result ->
                    if (result.resultCode == Activity.RESULT_OK) {
                        startVpn(config)
                    } else {
                        disconnect(true)
                    }
                }
            } else {
                // A disconnect during the server fetch or the consent screen leaves the state
                // DISCONNECTED, and then the tunnel is not started and the timer is dropped.
                if (SurfApplication.connectionState == ConnectionStates.ConnectionState.CONNECTING) {
                    try {
                        val intent = Intent(context, OpenVPNService::class.java)
                        intent.action = "de.blinkt.openvpn.START_SERVICE"
                        context.bindService(intent, vpnServiceConnection, Context.BIND_AUTO_CREATE)
                        OpenVpnApi.startVpn(context, config)
                    } catch (e: Exception) {
                        // On a failed start any running tunnel is stopped and the state set back,
                        // so the view leaves the connecting animation.
                        vpnService?.stopVPN(true)
                        SurfApplication.connectionState = ConnectionStates.ConnectionState.DISCONNECTED
                        viewModel.updateState()
                        e.printStackTrace()
                    }
                } else {
                    connectTimeoutTimer?.cancel()
                }
            }
        }
    }

    /**
     * Clears the displayed connection time, then fetches a config for the given connect type.
     * SUCCESS with a usable config goes to startVpn; SUCCESS without one, and any status other
     * than ERROR_BUSY, stops the tunnel and opens the server list; ERROR_BUSY opens the error
     * screen without the retry extra. With no activity nothing is fetched.
     */
    fun startVpnByType(type: Int) {
        ConnectionTime.elapsedTime = 0L
        ConnectionTime.connectTime = ""
        ConnectionTime.lastConnectTime = ""
        val callback = object : ServerCallback() {
            override fun onResult(code: Int?, config: String?, status: ServerCallback.Status) {
                LogConfig.logDebug("TAG_startVPNByType", "---$status")
                when (status) {
                    ServerCallback.Status.SUCCESS -> {
                        serverConfig = config
                        if (serverConfig.isNullOrEmpty() || serverConfig == "NULL") {
                            stopVpn()
                            startActivity(Intent(getContext(), SelectServerActivity::class.java))
                        } else {
                            startVpn(serverConfig!!)
                        }
                    }
                    ServerCallback.Status.ERROR_BUSY -> {
                        connectTimeoutTimer?.cancel()
                        showConnectError(false)
                        SurfApplication.connectionState = ConnectionStates.ConnectionState.DISCONNECTED
                    }
                    else -> {
                        stopVpn()
                        startActivity(Intent(getContext(), SelectServerActivity::class.java))
                    }
                }
            }
        }
        activity?.let {
            ServerManager.getInstance().fetchServer(it, type, callback)
        }
    }

    /**
     * Stops the view model's connect timer before the tunnel, so the elapsed time stops counting
     * first.
     */
    private fun stopProxy() {
        viewModel.stopConnectTimer()
        stopVpn()
    }

    /**
     * Taps on the connect area, status text, server list and map are filtered by
     * ClickUtils.isFastClick to drop quick repeats. Drawer items open their screen and then post a
     * drawer close 500 ms later, so the drawer shuts behind the new screen.
     */
    @SuppressLint("ClickableViewAccessibility")
    fun initListener() {
        binding?.homeContent?.layoutConnect?.setOnClickListener {
            if (!ClickUtils.isFastClick(it)) {
                startConnect()
            }
        }
        binding?.homeContent?.tvConnectStatus?.setOnClickListener {
            if (!ClickUtils.isFastClick(it)) {
                startConnect()
            }
        }
        binding?.homeContent?.ivServerList?.setOnClickListener {
            if (!ClickUtils.isFastClick(it)) {
                context?.let { context ->
                    startActivity(Intent(context, SelectServerActivity::class.java))
                }
            }
        }
        binding?.homeContent?.ivMap?.setOnClickListener {
            if (!ClickUtils.isFastClick(it)) {
                context?.let { context ->
                    startActivity(Intent(context, MapActivity::class.java))
                }
            }
        }
        binding?.homeContent?.ivMenu?.setOnClickListener {
            // Opens the drawer without the fast-click filter.
            binding?.drawerLayout?.openDrawer(Gravity.START)
        }
        binding?.drawerContent?.layoutHome?.setOnClickListener {
            if (!ClickUtils.isFastClick(it) && context != null) {
                // The home item only closes the drawer.
                handler.sendEmptyMessageDelayed(closeDrawerWhat, 500)
            }
        }
        binding?.drawerContent?.layoutFeedback?.setOnClickListener {
            context?.let { context ->
                startActivity(Intent(context, FeedBackActivity::class.java))
                handler.sendEmptyMessageDelayed(closeDrawerWhat, 500)
            }
        }
        binding?.drawerContent?.layoutShare?.setOnClickListener {
            context?.let { context ->
                AppUtils.shareApp(context)
                handler.sendEmptyMessageDelayed(closeDrawerWhat, 500)
            }
        }
        binding?.drawerContent?.layoutHelp?.setOnClickListener {
            context?.let { context ->
                val setLocale = LocaleHelper.getSetLocale(context)
                val language = setLocale.language.lowercase(Locale.getDefault())
                val url = String.format("https://help.example/Help.html", language)
                val intent = Intent(context, WebActivity::class.java)
                intent.putExtra("intent_url", url)
                startActivity(intent)
                handler.sendEmptyMessageDelayed(closeDrawerWhat, 500)
            }
        }
        binding?.drawerContent?.layoutAbout?.setOnClickListener {
            context?.let { context ->
                startActivity(Intent(context, AboutActivity::class.java))
                handler.sendEmptyMessageDelayed(closeDrawerWhat, 500)
            }
        }
        binding?.drawerContent?.layoutSettings?.setOnClickListener {
            context?.let { context ->
                startActivity(Intent(context, SettingsActivity::class.java))
                handler.sendEmptyMessageDelayed(closeDrawerWhat, 500)
            }
        }
        binding?.drawerContent?.layoutCheckUpdate?.setOnClickListener {
            context?.let { context ->
                Toast.makeText(context, R.string.j5, Toast.LENGTH_SHORT).show()
                handler.sendEmptyMessageDelayed(closeDrawerWhat, 500)
            }
        }
    }

    /**
     * The report screen opens only when showReport is set and adsEnabled is false; the
     * interstitial for the placement is requested whenever the fragment is attached. All callers
     * pass this fragment.
     */
    fun showAdAndReport(fragment: HomeFragment, pst: AdConfig.AdPlacement, showReport: Boolean) {
        if (showReport && !SurfApplication.adsEnabled && fragment.getContext() != null) {
            fragment.startActivity(Intent(fragment.getContext(), ReportActivity::class.java))
        }
        activity?.let { adManager.showInterstitialAds(it, pst) }
    }

    /**
     * Example: a store name with no advertiser gives true; a store name plus an advertiser, or no
     * store name at all, gives false.
     */
    fun isStoreAd(ad: NativeAd): Boolean {
        val storeName = ad.store
        val advertiserName = ad.advertiser
        return !TextUtils.isEmpty(storeName) && TextUtils.isEmpty(advertiserName)
    }

    /**
     * First resets any non-DISCONNECTED state without stopping the tunnel and notifies the view,
     * then applies the same device-id and country gate as startConnect, but without the network
     * check.
     */
    fun reconnect() {
        if (SurfApplication.connectionState != ConnectionStates.ConnectionState.DISCONNECTED) {
            disconnect(false)
        }
        if (SurfApplication.connectionState == ConnectionStates.ConnectionState.CONNECTING) {
            disconnect(true)
        }
        // onVpnConnected and the NOPROCESS branch of updateState return early while this flag is
        // true, so it is cleared before a new attempt.
        SurfApplication.adsEnabled = false
        val country = Locale.getDefault().country
        LogConfig.logDebug("TAG_COUNTRY", "----${country}")
        getContext()?.let {
            // Example: block_country "US,DE" becomes "us,de", and a locale country "DE" lowercased
            // to "de" is contained, so the blocked tip shows. A missing key gives uppercase
            // "NULL", which no lowercased code matches, so nothing is blocked.
            val countryCode = AppUtils.getCountryCode(it).lowercase(Locale.getDefault())
            val settingsKV = MMKV.mmkvWithID("proxy_settings")
            val blockedCountries: String =
                settingsKV.decodeString("block_country")?.lowercase(Locale.getDefault())
                    ?: "NULL"
            // The device's unique id found anywhere in the block_white string skips the country
            // check; a missing key gives "NA".
            val allowedDeviceIds = settingsKV.decodeString("block_white") ?: "NA"
            if (allowedDeviceIds.contains(RequestHeaders.getUniqueId(it))) {
                toggleConnection()
            } else if (blockedCountries.contains(country.lowercase(
                    Locale.getDefault()))
                || blockedCountries.contains(countryCode)) {
                viewModel.showBlockedTip()
            } else {
                toggleConnection()
            }
        }
    }

    /**
     * Runs the same path as a tap, including the network and country checks.
     */
    private fun autoConnect() {
        startConnect()
    }

    /**
     * retry adds extra_error_type=true for the error screen; a connect ad for the disconnect
     * placement is shown as well when attached.
     */
    private fun showConnectError(retry: Boolean) {
        val intent = Intent(activity, ConnectErrorActivity::class.java)
        if (retry) {
            intent.putExtra("extra_error_type", true)
        }
        startActivity(intent)
        activity?.let { adManager.showConnectAd(it, AdConfig.AdPlacement.I_DISCONNECT) }
    }

    /**
     * Fills a NativeAdView from a NativeAd and registers each asset view before setNativeAd, which
     * the ads library needs so clicks and impressions map to the right views. The advertiser slot
     * shows the store name for store ads, the advertiser otherwise, or nothing. A positive star
     * rating replaces that text with a five-star bar.
     */
    private fun populateNativeAdView(style: Int, view: NativeAdView, ad: NativeAd) {
        val headlineView = view.findViewById<TextView>(R.id.mw)
        val advertiserView = view.findViewById<TextView>(R.id.o2)
        val bodyView = view.findViewById<TextView>(R.id.co)
        val ratingBar = view.findViewById<RatingBar>(R.id.n2)
        ratingBar.isEnabled = false
        val callToActionView = view.findViewById<TextView>(R.id.el)
        val iconView = view.findViewById<ImageView>(R.id.h5)
        val store = ad.store
        var advertiser = ad.advertiser
        val headline = ad.headline
        val body = ad.body
        val callToAction = ad.callToAction
        val starRating = ad.starRating
        val icon = ad.icon
        view.callToActionView = callToActionView
        view.headlineView = headlineView
        advertiserView.visibility = View.VISIBLE
        // The one TextView is registered as the store view or as the advertiser view, never as
        // both.
        if (isStoreAd(ad)) {
            view.storeView = advertiserView
            advertiser = store
        } else if (!TextUtils.isEmpty(advertiser)) {
            view.advertiserView = advertiserView
        } else {
            advertiser = ""
        }
        headlineView.text = headline
        callToActionView.text = callToAction
        // Example: a rating of 4.5 hides the advertiser text and shows 4.5 of 5 stars; a null or 0
        // rating shows the text and hides the bar.
        if (starRating == null || starRating <= 0.0) {
            advertiserView.text = advertiser
            advertiserView.visibility = View.VISIBLE
            ratingBar.visibility = View.GONE
        } else {
            advertiserView.visibility = View.GONE
            ratingBar.visibility = View.VISIBLE
            ratingBar.max = 5
            ratingBar.rating = starRating.toFloat()
            view.starRatingView = ratingBar
        }
        if (icon != null) {
            iconView.visibility = View.VISIBLE
            iconView.setImageDrawable(icon.drawable)
        } else {
            iconView.visibility = View.GONE
        }
        bodyView.text = body
        view.bodyView = bodyView
        // style comes from the cached ad's templateId; 1 and 2 pick backgrounds for the
        // call-to-action button, and any other value hides it.
        when (style) {
            1 -> {
                callToActionView.setBackgroundResource(R.drawable.cm)
                callToActionView.setTextColor(Color.parseColor("#FFFFFF"))
            }
            2 -> callToActionView.setBackgroundResource(R.drawable.cl)
            else -> callToActionView.visibility = View.GONE
        }
        view.setNativeAd(ad)
    }

    /**
     * Acts on the current shared state. CONNECTED shows DISCONNECTING and, after 2 seconds, stops
     * the tunnel and shows the disconnect ad and report. DISCONNECTED moves to CONNECTING, clears
     * timers, flags and serverConfig, and fetches a server. CONNECTING gives up only after
     * connectTimedOut and outside the post-connect delay. DISCONNECTING is ignored.
     */
    fun toggleConnection() {
        when (SurfApplication.connectionState) {
            ConnectionStates.ConnectionState.CONNECTED -> {
                LogConfig.logDebug("TAG_connectStart", "----CONNECTED")
                SurfApplication.connectionState = ConnectionStates.ConnectionState.DISCONNECTING
                viewModel.updateState()
                // The reset runs with notifyState false; stopVpn inside it sets the state to
                // DISCONNECTED.
                handler.postDelayed({
                    resetConnection(true, false)
                    showAdAndReport(this, AdConfig.AdPlacement.I_DISCONNECT, true)
                }, 2000)
            }
            ConnectionStates.ConnectionState.DISCONNECTED -> {
                LogConfig.logDebug("TAG_connectStart", "----DISCONNECTED")
                SurfApplication.connectionState = ConnectionStates.ConnectionState.CONNECTING
                viewModel.updateState()
                ConnectionTime.connectTime = "00:00:00"
                ConnectionTime.lastConnectTime = "00:00:00"
                ConnectionTime.elapsedTime = 0L
                connectTimedOut = false
                isAutoConnecting = false
                serverConfig = "NULL"
                startVpnByType(SurfApplication.connectType)
            }
            ConnectionStates.ConnectionState.CONNECTING -> {
                LogConfig.logDebug("TAG_connectStart", "----CONNECTING")
                if (!isAutoConnecting && connectTimedOut) {
                    resetConnection(true, false)
                    if (context != null) {
                        showConnectError(true)
                    }
                    // Detached fragments skip logging; the reset and error screen above have
                    // already run.
                    val activity = activity ?: return
                    // logConnectResult gets 2 here and 1 in onVpnConnected.
                    ConnectReporter.getInstance().logConnectResult(activity, 2)
                }
            }
            else -> {
            }
        }
    }

    /**
     * When the home banner placement is allowed, shows a cached native ad that is loaded and not
     * yet shown, but only while no ad is already on screen; otherwise it requests a load, whose
     * onLoaded or onNone calls this again. When the placement is not allowed the ad container is
     * hidden.
     */
    fun showNativeAd() {
        val item = getCachedNativeAd()
        nativeAd = item?.adData?.nativeAd
        val pst = AdConfig.AdPlacement.N_HOME_BANNER
        if (AdPlacementChecker.isAllowed(pst)) {
            if (item != null && nativeAd != null && !adReady &&
                item.adData?.isLoaded() == true && item.adData?.isShown() == false
            ) {
                if (AdPlacementChecker.isAllowed(pst) && context != null) {
                    val homeContent = binding?.homeContent
                    if (homeContent != null) {
                        val nativeAdView = homeContent.layoutNativeAd.nativeAdView
                        // Cancelling first makes the refresh window restart for the new ad.
                        adRefreshTimer?.cancel()
                        val style = item.adData.templateId
                        val loader = item.adData.loader
                        loader?.setPlacement(pst)
                        nativeAd?.let {
                            populateNativeAdView(style, nativeAdView, it)
                        }
                        homeContent.layoutNativeAd.nativeAdView.visibility = View.VISIBLE
                        homeContent.adContainer.visibility = View.VISIBLE
                        homeContent.adContainer.requestLayout()
                        // adReady stays true until adRefreshTimer finishes (auto_refresh_ads_time
                        // seconds, default 20). After that, the next showNativeAd call from
                        // onResume or onLoaded may swap in another ad.
                        adReady = true
                        adRefreshTimer?.start()
                    }
                }
                // Returning here skips the load request while an ad was just shown or is already
                // on screen.
                return
            }
            context?.let {
                adManager.loadAdByFormat(it, AdConfig.AdFormat.NATIVE, pst)
            }
        } else binding?.homeContent?.adContainer?.visibility = View.GONE
    }

    /**
     * Ignored while adsEnabled is set. Stops the timeout, marks isAutoConnecting so a tap cannot
     * abort, and refreshes the view; the CONNECTED state, connect timer, ad, result log and server
     * refresh come after the delay below.
     */
    fun onVpnConnected() {
        if (SurfApplication.adsEnabled) {
            return
        }
        connectTimeoutTimer?.cancel()
        isAutoConnecting = true
        // Launched on the main dispatcher so the view update runs on the UI thread whatever thread
        // the library calls from.
        lifecycleScope.launch(Dispatchers.Main) {
            viewModel.updateState()
        }
        // Give the tunnel a few seconds before reporting it as connected
        handler.postDelayed({
            SurfApplication.connectionState = ConnectionStates.ConnectionState.CONNECTED
            isAutoConnecting = false
            viewModel.startConnectTimer()
            viewModel.updateServerInfo(serverName, "", true)
            activity?.let { activity ->
                activity.runOnUiThread {
                    showAdAndReport(this, AdConfig.AdPlacement.I_CONNECT, true)
                    ConnectReporter.getInstance().logConnectResult(activity, 1)
                    refreshServerInfo()
                }
            }
        }, 5000)
    }

    /**
     * Prefers a loaded N_CONNECT cache, then a loaded N_DISCONNECT cache, and returns null while
     * adReady is set or when neither is loaded. When the connect cache is not used it also
     * requests a fresh home banner load. Synchronized on this fragment, so concurrent callers read
     * the caches one at a time.
     */
    @Synchronized
    fun getCachedNativeAd(): AdCacheManager.AdInfo? {
        var connectReady = false
        val disconnectPst = AdConfig.AdPosition.N_DISCONNECT
        val disconnectReady = (AdCacheManager.hasCache(disconnectPst)
        && (AdCacheManager.getInfo(disconnectPst)?.adData?.isLoaded() ?: false))
        val connectPst = AdConfig.AdPosition.N_CONNECT

        if (AdCacheManager.hasCache(connectPst)) {
            connectReady = AdCacheManager.getInfo(connectPst)?.adData?.isLoaded() ?: false
        }
        if (connectReady && !adReady) {
            return AdCacheManager.getInfo(connectPst)
        }
        adManager.loadAdByFormat(activity, AdConfig.AdFormat.NATIVE, AdConfig.AdPlacement.N_HOME_BANNER)
        return if (disconnectReady && !adReady) {
            AdCacheManager.getInfo(disconnectPst)
        } else {
            adManager.loadAdByFormat(activity, AdConfig.AdFormat.NATIVE, AdConfig.AdPlacement.N_HOME_BANNER)
            null
        }
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        try {
            activity?.let {
                it.window.statusBarColor = resources.getColor(R.color.hc)
                StatusBarUtils.setLightMode(it)
            }
            // EventBus throws on a second register of the same subscriber, so the check keeps a
            // repeated onCreate from failing.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, viewGroup: ViewGroup?, bundle: Bundle?): View {
        // Paired with the removal in onDestroyView, so each view gets one byte-count registration.
        VpnStatus.addByteCountListener(this)
        // A view made again keeps one receiver: the earlier view's is unregistered first.
        if (this::msgReceiver.isInitialized) getContext()?.unregisterReceiver(msgReceiver)
        msgReceiver = MsgReceiver()
        val intentFilter = IntentFilter()
        intentFilter.addAction("action_main_broadcast")
        intentFilter.addAction("surf_connect_time_broadcast")
        intentFilter.addAction("action_stop_proxy")
        val context = getContext()
        if (context != null) {
            // RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent from this app.
            ContextCompat.registerReceiver(
                context,
                this.msgReceiver,
                intentFilter,
                ContextCompat.RECEIVER_NOT_EXPORTED
            )
        }
        _binding = FragmentHomeBinding.inflate(inflater, viewGroup, false)
        // The binding was assigned on the line above, so the non-null assertions hold here.
        initViewModel(binding!!)
        return binding!!.root
    }

    /**
     * Unbinds only when the service binder arrived; errors from unbinding are swallowed. Then it
     * drops the EventBus and state registrations, clears adReady, unregisters the receiver from
     * the last view and releases ServerManager.
     */
    override fun onDestroy() {
        try {
            if (vpnService != null) {
                getContext()?.unbindService(vpnServiceConnection)
            }
        } catch (e: Exception) {
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        VpnStatus.removeStateListener(this)
        adReady = false
        try {
            val context = getContext()
            if (context != null) {
                context.unregisterReceiver(this.msgReceiver)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        ServerManager.getInstance().release()
        super.onDestroy()
    }

    /**
     * Removes the byte-count listener before the binding is cleared, so no traffic update is
     * queued for this view afterwards.
     */
    override fun onDestroyView() {
        VpnStatus.removeByteCountListener(this)
        _binding = null
        super.onDestroyView()
    }

    /**
     * Handles events from other screens. A back event outside CONNECTING shows the back
     * interstitial. A picked server while not connected loads the choice from MMKV and reconnects.
     * A picked server while connected shows the ad and asks before switching. Any other event
     * shows the ad unless connecting.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMessage(messageEvent: NavigationEvent) {
        val isBackEvent = messageEvent.isFor(AdConfig.AdPlacement.I_BACK)
        val isServerPicked = messageEvent.isFor(SelectServerActivity::class.java)
        // A back event during CONNECTING falls through to the last branch, which also skips the ad
        // then.
        if (isBackEvent && SurfApplication.connectionState != ConnectionStates.ConnectionState.CONNECTING) {
            showAdAndReport(this, AdConfig.AdPlacement.I_BACK, false)
        } else if (isServerPicked) {
            LogConfig.logDebug("OP_STATUS", "----onActivity回调")
            if (SurfApplication.connectionState != ConnectionStates.ConnectionState.CONNECTED) {
                serverId = mConnectionInfo.decodeString("server_id", "NULL")
                serverName = mConnectionInfo.decodeString("server_name", "NULL")
                serverIcon = mConnectionInfo.decodeString("server_icon", "NULL")
                viewModel.updateServerInfo(serverName, "", false)
                reconnect()
            } else {
                showAdAndReport(this, AdConfig.AdPlacement.I_BACK, false)
                val anyLayer = DialogLayer(getContext()).setLayoutId(R.layout.bg)
                anyLayer.setCancelable(true)
                anyLayer.setCancelableOnTouchOutside(true)
                anyLayer.setBackgroundColorRes(R.color.ds)
                anyLayer.setOnCancelListener { anyLayer.dismiss() }
                // Switching server while connected: take over the cached server and reconnect
                anyLayer.onClick({ _, _ ->
                    val cache = MMKV.mmkvWithID("connection_data_cache")
                    mConnectionInfo.encode("server_id", cache.decodeString("server_id"))
                    mConnectionInfo.encode("server_name", cache.decodeString("server_name"))
                    mConnectionInfo.encode("server_icon", cache.decodeString("server_icon"))
                    mConnectionInfo.encode("server_ip", cache.decodeString("server_ip"))
                    mConnectionInfo.encode("server_delay", cache.decodeString("server_delay"))
                    activity?.runOnUiThread {
                        viewModel.updateServerInfo(serverName, "", false)
                        refreshServerInfo()
                    }
                    // reconnect resets the state to DISCONNECTED, then toggleConnection starts a
                    // new fetch and connect for the server just copied in.
                    reconnect()
                    anyLayer.dismiss()
                }, R.id.ru)
                // The second button only dismisses the dialog.
                anyLayer.onClick({ _, _ -> anyLayer.dismiss() }, R.id.i2)
                anyLayer.show()
            }
        } else {
            if (SurfApplication.connectionState != ConnectionStates.ConnectionState.CONNECTING) {
                showAdAndReport(this, AdConfig.AdPlacement.I_BACK, false)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshData(event: RefreshDataEvent) {
        // Posted on the main thread, so the view can be updated directly.
        refreshServerInfo()
    }

    override fun onResume() {
        super.onResume()
        refreshServerInfo()
        // Runs on every resume, so coming back from the server list or an ad refreshes both the
        // server panel and the native ad.
        showNativeAd()
    }

    /**
     * Only the three server fields are saved; the connection itself lives in SurfApplication and
     * the service.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("server_id", serverId)
        outState.putString("server_name", serverName)
        outState.putString("server_icon", serverIcon)
    }

    override fun onStart() {
        super.onStart()
        // Pushes the current state into the view model so the status view catches up with changes
        // made while stopped.
        viewModel.updateState()
    }

    /**
     * Restores the saved server fields, clears adReady, sets the app flags, binds the service, and
     * sets up listeners, timers and data. When the auto_connect argument is true and the state is
     * not CONNECTED, a connect is posted 2 seconds later through handler.
     */
    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        bundle?.let {
            serverId = it.getString("server_id", "NULL")
            serverName = it.getString("server_name", "NULL")
            serverIcon = it.getString("server_icon", "NULL")
        }
        adReady = false
        SurfApplication.setAppReady(true)
        SurfApplication.setVpnActive(true)
        SplashFragment.adEnabled = false
        bindVpnService()
        initListener()
        initTimers()
        viewModel.loadData()
        if (arguments?.getBoolean("auto_connect", false) == true &&
            SurfApplication.connectionState != ConnectionStates.ConnectionState.CONNECTED) {
            handler.sendEmptyMessageDelayed(autoConnectWhat, 2000)
        }
    }

    /**
     * Cancels the timeout and connect timer and marks the state DISCONNECTED. With a bound binder
     * it stops the tunnel through the service and removes the "SurfProxy" profile; without one it
     * uses the static stop and refreshes the server info. Nothing happens without a context, and
     * the view is not notified here.
     */
    private fun stopVpn() {
        connectTimeoutTimer?.cancel()
        viewModel.stopConnectTimer()
        getContext()?.let { context ->
            ProfileManager.setConntectedVpnProfileDisconnected(context)
            SurfApplication.connectionState = ConnectionStates.ConnectionState.DISCONNECTED
            if (vpnService != null) {
                try {
                    vpnService!!.stopVPN(true)
                } catch (e: RemoteException) {
                    e.printStackTrace()
                }
                try {
                    profileManager = ProfileManager.getInstance(SurfApplication.appContext)
                    vpnProfile = profileManager.getProfileByName("SurfProxy")
                    profileManager.removeProfile(SurfApplication.appContext, vpnProfile)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                OpenVPNService.stopVPN()
                viewModel.updateServerInfo(serverName, "", false)
            }
        }
    }

    /**
     * context is not used; only the time text is reset.
     */
    fun resetConnectTime(binding: FragmentHomeBinding, context: Context) {
        binding.homeContent.tvConnectTime.text = "00:00:00"
    }

    /**
     * Called when no native ad was cached for a request; showNativeAd then shows another cache or
     * asks for a load.
     */
    override fun onNone(
        adCachePst: AdConfig.AdPosition,
        pst: AdConfig.AdPlacement,
        type: AdConfig.AdFormat
    ) {
        super.onNone(adCachePst, pst, type)
        if (AdConfig.AdFormat.NATIVE == type) {
            showNativeAd()
        }
    }

    /**
     * Always notifies the view model; stopVpn decides whether the tunnel is stopped too.
     */
    private fun disconnect(stopVpn: Boolean) {
        resetConnection(stopVpn, true)
    }

    /**
     * Wires data-binding variables and observers tied to viewLifecycleOwner, so they stop with the
     * view.
     */
    private fun initViewModel(binding: FragmentHomeBinding) {
        binding.setViewModel(viewModel)
        binding.setActivity(activity)
        binding.setLifecycleOwner(this)
        // The emitted value is not used; the text comes from ConnectionTime.connectTime and is
        // written only when it is non-empty, not "null" and the state is CONNECTED.
        viewModel.getConnectTime().observe(viewLifecycleOwner) {
            if (!"".equals(ConnectionTime.connectTime, ignoreCase = true)) {
                val time = String.format(Locale.US, "%s", ConnectionTime.connectTime)
                if (!TextUtils.isEmpty(time) && !"null".equals(time, ignoreCase = true)
                    && ConnectionStates.ConnectionState.CONNECTED == SurfApplication.connectionState) {
                    binding.homeContent.tvConnectTime.text = time
                }
            }
        }
        // The LiveData returned by updateState is observed here; each state sets the status text
        // and which of the connected image and the two animations are visible.
        viewModel.updateState().observe(viewLifecycleOwner) { state ->
            when (state) {
                ConnectionStates.ConnectionState.CONNECTED -> {
                    lifecycleScope.launch(Dispatchers.Main) {
                        context?.let {
                            binding.homeContent.tvConnectStatus.text = it.getString(R.string.iw)
                        }
                        binding.homeContent.lottieConnecting.cancelAnimation()
                        binding.homeContent.lottieConnecting.visibility = View.INVISIBLE
                        binding.homeContent.ivConnected.visibility = View.VISIBLE
                        binding.homeContent.lottieIdle.visibility = View.GONE
                    }
                }
                ConnectionStates.ConnectionState.DISCONNECTED -> {
                    context?.let {
                        binding.homeContent.tvConnectStatus.text = it.getString(R.string.it)
                        resetConnectTime(binding, it)
                    }
                    binding.homeContent.ivConnected.visibility = View.GONE
                    binding.homeContent.lottieConnecting.visibility = View.VISIBLE
                    // DISCONNECTED and CONNECTING share lottieConnecting and differ only by the
                    // animation file loaded into it.
                    binding.homeContent.lottieConnecting.setAnimation("animation/notconnect.json")
                    binding.homeContent.lottieConnecting.playAnimation()
                    binding.homeContent.lottieIdle.visibility = View.VISIBLE
                    binding.homeContent.lottieIdle.playAnimation()
                }
                ConnectionStates.ConnectionState.CONNECTING -> {
                    context?.let {
                        binding.homeContent.tvConnectStatus.text = it.getString(R.string.iv)
                        resetConnectTime(binding, it)
                    }
                    binding.homeContent.ivConnected.visibility = View.GONE
                    binding.homeContent.lottieIdle.visibility = View.GONE
                    binding.homeContent.lottieIdle.cancelAnimation()
                    binding.homeContent.lottieConnecting.visibility = View.VISIBLE
                    binding.homeContent.lottieConnecting.setAnimation("animation/connecting.json")
                    binding.homeContent.lottieConnecting.playAnimation()
                }
                ConnectionStates.ConnectionState.DISCONNECTING -> {
                    context?.let {
                        binding.homeContent.tvConnectStatus.text = it.getString(R.string.ix)
                        resetConnectTime(binding, it)
                    }
                    binding.homeContent.ivConnected.visibility = View.GONE
                    binding.homeContent.lottieIdle.visibility = View.GONE
                    binding.homeContent.lottieConnecting.visibility = View.VISIBLE
                    binding.homeContent.lottieConnecting.setAnimation("animation/connecting.json")
                    binding.homeContent.lottieConnecting.playAnimation()
                }
                else -> {
                }
            }
        }
    }

    /**
     * Cancels the timeout, optionally stops the tunnel, stops the connect timer and forces
     * DISCONNECTED. notifyState decides whether the view model is told; disconnect passes true,
     * while toggleConnection and the timeout pass false.
     */
    private fun resetConnection(stopVpn: Boolean, notifyState: Boolean) {
        connectTimeoutTimer?.cancel()
        if (stopVpn) {
            stopVpn()
        }
        viewModel.stopConnectTimer()
        SurfApplication.connectionState = ConnectionStates.ConnectionState.DISCONNECTED
        if (notifyState) {
            viewModel.updateState()
        }
    }

    /**
     * Required by the state listener interface; this fragment does nothing with it.
     */
    override fun setConnectedVPN(uuid: String?) {
    }

    /**
     * Runs on the main dispatcher and only while a view exists. When connected, each delta is
     * formatted and split on a space: a result such as "12.5 KB" shows "12.5" with unit "KB/s". A
     * result that does not split into exactly two parts leaves the text unchanged. When not
     * connected, placeholders are shown.
     */
    override fun updateByteCount(bytesIn: Long, bytesOut: Long, diffIn: Long, diffOut: Long) {
        lifecycleScope.launch(Dispatchers.Main) {
            binding?.homeContent?.tvDownloadSpeed?.let { speedView ->
                if (ConnectionStates.ConnectionState.CONNECTED == SurfApplication.connectionState) {
                    val diffInStr = AppUtils.formatBytes(diffIn)
                    val parts = diffInStr.split(" ")
                    if (parts.size == 2) {
                        speedView.text = parts[0]
                        binding?.homeContent?.tvDownloadUnit?.text = parts[1] + "/s"
                    }
                } else {
                    speedView.text = "00.00"
                    binding?.homeContent?.tvDownloadUnit?.text = "kb/s"
                }
            }
            binding?.homeContent?.tvUploadSpeed?.let { speedView ->
                if (ConnectionStates.ConnectionState.CONNECTED == SurfApplication.connectionState) {
                    val diffOutStr = AppUtils.formatBytes(diffOut)
                    val parts = diffOutStr.split(" ")
                    if (parts.size == 2) {
                        speedView.text = parts[0]
                        binding?.homeContent?.tvUploadUnit?.text = parts[1] + "/s"
                    }
                } else {
                    speedView.text = "00.00"
                    binding?.homeContent?.tvUploadUnit?.text = "kb/s"
                }
            }
        }
    }

    /**
     * Only two library states are handled: "CONNECTED" goes to onVpnConnected, and "NOPROCESS",
     * while adsEnabled is false, stops the timeout and connect timer and shows the disconnected
     * server info. Other states are only logged, and connectionState is not changed here.
     */
    override fun updateState(
        state: String?,
        logMessage: String?,
        localizedResId: Int,
        level: ConnectionStatus,
        intent: Intent?,
    ) {
        LogConfig.logDebug("TAG_updateState", "OP_STATUS-----$state")
        if (state != null) {
            when(state) {
                "CONNECTED" -> onVpnConnected()
                "NOPROCESS" -> {
                    if (!SurfApplication.adsEnabled) {
                        LogConfig.logDebug("TAG_updateState", "断开")
                        connectTimeoutTimer?.cancel()
                        viewModel.updateServerInfo(serverName, "", false)
                        viewModel.stopConnectTimer()
                        activity?.runOnUiThread { refreshServerInfo() }
                    }
                }
            }
        }
    }

    @SuppressLint("SetTextI18n")
    fun refreshServerInfo() {
        val binding = binding
        if (binding != null) {
            serverId = mConnectionInfo.decodeString("server_id", "NULL")
            serverName = mConnectionInfo.decodeString("server_name", "NULL")
            serverIcon = mConnectionInfo.decodeString("server_icon", "NULL")
            binding.homeContent.tvServerName.text = serverName
            val iconView = binding.homeContent.ivServerIcon
            activity?.let {
                ServerListAdapter(it, null).loadFlag(iconView, serverIcon)
            }
            if (SurfApplication.connectionState == ConnectionStates.ConnectionState.CONNECTED) {
                viewModel.updateServerInfo(serverName, "", true)
            } else {
                viewModel.updateServerInfo(serverName, "", false)
                binding.homeContent.tvDownloadSpeed.text = "00.00"
                binding.homeContent.tvDownloadUnit.text = "kb/s"
                binding.homeContent.tvUploadSpeed.text = "00.00"
                binding.homeContent.tvUploadUnit.text = "kb/s"
            }
            val serverIp : String = mConnectionInfo.decodeString("server_ip", "0.0.0.0")
            binding.homeContent.tvServerIp.text = "IP - ${serverIp}"
            val random = Random()
            // nextInt(30) gives 0 to 29, so the load shown is a random 25% to 54%, new on each
            // refresh.
            val accessPercent = random.nextInt(30) + 25
            binding.homeContent.tvLoad.text = "${accessPercent}%"
            val delay : String = mConnectionInfo.decodeString("server_delay", "460")
            LogConfig.logDebug("TAG_PING", delay)
            binding.homeContent.tvPing.text = delay
        }
    }

    /**
     * Retries the same format and placement 1.5 seconds later if still attached; every failure
     * schedules another retry.
     */
    override fun onFailed(
        adCachePst: AdConfig.AdPosition,
        pst: AdConfig.AdPlacement,
        type: AdConfig.AdFormat
    ) {
        super.onFailed(adCachePst, pst, type)
        handler.postDelayed(object : Runnable {
            override fun run() {
                activity?.let {
                    adManager.loadAdByFormat(it, type, pst)
                }
            }
        }, 1500)
    }

    /**
     * For native ads only, clears adReady so the newly loaded ad can replace one already on
     * screen.
     */
    override fun onLoaded(
        adCachePst: AdConfig.AdPosition,
        pst: AdConfig.AdPlacement,
        type: AdConfig.AdFormat
    ) {
        super.onLoaded(adCachePst, pst, type)
        if (AdConfig.AdFormat.NATIVE != type) {
            return
        }
        adReady = false
        showNativeAd()
    }

    /**
     * Builds the ad refresh window from the setting auto_refresh_ads_time in seconds; the default
     * 20 gives 20000 ms. The timeout runs 60 seconds with one-second ticks, stops itself once
     * CONNECTED, and on finish stops the tunnel, opens the error screen and logs the time-out.
     * Exceptions are only printed.
     */
    fun initTimers() {
        try {
            val refreshTime = MMKV.mmkvWithID("proxy_settings").decodeInt("auto_refresh_ads_time", 20)
            val refreshMillis = refreshTime.toLong() * 1000
            adRefreshTimer = object : CountDownTimer(refreshMillis, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                }
                override fun onFinish() {
                    adReady = false
                }
            }
            // A timer left from an earlier view would tear down the connection after 60 s, so it
            // is cancelled, and an attempt in progress times out with the new one.
            connectTimeoutTimer?.cancel()
            connectTimeoutTimer = object : CountDownTimer(60000, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    val state = SurfApplication.connectionState
                    if (state == ConnectionStates.ConnectionState.CONNECTED) {
                        connectTimeoutTimer?.cancel()
                        return
                    }
                    // Example: the first tick arrives with about 59000 ms left; after about eleven
                    // seconds fewer than 50000 remain and the flag is set once.
                    if (!connectTimedOut && millisUntilFinished < 50000L) {
                        connectTimedOut = true
                    }
                }
                override fun onFinish() {
                    try {
                        resetConnection(true, false)
                        // Set at the end of a full timeout, after the reset above.
                        connectTimeoutFinished = true
                        showConnectError(false)
                        context?.let { ConnectReporter.getInstance().logError(it, 3, "CONNECT_TIME_OUT") }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            if (SurfApplication.connectionState == ConnectionStates.ConnectionState.CONNECTING) {
                connectTimeoutTimer?.start()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Without a network the error screen opens unless already CONNECTED, so a connected user can
     * still disconnect offline. Otherwise adsEnabled is cleared and the same device-id and country
     * gate as reconnect decides between toggleConnection and the blocked tip.
     */
    fun startConnect() {
        val isNetworkAvailable = AppUtils.isNetworkConnected(SurfApplication.appContext)
        if (!isNetworkAvailable && SurfApplication.connectionState != ConnectionStates.ConnectionState.CONNECTED) {
            showConnectError(false)
        } else {
            SurfApplication.adsEnabled = false
            val country = Locale.getDefault().country
            getContext()?.let {
                val countryCode = AppUtils.getCountryCode(it).lowercase(Locale.getDefault())
                val settingsKV = MMKV.mmkvWithID("proxy_settings")
                val blockedCountries: String =
                    settingsKV.decodeString("block_country")?.lowercase(Locale.getDefault()) ?: "NULL"
                val allowedDeviceIds = settingsKV.decodeString("block_white") ?: "NA"
                if (allowedDeviceIds.contains(RequestHeaders.getUniqueId(it))) {
                    toggleConnection()
                } else if (blockedCountries.contains(country.lowercase(
                        Locale.getDefault()))
                    || blockedCountries.contains(countryCode)) {
                    viewModel.showBlockedTip()
                } else {
                    toggleConnection()
                }
            }
        }
    }
}
