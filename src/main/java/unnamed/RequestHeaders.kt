package unnamed

import android.content.Context
import com.dalvevan.surfproxy.SurfApplication
import com.tencent.mmkv.MMKV
import java.util.UUID

/**
 * The headers sent with every backend request, the install's device id, the advertising id and
 * the sign key of the token request.
 */
object RequestHeaders {

    private const val UNIQUE_ID_KEY = "device_unique_id"

    fun defaultHeaders(): MutableMap<String, String> {
        return hashMapOf(
            "appId" to ApiUrls.appId(),
            "deviceId" to SurfApplication.helper.getDeviceId()
        )
    }

    fun getHead(): MutableMap<String?, String?> {
        return HashMap<String?, String?>(defaultHeaders())
    }

    /** A random id made on first use and kept in MMKV, so it stays the same for the install. */
    fun getUniqueId(context: Context): String {
        val mmkv = MMKV.defaultMMKV()
        var id = mmkv.decodeString(UNIQUE_ID_KEY)
        if (id.isNullOrEmpty()) {
            id = UUID.randomUUID().toString()
            mmkv.encode(UNIQUE_ID_KEY, id)
        }
        return id
    }

    /**
     * The Google advertising id comes from Google Play services, which this build does not carry,
     * so there is none to read: an empty id is sent, as on a device without Play services.
     */
    fun getGoogleAdId(context: Context): String {
        return ""
    }

    /** App id, device id and the server-aligned time, encrypted into the token request's body. */
    fun getSignKey(): String {
        return ApiUrls.appId() + "|" + SurfApplication.helper.getDeviceId() + "|" +
                (System.currentTimeMillis() + AppConfigStore.timeOffset)
    }
}
