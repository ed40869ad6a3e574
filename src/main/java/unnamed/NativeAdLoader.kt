package unnamed

import com.dalvevan.surfproxy.SurfApplication
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import unnamed.AdStateListener.AdState
import java.util.Date

/**
 * One loader per SurfNativeAd; load, click and show state are written onto that object.
 */
public class NativeAdLoader(private val surfAdN: SurfNativeAd) {
  private val tag: String
  private lateinit var adId: String
  private var adPosition: AdConfig.AdPlacement
  private var currentPosition: AdConfig.AdPlacement

  init {
    tag = "ADS_N"
    adPosition = AdConfig.AdPlacement.NULL
    currentPosition = AdConfig.AdPlacement.NULL
  }

  /**
   * Stores a fresh cache entry stamped with the load time, replacing the one put by loadAd.
   */
  private fun onNativeAdLoaded(nativeAd: NativeAd) {
    surfAdN.isLoading = false
    surfAdN.isLoaded = true
    LogConfig.logDebug(tag, "forNativeAd loaded -- $adPosition -- $adId")
    SdkManager.instance.reportAdLoadSuccess(adId, adPosition.id.toString())
    nativeAd.setOnPaidEventListener { adValue -> onPaidEvent(adValue) }
    surfAdN.nativeAd = nativeAd
    val cacheInfo = AdCacheManager.createInfo(surfAdN, Date().time)
    AdCacheManager.put(surfAdN.cacheKey, cacheInfo)
    AdLifecycle.report(AdState.LOADED, adPosition, surfAdN.cacheKey, surfAdN.adSource)
  }

  private fun onPaidEvent(adValue: AdValue) {
    LogConfig.logDebug(tag, "OnPaidEventListener: ${adValue.valueMicros} --- ${adValue.currencyCode} --- ${adValue.precisionType}")
    val ad = surfAdN
    // The paid value is uploaded only when the ad is marked uploadable.
    if (ad.isUploadable) {
      SdkManager.instance.uploadAdValue(
        SurfApplication.helper.appContext,
        ad.adId,
        ad.adFmt,
        ad.serverIp,
        ad.userCty,
        adValue
      )
    }
  }

  public fun loadAd() {
    // The entry is cached before the request, so the key is taken while the load is in flight.
    val cacheInfo = AdCacheManager.createInfo(surfAdN, Date().time)
    AdCacheManager.put(surfAdN.cacheKey, cacheInfo)
    // adId is lateinit and must be set here before any callback reads it.
    adId = surfAdN.adId
    adPosition = surfAdN.placement
    LogConfig.logDebug(tag, "loadAd :  $adId")
    SdkManager.instance.reportAdLoad(adId, adPosition.id.toString())

    val context = SurfApplication.helper.appContext
    val builder = AdLoader.Builder(context, adId)
    val optionBuilder = VideoOptions.Builder()
    // video starts muted
    val videoOptions = optionBuilder.setStartMuted(true).build()
    val adOptions = NativeAdOptions.Builder().setVideoOptions(videoOptions).build()
    val adRequest = AdRequest.Builder().build()

    // ad listener, native ad callback and options, then build and load
    builder.withAdListener(object : AdListener() {
        override fun onAdClosed() {
          super.onAdClosed()
          AdCacheManager.remove(surfAdN.cacheKey)
        }

        override fun onAdClicked() {
          super.onAdClicked()
          LogConfig.logDebug(tag, "onAdClicked -- $currentPosition -- $adId")
          // Counts at most one click per ad, however many clicks the listener receives.
          if (surfAdN.isClicked) return
          surfAdN.isClicked = true
          // Click and show use currentPosition from setPosition, while load and failure use
          // adPosition. Both stay NULL until they are set.
          AdPlacementChecker.recordClick(currentPosition, 1)
          AdLifecycle.report(AdState.CLICK, currentPosition, surfAdN.cacheKey, surfAdN.adSource)
          SdkManager.instance.reportAdClick(adId, currentPosition.id.toString())
        }

        override fun onAdImpression() {
          super.onAdImpression()
          LogConfig.logDebug(tag, "onAdImpression -- $currentPosition -- $adId")
          AdCacheManager.remove(surfAdN.cacheKey)
          AdLifecycle.report(AdState.SHOWED, currentPosition, surfAdN.cacheKey, surfAdN.adSource)
          surfAdN.isShown = true
          AdPlacementChecker.recordShow(currentPosition, 1)
          SdkManager.instance.reportAdShow(adId, currentPosition.id.toString())
        }

        override fun onAdFailedToLoad(error: LoadAdError) {
          surfAdN.isLoading = false
          LogConfig.logDebug(tag, "onAdFailedToLoad -- $currentPosition -- $adId -- ${error.message}")
          SdkManager.instance.reportAdLoadFailed(adId, adPosition.id.toString(), "code:${error.code} message:${error.message}")
          // A "No ad config" failure keeps the cache entry and records failTime. Any other failure
          // evicts it.
          if (error.message.contains("No ad config")) {
            surfAdN.failTime = System.currentTimeMillis()
          } else {
            AdCacheManager.remove(surfAdN.cacheKey)
          }
          AdLifecycle.report(AdState.FAILED, adPosition, surfAdN.cacheKey, surfAdN.adSource)
        }
      })
      .forNativeAd { ad -> onNativeAdLoaded(ad) }
      .withNativeAdOptions(adOptions)
      .build()
      .loadAd(adRequest)
  }

  public fun setPosition(positions: AdConfig.AdPlacement) {
    currentPosition = positions
  }
}
