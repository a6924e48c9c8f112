package advert.join

import cn.callalin.android.sdk.advert.ad.AdOptions
import cn.callalin.join.priv.core.base.core.http.OpenCallalinNameValuePair

/** One get.htm request: the slot's options, whether proxy ads are left out, and the caller's extra params. */
class LoadParams(
    val options: AdOptions,
    val ignoreProxyAd: Boolean,
    val extraParams: Collection<OpenCallalinNameValuePair> = emptyList()
)
