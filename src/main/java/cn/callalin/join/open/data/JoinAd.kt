package cn.callalin.join.open.data

/** An ad as the SDK's public API names it: its slot and its advert. */
data class JoinAd(
    var slotId: String? = null,
    var advertId: Long? = null,
)
