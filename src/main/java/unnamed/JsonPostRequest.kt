package unnamed

import com.android.volley.Response
import com.android.volley.toolbox.JsonObjectRequest
import org.json.JSONObject

/** A request with a JSON object body and a JSON object answer. */
open class JsonPostRequest(
    method: Int,
    url: String,
    body: JSONObject?,
    listener: Response.Listener<JSONObject>,
    errorListener: Response.ErrorListener?
) : JsonObjectRequest(method, url, body, listener, errorListener)
