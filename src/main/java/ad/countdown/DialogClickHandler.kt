/*
 * When a dialog ad is clicked, it finds each injected view whose AdItemHandler tag is dialog-style
 * and has the same advertId. It removes each such view from injectedViews, fires a CLICK_CLOSE
 * close for it, and 800 ms later clicks the view itself on the UI thread.
 */
package ad.countdown

import app.ralderix.AdLogBuilder
import callback.AdClickCallback
import cn.callalin.android.sdk.advert.ad.AdItemHandler
import cn.callalin.android.sdk.advert.ad.common.CloseType
import cn.callalin.android.sdk.advert.bean.Ad
import cn.callalin.android.sdk.advert.bean.AdItem
import cn.callalin.android.sdk.priv.logger.AdLogType
import executor.UiThreadExecutor

internal class DialogClickHandler : AdClickCallback {
    override fun onClick(ad: Ad, adItem: AdItem) {
        AdLogBuilder().apply {
            tag = "attached"
            logType = AdLogType.ERROR
        }.fromAdItem(adItem).send("dialog click called,try to fire close,${describeState()}")
        // A view leaves injectedViews when it detaches, so every view here still has its
        // AdItemHandler tag.
        val dialogViews = injectedViews.filter { v ->
            val handler = v.getTag() as AdItemHandler
            handler.adOptions.style.isDialog() && adItem.advertId == handler.adItem.advertId
        }
        for (localView in dialogViews) {
            val handler = localView.getTag() as AdItemHandler
            // The view is dropped before the close fires, so a later click on the same advert does
            // not fire a close for this view again.
            injectedViews.removeAll { v -> localView == v }
            AdLogBuilder().apply {
                tag = "attached"
                logType = AdLogType.ERROR
            }.fromAdItem(adItem).send("dialog click detected,fire close,${describeState()}")
            AdItemHandler.fireClose(handler, false, CloseType.CLICK_CLOSE, 3)
            // The click on the view comes 800 ms after fireClose has already run for the same
            // handler.
            UiThreadExecutor.instance.postDelayed(800L) {
                localView.performClick()
                AdLogBuilder().apply {
                    tag = "attached"
                    logType = AdLogType.ERROR
                }.fromAdItem(adItem).send("close dialog by performClick,${describeState()}")
            }
        }
    }
}
