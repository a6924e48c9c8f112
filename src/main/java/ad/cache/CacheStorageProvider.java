/*
 * Hands out a single CacheStorage over join_ad_config in the app's cache folder, with a size limit
 * of 1024 * 1024 = 1048576. create is synchronized, so concurrent callers get the same instance.
 */
package ad.cache;

import java.io.File;
import java.io.IOException;

import appcontext.AppContextHolder;
import opencache.CacheStorage;

/** Opens the config cache's disk store in the app's cache folder; fetchers share one store per folder. */
public final class CacheStorageProvider {
    public static final CacheStorageProvider instance = new CacheStorageProvider();

    private static final long MAX_SIZE = 1024 * 1024;

    private CacheStorage storage;

    private CacheStorageProvider() {
    }

    public synchronized CacheStorage create() throws IOException {
        File dir = new File(AppContextHolder.context.getCacheDir(), "join_ad_config");
        // The store is rebuilt only when the cache folder differs, as after the app context
        // changes.
        if (storage == null || !storage.directory.equals(dir)) {
            storage = new CacheStorage(dir, MAX_SIZE);
        }
        return storage;
    }
}
