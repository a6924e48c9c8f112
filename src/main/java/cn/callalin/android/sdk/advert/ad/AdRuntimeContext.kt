package cn.callalin.android.sdk.advert.ad

/** Values the app sets once for every ad request. */
object AdRuntimeContext {
    /** Tags sent with every request; an option's own tag of the same name wins. */
    @Volatile
    var globalTags: Map<String, String?>? = null
}
