/*
 * Opens an app store page for a target package, preferring the device maker's own store when the
 * manufacturer name matches. openInMarket either launches the given URL directly or tries each
 * vendor in turn through marketOpens, which builds a vendor URL with buildMarketUrl and hands it
 * to launchUrl. The first launch that succeeds ends the search. buildMarketUrl takes the package
 * from the source URL's "id" parameter, fills the template's placeholders, and merges the query
 * parameters of the template and the source. launchUrl fires an ACTION_VIEW intent from the
 * application context and returns false if starting it throws.
 */
package cn.callalin.join.priv.core.advert.utils

import android.content.Intent
import android.net.Uri
import appcontext.AppContextHolder
import debugtools.ExtDebug
import util.DeviceInfo
import util.UrlLogger

fun openInMarket(standerMarketUrl: String, checkVendor: Boolean = true): Boolean {
    if (!checkVendor) {
        return launchUrl(standerMarketUrl)
    }

    // Lowercasing makes the substring checks below case-insensitive; a null or blank manufacturer
    // returns false without trying any store, unlike the unchecked path.
    val manufacturer = DeviceInfo.manufacturer()?.lowercase()
    if (manufacturer.isNullOrBlank()) return false
    // 小米
    if (marketOpens(
            !manufacturer.contains("mi") && !manufacturer.contains("redmi"),
            "mimarket://details?id=#TARGET_PACKAGE#&back=true",
            standerMarketUrl
        )
    ) {
        return true
    }
    // OPPO
    if (marketOpens(
            !manufacturer.contains("oppo"),
            // th_name 表明来自哪个app
            "oppomarket://details?packagename=#TARGET_PACKAGE#&th_name=#PACKAGE#",
            standerMarketUrl
        )
    ) {
        return true
    }
    // VIVO
    if (marketOpens(
            !manufacturer.contains("vivo"),
            "vivomarket://details?id=#TARGET_PACKAGE#&th_name=#PACKAGE#",
            standerMarketUrl
        )
    ) {
        return true
    }
    // 三星
    if (marketOpens(
            !manufacturer.contains("samsung") && !manufacturer.contains("sm-"),
            "samsungapps://ProductDetail/#TARGET_PACKAGE#",
            standerMarketUrl
        )
    ) {
        return true
    }
    // 华为
    if (marketOpens(
            !manufacturer.contains("huawei") && !manufacturer.contains("honor") && !manufacturer.contains("emui"),
            "appmarket://details?id=#TARGET_PACKAGE#",
            standerMarketUrl
        )
    ) {
        return true
    }
    // Reached when no vendor matched or every matching launch failed; the standard URL is not
    // tried as a fallback on this path.
    return false
}

private fun marketOpens(
    skip: Boolean,
    marketTemplate: String,
    sourceUrl: String
): Boolean {
    // skip is true when the manufacturer did not match this vendor, so no URL is built.
    if (skip) return false
    // Null when the source URL has no "id" parameter or cannot be rebuilt; nothing is launched
    // then.
    val marketUrl = buildMarketUrl(marketTemplate, sourceUrl) ?: return false
    return launchUrl(marketUrl)
}

fun launchUrl(url: String): Boolean {
    ExtDebug.runDebug {
        UrlLogger.log(url)
    }
    // The application context has no task of its own, so FLAG_ACTIVITY_NEW_TASK is required or
    // startActivity throws.
    val context = AppContextHolder.context
    val intent = Intent(Intent.ACTION_VIEW)
        .setData(Uri.parse(url))
        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    return try {
        context.startActivity(intent)
        true
    } catch (t: Exception) {
        false
    }
}

fun buildMarketUrl(marketTemplate: String, sourceUrl: String): String? {
    val targetId = try {
        Uri.parse(sourceUrl).getQueryParameter("id")
    } catch (t: Throwable) {
        null
    } ?: return null

    val baseUrl = marketTemplate
        .replace("#TARGET_PACKAGE#", targetId)
        .replace("#PACKAGE#", AppContextHolder.context.packageName)

    return try {
        // The query is cleared so the merged parameters replace the template's own rather than
        // duplicating them.
        val finalBuilder = Uri.parse(baseUrl).buildUpon()
            .clearQuery()
        val templateUri = Uri.parse(baseUrl)
        val sourceUri = Uri.parse(sourceUrl)
        val queryMap = hashMapOf<String, String>()
        templateUri.queryParameterNames.forEach { key ->
            templateUri.getQueryParameter(key)?.let {
                if (it.isNotBlank()) {
                    queryMap[key] = it
                }
            }
        }
        // The source runs second, so on a shared key its value overwrites the template's; blank
        // values from either side are dropped.
        sourceUri.queryParameterNames.forEach { key ->
            sourceUri.getQueryParameter(key)?.let {
                if (it.isNotBlank()) {
                    queryMap[key] = it
                }
            }
        }
        // Parameter order follows HashMap iteration, not the order in either URL.
        queryMap.keys.forEach { key ->
            finalBuilder.appendQueryParameter(key, queryMap[key])
        }
        finalBuilder.toString()
    } catch (t: Throwable) {
        null
    }
}
