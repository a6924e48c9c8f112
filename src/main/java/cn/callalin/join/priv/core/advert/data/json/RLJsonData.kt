package cn.callalin.join.priv.core.advert.data.json

/** The cp.htm answer: the landing link of an ad at the given media size. */
class RLJsonData {
    var advertId: Long? = null
    var url: String? = null
}
