/*
 * Checks the query parameters that AdRequestParams.collectParams gathers from the registered
 * ParamProviders, the location plugin and the AdOptions, and that JoinAdRequest sends them. start
 * registers the same providers the SDK's start does, so each test sees the real set. Providers,
 * click history, caches and tags all live in shared objects, so reset restores every one of them.
 * collect turns the pairs into a map, so a repeated name keeps its last value.
 */
package advert.join

import adserver.AdServer
import android.app.Activity
import android.content.pm.ActivityInfo
import app.params.AdFreeTypeParams
import app.params.CachedParams
import app.params.ClickHistoryParams
import app.params.ClickHistoryStore
import app.params.LocationParams
import app.params.ParamCache
import app.provider.ParamProvider
import appcontext.AppContextHolder
import cn.callalin.android.sdk.advert.ad.AdItemHandler
import cn.callalin.android.sdk.advert.ad.AdOptions
import cn.callalin.android.sdk.advert.ad.AdRuntimeContext
import cn.callalin.android.sdk.advert.bean.Ad
import cn.callalin.android.sdk.advert.bean.AdItem
import cn.callalin.android.sdk.priv.item.common.fb.AdFreeManager
import cn.callalin.join.open.plugin.PluginManager
import cn.callalin.join.open.plugin.core.CoreLocation
import cn.callalin.join.open.plugin.core.PrivacyBasicParamsPlugin
import cn.callalin.join.priv.core.base.core.http.OpenCallalinNameValuePair
import config.ApiConfig
import executor.UiThreadExecutor
import location.provider.LocationDataProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog
import provider.ParamProviderRegistry
import java.net.URLDecoder

@RunWith(RobolectricTestRunner::class)
class RequestParamsTest {
    private val app = RuntimeEnvironment.getApplication()
    private val savedContext = AppContextHolder.context
    private val savedUrl = ApiConfig.serverUrl

    @Before
    fun start() {
        // As the SDK's start does.
        AppContextHolder.context = app
        // The default plugins include the privacy params plugin that locate later replaces.
        PluginManager.installDefaults(app)
        ClickHistoryStore.history.clear()
        ParamProviderRegistry.providers.run {
            clear()
            addAll(listOf(AdFreeTypeParams(), CachedParams(), ClickHistoryParams(), LocationParams(), LocationDataProvider()))
        }
    }

    @After
    fun reset() {
        ParamProviderRegistry.providers.clear()
        // Replaces any plugin that locate installed, so a fixed location does not leak into later
        // tests.
        PluginManager.install(PrivacyBasicParamsPlugin::class.java, PrivacyBasicParamsPlugin())
        AdFreeManager.adFreeType = null
        ClickHistoryStore.history.clear()
        ParamCache.loaded = false
        ParamCache.cache.clear()
        AdRuntimeContext.globalTags = null
        UiThreadExecutor.debugState.isEnabled = false
        AppContextHolder.context = savedContext
        ApiConfig.serverUrl = savedUrl
    }

    /**
     * Installs a privacy plugin whose only change is a fixed longitude and latitude.
     */
    private fun locate(longitude: Double, latitude: Double) =
        PluginManager.install(PrivacyBasicParamsPlugin::class.java, object : PrivacyBasicParamsPlugin() {
            override val location = CoreLocation(longitude, latitude)
        })

    private fun collect(options: AdOptions?, system: Boolean = false) =
        AdRequestParams.collectParams(options, system).associate { it.name to it.value }

    @Test
    fun requestCarriesProvidersAndOptionsParams() {
        val server = AdServer.start(0)
        try {
            ApiConfig.serverUrl = server.baseUrl()
            AdFreeManager.adFreeType = "vip"
            // commit writes synchronously, so the channel is in the ParamCache preferences before
            // the params are collected.
            app.getSharedPreferences(ParamCache.PREFS_NAME, 0).edit().putString("channel", "store").commit()
            locate(116.4, 39.9)
            val options = AdOptions("slot-p").apply {
                appId = "app1"
                fetchAdExtraParams = hashMapOf("page" to "home")
                tags = hashMapOf("scene" to "feed")
            }
            // A click on advert 42 is recorded in the click history, which is then sent as
            // clickHistory [42].
            AdItemHandler(Ad(), options, AdItem().apply { advertId = 42L }).handleClick(false)

            // Only the request the server records matters, so any failure while handling the
            // answer is ignored.
            runCatching { JoinAdRequest().fetchJoinAd(LoadParams(options, true, listOf(OpenCallalinNameValuePair("extra", "x")))) }

            // Splits the request's query at & and =, URL-decoding each name and value into a map.
            val query = server.requests().single { it.startsWith("/api/web/v3/join-ad/get.htm?") }
                .substringAfter('?').split('&').associate {
                    URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('='), "UTF-8")
                }
            // Both location pairs carry the plugin's values, and screenDirection is 1 because no
            // activity is running; adver, adverName and ignoreResourceType are not set by this
            // test.
            val expected = mapOf(
                "adid" to "slot-p", "appId" to "app1", "adver" to "178", "adverName" to "1.7.8",
                "screenDirection" to "1", "ignoreResourceType" to "proxy-sdk", "tags" to "{\"scene\":\"feed\"}",
                "adFreeType" to "vip", "channel" to "store", "clickHistory" to "[42]",
                "longitude" to "116.4", "latitude" to "39.9", "_longitude" to "116.4", "_latitude" to "39.9",
                "page" to "home", "extra" to "x"
            )
            // Only the expected keys are compared, so other params cannot fail the test.
            assertEquals(expected, query.filterKeys { it in expected })
        } finally {
            server.stop()
        }
    }

    @Test
    fun blanksAreDroppedAndAFailingProviderIsLoggedAndSkipped() {
        // Turns on the debug log output in which the provider's failure is looked for.
        UiThreadExecutor.debugState.isEnabled = true
        // Index 0 puts the failing provider ahead of all the others.
        ParamProviderRegistry.providers.add(0, object : ParamProvider {
            override fun getParams(slotId: String?, requestId: Long?): List<Pair<String, String>> =
                throw IllegalStateException("broken")
        })
        ParamProviderRegistry.providers.add(object : ParamProvider {
            override fun getParams(slotId: String?, requestId: Long?) =
                listOf("a" to "1", " " to "x", "b" to " ", "c" to "")
        })
        AdFreeManager.adFreeType = ""
        // A blank slot id leaves out adid, any blank option key or value drops its pair, and an
        // empty adFreeType is not sent.
        val params = collect(AdOptions(" ").apply {
            fetchAdExtraParams = hashMapOf("" to "v", "k2" to "", "k3" to "v3")
        })

        // The providers after the failing one still add theirs; blank names or values go.
        assertEquals("1", params["a"])
        assertEquals("v3", params["k3"])
        assertTrue(params.keys.none { it.isBlank() || it in setOf("b", "c", "k2", "adFreeType", "adid", "appId", "tags", "ignoreResourceType") })
        assertTrue(params.values.none { it.isNullOrBlank() })
        assertTrue("_firstTime" in params)
        var logged = false
        // The failure is logged off the test thread, so this polls for up to about one second.
        for (i in 0 until 50) {
            logged = ShadowLog.getLogs().any { "fail to getUrlParam" in it.msg && "broken" in it.msg }
            if (logged) break
            Thread.sleep(20)
        }
        assertTrue(logged)
    }

    @Test
    fun optionTagsOverrideGlobalTags() {
        AdRuntimeContext.globalTags = mapOf("a" to "g", "b" to "g")
        // Tags merge per key with the options winning: b becomes o while a keeps the global g;
        // with null options the global tags are sent unchanged.
        assertEquals("{\"a\":\"g\",\"b\":\"o\"}", collect(AdOptions("s").apply { tags = hashMapOf("b" to "o") })["tags"])
        assertEquals("{\"a\":\"g\",\"b\":\"g\"}", collect(null)["tags"])
    }

    @Test
    fun screenDirectionIsZeroOnlyForAPortraitCurrentActivity() {
        assertEquals("1", collect(null)["screenDirection"])
        val controller = Robolectric.buildActivity(Activity::class.java).setup()
        controller.get().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        // A portrait request on the current activity gives 0, and landscape gives 1 again.
        assertEquals("0", collect(null)["screenDirection"])
        controller.get().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        assertEquals("1", collect(null)["screenDirection"])
        controller.get().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        controller.pause().stop().destroy()
        // Once destroyed, the activity no longer counts, so the value is back to 1 although it
        // last asked for portrait.
        assertEquals("1", collect(null)["screenDirection"])
    }
}
