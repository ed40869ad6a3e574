/*
 * Decides when a native ad slot needs a new load and starts that load. requestAd checks the slot's
 * AdCacheManager entry and calls fetchAd only when the slot is empty, or its entry failed or went
 * stale. fetchAd drops quick repeats, builds a SurfNativeAd describing the request and passes it
 * to NativeAdLoader.
 */
package unnamed

import com.dalvevan.surfproxy.SurfApplication
import com.dalvevan.surfproxy.app.main.HomeFragment
import com.tencent.mmkv.MMKV
import java.util.Locale
import unnamed.AdConfig.AdFormat
import unnamed.AdConfig.AdPlacement
import unnamed.AdConfig.AdPosition
import unnamed.ConnectionStates.ConnectionState

class AdCache {

    companion object {
        @Volatile
        private var instance: AdCache? = null

        /**
         * Double-checked locking: the volatile read skips the lock once the instance exists, and
         * the second check inside the lock stops two threads from each creating one.
         */
        fun getInstance(): AdCache = instance ?: synchronized(this) {
            instance ?: AdCache().also { instance = it }
        }
    }

    /**
     * These two fields hold the debounce state for fetchAd and are shared by every caller of the
     * single instance.
     */
    var lastFetchTime = 0L
    var lastAdId = ""

    fun requestAd(adId: String, adCachePst: AdPosition, adTp: AdFormat, adPst: AdPlacement, btnState: Int) {
        if (adId.isEmpty()) return
        val info = AdCacheManager.getInfo(adCachePst)
        // If the slot is cached but getInfo returned null, or the entry has no adData, nothing is
        // requested.
        if (!AdCacheManager.hasCache(adCachePst)) {
            fetchAd(adTp, adPst, btnState, adCachePst, adId)
        } else if (info != null) {
            val data = info.adData
            if (data != null) {
                // Example: an entry loaded 130 s ago gives 130000 > 120000 and is reloaded. One
                // loaded 60 s ago but shown 40 s ago is also reloaded, since 40000 > 30000.
                val currentTimeMillis = System.currentTimeMillis()
                // Drop the cached entry and fetch again once it has gone stale
                if (data.isFailed() ||
                    (data.hasLoadTime() && (currentTimeMillis - data.getLoadedTime() > 120000L ||
                            (data.getShownTime() != 0L && currentTimeMillis - data.getShownTime() > 30000)))) {
                    AdCacheManager.remove(adCachePst)
                    fetchAd(adTp, adPst, btnState, adCachePst, adId)
                }
            }
        }
    }

    fun fetchAd(adTp: AdFormat, adPst: AdPlacement, btnState: Int, adCachePst: AdPosition, adId: String) {
        val currentTimeMillis = System.currentTimeMillis()
        // Ignore repeated requests for the same ad id within one second
        if (lastAdId == adId && currentTimeMillis - lastFetchTime < 1000) return
        // Example: a second call for the same id 500 ms later returns above. A call for a
        // different id always proceeds and resets the timer.
        lastAdId = adId
        lastFetchTime = currentTimeMillis

        val data = SurfNativeAd().apply {
            format = adTp
            placement = adPst
            templateId = btnState
            adPosition = adCachePst
            this.adId = adId
            isLoading = true
            requestedAt = System.currentTimeMillis()
        }

        // The IP and country are added only while connected or auto-connecting, and only when the
        // stored server icon is "us" in any letter case.
        if (SurfApplication.connectionState == ConnectionState.CONNECTED || HomeFragment.isAutoConnecting) {
            val mmkv = MMKV.mmkvWithID("connection_data")
            val serverIp = mmkv.decodeString("server_client_ip", "")
            val iconName = mmkv.decodeString("server_icon", "")
            // Requests made through a US server carry the client IP and country
            if (iconName.lowercase(Locale.ROOT) == "us") {
                data.isUploadable = true
                data.serverIp = serverIp
                data.userCty = SurfApplication.country
            }
        }

        val loader = NativeAdLoader(data)
        loader.loadAd()
        // The loader is attached to the data only after loadAd has been started.
        data.loader = loader
    }
}
