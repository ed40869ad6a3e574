/*
 * Runs the splash screen: it loads startup data, plays an animation and runs an 8-second
 * countdown. It then shows a splash interstitial or navigates on by sending message 32 to a
 * main-looper handler. If privacy consent is pending, it opens PrivacyActivity; a NavigationEvent
 * for PrivacyActivity arriving over EventBus later restarts the countdown and retries the ad. The
 * adShown and timerActive fields and the shared companion flags gate these paths. Navigation
 * happens only when privacy is no longer pending and adEnabled is true.
 */
package com.dalvevan.surfproxy.app.main

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import com.dalvevan.surfproxy.R
import com.dalvevan.surfproxy.SurfApplication
import com.dalvevan.surfproxy.api.rsp.ServerInfo
import com.dalvevan.surfproxy.app.left.PrivacyActivity
import com.tencent.mmkv.MMKV
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AdConfig
import unnamed.AdController
import unnamed.AdPlacementChecker
import unnamed.AdStateFragment
import unnamed.AppConfigStore
import unnamed.ListItemBinding
import unnamed.LogConfig
import unnamed.NavigationEvent
import unnamed.SdkManager
import unnamed.ServerInfoListener

class SplashFragment : AdStateFragment() {
    /**
     * Non-null from onCreateView until onDestroyView; outside that window it is null, so readers
     * use safe calls.
     */
    var binding: ListItemBinding? = null
        private set
    /**
     * Replaced in onCreate: I_SPLASH_HOT on a warm start, I_SPLASH otherwise.
     */
    private var adPlacement = AdConfig.AdPlacement.I_SPLASH
    private var adShown: Boolean = false

    // what-code of the message that leaves the splash screen
    val navigateMessage = 32
    /**
     * Set on every countdown tick and cleared only in onFinish; onViewCreated skips its delayed
     * step while it is true.
     */
    private var timerActive: Boolean = false
    /**
     * Assigned in onViewCreated, and read only inside the try in handleMessage, so an early
     * message that finds it unset is caught and printed.
     */
    private lateinit var navController: NavController
    @SuppressLint("HandlerLeak")
    val handler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == navigateMessage) {
                // While privacy is pending, the navigate message is ignored entirely.
                if (!AppConfigStore.isPrivacyPending()) {
                    // Once this is true, onLoaded stops calling showAdOrNavigate.
                    SurfApplication.logEnabled = true
                    val sharedPreferences = MMKV.mmkvWithID("proxy_settings")
                    // The stored "allow_auto_connect" setting, false if it is absent, is passed on
                    // as the "auto_connect" argument of destination jv.
                    val autoConnect = sharedPreferences.decodeBool(
                        "allow_auto_connect",
                        false
                    )
                    val bundle = Bundle().apply {
                        putBoolean("auto_connect", autoConnect)
                    }
                    try {
                        if (adEnabled) {
                            // Single-top, with popUpTo jw inclusive, removes jw from the back
                            // stack, so back does not return to the splash.
                            navController.navigate(
                                R.id.jv,
                                bundle,
                                NavOptions.Builder().setLaunchSingleTop(true)
                                    .setPopUpTo(R.id.jw, true)
                                    .build()
                            )
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }

    /**
     * An 8000 ms countdown that ticks every 1000 ms; onFinish is the fallback that shows an ad or
     * navigates when nothing else has moved on.
     */
    private val countdownTimer: CountDownTimer = object : CountDownTimer(8000L, 1000L) {
        override fun onFinish() {
            timerActive = false
            showAdOrNavigate()
            // When firstLaunch is true, a navigate message follows 1 s after the ad attempt,
            // whether or not an ad appeared.
            if (firstLaunch) {
                handler.sendEmptyMessageDelayed(navigateMessage, 1000L)
            }
        }

        override fun onTick(millisUntilFinished: Long) {
            timerActive = true
        }
    }

    /**
     * Does nothing while detached (context null). Only onServerList posts the NavigationEvent;
     * onFailed is ignored.
     */
    fun loadStartupData() {
        // The context is read once into a local; when the fragment is detached, nothing is
        // requested.
        val context = context
        if (context != null) {
            SdkManager.getInstance().reportDeviceInfoIfNeeded(context)
            SdkManager.getInstance().loadAppConfig(context)
            SdkManager.getInstance().loadServerList(
                context,
                object : ServerInfoListener {
                    override fun onFailed() {
                    }

                    override fun onServerList(list: List<ServerInfo>) {
                        // This event targets MainActivity, and this fragment's own subscriber acts
                        // only on PrivacyActivity events, so it ignores this one.
                        EventBus.getDefault().post(NavigationEvent(true, MainActivity::class.java))
                    }
                })
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered here and unregistered in onDestroy, so events arrive for the fragment's whole
        // lifetime, not just while its view exists.
        EventBus.getDefault().register(this)
        firstLaunch = true
        adEnabled = true
        // The companion flags are reset and the app is marked not ready before the warm-start
        // check picks the placement.
        SurfApplication.setAppReady(false)
        if (SurfApplication.isWarmStart()) {
            adPlacement = AdConfig.AdPlacement.I_SPLASH_HOT
            LogConfig.logDebug("ADS_START", "HOT")
        } else {
            adPlacement = AdConfig.AdPlacement.I_SPLASH
            LogConfig.logDebug("ADS_START", "COLD")
        }
    }

    public override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ListItemBinding.inflate(inflater, container, false)
        // The binding was assigned on the line above.
        return binding!!.root
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    public override fun onDestroyView() {
        // Cancelling stops onFinish from firing after the view is gone, and the binding is nulled
        // after its animation stops.
        countdownTimer.cancel()
        binding?.animation?.cancelAnimation()
        binding = null
        super.onDestroyView()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMessage(messageEvent: NavigationEvent) {
        // Only events for PrivacyActivity matter: the countdown restarts from the full 8 s and an
        // ad attempt follows 1 s later.
        if (messageEvent.isFor(PrivacyActivity::class.java)) {
            if (getContext() != null) {
                countdownTimer.cancel()
                countdownTimer.start()
                handler.postDelayed({
                    this.showAdOrNavigate()
                }, 1000L)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Each resume cancels the countdown and starts it again from 8 s.
        countdownTimer.cancel()
        countdownTimer.start()
    }

    public override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Startup data is requested before navController is assigned and before the countdown
        // starts in onResume.
        loadStartupData()
        navController = findNavController()
        val binding = this.binding
        binding?.animation?.playAnimation()

        // With privacy pending, PrivacyActivity opens after 1 s; otherwise the ad attempt runs
        // after 1 s.
        if (!this.timerActive) {
            if (AppConfigStore.isPrivacyPending()) {
                this.handler.postDelayed({
                    SurfApplication.logEnabled = true
                    val context = getContext()
                    if (context != null) {
                        startActivity(Intent(context, PrivacyActivity::class.java))
                    }
                }, 1000L)
            } else {
                this.handler.postDelayed({
                    showAdOrNavigate()
                }, 1000L)
            }
        }
    }

    /**
     * For a non-splash placement, it navigates 1 s later instead of showing an ad; with a null
     * binding, nothing is posted on either branch.
     */
    fun showAdOrNavigate() {
        if (!AdPlacementChecker.isSplash(adPlacement)) {
            val binding = this.binding
            binding?.subtitle?.postDelayed({
               handler.sendEmptyMessage(navigateMessage)
            },1000)
            return
        }
        // Once an ad has shown, adShown stops further show requests.
        if (!this.adShown) {
            val binding = this.binding
            binding?.subtitle?.postDelayed( {
                // The activity is read when the delayed runnable runs, so a fragment detached
                // during that 1 s shows no ad.
                val activity: FragmentActivity? = this.getActivity()
                if (activity != null) {
                    AdController.getInstance()
                        .showInterstitialAds(activity, adPlacement)
                    LogConfig.logDebug("showAd", "splashAd: " + adPlacement.name)
                }
            },1000)
        }
    }

    override fun onLoaded(
        position: AdConfig.AdPosition,
        placement: AdConfig.AdPlacement,
        format: AdConfig.AdFormat
    ) {
        super.onLoaded(position, placement, format)
        // An ad load starts an ad attempt only while logging is off and no ad has been shown yet.
        if (!SurfApplication.logEnabled &&
            !this.adShown
        ) {
            showAdOrNavigate()
        }
    }

    override fun onShowed(
        position: AdConfig.AdPosition,
        placement: AdConfig.AdPlacement,
        format: AdConfig.AdFormat
    ) {
        super.onShowed(position, placement, format)
        // Once set, this stops further ad attempts from onLoaded and showAdOrNavigate.
        this.adShown = true
        if (getContext() != null) {
            // After 1.2 s, if the fragment is still attached, another interstitial is loaded for
            // the same placement.
            this.handler.postDelayed({
                val activity: FragmentActivity? = this.getActivity()
                if (activity != null) {
                    AdController.getInstance().loadAdByFormat(
                        activity,
                        AdConfig.AdFormat.INTERSTITIAL,
                        placement
                    )
                }
            }, 1200L)
        }
        // Navigation is requested right away; it does not wait for the delayed reload.
        this.handler.sendEmptyMessage(navigateMessage)
    }

    companion object {
        /**
         * Shared by all instances; onCreate sets both to true.
         */
        var firstLaunch: Boolean = true
        var adEnabled: Boolean = true
    }
}
