package support

import java.net.URLEncoder

object UrlBuilder {
    /** Appends key=value (value URL-encoded) to the query; a null value leaves the URL as it is. */
    fun addParam(url: String, key: String, value: String?): String {
        if (value == null) {
            return url
        }
        val separator = if (url.contains('?')) '&' else '?'
        return url + separator + key + "=" + URLEncoder.encode(value, "UTF-8")
    }
}
