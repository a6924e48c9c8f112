/*
 * A one-pair shortcut over UrlUtils.appendParams that shares its encoding and its choice of '?' or
 * '&'.
 */
package support

import http.UrlUtils

object UrlBuilder {
    /** Appends key=value to the query as UrlUtils does; a null value leaves the URL as it is. */
    fun addParam(url: String, key: String, value: String?): String = UrlUtils.appendParams(url, mapOf(key to value))
}
