package com.dalvevan.surfproxy.app.main

import unnamed.AdManager

/**
 * Takes no arguments and starts ad preloading on the shared AdManager instance.
 */
fun onVpnConnectedPreload() {
    AdManager.getInstance().preloadAds()
}
