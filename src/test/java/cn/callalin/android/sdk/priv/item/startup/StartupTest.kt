/*
 * Robolectric tests that drive the startup ad through JoinAdSdk.showStartup with one AdItem per
 * call, varying its CTA style, text, image, app info and red-packet url, then read the returned
 * view by id. They tap, swipe and feed accelerometer samples, and check the started activity, the
 * click history, the click callback and the close types. setUp and tearDown set and reset the
 * global singletons these tests touch: app context, executor, event subscription, click history
 * and remote config. Posted UI work only runs when a test idles the main looper, either once in
 * show() or for 3000 ms to run a countdown out.
 */
package cn.callalin.android.sdk.priv.item.startup

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Rect
import android.hardware.Sensor
import android.net.Uri
import android.view.*
import android.widget.*
import app.params.ClickHistoryStore
import appcontext.AppContextHolder
import callback.AdClickCallback
import cn.callalin.android.sdk.advert.ad.*
import cn.callalin.android.sdk.advert.ad.common.CloseType
import cn.callalin.android.sdk.advert.bean.*
import cn.callalin.join.open.JoinAdSdk
import cn.callalin.joinad.core.R
import com.alibaba.fastjson.JSONObject
import eventbus.ActivityEvents
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.*
import remoteconfig.RemoteConfig
import shake.ShakeDetector
import shake.ShakeListener
import java.io.File
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit.MILLISECONDS

@RunWith(RobolectricTestRunner::class)
class StartupTest {
    private val app = RuntimeEnvironment.getApplication()
    private val url = "https://ad.example/landing"
    /**
     * Close types reported by the interceptor installed in show(), in order. JUnit makes a new
     * instance per test, so this list starts empty in each test but builds up across several
     * show() calls within one test.
     */
    private val closes = ArrayList<CloseType>()
    private val clicks = ArrayList<AdItem>()
    /**
     * Registered with ActivityEvents in setUp, so every ad click fired during a test is counted
     * here.
     */
    private val onClick = AdClickCallback { _, item -> clicks.add(item) }
    private lateinit var root: FrameLayout

    @Before
    fun setUp() {
        AppContextHolder.context = app
        // Runs each task inline on the calling thread, so work handed to the executor has finished
        // before the next assert.
        AppContextHolder.executor = Executor { it.run() }
        ActivityEvents.events.subscribe(onClick)
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        root = FrameLayout(activity).also { activity.setContentView(it) }
    }

    @After
    fun tearDown() {
        ActivityEvents.events.unsubscribe(onClick)
        // Locks the shared history while removing it. Only 77, the advertId every item here uses,
        // is removed, and removeAll drops every copy of it.
        synchronized(ClickHistoryStore.history) { ClickHistoryStore.history.removeAll(listOf(77L)) }
        // The shake test is the one that puts advert_sensitive_scale into remote config, and this
        // gives the config an empty object after every test.
        RemoteConfig.instance.update(JSONObject())
        AppContextHolder.context = null
        AppContextHolder.executor = null
    }

    /**
     * Writes a 4x4 PNG to a temp file and returns its file URI, so image loading works on a real
     * local file. deleteOnExit removes the file when the JVM ends.
     */
    private fun png() = File.createTempFile("adimage", ".png").apply {
        outputStream().use { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        deleteOnExit()
    }.toURI().toString()

    /**
     * Every item has advertId 77 and a 3000 ms show time. The default CTA text is not blank, so a
     * CTA is drawn unless a test passes blank or null text.
     */
    private fun show(style: Int, text: String? = "去看看", image: String? = null, appInfo: AppInfo? = null,
                     redPacket: String? = null): View {
        val item = AdItem().apply {
            advertId = 77L
            itemShowDurationMs = 3000L
            content.image = image
            content.action = AdAction().also { it.url = url; it.appInfo = appInfo }
            redPacketUrl = redPacket
            ctaInfo = CTAInfo(ctaStyle = style, ctaText = text)
        }
        val options = AdOptionsStartupImpl("s")
        options.adItemCloseInterceptor = AdItemCloseInterceptor { _, type -> closes.add(type) }
        // Clearing the root first means repeated calls within one test never stack startup views
        // on top of each other.
        root.removeAllViews()
        val component = JoinAdSdk.showStartup(root, AdItemHandler(Ad().apply { list = listOf(item) }, options, item))
        ShadowLooper.idleMainLooper()
        return component.param.view
    }

    /**
     * nextStartedActivity removes the intent it returns, so each call reports only activities
     * started since the previous call, and gives null when there were none.
     */
    private fun started(): Uri? = shadowOf(app).nextStartedActivity?.data

    @Test
    fun showsItemAndOpensItOnTap() {
        val view = show(0, image = png())
        assertNotNull(view.findViewById<ImageView>(R.id.imageView).drawable)
        // The label carries 3, that is 3000 ms in whole seconds. takeIf makes the check fail, with
        // the string "null", when the label is hidden.
        assertEquals("跳过 3", view.findViewById<TextView>(R.id.down).takeIf { it.isShown }?.text.toString())
        view.findViewById<View>(R.id.join_ad__ids_ad_click_area).performClick()
        assertEquals(Uri.parse(url), started())
        assertTrue(ClickHistoryStore.history.contains(77L))
        assertEquals(1, clicks.size)
        // The expected list holds exactly one entry, so the tap reported no close. Running the
        // 3000 ms out reports one COUNTDOWN_FINISH.
        ShadowLooper.idleMainLooper(3000, MILLISECONDS)
        assertEquals(listOf(CloseType.COUNTDOWN_FINISH), closes)
    }

    @Test
    fun ctaStyleChoosesLayout() {
        fun arrow(style: Int) = show(style).findViewById<ImageView>(R.id.float_cta_image)
        // Style 42 gives the same width as style 0, so an unknown style lays out like the default.
        // Style 5 doubles the width to 48.
        assertEquals(24, arrow(0).layoutParams.width)
        assertEquals(24, arrow(42).layoutParams.width)
        assertEquals(48, arrow(5).layoutParams.width)
        val titles = mapOf(6 to "摇一摇 或 点击图标", 7 to "向上滑动", 8 to "摇一摇 或 向上滑动", 9 to "转动手机", 10 to "滑动屏幕", 13 to "滑动屏幕")
        for ((style, title) in titles) {
            val view = show(style)
            assertEquals(title, view.findViewById<TextView>(R.id.title).text.toString())
            // Only the two shake styles, 6 and 8, have a shake image. Slide images belong to 7, 8,
            // 10 and 13, so style 8 has both.
            assertEquals(style == 6 || style == 8, view.findViewById<View>(R.id.shakeImage) != null)
            assertEquals(style in listOf(7, 8, 10, 13), view.findViewById<View>(R.id.slide_image) != null)
        }
        assertEquals(View.VISIBLE, arrow(11).visibility)
        assertEquals(View.GONE, arrow(13).visibility)
        // Style 12 opens the url by itself once 3000 ms pass, with no touch. Style 11 starts
        // nothing in the same time, and the earlier started() call already took style 12's intent.
        show(12)
        ShadowLooper.idleMainLooper(3000, MILLISECONDS)
        assertEquals(Uri.parse(url), started())
        show(11)
        ShadowLooper.idleMainLooper(3000, MILLISECONDS)
        assertNull(started())
        // Whitespace-only text counts as no text: the container is left invisible with no
        // children.
        val none = show(6, text = " ").findViewById<FrameLayout>(R.id.ctaContainer)
        assertEquals(View.INVISIBLE, none.visibility)
        assertEquals(0, none.childCount)
    }

    @Test
    fun bottomShadowRule() {
        fun shadow(style: Int, text: String? = "去看看", info: AppInfo? = null) =
            show(style, text, appInfo = info).findViewById<View>(R.id.bottomShadow).visibility
        // The shadow is hidden for styles 0, 5 and 8 and shown for 6, 7 and 10. App info only
        // makes a difference when it has both a name and a package, and null text keeps the shadow
        // hidden even with full app info.
        for (style in listOf(0, 5, 8)) assertEquals(View.GONE, shadow(style))
        for (style in listOf(6, 7, 10)) assertEquals(View.VISIBLE, shadow(style))
        val game = AppInfo().apply { appName = "Game"; packageName = "com.game" }
        assertEquals(View.VISIBLE, shadow(5, info = game))
        assertEquals(View.GONE, shadow(5, info = AppInfo().apply { appName = "Game" }))
        assertEquals(View.GONE, shadow(6, text = null, info = game))
    }

    @Test
    fun redPacketShowsOnlyWithUrlAndItsTapIsAClick() {
        assertEquals(View.GONE, show(0).findViewById<View>(R.id.redPacketView).visibility)
        val packet = show(0, redPacket = png()).findViewById<ImageView>(R.id.redPacketView)
        assertEquals(View.VISIBLE, packet.visibility)
        assertNotNull(packet.drawable)
        // Tapping the red packet counts as a full click: it opens the url and records 77 in the
        // history, the same as the main click area.
        packet.performClick()
        assertEquals(Uri.parse(url), started())
        assertTrue(ClickHistoryStore.history.contains(77L))
    }

    @Test
    fun shakeThresholdSamplingCooldownAndScale() {
        var shakes = 0
        // A null scale makes the detector take advert_sensitive_scale from remote config, as the
        // second half of the test relies on. The listener counts every shake it is told of.
        fun detector(scale: Float?) = ShakeDetector(View(app), scale).apply {
            listener = object : ShakeListener {
                override fun onShake(x: Float, y: Float, z: Float) = true.also { shakes++ }
            }
        }
        val sensor = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER)
        // ShakeDetector reads the real clock.
        fun ShakeDetector.sample(sleepMs: Long, x: Float) = Thread.sleep(sleepMs).also {
            onSensorChanged(SensorEventBuilder.newBuilder(sensor, floatArrayOf(x, 0f, 0f)).build())
        }
        val d = detector(1f)
        d.sample(0, 0f)
        // Thread.sleep waits at least the given time, so any real gap is longer and the rate of
        // change can only come out lower than nominal.
        d.sample(60, 10f) // 2000 at most
        d.sample(0, -30f) // under 50 ms: dropped
        assertEquals(0, shakes)
        // Measured from the last accepted sample, the move from 10 to -20 is a change of 30 over
        // about 60 ms. That is three times the change that stayed under the threshold, and it
        // counts as a shake.
        d.sample(60, -20f)
        assertEquals(1, shakes)
        // The same change of 30, about 60 ms after a shake, is ignored. A shake is counted again
        // about 520 ms after the first one, so the cooldown lies between those two times.
        d.sample(60, 10f) // cooldown
        d.sample(400, 10f)
        assertEquals(1, shakes)
        d.sample(60, -20f)
        assertEquals(2, shakes)

        RemoteConfig.instance.update(JSONObject(mapOf<String, Any>("advert_sensitive_scale" to 2)))
        val scaled = detector(null)
        scaled.sample(0, 0f)
        scaled.sample(60, 20f) // under 2500 x 2
        assertEquals(2, shakes)
        // Moving from 20 to -50 is a change of 70 over about 60 ms, enough to clear the doubled
        // threshold that a change of 20 did not.
        scaled.sample(60, -50f)
        assertEquals(3, shakes)
    }

    @Test
    fun slideOpensOnlyInItsDirectionAndNotFromFreeTouchViews() {
        // Without a start view, the touch starts at (100, 300). With one, it starts at the centre
        // of that view's rectangle, mapped into the root's coordinates. Ten moves cover dy in 10
        // ms steps, then the finger lifts at dy.
        fun swipe(view: View, dy: Float, from: View? = null) {
            val r = Rect(100, 300, 100, 300)
            from?.getDrawingRect(r)
            from?.let { (view as ViewGroup).offsetDescendantRectToMyCoords(it, r) }
            val (x, y) = r.exactCenterX() to r.exactCenterY()
            view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0))
            for (i in 1..10) view.dispatchTouchEvent(MotionEvent.obtain(0, 10L * i, MotionEvent.ACTION_MOVE, x, y + dy * i / 10, 0))
            view.dispatchTouchEvent(MotionEvent.obtain(0, 120, MotionEvent.ACTION_UP, x, y + dy, 0))
        }
        val up = show(7)
        // Style 7 ignores a downward swipe. An upward swipe that starts on the close layout opens
        // nothing either. Only an upward swipe started elsewhere opens the url, and it counts as
        // one click.
        swipe(up, 100f)
        assertNull(started())
        swipe(up, -100f, from = up.findViewById(R.id.closeLayout))
        assertNull(started())
        swipe(up, -100f)
        assertEquals(Uri.parse(url), started())
        assertEquals(1, clicks.size)
        // Style 10 opens on the same downward swipe that style 7 ignored.
        swipe(show(10), 100f)
        assertEquals(Uri.parse(url), started())
    }
}
