package unnamed

import com.dalvevan.surfproxy.SurfApplication
import unnamed.AdConfig.AdPosition

/**
 * One cached ad per slot, with the time it was stored. Interstitial loaders store an AdCacheEntry,
 * native loaders a SurfNativeAd; both are AdCacheItems.
 */
object AdCacheManager {

    class AdInfo(item: AdCacheItem, val time: Long) {
        val entry: AdCacheEntry? = item as? AdCacheEntry
        val adData: SurfNativeAd? = item as? SurfNativeAd
    }

    fun createInfo(entry: AdCacheItem, timeMs: Long): AdInfo = AdInfo(entry, timeMs)

    fun put(position: AdPosition, info: AdInfo) {
        SurfApplication.adCache[position] = info
    }

    fun getInfo(position: AdPosition): AdInfo? = SurfApplication.adCache[position]

    fun hasCache(position: AdPosition): Boolean = SurfApplication.adCache.containsKey(position)

    fun remove(position: AdPosition) {
        SurfApplication.adCache.remove(position)
    }
}
