/*
 * Runs synchronous OkHttp calls on one client held by the instance singleton and returns the body
 * as text. addHeaders copies usable header pairs onto a request builder.
 */
package client

import cn.callalin.join.priv.core.base.core.api.exception.OpenHttpException
import http.HeaderPair
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.IOException

/** Sends requests with one shared OkHttp client; a status outside 2xx becomes OpenHttpException. */
class HttpClient private constructor() {
    private val client = OkHttpClient()

    fun newRequestBuilder(): Request.Builder = Request.Builder()

    /** The body text; on an error status the exception's message is the body. */
    @Throws(IOException::class, OpenHttpException::class)
    fun execute(request: Request): String? {
        // use closes the response on every path, including the throw.
        client.newCall(request).execute().use { response ->
            val body = response.body()?.string()
            // The body is read before the status check so the error can carry it; a missing body
            // gives null either way.
            if (!response.isSuccessful) {
                throw OpenHttpException(body, null, response.code())
            }
            return body
        }
    }

    companion object {
        @JvmStatic
        val instance = HttpClient()

        /** Pairs without a name or value are skipped. */
        @JvmStatic
        fun addHeaders(builder: Request.Builder, headers: List<HeaderPair?>?) {
            headers?.forEach { pair ->
                val name = pair?.name
                val value = pair?.value
                // An empty value is still added; only a null or empty name, or a null value, is
                // skipped.
                if (!name.isNullOrEmpty() && value != null) {
                    builder.addHeader(name, value)
                }
            }
        }
    }
}
