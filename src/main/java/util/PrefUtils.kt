/*
 * Opens preferences through AppContextHolder's context, so that context must be set first, as the
 * test's setup does.
 */
package util

import android.content.Context
import android.content.SharedPreferences
import appcontext.AppContextHolder

object PrefUtils {
    /** The app's private preferences file of that name. */
    @JvmStatic
    fun get(name: String): SharedPreferences =
        AppContextHolder.context.getSharedPreferences(name, Context.MODE_PRIVATE)
}
