/*
 * Sends GET requests to the ad server. request joins the base URL and a path, adds a Host header
 * and runs an ApiRequest carrying one checker. requestWithParams first appends name/value pairs to
 * the path's query through UrlBuilder. Subclasses may override getBaseUrl and getHost to point
 * elsewhere.
 */
package api

import checker.ResponseChecker
import cn.callalin.join.priv.core.base.core.api.exception.OpenApiException
import cn.callalin.join.priv.core.base.core.api.exception.OpenHttpException
import cn.callalin.join.priv.core.base.core.api.exception.OpenInternalException
import cn.callalin.join.priv.core.base.core.api.request.OpenCallalinRequest
import cn.callalin.join.priv.core.base.core.http.OpenCallalinNameValuePair
import config.ApiConfig
import http.HeaderPair
import network.request.ApiRequest
import okhttp3.HttpUrl
import support.UrlBuilder

/** A GET to the ad server; an answer is accepted only with code 0 and non-empty data. */
abstract class AdApiRequest {

    open fun getBaseUrl(): String = ApiConfig.baseUrl()

    /** Sent as the Host header, so a base URL on another address still names the server. */
    open fun getHost(): String = HttpUrl.get(getBaseUrl()).host()

    /** `url` is a path (with query) under the base URL. */
    @Throws(OpenApiException::class, OpenHttpException::class, OpenInternalException::class)
    open fun request(url: String): ApiResponse {
        // This is plain concatenation: nothing adds or strips a slash, so the base and the path
        // must meet at exactly one '/'.
        val request = ApiRequest(OpenCallalinRequest.HttpMethod.GET, getBaseUrl() + url, null, arrayListOf(dataChecker))
        request.headers.add(HeaderPair("Host", getHost()))
        return request.execute()
    }

    @Throws(OpenApiException::class, OpenHttpException::class, OpenInternalException::class)
    fun requestWithParams(url: String, params: ArrayList<OpenCallalinNameValuePair>): ApiResponse? {
        var fullUrl = url
        // Params are appended in list order; an empty list sends url unchanged.
        for (param in params) {
            fullUrl = UrlBuilder.addParam(fullUrl, param.name, param.value)
        }
        return request(fullUrl)
    }

    /**
     * One checker is shared by every request. A missing answer, or code 0 with null data, fails
     * the same way as a non-zero code.
     */
    private companion object {
        /** Empty data (the server's "no content") is refused too, as the loaders treat it as 204. */
        val dataChecker = ResponseChecker { it != null && it.code == 0 && !it.data.isNullOrEmpty() }
    }
}
