/*
 * Prints each opened URL at debug level under the default tag of the app context holder.
 */
package util

import android.util.Log
import app.log.LogPrinter
import appcontext.AppContextHolder

object UrlLogger {
    /** Logs a URL the SDK is about to open. */
    fun log(url: String) {
        LogPrinter.println(AppContextHolder.defaultTag(), Log.DEBUG, "open url: $url")
    }
}
