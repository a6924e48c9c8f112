/*
 * Fans each request step out to every registered RequestInterceptor in registration order; the
 * copy-on-write list lets interceptors be added while requests run.
 */
package interceptor

import api.ApiResponse
import network.request.ApiRequest
import java.util.concurrent.CopyOnWriteArrayList

/** Hooks around every ApiRequest; each registered interceptor sees each step. */
object RequestInterceptorRegistry {
    val interceptors = CopyOnWriteArrayList<RequestInterceptor>()

    fun beforeRequest(request: ApiRequest) = interceptors.forEach { it.beforeRequest(request) }

    fun afterResponse(request: ApiRequest, response: ApiResponse) = interceptors.forEach { it.afterResponse(request, response) }

    fun onError(request: ApiRequest, error: Throwable) = interceptors.forEach { it.onError(request, error) }
}

/**
 * Every step has an empty default, so an interceptor overrides only the steps it needs.
 */
interface RequestInterceptor {
    fun beforeRequest(request: ApiRequest) {}

    fun afterResponse(request: ApiRequest, response: ApiResponse) {}

    fun onError(request: ApiRequest, error: Throwable) {}
}
