package ad.network

import ad.api.NetworkApi
import ad.api.NetworkResult
import adserver.AdServer
import app.db.AdDatabase
import app.param.AdCrypto
import app.tag.AdTagUtil
import appcontext.AppContextHolder
import cn.callalin.android.sdk.advert.ad.AdOptions
import cn.callalin.android.sdk.advert.bean.Ad
import cn.callalin.android.sdk.priv.exception.AdRuntimeException
import cn.callalin.join.open.plugin.PluginManager
import cn.callalin.join.priv.core.advert.data.db.entity.AdvertEntity
import cn.callalin.join.priv.core.base.core.db.SqlQuery
import cn.callalin.join.priv.core.common.exception.AdListNotFoundException
import config.ApiConfig
import org.junit.After
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AdDbNetworkLoaderTest {
    private lateinit var server: AdServer
    private val oldUrl = ApiConfig.serverUrl
    private val oldContext = AppContextHolder.context
    private val now get() = System.currentTimeMillis()

    @Before
    fun setUp() {
        AppContextHolder.context = RuntimeEnvironment.getApplication()
        PluginManager.installDefaults(AppContextHolder.context)
        server = AdServer.start(0)
        ApiConfig.serverUrl = server.baseUrl()
    }

    @After
    fun tearDown() {
        server.stop()
        ApiConfig.serverUrl = oldUrl
        AppContextHolder.context = oldContext
    }

    private fun load(slot: String, api: NetworkApi = NetworkApi()) =
        AdDbNetworkLoader(api).loadAd(AdLoadParams(AdOptions(slot)))!!

    private fun row(slot: String, tag: String?, check: Long, expire: Long) = AdDatabase.db.insert(AdvertEntity().apply {
        slotId = slot; tagMd5 = tag; checkTime = check; expiredTime = expire; createTime = now - 5000
        advertData = AdCrypto.encrypt("""{"data":{"id":"$slot","list":[{"advertId":7}]}}""", 1)
    })

    private fun rows(slot: String) = AdDatabase.db.query(AdvertEntity::class.java,
        SqlQuery.create("select * from t_advert where slot_id=?", arrayOf(slot)))

    private fun gets() = server.requests().count { it.contains("get.htm") }

    @Test
    fun expiredRowsAreDeletedWithTheirItems() {
        row("old", null, now - 2000, now - 1000)
        row("old", "t1", now - 2000, now - 1000)
        val sql = AdDatabase.db.writableDatabase
        listOf(null, "t1", "t2").forEach { sql.execSQL("insert into t_ad_item values(?, ?)", arrayOf("old", it)) }
        load("flow_demo")
        assertTrue(rows("old").isEmpty())
        sql.rawQuery("select tag_md5 from t_ad_item", null).use { assertTrue(it.moveToFirst()); assertEquals("t2", it.getString(0)); assertEquals(1, it.count) }
    }

    @Test
    fun rowIsServedUntilCheckTimeThenBacksUpTheNetwork() {
        row("flow_demo", null, now + 60_000, now + 120_000)
        assertEquals(7L, load("flow_demo").dbLoadResult!!.data!!.list[0].advertId)
        assertEquals(0, gets())

        AdDatabase.db.delete("t_advert", "slot_id=?", arrayOf("flow_demo"))
        row("flow_demo", null, now - 1000, now + 60_000)
        assertEquals(1001L, load("flow_demo").networkLoadResult!!.data!!.list[0].advertId)
        assertEquals(1, gets())

        AdDatabase.db.delete("t_advert", "slot_id=?", arrayOf("flow_demo"))
        row("flow_demo", null, now - 1000, now + 60_000)
        val down = AdServer.start(0).also { it.stop() }
        ApiConfig.serverUrl = down.baseUrl()
        val fallback = load("flow_demo").dbLoadResult!!.data!!
        assertEquals(7L, fallback.list[0].advertId)
        assertFalse(fallback.adLogicModel.isFromNet)
    }

    @Test
    fun networkAnswerIsInsertedThenUpdatedEncrypted() {
        val options = AdOptions("flow_demo").apply { tags = hashMapOf("k" to "v") }
        AdDbNetworkLoader(NetworkApi()).loadAd(AdLoadParams(options))
        val saved = rows("flow_demo").single()
        assertEquals(AdTagUtil.tag(options), saved.tagMd5)
        assertFalse(saved.advertData!!.contains("1001"))
        assertTrue(AdCrypto.decrypt(saved.advertData!!, 1).contains("1001"))
        assertEquals(3600_000L, saved.expiredTime - saved.createTime)

        AdDatabase.db.writableDatabase.execSQL("update t_advert set check_time=1, create_time=1")
        AdDbNetworkLoader(NetworkApi()).loadAd(AdLoadParams(options))
        assertEquals(2, gets())
        assertTrue(rows("flow_demo").single().createTime > 1)
    }

    @Test
    fun emptyAnswerClearsTheSlotAndBadAnswerFails() {
        row("nope", null, now - 1000, now + 60_000)
        row("nope", "t", now - 1000, now + 60_000)
        assertThrows(AdListNotFoundException::class.java) { load("nope") }
        assertTrue(rows("nope").isEmpty())

        val bad = object : NetworkApi() {
            override fun load(request: AdLoadParams.Request) = NetworkResult("not json", Ad(), 0, 0, 0)
        }
        assertThrows(AdRuntimeException::class.java) { load("flow_demo", bad) }
    }
}
