/*
 * Either argument may be null, so implementations must handle that.
 */
package app.provider

/** Adds parameters to the SDK's requests; null or an empty list adds none. */
interface ParamProvider {
    fun getParams(slotId: String?, requestId: Long?): List<Pair<String, String>>?
}
