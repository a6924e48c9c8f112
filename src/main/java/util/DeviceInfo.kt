/*
 * Reads the maker straight from Build on each call and caches nothing.
 */
package util

import android.os.Build

object DeviceInfo {
    /** The device maker as the system reports it, e.g. "Xiaomi"; null when unknown. */
    fun manufacturer(): String? = Build.MANUFACTURER
}
