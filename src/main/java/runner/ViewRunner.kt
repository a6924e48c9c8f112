/*
 * Ties cleanup to the end of an activity or a view. runOnFinish listens to the application's
 * lifecycle callbacks for one activity's destroy, and runOnDetach listens for one view's detach.
 * Both hooks remove themselves before calling fn, so it runs once.
 */
package runner

import android.app.Activity
import android.view.View
import lifecycle.ActivityLifecycleAdapter

/** Runs code when an activity or a view goes away. */
object ViewRunner {
    /** Runs [fn] once, when [target] is destroyed. */
    fun runOnFinish(target: Activity, fn: () -> Unit) {
        val app = target.application
        app.registerActivityLifecycleCallbacks(object : ActivityLifecycleAdapter() {
            override fun onActivityDestroyed(activity: Activity) {
                // Every activity's destroy arrives here; the identity check picks out the target.
                if (activity === target) {
                    app.unregisterActivityLifecycleCallbacks(this)
                    fn()
                }
            }
        })
    }

    /**
     * Runs [fn] once, when [view] is detached from its window. Returns the release function that
     * drops the hook before it runs.
     */
    fun runOnDetach(fn: () -> Unit, view: View): () -> Unit {
        val listener = object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {}

            override fun onViewDetachedFromWindow(v: View) {
                v.removeOnAttachStateChangeListener(this)
                fn()
            }
        }
        view.addOnAttachStateChangeListener(listener)
        // Calling this after the detach does nothing more, since the listener has already removed
        // itself.
        return { view.removeOnAttachStateChangeListener(listener) }
    }

    fun runOn(fn: () -> Unit, view: View) {
        // The release function is dropped, so this hook can end only through the detach.
        runOnDetach(fn, view)
    }
}
