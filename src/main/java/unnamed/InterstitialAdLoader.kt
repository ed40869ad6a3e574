/*
 * Loads one interstitial through the mobile ads SDK for a single cache entry and attaches show,
 * click and paid-value callbacks to it. loadAd writes a cache record when the request starts and
 * again when it succeeds, reports each load outcome to SdkManager and broadcasts it through
 * AdLifecycle. The nested InterstitialAdCallback reads the loader's placement, log tag and entry,
 * so the loader and its callback share one set of entry flags (isLoading, isLoaded, isClicked,
 * isShown).
 */
package unnamed

import androidx.annotation.Keep
import com.dalvevan.surfproxy.SurfApplication
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import unnamed.AdStateListener.AdState
import unnamed.AdConfig.AdFormat
import unnamed.AdConfig.AdPlacement
import java.util.Date

/**
 * Loads one interstitial for the cache entry surfAd; show and click reporting uses adPlacement,
 * which stays NULL until setPlacement is called.
 */
@Keep
class InterstitialAdLoader(private val surfAd: AdCacheEntry) {

    /**
     * InterstitialAdCallback also reads this tag, through its loader reference.
     */
    private val logTag = "ADS_I"
    private var adPlacement: AdPlacement = AdPlacement.NULL

    fun loadAd() {
        // A record stamped with the request time is stored before the request goes out, so the
        // position already has a cache record while the load is in flight.
        val adInfo = AdCacheManager.createInfo(surfAd, Date().time)
        AdCacheManager.put(surfAd.adPosition, adInfo)
        val adId = surfAd.adId
        val placement = surfAd.placement
        LogConfig.logDebug(logTag, "loadAd :  $adId")
        // The placement id is sent as a string, and the same adId and id pair is used for the
        // success and failure reports.
        SdkManager.getInstance().reportAdLoad(adId, placement.id.toString())
        val request = AdRequest.Builder().build()
        InterstitialAd.load(
            SurfApplication.helper.appContext,
            adId,
            request,
            object : InterstitialAdLoadCallback() {
                override fun onAdFailedToLoad(error: LoadAdError) {
                    super.onAdFailedToLoad(error)
                    // isLoading is cleared before the failure is classified, so both branches
                    // leave the entry marked as not loading.
                    surfAd.isLoading = false
                    LogConfig.logDebug(logTag, "onAdFailedToLoad -- $placement -- $adId -- ${error.message}")
                    SdkManager.getInstance().reportAdLoadFailed(
                        adId, placement.id.toString(), "code:${error.code} message:${error.message}"
                    )
                    // A "No ad config" failure keeps the cache entry and stamps failTime; any
                    // other failure frees the position for a new load.
                    if (error.message.contains("No ad config")) {
                        surfAd.failTime = System.currentTimeMillis()
                    } else {
                        AdCacheManager.remove(surfAd.adPosition)
                    }
                    // FAILED is reported after the cache change in either branch, so listeners see
                    // the cache already updated.
                    AdLifecycle.report(AdState.FAILED, placement, surfAd.adPosition, AdFormat.INTERSTITIAL)
                }

                override fun onAdLoaded(interstitialAd: InterstitialAd) {
                    super.onAdLoaded(interstitialAd)
                    LogConfig.logDebug(logTag, "onAdLoaded -- $placement -- $adId")
                    SdkManager.getInstance().reportAdLoadSuccess(adId, placement.id.toString())
                    // Show and click callbacks report loader.adPlacement, while the load callbacks
                    // use surfAd.placement captured when loadAd ran.
                    interstitialAd.fullScreenContentCallback = InterstitialAdCallback(this@InterstitialAdLoader, adId)
                    interstitialAd.onPaidEventListener = OnPaidEventListener { adValue ->
                        LogConfig.logDebug(logTag, "OnPaidEventListener: ${adValue.valueMicros} --- ${adValue.currencyCode} --- ${adValue.precisionType}")
                        // Paid values are uploaded only while surfAd.isUploadable holds.
                        if (surfAd.isUploadable) {
                            SdkManager.getInstance().uploadAdValue(
                                SurfApplication.helper.appContext, adId,
                                surfAd.adFmt, surfAd.serverIp,
                                surfAd.userCty, adValue
                            )
                        }
                    }
                    // The ad and a new record stamped at load time are stored before LOADED is
                    // reported, so a listener can find the ad on the entry. isLoading and isLoaded
                    // change only after the report, so during it the entry still reads as loading.
                    surfAd.ad = interstitialAd
                    val loadedInfo = AdCacheManager.createInfo(surfAd, Date().time)
                    AdCacheManager.put(surfAd.adPosition, loadedInfo)
                    AdLifecycle.report(AdState.LOADED, placement, surfAd.adPosition, AdFormat.INTERSTITIAL)
                    surfAd.isLoading = false
                    surfAd.isLoaded = true
                }
            }
        )
    }

    fun setPlacement(placement: AdPlacement) {
        adPlacement = placement
    }

    @Keep
    class InterstitialAdCallback(private val loader:InterstitialAdLoader,private val adId:String) : FullScreenContentCallback() {

        override fun onAdClicked() {
            super.onAdClicked()
            LogConfig.logDebug(loader.logTag, "onAdClicked -- ${loader.adPlacement} -- $adId")
            // isClicked makes click handling one-shot per entry: later clicks are still logged,
            // but they are not counted, broadcast or sent to SdkManager.
            if (loader.surfAd.isClicked) {
                return
            }
            loader.surfAd.isClicked = true
            AdPlacementChecker.recordClick(loader.adPlacement, 1)
            AdLifecycle.report(AdState.CLICK, loader.adPlacement, loader.surfAd.adPosition, AdFormat.INTERSTITIAL)
            SdkManager.getInstance().reportAdClick(adId, loader.adPlacement.id.toString())
        }

        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
            super.onAdFailedToShowFullScreenContent(adError)
            // Show failures, impressions and dismissals are only logged, with no state or cache
            // change.
            LogConfig.logDebug(loader.logTag, "onAdFailedToShowFullScreenContent")
        }

        override fun onAdImpression() {
            super.onAdImpression()
            LogConfig.logDebug(loader.logTag, "onAdImpression")
        }

        override fun onAdDismissedFullScreenContent() {
            super.onAdDismissedFullScreenContent()
            LogConfig.logDebug(loader.logTag, "onAdDismissedFullScreenContent")
        }

        override fun onAdShowedFullScreenContent() {
            super.onAdShowedFullScreenContent()
            LogConfig.logDebug(loader.logTag, "onAdShowed -- ${loader.adPlacement} -- $adId")
            // The cache record is removed before SHOWED is reported, so listeners see the position
            // empty. The show is then counted for the current placement and sent to SdkManager.
            AdCacheManager.remove(loader.surfAd.adPosition)
            loader.surfAd.isShown = true
            AdLifecycle.report(AdState.SHOWED, loader.adPlacement, loader.surfAd.adPosition, AdFormat.INTERSTITIAL)
            AdPlacementChecker.recordShow(loader.adPlacement, 1)
            SdkManager.getInstance().reportAdShow(adId, loader.adPlacement.id.toString())
        }

    }
}
