/*
 * Fetches the SDK config through CachedConfigFetcher and copies its data into
 * RemoteConfig.instance.
 */
package ad.cache

import android.util.Log
import appcontext.AppContextHolder
import remoteconfig.RemoteConfig

/** The SDK's config fetcher: get-config.htm through the config cache, into RemoteConfig. */
class RemoteConfigFetcher : CachedConfigFetcher() {

    /**
     * Fetches the config by the cache mode and fills RemoteConfig.instance with its data. Blocks on
     * the network, so call it off the main thread. On failure RemoteConfig keeps what it had and
     * false comes back.
     */
    fun load(): Boolean {
        // Any exception is logged and treated like a null response or null data: load returns
        // false before RemoteConfig is touched.
        val data = try {
            fetchConfig(null)?.data
        } catch (e: Exception) {
            Log.w(AppContextHolder.defaultTag(), "remote config not fetched", e)
            null
        } ?: return false
        RemoteConfig.instance.update(data)
        return true
    }
}
