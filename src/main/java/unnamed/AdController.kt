/*
 * Chooses which interstitial or native ad unit to request, and which cached ad to show, based on
 * the connection state. Loading reads unit ids from AdManager, trims them and falls back through
 * other units. Interstitials go through AdManager and natives through AdCache, each filed under a
 * connected or disconnected AdPosition. Showing looks up those positions in AdCacheManager; when a
 * cached ad cannot be shown, the entry is removed and a new load is requested.
 */
package unnamed

import android.app.Activity
import android.content.Context
import com.dalvevan.surfproxy.SurfApplication
import unnamed.AdConfig.AdFormat
import unnamed.AdConfig.AdPlacement
import unnamed.AdConfig.AdPosition
import unnamed.ConnectionStates.ConnectionState

class AdController {

    val adManager = AdManager.getInstance()
    val adCache = AdCache.getInstance()

    companion object {
        @Volatile
        private var instance: AdController? = null

        fun getInstance(): AdController =
            instance ?: synchronized(this) {
                instance ?: AdController().also { instance = it }
            }
    }

    /**
     * Preloading skips the AdPlacementChecker checks and the connection state, and always asks for
     * the connected-state units.
     */
    fun preloadAds() {
        // The native preload passes N_REPORT as the placement, but its result is stored under the
        // N_CONNECT position.
        loadConnectInterstitial(AdPlacement.I_CONNECT)
        loadConnectNative(AdPlacement.N_REPORT)
    }

    /**
     * Interstitials load only when a context is given. Native loads ignore the context, and any
     * other format does nothing.
     */
    fun loadAdByFormat(context: Context?, adTp: AdFormat, adPst: AdPlacement) {
        when (adTp) {
            AdFormat.INTERSTITIAL -> if (context != null) loadAds(adPst)
            AdFormat.NATIVE -> loadReportAd(adPst)
            else -> {}
        }
    }

    @Synchronized
    fun showConnectAd(activity: Activity, pst: AdPlacement) {
        val position = AdPosition.I_CONNECT
        // Unlike showInterstitialAds, no placement check is made and nothing is reloaded. The
        // boolean from showCachedAd is ignored.
        val ready = AdCacheManager.hasCache(position) && (AdCacheManager.getInfo(position)?.entry?.isReady() ?: false)
        if (ready) showCachedAd(pst, activity, AdCacheManager.getInfo(position))
    }

    fun loadConnectInterstitial(pst: AdPlacement) {
        var adId: String? = adManager.connectAd?.adId?.trim()
        // Fall back to the disconnected-state unit when no connected-state unit is configured
        if (adId.isNullOrEmpty()) {
            adId = adManager.disconnectAd?.adId?.trim()
        }
        if (!adId.isNullOrEmpty()) {
            adManager.requestAd(adId, AdPosition.I_CONNECT, AdFormat.INTERSTITIAL, pst)
        }
    }

    @Synchronized
    fun showInterstitialAds(activity: Activity, pst: AdPlacement) {
        // Tries the connected-state slot first, then the disconnected one, and returns once either
        // ad is shown. A slot that is missing or not ready only triggers a reload through loadAds,
        // which picks its unit by connection state.
        if (!AdPlacementChecker.isAllowed(pst)) return

        val position = AdPosition.I_CONNECT
        val connectReady = AdCacheManager.hasCache(position) && (AdCacheManager.getInfo(position)?.entry?.isReady() ?: false)
        if (connectReady) {
            if (showCachedAd(pst, activity, AdCacheManager.getInfo(position))) return
            // The cached entry could not produce an ad, so it is dropped before the reload to let
            // requestAd fetch again.
            AdCacheManager.remove(position)
            loadAdByFormat(activity, AdFormat.INTERSTITIAL, pst)
        } else loadAdByFormat(activity, AdFormat.INTERSTITIAL, pst)

        val disconnectPosition = AdPosition.I_DISCONNECT
        val disconnectReady = AdCacheManager.hasCache(disconnectPosition) &&
                (AdCacheManager.getInfo(disconnectPosition)?.entry?.isReady() ?: false)
        if (disconnectReady) {
            if (showCachedAd(pst, activity, AdCacheManager.getInfo(disconnectPosition))) return
            AdCacheManager.remove(disconnectPosition)
            loadAdByFormat(activity, AdFormat.INTERSTITIAL, pst)
        } else loadAdByFormat(activity, AdFormat.INTERSTITIAL, pst)
    }

    @Synchronized
    fun showCachedAd(placement: AdPlacement, activity: Activity, adInfo: AdCacheManager.AdInfo?): Boolean {
        // Returns false when the info, the entry or its ad is missing. True means show was called,
        // not that the ad was seen.
        val entry = adInfo?.entry ?: return false
        val ad = entry.getAd() ?: return false
        // The placement is set on the loader before show, so the ad is tied to the placement that
        // displayed it.
        entry.getLoader()?.setPlacement(placement)
        ad.show(activity)
        return true
    }

    @Synchronized
    fun loadAds(placement: AdPlacement) {
        // Loading goes on when any one of these five interstitial placements is allowed, whatever
        // placement was passed in.
        if (!AdPlacementChecker.isAllowed(AdPlacement.I_CONNECT) &&
            !AdPlacementChecker.isAllowed(AdPlacement.I_DISCONNECT) &&
            !AdPlacementChecker.isAllowed(AdPlacement.I_SPLASH) &&
            !AdPlacementChecker.isAllowed(AdPlacement.I_SPLASH_HOT) &&
            !AdPlacementChecker.isAllowed(AdPlacement.I_BACK)
        ) return

        try {
            when (SurfApplication.connectionState) {
                ConnectionState.CONNECTED -> loadConnectInterstitial(placement)
                else -> loadDisconnectInterstitial(placement)
            }
        } catch (e: Exception) {
            // Any exception is printed and swallowed, so a failed load never reaches the caller.
            e.printStackTrace()
        }
    }

    fun loadConnectNative(pst: AdPlacement) {
        val adId: String = adManager.reportAd?.adId?.trim() ?: ""
        // Without a configured report unit, the template value defaults to 2 and the empty id
        // stops the request.
        val btnState: Int = adManager.reportAd?.adBtnState ?: 2
        if (adId.isNotEmpty()) adCache.requestAd(adId, AdPosition.N_CONNECT, AdFormat.NATIVE, pst, btnState)
    }

    fun loadDisconnectInterstitial(pst: AdPlacement) {
        // The first non-blank id after trimming wins, in the order splash, then splash-hot, then
        // back. Example: splash "" and splash-hot " abc " give "abc".
        var adId: String = adManager.splashAd?.adId?.trim() ?: ""
        if (adId.isEmpty()) {
            adId = adManager.splashHotAd?.adId?.trim() ?: ""
            if (adId.isEmpty()) {
                adId = adManager.backAd?.adId?.trim() ?: ""
            }
        }
        if (adId.isNotEmpty()) adManager.requestAd(adId, AdPosition.I_DISCONNECT, AdFormat.INTERSTITIAL, pst)
    }

    fun loadDisconnectNative(pst: AdPlacement) {
        val adId: String = adManager.homeBannerAd?.adId?.trim() ?: ""
        val btnState: Int = adManager.homeBannerAd?.adBtnState ?: 2
        if (adId.isNotEmpty()) adCache.requestAd(adId, AdPosition.N_DISCONNECT, AdFormat.NATIVE, pst, btnState)
    }

    @Synchronized
    fun loadReportAd(adPst: AdPlacement) {
        // Goes on if either the report or the home-banner native placement is allowed.
        if (!AdPlacementChecker.isAllowed(AdPlacement.N_REPORT) && !AdPlacementChecker.isAllowed(AdPlacement.N_HOME_BANNER)) return
        when (SurfApplication.connectionState) {
            ConnectionState.CONNECTED -> loadConnectNative(adPst)
            else -> loadDisconnectNative(adPst)
        }
    }
}
