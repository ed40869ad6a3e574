package unnamed

import com.alibaba.fastjson.JSON
import com.dalvevan.surfproxy.SurfApplication
import com.dalvevan.surfproxy.api.rsp.SrufAdD
import com.tencent.mmkv.MMKV

/**
 * Singleton; get it through instance, since the constructor is private.
 */
public class AdManager private constructor() {

  public var reportAd: SrufAdD? = null
    private set

  public var splashAd: SrufAdD? = null
    private set

  public var splashHotAd: SrufAdD? = null
    private set

  public var backAd: SrufAdD? = null
    private set

  public var connectAd: SrufAdD? = null
    private set

  public var disconnectAd: SrufAdD? = null
    private set

  public var homeBannerAd: SrufAdD? = null
    private set

  private val activePositions: ArrayList<Int>

  init {
    activePositions = ArrayList()
  }

  public fun fetchAdConfig() {
    // A non-empty list means the config is already loaded, so repeat calls neither re-register the
    // listener nor reload.
    if (AdConfig.adList.isEmpty()) {
      AdStatusTracker.addListener(loadStatusListener)
      SdkManager.instance.loadAdsConfig(SurfApplication.helper.appContext)
    }
  }

  private val loadStatusListener = object : AdLoadStatus() {
    override fun onStatusChanged(status: AdLoadStatus.AdLoadStatusValues) {
      LogConfig.logDebug("ADS_CONFIG", "ADS CONFIG $status")
      if (AdLoadStatus.AdLoadStatusValues.SUCCESS == status) {
        this@AdManager.finishLoading()
      }
    }
  }

  private fun finishLoading() {
    val list = AdConfig.adList
    // A SUCCESS that leaves the list empty keeps the listener registered and the status short of
    // FINISH, so a later SUCCESS can still finish.
    if (!list.isEmpty()) {
      classifyAds()
      AdStatusTracker.removeListener(loadStatusListener)
      AdStatusTracker.status = AdLoadStatus.AdLoadStatusValues.FINISH
    }
  }

  // Stores the position config, keeping the counters of an already cached entry
  private fun saveAdPositionConfig(item: SrufAdD, position: Int, type: Int) {
    val config = AdPositionConfig()
    config.adId = item.adId
    config.adTp = type
    config.adPst = position
    config.btnState = item.adBtnState
    config.maxShowNum = item.maxShowNum
    config.maxClickNum = item.maxClickNum
    try {
      val mmkv = MMKV.mmkvWithID("key_position_ad_config")
      val cached = JSON.parseObject(
        mmkv.decodeString(AdPlacementChecker.positionKey(position)),
        AdPositionConfig::class.java
      )
      // Carrying the counters over means reclassifying never resets the show and click counts or
      // the last show and click times.
      if (cached != null) {
        config.showCount = cached.showCount
        config.clickCount = cached.clickCount
        config.lastShowTime = cached.lastShowTime
        config.lastClickTime = cached.lastClickTime
      }
      val json = JSON.toJSONString(config)
      mmkv.encode(AdPlacementChecker.positionKey(position), json)
      LogConfig.logDebug("ADS_POSITION_CONFIG", "-----${AdPlacementChecker.positionKey(position)}---$json")
    } catch (e: Exception) {
      e.printStackTrace()
    }
  }

  public fun classifyAds() {
    // Fields are nulled first so that a position missing or hidden in the new list has no ad left
    // from before.
    clearAds()
    activePositions.clear()
    for (item in AdConfig.adList) {
      val position = item.adPst
      LogConfig.logDebug("ADS_LIST", JSON.toJSONString(item))
      // Only showState 1 is active; any other item gets no field and no stored config.
      if (item.showState == 1) {
        activePositions.add(position)
        saveAdPositionConfig(item, position, item.adTp)
        // An active position outside these seven is still stored and counted as active, but fills
        // no field. If two items share a position, the later one wins.
        when (position) {
          AdConfig.AdPosition.I_SPLASH.id -> splashAd = item
          AdConfig.AdPosition.I_CONNECT.id -> connectAd = item
          AdConfig.AdPosition.I_DISCONNECT.id -> disconnectAd = item
          AdConfig.AdPosition.N_HOME_BANNER.id -> homeBannerAd = item
          AdConfig.AdPosition.N_REPORT.id -> reportAd = item
          AdConfig.AdPosition.I_BACK.id -> backAd = item
          AdConfig.AdPosition.I_SPLASH_HOT.id -> splashHotAd = item
        }
      }
    }
    // Must follow the loop, because it reads activePositions.
    removeUnusedPositions()
  }

  private fun clearAds() {
    homeBannerAd = null
    connectAd = null
    disconnectAd = null
    splashAd = null
    splashHotAd = null
    backAd = null
    reportAd = null
  }

  /**
   * Removes the stored config for each of the seven known positions that is not active in the
   * current list.
   */
  private fun removeUnusedPositions() {
    val allPositions = mutableListOf(
      AdConfig.AdPosition.N_HOME_BANNER.id,
      AdConfig.AdPosition.N_REPORT.id,
      AdConfig.AdPosition.I_BACK.id,
      AdConfig.AdPosition.I_CONNECT.id,
      AdConfig.AdPosition.I_DISCONNECT.id,
      AdConfig.AdPosition.I_SPLASH.id,
      AdConfig.AdPosition.I_SPLASH_HOT.id
    )
    for (position in activePositions) {
      if (allPositions.contains(position)) {
        allPositions.remove(position)
      }
    }
    val mmkv = MMKV.mmkvWithID("key_position_ad_config")
    for (position in allPositions) {
      try {
        mmkv.remove(AdPlacementChecker.positionKey(position))
      } catch (e: Exception) {
        e.printStackTrace()
      }
    }
  }

  companion object {
    @Volatile
    private var sharedInstance: AdManager? = null

    public val instance: AdManager
      get() = sharedInstance ?: synchronized(this) {
        sharedInstance ?: AdManager().also { sharedInstance = it }
      }
  }
}
