package cn.callalin.join.open.plugin.core

import cn.callalin.join.open.plugin.PluginManager

/**
 * Privacy-sensitive values the requests may carry. The SDK's own knows no location; an app that
 * may share one installs a subclass that returns it.
 */
open class PrivacyBasicParamsPlugin {
    open val location: CoreLocation? get() = null
}

fun PluginManager.requirePrivacyBasicParamsPlugin(): PrivacyBasicParamsPlugin =
    requireInstancePlugin(PrivacyBasicParamsPlugin::class.java)
