/*
 * Stores and reads cache entries as JSON text in a DiskLruCache. put flattens an entry's response
 * code, message and data, together with its expire time, check time and eTag, into one object, and
 * get parses that text back into a CacheEntry. Both call ensureOpen first, so a closed cache is
 * reopened in the same directory.
 */
package opencache;

import com.alibaba.fastjson.JSONObject;
import com.jakewharton.disklrucache.DiskLruCache;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;

import ad.cache.CacheEntry;
import api.ApiResponse;

/**
 * The config cache's disk store: each entry is one JSON text in a DiskLruCache. Reads and writes
 * lock on this object, as CachedConfigFetcher does around its removals.
 */
public class CacheStorage {
    public final File directory;
    public final long maxSize;
    public DiskLruCache diskCache;

    public CacheStorage(File directory, long maxSize) throws IOException {
        this.directory = directory;
        this.maxSize = maxSize;
        // App version 1 and one value per key: each entry is a single string at index 0.
        this.diskCache = DiskLruCache.open(directory, 1, 1, maxSize);
    }

    /** Reopens the disk cache if it has been closed. */
    public synchronized void ensureOpen() {
        if (diskCache.isClosed()) {
            try {
                diskCache = DiskLruCache.open(directory, 1, 1, maxSize);
            } catch (IOException e) {
                // ensureOpen declares no checked exception, so a failed reopen escapes as an
                // UncheckedIOException.
                throw new UncheckedIOException(e);
            }
        }
    }

    public synchronized void put(String key, CacheEntry entry) throws IOException {
        ensureOpen();
        ApiResponse response = entry.response;
        JSONObject json = new JSONObject();
        json.put("code", response.code);
        json.put("msg", response.msg);
        json.put("data", response.data);
        json.put("expireTime", entry.expireTime);
        json.put("checkTime", entry.checkTime);
        json.put("eTag", entry.eTag);
        DiskLruCache.Editor editor = diskCache.edit(key);
        editor.set(0, json.toJSONString());
        // The commit publishes the value; until then, a get still sees the previous entry.
        editor.commit();
    }

    /** The entry stored under the key, or null when there is none. */
    public synchronized CacheEntry get(String key) throws IOException {
        ensureOpen();
        DiskLruCache.Snapshot snapshot = diskCache.get(key);
        if (snapshot == null) {
            return null;
        }
        try {
            JSONObject json = JSONObject.parseObject(snapshot.getString(0));
            CacheEntry entry = new CacheEntry();
            entry.response = new ApiResponse(json);
            // getLongValue yields 0 when a field is absent.
            entry.expireTime = json.getLongValue("expireTime");
            entry.checkTime = json.getLongValue("checkTime");
            entry.eTag = json.getString("eTag");
            return entry;
        } finally {
            // Closing in finally releases the snapshot even when the text does not parse.
            snapshot.close();
        }
    }
}
