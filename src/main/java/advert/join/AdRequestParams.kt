/*
 * Gathers ad request parameters as name/value pairs from registered providers, per-request extra
 * params, device location, and SDK-built params derived from merged tags. collectParams does the
 * work: it snapshots the provider registry and logs each provider's result, then appends the other
 * sources in a fixed order before a final filter. buildParamMap calls it with no options and turns
 * the pairs into an insertion-ordered map for callers that need a plain map.
 */
package advert.join

import app.ralderix.AdLogBuilder
import app.ralderix.LogFactory
import ad.params.AdRequestParams as AdSdkParams
import cn.callalin.android.sdk.advert.ad.AdOptions
import cn.callalin.android.sdk.advert.ad.AdRuntimeContext
import cn.callalin.join.open.plugin.PluginManager
import cn.callalin.join.open.plugin.core.requirePrivacyBasicParamsPlugin
import cn.callalin.join.priv.core.base.core.http.OpenCallalinNameValuePair
import provider.ParamProviderRegistry

abstract class AdRequestParams {
    companion object {
        @JvmStatic
        fun buildParamMap(): LinkedHashMap<String, String?> {
            val requestParams = arrayListOf<OpenCallalinNameValuePair>()
            // No options and proxy ads not left out: only provider, location, global-tag and the
            // SDK's own params apply.
            requestParams.addAll(collectParams(null, false).filter {
                it.name.isNotEmpty() && !it.value.isNullOrEmpty()
            })
            // Capacity is at least 16. Duplicate names collapse here: the later value wins but the
            // key keeps its first position, so [a=1, b=2, a=3] becomes {a=3, b=2}.
            val paramsMap = LinkedHashMap<String, String?>(maxOf(requestParams.size, 16))
            requestParams.forEach {
                paramsMap[it.name] = it.value
            }
            return paramsMap
        }

        @JvmStatic
        fun collectParams(
            options: AdOptions?,
            ignoreProxyAd: Boolean
        ): ArrayList<OpenCallalinNameValuePair> {
            val requestParams = arrayListOf<OpenCallalinNameValuePair>()
            val timer:AdLogBuilder = LogFactory.create(slotId = options?.slotId.orEmpty(), level = 10)
            // The provider list is copied while holding the registry class's monitor, so the loop
            // below iterates a snapshot outside the lock.
            val providers = synchronized(ParamProviderRegistry::class.java) {
                ParamProviderRegistry.providers.toList()
            }
            providers.forEach { provider ->
                val timer:AdLogBuilder = LogFactory.create(slotId = options?.slotId.orEmpty(), level = 10)
                // A provider that throws is logged and yields null, so it adds nothing while the
                // remaining providers still run.
                val urlParams = runCatching {
                    provider.getParams(options?.slotId, options?.requestId).orEmpty()
                }.onFailure {
                    val errorLog = AdLogBuilder()
                    errorLog.tag = "params"
                    errorLog.error = it
                    errorLog.send("fail to getUrlParam")
                }.getOrNull()
                val logs = arrayListOf<String>()
                urlParams?.forEach {
                    // Only pairs with a non-blank name and value are kept, and only the kept names
                    // appear in the log line.
                    if (it.first.isNotBlank() && it.second.isNotBlank()) {
                        logs.add(it.first)
                        requestParams.add(OpenCallalinNameValuePair(it.first, it.second))
                    }
                }
                if (logs.isNotEmpty()) {

                    timer.send("[${logs.joinToString(",")}] api url params")
                }
            }
            // Sent once after every provider has run, from the timer created before the loop
            // rather than a per-provider one.
            timer.send("all api url params provider")
            options?.fetchAdExtraParams?.forEach { entry ->
                entry.key?.takeIf { key -> key.isNotEmpty() }?.let { key ->
                    entry.value?.takeIf { value -> value.isNotEmpty() }?.let { value ->
                        requestParams.add(OpenCallalinNameValuePair(key, value))
                    }
                }
            }
            // 坐标
            PluginManager.requirePrivacyBasicParamsPlugin().location?.let {
                requestParams.add(OpenCallalinNameValuePair("_longitude", it.longitude.toString()))
                requestParams.add(OpenCallalinNameValuePair("_latitude", it.latitude.toString()))
            }
            // Global tags go in first and option tags overwrite them per key: global {a=1, b=2}
            // with options {a=3} gives {a=3, b=2}.
            val tags = HashMap<String, String?>()
            AdRuntimeContext.globalTags?.toMap()?.also { tags.putAll(it) }
            options?.tags?.also { tags.putAll(it) }
            val sdkParamMap = AdSdkParams.buildRequestParams(
                options?.slotId,
                options?.appId,
                ignoreProxyAd,
                tags
            )
            sdkParamMap?.forEach {
                requestParams.add(OpenCallalinNameValuePair(it.key, it.value))
            }
            // When no source produced any pair, a single fixed pair is appended so the list is
            // never empty before the final filter.
            requestParams.ifEmpty {
                requestParams.add(
                    OpenCallalinNameValuePair(
                        "k",
                        "v"
                    )
                )
            }
            // Final pass over every source, the SDK's own map included: it drops null or empty
            // values and blank names.
            return requestParams.filter { !it.value.isNullOrEmpty() && !it.name.isNullOrBlank() }
                .toCollection(arrayListOf())
        }
    }
}
