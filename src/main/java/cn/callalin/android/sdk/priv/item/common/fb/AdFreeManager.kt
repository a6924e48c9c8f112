package cn.callalin.android.sdk.priv.item.common.fb

/** The user's ad-free status, set by the app and sent as `adFreeType`; null or empty sends none. */
object AdFreeManager {
    @Volatile
    var adFreeType: String? = null
}
