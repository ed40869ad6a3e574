package unnamed

import androidx.annotation.Keep
import unnamed.AdConfig.AdFormat
import unnamed.AdConfig.AdPlacement
import unnamed.AdConfig.AdPosition

/**
 * Ad events arrive with both where the ad is placed (pst) and its cache slot (adCachePst).
 */
@Keep
interface AdStateListener {

    /**
     * 通知
     *
     * @param adState 广告状态
     * @param pst 广告位置
     * @param adCachePst 广告缓存位置
     * @param type 广告类型
     */
    fun onAdEvent(adState: AdState, pst: AdPlacement, adCachePst: AdPosition, type: AdFormat)

    /**
     * InterstitialAdLoader never reports NONE.
     */
    @Keep
    enum class AdState {
        LOADED, //广告加载完成标志
        SHOWED, //广告展示完成标志
        CLICK, //广告点击回调
        FAILED, //广告加载失败标志
        NONE //未定义
    }
}
