package unnamed

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest

/** A request with a text answer, for GET and POST calls to the backend. */
open class StringPostRequest(
    method: Int,
    url: String,
    listener: Response.Listener<String>,
    errorListener: Response.ErrorListener?
) : StringRequest(method, url, listener, errorListener)
