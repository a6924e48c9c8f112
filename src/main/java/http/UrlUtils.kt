/*
 * Both public functions reduce their input to ordered name-value pairs and share join, which
 * encodes the pairs and appends them to the URL.
 */
package http

import cn.callalin.join.priv.core.base.core.http.OpenCallalinNameValuePair
import java.net.URLEncoder

object UrlUtils {
    /** The URL with the params added to its query, URL-encoded; null values are left out. */
    @JvmStatic
    fun appendParams(url: String, params: Map<String, String?>): String =
        join(url, params.map { it.key to it.value })

    /** The URL with the pairs added to its query, in order, as appendParams does. */
    @JvmStatic
    fun buildUrl(url: String, pairs: List<OpenCallalinNameValuePair>): String =
        join(url, pairs.map { it.name to it.value })

    private fun join(url: String, params: List<Pair<String, String?>>): String {
        val query = params.filter { it.second != null }
            .joinToString("&") { encode(it.first) + "=" + encode(it.second!!) }
        // With no non-null values the URL comes back unchanged, without a stray '?'.
        if (query.isEmpty()) return url
        // For example, "/a?x=1" plus k = "v w" gives "/a?x=1&k=v+w", since URLEncoder writes a
        // space as '+'.
        return url + (if (url.contains('?')) "&" else "?") + query
    }

    private fun encode(s: String): String = URLEncoder.encode(s, "UTF-8")
}
