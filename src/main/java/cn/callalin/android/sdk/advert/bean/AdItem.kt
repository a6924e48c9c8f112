/*
 * Beans of one ad item and its content, action and app info. content, adItemLogicModel and
 * extraMap start non-null; the rest may be null.
 */
package cn.callalin.android.sdk.advert.bean

/** One ad of a slot. */
class AdItem {
    var advertId: Long? = null
    var slotId: String? = null
    /** "proxy-sdk" for an ad that a third-party SDK shows. */
    var type: String? = null
    /** The ordinal of a [ForceCloseType]. */
    var forceClose: Int = 0
    var forceCloseCountdown: Int = 0
    /**
     * Starts at 5000 until something sets it.
     */
    var itemShowDurationMs: Long = 5000L
    var redPacketUrl: String? = null
    var ctaInfo: CTAInfo? = null
    var coupon: Coupon? = null
    var content: AdContent = AdContent()
    var adItemLogicModel: AdItemLogicModel = AdItemLogicModel()
}

class AdContent {
    var key: String? = null
    var title: String? = null
    var image: String? = null
    var params: AdParams? = null
    var action: AdAction? = null
}

class AdParams {
    /** Class names of the third-party activities that show this dialog ad. */
    var dialogParseList: List<String>? = null
}

class AdAction {
    var url: String? = null
    var appInfo: AppInfo? = null
}

class AppInfo {
    var appName: String? = null
    var packageName: String? = null
}

/** What the SDK keeps beside an item while it is shown. */
class AdItemLogicModel {
    var spaceId: String? = null
    /**
     * A plain HashMap: the reference never changes, but its content does.
     */
    val extraMap: MutableMap<String, Any> = HashMap()
}
