/*
 * Turns an option's tags into one lowercase hex MD5 digest that does not depend on map order.
 */
package app.tag

import cn.callalin.android.sdk.advert.ad.AdOptions
import java.security.MessageDigest

object AdTagUtil {
    /** MD5 (hex) of the options' tags in key order, or null when there are none. */
    fun tag(options: AdOptions): String? {
        val tags = options.tags
        if (tags.isNullOrEmpty()) {
            return null
        }
        // Sorting by key fixes the text, e.g. {b=2, a=1} hashes "a=1&b=2".
        val text = tags.toSortedMap().entries.joinToString("&") { "${it.key}=${it.value}" }
        return MessageDigest.getInstance("MD5").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }
    }
}
