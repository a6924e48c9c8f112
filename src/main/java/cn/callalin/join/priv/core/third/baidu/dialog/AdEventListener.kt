/*
 * A single-method fun interface, so a Kotlin lambda can serve as the load callback.
 */
package cn.callalin.join.priv.core.third.baidu.dialog

/** Told when a proxy dialog ad is ready to show. */
fun interface AdEventListener {
    fun onADLoaded()
}
