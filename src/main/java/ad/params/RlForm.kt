package ad.params

/** The cp.htm query: the ad and the media's width and height. */
class RlForm(val advertId: Long?, val mpw: Int, val mph: Int)
