/*
 * Checks the close overlay that is put onto the window of a third-party ad activity under
 * Robolectric. Each test publishes an ad load on AdEventBus through load, which queues a config in
 * pendingConfigs. Opening a matching activity then adds a decor child tagged with an AdItemHandler
 * and empties the queue. The overlay's close button or timer then finishes that activity. Time
 * moves only through idle while the Choreographer is paused, so countdown and delay lengths can be
 * asserted to the 10 ms step; startSdk must run before each test, and reset undoes every global it
 * touches.
 */
package ad.countdown

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import app.params.ParamCache
import appcontext.AppContextHolder
import cn.callalin.android.sdk.advert.ad.AdItemCloseInterceptor
import cn.callalin.android.sdk.advert.ad.AdItemHandler
import cn.callalin.android.sdk.advert.ad.AdOptions
import cn.callalin.android.sdk.advert.ad.AdStyle
import cn.callalin.android.sdk.advert.ad.common.CloseType
import cn.callalin.android.sdk.advert.bean.Ad
import cn.callalin.android.sdk.advert.bean.AdItem
import cn.callalin.android.sdk.advert.bean.AdParams
import cn.callalin.android.sdk.advert.bean.ForceCloseType
import cn.callalin.join.open.JoinAdSdk
import cn.callalin.join.open.plugin.PluginManager
import cn.callalin.join.open.plugin.core.PlatformPlugin
import cn.callalin.join.open.plugin.core.requirePlatformPlugin
import cn.callalin.joinad.core.R
import config.ApiConfig
import eventbus.AdEventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.util.ReflectionHelpers
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit

class ThirdAdActivity : Activity()

class HostActivity : Activity()

@RunWith(RobolectricTestRunner::class)
class ThirdCloseOverlayTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * JUnit makes a new instance per test, so these initializers capture the globals before
     * startSdk changes them, and reset restores them.
     */
    private val savedContext = AppContextHolder.context
    private val savedUrl = ApiConfig.serverUrl
    private val savedExecutor = AppContextHolder.executor
    /**
     * Null when no platform plugin was installed; reset then reinstalls nothing.
     */
    private val savedPlatform =
        if (PluginManager.hasInstancePlugin(PlatformPlugin::class.java)) PluginManager.requirePlatformPlugin() else null
    /**
     * Close types that reach the interceptor, in order; the countdown test expects it to stay
     * empty when the ring ends on its own.
     */
    private val closes = ArrayList<CloseType>()

    @Before
    fun startSdk() {
        // The config fetch that the start sets going runs (and fails) before init returns.
        ApiConfig.serverUrl = "http://127.0.0.1:1"
        // Runs submitted work on the calling thread, so the start's background tasks finish inside
        // init.
        AppContextHolder.executor = Executor { it.run() }
        JoinAdSdk.init(app)
        // Robolectric gives each test a new Application, but installDefaults keeps an earlier
        // test's plugin and staticInit registered the tracker once, on the first test's one.
        PluginManager.install(PlatformPlugin::class.java, PlatformPlugin(app))
        // Reads the Application's private callback list so the tracker is registered only once per
        // Application, even when init already added one.
        val callbacks = ReflectionHelpers.getField<List<*>>(app, "mActivityLifecycleCallbacks")
        if (callbacks.none { it is CloseActivityTracker }) app.registerActivityLifecycleCallbacks(CloseActivityTracker())
        // Frames wait for the clock, so a running countdown does not push the clock to its end.
        ShadowChoreographer.setPaused(true)
    }

    @After
    fun reset() {
        // These collections are package-level and outlive the test instance, so they are emptied
        // here or the next test would see stale entries.
        pendingConfigs.clear()
        injectedViews.clear()
        checkedActivities.clear()
        AppContextHolder.context = savedContext
        ApiConfig.serverUrl = savedUrl
        AppContextHolder.executor = savedExecutor
        // Forces cached params to be reloaded by the next test.
        ParamCache.loaded = false
        ParamCache.cache.clear()
        ShadowChoreographer.setPaused(false)
        savedPlatform?.let { PluginManager.install(PlatformPlugin::class.java, it) }
    }

    private fun load(type: ForceCloseType, seconds: Int = 0, advertId: Long = 1L, itemType: String = "proxy-sdk",
                     style: AdStyle = AdStyle.DIALOG): AdItemHandler {
        val item = AdItem().apply {
            this.advertId = advertId
            this.type = itemType
            // The force-close type is stored as its ordinal, and dialogParseList names
            // ThirdAdActivity, so only that class gets the overlay; HostActivity is not listed.
            forceClose = type.ordinal
            forceCloseCountdown = seconds
            content.params = AdParams().apply { dialogParseList = listOf(ThirdAdActivity::class.java.name) }
        }
        val ad = Ad().apply { list = listOf(item) }
        val options = AdOptions("slot").apply {
            this.style = style
            adItemCloseInterceptor = AdItemCloseInterceptor { _, closeType -> closes.add(closeType) }
        }
        // Publishing onLoaded the way a real load does is what queues the config; the returned
        // handler wraps the same ad for click tests.
        AdEventBus.adItemEvents.publish { it.onLoaded(options, ad) }
        return AdItemHandler(ad, options, item)
    }

    // In 10 ms steps, so delays posted on the way run on time.
    private fun idle(ms: Long) = repeat((ms / 10).toInt()) {
        // ms is cut to whole steps, so idle(25) advances 20 ms and idle(5) advances nothing.
        shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.MILLISECONDS)
    }

    /**
     * Drives the activity through resume, then gives the overlay one second to attach.
     */
    private fun open(cls: Class<out Activity> = ThirdAdActivity::class.java) =
        Robolectric.buildActivity(cls).setup().also { idle(1000) }

    private fun closeViews(activity: Activity): List<View> {
        val decor = activity.window.decorView as ViewGroup
        // Only direct children of the decor count, and only those tagged with an AdItemHandler.
        return (0 until decor.childCount).map { decor.getChildAt(it) }.filter { it.tag is AdItemHandler }
    }

    @Test
    fun dialogAdLoadedThenThirdActivityGetsCloseViewThatFinishesIt() {
        load(ForceCloseType.COUNTDOWN)
        assertEquals(1, pendingConfigs.size)

        val activity = open().get()
        val decor = activity.window.decorView
        // The decor carries this marker tag once an overlay has been added to it.
        assertEquals(true, decor.getTag(R.id.join_ad__third_window_close_view))
        val view = closeViews(activity).single()
        assertEquals(View.VISIBLE, view.visibility)
        assertTrue(pendingConfigs.isEmpty())

        // Clicking close finishes the activity at once, with no idling needed.
        decor.findViewById<View>(R.id.close)!!.performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun countdownRingClosesAtItsEndAndDelayedButtonShowsLate() {
        // With seconds 0 the ring still runs: counting the 1000 ms that open idles, the activity
        // is alive at 10 s and finishing by 11 s, and no close type reaches the interceptor.
        load(ForceCloseType.CLOSE_COUNTDOWN, seconds = 0)
        val counted = open().get()
        assertEquals(1, closeViews(counted).size)
        idle(9000)
        assertFalse(counted.isFinishing)
        idle(1000)
        assertTrue(counted.isFinishing)
        assertEquals(listOf<CloseType>(), closes)

        // With 3 seconds the view stays GONE through 3.5 s after setup, counting open's second,
        // and is VISIBLE by 4 s.
        load(ForceCloseType.CLOSE_DELAY, seconds = 3)
        val delayed = open().get()
        val view = closeViews(delayed).single()
        assertEquals(View.GONE, view.visibility)
        idle(2500)
        assertEquals(View.GONE, view.visibility)
        idle(500)
        assertEquals(View.VISIBLE, view.visibility)
    }

    @Test
    fun closeViewAttachesOncePerActivityAndWindow() {
        load(ForceCloseType.COUNTDOWN)
        val controller = open()
        val activity = controller.get()
        // This load queues a config for advert 2; a pause and resume of an activity that already
        // has an overlay must not add a second one, so the config stays pending.
        load(ForceCloseType.COUNTDOWN, advertId = 2L)
        controller.pause().resume()
        idle(1000)
        assertEquals(1, closeViews(activity).size)
        assertEquals(1, pendingConfigs.size)

        // Attaching by hand consumes the pending config, but the activity still ends with a single
        // overlay.
        addCloseViewDeferred(activity)
        idle(1000)
        assertEquals(1, closeViews(activity).size)
        assertTrue(pendingConfigs.isEmpty())
    }

    @Test
    fun configsThatDoNotAttach() {
        // A NO force close, a non proxy-sdk item type and the STARTUP style each queue nothing.
        load(ForceCloseType.NO)
        load(ForceCloseType.CLOSE_DELAY, itemType = "image")
        load(ForceCloseType.CLOSE_DELAY, style = AdStyle.STARTUP)
        assertTrue(pendingConfigs.isEmpty())

        // HostActivity does not match, so opening one leaves the config pending; finishing and
        // destroying the host opened before the load then clears it.
        val host = open(HostActivity::class.java)
        load(ForceCloseType.COUNTDOWN)
        assertTrue(closeViews(open(HostActivity::class.java).get()).isEmpty())
        assertEquals(1, pendingConfigs.size)
        host.get().finish()
        host.pause().stop().destroy()
        assertTrue(pendingConfigs.isEmpty())
    }

    @Test
    fun dialogClickClosesTheViewsOfItsAdvertAfter800ms() {
        load(ForceCloseType.COUNTDOWN, advertId = 1L)
        // Advert 1's activity is destroyed before the click, so only the activities showing
        // adverts 2 and 3 remain.
        open().pause().stop().destroy()
        val clicked = load(ForceCloseType.COUNTDOWN, advertId = 2L)
        val same = open().get()
        load(ForceCloseType.COUNTDOWN, advertId = 3L)
        val other = open().get()

        // Clicking advert 2 reports CLICK_CLOSE at once, then finishes only the activity showing
        // advert 2, between 700 and 800 ms later.
        clicked.handleClick(false)
        assertEquals(listOf(CloseType.CLICK_CLOSE), closes)
        idle(700)
        assertFalse(same.isFinishing)
        idle(100)
        assertTrue(same.isFinishing)
        assertFalse(other.isFinishing)
    }
}
