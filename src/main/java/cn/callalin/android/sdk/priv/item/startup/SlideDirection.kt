package cn.callalin.android.sdk.priv.item.startup

import kotlin.math.abs
import kotlin.math.hypot

/** The slide a slide-style call-to-action asks for. */
enum class SlideDirection {
    /** Mostly upwards, by at least the distance. */
    UP,

    /** Any direction, by at least the distance. */
    ALl;

    /** Whether a move of (dx, dy) pixels from the touch-down point is this slide. */
    fun accepts(dx: Float, dy: Float, distance: Float): Boolean = when (this) {
        UP -> -dy >= distance && -dy > abs(dx)
        ALl -> hypot(dx, dy) >= distance
    }
}
