/*
 * Shows a post-connection report screen with server details from MMKV storage, live traffic
 * numbers from the VPN byte-count callback and a native ad in a template view. onCreate registers
 * a broadcast receiver and the byte-count listener, shows a shimmer skeleton while the ad is
 * pending, and then makes a first attempt to show a cached ad. The base class's ad callbacks call
 * back into showReportAd until an ad is shown or retries run out. The flags adShown and adFailed
 * and the counter loadCount, all shared across these callbacks, control whether each call tries
 * again. onDestroy removes the receiver and the listener.
 */
package com.dalvevan.surfproxy.app.result

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.dalvevan.surfproxy.R
import com.dalvevan.surfproxy.SurfApplication
import com.dalvevan.surfproxy.app.bs.BaseAdActivity
import com.tencent.mmkv.MMKV
import de.blinkt.openvpn.core.VpnStatus
import java.util.Locale
import java.util.Random
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.AdCacheManager
import unnamed.AdCacheManager.AdInfo
import unnamed.AdConfig.AdFormat
import unnamed.AdConfig.AdPlacement
import unnamed.AdConfig.AdPosition
import unnamed.AdController
import unnamed.AdPlacementChecker
import unnamed.AdStyles
import unnamed.AdTemplateBinding
import unnamed.AppUtils
import unnamed.ConnectionStates.ConnectionState
import unnamed.ServerListAdapter
import unnamed.ReportStrings
import unnamed.SkeletonBuilder
import unnamed.SkeletonScreen

class ReportActivity : BaseAdActivity(), VpnStatus.ByteCountListener {
    private var binding: AdTemplateBinding? = null
    private var timeReceiver: ConnectTimeReceiver? = null
    /**
     * Counts native-ad failures that came before any ad was shown, and limits retries from
     * onAdFailed.
     */
    private var loadCount=0
    private var adShown=false
    /**
     * Becomes true on the first failure of any format and stays true, so the disconnect-slot ad
     * may then be shown even while the state is not DISCONNECTED.
     */
    private var adFailed=false
    private var adInfo: AdInfo? = null
    private var currentPosition: AdPosition = AdPosition.N_CONNECT
    /**
     * Stays null when the N_REPORT placement is not allowed, so showReportAd's hide step is
     * skipped in that case.
     */
    private var skeleton: SkeletonScreen? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = AdTemplateBinding.inflate(layoutInflater)
        setContentView(binding!!.root);

        // The receiver and the byte-count listener are registered before any ad work, so the title
        // and traffic values update whatever the ad outcome.
        registerTimeReceiver()
        bindConnectionInfo()
        refreshTitle()

        VpnStatus.addByteCountListener(this)

        // The skeleton takes the space in linearContainer until showReportAd hides it and
        // collapses the container.
        if (AdPlacementChecker.isAllowed(AdPlacement.N_REPORT)) {
            val linearContainer = binding?.linearContainer
            linearContainer?.let {
                it.visibility = View.VISIBLE
                skeleton = SkeletonBuilder.bind(linearContainer)
                    .layout(R.layout.bl)
                    .duration(1000)
                    .shimmer(true)
                    .angle(30)
                    .show()
            }
        } else {
            binding?.adContainer?.visibility = View.GONE
        }

        showReportAd()
    }

    private fun registerTimeReceiver() {
        timeReceiver = ConnectTimeReceiver()
        val intentFilter = IntentFilter().apply {
            addAction("surf_connect_time_broadcast")
            addAction("surf_connect_data_statistics")
        }
        // Because the receiver is not exported, only broadcasts from within the app reach it.
        ContextCompat.registerReceiver(this, timeReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED)
    }

    inner class ConnectTimeReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Both actions are registered, but only the connect-time action refreshes the title;
            // other intents are ignored.
            if ("surf_connect_time_broadcast" == intent.action) {
                refreshTitle()
            }
        }
    }

    private fun refreshTitle() {
        binding?.textThree?.setText(ReportStrings.REPORT_TITLE)
    }

    override fun onDestroy() {
        timeReceiver?.let { unregisterReceiver(it) }
        VpnStatus.removeByteCountListener(this)
        super.onDestroy()
    }


    @SuppressLint("SetTextI18n")
    override fun updateByteCount(inByte: Long, outByte: Long, inDiffPerSec: Long, outDiffPerSec: Long) {
        // The VPN status callback may come from a non-UI thread, so the views are updated in a
        // coroutine on the main dispatcher tied to this activity's lifecycle.
        lifecycleScope.launch(Dispatchers.Main) {
            binding?.textOne?.setText(AppUtils.formatBytes(inDiffPerSec) + "/s")
            binding?.textFour?.setText(AppUtils.formatBytes(outDiffPerSec) + "/s")
            binding?.reportItemOne?.setText(AppUtils.formatBytes(inByte))
            binding?.reportItemFive?.setText(AppUtils.formatBytes(outByte))
        }
    }

    @SuppressLint("SetTextI18n")
    private fun bindConnectionInfo() {
        binding?.iconThree?.setOnClickListener { finish() }

        // Reads values from the "connection_data" MMKV store; a missing key decodes as null.
        val pref = MMKV.mmkvWithID("connection_data")

        val imageName = pref.decodeString("server_icon")?.lowercase(Locale.getDefault())
        ServerListAdapter(this, null).loadFlag(binding?.iconOne, imageName)

        // A missing name falls back to the literal "NULL" instead of leaving the view empty.
        val serverName = pref.decodeString("server_name")?.let { it.trim() } ?: "NULL"
        binding?.titleText?.setText(serverName)

        binding?.reportItemTwo?.setText(pref.decodeString("server_client_ip")?.let { it.trim() } ?: "NULL")
        // Shows a random whole number from 15 to 44 followed by a percent sign, because
        // nextInt(30) returns 0 to 29.
        binding?.reportItemSix?.setText("" + (Random().nextInt(30) + 15) + "%")
    }


    private fun requestReportAd() {
        AdController.getInstance().loadAdByFormat(this, AdFormat.NATIVE, AdPlacement.N_REPORT)
    }

     override fun onAdShowed(adCachePst: AdPosition,
                                     pst: AdPlacement,
                                     type: AdFormat) {
         super.onAdShowed(adCachePst, pst, type)
         // One second after an ad is shown, the same format and placement are requested again,
         // which can refill the cache for later use.
         Handler(Looper.getMainLooper()).postDelayed({
             AdController.getInstance().loadAdByFormat(this, type, pst)
         }, 1000)
    }

    override  fun onAdLoaded(adCachePst: AdPosition,
                                                          pst: AdPlacement,
                                                          type: AdFormat) {
        super.onAdLoaded(adCachePst, pst,type)
        // A new native load triggers one more display attempt, but only while nothing is shown
        // yet.
        if (AdFormat.NATIVE == type && !adShown){
            showReportAd()
        }
    }

    public override fun onAdFailed(adCachePst: AdPosition, pst: AdPlacement,
                                                        type: AdFormat) {
        super.onAdFailed(adCachePst, pst, type)
        adFailed=true
        if (AdFormat.NATIVE == type && !adShown){
            // The check runs before the increment, so failures at counts 0, 1 and 2 retry; from
            // the fourth failure on, no further attempt is made.
            if (loadCount<3){
                showReportAd()
            }
            loadCount++
        }
    }

    private fun showReportAd() {
        val placement=AdPlacement.N_REPORT
        // Returns at once when the placement is blocked, which also covers the retries started by
        // the ad callbacks.
        if (!AdPlacementChecker.isAllowed(placement)) return
        val connectAvailable = AdCacheManager.hasCache(AdPosition.N_CONNECT)
        val disconnectAvailable = AdCacheManager.hasCache(AdPosition.N_DISCONNECT)
        // The connect slot is tried first; when its ad is shown, the method returns and the
        // disconnect slot is never looked at.
        if (connectAvailable) {
            adInfo = AdCacheManager.getInfo(AdPosition.N_CONNECT)
            val ad = adInfo?.adData?.nativeAd
            if (ad != null && adInfo?.adData?.isReady==true){
                // An expired cached ad is not shown; a fresh load is requested, and its onAdLoaded
                // or onAdFailed callback calls back into this method.
                if (adInfo?.adData?.isExpired == true){
                    requestReportAd()
                }else{
                    binding?.templateView?.visibility= View.VISIBLE
                    currentPosition=AdPosition.N_CONNECT
                    adInfo?.adData?.loader?.setPlacement(placement)
                    val newAd = adInfo?.adData?.nativeAd
                    // The default of 2 is used only when adData is null, which cannot happen here
                    // because ad was checked to be non-null; styleId is always set to 5.
                    var templateId=2
                    if (adInfo?.adData!=null) {
                        templateId = adInfo?.adData!!.templateId
                    }
                    val style = AdStyles.Builder().build()
                    style.templateId = templateId
                    style.styleId=5
                    binding?.templateView?.setStyles(style)
                    binding?.templateView?.setNativeAd(newAd)
                    // The skeleton and its container are cleared only when a skeleton exists.
                    if (skeleton != null) {
                        skeleton?.hide()
                        binding?.linearContainer?.visibility=View.GONE
                    }
                    // Setting this blocks any further showReportAd calls from the load and fail
                    // callbacks.
                    adShown=true
                    return
                }
            } else {
                requestReportAd()
            }
        }
        // Falls through to the disconnect-slot ad when the connect-slot ad was not shown
        if (disconnectAvailable && (SurfApplication.connectionState ===
                    ConnectionState.DISCONNECTED||adFailed)) {
            adInfo = AdCacheManager.getInfo(AdPosition.N_DISCONNECT)
            val ad = adInfo?.adData?.nativeAd
            // Same readiness and expiry checks as the connect slot, applied to the disconnect-slot
            // cache entry.
            if (ad != null&&adInfo?.adData?.isReady==true) {
                if (adInfo?.adData?.isExpired == true){
                    requestReportAd()
                }else {
                    binding?.templateView?.visibility= View.VISIBLE
                    // Records which cache slot supplied the ad on display.
                    currentPosition=AdPosition.N_DISCONNECT
                    adInfo?.adData?.loader?.setPlacement(placement)
                    val newAd = adInfo?.adData?.nativeAd
                    var templateId=2
                    if (adInfo?.adData!=null) {
                        templateId = adInfo?.adData!!.templateId
                    }
                    val style = AdStyles.Builder().build()
                    style.templateId = templateId
                    style.styleId=5
                    binding?.templateView?.setStyles(style)
                    binding?.templateView?.setNativeAd(newAd)
                    if (skeleton != null) {
                        skeleton?.hide()
                        binding?.linearContainer?.visibility=View.GONE
                    }
                    // No early return is needed here because this is the last step of the method.
                    adShown=true
                }
            } else { // 广告未就绪，立即加载
                requestReportAd()
            }
        }
    }
}
