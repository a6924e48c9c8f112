/*
 * Builds DEBUG log builders bound to a slot, and timers that log elapsed time through those
 * builders.
 */
package app.ralderix

import android.os.SystemClock
import cn.callalin.android.sdk.priv.logger.AdLogType

/** Makes the SDK's debug log builders and step timers for one slot. */
object LogFactory {
    /**
     * Levels up to this one are shown when the app's config debug is on; higher (more detailed)
     * levels only under the SDK's own debug switch.
     */
    const val APP_LEVEL = 5

    fun create(slotId: String, level: Int = APP_LEVEL): AdLogBuilder = AdLogBuilder().apply {
        this.slotId = slotId
        logType = AdLogType.DEBUG
        // The default level 5 is bracketed; a level of 6 or more is not.
        bracketed = level <= APP_LEVEL
    }

    fun newTimer(slotId: String): LogTimer = LogTimer(slotId)

    /** Counts from its creation; each mark logs the time spent so far under the step's name. */
    class LogTimer(private val slotId: String) {
        // elapsedRealtime is monotonic, so wall-clock changes don't skew marks. For example, a
        // mark 120 ms after creation sends "load cost 120ms" for the step load.
        private val start = SystemClock.elapsedRealtime()

        fun mark(step: String) {
            create(slotId).apply { tag = "timer" }.send(step + " cost " + (SystemClock.elapsedRealtime() - start) + "ms")
        }
    }
}
