/*
 * Each of MD5's 16 bytes becomes two hex digits, 32 in all; a negative byte such as -1 formats as
 * "ff".
 */
package opencache

import java.security.MessageDigest

/** Makes a disk cache key from a request URL: its MD5 in lower-case hex (a valid DiskLruCache key). */
class DefaultCacheKeyGenerator {
    fun generateKey(url: String): String =
        MessageDigest.getInstance("MD5").digest(url.toByteArray()).joinToString("") { "%02x".format(it) }
}
