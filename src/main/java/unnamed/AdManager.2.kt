package unnamed

import com.dalvevan.surfproxy.SurfApplication
import com.dalvevan.surfproxy.app.main.HomeFragment
import com.tencent.mmkv.MMKV

class AdManager {

    companion object {
        @Volatile
        private var instance: AdManager? = null
        fun getInstance(): AdManager {
            // The second null check inside the lock stops two threads each creating an instance.
            // @Volatile makes the assignment visible to them.
            return instance ?: synchronized(this) {
                instance ?: AdManager().also {
                    instance = it
                }
            }
        }
    }

    private var lastAdId = ""
    private var lastSendTime: Long = 0

    fun requestAd(adId: String, adCachePst : Position, adTp : Format, adPst : Placement) {
        // An empty id never triggers a request.
        if (adId.isEmpty()) return

        val adInfo = AdCacheManager.getInfo(adCachePst)
        if (!AdCacheManager.isCached(adCachePst)) {
            sendAdRequest(adTp, adPst, adCachePst, adId)
        } else if (adInfo != null) {
            val entry = adInfo.entry
            if (entry != null) {
                val now = System.currentTimeMillis()
                // reload failed ads, loaded ads older than 2 minutes and ads shown more than 30 seconds ago
                if (
                    entry.isFailed() ||
                    (entry.isLoaded() && (
                            now - entry.getLoadedTime()
                                > 120000L ||
                                (entry.getShownTime() != 0L) && now - entry.getShownTime()
                                > 30000L))
                ){
                    // Removed first so the cache does not keep the stale entry while the new
                    // request loads.
                    AdCacheManager.remove(adCachePst)

                    sendAdRequest(adTp, adPst, adCachePst, adId)
                }
            }
        }

    }

    fun sendAdRequest(adTp : Format, adPst : Placement, adCachePst : Position, adId: String) {
        val firstRequestTime = System.currentTimeMillis()
        // Repeats of the same id within 1000 ms are dropped. Requests at 0 and 500 ms send once; a
        // request at 1200 ms sends again. A different id always goes through.
        if (lastAdId == adId && firstRequestTime - lastSendTime < 1000) { return }
        lastSendTime = firstRequestTime
        lastAdId = adId

        val entry = AdCacheEntry()
        entry.setFormat(adTp)
        entry.setPlacement(adPst)
        entry.setPosition(adCachePst)
        entry.setAdId(adId)
        entry.setLoading(true)
        entry.setRequestTime(System.currentTimeMillis())
        if (SurfApplication.connectionState == ConnectionState.CONNECTED ||
            HomeFragment.isAutoConnecting()
        ) {
            val mmkv = MMKV.mmkvWithID("connection_data")
            val clientIp = mmkv.decodeString("server_client_ip", "")
            val iconName = mmkv.decodeString("server_icon", "")
            // Region data is attached only while connected or auto-connecting, and only when the
            // stored icon is "us" in any case.
            if (iconName.lowercase() == "us") {
                entry.setUsRegion(true)
                entry.setClientIp(clientIp)
                entry.setCountry(SurfApplication.country)
            }
        }
        val loader = InterstitialAdLoader(entry)
        loader.loadAd()
        entry.setLoader(loader)
    }
}
