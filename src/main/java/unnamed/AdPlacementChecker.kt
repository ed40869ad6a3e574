package unnamed

import com.alibaba.fastjson.JSON
import com.tencent.mmkv.MMKV
import unnamed.AdConfig.AdPlacement

/**
 * Whether a placement may show ads: it must be active in the ads config (AdManager.classifyAds stores
 * its AdPositionConfig) and below its maximum shows and clicks, which are counted here.
 */
object AdPlacementChecker {

    private const val STORE = "key_position_ad_config"

    fun positionKey(id: Int): String = "ad_position_$id"

    private fun load(placement: AdPlacement): AdPositionConfig? {
        return try {
            JSON.parseObject(MMKV.mmkvWithID(STORE).decodeString(positionKey(placement.id)), AdPositionConfig::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    private fun save(placement: AdPlacement, config: AdPositionConfig) {
        MMKV.mmkvWithID(STORE).encode(positionKey(placement.id), JSON.toJSONString(config))
    }

    fun isAllowed(placement: AdPlacement): Boolean {
        val config = load(placement) ?: return false
        return config.showCount < config.maxShowNum && config.clickCount < config.maxClickNum
    }

    /**
     * A splash placement that may show its ad.
     */
    fun isSplash(placement: AdPlacement): Boolean {
        return (placement == AdPlacement.I_SPLASH || placement == AdPlacement.I_SPLASH_HOT) && isAllowed(placement)
    }

    @Synchronized
    fun recordShow(placement: AdPlacement, count: Int) {
        val config = load(placement) ?: return
        config.showCount += count
        config.lastShowTime = System.currentTimeMillis()
        save(placement, config)
    }

    @Synchronized
    fun recordClick(placement: AdPlacement, count: Int) {
        val config = load(placement) ?: return
        config.clickCount += count
        config.lastClickTime = System.currentTimeMillis()
        save(placement, config)
    }
}
