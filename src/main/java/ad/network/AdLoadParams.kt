/*
 * Builds the Request that NetworkApi.load reads. ignoreProxyAd is copied once at construction, so
 * later changes to the options' flag are not seen.
 */
package ad.network

import cn.callalin.android.sdk.advert.ad.AdOptions

/** What one ad load asks for: the app's options and whether third-party (proxy) ads are left out. */
class AdLoadParams(adOptions: AdOptions) {
    val request = Request(adOptions, Config(adOptions.ignoreProxyAd))

    class Request(val adOptions: AdOptions, val config: Config)

    class Config(val ignoreProxyAd: Boolean)
}
