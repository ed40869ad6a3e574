/*
 * Base screen: it hands itself to a LifecycleHelper on create and destroy, and sets the status bar
 * colour and initialises AppUtils.
 */
package com.dalvevan.surfproxy.app.bs

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.dalvevan.surfproxy.R
import unnamed.AppUtils
import unnamed.LifecycleHelper

open class BaseActivity : AppCompatActivity() {

    val lifecycleHelper = LifecycleHelper.create()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 初始化生命周期管理
        lifecycleHelper.onCreate(this)
        // A failure here is only printed, so the screen still opens without the colour or AppUtils
        // setup.
        try {
            window.statusBarColor = resources.getColor(R.color.hc)
            AppUtils.init(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onDestroy() {
        lifecycleHelper.onDestroy(this)
        super.onDestroy()
    }

    fun releaseResources() {
        lifecycleHelper.release()
    }
}
