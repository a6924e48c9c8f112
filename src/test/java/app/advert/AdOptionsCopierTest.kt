package app.advert

import cn.callalin.android.sdk.advert.ad.AdOptions
import cn.callalin.android.sdk.advert.ad.AdStyle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AdOptionsCopierTest {
    @Test
    fun copyOptions() {
        val listener = Any()
        val source = AdOptions("slot-7").apply {
            appId = "app-1"
            style = AdStyle.DIALOG
            requestId = 42L
            ignoreProxyAd = true
            isCd = true
            sCd(3)
            setWidth(320, true)
            imageRoundCornerInDp = 8
            tags = hashMapOf("k" to "v")
            fetchAdExtraParams = hashMapOf()
            fetchAdTempFlag = hashMapOf("f" to "1")
            adItemFilter = Any()
            onPageChangeListener = listener
        }
        val copy = AdOptionsCopier.copyOptions(source)

        assertNotSame(source, copy)
        assertEquals("slot-7", copy.slotId)
        assertEquals("app-1", copy.appId)
        assertEquals(AdStyle.DIALOG, copy.style)
        assertEquals(42L, copy.requestId)
        assertTrue(copy.ignoreProxyAd && copy.isCd)
        assertEquals(3, copy.iCd())
        assertEquals(320, copy.getWidth())
        assertEquals(8, copy.imageRoundCornerInDp)
        assertEquals(source.tags, copy.tags)
        assertNotSame(source.tags, copy.tags)
        assertEquals(emptyMap<String, String>(), copy.fetchAdExtraParams)
        assertNotSame(source.fetchAdTempFlag, copy.fetchAdTempFlag)
        assertEquals(source.fetchAdTempFlag, copy.fetchAdTempFlag)
        assertNull(copy.adItemFilter)
        assertSame(listener, copy.onPageChangeListener)

        source.tags = hashMapOf()
        assertNull(AdOptionsCopier.copyOptions(source).tags)
        assertNull(AdOptionsCopier.copyOptions(null))
    }
}
