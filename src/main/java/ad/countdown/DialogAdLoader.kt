/*
 * Queues force-close settings for dialog-style ads. When the first item of a loaded ad is a
 * "proxy-sdk" item whose force-close type is not NO, it builds a CloseConfig and adds it to
 * pendingConfigs. That exact config is removed when the current activity finishes. Empty ad lists,
 * other items and failed loads only log or do nothing.
 */
package ad.countdown

import app.ralderix.AdLogBuilder
import cn.callalin.android.sdk.advert.ad.AdItemHandler
import cn.callalin.android.sdk.advert.ad.AdLoadListener
import cn.callalin.android.sdk.advert.ad.AdOption
import cn.callalin.android.sdk.advert.ad.AdOptions
import cn.callalin.android.sdk.advert.bean.Ad
import cn.callalin.android.sdk.advert.bean.AdItem
import cn.callalin.android.sdk.advert.bean.ForceCloseType
import cn.callalin.android.sdk.priv.logger.AdLogType
import cn.callalin.join.open.plugin.PluginManager
import cn.callalin.join.open.plugin.core.requirePlatformPlugin
import runner.ViewRunner
import util.ActivityStateUtils

internal class DialogAdLoader : AdLoadListener {
    override fun onLoadStart(adOption: AdOption) {}

    override fun onLoaded(adOption: AdOption, ad: Ad) {
        val item: AdItem = ad.list.firstOrNull() ?: return
        // forceClose is matched against enum ordinals, and a value with no matching ordinal, such
        // as one out of range, falls back to NO, which skips the force close.
        val forceCloseType = ForceCloseType.entries.firstOrNull { it.ordinal == item.forceClose } ?: ForceCloseType.NO
        val needsForceClose = forceCloseType != ForceCloseType.NO && item.type == "proxy-sdk"
        if (adOption.style.isDialog()) {
            if (needsForceClose) {
                // The dialog's parse rules come first and rewardActivityNames are appended after
                // them. A missing params or list leaves only the reward names. toMutableList
                // copies, so the item's own list is not changed.
                val ruleList = item.content.params?.dialogParseList?.toMutableList() ?: mutableListOf()
                ruleList.addAll(rewardActivityNames)
                // The cast throws ClassCastException if an AdOption that is not an AdOptions
                // reaches this point.
                val options = adOption as AdOptions
                val config = CloseConfig(
                    item.hashCode(),
                    item.content.key ?: "unknown",
                    forceCloseType,
                    item.forceCloseCountdown,
                    ruleList,
                    AdItemHandler(ad, options, item)
                )
                pendingConfigs.add(config)
                AdLogBuilder().apply {
                    tag = "attached"
                    logType = AdLogType.ERROR
                }.fromAdItem(item).send("dialog ad loaded,closeType=${pendingConfigs},${describeState()}")
                ActivityStateUtils.validOrNull(PluginManager.requirePlatformPlugin().currentActivity)
                    ?.let { activity ->
                        ViewRunner.runOnFinish(activity) {
                            // Removal is by identity, so an equal config from another load,
                            // compared with data class equality, stays queued.
                            pendingConfigs.removeIf { it === config }
                            AdLogBuilder().apply {
                                tag = "attached"
                                logType = AdLogType.ERROR
                            }.fromAdItem(item).send("activity finish,${describeState()}")
                        }
                    }
            } else {
                AdLogBuilder().apply {
                    tag = "attached"
                    logType = AdLogType.ERROR
                }.fromAdItem(item).send("dialog ad loaded,skip.")
            }
        }
    }

    override fun onLoadFailed(adOption: AdOption, ex: Throwable) {}
}
