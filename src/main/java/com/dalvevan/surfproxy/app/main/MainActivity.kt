/*
 * Hosts the main screen, posts an info notification when created, and reacts to home and back
 * presses. If the app-wide connection state is CONNECTING, it broadcasts "action_main_broadcast"
 * with type 1 and then releases resources. It creates a ConnectionWatcher with itself as the
 * listener in onCreate and stops it in onDestroy, where it also clears the shared ad cache and
 * status tracker. When onFinish runs, it asks the shared AdController for an interstitial and a
 * native ad.
 */
package com.dalvevan.surfproxy.app.main

import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import com.dalvevan.surfproxy.R
import com.dalvevan.surfproxy.SurfApplication
import com.dalvevan.surfproxy.app.bs.BaseAdActivity
import unnamed.AdConfig
import unnamed.AdController
import unnamed.AdStatusTracker
import unnamed.AppUtils
import unnamed.ConnectionStates
import unnamed.ConnectionWatcher

/**
 * onHomePressed and onHomeLongPressed are ConnectionWatcher.Listener callbacks; the watcher built
 * in onCreate reports to this activity.
 */
class MainActivity : BaseAdActivity(), ConnectionWatcher.Listener {
    lateinit var activity: Activity
    var homeKeyWatcher: ConnectionWatcher? = null

    override fun onHomePressed() {
        sendConnectingBroadcast()
    }

    /**
     * The broadcast depends on the CONNECTING state, but releaseResources runs on every call.
     */
    fun sendConnectingBroadcast() {
        if (SurfApplication.connectionState == ConnectionStates.ConnectionState.CONNECTING) {
            val broadIntent = Intent("action_main_broadcast")
            broadIntent.putExtra("broadcast_type", 1)
            sendBroadcast(broadIntent)
        }
        releaseResources()
    }

    public override fun onCreate(bundle: Bundle?) {
        // These flags are set before super.onCreate, so they already hold while the base class's
        // onCreate runs.
        SurfApplication.adsEnabled = true
        SurfApplication.logEnabled = false
        super.onCreate(bundle)
        setContentView(R.layout.a6)
        activity = this
        val notification = AppUtils.getInstance().createInfoNotification(this)
        val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Because the id is fixed at 10003, a later onCreate replaces this notification instead of
        // adding a second one.
        manager.notify(10003, notification)
        homeKeyWatcher = ConnectionWatcher(this, this)
    }


    override fun onDestroy() {
        // The watcher is created in onCreate, so after that it is non-null here and is stopped
        // before the shared ad state is reset.
        homeKeyWatcher?.stop()
        AdConfig.adCache.clear()
        AdStatusTracker.reset()
        super.onDestroy()
    }

    override fun onHomeLongPressed() {}

    public override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // On back, sendConnectingBroadcast is called only while CONNECTING, so in any other
            // state releaseResources is skipped on this path.
            if (SurfApplication.connectionState == ConnectionStates.ConnectionState.CONNECTING) {
                sendConnectingBroadcast()
            }
            finish()
        }
        // Back still reaches super after finish(), and its result is returned.
        return super.onKeyDown(keyCode, event)
    }

    public override fun onFinish() {
        // Loads the interstitial first, then the native ad, both with the NULL placement.
        super.onFinish()
        AdController.getInstance().loadAdByFormat(
            this, AdConfig.AdFormat.INTERSTITIAL,
            AdConfig.AdPlacement.NULL
        )
        AdController.getInstance().loadAdByFormat(this, AdConfig.AdFormat.NATIVE, AdConfig.AdPlacement.NULL)
    }
}
