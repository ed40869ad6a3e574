/*
 * Displays a URL in a WebView that is built in code and placed in webContainer. The address comes
 * from the intent_url extra, so whoever starts this activity must supply it, as AboutActivity
 * does. The !! on that extra throws when it is absent. onDestroy destroys the view before the
 * activity goes.
 */
package com.dalvevan.surfproxy.app.left

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import com.dalvevan.surfproxy.app.bs.BaseActivity
import unnamed.ActivityWebBinding

class WebActivity : BaseActivity() {

    companion object

    var webView: WebView? = null

    lateinit var binding: ActivityWebBinding

    fun closeOnClick(view: View) {
        finish()
    }

    @SuppressLint("SetJavaScriptEnabled")
    fun setupWebView() {
        binding.closeButton.setOnClickListener { view -> closeOnClick(view) }
        // Created here rather than in the layout, so it is added to the container only after
        // loading has begun.
        webView = WebView(this)
        val settings = webView!!.settings
        settings.javaScriptEnabled = true
        settings.useWideViewPort = true
        settings.displayZoomControls = false
        settings.allowFileAccess = true
        settings.setSupportZoom(true)
        val url = intent.getStringExtra("intent_url")
        webView!!.loadUrl(url!!)
        binding.webContainer.addView(webView)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityWebBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupWebView()
    }

    override fun onDestroy() {
        if (webView != null) {
            webView!!.destroy()
        }
        super.onDestroy()
    }
}
