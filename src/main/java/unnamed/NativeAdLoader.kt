package unnamed

import com.dalvevan.surfproxy.SurfApplication
import java.util.Date

/**
 * One loader per SurfNativeAd; load, click and show state are written onto that object.
 */
public class NativeAdLoader(private val surfAdN: SurfNativeAd) {
  private val tag: String
  private lateinit var adId: String
  private var adPosition: AdConfig.AdPosition
  private var currentPosition: AdConfig.AdPosition

  init {
    tag = "ADS_N"
    adPosition = AdConfig.AdPosition.NULL
    currentPosition = AdConfig.AdPosition.NULL
  }

  /**
   * Stores a fresh cache entry stamped with the load time, replacing the one put by loadAd.
   */
  private fun onNativeAdLoaded(nativeAd: kixIix) {
    surfAdN.isLoading = false
    surfAdN.isLoaded = true
    LogConfig.logDebug(tag, "forNativeAd loaded -- $adPosition -- $adId")
    SdkManager.instance.reportAdLoadSuccess(adId, adPosition.id.toString())
    nativeAd.setOnPaidEventListener { adValue -> onPaidEvent(adValue) }
    surfAdN.nativeAd = nativeAd
    val cacheInfo = AdCacheManager.createInfo(surfAdN, Date().time)
    AdCacheManager.put(surfAdN.cacheKey, cacheInfo)
    AdEventDispatcher.dispatch(AdLifecycle.AdState.LOADED, adPosition, surfAdN.cacheKey, surfAdN.adSource)
  }

  private fun onPaidEvent(adValue: kkxkIisx) {
    LogConfig.logDebug(tag, "OnPaidEventListener: ${adValue.IxkxIII()} --- ${adValue.iIiIsiss()} --- ${adValue.sskisxk()}")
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
    adPosition = surfAdN.adPosition
    LogConfig.logDebug(tag, "loadAd :  $adId")
    SdkManager.instance.reportAdLoad(adId, adPosition.id.toString())

    val context = SurfApplication.helper.appContext
    val builder = IikIxk.IxkxIII(context, adId)
    val optionBuilder = kIIkIkxii.IxkxIII()
    // video starts muted
    val videoOptions = optionBuilder.sskisxk(true).IxkxIII()
    val adOptions = ksxIki.IxkxIII().sisx(videoOptions).IxkxIII()
    val adRequest = iIsksI.IxkxIII().iIiIsiss()

    // ad listener, native ad callback and options, then build and load
    builder.xiskxxIii(object : sssks() {
        override fun ikisIii() {
          super.ikisIii()
          AdCacheManager.evict(surfAdN.cacheKey)
        }

        override fun xiIxxiisi() {
          super.xiIxxiisi()
          LogConfig.logDebug(tag, "onAdClicked -- $currentPosition -- $adId")
          // Counts at most one click per ad, however many clicks the listener receives.
          if (surfAdN.isClicked) return
          surfAdN.isClicked = true
          // Click and show use currentPosition from setPosition, while load and failure use
          // adPosition. Both stay NULL until they are set.
          AdPlacementChecker.recordClick(currentPosition, 1)
          AdEventDispatcher.dispatch(AdLifecycle.AdState.CLICK, currentPosition, surfAdN.cacheKey, surfAdN.adSource)
          SdkManager.instance.reportAdClick(adId, currentPosition.id.toString())
        }

        override fun iIIkix() {
          super.iIIkix()
          LogConfig.logDebug(tag, "onAdImpression -- $currentPosition -- $adId")
          AdCacheManager.evict(surfAdN.cacheKey)
          AdEventDispatcher.dispatch(AdLifecycle.AdState.SHOWED, currentPosition, surfAdN.cacheKey, surfAdN.adSource)
          surfAdN.isShown = true
          AdPlacementChecker.recordShow(currentPosition, 1)
          SdkManager.instance.reportAdShow(adId, currentPosition.id.toString())
        }

        override fun sisx(error: IkkskIkixk) {
          LogConfig.logDebug(tag, "onAdFailedToLoad -- $currentPosition -- $adId -- ${error.iIiIsiss()}")
          SdkManager.instance.reportAdLoadFailed(adId, adPosition.id.toString(), "code:${error.IxkxIII()} message:${error.iIiIsiss()}")
          // A "No ad config" failure keeps the cache entry and records failTime. Any other failure
          // evicts it.
          if (error.iIiIsiss().contains("No ad config")) {
            surfAdN.failTime = System.currentTimeMillis()
          } else {
            AdCacheManager.evict(surfAdN.cacheKey)
          }
          AdEventDispatcher.dispatch(AdLifecycle.AdState.FAILED, adPosition, surfAdN.cacheKey, surfAdN.adSource)
        }
      })
      .iIiIsiss { ad -> onNativeAdLoaded(ad) }
      .sisx(adOptions)
      .IxkxIII()
      .IxkxIII(adRequest)
  }

  public fun setPosition(positions: AdConfig.AdPosition) {
    currentPosition = positions
  }
}
