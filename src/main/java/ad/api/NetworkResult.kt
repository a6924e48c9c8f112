package ad.api

import cn.callalin.android.sdk.advert.bean.Ad

/** A slot's ads as the server sent them: the data text, the parsed ad and its cache times (ms). */
class NetworkResult(
    val advertData: String?,
    val ad: Ad,
    val createTime: Long,
    val checkTime: Long,
    val expiredTime: Long
)
