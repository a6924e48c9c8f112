/*
 * Holds the latest config in one volatile reference that update swaps whole, so a reader sees
 * either the old object or the new one.
 */
package remoteconfig

import com.alibaba.fastjson.JSONObject

/** The server's config (the `data` of get-config.htm), read by key. */
class RemoteConfig {
    @Volatile
    private var values = JSONObject()

    /** Replaces the config with the fetched one. */
    fun update(data: JSONObject) {
        values = data
    }

    /** The key's value as a float, or the default when the key is absent. */
    fun getFloat(key: String, default: Float): Float = values.getFloat(key) ?: default

    companion object {
        @JvmField
        val instance = RemoteConfig()
    }
}
