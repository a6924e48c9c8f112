/*
 * Reads the device location from the privacy basic-params plugin. When a Tencent plugin instance
 * exists, it gives that plugin the longitude, latitude and current time in seconds as extra user
 * data.
 */
package location.provider

import app.provider.ParamProvider
import cn.callalin.join.open.plugin.PluginManager
import cn.callalin.join.open.plugin.core.requirePrivacyBasicParamsPlugin
import cn.callalin.join.priv.core.third.tencent.TencentPlugin

class LocationDataProvider : ParamProvider {

    override fun getParams(slotId: String?, requestId: Long?): List<Pair<String, String>>? {

        PluginManager.requirePrivacyBasicParamsPlugin().location?.let { location ->

            val customParams = HashMap<String, String>()
            customParams["lng"] = "${location.longitude}"
            customParams["lat"] = "${location.latitude}"
            customParams["loc_time"] = "${System.currentTimeMillis() / 1000L}"

            // 缓存的位置信息，供腾讯广告插件使用
            if (PluginManager.hasInstancePlugin(TencentPlugin::class.java)) {
                PluginManager.requireTencentPlugin().extraUserData = customParams
            }
        }

        // Always returns null, so this provider adds no pairs to the request parameters.
        return null
    }
}
