package cn.callalin.join.priv.core.base.core.api.cache

/** How a cached API response is used. */
enum class OpenCacheMode {
    /** Serve the cache until its check time, then ask the network, keeping the cache as fallback. */
    AUTO,

    /** Serve only the cache: no network. */
    CACHE_ONLY,

    /** Always ask the network; the cache is only a fallback. */
    REMOTE_FIRST
}
