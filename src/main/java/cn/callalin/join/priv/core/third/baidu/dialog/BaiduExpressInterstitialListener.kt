package cn.callalin.join.priv.core.third.baidu.dialog

import com.baidu.mobads.sdk.api.ExpressInterstitialListener

/** Baidu's express interstitial callbacks, as the SDK's wrapper passes them on. */
interface BaiduExpressInterstitialListener : ExpressInterstitialListener
