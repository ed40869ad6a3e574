/*
 * Gathers this app's backend calls behind one lazily created shared instance: event and ad
 * reporting, a token fetch, the server list, the ads and app configs, IP lookups, ad revenue
 * upload and a one-time device id submission. Most network methods hand their work to AppExecutor
 * as a Runnable, while loadServerList and submitDeviceIds build and queue their request on the
 * calling thread; every request goes through VolleyProvider, so results arrive only through
 * listeners or stored state. The three config loaders share one path: read ConfigCache, else
 * fetch; a fresh 200 reply is written to ConfigCache and AppConfigStore, and AppConfigStore's copy
 * is parsed when the request fails. Parsed results land in MMKV stores, SdkPrefs, AdConfig and
 * AppConfigStore.
 */
package unnamed

import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import com.alibaba.fastjson.JSON
import com.android.volley.NetworkResponse
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.dalvevan.surfproxy.SurfApplication
import com.dalvevan.surfproxy.api.rsp.AdRsp
import com.dalvevan.surfproxy.api.rsp.AppConfig
import com.dalvevan.surfproxy.api.rsp.AppConfigRsp
import com.dalvevan.surfproxy.api.rsp.IpInfo
import com.dalvevan.surfproxy.api.rsp.ServerInfo
import com.dalvevan.surfproxy.api.rsp.ServerRsp
import com.dalvevan.surfproxy.api.rsp.SrufAdD
import com.dalvevan.surfproxy.api.rsp.TokenRsp
import com.google.android.gms.ads.AdValue
import com.tencent.mmkv.MMKV
import java.io.UnsupportedEncodingException
import java.nio.charset.Charset
import org.json.JSONObject

/**
 * Holds no fields of its own; the one shared instance comes from the companion's getInstance().
 */
class SdkManager {

    /**
     * Adds the common fields to the caller's map, which is changed in place (the default is a new
     * map per call), and replaces any caller entries with the same keys. The map is then sent as a
     * JSON POST to ApiUrls.eventUrl() from the executor. When connectionListener is given, it
     * hears onSuccess on a JSON reply or onFailure on any Volley error; otherwise both outcomes
     * are only logged.
     */
    fun reportEvent(
        context: Context?,
        eventName: String,
        params: HashMap<String?, String?> = HashMap<String?, String?>(),
        connectionListener: ConnectionListener? = null
    ) {
        params.put("eventName", eventName)
        params.put("appId", ApiUrls.appId())
        params.put("apparatusId", SurfApplication.helper.getDeviceId())
        params.put("zone", SurfApplication.country)
        params.put("buildTime", AppUtils.getFirstInstallTime(context).toString())
        params.put("describe", LocaleHelper.getSetLocale(context).language)
        params.put("editionCall", AppUtils.getVersionName(context))
        // Model, release and SDK level joined by '|', e.g. model X1 on Android 13 gives
        // 'X1|Android-13|33'.
        params.put(
            "sysVer",
            Build.MODEL + "|Android-" + Build.VERSION.RELEASE + "|" + Build.VERSION.SDK_INT
        )
        val url: String = ApiUrls.eventUrl()
        val jsonObject = JSONObject(params)
        val r = Runnable {
            val request: JsonPostRequest = object : JsonPostRequest(
                Request.Method.POST,
                url,
                jsonObject,
                Response.Listener<JSONObject> { response: JSONObject? ->
                    LogConfig.logDebug(
                        "upDateConnectStatus",
                        response.toString()
                    )
                    if (connectionListener != null) {
                        connectionListener.onSuccess()
                    }
                },
                Response.ErrorListener { error ->
                    LogConfig.logDebug("upDateConnectStatus", "----" + error)
                    if (connectionListener != null) {
                        connectionListener.onFailure()
                    }
                }
            ) {
                // Sends the shared headers from RequestHeaders.getHead().
                override fun getHeaders(): MutableMap<String?, String?> {
                    return RequestHeaders.getHead()
                }
            }
            VolleyProvider.get(context).addRequest(request)
        }
        AppExecutor.get(context).execute(r)
    }

    /**
     * Reads the selected server from the 'connection_data' MMKV store, using the text 'NULL' for
     * each missing key. It forwards turnBack as a string, plus failReason, through reportEvent
     * without a listener.
     */
    fun reportConnectEvent(
        context: Context?,
        eventName: String,
        turnBack: Int,
        failReason: String?
    ) {
        val mmkv: MMKV = MMKV.mmkvWithID("connection_data")
        val nodeNum = mmkv.decodeString("server_id", "NULL")
        val hardwareId = mmkv.decodeString("server_client_id", "NULL")
        val params = HashMap<String?, String?>()
        params.put("turnBack", turnBack.toString())
        params.put("nodeNum", nodeNum)
        params.put("hardwareId", hardwareId)
        params.put("failReason", failReason)
        reportEvent(context, eventName, params)
    }

    /**
     * This and the other ad helpers use the application context from SurfApplication.helper, so
     * callers pass no Context.
     */
    fun reportAdLoadFailed(adId: String, adsPosition: String, failureReason: String) {
        reportAdEvent(SurfApplication.helper.appContext, "ad_load_failed", adId, adsPosition, failureReason)
    }

    /**
     * Proceeds only while the persisted submit flag is true. When the key was never written, the
     * current in-memory SdkPrefs.submitFlag is the default. The Google ad id and country lookups
     * and the submission all run inside the executor Runnable.
     */
    fun reportDeviceInfoIfNeeded(context: Context) {
        if (!MMKV.defaultMMKV().decodeBool(SdkPrefs.submitFlagKey, SdkPrefs.submitFlag)) {
            return
        }
        val r = Runnable {
            val helper = SurfApplication.helper
            val deviceId = helper.getDeviceId()
            val googleAdId = RequestHeaders.getGoogleAdId(context)
            val countryCode = AppUtils.getCountryCode(context)
            submitDeviceIds(context, googleAdId, deviceId, countryCode)
        }
        AppExecutor.get(context).execute(r)
    }

    fun reportAdLoad(adId: String, adsPosition: String) {
        reportAdEvent(SurfApplication.helper.appContext, "ad_load", adId, adsPosition)
    }

    fun reportAdLoadSuccess(adId: String, adsPosition: String) {
        reportAdEvent(SurfApplication.helper.appContext, "ad_load_success", adId, adsPosition)
    }

    fun reportAdShow(adId: String, adsPosition: String) {
        reportAdEvent(SurfApplication.helper.appContext, "ad_show", adId, adsPosition)
    }

    fun reportAdClick(adId: String, adsPosition: String) {
        reportAdEvent(SurfApplication.helper.appContext, "ad_click", adId, adsPosition)
    }

    /**
     * connect_status and connect_config differ only in event name; failureReason defaults to an
     * empty string, not null.
     */
    fun reportConnectStatus(context: Context, turnBack: Int, failureReason: String = "") {
        reportConnectEvent(context, "connect_status", turnBack, failureReason)
    }

    fun reportConnectConfigError(context: Context, turnBack: Int, failureReason: String = "") {
        reportConnectEvent(context, "connect_config", turnBack, failureReason)
    }

    /**
     * adId is sent as advertisingId and adsPosition as adsSeat. failReason defaults to an empty
     * string, and among the helpers here only ad_load_failed passes a reason. hardwareId is added
     * only while SurfApplication.connectionState is CONNECTED, read from the 'server_id' key with
     * an empty default; in any other state the field is absent.
     */
    fun reportAdEvent(
        context: Context?,
        eventName: String,
        adId: String?,
        adsPosition: String?,
        failReason: String? = ""
    ) {
        val params = HashMap<String?, String?>()
        params.put("advertisingId", adId)
        params.put("adsSeat", adsPosition)
        params.put("failReason", failReason)
        if (SurfApplication.connectionState == ConnectionStates.ConnectionState.CONNECTED) {
            val mmkv: MMKV = MMKV.mmkvWithID("connection_data")
            val hardwareId = mmkv.decodeString("server_id", "")
            params.put("hardwareId", hardwareId)
        }
        reportEvent(context, eventName, params)
    }

    /**
     * POSTs from the executor to the token URL. On status 200, the returned data becomes
     * SdkPrefs.token and onReady fires. Any other status, a parse exception or a network error
     * calls onFailed, so callers must handle both paths.
     */
    fun loadToken(context: Context, tokenInfoListener: AdCallback) {
        val r = Runnable {
            val url: String = ApiUrls.tokenUrl() + "?elementMold=1&commandMold=2"
            val stringRequest: StringPostRequest =
                object : StringPostRequest(
                    Request.Method.POST,
                    url,
                    Response.Listener { response ->
                        LogConfig.logDebug("GET_TOKEN_SUCCESS", "")
                        try {
                            val rsp: TokenRsp = JSON.parseObject<TokenRsp>(response, TokenRsp::class.java)
                            if (rsp.status == 200) {
                                SdkPrefs.token = rsp.data
                                tokenInfoListener.onReady()
                            } else {
                                tokenInfoListener.onFailed()
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                            tokenInfoListener.onFailed()
                        }
                    },
                    Response.ErrorListener { error ->
                        LogConfig.logDebug("GET_TOKEN_ERROR", error?.message)
                        tokenInfoListener.onFailed()
                    }
                ) {
                    // Keeps StringPostRequest's own headers; every other request in this class
                    // sends RequestHeaders.getHead() instead.
                    override fun getHeaders(): MutableMap<String?, String?> {
                        return super.getHeaders()
                    }

                    // This hook and getPostBodyContentType below report the same JSON type, so the
                    // body is labelled alike whichever one Volley reads.
                    override fun getBodyContentType(): String {
                        return "application/json; charset=utf-8"
                    }

                    override fun getPostBodyContentType(): String {
                        return "application/json; charset=utf-8"
                    }

                    override fun getBody(): ByteArray {
                        // Runs each time Volley asks for the body; the result of Decryptor.encode
                        // over the sign key and ApiUrls.secretKey() is sent as its string bytes.
                        val body = Decryptor.encode(RequestHeaders.getSignKey(), ApiUrls.secretKey())
                        return body.toByteArray()
                    }

                    // Runs on Volley's network thread before the response is delivered. The
                    // server's Date header goes to AppUtils.syncTimeWithServerDate even when the
                    // body later fails to parse or carries a non-200 status.
                    override fun parseNetworkResponse(response: NetworkResponse?): Response<String> {
                        if (response != null) {
                            val headers: MutableMap<String?, String?>? = response.headers
                            AppUtils.syncTimeWithServerDate(headers?.get("Date"))
                        }
                        return super.parseNetworkResponse(response)
                    }
                }
            VolleyProvider.get(context).addRequest(stringRequest)
        }
        AppExecutor.get(context).execute(r)
    }

    /**
     * Parses a ServerRsp with fastjson. A non-200 status or any exception, including one thrown
     * from a listener call, ends in onFailed. writeToCache is true only for a fresh network reply;
     * only that case refreshes AppConfigStore and ConfigCache and reselects the saved server.
     */
    fun saveServerList(
        context: Context?,
        jsonStr: String?,
        listener: ServerInfoListener,
        writeToCache: Boolean
    ) {
        try {
            LogConfig.logDebug("SERVER_LIST_JSON", jsonStr)
            val serverRsp: ServerRsp = JSON.parseObject<ServerRsp>(jsonStr, ServerRsp::class.java)
            if (serverRsp.status == 200) {
                val servers: List<ServerInfo>? = serverRsp.data
                if (servers != null) {
                    // An empty list stores nothing and is reported through onFailed, the same path
                    // used for a non-200 status and for parse failures. When data is null, no
                    // listener method is called.
                    if (servers.isEmpty()) {
                        listener.onFailed()
                        return
                    }
                    // SdkPrefs gets its own ArrayList copy, separate from the list object later
                    // handed to onServerList.
                    val list = ArrayList(servers)
                    SdkPrefs.serverList = list
                    if (writeToCache) {
                        AppConfigStore.saveServerList(jsonStr)
                        val cache = ConfigCache.get(context)
                        // The raw JSON text is cached, not the parsed list, with a 60 * 60
                        // lifetime; loadServerList re-parses it on a hit.
                        cache.put("cache_key_vps_config", jsonStr, 60 * 60)
                        val mmkv = MMKV.mmkvWithID("connection_data")
                        val serverId = mmkv.getString("server_id", "NULL")
                        // keep the last entry matching the saved server, else the first one
                        var initIndex = 0
                        for (i in servers.indices) {
                            if (servers.get(i).id == serverId) {
                                initIndex = i
                            }
                        }
                        // The chosen entry's id, localized name, enSimpleName (as the icon) and
                        // nodeIp are written together. Example: with saved id 'b' and servers [a,
                        // b, c], index 1 is kept; if 'b' is no longer listed, index 0 makes 'a'
                        // the saved server.
                        mmkv.encode(
                            "server_id",
                            servers.get(initIndex).id
                        )
                        mmkv.encode(
                            "server_name",
                            servers.get(initIndex).getServerNameByLang(
                                context
                            )
                        )
                        mmkv.encode(
                            "server_icon",
                            servers.get(initIndex).enSimpleName
                        )
                        mmkv.encode(
                            "server_ip",
                            servers.get(initIndex).nodeIp
                        )
                    }
                    // Reached for cache hits and fresh replies alike; when writeToCache is false,
                    // the saved server in MMKV is left as it was.
                    listener.onServerList(servers)
                }
            } else {
                listener.onFailed()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            listener.onFailed()
        }
    }

    /**
     * A ConfigCache hit is parsed without touching the caches or the saved server. A miss fetches
     * the list by GET, with the app id and device id in the query.
     */
    fun loadServerList(context: Context, listener: ServerInfoListener) {
        val cache = ConfigCache.get(context)
        val cacheData = cache.getString("cache_key_vps_config")
        if (cacheData != null) {
            saveServerList(context, cacheData, listener, false)
        } else {
            val url: String = ApiUrls.serverListUrl() + "?applyKey=" + ApiUrls.appId() +
                    "&payloadName=" + SurfApplication.helper.getDeviceId() + "&dealWithCut=1"
            val stringRequest: StringPostRequest = object : StringPostRequest(
                Request.Method.GET,
                url,
                Response.Listener<String> { response ->
                    var utf8: String? = response
                    try {
                        utf8 = String(response.toByteArray(), Charset.forName("UTF-8"))
                    } catch (e: UnsupportedEncodingException) {
                        e.printStackTrace()
                    }
                    if (utf8 != null) {
                        saveServerList(context, utf8, listener, true)
                    }
                },
                Response.ErrorListener { error -> saveServerList(context, AppConfigStore.cachedServerList, listener, false) }
            ) {
                override fun getHeaders(): MutableMap<String?, String?> {
                    return RequestHeaders.getHead()
                }
            }
            VolleyProvider.get(context).addRequest(stringRequest)
        }
    }

    /**
     * Parses an AdRsp. A parse exception or non-200 status changes nothing, not even
     * AdStatusTracker. Any 200 reply sets SUCCESS, including one whose empty list left the old ads
     * in place.
     */
    fun saveAdsConfig(context: Context?, jsonStr: String?, writeToCache: Boolean) {
        LogConfig.logDebug("ADS_INFO_JSON", jsonStr.toString())
        try {
            val rsp: AdRsp = JSON.parseObject<AdRsp>(jsonStr, AdRsp::class.java)
            if (rsp.status == 200) {
                val adList: List<SrufAdD>? = rsp.data
                // An empty list leaves the previous ads and cache untouched. Null is stored in
                // AdConfig.adList as an empty list.
                if (adList == null || !adList.isEmpty()) {
                    if (writeToCache) {
                        val cache = ConfigCache.get(context)
                        cache.put("cache_key_ads_config", jsonStr, 60 * 60)
                        AppConfigStore.saveAdsConfig(jsonStr)
                    }
                    AdConfig.adList = adList ?: emptyList()
                }
                AdStatusTracker.setStatus(AdLoadStatus.Values.SUCCESS)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The lock covers only building and queuing the Runnable; the cache read and request run later
     * on the executor.
     */
    @Synchronized
    fun loadAdsConfig(context: Context) {
        val r = Runnable {
            val cache: ConfigCache = ConfigCache.get(context)
            val cacheData = cache.getString("cache_key_ads_config")
            // A cache hit returns early, so no request is made and saveAdsConfig runs with
            // writeToCache false.
            if (cacheData != null) {
                saveAdsConfig(context, cacheData, false)
                return@Runnable
            }
            val url: String = ApiUrls.adsConfigUrl() + "?appsId=" + ApiUrls.appId() +
                    "&macId=" + SurfApplication.helper.getDeviceId() + "&adPallet=0"
            val stringRequest: StringPostRequest = object : StringPostRequest(
                Request.Method.GET,
                url,
                Response.Listener<String> { response -> saveAdsConfig(context, response, true) },
                Response.ErrorListener { error ->
                    AdStatusTracker.setStatus(AdLoadStatus.Values.FAILED)
                    LogConfig.logDebug("ADS_ERROR", "---" + error.message)
                    val json = AppConfigStore.cachedAdsConfig
                    if (json.length > 0) {
                        saveAdsConfig(context, json, false)
                    }
                }
            ) {
                override fun getHeaders(): MutableMap<String?, String?> {
                    return RequestHeaders.getHead()
                }
            }
            VolleyProvider.get(context).addRequest(stringRequest)
        }
        AppExecutor.get(context).execute(r)
    }

    /**
     * The full lookup URL, ApiUrls.geoIpUrl() followed by the ip, is also the ConfigCache key, so
     * each ip has its own cached answer. A hit is parsed at once. A miss fetches by GET and caches
     * the raw text with a 24 * 60 * 60 lifetime; a network error calls onFailed.
     */
    fun queryIpInfo(context: Context, ip: String, localInfoListener: IpInfoListener) {
        val r = Runnable {
            val url = ApiUrls.geoIpUrl() + ip
            val cache: ConfigCache = ConfigCache.get(context)
            val cacheData: String? = cache.getString(url)
            if (cacheData != null) {
                parseLocalInfo(cacheData, localInfoListener)
                return@Runnable
            }
            val stringRequest: StringRequest = object : StringRequest(
                Request.Method.GET,
                url,
                Response.Listener<String> { response ->
                    if (response != null) {
                        parseLocalInfo(response, localInfoListener)
                        ConfigCache.get(context).put(url, response, 24 * 60 * 60)
                    }
                },
                Response.ErrorListener { error -> localInfoListener.onFailed() }
            ) {
                // Adds a fixed browser User-Agent on top of the shared headers; getHead() returns
                // a MutableMap, so the put works on that map.
                override fun getHeaders(): MutableMap<String?, String?> {
                    val headers = RequestHeaders.getHead()
                    headers.put(
                        "User-Agent",
                        "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_15_4) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/84.0.4147.105 Safari/537.36"
                    )
                    return headers
                }
            }
            VolleyProvider.get(context).addRequest(stringRequest)
        }
        AppExecutor.get(context).execute(r)
    }

    /**
     * Wraps the parsed IpInfo.LocalInfoFromMain in a new IpInfo and passes it to onIpInfo. Any
     * exception, including one thrown from onIpInfo itself, ends in onFailed.
     */
    fun parseLocalInfo(jsonStr: String?, localInfoListener: IpInfoListener) {
        try {
            LogConfig.logDebug("LOCAL_INFO_LOG", jsonStr)
            val localInfoFromMain: IpInfo.LocalInfoFromMain =
                JSON.parseObject<IpInfo.LocalInfoFromMain>(jsonStr, IpInfo.LocalInfoFromMain::class.java)
            val ipInfo = IpInfo()
            ipInfo.localInfoFromMain = localInfoFromMain
            localInfoListener.onIpInfo(ipInfo)
        } catch (e: Exception) {
            e.printStackTrace()
            localInfoListener.onFailed()
        }
    }

    /**
     * Optional callback for reportEvent: onSuccess when the event POST gets a JSON reply,
     * onFailure on any Volley error.
     */
    interface ConnectionListener {
        fun onFailure()
        fun onSuccess()
    }

    /**
     * Same cache, fetch and fallback path as loadAdsConfig, with no callback. Results show up only
     * in the 'proxy_settings' MMKV store and AppConfigStore.proxyState.
     */
    fun loadAppConfig(context: Context) {
        val r = Runnable {
            val cache: ConfigCache = ConfigCache.get(context)
            val jsonStr = cache.getString("cache_key_app_config")
            if (jsonStr != null) {
                saveAppConfig(context, jsonStr, false)
                return@Runnable
            }
            val helper = SurfApplication.helper
            val deviceId = helper.getDeviceId()
            val url: String = ApiUrls.appConfigUrl() + "?mobilephoneNum=" + ApiUrls.appId() +
                    "&equipmentKey=" + deviceId + "&nation=" + SurfApplication.country +
                    "&acknowledge=2&unitForm=1"
            val request: StringPostRequest = object : StringPostRequest(
                Request.Method.GET,
                url,
                Response.Listener<String> { jsonStr -> saveAppConfig(context, jsonStr, true) },
                Response.ErrorListener { error ->
                    val cachedJson = AppConfigStore.cachedAppConfig
                    if (cachedJson.length > 0) {
                        saveAppConfig(context, cachedJson, false)
                    }
                }
            ) {
                override fun getHeaders(): MutableMap<String?, String?> {
                    return RequestHeaders.getHead()
                }
            }
            VolleyProvider.get(context).addRequest(request)
        }
        AppExecutor.get(context).execute(r)
    }

    /**
     * Applies settings only when status is 200 and data is non-null. Any other reply, or a parse
     * exception, leaves every stored value unchanged.
     */
    fun saveAppConfig(context: Context?, jsonStr: String?, writeToCache: Boolean) {
        try {
            LogConfig.logDebug("APP_CONFIG_JSON", jsonStr)
            val rsp: AppConfigRsp = JSON.parseObject<AppConfigRsp>(jsonStr, AppConfigRsp::class.java)
            val data: AppConfig? = rsp.data
            val mmkv: MMKV = MMKV.mmkvWithID("proxy_settings")
            if (rsp.status == 200 && data != null) {
                // Only a fresh response (writeToCache) is stored, as in saveAdsConfig.
                if (writeToCache) {
                    AppConfigStore.saveAppConfig(jsonStr)
                    val cache: ConfigCache = ConfigCache.get(context)
                    cache.put("cache_key_app_config", jsonStr, 60 * 60)
                }
                mmkv.encode("block_country", data.blockedCountries)
                mmkv.encode("block_white", data.deviceAllowList)
                mmkv.encode("auto_disconnect_time", data.autoDisconnectMinute)
                // Zero or negative falls back to 20; e.g. 0 stores 20 and 15 stores 15.
                if (data.adRefreshMinute > 0) {
                    mmkv.encode("auto_refresh_ads_time", data.adRefreshMinute)
                } else {
                    mmkv.encode("auto_refresh_ads_time", 20)
                }
                // Only proxyState 1 turns the flag on; 0, 2 or any other value turns it off.
                AppConfigStore.proxyState = 1 == data.proxyState
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Reports one paid ad impression as query parameters on a GET: server ip, ad id and format,
     * user country, and AdValue's currency code, precision type and value in micros, plus device
     * and app ids. Both listeners are empty, so the outcome never reaches the caller.
     */
    fun uploadAdValue(
        context: Context,
        adId: String,
        adFormat: String,
        serviceIp: String,
        userCountry: String,
        adValue: AdValue
    ) {
        val r = Runnable {
            val url: String = ApiUrls.adValueUrl() + "?packingIp=" + serviceIp +
                    "&advertisingId=" + adId + "&adFormat=" + adFormat +
                    "&landscape=" + userCountry + "&stiff=" + adValue.currencyCode +
                    "&accurateType=" + adValue.precisionType + "&smallValue=" + adValue.valueMicros +
                    "&macId=" + SurfApplication.helper.getDeviceId() +
                    "&handsetId=" + ApiUrls.appId() + "&unityCount=1&knowType=2"
            val stringRequest: StringRequest = object : StringPostRequest(
                Request.Method.GET,
                url,
                Response.Listener<String> { response -> },
                Response.ErrorListener { error -> }
            ) {
                override fun getHeaders(): MutableMap<String?, String?> {
                    return RequestHeaders.getHead()
                }
            }
            VolleyProvider.get(context).addRequest(stringRequest)
        }
        AppExecutor.get(context).execute(r)
    }

    /**
     * Builds the device-id JSON body, then checks the persisted flag again, so a direct call is
     * held to the same rule as reportDeviceInfoIfNeeded. Success sets SdkPrefs.submitFlag false
     * and an error sets it true. After one successful submit, the persisted false stops later
     * submissions.
     */
    fun submitDeviceIds(context: Context?, googleAdId: String?, deviceId: String?, countryCode: String?) {
        val params = HashMap<String?, String?>()
        params.put("machineKey", deviceId)
        params.put("ggAdsId", googleAdId)
        params.put("area", countryCode)
        params.put("userClass", "")
        params.put("mobilephoneNum", ApiUrls.appId())
        // Uses the same model|Android-release|SDK format as sysVer in reportEvent.
        params.put(
            "organizationKind",
            Build.MODEL + "|Android-" + Build.VERSION.RELEASE + "|" + Build.VERSION.SDK_INT
        )
        val body = JSONObject(params)
        LogConfig.logDebug("IDSUP", body.toString())
        val postUrl: String = ApiUrls.deviceIdsUrl()
        val deviceIdsRequest =
            object : JsonPostRequest(
                Request.Method.POST,
                postUrl,
                body,
                Response.Listener<JSONObject> { response -> SdkPrefs.submitFlag = false },
                Response.ErrorListener { error -> SdkPrefs.submitFlag = true }
            ) {
                override fun getHeaders(): MutableMap<String?, String?> {
                    return RequestHeaders.getHead()
                }
            }
        if (MMKV.defaultMMKV().decodeBool(SdkPrefs.submitFlagKey, SdkPrefs.submitFlag)) {
            VolleyProvider.get(context).addRequest(deviceIdsRequest)
            // persist the submit flag once this request has finished, then stop listening (after
            // the queue has called its listeners, as their list can't change meanwhile)
            val queue = VolleyProvider.get(context).requestQueue()
            queue.addRequestFinishedListener(object : RequestQueue.RequestFinishedListener<Any> {
                override fun onRequestFinished(request: Request<Any>) {
                    // The queue reports every finished request to this listener, so the identity
                    // check saves the flag only for the device-id request.
                    if (request === deviceIdsRequest) {
                        MMKV.defaultMMKV().encode(SdkPrefs.submitFlagKey, SdkPrefs.submitFlag)
                        Handler(Looper.getMainLooper()).post { queue.removeRequestFinishedListener(this) }
                    }
                }
            })
        }
    }

    companion object {
        /**
         * The getter would otherwise compile to getInstance() and clash with the function below,
         * so it is renamed to instance() on the JVM.
         */
        @get:JvmName("instance")
        val instance: SdkManager
            get() = getInstance()

        @Volatile
        private var sInstance: SdkManager? = null

        fun getInstance(): SdkManager {
            var manager = sInstance
            if (manager == null) {
                synchronized(this) {
                    manager = sInstance
                    if (manager == null) {
                        manager = SdkManager()
                        sInstance = manager
                    }
                }
            }
            // Non-null on every path: either read non-null from sInstance or assigned a new
            // SdkManager under the lock.
            return manager!!
        }
    }
}
