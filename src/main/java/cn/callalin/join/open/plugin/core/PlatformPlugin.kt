package cn.callalin.join.open.plugin.core

import android.app.Activity
import android.app.Application
import android.os.Bundle
import cn.callalin.join.open.plugin.PluginManager
import java.lang.ref.WeakReference

/** Tracks the app's current activity; held weakly so a finished activity is not kept. */
class PlatformPlugin(app: Application) : Application.ActivityLifecycleCallbacks {
    /** The activity created, started or resumed last; `ActivityUtils.toActivity` unwraps it. */
    @Volatile
    var currentActivity: WeakReference<Activity>? = null
        private set

    init {
        app.registerActivityLifecycleCallbacks(this)
    }

    private fun setCurrent(activity: Activity) {
        if (currentActivity?.get() !== activity) {
            currentActivity = WeakReference(activity)
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = setCurrent(activity)

    override fun onActivityStarted(activity: Activity) = setCurrent(activity)

    override fun onActivityResumed(activity: Activity) = setCurrent(activity)

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {
        if (currentActivity?.get() === activity) {
            currentActivity = null
        }
    }
}

fun PluginManager.requirePlatformPlugin(): PlatformPlugin = requireInstancePlugin(PlatformPlugin::class.java)
