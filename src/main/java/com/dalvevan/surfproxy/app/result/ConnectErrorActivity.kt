/*
 * Decides what a result screen after a connection attempt shows and where it leads. The
 * "extra_error_type" flag chooses between the layout's default texts and the error texts. The
 * close button only closes the screen. The two action buttons both lead to SelectServerActivity
 * and close this screen, but by different routes. On creation, loadAdForState shows an unshown
 * cached native ad or requests a new one. After any ad is shown, onAdShowed schedules a reload of
 * that same ad.
 */
package com.dalvevan.surfproxy.app.result

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.dalvevan.surfproxy.R
import com.dalvevan.surfproxy.app.bs.BaseAdActivity
import com.dalvevan.surfproxy.app.serverlist.SelectServerActivity
import unnamed.ActivityBinding
import unnamed.AdCacheManager
import unnamed.AdConfig
import unnamed.AdController
import unnamed.AdStyles
import org.greenrobot.eventbus.EventBus
import unnamed.NavigationEvent

class ConnectErrorActivity : BaseAdActivity() {

    private lateinit var binding: ActivityBinding
    private var primaryActionButton: TextView? = null
    private var secondaryActionButton: TextView? = null
    /**
     * Holds the cache entry last read by loadAdForState; each position it checks overwrites it.
     */
    private var adInfo: AdCacheManager.AdInfo? = null
    /**
     * Changed only when a cached ad is actually placed in nativeAdView, so it names the position
     * that ad came from.
     */
    private var adPosition: AdConfig.AdPosition = AdConfig.AdPosition.N_CONNECT
    private var isConnectError = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing extra reads as false, which keeps the title and message the layout already
        // has.
        isConnectError = intent.getBooleanExtra("extra_error_type", false)

        binding = ActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        bindViews()
        bindClickListeners()

        loadAdForState()
    }

    /**
     * 绑定视图引用
     */
    fun bindViews() {
        primaryActionButton = binding.primaryButton
        secondaryActionButton = binding.secondaryButton

        // 根据操作类型设置不同的标题文本
        if (isConnectError) {
            binding.titleText.text = getString(R.string.hl)
            binding.messageText.text = getString(R.string.ht)
        }
    }

    /**
     * 绑定点击监听器
     */
    fun bindClickListeners() {
        binding.closeButton.setOnClickListener { onDismissClick(it) }
        primaryActionButton?.setOnClickListener { onPrimaryActionClick(it) }
        secondaryActionButton?.setOnClickListener { onSecondaryActionClick(it) }
    }

    /**
     * 加载原生广告
     */
    fun loadNativeAd() {
        AdController.getInstance().loadAdByFormat(
            this, AdConfig.AdFormat.NATIVE, AdConfig.AdPlacement.N_REPORT
        )
    }

    /**
     * 广告展示，进行预加载下一个
     */
    override fun onAdShowed(
        adCachePst: AdConfig.AdPosition, pst: AdConfig.AdPlacement, type: AdConfig.AdFormat
    ) {
        super.onAdShowed(adCachePst, pst, type)

        // Waits 1000 ms on the main looper, then requests the same format and placement that was
        // just shown so the cache can be refilled. The posted lambda keeps a reference to this
        // activity until it runs.
        Handler(Looper.getMainLooper()).postDelayed({
            AdController.getInstance().loadAdByFormat(this, type, pst)
        }, 1000)
    }

    /**
     * 主操作按钮点击
     */
    fun onPrimaryActionClick(view: View) {
        // Hands navigation to whichever EventBus subscriber handles NavigationEvent. The secondary
        // button instead starts SelectServerActivity itself.
        EventBus.getDefault().post(NavigationEvent(true, SelectServerActivity::class.java))

        finish()
    }

    /**
     * 关闭按钮点击
     */
    fun onDismissClick(view: View) {
        finish()
    }

    /**
     * 次要操作按钮点击
     */
    fun onSecondaryActionClick(view: View) {
        startActivity(Intent(this, SelectServerActivity::class.java))

        finish()
    }

    /**
     * 加载广告状态
     */
    fun loadAdForState() {
        // Checks N_CONNECT first and N_DISCONNECT second. The first cached ad that is loaded and
        // not yet shown is displayed, and the return skips any later checks.
        var nativePos = AdConfig.AdPosition.N_CONNECT
        if (AdCacheManager.hasCache(nativePos)) {
            adInfo = AdCacheManager.getInfo(nativePos)
            val surfNativeAd = adInfo?.adData
            val nativeAd = surfNativeAd?.getNativeAd()

            // An ad counts as usable only if the wrapper and its native ad are both non-null, it
            // has finished loading and it has not been shown.
            if (surfNativeAd != null && nativeAd != null && surfNativeAd.isLoaded()) {
                if (!surfNativeAd.isShown()) {
                    binding.adContainer.visibility = View.VISIBLE
                    adPosition = nativePos
                    // Re-tags the cached ad's loader with N_REPORT, the same placement that
                    // loadNativeAd requests.
                    surfNativeAd.getLoader()?.setPlacement(AdConfig.AdPlacement.N_REPORT)
                    val templateId = surfNativeAd.getTemplateId()
                    val adStyles = AdStyles.Builder().build()
                    adStyles.templateId = templateId
                    adStyles.styleId = 5
                    binding.nativeAdView.setStyles(adStyles)
                    binding.nativeAdView.setNativeAd(nativeAd)
                    return
                }
            }

            // Example: N_CONNECT is cached but already shown, so a fresh load is requested and
            // N_DISCONNECT is still checked. If that entry is usable it is displayed; otherwise a
            // second load is requested.
            loadNativeAd()
        }

        // If neither position has a cache entry, no ad is shown and no load is requested.
        var disconnectPos = AdConfig.AdPosition.N_DISCONNECT
        if (AdCacheManager.hasCache(disconnectPos)) {
            adInfo = AdCacheManager.getInfo(disconnectPos)
            val surfNativeAd = adInfo?.adData
            val nativeAd = surfNativeAd?.getNativeAd()

            if (surfNativeAd != null && nativeAd != null && surfNativeAd.isLoaded()) {
                if (!surfNativeAd.isShown()) {
                    binding.adContainer.visibility = View.VISIBLE
                    adPosition = disconnectPos
                    surfNativeAd.getLoader()?.setPlacement(AdConfig.AdPlacement.N_REPORT)
                    val templateId = surfNativeAd.getTemplateId()
                    val adStyles = AdStyles.Builder().build()
                    adStyles.templateId = templateId
                    adStyles.styleId = 5
                    binding.nativeAdView.setStyles(adStyles)
                    binding.nativeAdView.setNativeAd(nativeAd)
                    return
                }
            }

            loadNativeAd()
        }
    }

    companion object

}
