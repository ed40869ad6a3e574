package com.dalvevan.surfproxy.app.main

import unnamed.AdController

/**
 * Takes no arguments and starts ad preloading on the shared AdController instance.
 */
fun onVpnConnectedPreload() {
    AdController.getInstance().preloadAds()
}
