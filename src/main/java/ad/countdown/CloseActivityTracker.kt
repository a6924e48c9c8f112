/*
 * Attaches a close view to each resumed activity instance at most once: 500 ms after each resume,
 * on the UI thread, it checks the activity's hashCode against checkedActivities, calls
 * addCloseViewDeferred if the key is new, then records it. Destroying an activity removes its key,
 * so a later instance with the same hash is handled again.
 */
package ad.countdown

import android.app.Activity
import app.ralderix.AdLogBuilder
import executor.UiThreadExecutor
import lifecycle.ActivityLifecycleAdapter

internal class CloseActivityTracker : ActivityLifecycleAdapter() {
    override fun onActivityResumed(activity: Activity) {
        val activityName = activity.javaClass.getName()
        AdLogBuilder().apply { tag = "attached" }.send("activity resume:".plus(activityName))
        UiThreadExecutor.instance.postDelayed(500L) {
            checkDialogOnResume(activityName, activity)
        }
    }

    override fun onActivityDestroyed(activity: Activity) {
        val hashCode = activity.hashCode()
        checkedActivities.remove(hashCode)
    }

    companion object {
        private fun checkDialogOnResume(activityName: String, activity: Activity) {
            AdLogBuilder().apply { tag = "attached" }.send("activity resume delay check:".plus(activityName))
            val hashCode = activity.hashCode()
            // A repeat resume of an instance that was already handled is skipped until
            // onActivityDestroyed clears its key.
            if (checkedActivities.contains(hashCode)) {
                return
            }
            addCloseViewDeferred(activity)
            checkedActivities.add(hashCode)
        }
    }
}
