/*
 * Loads one native ad through the Google Mobile Ads AdLoader for a SurfNativeAd and keeps that
 * object's flags and its AdCacheManager entry in step. loadAd must run first: it sets adId and
 * placement, puts a cache entry, reports the request and registers the listener. Every callback
 * works only through that listener. Load success stores the ad and refreshes the cache entry.
 * Impressions, clicks and failures update the cache, counters and reports. Paid events upload the
 * ad value when the ad is marked uploadable.
 */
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

public class NativeAdLoader(private val surfAdN: SurfNativeAd) {
  private val tag: String
  private lateinit var adId: String
  private var placement: AdConfig.AdPlacement
  private var adPlacement: AdConfig.AdPlacement

  init {
    tag = "ADS_N"
    placement = AdConfig.AdPlacement.NULL
    adPlacement = AdConfig.AdPlacement.NULL
  }

  /**
   * Replaces the cache entry put by loadAd with one stamped at load completion, after the ad is
   * attached, then reports LOADED with the load-time placement.
   */
  private fun onNativeAdLoaded(nativeAd: NativeAd) {
    surfAdN.isLoading = false
    surfAdN.isLoaded = true
    LogConfig.logDebug(tag, "forNativeAd loaded -- $placement -- $adId")
    SdkManager.instance.reportAdLoadSuccess(adId, placement.id.toString())
    nativeAd.setOnPaidEventListener { adValue -> onPaidEvent(adValue) }
    surfAdN.nativeAd = nativeAd
    val cacheInfo = AdCacheManager.createInfo(surfAdN, Date().time)
    AdCacheManager.put(surfAdN.adPosition, cacheInfo)
    AdLifecycle.report(AdState.LOADED, placement, surfAdN.adPosition, surfAdN.format)
  }

  /**
   * Every paid event is logged; the value is uploaded only for ads flagged uploadable, using the
   * server IP and country captured in the ad object.
   */
  private fun onPaidEvent(adValue: AdValue) {
    LogConfig.logDebug(tag, "OnPaidEventListener: ${adValue.valueMicros} --- ${adValue.currencyCode} --- ${adValue.precisionType}")
    if (surfAdN.isUploadable) {
      SdkManager.instance.uploadAdValue(
        SurfApplication.helper.appContext,
        surfAdN.adId,
        surfAdN.adFmt,
        surfAdN.serverIp,
        surfAdN.userCty,
        adValue
      )
    }
  }

  public fun loadAd() {
    // The position is registered in the cache before the request starts, so it already has an
    // entry while loading.
    val cacheInfo = AdCacheManager.createInfo(surfAdN, Date().time)
    AdCacheManager.put(surfAdN.adPosition, cacheInfo)
    adId = surfAdN.adId
    placement = surfAdN.placement
    LogConfig.logDebug(tag, "loadAd :  $adId")
    SdkManager.instance.reportAdLoad(adId, placement.id.toString())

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
          AdCacheManager.remove(surfAdN.adPosition)
        }

        override fun onAdClicked() {
          super.onAdClicked()
          LogConfig.logDebug(tag, "onAdClicked -- $adPlacement -- $adId")
          // Only the first click of an ad is counted and reported; later clicks are just logged.
          if (surfAdN.isClicked) return
          surfAdN.isClicked = true
          // Click and show use adPlacement from setPlacement, while load and failure use
          // placement. Both stay NULL until they are set.
          AdPlacementChecker.recordClick(adPlacement, 1)
          AdLifecycle.report(AdState.CLICK, adPlacement, surfAdN.adPosition, surfAdN.format)
          SdkManager.instance.reportAdClick(adId, adPlacement.id.toString())
        }

        override fun onAdImpression() {
          super.onAdImpression()
          LogConfig.logDebug(tag, "onAdImpression -- $adPlacement -- $adId")
          // An impression takes the ad out of the cache so a shown ad is not handed out again,
          // then counts one show.
          AdCacheManager.remove(surfAdN.adPosition)
          AdLifecycle.report(AdState.SHOWED, adPlacement, surfAdN.adPosition, surfAdN.format)
          surfAdN.isShown = true
          AdPlacementChecker.recordShow(adPlacement, 1)
          SdkManager.instance.reportAdShow(adId, adPlacement.id.toString())
        }

        override fun onAdFailedToLoad(error: LoadAdError) {
          surfAdN.isLoading = false
          LogConfig.logDebug(tag, "onAdFailedToLoad -- $adPlacement -- $adId -- ${error.message}")
          SdkManager.instance.reportAdLoadFailed(adId, placement.id.toString(), "code:${error.code} message:${error.message}")
          // A failure whose message contains "No ad config" keeps the cache entry and stamps
          // failTime; any other failure removes the entry so the position can be loaded afresh.
          if (error.message.contains("No ad config")) {
            surfAdN.failTime = System.currentTimeMillis()
          } else {
            AdCacheManager.remove(surfAdN.adPosition)
          }
          AdLifecycle.report(AdState.FAILED, placement, surfAdN.adPosition, surfAdN.format)
        }
      })
      .forNativeAd { ad -> onNativeAdLoaded(ad) }
      .withNativeAdOptions(adOptions)
      .build()
      .loadAd(adRequest)
  }

  /**
   * Sets the placement that later click and impression reports carry.
   */
  public fun setPlacement(placement: AdConfig.AdPlacement) {
    adPlacement = placement
  }
}
