/*
 * Tests BaiduDialogWrapLoader.load. A loaded ad leaves a DialogHandler for the item in its
 * extraMap under proxyDialogHandler, returns the same handler on the ad, fires the event listener
 * once and registers proxy data with the third slot id and advert id. An ad that was never loaded,
 * or a slot that fails, leaves the map empty and fires nothing.
 */
package cn.callalin.join.priv.core.third.baidu.dialog

import android.os.Looper
import cn.callalin.android.sdk.advert.bean.AdItem
import kotlin.jvm.internal.Ref
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import proxydata.ProxyDataRegistry

@RunWith(RobolectricTestRunner::class)
class BaiduDialogWrapLoaderTest {
    private val context = RuntimeEnvironment.getApplication()

    /**
     * A fresh item each time, so the extraMap checks never see an earlier load.
     */
    private fun proxyItem() = AdItem().apply { advertId = 7L; slotId = "dialog-slot"; type = "proxy-sdk" }

    @Test
    fun loadedBaiduAdGivesCallerADialogHandler() {
        val item = proxyItem()
        var loaded = 0
        val ad = BaiduDialogWrapLoader().load(context, item, "bd-1", AdEventListener { loaded++ })
        // Load callbacks are posted to the main looper and only run here.
        shadowOf(Looper.getMainLooper()).idle()

        val handler = item.adItemLogicModel.extraMap["proxyDialogHandler"] as DialogHandler
        assertSame(handler, ad.dialogHandler)
        assertSame(item, handler.adItem)
        assertEquals(1, loaded)
        // last() because the registry is shared and may already hold entries from other runs.
        val proxy = ProxyDataRegistry.getProxyList().last()
        assertEquals("bd-1", proxy.thirdSlotId)
        assertEquals(7L, proxy.advertId)
    }

    @Test
    fun noReadDataOrNoAdEndsQuietly() {
        var loaded = 0
        // An ad Baidu never loaded has nothing to read: no proxy request, no handler, no event.
        val item = proxyItem()
        // The listener writes any handler it builds into this holder, so null afterwards means
        // none was made.
        val wrapper = Ref.ObjectRef<DialogHandler>()
        val unloaded = BaiduExpressInterstitialAd(context, "bd-1")
        BaiduDialogWrapLoaderLoadListener(unloaded, { loaded++ }, item, "bd-1", wrapper, null).onADLoaded()
        assertNull(wrapper.element)
        assertTrue(item.adItemLogicModel.extraMap.isEmpty())

        // Baidu reports no ad for a slot it does not know: logged only, no crash.
        val failed = proxyItem()
        val ad = BaiduDialogWrapLoader().load(context, failed, "", AdEventListener { loaded++ })
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(ad.dialogHandler)
        assertTrue(failed.adItemLogicModel.extraMap.isEmpty())
        // One counter serves both halves, so 0 shows that neither path fired the listener.
        assertEquals(0, loaded)
    }
}
