/*
 * Decides whether an activity may still host views: the weak-reference form unwraps through
 * ActivityUtils and then applies the finishing and destroyed check.
 */
package util

import android.app.Activity
import java.lang.ref.WeakReference

object ActivityStateUtils {
    /** The referenced activity, or null when there is none or it is finishing or destroyed. */
    fun validOrNull(ref: WeakReference<Activity>?): Activity? = validOrNull(ActivityUtils.toActivity(ref))

    /** The activity, or null when there is none or it is finishing or destroyed. */
    fun validOrNull(activity: Activity?): Activity? =
        activity?.takeIf { !it.isFinishing && !it.isDestroyed }
}
