package opencache

/**
 * The default expiry rule: an entry lives for the response's own `cacheTime` seconds, which
 * CachedConfigFetcher.buildCacheEntry reads, so this rule has nothing of its own to compute.
 */
class DefaultCacheTimeGenerator
