package cn.callalin.join.open.plugin

import android.app.Application
import cn.callalin.join.open.plugin.core.LoggerPlugin
import cn.callalin.join.open.plugin.core.PlatformPlugin
import cn.callalin.join.open.plugin.core.PrivacyBasicParamsPlugin
import cn.callalin.join.priv.core.third.tencent.TencentPlugin
import java.util.concurrent.ConcurrentHashMap

/** The plugins the SDK reads, one instance per plugin class. */
object PluginManager {
    private val plugins = ConcurrentHashMap<Class<*>, Any>()

    /** Installs [plugin] as the one of [type], replacing any installed before. */
    fun <T : Any> install(type: Class<T>, plugin: T) {
        plugins[type] = plugin
    }

    /**
     * Installs the SDK's own plugins: the activity tracker of [app] always, the logger and the
     * privacy params (no location) where the app has installed none of its own.
     */
    fun installDefaults(app: Application) {
        install(PlatformPlugin::class.java, PlatformPlugin(app))
        if (!hasInstancePlugin(LoggerPlugin::class.java)) install(LoggerPlugin::class.java, LoggerPlugin())
        if (!hasInstancePlugin(PrivacyBasicParamsPlugin::class.java)) {
            install(PrivacyBasicParamsPlugin::class.java, PrivacyBasicParamsPlugin())
        }
    }

    fun hasInstancePlugin(type: Class<*>): Boolean = plugins.containsKey(type)

    /** The installed plugin of [type]; throws when there is none. */
    fun <T> requireInstancePlugin(type: Class<T>): T =
        type.cast(plugins[type] ?: throw IllegalStateException("plugin not installed: ${type.name}"))

    fun requireTencentPlugin(): TencentPlugin = requireInstancePlugin(TencentPlugin::class.java)
}
