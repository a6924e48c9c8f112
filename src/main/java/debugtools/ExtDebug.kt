/*
 * Gates debug-only code on either UiThreadExecutor's debug state or the app's SdkConfig debug
 * flag; the block runs on the caller's thread.
 */
package debugtools

import executor.UiThreadExecutor
import sdkconfig.SdkConfigHolder

object ExtDebug {
    /** Runs the block only while the SDK's or the app's debug switch is on. */
    fun runDebug(block: () -> Unit) {
        if (UiThreadExecutor.isDebug() || SdkConfigHolder.config.debug) {
            block()
        }
    }
}
