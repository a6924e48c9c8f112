package cn.callalin.join.priv.core.advert.data.db.entity

/** A t_advert row: one slot's cached answer for one tag digest; times are ms. */
class AdvertEntity {
    var slotId: String = ""
    var tagMd5: String? = null
    var advertData: String? = null
    var checkTime: Long = 0L
    var createTime: Long = 0L
    var expiredTime: Long = 0L
    var isDefaultAd: Boolean = false
}
