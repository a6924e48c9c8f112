/*
 * Holds the storage, key generator, mode and time generators that decide how a config URL is
 * cached, plus a shared NONE instance with no storage. getEntry turns a URL into a key and reads
 * it from storage, answering null instead of throwing when there is no store or a read fails.
 */
package ad.cache;

import cn.callalin.join.priv.core.base.core.api.cache.OpenCacheMode;

import java.io.IOException;

import opencache.CacheStorage;
import opencache.DefaultCacheKeyGenerator;
import opencache.DefaultCacheTimeGenerator;
import opencache.DefaultCheckTimeGenerator;

/** Where and how CachedConfigFetcher caches the config. */
public class CacheConfig {
    /** No storage: nothing is cached and every fetch goes to the network. */
    public static final CacheConfig NONE = new CacheConfig();

    static {
        NONE.cacheMode = OpenCacheMode.REMOTE_FIRST;
        NONE.remoteFirstTimeout = 10000L;
    }

    public CacheStorage storage;
    public DefaultCacheKeyGenerator keyGenerator;
    public OpenCacheMode cacheMode;
    public DefaultCacheTimeGenerator cacheTimeGenerator;
    public DefaultCheckTimeGenerator checkTimeGenerator;
    public long remoteFirstTimeout;

    /** The stored entry for the URL, expired or not; null when there is none or it cannot be read. */
    public CacheEntry getEntry(String url) {
        if (storage == null) {
            return null;
        }
        try {
            // keyGenerator must be set whenever storage is, or this line throws
            // NullPointerException, which is not caught.
            return storage.get(keyGenerator.generateKey(url));
        } catch (IOException e) {
            return null;
        }
    }
}
