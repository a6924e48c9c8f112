/*
 * Checks that AdOptionsCopier.copyOptions copies the scalar options and width, gives the tag and
 * flag maps new instances, drops adItemFilter, shares the page listener, and returns null for null
 * input.
 */
package app.advert

import cn.callalin.android.sdk.advert.ad.AdOptions
import cn.callalin.android.sdk.advert.ad.AdStyle
import org.junit.Assert.*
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
            setWidth(320, true)
            tags = hashMapOf("k" to "v")
            fetchAdExtraParams = hashMapOf()
            fetchAdTempFlag = hashMapOf("f" to "1")
            adItemFilter = Any()
            onPageChangeListener = listener
        }
        val copy = AdOptionsCopier.copyOptions(source)

        assertEquals(listOf("slot-7", "app-1", AdStyle.DIALOG, 42L), listOf(copy.slotId, copy.appId, copy.style, copy.requestId))
        assertTrue(copy.ignoreProxyAd && copy.isCd)
        assertEquals(320, copy.getWidth())
        assertEquals(source.tags, copy.tags)
        // The copy gets its own tags map with equal entries, so changing one map leaves the other
        // alone.
        assertNotSame(source.tags, copy.tags)
        assertEquals(emptyMap<String, String>(), copy.fetchAdExtraParams)
        assertNotSame(source.fetchAdTempFlag, copy.fetchAdTempFlag)
        assertEquals(source.fetchAdTempFlag, copy.fetchAdTempFlag)
        // The filter is not carried over, but the listener is the very same instance.
        assertNull(copy.adItemFilter)
        assertSame(listener, copy.onPageChangeListener)

        source.tags = hashMapOf()
        // An empty tags map becomes null in the copy.
        assertNull(AdOptionsCopier.copyOptions(source).tags)
        assertNull(AdOptionsCopier.copyOptions(null))
    }
}
