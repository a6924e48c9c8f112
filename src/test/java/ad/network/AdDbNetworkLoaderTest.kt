/*
 * Tests AdDbNetworkLoader, which serves a slot from the encrypted t_advert table until the row's
 * check time passes and then refetches it from the server. The file also covers the request
 * builders and the SDK's load path end to end. Each instance starts a local AdServer and points
 * ApiConfig at it, while setUp and tearDown swap the shared context, executor and URL. row and
 * rows write and read t_advert directly, and server.requests() shows which calls reached the
 * network.
 */
package ad.network

import ad.api.NetworkApi
import ad.api.NetworkResult
import ad.params.RlForm
import adserver.AdServer
import advert.join.JoinAdRequest
import advert.join.LoadParams
import android.os.Looper
import app.db.AdDatabase.Companion.db
import app.param.AdCrypto
import app.params.ParamCache
import appcontext.AppContextHolder
import cn.callalin.android.sdk.advert.ad.*
import cn.callalin.android.sdk.advert.bean.Ad
import cn.callalin.android.sdk.priv.exception.AdRuntimeException
import cn.callalin.join.open.JoinAdSdk
import cn.callalin.join.open.plugin.PluginManager
import cn.callalin.join.priv.core.advert.data.db.entity.AdvertEntity
import cn.callalin.join.priv.core.base.core.db.SqlQuery.Companion.create
import cn.callalin.join.priv.core.base.core.http.OpenCallalinNameValuePair as P
import cn.callalin.join.priv.core.common.exception.AdListNotFoundException
import com.alibaba.fastjson.JSONObject
import config.ApiConfig
import eventbus.AdEventBus
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment.getApplication
import org.robolectric.Shadows.shadowOf
import provider.ParamProviderRegistry
import remoteconfig.RemoteConfig

@RunWith(RobolectricTestRunner::class)
class AdDbNetworkLoaderTest {
    /**
     * Port 0 lets the server take a free port; one is started per test instance and stopped in
     * tearDown.
     */
    private val server = AdServer.start(0)
    private val old = Triple(ApiConfig.serverUrl, AppContextHolder.context, AppContextHolder.executor)
    /**
     * A getter, so every use reads the clock afresh.
     */
    private val now get() = System.currentTimeMillis()
    private val slot = "flow_demo"

    @Before
    fun setUp() {
        AppContextHolder.context = getApplication()
        PluginManager.installDefaults(getApplication())
        ApiConfig.serverUrl = server.baseUrl()
    }

    @After
    fun tearDown() {
        server.stop()
        ApiConfig.serverUrl = old.first
        AppContextHolder.context = old.second
        AppContextHolder.executor = old.third
    }

    @Test
    fun startThenLoadTellsListenerAndBus() {
        val providers = ParamProviderRegistry.providers.toList()
        val config = RemoteConfig.instance
        JoinAdSdk.init(getApplication())
        val events = java.util.Vector<Any>()
        val recorder = object : AdLoadListener {
            override fun onLoadStart(o: AdOption) { events.add(0L) }
            override fun onLoaded(o: AdOption, ad: Ad) { events.add(ad.list[0].advertId!!) }
            override fun onLoadFailed(o: AdOption, e: Throwable) { events.add(e) }
        }
        AdEventBus.adItemEvents.subscribe(recorder)
        try {
            JoinAdSdk.load(AdOptions(slot), recorder)
            // Polls up to about 500 times at 20 ms, idling the main looper each time, until all
            // four events arrive and the start has filled the remote config.
            for (i in 0..500) if (events.size < 4 || config.getFloat("advert_sensitive_scale", 0f) == 0f) {
                Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle()
            }
            // Start and loaded events each arrive twice, once to the direct listener and once
            // through the bus; 1001 is the advertId the server answers with.
            assertEquals(listOf(0, 0, 1001L, 1001L), events)
        } finally {
            AdEventBus.adItemEvents.unsubscribe(recorder)
            // Restores the provider list, param cache and remote config that the start changed, so
            // later tests begin from setUp's state.
            ParamProviderRegistry.providers.run { clear(); addAll(providers) }
            ParamCache.loaded = false
            ParamCache.cache.clear()
            config.update(JSONObject())
        }
    }

    @Test
    fun joinAdRequestSendsItsParams() {
        // The pair with an empty name is dropped, while x=1 follows adid in the query.
        JoinAdRequest().fetchJoinAd(LoadParams(AdOptions(slot), true, listOf(P("x", "1"), P("", "2"))))
        JoinAdRequest().fetchRlData(RlForm(1001, 320, 50)).url!!
        val (get, cp) = server.requests()
        assertTrue(get, get.contains("adid=$slot") && get.contains("&x=1") && !get.contains("=2"))
        assertTrue(cp.contains("cp.htm?advertId=1001&mpw=320&mph=50"))
    }

    private fun load(o: AdOptions = AdOptions(slot), api: NetworkApi = NetworkApi()) = AdDbNetworkLoader(api).loadAd(AdLoadParams(o))!!

    /**
     * Check and expire times are epoch milliseconds; the stored JSON always holds advertId 7 and
     * is encrypted with the same argument that readers pass to decrypt.
     */
    private fun row(slot: String, tag: String?, check: Long, expire: Long) = db.insert(AdvertEntity().apply {
        slotId = slot; tagMd5 = tag; checkTime = check; expiredTime = expire
        advertData = AdCrypto.encrypt("""{"data":{"id":"$slot","list":[{"advertId":7}]}}""", 1)
    })

    private fun rows(slot: String) = db.query(AdvertEntity::class.java, create("select * from t_advert where slot_id=?", arrayOf(slot)))

    @Test
    fun expiredRowsGoWithTheirItems() {
        // Times of 1 ms make both "old" rows long expired; t_ad_item gets rows tagged null, t1 and
        // t2.
        listOf(null, "t1").forEach { row("old", it, 1, 1) }
        listOf(null, "t1", "t2").forEach { db.writableDatabase.execSQL("insert into t_ad_item values('old', ?)", arrayOf(it)) }
        load()
        // Loading any slot purges expired rows: both "old" rows go with the item rows whose tags
        // match them (null and t1), while t2, which has no advert row, stays.
        assertEquals(0 to 1, rows("old").size to rows(slot).size)
        db.readableDatabase.rawQuery("select tag_md5 from t_ad_item", null).use { it.moveToFirst(); assertEquals("t2 1", "${it.getString(0)} ${it.count}") }
    }

    @Test
    fun rowServedUntilCheckTimeThenUpdatedOrFallback() {
        // The check time is a minute ahead, so the row is served and no request is made.
        row(slot, null, now + 60_000, now + 120_000)
        assertEquals(7L, load().dbLoadResult!!.data!!.list[0].advertId)
        assertTrue(server.requests().isEmpty())
        for (up in listOf(true, false)) {
            db.delete("t_advert", "slot_id=?", arrayOf(slot))
            row(slot, null, now - 1000, now + 60_000)
            // A stopped server makes the fetch fail, so the stale row with advertId 7 comes back
            // as the fallback; when the server is up, its 1001 replaces the row and is stored
            // encrypted.
            if (!up) ApiConfig.serverUrl = AdServer.start(0).also { it.stop() }.baseUrl()
            val result = load()
            assertEquals(if (up) 1001L else 7L, (result.networkLoadResult ?: result.dbLoadResult)!!.data!!.list[0].advertId)
            if (up) assertTrue(AdCrypto.decrypt(rows(slot).single().advertData!!, 1).contains("1001"))
        }
    }

    @Test
    fun emptyAnswerClearsSlotBadAnswerFails() {
        listOf(null, "t").forEach { row("nope", it, now - 1000, now + 60_000) }
        // An empty answer for "nope" throws AdListNotFoundException and deletes both rows of that
        // slot.
        assertThrows(AdListNotFoundException::class.java) { load(AdOptions("nope")) }
        assertTrue(rows("nope").isEmpty())
        assertThrows(AdRuntimeException::class.java) {
            // This NetworkResult, with an empty Ad, makes loadAd throw AdRuntimeException rather
            // than return.
            load(api = object : NetworkApi() { override fun load(request: AdLoadParams.Request) = NetworkResult("-", Ad(), 0, 0, 0) })
        }
    }
}
