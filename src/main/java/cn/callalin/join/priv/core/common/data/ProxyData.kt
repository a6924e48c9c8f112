package cn.callalin.join.priv.core.common.data

/** What a third-party SDK's ad, loaded for a proxy-sdk item, is known by. */
class ProxyData(
    val source: String,
    val thirdSlotId: String,
    val advertId: Long?,
    val fields: Map<String, String>,
)
