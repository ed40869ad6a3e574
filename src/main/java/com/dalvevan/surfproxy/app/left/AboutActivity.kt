/*
 * Shows the app version and a policy link on an About screen. onCreate inflates the binding, then
 * showVersion fills the version label and restyles the policy text, then setupListeners attaches
 * the button handlers. Both later steps read binding, so they must run after inflation. The
 * privacy button opens WebActivity and passes the address under the intent_url extra that
 * WebActivity reads.
 */
package com.dalvevan.surfproxy.app.left

import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.Spannable
import android.text.TextPaint
import android.text.style.UnderlineSpan
import android.view.View
import com.dalvevan.surfproxy.R
import com.dalvevan.surfproxy.app.bs.BaseActivity
import java.util.Locale
import unnamed.ActivityAboutBinding
import unnamed.AppUtils
import unnamed.LocaleHelper

class AboutActivity: BaseActivity() {

    /**
     * Inner so it can reach the activity's resources; it keeps the span but draws the text in
     * color bn with no underline.
     */
    inner class NoUnderlineSpan : UnderlineSpan(){
        override fun updateDrawState(ds: TextPaint) {
            ds.color = resources.getColor(R.color.bn)
            ds.isUnderlineText = false
        }
    }

    lateinit var binding: ActivityAboutBinding


    var versionName: String? = null

    fun closeOnClick(v: View) {
        finish()
    }

    fun openPrivacyPolicy(v: View) {
        val privacyUrl = String.format(
            "https://app.proxyvendor.example/PrivacyPolicy.html",
            LocaleHelper.getSetLocale(this).language.lowercase(Locale.getDefault())
        )
        val intent = Intent(this, WebActivity::class.java)
        intent.putExtra("intent_url", privacyUrl)
        startActivity(intent)
    }

    fun setupListeners() {
        binding.privacyPolicyButton.setOnClickListener { v -> openPrivacyPolicy(v) }
        binding.closeButton.setOnClickListener { v -> closeOnClick(v) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAboutBinding.inflate(layoutInflater)
        setContentView(binding.root)

        showVersion()
        setupListeners()
    }

    @SuppressLint("SetTextI18n")
    fun showVersion() {
        // If the package lookup fails, the version falls back to 1.0.0; a version name of 2.3.1
        // makes the label read V2.3.1.
        versionName = try {
            AppUtils.getVersionName(this)
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            "1.0.0"
        }
        binding.versionText.text = "V$versionName"
        val noUnderlineSpan = NoUnderlineSpan()
        val policyText = binding.policyText.text
        // Only spannable text can take the span, and plain text keeps the layout's look; the span
        // covers the whole text, from 0 to its length.
        if (policyText is Spannable) {
            policyText.setSpan(
                noUnderlineSpan,
                0,
                policyText.length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }
    }
}
