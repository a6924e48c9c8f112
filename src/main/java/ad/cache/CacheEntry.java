/*
 * A mutable holder that the storage fills for one cached URL.
 */
package ad.cache;

import api.ApiResponse;

/** A cached config response with its expiry and check times (epoch ms). */
public class CacheEntry {
    public ApiResponse response;
    public long expireTime;
    public long checkTime;
    public String eTag;
}
