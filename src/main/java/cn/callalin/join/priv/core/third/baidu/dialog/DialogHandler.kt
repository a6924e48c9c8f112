/*
 * Pairs an ad item with its loaded Baidu wrapper so a caller can show the interstitial in an
 * activity of its choosing.
 */
package cn.callalin.join.priv.core.third.baidu.dialog

import android.app.Activity
import cn.callalin.android.sdk.advert.bean.AdItem

/** Shows the loaded Baidu interstitial of a proxy-sdk ad item. */
class DialogHandler(val adItem: AdItem, private val ad: BaiduExpressInterstitialAd) {
    fun show(activity: Activity) = ad.show(activity)
}
