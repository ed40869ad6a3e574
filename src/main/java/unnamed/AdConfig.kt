package unnamed

import com.dalvevan.surfproxy.SurfApplication
import com.dalvevan.surfproxy.api.rsp.SrufAdD

/**
 * The ad enums, the loaded ads config and the ad cache.
 */
object AdConfig {

    /**
     * Where an ad shows. id is the server's adsSeat.
     */
    enum class AdPlacement(val id: Int) {
        NULL(0),
        I_SPLASH(1),
        I_SPLASH_HOT(2),
        I_CONNECT(3),
        I_DISCONNECT(4),
        I_BACK(5),
        N_HOME_BANNER(6),
        N_REPORT(7)
    }

    /**
     * The cache slot a loaded ad waits in until it shows.
     */
    enum class AdPosition {
        NULL, I_CONNECT, I_DISCONNECT, N_CONNECT, N_DISCONNECT
    }

    enum class AdFormat {
        INTERSTITIAL, NATIVE
    }

    /**
     * The ads config as SdkManager.saveAdsConfig stored it; empty until it is loaded.
     */
    var adList: List<SrufAdD> = emptyList()

    val adCache: CacheMap<AdPosition, AdCacheManager.AdInfo>
        get() = SurfApplication.adCache
}
