/*
 * Shows a privacy screen that the user can leave only through accept or decline.
 * SurfApplication.isPrivacyShowing is true from onCreate until onDestroy. onDestroy posts a
 * NavigationEvent whichever button closed the screen.
 */
package com.dalvevan.surfproxy.app.left

import android.os.Bundle
import android.view.View
import com.dalvevan.surfproxy.SurfApplication
import com.dalvevan.surfproxy.app.bs.BaseActivity
import unnamed.ActivityPrivacyBinding
import org.greenrobot.eventbus.EventBus
import unnamed.AppConfigStore
import unnamed.NavigationEvent

class PrivacyActivity : BaseActivity() {

    lateinit var binding: ActivityPrivacyBinding

    fun declineOnClick(view: View) {
        // Decline clears the pending flag in AppConfigStore before the screen closes.
        AppConfigStore.setPrivacyPending(false)
        finish()
    }

    fun acceptOnClick(view: View) {
        releaseResources()
    }

    fun setupListeners() {
        binding.acceptButton.setOnClickListener { view -> acceptOnClick(view) }
        binding.declineButton.setOnClickListener { view -> declineOnClick(view) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so the flag is already true while the base activity is being
        // created.
        SurfApplication.isPrivacyShowing = true
        super.onCreate(savedInstanceState)
        binding = ActivityPrivacyBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupListeners()
    }

    override fun onDestroy() {
        SurfApplication.isPrivacyShowing = false
        // The splash waits for this event to restart its timer and go on.
        EventBus.getDefault().post(NavigationEvent(true, PrivacyActivity::class.java))
        super.onDestroy()
    }

    override fun onBackPressed() {
        // Back is ignored: the user has to accept or decline
    }
}
