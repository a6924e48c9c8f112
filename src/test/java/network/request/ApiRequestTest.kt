/*
 * Runs ApiRequest against a JDK HttpServer on a free loopback port. The handler records the
 * method, the lowercased headers and the body of the latest request in seen, then answers. The
 * status comes from a numeric path (200 otherwise), the body is JSON for the path json and plain
 * otherwise, and a 304 has no body. The tests cover header merging, multipart bodies, checker
 * refusal, the network guard and HTTP errors.
 */
package network.request

import checker.ResponseChecker
import cn.callalin.join.open.plugin.PluginManager
import cn.callalin.join.priv.core.base.core.api.exception.*
import cn.callalin.join.priv.core.base.core.api.request.OpenCallalinRequest.HttpMethod
import com.sun.net.httpserver.HttpServer
import guard.NetworkGuard
import http.HeaderPair as H
import http.RequestPayload
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.net.InetSocketAddress

@RunWith(RobolectricTestRunner::class)
class ApiRequestTest {
    private val seen = HashMap<String, String>()
    /**
     * Port 0 lets the OS pick a free port. Each test instance starts its own server, and tearDown
     * stops it.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { ex ->
            seen.clear()
            seen["method"] = ex.requestMethod
            // Headers with several values are joined into one string. Keys are lowercased so
            // lookups do not depend on the case the server reports.
            ex.requestHeaders.forEach { (k, v) -> seen[k.lowercase()] = v.joinToString() }
            seen["body"] = String(ex.requestBody.readBytes())
            val path = ex.requestURI.path.drop(1)
            val code = path.toIntOrNull() ?: 200
            val body = if (path == "json") """{"code":0,"data":{"a":1}}""" else "plain"
            // A length of -1 tells HttpServer to send no body, which a 304 must not have.
            ex.sendResponseHeaders(code, if (code == 304) -1 else body.length.toLong())
            ex.responseBody.use { if (code != 304) it.write(body.toByteArray()) }
        }
        start()
    }

    private val url get() = "http://127.0.0.1:${server.address.port}/"

    private fun get(path: String, checker: ResponseChecker? = null) = ApiRequest(HttpMethod.GET, url + path, null, checker?.let { arrayListOf(it) })

    /**
     * The request headers are set first and the payload carries its own headers.
     */
    private fun post(headers: List<H>, payload: List<H>) =
        ApiRequest(HttpMethod.POST, url + "json", RequestPayload(payload, "hello"), null).apply { this.headers.addAll(headers) }.execute()

    @Before
    fun setUp() = PluginManager.installDefaults(RuntimeEnvironment.getApplication())

    @After
    fun tearDown() {
        NetworkGuard.networkAllowed = true
        server.stop(0)
    }

    @Test
    fun getPostAndMultipart() {
        assertEquals(1, get("json").apply { headers.add(H("A", "1")) }.execute().data.getIntValue("a"))
        assertEquals("GET 1", seen["method"] + " " + seen["a"])

        post(listOf(H("X-A", "old"), H("Keep", "1")), listOf(H("x-a", "new"), H("Content-Type", "text/plain")))
        // The payload's x-a replaced the header X-A even though the case differs. Keep survives,
        // and the payload text is the body.
        assertEquals("POST new 1 hello", listOf("method", "x-a", "keep", "body").joinToString(" ") { seen[it]!! })

        post(emptyList(), listOf(H("Content-Type", "multipart/form-data")))
        // A multipart content type gets a boundary, and the text is sent as one part.
        assertTrue(seen["content-type"]!!.startsWith("multipart/form-data; boundary=") && seen["body"]!!.contains("\r\n\r\nhello\r\n--"))
    }

    @Test
    fun refusalsRawTextAndHttpErrors() {
        // A checker that returns false makes execute throw OpenApiException, which still carries
        // the parsed data.
        assertEquals(1, assertThrows(OpenApiException::class.java) { get("json") { false }.execute() }.apiResponse.data.getIntValue("a"))

        NetworkGuard.networkAllowed = false
        seen.clear()
        assertThrows(OpenInternalException::class.java) { get("json").execute() }
        // With the guard off, the request fails before reaching the server, so seen stays empty
        // after the clear.
        assertTrue(seen.isEmpty())
        NetworkGuard.networkAllowed = true

        assertEquals("plain", get("text").execute().raw)
        // A 304 surfaces as OpenHttpException with the status code.
        assertEquals(304, assertThrows(OpenHttpException::class.java) { get("304").execute() }.httpStatusCode)
    }
}
