/*
 * Tests openInMarket and buildMarketUrl under Robolectric. installStore registers a fake activity
 * that handles ACTION_VIEW for one URI scheme, and ShadowBuild sets the manufacturer string. Each
 * case then checks whether a store was launched, and if so which scheme, query, flags and log line
 * the intent carried. With activity checking on, an intent that nothing resolves cannot pass as
 * started.
 */
package cn.callalin.join.priv.core.advert.utils

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import appcontext.AppContextHolder
import executor.UiThreadExecutor
import org.junit.After
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class MarketLauncherTest {
    private val app = RuntimeEnvironment.getApplication()
    private val url = "market://details?id=com.demo&ref=feed"

    @Before
    fun setUp() {
        AppContextHolder.context = app
        shadowOf(app).checkActivities(true) // unresolvable intents throw
    }

    @After
    fun tearDown() {
        AppContextHolder.context = null
        // Debug logging is global state. It is switched on in the first test and must be off again
        // for the log check at the end of the second.
        UiThreadExecutor.debugState.isEnabled = false
    }

    /**
     * Each scheme gets its own component, and addActivityIfNotPresent makes installing the same
     * store twice harmless. CATEGORY_DEFAULT is needed because Android matches implicit
     * startActivity intents as if they carried that category.
     */
    private fun installStore(scheme: String) {
        val name = ComponentName("test.$scheme", "test.Store")
        val pm = shadowOf(app.packageManager)
        pm.addActivityIfNotPresent(name)
        pm.addIntentFilterForActivity(name, IntentFilter(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_DEFAULT)
            addDataScheme(scheme)
        })
    }

    @Test
    fun openInMarketLaunchesVendorStore() {
        ShadowBuild.setManufacturer("Xiaomi")
        installStore("mimarket")
        UiThreadExecutor.debugState.isEnabled = true

        assertTrue(openInMarket(url))
        val started = shadowOf(app).nextStartedActivity
        assertEquals("mimarket", started.data!!.scheme)
        // The vendor url keeps id and ref from the original and gains back=true. The launch also
        // carries FLAG_ACTIVITY_NEW_TASK, because it is started from the application context.
        assertEquals(listOf("com.demo", "true", "feed"), listOf("id", "back", "ref").map { started.data!!.getQueryParameter(it) })
        assertTrue(started.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
        assertTrue(ShadowLog.getLogs().any { it.msg == "open url: " + started.dataString })
    }

    @Test
    fun vendorChoiceAndFailures() {
        ShadowBuild.setManufacturer("OPPO")
        assertFalse(openInMarket(url)) // no store app installed
        assertFalse(openInMarket(url, checkVendor = false))

        // With every store installed, each manufacturer string has to pick its own scheme rather
        // than the generic market one.
        listOf("mimarket", "oppomarket", "vivomarket", "samsungapps", "appmarket", "market").forEach(::installStore)
        mapOf("Redmi" to "mimarket", "OPPO" to "oppomarket", "vivo" to "vivomarket",
            "samsung" to "samsungapps", "HONOR" to "appmarket").forEach { (maker, scheme) ->
            ShadowBuild.setManufacturer(maker)
            assertTrue(maker, openInMarket(url))
            assertEquals(maker, scheme, shadowOf(app).nextStartedActivity.data!!.scheme)
        }
        // An url with no id fails even when every store is installed.
        assertFalse(openInMarket("market://details?ref=feed")) // no id
        // An unknown (null) manufacturer fails and starts nothing, even though the generic market
        // store exists. With checkVendor false, the original url is opened unchanged and, with
        // debug off, nothing is logged.
        ShadowBuild.setManufacturer(null)
        assertFalse(openInMarket(url))
        assertNull(shadowOf(app).nextStartedActivity)

        assertTrue(openInMarket(url, checkVendor = false))
        assertEquals(url, shadowOf(app).nextStartedActivity.dataString)
        assertTrue(ShadowLog.getLogs().none { it.msg.startsWith("open url") }) // debug off
    }

    @Test
    fun buildMarketUrlMergesQuery() {
        // Placeholders are filled from the source query: packagename becomes com.demo and th_name
        // ends as src. Empty values such as x= and blank= are dropped, and the source's other
        // parameters id and k are carried over.
        val merged = Uri.parse(buildMarketUrl("oppomarket://details?packagename=#TARGET_PACKAGE#&th_name=#PACKAGE#&x=",
            "https://s.example/?id=com.demo&th_name=src&blank=&k=v"))
        assertEquals(setOf("packagename", "th_name", "id", "k"), merged.queryParameterNames)
        assertEquals(listOf("com.demo", "src"), listOf("packagename", "th_name").map { merged.getQueryParameter(it) })

        // A source with no id gives null.
        assertNull(buildMarketUrl("appmarket://details?id=#TARGET_PACKAGE#", "market://details"))
    }
}
