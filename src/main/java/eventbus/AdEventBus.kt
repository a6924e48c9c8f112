/*
 * One shared Events list of AdLoadListener subscribers for every load event.
 */
package eventbus

import cn.callalin.android.sdk.advert.ad.AdLoadListener

/** Ad load events: every load's start, result and failure. */
object AdEventBus {
    val adItemEvents = Events<AdLoadListener>()
}
