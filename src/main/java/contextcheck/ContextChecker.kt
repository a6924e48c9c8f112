/*
 * Filters contexts before views are shown: only an Activity is checked, and any other context,
 * such as the application, is returned unchanged.
 */
package contextcheck

import android.app.Activity
import android.content.Context
import util.ActivityStateUtils

object ContextChecker {
    /** The context if views may still be shown with it, else null (a finishing or destroyed activity). */
    fun check(context: Context): Any? =
        if (context is Activity) ActivityStateUtils.validOrNull(context) else context
}
