/*
 * Fields start non-null: a new Ad has an empty id and list and a fresh AdLogicModel.
 */
package cn.callalin.android.sdk.advert.bean

/** One slot's ads as the server returns them. */
class Ad {
    var id: String = ""
    var list: List<AdItem> = emptyList()
    var adLogicModel: AdLogicModel = AdLogicModel()
}

/** Where the ad came from and how long it may be served from the cache. */
class AdLogicModel {
    var isFromNet: Boolean = false
    var checkSecond: Long = 0L
    var cacheSecond: Long = 0L
    var checkToTime: Long = 0L
    var cacheToTime: Long = 0L
}
