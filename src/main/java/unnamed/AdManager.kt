/*
 * Loads the remote ad list once, sorts its enabled items into one field per known placement, and
 * requests interstitial ads into a shared cache. fetchAdConfig registers a status listener and
 * starts the load; a SUCCESS status leads through finishLoading to classifyAds, which saves
 * per-position settings in MMKV and deletes those of placements no longer enabled. requestAd uses
 * the cached entry to decide whether to load again, and sendAdRequest builds the entry and starts
 * an InterstitialAdLoader.
 */
package unnamed

import com.alibaba.fastjson.JSON
import com.dalvevan.surfproxy.SurfApplication
import com.dalvevan.surfproxy.api.rsp.SrufAdD
import com.dalvevan.surfproxy.app.main.HomeFragment
import com.tencent.mmkv.MMKV
import unnamed.AdConfig.AdFormat
import unnamed.AdConfig.AdPlacement
import unnamed.AdConfig.AdPosition
import unnamed.ConnectionStates.ConnectionState

/**
 * Singleton; get it through getInstance(), since the constructor is private.
 */
public class AdManager private constructor() {

  /**
   * Ad chosen for each placement by the last classifyAds; each of these seven fields is null when
   * no enabled item had its position.
   */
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

  /**
   * Loads only while AdConfig.adList is empty, so a later call does nothing; the listener is
   * registered before the load starts so it can see that load's statuses.
   */
  public fun fetchAdConfig() {
    if (AdConfig.adList.isEmpty()) {
      AdStatusTracker.register(loadStatusListener)
      SdkManager.instance.loadAdsConfig(SurfApplication.helper.appContext)
    }
  }

  private val loadStatusListener = object : AdLoadStatus {
    override fun onStatusChanged(status: AdLoadStatus.Values) {
      LogConfig.logDebug("ADS_CONFIG", "ADS CONFIG $status")
      if (AdLoadStatus.Values.SUCCESS == status) {
        this@AdManager.finishLoading()
      }
    }
  }

  /**
   * Acts only on a non-empty list. A SUCCESS with an empty list leaves the listener registered, so
   * a later SUCCESS can still finish.
   */
  private fun finishLoading() {
    val list = AdConfig.adList
    if (!list.isEmpty()) {
      classifyAds()
      AdStatusTracker.unregister(loadStatusListener)
      AdStatusTracker.setStatus(AdLoadStatus.Values.FINISH)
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
    // Any MMKV or JSON exception is printed and swallowed, leaving that position's stored entry
    // unwritten.
    try {
      val mmkv = MMKV.mmkvWithID("key_position_ad_config")
      val cached = JSON.parseObject(
        mmkv.decodeString(AdPlacementChecker.positionKey(position)),
        AdPositionConfig::class.java
      )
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

  /**
   * Fields and activePositions are cleared first, so a placement dropped from the list ends up
   * null. Only items with showState 1 count, and if two share a position the later one wins. An
   * enabled item whose position matches none of the seven cases is still saved and kept active but
   * set on no field.
   */
  public fun classifyAds() {
    clearAds()
    activePositions.clear()
    for (item in AdConfig.adList) {
      val position = item.adPst
      LogConfig.logDebug("ADS_LIST", JSON.toJSONString(item))
      if (item.showState == 1) {
        activePositions.add(position)
        saveAdPositionConfig(item, position, item.adTp)
        when (position) {
          AdConfig.AdPlacement.I_SPLASH.id -> splashAd = item
          AdConfig.AdPlacement.I_CONNECT.id -> connectAd = item
          AdConfig.AdPlacement.I_DISCONNECT.id -> disconnectAd = item
          AdConfig.AdPlacement.N_HOME_BANNER.id -> homeBannerAd = item
          AdConfig.AdPlacement.N_REPORT.id -> reportAd = item
          AdConfig.AdPlacement.I_BACK.id -> backAd = item
          AdConfig.AdPlacement.I_SPLASH_HOT.id -> splashHotAd = item
        }
      }
    }
    // Runs after the loop so activePositions is complete; with only I_SPLASH and N_REPORT enabled,
    // the stored settings of the other five placements are removed.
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

  private fun removeUnusedPositions() {
    val allPositions = mutableListOf(
      AdConfig.AdPlacement.N_HOME_BANNER.id,
      AdConfig.AdPlacement.N_REPORT.id,
      AdConfig.AdPlacement.I_BACK.id,
      AdConfig.AdPlacement.I_CONNECT.id,
      AdConfig.AdPlacement.I_DISCONNECT.id,
      AdConfig.AdPlacement.I_SPLASH.id,
      AdConfig.AdPlacement.I_SPLASH_HOT.id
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

    private var lastAdId = ""
    private var lastSendTime: Long = 0

    /**
     * Returns at once for an empty id. Without a cache entry it always sends; with one, it sends
     * only after removing a stale entry, and an entry neither failed nor loaded is left alone. An
     * ad loaded 90 s ago and shown 40 s ago is reloaded (40000 > 30000); one loaded 90 s ago and
     * never shown (shown time 0) is kept.
     */
    fun requestAd(adId: String, adCachePst : AdPosition, adTp : AdFormat, adPst : AdPlacement) {
        if (adId.isEmpty()) return

        val adInfo = AdCacheManager.getInfo(adCachePst)
        if (!AdCacheManager.hasCache(adCachePst)) {
            sendAdRequest(adTp, adPst, adCachePst, adId)
        } else if (adInfo != null) {
            val entry = adInfo.entry
            if (entry != null) {
                val now = System.currentTimeMillis()
                // reload failed ads, loaded ads older than 2 minutes and ads shown more than 30 seconds ago
                if (
                    entry.isFailed() ||
                    (entry.isLoaded() && (
                            now - entry.getLoadedTime()
                                > 120000L ||
                                (entry.getShownTime() != 0L) && now - entry.getShownTime()
                                > 30000L))
                ){
                    AdCacheManager.remove(adCachePst)

                    sendAdRequest(adTp, adPst, adCachePst, adId)
                }
            }
        }

    }

    fun sendAdRequest(adTp : AdFormat, adPst : AdPlacement, adCachePst : AdPosition, adId: String) {
        val now = System.currentTimeMillis()
        // The same id within 1000 ms is dropped: sent at t=5000, a repeat at t=5800 returns, one
        // at t=6000 goes out. A different id always passes.
        if (lastAdId == adId && now - lastSendTime < 1000) { return }
        lastSendTime = now
        lastAdId = adId

        val entry = AdCacheEntry()
        entry.setFormat(adTp)
        entry.setPlacement(adPst)
        entry.setAdPosition(adCachePst)
        entry.setAdId(adId)
        entry.setLoading(true)
        entry.setRequestedAt(System.currentTimeMillis())
        // The three upload setters run only while connected or auto-connecting and when the stored
        // server_icon, lowercased, equals "us".
        if (SurfApplication.connectionState == ConnectionState.CONNECTED ||
            HomeFragment.isAutoConnecting
        ) {
            val mmkv = MMKV.mmkvWithID("connection_data")
            val serverIp = mmkv.decodeString("server_client_ip", "")
            val iconName = mmkv.decodeString("server_icon", "")
            if (iconName.lowercase() == "us") {
                entry.setUploadable(true)
                entry.setServerIp(serverIp)
                entry.setUserCty(SurfApplication.country)
            }
        }
        val loader = InterstitialAdLoader(entry)
        loader.loadAd()
        entry.setLoader(loader)
    }

    companion object {
        @Volatile
        private var instance: AdManager? = null
        /**
         * Double-checked locking: the volatile field is read without a lock, and only a null
         * result enters the synchronized block, which checks again so just one instance is
         * created.
         */
        fun getInstance(): AdManager {
            return instance ?: synchronized(this) {
                instance ?: AdManager().also {
                    instance = it
                }
            }
        }
    }
}
