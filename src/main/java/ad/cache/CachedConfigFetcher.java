/*
 * Serves the ad config from a disk-backed cache or from the network, following a CacheConfig. The
 * constructor builds a default config. resolveConfig fills gaps in a caller's config from that
 * default, and falls back to CacheConfig.NONE when validateConfig rejects the result. fetchConfig
 * looks up an entry keyed by the endpoint path plus the AdRequestParams, drops it when expired or
 * disabled, and then, by cache mode, returns it or calls pickResponse. pickResponse runs a
 * ConfigFetchTask through fetchWithTimeout and falls back to the cached response. getConfig sends
 * the request with an optional eTag and hands any entry from buildCacheEntry to storeEntry on the
 * shared executor.
 */
package ad.cache;

import appcontext.AppContextHolder;

import cn.callalin.join.priv.core.base.core.api.cache.OpenCacheMode;
import cn.callalin.join.priv.core.base.core.api.exception.OpenApiException;
import cn.callalin.join.priv.core.base.core.api.exception.OpenHttpException;
import cn.callalin.join.priv.core.base.core.api.exception.OpenInternalException;
import cn.callalin.join.priv.core.base.core.http.OpenCallalinNameValuePair;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import advert.join.AdRequestParams;
import api.AdApiRequest;
import api.ApiResponse;
import http.UrlUtils;
import opencache.CacheStorage;
import opencache.DefaultCacheKeyGenerator;
import opencache.DefaultCacheTimeGenerator;
import opencache.DefaultCheckTimeGenerator;
import util.CollectionUtils;
import util.PrefUtils;
import util.StringUtils;

public abstract class CachedConfigFetcher extends AdApiRequest {

    /**
     * Default config, fixed at construction: either a config that passed validateConfig or
     * CacheConfig.NONE, and the source of every part resolveConfig finds unset.
     */
    public final CacheConfig cacheConfig;

    /**
     * The default is AUTO mode with the default generators and a 10000 ms network wait. If
     * creating storage throws IOException or yields null, or validation throws anything, the
     * default becomes NONE.
     */
    public CachedConfigFetcher() {
        CacheConfig config;
        CacheStorage storage;
        try {
            storage = CacheStorageProvider.instance.create();
        } catch (IOException e) {
            storage = null;
        }

        if (storage == null) {
            config = CacheConfig.NONE;
        } else {
            config = new CacheConfig();
            config.storage = storage;
            config.keyGenerator = new DefaultCacheKeyGenerator();
            config.cacheMode = OpenCacheMode.AUTO;
            config.cacheTimeGenerator = new DefaultCacheTimeGenerator();
            config.checkTimeGenerator = new DefaultCheckTimeGenerator();
            config.remoteFirstTimeout = 10000L;
        }

        CacheConfig validConfig;
        try {
            validateConfig(config);
            validConfig = config;
        } catch (Exception e) {
            validConfig = CacheConfig.NONE;
        }
        this.cacheConfig = validConfig;
    }

    /**
     * Merges field by field: null parts, and a timeout of zero or less, come from the default. A
     * null config, or the default itself, yields the default unchanged. Example: a config with
     * only REMOTE_FIRST set gets the default storage, generators and 10000 ms.
     */
    public final CacheConfig resolveConfig(CacheConfig given) {
        CacheConfig ourConfig = this.cacheConfig;
        CacheConfig resolved = ourConfig;

        // Missing parts of the given config are taken from our own config.
        if (given != ourConfig && given != null) {
            CacheConfig mergedConfig = new CacheConfig();
            mergedConfig.keyGenerator = given.keyGenerator;
            mergedConfig.checkTimeGenerator = given.checkTimeGenerator;
            mergedConfig.cacheMode = given.cacheMode;
            mergedConfig.cacheTimeGenerator = given.cacheTimeGenerator;
            mergedConfig.remoteFirstTimeout = given.remoteFirstTimeout;
            mergedConfig.storage = given.storage;
            if (given.cacheMode == null) {
                mergedConfig.cacheMode = ourConfig.cacheMode;
            }

            if (given.keyGenerator == null) {
                mergedConfig.keyGenerator = ourConfig.keyGenerator;
            }

            if (given.cacheTimeGenerator == null) {
                mergedConfig.cacheTimeGenerator = ourConfig.cacheTimeGenerator;
            }

            if (given.storage == null) {
                mergedConfig.storage = ourConfig.storage;
            }

            if (given.checkTimeGenerator == null) {
                mergedConfig.checkTimeGenerator = ourConfig.checkTimeGenerator;
            }

            // Zero counts as unset because validateConfig rejects a non-positive timeout for AUTO
            // and REMOTE_FIRST.
            if (given.remoteFirstTimeout <= 0L) {
                mergedConfig.remoteFirstTimeout = ourConfig.remoteFirstTimeout;
            }

            resolved = mergedConfig;
        }

        // Validated after the merge, so a result with a required part still null becomes NONE
        // instead of throwing.
        try {
            validateConfig(resolved);
            return resolved;
        } catch (Exception e) {
            return CacheConfig.NONE;
        }
    }

    /**
     * The cache key is the path plus the AdRequestParams query, built the same way as in getConfig so
     * that entries match.
     */
    public final ApiResponse fetchConfig(CacheConfig config) throws OpenApiException, OpenHttpException, OpenInternalException {
        final CacheConfig resolvedConfig = resolveConfig(config);
        long now = System.currentTimeMillis();
        ApiResponse cachedResponse = null;
        String eTag = null;
        String cacheKeyUrl = "/api/web/v3/join-ad/get-config.htm";

        CacheEntry cacheEntry;
        LinkedHashMap params;
        if (!CollectionUtils.isEmpty(params = AdRequestParams.buildParamMap())) {
            cacheKeyUrl = UrlUtils.appendParams(cacheKeyUrl, new HashMap(params));
        }

        // An entry counts only if its expireTime is at or after now and the key_disable_api_cache
        // flag in _core_pref is off; only then are its response and eTag kept.
        if ((cacheEntry = resolvedConfig.getEntry(cacheKeyUrl)) != null && cacheEntry.expireTime >= now
                && !PrefUtils.get("_core_pref").getBoolean("key_disable_api_cache", false)) {
            cachedResponse = cacheEntry.response;
            eTag = cacheEntry.eTag;
        } else {
            // Expired or disabled: drop the stored entry.
            CacheStorage storage;
            // Without storage nothing is removed. Otherwise the key goes through the same
            // keyGenerator step as storeEntry, ensureOpen and the removal run together under the
            // storage's lock, and an IOException is ignored.
            if ((storage = resolvedConfig.storage) != null) {
                String key = resolvedConfig.keyGenerator.generateKey(cacheKeyUrl);
                synchronized (storage) {
                    storage.ensureOpen();
                    try {
                        storage.diskCache.remove(key);
                    } catch (IOException ignored) {
                    }
                }
            }
            // With no entry, AUTO goes to the network, and pickResponse has no cached fallback.
            cacheEntry = null;
        }

        OpenCacheMode mode;
        if ((mode = resolvedConfig.cacheMode) != null) {
            switch (mode) {
                case AUTO:
                    // Serve the cache until its check time has passed, then go to the network.
                    if (cacheEntry == null || cacheEntry.checkTime < now) {
                        return pickResponse(resolvedConfig, eTag, cachedResponse);
                    }
                    return cachedResponse;
                // No request is made; null comes back when no valid entry exists.
                case CACHE_ONLY:
                    return cachedResponse;
                // The network is always tried; a valid entry serves only as the fallback.
                case REMOTE_FIRST:
                    return pickResponse(resolvedConfig, eTag, cachedResponse);
                default:
                    return null;
            }
        }
        throw new OpenInternalException("自定义CacheConfig的CacheMode不能为空");
    }

    /**
     * A network response wins. When both are null, an HTTP error is rethrown first, then an
     * internal one, else a new OpenInternalException is thrown. A network error is dropped when a
     * cached response exists. Other OpenApiException types propagate directly.
     */
    public final ApiResponse pickResponse(CacheConfig config, String eTag, ApiResponse cachedResponse) throws OpenApiException, OpenHttpException, OpenInternalException {
        OpenHttpException httpException = null;
        OpenInternalException internalException = null;
        ApiResponse response = null;
        try {
            response = fetchWithTimeout(config, eTag);
        } catch (OpenHttpException e) {
            httpException = e;
        } catch (OpenInternalException e) {
            internalException = e;
        }

        // Without a network result fall back to the cached one.
        if (response == null && cachedResponse == null) {
            if (httpException != null) {
                throw httpException;
            }

            if (internalException != null) {
                throw internalException;
            }

            throw new OpenInternalException("无结果！OpenCache 结果为空，且取网络时超时。");
        }
        if (response != null) {
            return response;
        }
        return cachedResponse;
    }

    /**
     * Runs a ConfigFetchTask on AppContextHolder.executor and waits up to remoteFirstTimeout ms on
     * the latch. Afterwards the slots are checked in the order API, HTTP, internal, and the first
     * error found is thrown; otherwise the response slot is returned, which can be null after a
     * timeout. With no executor, the task is never run here, so the call waits the full timeout.
     */
    public final ApiResponse fetchWithTimeout(final CacheConfig config, final String eTag) throws OpenApiException, OpenHttpException, OpenInternalException {
        CountDownLatch myCountDown = new CountDownLatch(1);
        final ApiResponse[] apiResponse = new ApiResponse[]{null};
        final OpenApiException[] apiErrors = new OpenApiException[]{null};
        final OpenHttpException[] httpErrors = new OpenHttpException[]{null};
        final OpenInternalException[] internalErrors = new OpenInternalException[]{null};

        ConfigFetchTask task = new ConfigFetchTask(this, apiResponse, config, eTag, apiErrors, httpErrors, internalErrors, myCountDown);

        Executor executor;
        if ((executor = AppContextHolder.executor) != null) {
            executor.execute(task);
        }

        try {
            // The result of await is ignored, so a timeout and a finished task take the same path.
            myCountDown.await(config.remoteFirstTimeout, TimeUnit.MILLISECONDS);
            OpenApiException apiError;
            if ((apiError = apiErrors[0]) != null) {
                throw apiError;
            }

            OpenHttpException httpError;
            if ((httpError = httpErrors[0]) != null) {
                throw httpError;
            }

            OpenInternalException internalError;
            if ((internalError = internalErrors[0]) != null) {
                throw internalError;
            }
        } catch (InterruptedException interrupted) {
            // On interrupt, the flag is restored, the error checks are skipped, and the response
            // slot is returned as it stands.
            Thread.currentThread().interrupt();
        }

        return apiResponse[0];
    }

    // Stores the entry under the generated key; failures are ignored.
    public static void storeEntry(CacheConfig config, String key, CacheEntry cacheEntry) {
        try {
            // The raw cache-key URL is turned into the storage key here, the same step fetchConfig
            // uses when removing.
            config.storage.put(config.keyGenerator.generateKey(key), cacheEntry);
        } catch (Exception ignored) {
        }
    }

    /**
     * Requests the config. A non-empty eTag is sent as "_eTag", and a 304 then reuses the
     * stored response.
     */
    public final ApiResponse getConfig(CacheConfig config, String eTag) throws OpenApiException, OpenHttpException, OpenInternalException {
        // itemUrl is the URL requested and gains only _eTag. cacheKeyUrl gains the AdRequestParams
        // and serves only as the cache key, matching fetchConfig.
        String itemUrl = "/api/web/v3/join-ad/get-config.htm";
        String cacheKeyUrl = "/api/web/v3/join-ad/get-config.htm";

        try {
            LinkedHashMap params;
            if (!CollectionUtils.isEmpty(params = AdRequestParams.buildParamMap())) {
                cacheKeyUrl = UrlUtils.appendParams(cacheKeyUrl, new HashMap(params));
            }

            ApiResponse newResponse;
            try {
                if(!StringUtils.isEmpty(eTag)) {
                    ArrayList eTagParams = new ArrayList();
                    eTagParams.add(new OpenCallalinNameValuePair("_eTag", eTag));
                    itemUrl = UrlUtils.buildUrl(itemUrl, eTagParams);
                }
                newResponse = super.request(itemUrl);
            } catch (OpenHttpException exception) {
                // 304: the cached response is still current.
                if(exception.getHttpStatusCode() != 304 || StringUtils.isEmpty(eTag)) {
                    // Any other status, or a 304 when no eTag was sent, goes to the caller.
                    throw exception;
                }
                // If getEntry returns null here, the resulting exception reaches the outer catch
                // and becomes an OpenInternalException.
                newResponse = config.getEntry(cacheKeyUrl).response;
            }

            CacheEntry cacheEntry;
            // A response with cacheTime of zero or less is not stored. After a 304 the entry is
            // rebuilt, so its expire and check times restart from now.
            if((cacheEntry = buildCacheEntry(config, newResponse)) != null) {
                // cacheKeyUrl is reassigned, so the lambda captures this final copy.
                final String entryKey = cacheKeyUrl;
                Executor executor;
                // Storing runs only when an executor is set and is not awaited; storeEntry
                // swallows its failures.
                if((executor = AppContextHolder.executor) != null) {
                    executor.execute(() -> storeEntry(config, entryKey, cacheEntry));
                }
            }

            return newResponse;
        } catch (OpenHttpException exception) {
            // HTTP and API exceptions pass through unchanged; anything else, such as a runtime
            // error while building params, is wrapped in OpenInternalException.
            throw exception;
        } catch (OpenApiException exception) {
            throw exception;
        } catch (Exception exception) {
            throw new OpenInternalException(exception);
        }
    }

    // Times in the response are seconds; a non-positive cache time means no caching.
    public static CacheEntry buildCacheEntry(CacheConfig config, ApiResponse response) {
        // Any failure, including a null response, prints the stack trace and counts as 0, which
        // means no entry.
        int cacheTime;
        try {
            cacheTime = response.data.getIntValue("cacheTime");
        } catch (Exception e) {
            e.printStackTrace();
            cacheTime = 0;
        }
        if (cacheTime <= 0) {
            return null;
        } else {
            int checkTime;
            try {
                // A failing read gives 0, so checkTime equals the store time and AUTO refetches on
                // the next later call.
                checkTime = response.data.getIntValue("checkTime");
            } catch (Exception e) {
                e.printStackTrace();
                checkTime = 0;
            }
            CacheEntry entry = new CacheEntry();
            entry.response = response;
            long now = System.currentTimeMillis();
            // Example: cacheTime 300 and checkTime 60 give now+300000 and now+60000 ms. AUTO
            // serves the cache for a minute, then fetches on each call until the entry expires
            // after five minutes.
            entry.expireTime = now + cacheTime * 1000L;
            entry.checkTime = now + checkTime * 1000L;
            return entry;
        }
    }

    /**
     * Throws IllegalArgumentException for the first null among key generator, storage, cache-time
     * generator, check-time generator and mode, or for a non-positive timeout in AUTO or
     * REMOTE_FIRST. NONE skips every check, and CACHE_ONLY accepts any timeout.
     */
    public static void validateConfig(CacheConfig config) {
        if (config != CacheConfig.NONE) {
            if (config.keyGenerator == null) {
                throw new IllegalArgumentException("OpenCacheKeyGenerator 不能为 null");
            }

            if (config.storage == null) {
                throw new IllegalArgumentException("OpenCacheStorage 不能为 null");
            }

            if (config.cacheTimeGenerator == null) {
                throw new IllegalArgumentException("OpenCacheTimeGenerator 不能为 null");
            }

            if (config.checkTimeGenerator == null) {
                throw new IllegalArgumentException("OpenCheckTimeGenerator 不能为 null");
            }

            OpenCacheMode mode;
            if ((mode = config.cacheMode) == null) {
                throw new IllegalArgumentException("OpenCacheMode 不能为 null");
            }

            if ((mode == OpenCacheMode.AUTO || mode == OpenCacheMode.REMOTE_FIRST) && config.remoteFirstTimeout <= 0L) {
                throw new IllegalArgumentException("remoteFirstTimeout 必须大于 0");
            }
        }
    }
}
