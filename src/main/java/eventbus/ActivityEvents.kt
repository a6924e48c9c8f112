/*
 * One shared Events list of click callbacks, which subscribers join and leave through it.
 */
package eventbus

import callback.AdClickCallback

/** Clicks on ad items. */
object ActivityEvents {
    val events = Events<AdClickCallback>()
}
