/*
 * Runs one HTTP request and turns its reply into an ApiResponse. execute wraps doExecute with
 * interceptor hooks. doExecute checks the network guard, sends via sendRequest, maps failures onto
 * the Open* exception types, then parses the body with parseResponse and runs the response
 * checkers. sendRequest builds an OkHttp request for GET or POST only, merging payload headers
 * into the shared headers list for POST.
 */
package network.request

import client.HttpClient
import cn.callalin.join.open.plugin.PluginManager
import cn.callalin.join.open.plugin.core.LoggerPlugin
import cn.callalin.join.priv.core.base.core.api.exception.OpenApiException
import cn.callalin.join.priv.core.base.core.api.exception.OpenHttpException
import cn.callalin.join.priv.core.base.core.api.exception.OpenInternalException
import cn.callalin.join.priv.core.base.core.api.request.OpenCallalinRequest
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.parser.Feature
import api.ApiResponse
import guard.NetworkGuard
import util.CollectionUtils
import util.StringUtils
import checker.ResponseChecker
import interceptor.RequestInterceptorRegistry
import http.HeaderPair
import http.RequestPayload
import support.ResponseParser
import java.io.IOException
import java.util.Collections
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.RequestBody

/**
 * @desc 网络请求实现
 */
class ApiRequest(
    @JvmField val method: OpenCallalinRequest.HttpMethod,
    @JvmField val url: String,
    @JvmField val body: RequestPayload?,
    checkers: ArrayList<ResponseChecker>?
) {
    /**
     * Mutable and owned by the instance; a POST whose payload carries headers edits this list in
     * place.
     */
    @JvmField val headers: ArrayList<HeaderPair?> = ArrayList()
    /**
     * Read-only view over the caller's list, so later changes to that list are still seen; null
     * means no checks run.
     */
    @JvmField val responseCheckers: List<ResponseChecker?>? =
        if (checkers == null) null else Collections.unmodifiableList<ResponseChecker?>(
            checkers
        )

    /**
     * Any throwable, including one from beforeRequest or afterResponse, reaches onError and is
     * rethrown unchanged.
     */
    fun execute(): ApiResponse {
        try {
            RequestInterceptorRegistry.beforeRequest(this)
            val response = doExecute()
            RequestInterceptorRegistry.afterResponse(this, response)
            return response
        } catch (throwable: Throwable) {
            RequestInterceptorRegistry.onError(this, throwable)
            throw throwable
        }
    }

    fun doExecute(): ApiResponse {
        if (NetworkGuard.isNetworkAllowed()) {
            // respCode stays -1 unless an HTTP error was caught; parseResponse treats -1 as a
            // normal reply.
            var respString: String?
            var respCode = -1

            try {
                val logger: LoggerPlugin = PluginManager.requireInstancePlugin(
                    LoggerPlugin::class.java
                )
                logger.logD("core-network", this.url)
                // An HTTP error other than 304 is not thrown here: its message is kept as the body
                // and its status passed on, so an error reply with a JSON body is still parsed and
                // checked.
                respString = this.sendRequest(this.url)
            } catch (e: IOException) {
                throw OpenHttpException(e.message, e)
            } catch (e: OpenHttpException) {
                val status = e.httpStatusCode
                respString = e.message
                respCode = status
                if (status == 304) {
                    throw e
                }
            }

            // The three known types pass through unchanged. Any other exception, such as a parse
            // error rethrown by parseResponse for a non-JSON error body, becomes
            // OpenInternalException.
            try {
                val response = parseResponse(respString, respCode)
                this.validateResponse(response)
                return response
            } catch (e: IOException) {
                throw OpenHttpException(e.message, e)
            } catch (e: OpenApiException) {
                throw e
            } catch (e: OpenHttpException) {
                throw e
            } catch (e: OpenInternalException) {
                throw e
            } catch (e: Exception) {
                throw OpenInternalException(e)
            }
        }

        NetworkGuard.reportBlocked(this.url)
        throw OpenInternalException("network operation not permitted.")
    }

    fun sendRequest(url: String?): String? {
        val client: HttpClient = HttpClient.instance
        val request: Request
        if (this.method == OpenCallalinRequest.HttpMethod.GET) {
            val builder: Request.Builder = client.newRequestBuilder()
            builder.url(url)
            HttpClient.addHeaders(builder, this.headers)
            request = builder.build()

            try {
                return client.execute(request)
            } catch (e: OpenHttpException) {
                throw e
            } catch (e: Exception) {
                // Failures other than OpenHttpException are wrapped as IOException, which
                // doExecute turns into OpenHttpException.
                throw IOException(e)
            }
        } else if (this.method == OpenCallalinRequest.HttpMethod.POST) {
            val builder: Request.Builder = client.newRequestBuilder()
            builder.url(url)
            val requestBody: RequestPayload? = body

            var merged: List<HeaderPair?>? = headers
            if (requestBody != null && !CollectionUtils.isEmpty(requestBody.headers)) {
                // With no instance headers, the payload's list is used as it is. Otherwise each
                // named payload header removes every case-insensitive match from headers and is
                // appended, and merged still points at headers. For example, [Content-Type: a, X:
                // 1] with payload [content-type: b] becomes [X: 1, content-type: b].
                if (CollectionUtils.isEmpty(headers)) {
                    merged = requestBody.headers
                } else {
                    // payload headers replace existing headers with the same name
                    for (pair in requestBody.headers) {
                        val name: String? = pair!!.name
                        if (StringUtils.isEmpty(name)) {
                            continue
                        }
                        val iterator = headers.iterator()
                        while (iterator.hasNext()) {
                            if (name.equals(iterator.next()!!.name, ignoreCase = true)) {
                                iterator.remove()
                            }
                        }

                        headers.add(HeaderPair(pair.name, pair.value))
                    }
                }
            }

            HttpClient.addHeaders(builder, merged)
            if (requestBody != null) {
                // The media type comes from the payload's first Content-Type header and is null
                // when there is none.
                val type: MediaType? = requestBody.headers
                    ?.firstOrNull { pair -> "Content-Type".equals(pair!!.name, true) }
                    ?.value
                    ?.let { s -> MediaType.parse(s) }
                // The multipart path is taken only when that header equals multipart/form-data,
                // ignoring case. A value with parameters, such as a boundary, takes the plain
                // path. The whole content becomes a single part.
                val postBody: RequestBody = if ("multipart/form-data".equals(requestBody.headers
                        ?.firstOrNull { pair -> "Content-Type".equals(pair!!.name, true) }
                        ?.value, true)
                ) {
                    MultipartBody.Builder().setType(type!!).addPart(
                        RequestBody.create(
                            type, requestBody.content
                        )
                    ).build()
                } else {
                    RequestBody.create(type, requestBody.content)
                }

                builder.post(postBody)
            }

            request = builder.build()

            try {
                return client.execute(request)
            } catch (e: OpenHttpException) {
                throw e
            } catch (e: Exception) {
                throw IOException(e)
            }
        } else {
            // Methods other than GET and POST send nothing and return null.
            return null
        }
    }

    @Throws(OpenApiException::class)
    fun validateResponse(response: ApiResponse?) {
        // Every checker must return true: the first false throws OpenApiException carrying the
        // response, and a null or empty list accepts any response.
        if (!CollectionUtils.isEmpty(this.responseCheckers)) {
            val checkers: Iterator<ResponseChecker?> =
                this.responseCheckers!!.iterator()

            while (checkers.hasNext()) {
                val checker: ResponseChecker? = checkers.next()
                if (!checker!!.check(response)) {
                    throw OpenApiException(response)
                }
            }
        }
    }

    companion object {
        @JvmStatic
        fun parseResponse(respString: String?, httpStatusCode: Int): ApiResponse {
            try {
                val jsonObj =
                    JSON.parseObject(respString, Feature.OrderedField)
                val apiResponse: ApiResponse =
                    ApiResponse(jsonObj)
                return ResponseParser.parse(
                    apiResponse,
                    "",
                    ""
                )
            } catch (e: Exception) {
                // If parsing fails on a normal reply (code -1), such as a plain OK body, the raw
                // string is returned in an ApiResponse with no JSON object. With a real error
                // status the failure is rethrown.
                if (httpStatusCode == -1) {
                    return ApiResponse(null, respString)
                } else {
                    throw e
                }
            }
        }
    }
}
