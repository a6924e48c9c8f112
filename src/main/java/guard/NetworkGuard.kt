/*
 * A volatile switch that isNetworkAllowed reads; reportBlocked logs a refused URL under the
 * network-guard tag.
 */
package guard

import app.ralderix.AdLogBuilder

/** Whether the SDK may use the network at all, e.g. off until the user agrees to the privacy terms. */
object NetworkGuard {
    @Volatile
    var networkAllowed: Boolean = true

    fun isNetworkAllowed(): Boolean = networkAllowed

    fun reportBlocked(url: String) {
        AdLogBuilder().apply { tag = "network-guard" }.send("blocked request: $url")
    }
}
