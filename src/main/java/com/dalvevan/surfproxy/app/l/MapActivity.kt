/*
 * Shows where the current connection appears to be. On every resume it reads the saved client IP
 * and flag code from MMKV, hides the content behind a loading mask and asks SdkManager for IP
 * details. The reply fills the text fields and points a WebView at a map centred on the returned
 * coordinates. When the page finishes, a script trims the page, and four seconds later the mask is
 * removed. Closing the screen posts a NavigationEvent.
 */
package com.dalvevan.surfproxy.app.l

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.lifecycle.lifecycleScope
import com.dalvevan.surfproxy.SurfApplication
import com.dalvevan.surfproxy.api.rsp.IpInfo
import com.dalvevan.surfproxy.app.bs.BaseActivity
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.Locale
import unnamed.ActivityMapBinding
import unnamed.AdConfig
import unnamed.ConnectionStates
import org.greenrobot.eventbus.EventBus
import unnamed.IpInfoListener
import unnamed.NavigationEvent
import unnamed.SdkManager
import unnamed.ServerListAdapter

class MapActivity : BaseActivity() {

    private var webView: WebView? = null

    private lateinit var binding: ActivityMapBinding

    /**
     * The back button and a failed lookup both call finish, so each posts a NavigationEvent with
     * I_BACK on EventBus before the activity closes.
     */
    override fun finish() {
        val event = NavigationEvent(true, AdConfig.AdPlacement.I_BACK)
        EventBus.getDefault().post(event)

        super.finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityMapBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupWebView()
    }

    override fun onResume() {
        super.onResume()
        loadConnectionInfo()
    }

    fun loadConnectionInfo() {
        val mmkv = MMKV.mmkvWithID("connection_data")
        // "NULL" is the default here, and the checks below compare against it case-insensitively
        // to detect a missing value.
        var clientIp: String? = mmkv.decodeString("server_client_ip", "NULL")
        var icon = mmkv.decodeString("server_icon", "NULL")


        if (icon != null) {
            icon = icon.lowercase(Locale.getDefault())
        }


        // The cached IP and flag are shown at once only when connected and both values are stored.
        // When not connected, the lookup is made with an empty IP.
        if (SurfApplication.connectionState == ConnectionStates.ConnectionState.CONNECTED) {
            if (!"NULL".equals(clientIp, ignoreCase = true) && !"NULL".equals(
                    icon,
                    ignoreCase = true
                )
            ) {
                binding.ipText.text = clientIp
                ServerListAdapter(this, null).loadFlag(
                    binding.flagImage,
                    icon
                )
            }
        } else {
            clientIp = ""
        }


        // The mask stays up until hideOverlayAndShowWeb runs after a page load, so every call
        // re-covers the content.
        binding.loadingMask.visibility = View.VISIBLE
        binding.loadingProgress.visibility = View.VISIBLE
        binding.contentLayout.visibility = View.GONE

        val sdkManager = SdkManager.getInstance()
        // A failed lookup closes the screen rather than showing an error.
        sdkManager.queryIpInfo(this, clientIp!!, object : IpInfoListener {

            override fun onFailed() {
                finish()
            }

            override fun onIpInfo(ipInfo: IpInfo) {

                // UI updates run on the main dispatcher inside lifecycleScope, so they are
                // cancelled once the activity is destroyed.
                lifecycleScope.launch(Dispatchers.Main) {

                    if (ipInfo.localInfoFromMain.ip != null) {
                        binding.ipText.text =
                            ipInfo.localInfoFromMain.ip
                    }

                    if (ipInfo.localInfoFromMain.country_code != null) {

                        ServerListAdapter(this@MapActivity, null).loadFlag(
                            binding.flagImage,
                            ipInfo.localInfoFromMain.country_code
                        )
                    }

                    // City, region and coordinates are assigned without the null checks used for
                    // ip and country_code above.
                    binding.cityText.text = ipInfo.localInfoFromMain.city
                    binding.regionText.text = ipInfo.localInfoFromMain.region
                    binding.latitudeText.text =
                        ipInfo.localInfoFromMain.latitude
                    binding.longitudeText.text =
                        ipInfo.localInfoFromMain.longitude

                    // The map is centred on latitude,longitude at zoom 12. For example, 48.85 and
                    // 2.35 give center=48.85,2.35.
                    webView?.loadUrl(
                        "https://www.google.com/maps/@?api=1&map_action=map&center=" +
                                ipInfo.localInfoFromMain.latitude + "," +
                                ipInfo.localInfoFromMain.longitude + "&zoom=12"
                    )
                }
            }
        })
    }

    @SuppressLint("SetJavaScriptEnabled,ClickableViewAccessibility")
    fun setupWebView() {

        try {
            webView =  binding.mapWebView
            val webSettings = webView?.settings
            webSettings?.javaScriptEnabled = true
            // LOAD_NO_CACHE makes each refresh fetch the map page again instead of reading it from
            // cache.
            webSettings?.cacheMode = WebSettings.LOAD_NO_CACHE

            webView?.webViewClient = object : WebViewClient() {

                override fun onPageFinished(view: WebView, url: String) {
                    super.onPageFinished(view, url)

                    // hideOverlayScript waits 2 seconds in the page, then hides every body>div>div
                    // except the one with class map and resets that one's size limits and
                    // transform. The callback waits a further 4 seconds before revealing the
                    // content.
                    webView?.evaluateJavascript(hideOverlayScript) { result ->
                        // 使用 Handler 延迟执行
                        android.os.Handler().postDelayed({
                            hideOverlayAndShowWeb()
                        }, 4000)
                    }
                }

                private fun hideOverlayAndShowWeb() {
                    // 显示webview，隐藏遮罩
                    binding.loadingMask.visibility = View.GONE
                    binding.loadingProgress.visibility = View.GONE
                    binding.contentLayout.visibility = View.VISIBLE
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }


        webView?.setOnClickListener {

        }

        // Returning true consumes every touch before the WebView handles it, so the map cannot be
        // dragged or zoomed.
        webView?.setOnTouchListener { v, event ->

            true
        }

        // Refresh repeats the whole lookup, including raising the loading mask again.
        binding.refreshButton.setOnClickListener {

            loadConnectionInfo()
        }

        binding.backButton.setOnClickListener {

            finish()
        }
    }

    private val hideOverlayScript = "javascript:setTimeout(function(){document.querySelectorAll('body>div>div').forEach(function(value){if(value.className != 'map'){value.style.display='none'}else{value.style.display='block';value.style.transform='none';value.style.maxWidth='none';value.style.maxHeight='none';}})},2000);"

}
