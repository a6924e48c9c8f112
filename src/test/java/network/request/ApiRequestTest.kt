package network.request

import ad.params.RlForm
import adserver.AdServer
import advert.join.JoinAdRequest
import advert.join.LoadParams
import checker.ResponseChecker
import cn.callalin.android.sdk.advert.ad.AdOptions
import cn.callalin.join.open.plugin.PluginManager
import cn.callalin.join.priv.core.base.core.api.exception.*
import cn.callalin.join.priv.core.base.core.api.request.OpenCallalinRequest.HttpMethod
import cn.callalin.join.priv.core.base.core.http.OpenCallalinNameValuePair
import com.sun.net.httpserver.HttpServer
import config.ApiConfig
import guard.NetworkGuard
import http.HeaderPair
import http.RequestPayload
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.net.InetSocketAddress

@RunWith(RobolectricTestRunner::class)
class ApiRequestTest {
    init {
        PluginManager.installDefaults(RuntimeEnvironment.getApplication())
    }

    @Test
    fun joinAdRequestFetchesAdsAndRlData() {
        val server = AdServer.start(0)
        val oldUrl = ApiConfig.serverUrl
        ApiConfig.serverUrl = server.baseUrl()
        try {
            val extra = listOf(OpenCallalinNameValuePair("x", "1"), OpenCallalinNameValuePair("", "2"))
            val ad = JoinAdRequest().fetchJoinAd(LoadParams(AdOptions("flow_demo"), true, extra))
            assertEquals("flow_demo", ad.data.getJSONObject("data").getString("id"))
            val query = server.requests()[0]
            assertTrue(query, query.startsWith("/api/web/v3/join-ad/get.htm?"))
            listOf("adid=flow_demo", "ignoreResourceType=proxy-sdk", "&x=1").forEach { assertTrue(query, query.contains(it)) }
            assertFalse(query.contains("=2"))
            assertNotNull(JoinAdRequest().fetchRlData(RlForm(1001, 320, 50)).url)
            assertTrue(server.requests()[1].startsWith("/api/web/v3/join-ad/cp.htm?advertId=1001&mpw=320&mph=50"))
        } finally {
            server.stop()
            ApiConfig.serverUrl = oldUrl
        }
    }

    /** Answers /json, /text, /304 and /404, and keeps the last request's method, headers and body. */
    private val seen = HashMap<String, String>()
    private val echo = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { ex ->
            seen.clear()
            seen["method"] = ex.requestMethod
            ex.requestHeaders.forEach { (k, v) -> seen[k.lowercase()] = v.joinToString() }
            seen["body"] = ex.requestBody.readBytes().decodeToString()
            val path = ex.requestURI.path
            val body = if (path == "/json") """{"code":0,"data":{"a":1}}""" else "plain"
            ex.sendResponseHeaders(path.drop(1).toIntOrNull() ?: 200, if (path == "/304") -1 else body.length.toLong())
            ex.responseBody.use { if (path != "/304") it.write(body.toByteArray()) }
        }
        start()
    }
    private fun url(path: String) = "http://127.0.0.1:${echo.address.port}$path"

    private fun post(headers: List<HeaderPair>, payload: List<HeaderPair>) =
        ApiRequest(HttpMethod.POST, url("/json"), RequestPayload(payload, "hello"), null)
            .apply { this.headers.addAll(headers) }.execute()

    @Test
    fun getAndPostSendTheirHeadersAndBody() {
        try {
            val get = ApiRequest(HttpMethod.GET, url("/json"), null, null).apply { headers.add(HeaderPair("A", "1")) }
            assertEquals(1, get.execute().data.getIntValue("a"))
            assertEquals("GET", seen["method"]); assertEquals("1", seen["a"])

            post(listOf(HeaderPair("X-A", "old"), HeaderPair("Keep", "1")), listOf(HeaderPair("x-a", "new"), HeaderPair("Content-Type", "text/plain")))
            assertEquals("POST", seen["method"]); assertEquals("new", seen["x-a"]); assertEquals("1", seen["keep"]); assertEquals("hello", seen["body"])

            post(emptyList(), listOf(HeaderPair("Content-Type", "multipart/form-data")))
            assertTrue(seen["content-type"]!!.startsWith("multipart/form-data; boundary="))
            assertTrue(seen["body"]!!.contains("\r\n\r\nhello\r\n--"))
        } finally {
            echo.stop(0)
        }
    }

    @Test
    fun refusalsRawTextAndHttpErrors() {
        try {
            val refused = ApiRequest(HttpMethod.GET, url("/json"), null, arrayListOf(ResponseChecker { false }))
            assertEquals(1, assertThrows(OpenApiException::class.java) { refused.execute() }.apiResponse.data.getIntValue("a"))

            NetworkGuard.networkAllowed = false
            seen.clear()
            assertThrows(OpenInternalException::class.java) { ApiRequest(HttpMethod.GET, url("/json"), null, null).execute() }
            assertTrue(seen.isEmpty())
            NetworkGuard.networkAllowed = true

            assertEquals("plain", ApiRequest(HttpMethod.GET, url("/text"), null, null).execute().raw)
            assertEquals(304, assertThrows(OpenHttpException::class.java) { ApiRequest(HttpMethod.GET, url("/304"), null, null).execute() }.httpStatusCode)
            // A non-JSON error body is not kept as text: its parse failure comes out.
            assertThrows(OpenInternalException::class.java) { ApiRequest(HttpMethod.GET, url("/404"), null, null).execute() }
        } finally {
            NetworkGuard.networkAllowed = true
            echo.stop(0)
        }
    }
}
