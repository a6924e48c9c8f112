package cn.callalin.android.sdk.priv.item.startup

import android.view.View
import cn.callalin.android.sdk.advert.ad.AdOptions
import cn.callalin.android.sdk.advert.ad.AdStyle

/** Options of a startup slot: the splash's bottom area and how long its data may take. */
class AdOptionsStartupImpl(slotId: String) : AdOptions(slotId) {
    var defaultBottomImageId: Int = 0
    var bottomView: View? = null
    var maxDataLoadingTimeMs: Long = 0L
    var bottomViewMaxHeightInDp: Int = 0

    init {
        style = AdStyle.STARTUP
    }
}
