/*
 * Runs the ad pipeline end to end under Robolectric. setUp fetches the ads config from the local
 * backend, blocks until the status tracker reports FINISH, and then registers a listener that
 * records each ad lifecycle event as "state placement position format". Tests load ads through
 * AdController into AdCacheManager slots keyed by AdPosition, show them at an AdPlacement, and
 * then check the recorded events, whether the slot was emptied, and the per-placement counters
 * AdPlacementChecker keeps as JSON in MMKV. The backend starts once per class on a free port, and
 * start(port) is called again with that port before each test.
 */
package unnamed

import android.content.Context
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import backend.LocalBackend
import com.alibaba.fastjson.JSON
import com.dalvevan.surfproxy.AppStart.Companion.events
import com.dalvevan.surfproxy.AppStart.Companion.waitFor
import com.dalvevan.surfproxy.SurfApplication
import com.dalvevan.surfproxy.ads.wget.TemplateView
import com.dalvevan.surfproxy.api.rsp.SrufAdD
import com.tencent.mmkv.MMKV
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import unnamed.AdConfig.AdFormat
import unnamed.AdConfig.AdPlacement
import unnamed.AdConfig.AdPosition
import unnamed.ConnectionStates.ConnectionState

/**
 * The ad jobs through the app's own classes: the ads config from the local backend (stubs/backend),
 * the ads from the ads SDK stand-in (stubs/com/google/android/gms/ads).
 */
@RunWith(RobolectricTestRunner::class)
class AdsTest {

    private val context: Context = ApplicationProvider.getApplicationContext()

    /** The ad events AdLifecycle passes to the screens. */
    private val seen = mutableListOf<String>()
    /**
     * Each event becomes a string such as "LOADED I_SPLASH I_DISCONNECT INTERSTITIAL", which the
     * tests match with contains().
     */
    private val listener = object : AdStateListener {
        override fun onAdEvent(adState: AdStateListener.AdState, pst: AdPlacement, adCachePst: AdPosition, type: AdFormat) {
            seen.add("$adState $pst $adCachePst $type")
        }
    }



    /**
     * Reads back a placement's config, including its show and click counts, from the JSON stored
     * under positionKey of the placement id in "key_position_ad_config".
     */
    private fun stored(placement: AdPlacement): AdPositionConfig =
        JSON.parseObject(
            MMKV.mmkvWithID("key_position_ad_config").decodeString(AdPlacementChecker.positionKey(placement.id)),
            AdPositionConfig::class.java
        )

    @Before
    fun setUp() {
        // Reuses the class-wide port so the API base set in startBackend stays valid;
        // clearRequests empties the request log that the backend assertions read.
        LocalBackend.start(port)
        LocalBackend.clearRequests()
        SurfApplication.connectionState = ConnectionState.DISCONNECTED
        // The ad cache and adList are shared statics, cleared so slots and config from an earlier
        // test cannot satisfy this test's waits.
        SurfApplication.adCache.clear()
        AdConfig.adList = emptyList()
        // Captured by the tracker callback and polled by waitFor until the config load reports
        // FINISH.
        var finished = false
        AdStatusTracker.register(object : AdLoadStatus {
            override fun onStatusChanged(status: AdLoadStatus.Values) {
                if (status == AdLoadStatus.Values.FINISH) finished = true
            }
        })
        // The tracker is registered before this call, so the FINISH status it reports is not
        // missed.
        AdManager.getInstance().fetchAdConfig()
        waitFor { finished }
        // Registered after the config load, so seen holds only events from the test's own loads
        // and shows.
        AdLifecycle.register(listener)
    }

    @After
    fun tearDown() {
        // AdLifecycle outlives the test instance, so a listener left registered would keep
        // appending to an old list.
        AdLifecycle.unregister(listener)
    }

    /**
     * Always requests the I_SPLASH placement; the slot it fills depends on the connection state,
     * so the caller names the position to wait on. Returns once the cached entry reports ready.
     */
    private fun loadInterstitial(activity: FragmentActivity, position: AdPosition): AdCacheEntry {
        AdController.getInstance().loadAdByFormat(activity, AdFormat.INTERSTITIAL, AdPlacement.I_SPLASH)
        waitFor { AdCacheManager.getInfo(position)?.entry?.isReady() == true }
        return AdCacheManager.getInfo(position)!!.entry!!
    }

    /**
     * Like loadInterstitial, but for native ads: readiness is the adData flag, and the load uses
     * the application context instead of an activity.
     */
    private fun loadNative(placement: AdPlacement, position: AdPosition): SurfNativeAd {
        AdController.getInstance().loadAdByFormat(context, AdFormat.NATIVE, placement)
        waitFor { AdCacheManager.getInfo(position)?.adData?.isReady == true }
        return AdCacheManager.getInfo(position)!!.adData!!
    }

    /** Shows a cached native ad at a placement, as the report screen does. */
    private fun showNative(ad: SurfNativeAd, placement: AdPlacement): TemplateView {
        // Setting the placement on the ad's loader first attributes the SHOWED and CLICK events
        // and the stored counts to that placement.
        ad.loader.setPlacement(placement)
        val view = TemplateView(context)
        val style = AdStyles.Builder().build()
        // Copies the cached ad's template id into the style before the ad is bound.
        style.templateId = ad.templateId
        view.setStyles(style)
        // The tests expect this bind to count as the show: a SHOWED event and an emptied slot
        // follow right after the call.
        view.setNativeAd(ad.nativeAd)
        return view
    }

    /**
     * Depth-first search for the TextView whose text equals AD_HEADLINE; returns the first match,
     * or null if none is found.
     */
    private fun headline(view: View): TextView? {
        if (view is TextView && view.text == AD_HEADLINE) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) headline(view.getChildAt(i))?.let { return it }
        return null
    }

    @Test
    fun configIsClassifiedIntoPlacements() {
        val manager = AdManager.getInstance()
        // Each placement in the backend config is expected to map to its own AdManager field,
        // holding the unit id the local backend serves.
        assertEquals("local-interstitial-splash", manager.splashAd?.adId)
        assertEquals("local-interstitial-splash-hot", manager.splashHotAd?.adId)
        assertEquals("local-interstitial-connect", manager.connectAd?.adId)
        assertEquals("local-interstitial-disconnect", manager.disconnectAd?.adId)
        assertEquals("local-interstitial-back", manager.backAd?.adId)
        assertEquals("local-native-home-banner", manager.homeBannerAd?.adId)
        assertEquals("local-native-report", manager.reportAd?.adId)
        // The home banner's button state and show and click limits come from the backend config
        // and are stored per placement.
        val banner = stored(AdPlacement.N_HOME_BANNER)
        assertEquals(1, banner.btnState)
        assertEquals(1000, banner.maxShowNum)
        assertEquals(5, banner.maxClickNum)
        assertTrue(AdPlacementChecker.isAllowed(AdPlacement.I_CONNECT))
        // NULL is expected to be disallowed, and I_SPLASH_HOT to count as a splash placement.
        assertFalse(AdPlacementChecker.isAllowed(AdPlacement.NULL))
        assertTrue(AdPlacementChecker.isSplash(AdPlacement.I_SPLASH_HOT))
    }

    @Test
    fun interstitialLoadsIntoItsSlotAndShowsAtAPlacement() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // Disconnected, the splash unit fills the disconnect slot.
        val entry = loadInterstitial(activity, AdPosition.I_DISCONNECT)
        assertEquals("local-interstitial-splash", entry.adId)
        assertTrue(seen.contains("LOADED I_SPLASH I_DISCONNECT INTERSTITIAL"))

        // Showing at I_BACK uses whatever interstitial sits in the slot, so the event pairs
        // placement I_BACK with position I_DISCONNECT. The show also empties the slot and raises
        // I_BACK's stored showCount to 1.
        AdController.getInstance().showInterstitialAds(activity, AdPlacement.I_BACK)
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        assertTrue(seen.contains("SHOWED I_BACK I_DISCONNECT INTERSTITIAL"))
        assertFalse(AdCacheManager.hasCache(AdPosition.I_DISCONNECT))
        assertEquals(1, stored(AdPlacement.I_BACK).showCount)
    }

    @Test
    fun nativeAdLoadsForTheHomeBanner() {
        val ad = loadNative(AdPlacement.N_HOME_BANNER, AdPosition.N_DISCONNECT)
        assertEquals("local-native-home-banner", ad.adId)
        assertEquals(1, ad.templateId)
        assertTrue(seen.contains("LOADED N_HOME_BANNER N_DISCONNECT NATIVE"))
        // Asked for again while it is ready, the slot keeps that ad.
        AdController.getInstance().loadAdByFormat(context, AdFormat.NATIVE, AdPlacement.N_HOME_BANNER)
        // assertSame shows that the second load kept the ready object instead of replacing it.
        assertSame(ad, AdCacheManager.getInfo(AdPosition.N_DISCONNECT)?.adData)

        val view = showNative(ad, AdPlacement.N_HOME_BANNER)
        assertNotNull(headline(view))
        assertTrue(seen.contains("SHOWED N_HOME_BANNER N_DISCONNECT NATIVE"))
        assertFalse(AdCacheManager.hasCache(AdPosition.N_DISCONNECT))
        assertEquals(1, stored(AdPlacement.N_HOME_BANNER).showCount)

        // A load that fails frees its slot and is loading no more.
        val failed = SurfNativeAd().apply {
            // Built by hand with only its slot, placement and a loading flag set beforehand, so
            // the test can check that the failure clears the flag.
            adPosition = AdPosition.N_CONNECT
            placement = AdPlacement.N_REPORT
            isLoading = true
        }
        NativeAdLoader(failed).loadAd()
        waitFor { seen.contains("FAILED N_REPORT N_CONNECT NATIVE") }
        assertFalse(failed.isLoading)
        assertFalse(AdCacheManager.hasCache(AdPosition.N_CONNECT))
    }

    @Test
    fun placementStopsAfterItsMaxShowsOrClicks() {
        // The back placement may show once, the report placement be clicked once.
        AdConfig.adList = AdConfig.adList.map { item ->
            SrufAdD().apply {
                adId = item.adId
                adPst = item.adPst
                adTp = item.adTp
                adBtnState = item.adBtnState
                maxShowNum = if (item.adPst == AdPlacement.I_BACK.id) 1 else item.maxShowNum
                maxClickNum = if (item.adPst == AdPlacement.N_REPORT.id) 1 else item.maxClickNum
            }
        }
        // classifyAds reruns the placement split over the edited adList, so the lowered limits
        // take effect without another fetch.
        AdManager.getInstance().classifyAds()

        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        loadInterstitial(activity, AdPosition.I_DISCONNECT)
        AdController.getInstance().showInterstitialAds(activity, AdPlacement.I_BACK)
        val first = ShadowDialog.getLatestDialog()
        // One show reaches the maxShowNum of 1, so I_BACK is no longer allowed.
        assertFalse(AdPlacementChecker.isAllowed(AdPlacement.I_BACK))
        // A second ad (connected: the connect unit in the connect slot) is not shown there any more.
        SurfApplication.connectionState = ConnectionState.CONNECTED
        loadInterstitial(activity, AdPosition.I_CONNECT)
        AdController.getInstance().showInterstitialAds(activity, AdPlacement.I_BACK)
        // The latest dialog is still the first one, so no second interstitial was shown at I_BACK.
        assertTrue(first === ShadowDialog.getLatestDialog())
        // Restored so the native load below fills the disconnect slot.
        SurfApplication.connectionState = ConnectionState.DISCONNECTED

        val view = showNative(loadNative(AdPlacement.N_REPORT, AdPosition.N_DISCONNECT), AdPlacement.N_REPORT)
        // Showing alone leaves N_REPORT allowed; the single click then reaches its maxClickNum of
        // 1 and closes it.
        assertTrue(AdPlacementChecker.isAllowed(AdPlacement.N_REPORT))
        headline(view)!!.performClick()
        assertTrue(seen.contains("CLICK N_REPORT N_DISCONNECT NATIVE"))
        assertFalse(AdPlacementChecker.isAllowed(AdPlacement.N_REPORT))
    }

    @Test
    fun adEventsAndPaidValueReachTheBackend() {
        // Connected through a US server: the report unit fills the connect slot and its paid value
        // is uploaded with the client IP.
        SurfApplication.connectionState = ConnectionState.CONNECTED
        val connection = MMKV.mmkvWithID("connection_data")
        connection.encode("server_icon", "us")
        // This client IP is expected back as packingIp in the paid-value upload.
        connection.encode("server_client_ip", "127.0.0.7")
        val ad = loadNative(AdPlacement.N_REPORT, AdPosition.N_CONNECT)
        assertEquals("local-native-report", ad.adId)
        headline(showNative(ad, AdPlacement.N_REPORT))!!.performClick()

        // Both the click event and the value request arrive asynchronously after the click, so the
        // test waits for them before checking the rest.
        waitFor { events("ad_click").isNotEmpty() && LocalBackend.requests("/api/ad/value").isNotEmpty() }
        // Every stage from load to click must reach the backend naming the report unit, and each
        // stage is polled on its own.
        for (name in listOf("ad_load", "ad_load_success", "ad_show", "ad_click")) {
            waitFor {
                events(name).any { it.getString("advertisingId") == "local-native-report" && it.getString("adsSeat") == "7" }
            }
        }
        // The last upload is checked as a query string; passing it as the assertion message prints
        // it on failure.
        val value = LocalBackend.requests("/api/ad/value").last()
        assertTrue(value, value.contains("packingIp=127.0.0.7"))
        assertTrue(value, value.contains("advertisingId=local-native-report"))
        assertTrue(value, value.contains("stiff=USD&accurateType=1&smallValue=1000"))
    }

    companion object {
        private const val AD_HEADLINE = "Sample ad"
        /**
         * Bound once in startBackend and reused by every setUp, so the URL in the system property
         * stays correct.
         */
        private var port = 0

        @BeforeClass
        @JvmStatic
        fun startBackend() {
            // Port 0 lets the backend pick a free port, which start returns; the property is set
            // before any test builds an API URL.
            port = LocalBackend.start(0)
            System.setProperty("surfproxy.api.base", "http://127.0.0.1:$port")
        }
    }
}
