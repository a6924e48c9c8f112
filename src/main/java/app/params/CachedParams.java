package app.params;

import java.util.List;

import app.provider.ParamProvider;

/**
 * Returns the shared ParamCache list and fills it on the first call. The loaded flag is checked
 * both before and after taking this instance's lock.
 */
public final class CachedParams
        implements ParamProvider {

    @Override
    public final List getParams(String slotId, Long requestId) {
        if (!ParamCache.loaded) {
            // 加载缓存
            synchronized (this) {
                // Checked again under the lock so that a thread that waited on the lock does not
                // load and append the same entries a second time.
                if (!ParamCache.loaded) {
                    List cacheLoaded = ParamCache.load();
                    // When load returns null the cache stays empty but is still marked loaded, so
                    // the load is not retried.
                    if (cacheLoaded != null) {
                        ParamCache.cache.addAll(cacheLoaded);
                    }
                    ParamCache.loaded = true;
                    return ParamCache.cache;
                }
            }
            return ParamCache.cache;
        }
        return ParamCache.cache;
    }
}
