/*
 * Runs the remote-config fetch against a local AdServer under Robolectric. The first test checks
 * that SDK init fills RemoteConfig. The second walks the cache modes through fresh, stale and
 * expired entries and an unreachable server, and the third covers building, merging and disabling
 * the cache. Each test points ApiConfig at the server and swaps in a direct executor, and the
 * After step restores these globals so later tests see them unchanged.
 */
package ad.cache

import adserver.AdServer
import advert.join.AdRequestParams
import api.ApiResponse
import appcontext.AppContextHolder
import cn.callalin.android.sdk.priv.remote.AdRemoteConfigKeys
import cn.callalin.join.open.JoinAdSdk
import cn.callalin.join.open.plugin.PluginManager
import cn.callalin.join.priv.core.base.core.api.cache.OpenCacheMode
import cn.callalin.join.priv.core.base.core.api.exception.OpenHttpException
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import config.ApiConfig
import http.UrlUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import provider.ParamProviderRegistry
import remoteconfig.RemoteConfig
import util.PrefUtils
import java.io.File
import java.util.concurrent.Executor

@RunWith(RobolectricTestRunner::class)
class RemoteConfigFetcherTest {
    private val scaleKey = AdRemoteConfigKeys.ADVERT_SENSITIVE_SCALE.key
    /**
     * These are read when the test instance is built, before start replaces them, so stop can put
     * them back.
     */
    private val savedContext = AppContextHolder.context
    private val savedExecutor = AppContextHolder.executor
    private val savedUrl = ApiConfig.serverUrl
    private lateinit var server: AdServer

    @Before
    fun start() {
        server = AdServer.start(0)
        ApiConfig.serverUrl = server.baseUrl()
        AppContextHolder.context = RuntimeEnvironment.getApplication()
        // Runs the network task and the cache write in the caller, so each fetch is done on return.
        AppContextHolder.executor = Executor { it.run() }
        PluginManager.installDefaults(RuntimeEnvironment.getApplication())
    }

    @After
    fun stop() {
        server.stop()
        ApiConfig.serverUrl = savedUrl
        AppContextHolder.context = savedContext
        AppContextHolder.executor = savedExecutor
        // Empties the shared config and the parameter providers, which init and the fetches fill;
        // the providers are cleared under their class lock.
        RemoteConfig.instance.update(JSONObject())
        synchronized(ParamProviderRegistry::class.java) { ParamProviderRegistry.providers.clear() }
    }

    @Test
    fun startFillsRemoteConfigFromServer() {
        // The direct executor makes the start's background fetch finish within init.
        JoinAdSdk.init(RuntimeEnvironment.getApplication())

        // The 1 comes from the server's config; the absent key falls back to its default of 5.
        assertEquals(1f, RemoteConfig.instance.getFloat(scaleKey, 5f))
        assertEquals(5f, RemoteConfig.instance.getFloat("absent_key", 5f))
        assertTrue(server.requests().single().startsWith("/api/web/v3/join-ad/get-config.htm"))
    }

    @Test
    fun fetchFollowsCacheMode() {
        val fetcher = RemoteConfigFetcher()
        val config = fetcher.cacheConfig
        // AUTO with no entry: the network; cacheTime 600 s and checkTime 60 s store an entry.
        assertEquals(1f, scale(fetcher.fetchConfig(null)))
        val now = System.currentTimeMillis()
        val stored = config.getEntry(cacheUrl())!!
        // A cacheTime of 600 s is 600,000 ms past now; the 5,000 ms margin covers the time the
        // fetch took.
        assertEquals(now + 600_000.0, stored.expireTime.toDouble(), 5000.0)
        assertEquals(now + 60_000.0, stored.checkTime.toDouble(), 5000.0)
        // AUTO before the check time and cache-only serve the entry; REMOTE_FIRST asks anyway.
        seed(fetcher, 3f, expireIn = 60_000, checkIn = 60_000)
        // The seeded 3 shows the answer came from the cache, since the server would send 1.
        assertEquals(3f, scale(fetcher.fetchConfig(null)))
        assertEquals(3f, scale(fetcher.fetchConfig(mode(OpenCacheMode.CACHE_ONLY))))
        // Still only the one request from the first fetch, so neither cache read reached the
        // server.
        assertEquals(1, configRequests())
        assertEquals(1f, scale(fetcher.fetchConfig(mode(OpenCacheMode.REMOTE_FIRST))))
        assertEquals(2, configRequests())
        // AUTO past the check time asks the network, at the config path with the entry's eTag.
        seed(fetcher, 3f, expireIn = 60_000, checkIn = -1, eTag = "e1")
        assertEquals(1f, scale(fetcher.fetchConfig(null)))
        assertEquals(3, configRequests())
        // The stored eTag travels as the _eTag query parameter.
        assertTrue(server.requests().last().endsWith("?_eTag=e1"))

        // Server gone: AUTO past the check time and REMOTE_FIRST fall back to the entry.
        ApiConfig.serverUrl = "http://127.0.0.1:1"
        seed(fetcher, 3f, expireIn = 60_000, checkIn = -1)
        assertEquals(3f, scale(fetcher.fetchConfig(null)))
        assertEquals(3f, scale(fetcher.fetchConfig(mode(OpenCacheMode.REMOTE_FIRST))))
        // An expired entry is dropped: cache-only has nothing, and the network error comes through.
        seed(fetcher, 3f, expireIn = -1, checkIn = -1)
        assertNull(fetcher.fetchConfig(mode(OpenCacheMode.CACHE_ONLY)))
        assertNull(config.getEntry(cacheUrl()))
        assertThrows(OpenHttpException::class.java) { fetcher.fetchConfig(null) }
    }

    @Test
    fun cacheRules() {
        // No storage (its folder is taken by a file): NONE, and the fetch still reaches the server.
        File(RuntimeEnvironment.getApplication().cacheDir, "join_ad_config").writeText("")
        val uncached = RemoteConfigFetcher()
        assertSame(CacheConfig.NONE, uncached.cacheConfig)
        assertEquals(1f, scale(uncached.fetchConfig(null)))
        assertEquals(1, configRequests())
        // Deleted so that the next fetcher can create its folder.
        File(RuntimeEnvironment.getApplication().cacheDir, "join_ad_config").delete()

        val fetcher = RemoteConfigFetcher()
        val config = fetcher.cacheConfig
        // A partial config takes the rest from the fetcher's own; incomplete ones are refused.
        val merged = fetcher.resolveConfig(mode(OpenCacheMode.CACHE_ONLY))
        assertSame(config.storage, merged.storage)
        assertEquals(10_000L, merged.remoteFirstTimeout)
        // With no config given, the fetcher uses its own config object itself rather than a copy.
        assertSame(config, fetcher.resolveConfig(null))
        assertThrows(IllegalArgumentException::class.java) { CachedConfigFetcher.validateConfig(CacheConfig()) }
        // No positive cacheTime, no entry.
        assertNull(CachedConfigFetcher.buildCacheEntry(config, response(0f, """"cacheTime":0""")))
        assertNull(CachedConfigFetcher.buildCacheEntry(config, response(0f, null)))

        // The disable pref makes a fresh entry unusable and drops it.
        seed(fetcher, 3f, expireIn = 60_000, checkIn = 60_000)
        // commit writes synchronously, so the flag is set before the fetch below reads it.
        PrefUtils.get("_core_pref").edit().putBoolean("key_disable_api_cache", true).commit()
        assertNull(fetcher.fetchConfig(mode(OpenCacheMode.CACHE_ONLY)))
        PrefUtils.get("_core_pref").edit().clear().commit()
        assertNull(config.getEntry(cacheUrl()))
    }

    private fun cacheUrl() =
        UrlUtils.appendParams("/api/web/v3/join-ad/get-config.htm", HashMap(AdRequestParams.buildParamMap()))

    private fun configRequests() = server.requests().count { it.startsWith("/api/web/v3/join-ad/get-config.htm") }

    private fun mode(m: OpenCacheMode) = CacheConfig().apply { cacheMode = m }

    /**
     * Fails with a NullPointerException when the fetch returned null.
     */
    private fun scale(r: ApiResponse?) = r!!.data.getFloat(scaleKey)

    private fun response(scale: Float, extra: String?) = ApiResponse(
        JSON.parseObject("""{"code":0,"data":{"$scaleKey":$scale${extra?.let { ",$it" } ?: ""}}}""")
    )

    private fun seed(fetcher: CachedConfigFetcher, scale: Float, expireIn: Long, checkIn: Long, eTag: String? = null) {
        val now = System.currentTimeMillis()
        CachedConfigFetcher.storeEntry(fetcher.cacheConfig, cacheUrl(), CacheEntry().apply {
            response = response(scale, null)
            // Times are relative to now: positive offsets lie ahead, and -1 is already past.
            expireTime = now + expireIn
            checkTime = now + checkIn
            this.eTag = eTag
        })
        // Confirms that the seed landed, so a later null means the fetcher dropped the entry.
        assertNotNull(fetcher.cacheConfig.getEntry(cacheUrl()))
    }
}
