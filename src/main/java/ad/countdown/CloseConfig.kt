package ad.countdown

import cn.callalin.android.sdk.advert.ad.AdItemHandler
import cn.callalin.android.sdk.advert.bean.ForceCloseType

data class CloseConfig(
    val itemHash: Int,
    val thirdTypeName: String,
    val type: ForceCloseType,
    val forceCloseCountdown: Int,
    val ruleList: List<*>,
    val adItemHandler: AdItemHandler,
) {
    /**
     * itemHash and adItemHandler are left out of this text, which appears in log lines.
     */
    override fun toString(): String =
        "CloseConfig(thirdTypeName='$thirdTypeName', type=$type, forceCloseCountdown=$forceCloseCountdown, ruleList=$ruleList)"
}
