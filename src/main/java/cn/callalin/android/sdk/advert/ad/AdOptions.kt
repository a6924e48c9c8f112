/*
 * Holds one slot's request and display settings in mutable fields, and is also read as an
 * AdOption. Width and height change only when unset (zero or less) or forced. copyUIConfigFrom
 * moves the size under that rule and always overwrites the corner radius and aspect settings.
 */
package cn.callalin.android.sdk.advert.ad

/** What an app asks of one ad slot: which slot, how its ads look, and what the request carries. */
open class AdOptions(var slotId: String) : AdOption {
    @JvmField
    var appId: String? = null

    override var style: AdStyle = AdStyle.FLOW
    var requestId: Long? = null
    var tags: HashMap<String, String>? = null
    var fetchAdExtraParams: HashMap<String, String>? = null
    var fetchAdTempFlag: HashMap<String, String>? = null

    /**
     * Gives Java the getter isIgnoreProxyAd; AdLoadParams copies this flag when it is built.
     */
    @get:JvmName("isIgnoreProxyAd")
    var ignoreProxyAd: Boolean = false

    /** Told when an item of these options closes. */
    var adItemCloseInterceptor: AdItemCloseInterceptor? = null

    var defaultImageId: Int = 0
    var adItemScrollDurationMs: Long = 0L
    var adDotSizeInDp: Int = 0
    var adDotNormalColor: Int = 0
    var adDotSelectedColor: Int = 0
    var isAdDotGone: Boolean = false
    var isIndicatorGone: Boolean = false
    var maxAspectRatioDif: Float = 0f
    var aspectRatio: Float = 0f
    var isEnableStartUpBottom: Boolean = false
    var isGifOneShoot: Boolean = false
    var imageTextThreshold: Float = 0f
    var isDmc: Boolean = false
    var isCd: Boolean = false
    var isRebuildWhenCache: Boolean = false
    var isEnableBlurBackground: Boolean = false
    var isClearMemoryCacheBeforeLoad: Boolean = false
    var pageShowDurationMs: Long = 0L
    var imageRoundCornerInDp: Int = 0
    var adFilter: Any? = null
    var adItemFilter: Any? = null
    var animation: Any? = null
    var adItemCustomFactory: Any? = null
    var adDataProvider: Any? = null
    var onPageChangeListener: Any? = null

    private var width: Int = 0
    private var height: Int = 0
    private var cd: Int = 0
    private var v: Boolean = false

    fun getWidth(): Int = width

    /** A width already set is kept unless force is true. */
    fun setWidth(width: Int, force: Boolean) {
        // Zero or less counts as unset: with width 300, setWidth(500, false) keeps 300 and
        // setWidth(500, true) sets 500.
        if (force || this.width <= 0) {
            this.width = width
        }
    }

    fun getHeight(): Int = height

    /** A height already set is kept unless force is true. */
    fun setHeight(height: Int, force: Boolean) {
        // The same rule as setWidth: a height of 0 or less is replaced, any other only when
        // forced.
        if (force || this.height <= 0) {
            this.height = height
        }
    }

    fun iCd(): Int = cd

    fun sCd(cd: Int) {
        this.cd = cd
    }

    fun isv(): Boolean = v

    fun sv(v: Boolean) {
        this.v = v
    }

    /** Takes the other options' size and look; with force false, a size already set is kept. */
    fun copyUIConfigFrom(other: AdOptions, force: Boolean) {
        // Reads the other options' private fields directly, so a width of 0 from other resets this
        // one only when forced.
        setWidth(other.width, force)
        setHeight(other.height, force)
        // These three are copied unconditionally, whatever force says.
        imageRoundCornerInDp = other.imageRoundCornerInDp
        aspectRatio = other.aspectRatio
        maxAspectRatioDif = other.maxAspectRatioDif
    }
}

/** Told when an item closes, and how. */
fun interface AdItemCloseInterceptor {
    fun onClose(handler: AdItemHandler, closeType: cn.callalin.android.sdk.advert.ad.common.CloseType)
}
