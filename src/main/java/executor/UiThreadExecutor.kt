/*
 * Posts blocks from any thread to a Handler on the main looper, and keeps the DebugState that
 * isDebug reads.
 */
package executor

import android.os.Handler
import android.os.Looper
import env.DebugState

/** Runs work on the main thread, and holds the SDK's debug state. */
object UiThreadExecutor {
    private val handler = Handler(Looper.getMainLooper())

    @JvmField
    val debugState = DebugState()

    val instance: UiThreadExecutor
        get() = this

    fun post(block: () -> Unit) {
        handler.post(block)
    }

    fun postDelayed(delayMs: Long, block: () -> Unit) {
        // The delay comes first here, the reverse of Handler.postDelayed's argument order.
        handler.postDelayed(block, delayMs)
    }

    fun isDebug(): Boolean = debugState.isEnabled
}
