package opencache

/**
 * The default check rule: an entry is rechecked after the response's own `checkTime` seconds, which
 * CachedConfigFetcher.buildCacheEntry reads, so this rule has nothing of its own to compute.
 */
class DefaultCheckTimeGenerator
