/*
 * Shows four switches backed by the MMKV store proxy_settings and saves each change under the
 * matching key. setupListeners reads the stored values, attaches the listeners and then sets the
 * switches. Every default is false except allow_auto_connect, which defaults to true.
 */
package com.dalvevan.surfproxy.app.left

import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import com.dalvevan.surfproxy.app.bs.BaseActivity
import com.tencent.mmkv.MMKV
import unnamed.ActivitySettingsBinding

class SettingsActivity : BaseActivity() {

    lateinit var binding: ActivitySettingsBinding

    fun closeOnClick(view: View) {
        finish()
    }

    fun setupListeners() {
        binding.closeButton.setOnClickListener { v -> closeOnClick(v) }
        // Each handler gets this same MMKV instance, so all reads and writes go to one store.
        val kv = MMKV.mmkvWithID("proxy_settings")
        val allowLanState = kv.decodeBool("allow_lan", false)
        val allowPushState = kv.decodeBool("allow_push", false)
        val allowAutoConnect = kv.decodeBool("allow_auto_connect", true)
        val allowAutoRetry = kv.decodeBool("allow_auto_retry", false)
        // Listeners are attached before the switches are set below. If a switch's layout state
        // differs from the stored value, setting it fires its listener, which writes that same
        // value back.
        binding.allowLanSwitch.setOnCheckedChangeListener { button, isChecked ->
            onAllowLanChanged(
                kv,
                button,
                isChecked
            )
        }
        binding.allowPushSwitch.setOnCheckedChangeListener { button, isChecked ->
            onAllowPushChanged(
                kv,
                button,
                isChecked
            )
        }
        binding.autoConnectSwitch.setOnCheckedChangeListener { button, isChecked ->
            onAllowAutoConnectChanged(
                kv,
                button,
                isChecked
            )
        }
        binding.autoRetrySwitch.setOnCheckedChangeListener { button, isChecked ->
            onAllowAutoRetryChanged(
                kv,
                button,
                isChecked
            )
        }
        // Example: with no stored allow_auto_connect, the default true is shown. If the layout
        // starts that switch unchecked, its listener then stores true.
        binding.allowLanSwitch.isChecked = allowLanState
        binding.autoRetrySwitch.isChecked = allowAutoRetry
        binding.autoConnectSwitch.isChecked = allowAutoConnect
        binding.allowPushSwitch.isChecked = allowPushState
    }

    /**
     * The button argument is unused here and in the other three handlers; only isChecked is
     * stored.
     */
    fun onAllowLanChanged(
        mmkv: MMKV,
        compoundButton: CompoundButton,
        isChecked: Boolean
    ) {
        mmkv.encode("allow_lan", isChecked)
    }

    fun onAllowPushChanged(
        mmkv: MMKV,
        compoundButton: CompoundButton,
        isChecked: Boolean
    ) {
        mmkv.encode("allow_push", isChecked)
    }

    fun onAllowAutoConnectChanged(mmkv: MMKV, button: CompoundButton, isChecked: Boolean) {
        mmkv.encode("allow_auto_connect", isChecked)
    }

    private fun onAllowAutoRetryChanged(mmkv: MMKV, button: CompoundButton, isChecked: Boolean) {
        mmkv.encode("allow_auto_retry", isChecked)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupListeners()
    }
}
