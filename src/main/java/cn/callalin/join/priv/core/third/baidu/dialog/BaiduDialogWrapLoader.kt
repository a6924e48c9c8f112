/*
 * Starts a Baidu interstitial load for one proxy-sdk ad item and returns the wrapper at once,
 * before the load has finished.
 */
package cn.callalin.join.priv.core.third.baidu.dialog

import android.content.Context
import cn.callalin.android.sdk.advert.bean.AdItem

/** Loads Baidu express interstitials for proxy-sdk dialog items. */
class BaiduDialogWrapLoader {
    /**
     * Loads Baidu's interstitial [thirdSlotId] for [adItem]. Once it has loaded and its proxy data is
     * delivered, the returned ad holds its DialogHandler and [listener] hears onADLoaded.
     */
    fun load(context: Context, adItem: AdItem, thirdSlotId: String, listener: AdEventListener?): BaiduExpressInterstitialAd {
        val ad = BaiduExpressInterstitialAd(context, thirdSlotId)
        // Handing the listener the ad's own handlerRef is how the DialogHandler reaches the
        // returned ad; until the load ends, dialogHandler reads null.
        ad.load(BaiduDialogWrapLoaderLoadListener(ad, listener, adItem, thirdSlotId, ad.handlerRef, this))
        return ad
    }
}
