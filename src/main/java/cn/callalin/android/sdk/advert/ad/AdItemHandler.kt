/*
 * Acts on one shown item. handleClick opens the item's URL, appends its advert id to
 * ClickHistoryStore, publishes onClick to ActivityEvents subscribers and logs the outcome.
 * fireClose hands a close to the options' interceptor and logs it. Every click is recorded and
 * published whether or not an app opened.
 */
package cn.callalin.android.sdk.advert.ad

import app.params.ClickHistoryStore
import app.ralderix.AdLogBuilder
import cn.callalin.android.sdk.advert.ad.common.CloseType
import cn.callalin.android.sdk.advert.bean.Ad
import cn.callalin.android.sdk.advert.bean.AdItem
import cn.callalin.android.sdk.priv.logger.AdLogType
import cn.callalin.android.sdk.priv.logic.click.TriggerType
import cn.callalin.join.priv.core.advert.utils.launchUrl
import cn.callalin.join.priv.core.advert.utils.openInMarket
import eventbus.ActivityEvents

/** One loaded item of an ad with the options it was loaded with: performs its clicks and closes. */
class AdItemHandler(val ad: Ad, val adOptions: AdOptions, val adItem: AdItem) {

    /**
     * Opens the item's URL (an app-market URL in the device's store first), records the click and
     * tells the click subscribers. [isAuto] is true when the SDK opens the item without a user act.
     * Returns whether an app was started.
     */
    fun handleClick(isAuto: Boolean, clickType: TriggerType = TriggerType.CLICK): Boolean {
        val url = adItem.content.action?.url
        val opened = when {
            // A null or blank URL opens nothing, but the click is still recorded.
            url.isNullOrBlank() -> false
            url.startsWith("market://") -> openInMarket(url) || launchUrl(url)
            else -> launchUrl(url)
        }
        val history = ClickHistoryStore.history
        // Locks the shared list, as ClickHistoryStore requires of its users; a null advertId is
        // added as null.
        synchronized(history) {
            history.add(adItem.advertId)
        }
        ActivityEvents.events.publish { it.onClick(ad, adItem) }
        AdLogBuilder().apply {
            tag = "click"
            logType = AdLogType.DEBUG
        }.fromAdResult(this).send("click type=$clickType,auto=$isAuto,opened=$opened,url=$url")
        return opened
    }

    /** The title the item's call-to-action shows, or null for the style's own. */
    fun ctaTitle(): String? = adItem.ctaInfo?.ctaTitle?.takeIf { it.isNotBlank() }

    companion object {
        /** Tells the app that the item closed; [from] names the place that closed it, for the log. */
        @JvmStatic
        fun fireClose(handler: AdItemHandler, isAuto: Boolean, closeType: CloseType, from: Int) {
            // A null interceptor skips the call, but the close is still logged.
            handler.adOptions.adItemCloseInterceptor?.onClose(handler, closeType)
            AdLogBuilder().apply {
                tag = "close"
                logType = AdLogType.DEBUG
            }.fromAdResult(handler).send("close type=$closeType,auto=$isAuto,from=$from")
        }
    }
}
