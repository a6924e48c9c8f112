package cn.callalin.android.sdk.priv.item.startup

import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.ralderix.AdLogBuilder
import cn.callalin.android.sdk.advert.ad.AdItemHandler
import cn.callalin.android.sdk.advert.ad.common.CloseType
import cn.callalin.android.sdk.advert.view.AdImageView
import cn.callalin.android.sdk.priv.logger.AdLogType
import image.ImageLoader
import model.StartUpParam

/**
 * A startup splash: loads the item's image, counts down the show time and closes the item when
 * it ends or the close area is tapped. Subclasses find the views in their layout.
 */
abstract class StartUpBaseDisplayComponent(val param: StartUpParam) {

    val adItemHandler: AdItemHandler? = param.adItemHandler

    var isImageLoaded: Boolean = false

    private val handler = Handler(Looper.getMainLooper())
    private var finishAt = 0L
    private var released = false

    /** Ticks once a second: the skip text shows the seconds left once the image is shown. */
    private val tick = object : Runnable {
        override fun run() {
            val left = finishAt - SystemClock.uptimeMillis()
            if (left <= 0) {
                close(true, CloseType.COUNTDOWN_FINISH, CLOSE_FROM_COUNTDOWN)
                return
            }
            if (isImageLoaded) findTimeTextView().text = "跳过 ${(left + 999) / 1000}"
            handler.postDelayed(this, (left - 1) % 1000 + 1)
        }
    }

    abstract fun findCloseLayout(): View

    abstract fun findTopContainer(): View

    abstract fun findImageStartupView(): AdImageView

    abstract fun findImageBottomView(): AdImageView

    abstract fun findTimeTextView(): TextView

    abstract fun findBottomContainer(): ViewGroup

    abstract fun findDescriptionTextView(): TextView?

    abstract fun findIconTextView(): TextView?

    open fun init() {
        findCloseLayout().setOnClickListener { close(false, CloseType.CLICK_CLOSE, CLOSE_FROM_SKIP) }
        findTimeTextView().visibility = View.INVISIBLE
        findDescriptionTextView()?.text = param.adItem?.content?.title
        findIconTextView()?.text = param.adItem?.ctaInfo?.ctaText
        ImageLoader.load(param.adItem?.content?.image, StartUpDisplayListener(this))
    }

    /** Closes the item when [durationMs] have passed from now. */
    fun startShowFinishCountDown(durationMs: Long) {
        if (released) return
        handler.removeCallbacks(tick)
        finishAt = SystemClock.uptimeMillis() + durationMs
        tick.run()
    }

    /** Shows the skip countdown, counting the item's show time from now. */
    fun showCountDown() {
        findTimeTextView().visibility = View.VISIBLE
        startShowFinishCountDown(param.adItem?.itemShowDurationMs ?: 0)
    }

    /** Shows the loaded image, fading the top in. */
    fun playAnimation(drawable: Drawable) {
        findImageStartupView().setImageDrawable(drawable)
        findTopContainer().apply {
            alpha = 0f
            animate().alpha(1f).setDuration(300L)
        }
    }

    /** Logs that the item was shown. */
    fun logEvent() {
        AdLogBuilder().apply {
            tag = "startup"
            logType = AdLogType.DEBUG
        }.fromAdResult(adItemHandler).send("startup shown")
    }

    private fun close(isAuto: Boolean, closeType: CloseType, from: Int) {
        if (released) return
        release()
        adItemHandler?.let { AdItemHandler.fireClose(it, isAuto, closeType, from) }
    }

    open fun release() {
        released = true
        handler.removeCallbacks(tick)
    }

    private companion object {
        /** Where a startup close came from, for the close log. */
        const val CLOSE_FROM_COUNTDOWN = 1
        const val CLOSE_FROM_SKIP = 2
    }
}
