/*
 * Receives a Baidu express interstitial's callbacks and logs each one under the "baidu" tag. Only
 * onADLoaded does more. Once the ad's thirdReadData is present, it requests proxy data from
 * ProxyDataRegistry. In that request's callback it wraps the ad in a DialogHandler, publishes it
 * to adItem's extraMap and to the shared wrapper ref, and then notifies eventListener. Failure and
 * no-ad callbacks only log, so eventListener hears only of successful loads.
 */
package cn.callalin.join.priv.core.third.baidu.dialog

import app.ralderix.AdLogBuilder
import cn.callalin.android.sdk.advert.bean.AdItem
import cn.callalin.android.sdk.priv.logger.AdLogType
import cn.callalin.join.priv.core.common.data.ProxyData
import cn.callalin.join.priv.core.third.baidu.BaiduProxyProvider
import kotlin.jvm.internal.Ref
import proxydata.ProxyDataRegistry

class BaiduDialogWrapLoaderLoadListener(
    private val dialogAd: BaiduExpressInterstitialAd,
    private val eventListener: AdEventListener?,
    private val adItem: AdItem,
    private val thirdSlotId: String,
    private val wrapper: Ref.ObjectRef<DialogHandler>,
    private val outer: BaiduDialogWrapLoader?
) : BaiduExpressInterstitialListener {

    override fun onADLoaded() {
        // Without thirdReadData nothing is logged, no handler is made and eventListener is never
        // told the ad loaded.
        val thirdReadData = this.dialogAd.thirdReadData ?: return
        adLogBuilder()
            .send("onADLoaded")
        // The handler exists only once this callback runs; readers of wrapper.element before then
        // see its previous value.
        ProxyDataRegistry.request(
            adItem,
            thirdSlotId,
            BaiduProxyProvider,
            thirdReadData
        ) { proxyData: ProxyData ->
            DialogHandler(adItem, dialogAd)
                .also {
                    // log
                    adLogBuilder("dialogHandler").fromAdItem(adItem)
                        .apply { logType = AdLogType.DEBUG }
                        .send("dialogHandler=$it")
                    // The handler is stored in both places before eventListener fires, so a
                    // listener reacting to the load can already find it.
                    adItem.adItemLogicModel.extraMap.put("proxyDialogHandler", it)
                    wrapper.element = it
                    // event
                    eventListener?.onADLoaded()
                }
        }
    }

    override fun onAdClick() {
        adLogBuilder()
            .send("onAdClick")
    }

    override fun onAdClose() {
        adLogBuilder()
            .send("onAdClose")
    }

    override fun onAdFailed(errorCode: Int, reason: String?) {
        // Only the event name is logged; errorCode and reason are not passed on.
        adLogBuilder()
            .send("onAdFailed")
    }

    override fun onNoAd(errorCode: Int, reason: String?) {
        adLogBuilder()
            .send("onNoAd")
    }

    override fun onADExposed() {
        adLogBuilder()
            .send("onADExposed")
    }

    override fun onADExposureFailed() {
        adLogBuilder()
            .send("onADExposureFailed")
    }

    override fun onAdCacheSuccess() {
        adLogBuilder()
            .send("onAdCacheSuccess")
    }

    override fun onAdCacheFailed() {
        adLogBuilder()
            .send("onAdCacheFailed")
    }

    override fun onLpClosed() {
        adLogBuilder()
            .send("onLpClosed")
    }

    // log entry tagged "baidu" with this ad's ids
    private fun adLogBuilder(): AdLogBuilder = AdLogBuilder().apply {
        tag = "baidu"
        advertId = adItem.advertId
        slotId = adItem.slotId
    }

    // log entry with the given tag and this ad's slot id
    private fun adLogBuilder(tag: String): AdLogBuilder = AdLogBuilder().apply {
        this.tag = tag
        slotId = adItem.slotId
    }

}
