/*
 * Wraps one Baidu express interstitial. load sets the listener and then starts the load,
 * thirdReadData reads the place id and eCPM level once the ad is ready, and show displays it.
 * handlerRef carries the DialogHandler that is built after loading.
 */
package cn.callalin.join.priv.core.third.baidu.dialog

import android.app.Activity
import android.content.Context
import com.baidu.mobads.sdk.api.ExpressInterstitialAd
import kotlin.jvm.internal.Ref

/** The SDK's wrapper over Baidu's express interstitial of one third-party slot. */
class BaiduExpressInterstitialAd(context: Context, private val thirdSlotId: String) {
    private val ad = ExpressInterstitialAd(context, thirdSlotId)

    /** Filled with the DialogHandler once one is built for this ad. */
    internal val handlerRef = Ref.ObjectRef<DialogHandler>()

    val dialogHandler: DialogHandler?
        get() = handlerRef.element

    /** What is read of Baidu's ad while it is loaded and not yet shown; null otherwise. */
    val thirdReadData: Map<String, String>?
        get() = if (ad.isReady) mapOf("adPlaceId" to thirdSlotId, "ecpmLevel" to ad.ecpmLevel) else null

    fun load(listener: BaiduExpressInterstitialListener) {
        // The listener is set before load() so that every callback of this load reaches it.
        ad.setLoadListener(listener)
        ad.load()
    }

    fun show(activity: Activity) = ad.show(activity)
}
