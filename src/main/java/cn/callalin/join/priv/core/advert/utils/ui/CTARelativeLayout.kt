package cn.callalin.join.priv.core.advert.utils.ui

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.RelativeLayout
import kotlin.math.hypot

/**
 * Root of a splash that watches slides over the whole ad. A touch that starts on a free-touch
 * view (close, mute) is left to that view.
 */
class CTARelativeLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RelativeLayout(context, attrs) {

    private val freeTouchViews = ArrayList<View>()

    /** Given the move from the touch-down point; returns true when that is the slide it waits for. */
    var slideListener: ((dx: Float, dy: Float) -> Boolean)? = null

    private var downX = 0f
    private var downY = 0f
    private var tracking = false
    private var taken = false
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop

    /** A free-touch view also takes its own taps, so they never reach the ad behind it. */
    fun addFreeTouchView(view: View) {
        if (!freeTouchViews.contains(view)) freeTouchViews.add(view)
        view.isClickable = true
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = ev.x
                downY = ev.y
                taken = false
                tracking = slideListener != null && freeTouchViews.none { it.isShown && hits(it, ev) }
            }
            MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP -> if (tracking) {
                val dx = ev.x - downX
                val dy = ev.y - downY
                if (!taken && hypot(dx, dy) > touchSlop) {
                    // A move is no tap: the children get a cancel, so nothing under it clicks.
                    taken = true
                    val cancel = MotionEvent.obtain(ev).apply { action = MotionEvent.ACTION_CANCEL }
                    super.dispatchTouchEvent(cancel)
                    cancel.recycle()
                }
                if (taken) {
                    if (slideListener!!(dx, dy)) tracking = false
                    return true
                }
            }
        }
        // While tracking the layout keeps the gesture even if no child takes the touch-down.
        return super.dispatchTouchEvent(ev) || tracking
    }

    private fun hits(view: View, ev: MotionEvent): Boolean {
        val rect = Rect()
        view.getDrawingRect(rect)
        offsetDescendantRectToMyCoords(view, rect)
        return rect.contains(ev.x.toInt(), ev.y.toInt())
    }
}
